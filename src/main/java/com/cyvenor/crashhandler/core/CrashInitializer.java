package com.cyvenor.crashhandler.core;

import android.content.Context;

import com.cyvenor.crashhandler.java.CrashExceptionHandler;

/**
 * Installs crash capture for the process. Java crashes go through {@link CrashExceptionHandler}
 * (which then hands them to the handler that was there before); native crash capture needs the
 * native libraries and is not installed here.
 */
public final class CrashInitializer {

    private static boolean sInstalled;

    private CrashInitializer() {
    }

    public static synchronized void init(Context context, InfoCallbackAdapter callback, boolean javaException,
                                         String[] libsSo, boolean nativeCrash, boolean ignoreNativeCrashCheck,
                                         boolean nativeAnr) {
        if (sInstalled || !javaException) {
            return;
        }
        CrashExceptionHandler handler = new CrashExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
        handler.setInfoCallback(callback);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        sInstalled = true;
    }
}
