package com.rallerel.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The VIP recommendation's countdown (VipRecommendLayer$10): it stops while the page is paused and
 * goes on with the time that was left when the page comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownTimerTest {

    @Test
    public void pauseKeepsTheTimeLeftUntilResume() {
        List<Long> ticks = new ArrayList<>();
        boolean[] finished = {false};
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        }.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(Long.valueOf(3), ticks.get(ticks.size() - 1));

        timer.pause();
        int ticksBeforePause = ticks.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        assertEquals(ticksBeforePause, ticks.size());

        // paused 2500 ms into 5000: 2500 ms are left, not the 3000 of the last tick
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertFalse(finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(finished[0]);
    }
}
