package com.rallerel.mpdt.util;

import android.os.Handler;
import android.os.Looper;

public class MiscUtil {

    private static final Handler UI = new Handler(Looper.getMainLooper());

    /** Runs r on the main thread after delayMs (a retry of a report, for example). */
    public static void postOnUiThreadDelayed(Runnable r, long delayMs) {
        UI.postDelayed(r, delayMs);
    }
}
