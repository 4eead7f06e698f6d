// Stand-in for the quiz web SDK's ThreadUtils (com.qihoo.answer.sdk.utils.thread, not served): runs a
// task on the main thread (at once when called there).
package com.qihoo.answer.sdk.utils.thread;

import android.os.Looper;

public class ThreadUtils {

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThreadExecutor.getGlobalExecutor().post(runnable);
        }
    }
}
