package com.cyvenor.bugcrash;

import static org.junit.Assert.assertSame;


import com.cyvenor.crashhandler.java.CrashExceptionHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The application's global crash catcher: an uncaught exception is reported and then reaches
 * the handler that was installed before; starting it again does not wrap it twice.
 */
@RunWith(RobolectricTestRunner.class)
public class BugcrashBodyTest {

    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void uncaughtExceptionGoesOnToThePreviousHandler() {
        // Starting the catcher again does not wrap it twice.
        BugcrashBody.getInstance().init();
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        BugcrashBody.getInstance().init();
        assertSame(installed, Thread.getDefaultUncaughtExceptionHandler());

        final Throwable[] received = new Throwable[1];
        CrashExceptionHandler handler = new CrashExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                received[0] = e;
            }
        });
        RuntimeException crash = new IllegalStateException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, received[0]);
    }
}
