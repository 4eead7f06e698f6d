package com.cyvenor.ui.player;

import android.database.ContentObserver;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.ref.WeakReference;

/**
 * 播放页
 */
@FrameDetectAnnotation(reportId = "40")
@Route(path = "/mgtv/VodPlayerPageActivity")
public class VodPlayerPageActivity extends RootActivity implements
        VipEntryRender.VipEntryCallBack,
        IDownloader,
        PlayerCallback,
        DownloadListFragment.DownloadListCallback,
        PlayerDetailCallback,
        InfoRender.InfoRenderCallback {

    public class H5CloseListener extends H5LifeCycleImpl {
        WeakReference<VodPlayerPageActivity> mWeakReference;

        private H5CloseListener(VodPlayerPageActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            VodPlayerPageActivity.this.hideFragment(VodPlayerPageActivity.this.webViewFragment);
        }
    }

    /**
     * Static class holding only a weak reference, so the session listener never keeps a finished
     * activity alive; once the activity is collected, session changes are ignored.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity vpv) {
            ref = new WeakReference<>(vpv);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (ref != null) {
                VodPlayerPageActivity vpv = ref.get();
                if (vpv != null) {
                    // Fires even when userInfo is null, so logging out also sends message 17.
                    vpv.sendMessage(17);
                }
            }
        }
    }

    // Runs the join point through MainAppAspect's around advice.
    static final void runMainAppAspectVoid(VodPlayerPageActivity player, JoinPoint paramJoinPoint) throws Throwable {
        // The cast needs the join point to come from around advice; any other kind throws
        // ClassCastException.
        guardedReleasePlayer(player, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) paramJoinPoint);
    }

    static final String runMainAppAspectText(VodPlayerPageActivity player, JoinPoint paramJoinPoint) {
        // The advice must return a String or null, otherwise the cast throws ClassCastException.
        return (String) guardedGetPlayUrl(player, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) paramJoinPoint);
    }

    static final String runMainAppAspectAltText(VodPlayerPageActivity player, JoinPoint paramJoinPoint) {
        return (String) guardedGetTitle(player, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) paramJoinPoint);
    }

    private static class DownloadStateListener implements DownloadListener2 {
        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadError(DownloadModel model) {

        }

        @Override
        public void onDownloadPause(DownloadModel model) {

        }

        @Override
        public void onDownloadCancel(DownloadModel model) {
        }

        @Override
        public void onDownloadClick(DownloadModel model) {
            // Marks the click on both report proxies; a missing proxy is skipped without affecting
            // the other.
            if (activityRef != null) {
                VodPlayerPageActivity activity = activityRef.get();
                if (activity != null) {
                    if (activity.mVodReportProxy != null) {
                        activity.mVodReportProxy.setDownloadClick(true);
                    }
                    if (activity.mAdReportProxy != null) {
                        activity.mAdReportProxy.setDownloadClick(true);
                    }
                }
            }
        }
    }

    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<VodPlayerPageActivity> activityRef;

        BrightnessObserver(VodPlayerPageActivity activity) {
            // new Handler() binds to the constructing thread's Looper, so this must be created on
            // a Looper thread, and onChange is delivered there.
            super(new Handler());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityRef != null) {
                VodPlayerPageActivity activity = activityRef.get();
                if (activity != null) {
                    // Only changes made by others are applied.
                    if (!selfChange) {
                        // Any failure, including a null playerFragment, is logged and dropped so a
                        // brightness change cannot crash the page.
                        try {
                            float rawBrightness = ScreenUtil.getScreenBrightness(activity);
                            // The same raw value goes to the player and the window so both stay in
                            // step.
                            activity.playerFragment.setBrightness(rawBrightness);
                            ScreenUtil.setWindowBrightness(activity, rawBrightness);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

}
