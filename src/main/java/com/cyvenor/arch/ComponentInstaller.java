/*
 * Wires feature modules together at startup by giving each module's static registry a callback
 * built from app-level classes. The callbacks cover session changes, session invalidation,
 * activity proxies, personal-center actions, play records, the top activity for login, and share
 * handling. After that, the data-reporter and share entries are initialized with config classes.
 * installPlugins is the only public entry, and its annotation sends any Throwable through
 * MainAppAspect's catch-and-report advice. A failure part way through therefore leaves every later
 * registration undone. The callbacks keep no state and reach the app only through static
 * singletons.
 */
package com.cyvenor.arch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.rallerel.imgo.SessionInstaller;
import com.rallerel.imgo.base.ActivityProxy;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.player.PlayerModuleInstaller;
import com.rallerel.player.utils.PlayerUtil;
import com.talvibex.reconfiguration.share.GHShareEntry;
import com.talvibex.reconfiguration.statistics.DataReporterEntry;
import com.teltenix.platform.manager.AdPlatform;
import com.cyvenor.proxy.ActivityProxyRegistry;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.common.share.DefaultShareCallback;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.personalcenter.PersonalCenterFactory;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.cyvenor.personalcenter.common.UserCenterUtil;
import com.cyvenor.share.ShareManager;
import com.cyvenor.share.interfaces.ShareCallback;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.gamehall.DataReporterConfig;
import com.cyvenor.ui.gamehall.ShareEntryConfig;
import com.cyvenor.ui.base.ActivityProxyImpl;
import com.cyvenor.ui.channel.colum.ExtraZlFragment;
import com.cyvenor.ui.channel.playbill.CollectManager;
import com.cyvenor.ui.login.ActivityStack;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.me.follow.FollowRefreshHelper;
import com.cyvenor.ui.me.message.MessageCenterConfig;

import java.util.List;

public class ComponentInstaller {

    /**
     * On overseas builds or the debug channel, an exception from the wiring still propagates to
     * whoever calls this.
     */
    @WithTryCatchRuntime
    public void installPlugins() {
        installComponents();

    }

