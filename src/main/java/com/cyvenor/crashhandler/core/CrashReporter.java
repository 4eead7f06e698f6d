package com.cyvenor.crashhandler.core;

import android.support.annotation.Nullable;

import com.cyvenor.crashhandler.callback.InfoCallback;
import com.cyvenor.crashhandler.data.CrashData;
import com.cyvenor.crashhandler.data.ErrorInfoStore;

/**
 * The crash server's side of reporting: caught errors are sent at once, and crash records that
 * could not be sent are sent again by checkCrashWithUpload.
 */
public class CrashReporter {

    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    private CrashReporter() {
    }

    /** Reports a caught error (level "1"). */
    public void reportError(@Nullable Throwable throwable) {
        com.cyvenor.crashhandler.CrashReporter.report(CrashData.LEVEL_CATCH, throwable, "");
    }

    /** Sends again the records kept from earlier failed uploads (and from earlier runs). */
    public void checkCrashWithUpload(@Nullable InfoCallback infoCallback) {
        ErrorInfoStore.getInstance().uploadPending();
    }
}
