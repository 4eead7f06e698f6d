/*
 * Scan screen that turns a decoded barcode into a web page launch. When the user is not logged in,
 * it also watches login state so it can open a pending page after login. Scan results are ignored
 * while the activity is paused, and the preview is restarted after every result. Bus events with
 * module 262144 either store a pending URL and show the login entry, or close the screen. A weakly
 * held observer compares each user update with the previous logged-in flag. On a change from false
 * to true it starts the web page for pendingUrl and clears the URL.
 */
package com.cyvenor.ui.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.SavedState;
import com.rallerel.imgo.global.LoginState;
import com.rallerel.imgo.util.ToastUtil;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.cyvenor.ui.me.capture.MeCaptureWebActivity;
import com.cyvenor.event.PayloadMessageEvent;
import com.cyvenor.live.R;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.zxing.ZxingCaptureLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

@Route(path = "/mgtv/MeLoginCaptureActivity")
public final class MeLoginCaptureActivity extends CaptureActivity {
    private static final boolean DEBUG = false;
    private static final String TAG = "MeLoginCaptureActivity";

    /**
     * The activity is held weakly so the observer list in LoginState does not keep a destroyed
     * activity alive. loggedIn starts from the login state at the time of construction.
     */
    private static final class UserInfoListener implements LoginState.UserInfoObserver {
        private Reference<MeLoginCaptureActivity> activityRef;
        private boolean loggedIn;

        public UserInfoListener(MeLoginCaptureActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.loggedIn = LoginState.isLoggedIn();
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo info) {
            if (activityRef != null) {
                final MeLoginCaptureActivity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    final boolean nowAuthed = LoginState.isAuthenticated(info);
                    if (!loggedIn && nowAuthed) {
                        if (!TextUtils.isEmpty(activity.pendingUrl)) {
                            MeCaptureWebActivity.start(activity, activity.pendingUrl);
                            activity.pendingUrl = null;
                        }
                    }
                    loggedIn = nowAuthed;
                } else {
                    // Once the activity is gone or finishing, the reference is dropped for good,
                    // so every later callback does nothing even though the observer stays
                    // registered until unregisterUserListener runs.
                    activityRef.clear();
                    activityRef = null;
                }
            }
        }
    }

    @SavedState
    private boolean paused;

    @Nullable
    private UserInfoListener userInfoListener;

    @SavedState
    @Nullable
    private String pendingUrl;

    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        // Only module 262144 is handled. Event 1 carries a payload that sets the pending URL: a
        // non-string payload becomes null, which setPendingUrl ignores. Event 2 finishes the
        // activity.
        if (262144 == event.getModule()) {
            final int what = event.getEvent();
            if (1 == what) {
                final Object payload = ((PayloadMessageEvent) event).getPayload();
                setPendingUrl(payload != null && payload instanceof String
                        ? (String) payload
                        : null
                );
            } else if (2 == what) {
                finish();
            }
        }
    }

    @Override
    protected void initCaptureLayout(@NonNull ZxingCaptureLayout captureLayout) {
    }

    @Override
    public void handleScanResult(BarcodeResult result) {
        // visible才做处理
        if (!paused) {
            if (result == null) {
                ToastUtil.showToast(R.string.unknown_error);
            } else {
                // Empty result text is treated as a cancelled scan, not as an error.
                final String resultText = result.toString();
                if (!TextUtils.isEmpty(resultText)) {
                    openCaptureWeb(resultText);
                } else {
                    ToastUtil.showToast(com.rallerel.imgo.activity.R.string.me_login_capture_cancel);
                }
            }
        }
        resumePreview(); // 继续开启预览，不然结果返回后，就卡在此界面不动了
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The observer is removed before super.onDestroy, so LoginState no longer calls this
        // activity's listener after teardown.
        unregisterUserListener();
        pendingUrl = null;
        super.onDestroy();
    }

    protected void setPendingUrl(@Nullable String pendingUrl) {
        // Null or empty URLs are ignored, so the login entry is shown only when there is a page to
        // open afterwards.
        if (!TextUtils.isEmpty(pendingUrl)) {
            this.pendingUrl = pendingUrl;
            LoginEntry.showLogin(5);
        }
    }

    private void openCaptureWeb(@Nullable String url) {
        // The check short-circuits, so start is never called for an empty url. A false return from
        // start is reported as an unknown error, and then no listener is registered.
        if (TextUtils.isEmpty(url) || !MeCaptureWebActivity.start(this, url)) {
            ToastUtil.showToast(R.string.unknown_error);
        } else if (!LoginState.isLoggedIn()) {
            registerUserListener();
        }
    }

    private void registerUserListener() {
        // Registers at most once per activity, so repeat calls while a listener exists do nothing.
        if (userInfoListener == null) {
            userInfoListener = new UserInfoListener(this);
            LoginState.getInstance().addObserver(userInfoListener);
        }
    }

    private void unregisterUserListener() {
        if (userInfoListener != null) {
            LoginState.getInstance().removeObserver(userInfoListener);
            userInfoListener = null;
        }
    }
}