    private void installComponents() {

        // Called with userInfo possibly null; the argument is ignored, and login state is read
        // again from SessionManager.
        SessionManager.getInstance().addOnSessionChangedListener(new SessionManager.OnSessionChangedListener() {
            @Override
            public void onUserInfoChanged(@Nullable UserInfo userInfo) {
                SkinManager.getInstance().checkCurrentSkinForVip();
                // Local broadcasts stay inside this process; the two actions tell other components
                // that the session changed.
                LocalBroadcastManager.getInstance(ImgoApplication.getContext()).sendBroadcast(new Intent("mqtt_msg_session_change"));
                LocalBroadcastManager.getInstance(ImgoApplication.getContext()).sendBroadcast(new Intent("redpacket_session_change"));

                // On logout, unread counts for message categories 1, 2 and 3 are set to 0 and
                // follow state is refreshed with null; on login, only the ad platform is notified.
                if (!SessionManager.isUserLogined()) {
                    MessageCenterConfig.setUnreadCount((byte) 1, 0);
                    MessageCenterConfig.setUnreadCount((byte) 2, 0);
                    MessageCenterConfig.setUnreadCount((byte) 3, 0);
                    FollowRefreshHelper.refresh(null);
                } else {
                    AdPlatform.getInstance().onLogin();
                }
            }
        });

        // Handling of an invalid session, with its message and code, is delegated to LoginUtil for
        // the given activity.
        SessionInstaller.install(new SessionInstaller.SessionBridgeInterface() {
            @Override
            public void onSessionInvalid(final Activity activity, String failureMsg, int code) {
                LoginUtil.sessionInvalid(activity, failureMsg, code);

            }
        });

        // VIP status is read fresh on each call, and every RootActivity gets its own new
        // ActivityProxyImpl.
        ActivityProxyRegistry.setFactory(new ActivityProxyRegistry.ActivityProxyFactory() {
            @Override
            public boolean isUserVip() {
                return SessionManager.isUserVIP();
            }

            @NonNull
            @Override
            public ActivityProxy makeActivityProxy(RootActivity activity) {
                return new ActivityProxyImpl(activity);
            }
        });

        PersonalCenterFactory.setListener(new PersonalCenterFactory.UserSessionListener() {

            @Override
            public void updateUserLogin(@Nullable UserLoginEntity loginEntity, boolean toLogin2Handler) {
                // toLogin2Handler is ignored; only the entity is forwarded.
                LoginUtil.update(loginEntity);
            }

            @Override
            public void clearPlaybill() {
                CollectManager.getInstance().clear();
            }

            @Override
            public void syncUserCenter() {
                UserCenterUtil.sync();
            }

            @Override
            public void removeBreakPoint(int videoId) {
                // Break points are keyed by the video id as a decimal string, so 1024 becomes
                // "1024".
                PlayerUtil.removeBreakPoint(ImgoApplication.getContext(), Integer.toString(videoId));
            }

            @NonNull
            @Override
            public String getVipExpireDate() {
                // Derived from the current user info on each call, so it follows login changes
                // without caching.
                return SessionManager.getVipExpireDate(SessionManager.getInstance().getUserInfo());
            }

            @Override
            public void showLogin(int jumpType) {
                LoginEntry.showLogin(jumpType);
            }

            @Override
            public Fragment createExtraFragment() {
                return new ExtraZlFragment();
            }

            @Override
            public boolean isVideoDownloaded(int videoId) {
                // A null or empty list returns false. Otherwise the list is scanned linearly, and
                // only an entry with status 4 and a matching video id returns true; an entry for
                // video 7 with status 3 gives false for 7.
                List<DownloadInfo> localList = DownloaderManager.getInstance().getLocalDbList();
                if (localList != null && localList.size() > 0) {
                    for (DownloadInfo downloadInfo : localList) {
                        if (downloadInfo.getStatus() == 4 && videoId == downloadInfo.getVideoId()) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void jumpFromChannel(Context context, String jumpId, String jumpKind, String childId, String name, String subName, String pageUrl) {
                // The loose fields are packed into a channel module bean so Jumper can reuse its
                // channel jump path; unset fields keep their defaults, and the third argument is
                // passed as null.
                ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = new ChannelIndexEntity.DataBean.ModuleDataBean();
                moduleDataBean.jumpId = jumpId;
                moduleDataBean.jumpKind = jumpKind;
                moduleDataBean.childId = childId;
                moduleDataBean.name = name;
                moduleDataBean.subName = subName;
                moduleDataBean.pageUrl = pageUrl;
                Jumper.getInstance().jumpFromChannel(context, moduleDataBean, null);
            }
        });

        PlayerModuleInstaller.install(new PlayerModuleInstaller.PlayBridgeInterface() {

            @Override
            public PlayRecordEntityDB getNewestRecordByClipId(String clipId) {
                return PlayRecordDBHelper.getNewestRecordByClipId(clipId);
            }

            @Override
            public int update(@Nullable PlayRecordEntityDB preModel) {
                // The helper's int result is returned unchanged, and a null model is passed
                // through as is.
                return PlayRecordDBHelper.update(preModel);
            }
        });

        ActivityStack.setTopActivityProvider(new ActivityStack.LoginTopActivityProvider() {
            @Override
            public Activity getTopActivity() {
                // Looked up at call time, so login code always gets the activity currently on top
                // rather than one captured during install.
                return ImgoApplication.getApplicationLike().getTopActivity();
            }
        });

        ShareManager.setProvider(new ShareManager.ShareCallbackProvider() {
            @Override
            public void showLogin(int jumpType) {
                LoginEntry.showLogin(jumpType);
            }

            @NonNull
            @Override
            public ShareCallback getShareCallback() {
                // Every share uses the same DefaultShareCallback singleton.
                return DefaultShareCallback.getInstance();
            }
        });
        // Reached only if every registration above completed without throwing.
        initEntries();
    }

    private void initEntries() {
        // The entries receive config classes, not instances.
        DataReporterEntry.getInstance().init(DataReporterConfig.class);
        GHShareEntry.getInstance().init(ShareEntryConfig.class);
    }

}
