/*
 * Posts one task to the main thread that calls Looper.loop() inside an endless loop. An Exception
 * or Error thrown while dispatching a main-thread message is printed, and the loop starts again
 * instead of ending.
 */
package com.rallerel.mglive.common.rootproxy.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * Looper的死循环hook方式
 */
public class LooperHookManager {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void hookLooper() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
