package com.cyvenor.ui.interactvod;

import android.database.ContentObserver;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.PlayerCallback;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.ui.player.detail.render.InfoRender;

import java.lang.ref.WeakReference;

@Route(path = "/mgtv/InteractVodActivity")
public class InteractVodActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, PlayerCallback, DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoRenderCallback {

    /* 用户信息变化时通知页面刷新*/
    private static class SessionListener implements SessionManager.OnSessionChangedListener {

        /**
         * Held weakly so a registered listener never keeps a finished activity alive; once
         * cleared, updates are dropped.
         */
        private WeakReference<InteractVodActivity> activityWeakReference;

        SessionListener(InteractVodActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (activityWeakReference != null) {
                InteractVodActivity activity = activityWeakReference.get();
                if (activity != null) {
                    // Posts message 17 to the activity instead of refreshing from the callback.
                    activity.sendMessage(17);
                }
            }
        }
    }

    /* H5页面关闭时隐藏网页Fragment*/
    public class H5LifeCycleCallback extends H5LifeCycleImpl {
        WeakReference<InteractVodActivity> mWeakReference;

        private H5LifeCycleCallback(InteractVodActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            // Uses the enclosing instance directly, not the weak reference.
            InteractVodActivity.this.hideFragment(InteractVodActivity.this.webViewFragment);
        }
    }

    /**
     * 亮度检测监听
     */
    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<InteractVodActivity> activityReference;

        BrightnessObserver(InteractVodActivity activity) {
            // new Handler() binds to the constructing thread's looper, so onChange runs there;
            // that thread must have a looper.
            super(new Handler());
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityReference != null) {
                InteractVodActivity activity = activityReference.get();
                // Changes flagged as selfChange are skipped; only outside brightness changes reach
                // the window.
                if (activity != null && !selfChange) {
                    // A failed read or apply is only logged and leaves the window brightness as it
                    // was.
                    try {
                        ScreenUtil.setWindowBrightness(activity, ScreenUtil.getScreenBrightness(activity));
                    } catch (Exception e) {
                        Log.e("InteractVodActivity", "BrightnessContentObserver onChange: ", e);
                    }
                }
            }
        }
    }

}
