package com.rallerel.imgo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.rallerel.imgo.BaseApplication;

/**
 * Toasts shown from any thread; each new toast replaces the one on screen.
 */
public class ToastUtil {

    private static final int FAST_CLICK_INTERVAL_MS = 500;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;
    private static long sLastClickTime;

    public static void showToastShort(int resId) {
        showToastShort(getString(resId));
    }

    public static void showToastShort(String text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    public static void showToastLong(int resId) {
        showToastLong(getString(resId));
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    public static void show(int resId) {
        showToastShort(resId);
    }

    public static void show(String text) {
        showToastShort(text);
    }

    public static void showToast(int resId) {
        showToastShort(resId);
    }

    public static void showToast(String text) {
        showToastShort(text);
    }

    public static void showRes(int resId) {
        showToastShort(resId);
    }

    public static void showText(String text) {
        showToastShort(text);
    }

    public static void showWarning(int resId) {
        showToastShort(resId);
    }

    public static void showWarning(String text) {
        showToastShort(text);
    }

    public static void showLong(int resId) {
        showToastLong(resId);
    }

    public static void showLong(String text) {
        showToastLong(text);
    }

    public static void a(int resId) {
        showToastShort(resId);
    }

    public static void b(int resId) {
        showToastLong(resId);
    }

    public static void showToastInCenter(int resId) {
        showToastInCenter(getString(resId));
    }

    public static void showToastInCenter(String text) {
        show(text, Toast.LENGTH_SHORT, true);
    }

    public static void showCustomToastShort(Context context, String text) {
        showToastShort(text);
    }

    /**
     * Shows the text for about the given time: longer than two seconds uses the long duration.
     */
    public static void showToastMsg(String text, int durationMs) {
        show(text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, false);
    }

    public static void showToastMsg(int resId, int durationMs) {
        showToastMsg(getString(resId), durationMs);
    }

    public static void showNetErrorToast(boolean isLong) {
        String text = "网络不可用，请检查网络";
        show(text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, false);
    }

    /**
     * True when called again within half a second of the last call.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < FAST_CLICK_INTERVAL_MS;
        sLastClickTime = now;
        return fast;
    }

    private static String getString(int resId) {
        Context context = BaseApplication.getContext();
        return context == null ? null : context.getString(resId);
    }

    private static void show(final String text, final int duration, final boolean center) {
        final Context context = BaseApplication.getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(context, text, duration);
                if (center) {
                    sToast.setGravity(Gravity.CENTER, 0, 0);
                }
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
