/*
 * Handles uncaught throwables: an optional CrashInfoCallback records each one, CrashReporter
 * reports it, and then it goes to the handler given at construction, if any. The stack trace is
 * printed last.
 */
package com.cyvenor.crashhandler.java;

import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.callback.CrashInfoCallback;

public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashExceptionHandler.class.getSimpleName();

    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    private CrashInfoCallback infoCallback;

    public CrashExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        mUncaughtExceptionHandler = uncaughtExceptionHandler;
    }

    public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        return mUncaughtExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (infoCallback != null) {
            infoCallback.record(TAG, e);
        }

        // The report is made before delegation. The printStackTrace call below runs only if the
        // delegate's uncaughtException returns.
        CrashReporter.report("0", e, "");

        //交给其它异常处理器处理
        if (null != mUncaughtExceptionHandler) {
            mUncaughtExceptionHandler.uncaughtException(t, e);
        }

        e.printStackTrace();
    }

    public void setInfoCallback(CrashInfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }
}
