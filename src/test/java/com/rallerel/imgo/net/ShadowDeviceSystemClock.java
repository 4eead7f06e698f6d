package com.rallerel.imgo.net;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's clock, the app's host in tests, as a device's: a sleep on the main thread lets the
 * tests' time go by, as Robolectric's own clock does; a sleep on another thread (the HTTP clients'
 * pause between retries) waits on that thread alone. Robolectric's clock moves everyone's time
 * on such a sleep, so a request left over from one test (its server gone) moved the next test's
 * players and countdowns by its retry pauses.
 */
@Implements(SystemClock.class)
public class ShadowDeviceSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
