package com.cyvenor.data.aphone.core.report;

import android.content.Context;

import com.cyvenor.crashhandler.data.ErrorInfoStore;

/**
 * Sends, some time after the start, the reports that earlier runs could not send (the kept crash
 * and error records).
 */
public class DelayedReporter {

    private static volatile DelayedReporter sInstance;

    private DelayedReporter() {
    }

    public static DelayedReporter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DelayedReporter.class) {
                if (sInstance == null) {
                    sInstance = new DelayedReporter();
                }
            }
        }
        return sInstance;
    }

    public void report() {
        ErrorInfoStore.getInstance().uploadPending();
    }
}
