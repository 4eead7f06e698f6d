package com.cyvenor.crashhandler;

import android.util.Log;

import com.cyvenor.crashhandler.data.CrashData;
import com.cyvenor.crashhandler.data.ErrorInfoStore;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports crashes (level "0") and caught errors (level "1") with the activity stack of the
 * moment (or else the last activity shown): each becomes a {@link CrashData} that {@link ErrorInfoStore} keeps and uploads.
 */
public final class CrashReporter {

    private static final String TAG = "CrashReporter";

    private CrashReporter() {
    }

    public static void report(String level, Throwable throwable, String activityStack) {
        if (throwable == null) {
            return;
        }
        try {
            Log.w(TAG, "level " + level + ": " + throwable);
            String activity = activityStack == null || activityStack.isEmpty() ? ActivityTracker.getLastActivity() : activityStack;
            CrashData data = new CrashData(level, String.valueOf(throwable), stackTrace(throwable), activity);
            ErrorInfoStore.getInstance().save(data);
        } catch (Throwable ignored) {
            // reporting must never throw into the caller
        }
    }

    public static void reportException(String level, Throwable throwable, String activityStack) {
        report(level, throwable, activityStack);
    }

    public static void reportCrash(String level, Throwable throwable, String activityStack) {
        report(level, throwable, activityStack);
    }

    public static void reportError(String level, Throwable throwable, String activityStack) {
        report(level, throwable, activityStack);
    }

    public static void reportAppGlobal(String level, Throwable throwable, String activityStack) {
        report(level, throwable, activityStack);
    }

    static String stackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
