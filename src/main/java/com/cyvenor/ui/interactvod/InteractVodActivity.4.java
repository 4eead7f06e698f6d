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

    // Re-applies the system brightness to this window when the setting changes elsewhere.
    private static class BrightnessObserver extends ContentObserver {

        /**
         * Held weakly so a registered observer does not keep a finished activity alive.
         */
        private WeakReference<InteractVodActivity> activityRef;

        BrightnessObserver(InteractVodActivity activity) {
            // The no-argument Handler binds to the constructing thread's Looper, so build this on
            // the main thread; onChange then runs there and may touch the window.
            super(new Handler());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityRef == null) {
                return;
            }
            InteractVodActivity activity = activityRef.get();
            // Skips changes this observer caused itself, and does nothing once the activity is
            // collected.
            if (activity == null || selfChange) return;
            // A failed brightness read or write is only logged, so it cannot crash the screen.
            try {
                ScreenUtil.setWindowBrightness(activity, ScreenUtil.getScreenBrightness(activity));
            } catch (Exception ex) {
                Log.e("InteractVodActivity", "BrightnessContentObserver onChange: ", ex);
            }
        }
    }

    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        /**
         * Held weakly so the session manager does not keep a finished activity alive.
         */
        private WeakReference<InteractVodActivity> ref;

        SessionChangeListener(InteractVodActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (ref == null) {
                return;
            }
            InteractVodActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            // Notify the activity's handler that the login state changed.
            activity.sendMessage(17);
        }
    }

    public class H5CloseCallback extends H5LifeCycleImpl {
        WeakReference<InteractVodActivity> mWeakReference;

        private H5CloseCallback(InteractVodActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            // Hides the enclosing activity's webViewFragment.
            hideFragment(webViewFragment);
        }
    }
}
