package com.cyvenor.crashhandler.core;

import android.support.annotation.Nullable;

import com.cyvenor.crashhandler.callback.CrashInfoCallback;
import com.cyvenor.crashhandler.callback.InfoCallback;

import java.util.Map;

/**
 * Hands the crashes that the handlers record to the app's {@link InfoCallback}.
 */
public class InfoCallbackAdapter implements CrashInfoCallback {

    @Nullable
    private final InfoCallback mInfoCallback;

    public InfoCallbackAdapter(@Nullable InfoCallback infoCallback) {
        mInfoCallback = infoCallback;
    }

    @Override
    public void record(String tag, Throwable throwable) {
        if (mInfoCallback != null) {
            mInfoCallback.onCrashSaving(throwable, tag);
        }
    }

    /** The app's extra fields for a report; null without a callback. */
    @Nullable
    public Map<String, String> customInfo() {
        return mInfoCallback == null ? null : mInfoCallback.onAppendingCustomInfo();
    }
}
