package com.cyvenor.noah.comp_play_list.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.noah.compc_play.core.callback.AppInfoProvider;
import com.cyvenor.noah.compc_play.core.callback.CommentContainerProvider;
import com.cyvenor.noah.compc_play.core.callback.FeatureSwitch;
import com.cyvenor.noah.compc_play.core.callback.FollowHandler;
import com.cyvenor.noah.compc_play.core.callback.LoginHandler;
import com.cyvenor.noah.compc_play.core.callback.ShareHandler;
import com.cyvenor.noah.compc_play.core.callback.StatisticsReporter;
import com.cyvenor.noah.datalib.ShareInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.libp_interface.user.UserInfoProvider;

/**
 * Where the short-video screens meet the host app: the host registers its sign-in, share, follow,
 * page-statistics and comment-container handlers and the signed-in user here, and the screens ask
 * through it.
 */
public class PlayListManager {
    private static final String PREFS = "noah_play_list";
    private static final PlayListManager INSTANCE = new PlayListManager();

    private AppInfoProvider appInfoProvider;
    private FeatureSwitch featureSwitch;
    private CommentContainerProvider commentContainerProvider;
    private StatisticsReporter statisticsReporter;
    private FollowHandler followHandler;
    private LoginHandler loginHandler;
    private ShareHandler shareHandler;
    private UserInfoProvider userInfo;

    public static PlayListManager getInstance() {
        return INSTANCE;
    }

    // the host's handlers

    public void setAppInfoProvider(AppInfoProvider provider) {
        appInfoProvider = provider;
    }

    public void setFeatureSwitch(FeatureSwitch featureSwitch) {
        this.featureSwitch = featureSwitch;
    }

    public void setCommentContainerProvider(CommentContainerProvider provider) {
        commentContainerProvider = provider;
    }

    public void setStatisticsReporter(StatisticsReporter reporter) {
        statisticsReporter = reporter;
    }

    public void setFollowHandler(FollowHandler handler) {
        followHandler = handler;
    }

    public void setLoginHandler(LoginHandler handler) {
        loginHandler = handler;
    }

    public void setShareHandler(ShareHandler handler) {
        shareHandler = handler;
    }

    /** Whether the host has the short-video feature on; on until a switch says otherwise. */
    public static boolean isPlayEnabled() {
        FeatureSwitch featureSwitch = INSTANCE.featureSwitch;
        return featureSwitch == null || featureSwitch.isEnabled();
    }

    // the user

    public void setUserInfo(UserInfoProvider userInfo) {
        this.userInfo = userInfo;
    }

    public void clearUserInfo() {
        userInfo = null;
    }

    public boolean isLogin() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUid());
    }

    /** Opens the host's sign-in. */
    public void login() {
        if (loginHandler != null) {
            loginHandler.login(0);
        }
    }

    public boolean isFollowed(UpperInfo upperInfo) {
        return upperInfo != null && upperInfo.isFollowed();
    }

    // the host's pages

    /** The home page of the user with this id. */
    public void openUserPage(Context context, String uuid) {
        if (followHandler != null && context != null && !TextUtils.isEmpty(uuid)) {
            followHandler.openPersonalHomePage(context, uuid);
        }
    }

    /** The signed-in user's own home page; the sign-in when no one is signed in. */
    public void openPersonalPage(Context context) {
        if (isLogin()) {
            openUserPage(context, userInfo.getUid());
        } else {
            login();
        }
    }

    public void share(Activity activity, ShareInfo shareInfo) {
        if (shareHandler != null && activity != null && shareInfo != null) {
            shareHandler.share(activity, shareInfo);
        }
    }

    /** The host's view that the comment panel opens in; 0 without one. */
    public int getCommentContainerId() {
        return commentContainerProvider == null ? 0 : commentContainerProvider.getCommentContainerId();
    }

    public void saveString(String key, String value) {
        BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Drops what the host registered. */
    public void release() {
        appInfoProvider = null;
        featureSwitch = null;
        commentContainerProvider = null;
        statisticsReporter = null;
        followHandler = null;
        loginHandler = null;
        shareHandler = null;
        userInfo = null;
    }
}
