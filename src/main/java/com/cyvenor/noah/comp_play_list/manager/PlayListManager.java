package com.cyvenor.noah.comp_play_list.manager;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import android.support.v4.app.Fragment;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.noah.compc_play.core.callback.AdCallback;
import com.cyvenor.noah.compc_play.core.callback.AppInfoProvider;
import com.cyvenor.noah.compc_play.core.callback.CommentContainerProvider;
import com.cyvenor.noah.compc_play.core.callback.DownloadHandler;
import com.cyvenor.noah.compc_play.core.callback.FeatureSwitch;
import com.cyvenor.noah.compc_play.core.callback.FollowHandler;
import com.cyvenor.noah.compc_play.core.callback.LoginHandler;
import com.cyvenor.noah.compc_play.core.callback.SchemeRouter;
import com.cyvenor.noah.compc_play.core.callback.ShareHandler;
import com.cyvenor.noah.compc_play.core.callback.SkinProvider;
import com.cyvenor.noah.compc_play.core.callback.StatisticsReporter;
import com.cyvenor.noah.comp_play_list.playPage.ConfigFragment;
import com.cyvenor.noah.comp_play_list.playPage.basicList.BaseListFragment;
import com.cyvenor.noah.comp_play_list.playPage.instance.RecommendListFragment;
import com.cyvenor.noah.comp_play_list.ui.viewHolder.ShortVideoViewHolder;
import com.cyvenor.noah.compc_play.helper.comment.CommentHelper;
import com.cyvenor.noah.compc_play.helper.internal.PlayListener;
import com.cyvenor.noah.compc_play.helper.report.ReportProxyHolder;
import com.cyvenor.noah.compc_play.helper.report.ReportProxyManager;
import com.cyvenor.noah.compc_play.player.factory.PlayListPageFactory;
import com.cyvenor.noah.compc_play.player.listener.PlayStateListener;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.ShareInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.libp_interface.user.UserInfoProvider;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Where the short-video screens meet the host app: the host registers its sign-in, share, follow,
 * page-statistics and comment-container handlers and the signed-in user here, and the screens ask
 * through it. It also keeps the play-list pages by key ("play_list", "audition_list", ...): it has
 * them made by a {@link PlayListPageFactory}, hands the host's pause, resume, back and tab changes on
 * to them, and loads the signed-in user's play list through {@link NoahApiManager}.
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
    private SkinProvider skinProvider;
    private SchemeRouter schemeRouter;
    private AdCallback adCallback;
    private DownloadHandler downloadHandler;
    private UserInfoProvider userInfo;

    /** The home page's current tab, as the home fragments number them. */
    private static int currentPage;

    private Context appContext;
    private final ConfigFragment.QueryParams config = new ConfigFragment.QueryParams();
    private final Map<String, BaseListFragment> pages = new LinkedHashMap<>();
    private final Map<String, PlayListener> playListeners = new HashMap<>();
    private final Map<String, ShortVideoViewHolder> viewHolders = new HashMap<>();
    private final Map<String, Boolean> scrollEnabled = new HashMap<>();
    private final List<PlayStateListener> playStateListeners = new ArrayList<>();
    private String currentKey;
    private boolean listShown;
    private boolean welcomeShowing;
    private boolean recommendShowing;

    public static PlayListManager getInstance() {
        return INSTANCE;
    }


    public void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void setCurrentPage(int page) {
        currentPage = page;
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    /** Whether a play list is on screen. */
    public static boolean isPlayListShow() {
        return INSTANCE.listShown;
    }

    // the pages

    /** The params that new pages start from; they carry the loaded play list. */
    public ConfigFragment.QueryParams getConfig() {
        return config;
    }

    public void create(String key, PlayListPageFactory factory) {
        create(key, factory, null);
    }

    /** Makes the page kept under key through the factory, unless one is kept already. */
    public void create(String key, PlayListPageFactory factory, String token) {
        if (pages.containsKey(key) || factory == null) {
            return;
        }
        pages.put(key, factory.create(key, token));
        currentKey = key;
    }

    /** Keeps a page that its own fragment shows, with its comment helper and params. */
    public void register(String key, CommentHelper helper, ConfigFragment.QueryParams params) {
        PlayListPageFactory factory = new PlayListPageFactory(helper.getActivity(), helper.getFragmentManager(),
                helper.getContentId(), params, helper.getPageName(), helper.getCpn());
        create(key, factory);
    }

    public BaseListFragment getFragment(String key) {
        return pages.get(key);
    }

    /** Drops the page under key once its view is gone. */
    public void release(String key) {
        if (key == null) {
            return;
        }
        pages.remove(key);
        playListeners.remove(key);
        viewHolders.remove(key);
        scrollEnabled.remove(key);
        if (key.equals(currentKey)) {
            currentKey = null;
        }
    }

    public void pause(String key) {
        BaseListFragment page = pages.get(key);
        if (page != null) {
            page.pausePlay();
            for (PlayStateListener listener : new ArrayList<>(playStateListeners)) {
                listener.onPlayStop();
            }
        }
    }

    /** Plays on in the page under key, unless a dialog stands over it. */
    public void resume(String key) {
        BaseListFragment page = pages.get(key);
        if (page != null && !welcomeShowing && !recommendShowing) {
            currentKey = key;
            page.startPlay();
            for (PlayStateListener listener : new ArrayList<>(playStateListeners)) {
                listener.onPlayStart();
            }
        }
    }

    /** Turns the page under key on or off: an inactive page stops playing until it is resumed. */
    public void setActive(String key, boolean active) {
        BaseListFragment page = pages.get(key);
        if (page == null) {
            return;
        }
        page.setVisibilityState(active);
        if (active) {
            resume(key);
        } else {
            pause(key);
        }
    }

    /** Lets the pager of the page under key be scrolled or not. */
    public void setScrollEnabled(String key, boolean enabled) {
        scrollEnabled.put(key, enabled);
    }

    /** Lets every kept page be swiped or not. */
    public void setSwipeEnabled(Activity activity, boolean enabled) {
        for (String key : pages.keySet()) {
            scrollEnabled.put(key, enabled);
        }
    }

    /** Releases the player of the page under key, so it starts over when shown again. */
    public void reset(String key) {
        BaseListFragment page = pages.get(key);
        if (page != null) {
            page.start();
        }
    }

    public void refresh(String key) {
        BaseListFragment page = pages.get(key);
        if (page != null) {
            page.refresh();
        }
    }

    public void reload(String key) {
        BaseListFragment page = pages.get(key);
        if (page != null) {
            page.reloadData();
        }
    }

    /** The tab's action on the page under key: back to the top, and a fresh first page. */
    public void performPageAction(String key) {
        BaseListFragment page = pages.get(key);
        if (page != null) {
            page.scrollToTop();
        }
    }

    /** Whether the page under key took the back press. */
    public boolean onBack(String key) {
        BaseListFragment page = pages.get(key);
        return page != null && page.isVisible() && page.onBack();
    }

    public UpperInfo getUpperInfo(String key) {
        BaseListFragment page = pages.get(key);
        return page == null ? null : page.getUpperInfo();
    }

    public VideoInfo getVideoInfo(String key) {
        BaseListFragment page = pages.get(key);
        return page == null ? null : page.getVideoInfo();
    }

    /** The id of the video playing in the last page that played; null without one. */
    public String getCurrentVid() {
        VideoInfo videoInfo = currentKey == null ? null : getVideoInfo(currentKey);
        return videoInfo == null ? null : videoInfo.getVid();
    }

    /** A recommend list that is not kept here, for a host page of its own. */
    public Fragment createRecommendFragment() {
        RecommendListFragment fragment = new RecommendListFragment();
        fragment.setConfig(config);
        return fragment;
    }

    // listeners

    public void registerListener(String key, PlayListener listener) {
        playListeners.put(key, listener);
    }

    /** One listener for the lists of several keys. */
    public void registerListener(String[] keys, PlayListener listener) {
        if (keys != null) {
            for (String key : keys) {
                registerListener(key, listener);
            }
        }
    }

    public void registerViewHolder(String key, ShortVideoViewHolder holder, CommentHelper helper) {
        if (key != null && holder != null) {
            viewHolders.put(key, holder);
            holder.setCallback(helper);
        }
    }

    public void addPlayStateListener(PlayStateListener listener) {
        if (listener != null && !playStateListeners.contains(listener)) {
            playStateListeners.add(listener);
        }
    }

    public void removePlayStateListener(PlayStateListener listener) {
        playStateListeners.remove(listener);
    }

    public void onListVisible() {
        listShown = true;
    }

    public void onListHidden() {
        listShown = false;
    }

    /** A comment was sent from a play list's comment panel. */
    public void onCommentSent() {
        for (PlayStateListener listener : new ArrayList<>(playStateListeners)) {
            listener.onCommentSuccess();
        }
    }

    public void setWelcomeShowing(boolean showing) {
        welcomeShowing = showing;
    }

    public void setRecommendShowing(boolean showing) {
        recommendShowing = showing;
    }

    // the play list

    /** Loads the first page of the user's play list; pages made later start from it. */
    public void loadPlayList(Activity activity) {
        NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                .add("page", 1).add("pageSize", config.pageSize).build();
        NoahApiManager.getFeedApi().getRecommendVideos(request, new NetworkCallback<BaseNetWorkModule<ProductionModule>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<ProductionModule> response) {
                ProductionModule data = response == null ? null : response.getData();
                List<VideoInfo> videos = data == null || data.getVideos() == null ? new ArrayList<VideoInfo>() : data.getVideos();
                config.dataList = videos;
                BaseListFragment page = pages.get("play_list");
                if (page != null) {
                    page.resetList(videos);
                }
            }
        });
    }

    /** Drops the loaded play list, from the params and from the kept list page. */
    public void clearPlayList(Activity activity) {
        config.dataList = null;
        BaseListFragment page = pages.get("play_list");
        if (page != null) {
            page.resetList(new ArrayList<VideoInfo>());
        }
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

    public void setSkinProvider(SkinProvider provider) {
        skinProvider = provider;
    }

    public SkinProvider getSkinProvider() {
        return skinProvider;
    }

    public void setSchemeRouter(SchemeRouter router) {
        schemeRouter = router;
    }

    public void setAdCallback(AdCallback callback) {
        adCallback = callback;
    }

    public void setDownloadHandler(DownloadHandler handler) {
        downloadHandler = handler;
    }

    /** The host's extra playback reporter, handed to the players through ReportProxyManager. */
    public void setReportHandler(ReportProxyHolder holder) {
        ReportProxyManager.getInstance().setReportProxyHolder(holder);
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

    /**
     * Whether the carrier carries video data free of charge. No carrier plan is reachable here, so
     * the answer is always no and the mobile-data tip follows its own rules.
     */
    public boolean isFreeTraffic() {
        return false;
    }

    /** Opens the host's player for the video with this id. */
    public void openPlayPage(Activity activity, String vid, int startPosition, String sourceId) {
        if (followHandler != null && activity != null) {
            followHandler.openVideoPlayer(activity, vid, startPosition, sourceId);
        }
    }

    /** Opens a link that a list entry names. */
    public void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (schemeRouter != null) {
            schemeRouter.route(activity, url);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
            // nothing on this device opens the link
        }
    }

    /** Downloads an ad's apk through the system's download manager. */
    public void downloadApk(Context context, String url, String adUUID) {
        DownloadManager manager = context == null ? null : (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null && !TextUtils.isEmpty(url)) {
            manager.enqueue(new DownloadManager.Request(Uri.parse(url)).setTitle(adUUID));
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
        skinProvider = null;
        schemeRouter = null;
        adCallback = null;
        downloadHandler = null;
        userInfo = null;
        pages.clear();
        playListeners.clear();
        viewHolders.clear();
        scrollEnabled.clear();
        playStateListeners.clear();
        currentKey = null;
        listShown = false;
    }
}
