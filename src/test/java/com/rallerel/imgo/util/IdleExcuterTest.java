package com.rallerel.imgo.util;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Tasks put off to the main thread's idle time all run, however many wait at once.
 */
@RunWith(RobolectricTestRunner.class)
public class IdleExcuterTest {

    @Test
    public void everyWaitingTaskRuns() {
        final AtomicInteger ran = new AtomicInteger();
        for (int i = 0; i < 25; i++) {
            IdleExcuter.getInstance().add(new Runnable() {
                @Override
                public void run() {
                    ran.incrementAndGet();
                }
            });
        }
        // One task runs each time the main thread falls idle after a message.
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < 30; i++) {
            main.post(new Runnable() {
                @Override
                public void run() {
                }
            });
            ShadowLooper.idleMainLooper();
        }

        assertEquals(25, ran.get());
    }
}
