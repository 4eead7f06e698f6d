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
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

import java.lang.ref.WeakReference;

@FrameDetectAnnotation(reportId = "40")
@Route(path = "/mgtv/VodPlayerPageActivity")
public class VodPlayerPageActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, IDownloader, PlayerCallback, DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoRenderCallback {

    /**
     * 跟屏幕亮度相关的观察者
     */
    private static class BrightnessObserver extends ContentObserver {
        /**
         * Weak references let these listeners outlive the activity without keeping it alive; once
         * it is collected, callbacks do nothing.
         */
        private WeakReference<VodPlayerPageActivity> activityRef;

        BrightnessObserver(VodPlayerPageActivity activity) {
            // new Handler() binds to the looper of the thread that builds this observer, so
            // onChange runs there; that thread must have a looper.
            super(new Handler());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityRef == null) {
                return;
            }
            VodPlayerPageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only changes made outside this observer are applied, so the activity's own
            // brightness updates are not echoed back.
            if (!selfChange) {
                // Any failure reading or applying brightness is printed and dropped, so the
                // observer stays registered and later changes still apply.
                try {
                    float brightness = ScreenUtil.getScreenBrightness(activity);
                    activity.playerFragment.setScreenBright(brightness); // 更新UI
                    ScreenUtil.setWindowBrightness(activity, brightness); // 更新窗口
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class H5CloseListener extends H5LifeCycleImpl {
        WeakReference<VodPlayerPageActivity> mWeakReference;

        private H5CloseListener(VodPlayerPageActivity obj) {
            mWeakReference = new WeakReference<>(obj);
        }

        @Override
        public void onCloseH5() {
            hideFragment(webViewFragment);
        }
    }

    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (ref != null) {
                VodPlayerPageActivity activity = ref.get();
                if (activity != null) {
                    activity.sendMessage(17); // 刷新会员状态
                }
            }
        }
    }

    private static class DownloadStateListener implements DownloadListener2 {
        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadClick(DownloadModel model) {
            if (activityRef == null) {
                return;
            }
            VodPlayerPageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Either proxy may be null; each is flagged on its own.
            if (activity.mVodReportProxy != null) {
                activity.mVodReportProxy.setDownloadClick(true);
            }
            if (activity.mAdReportProxy != null) {
                activity.mAdReportProxy.setDownloadClick(true);
            }
        }

        /**
         * Only clicks are forwarded; pause, cancel and error events are ignored.
         */
        @Override
        public void onDownloadPause(DownloadModel model) {
        }

        @Override
        public void onDownloadCancel(DownloadModel model) {
        }

        @Override
        public void onDownloadError(DownloadModel model) {
        }
    }
}
