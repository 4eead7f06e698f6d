package com.cyvenor.ui.fantuan;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.ImgoApplication;

/**
 * Toasts of the fan-group screens, shown from any thread; each new toast replaces the one on
 * screen, and cancelToast() takes it away.
 */
public class FantuanToast {

    private static final FantuanToast INSTANCE = new FantuanToast();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static FantuanToast getInstance() {
        return INSTANCE;
    }

    public static void showToastShort(int resId) {
        showToastShort(getString(resId));
    }

    public static void showToastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(int resId) {
        showToastLong(getString(resId));
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * Shows the text for about the given time: longer than two seconds uses the long duration.
     */
    public static void showToastMsg(int resId, int durationMs) {
        showToastMsg(getString(resId), durationMs);
    }

    public static void showToastMsg(String text, int durationMs) {
        show(text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * The message for a request that failed without a message of its own.
     */
    public static void showErrorToast() {
        showToastShort(R.string.fantuan_request_error);
    }

    public static void cancelToast() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    sToast = null;
                }
            }
        });
    }

    /**
     * Tells the user that publishing completed a task of the fan group.
     */
    public void showTaskToast(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showToastShort(activity.getString(R.string.fantuan_task_toast));
    }

    private static String getString(int resId) {
        Context context = ImgoApplication.getContext();
        return context == null ? null : context.getString(resId);
    }

    private static void show(final String text, final int duration) {
        final Context context = ImgoApplication.getContext();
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
