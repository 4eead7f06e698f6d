package com.cyvenor.bugcrash;

import com.cyvenor.crashhandler.java.CrashExceptionHandler;

/**
 * The process's catcher of uncaught Java exceptions: each one is reported through
 * {@link CrashExceptionHandler} and then goes on to the handler that was there before.
 */
public class BugcrashBody {

    private static final BugcrashBody sInstance = new BugcrashBody();

    private boolean mInitialized;

    private BugcrashBody() {
    }

    public static BugcrashBody getInstance() {
        return sInstance;
    }

    /** Installs the handler once per process. */
    public synchronized void init() {
        if (mInitialized) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
        mInitialized = true;
    }
}
