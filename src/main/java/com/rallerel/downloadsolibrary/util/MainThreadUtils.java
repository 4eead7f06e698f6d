package com.rallerel.downloadsolibrary.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postToMainThread(Runnable r) {
        MAIN.post(r);
    }
}
