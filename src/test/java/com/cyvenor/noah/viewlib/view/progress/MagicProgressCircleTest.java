package com.cyvenor.noah.viewlib.view.progress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The countdown ring of the short-video quiz: a smooth move goes step by step to its target in the
 * given time, and a percent set at once ends the move there.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicProgressCircleTest {

    @Test
    public void smoothMoveReachesTheTargetAndStopsWhenSetDirectly() {
        MagicProgressCircle circle = new MagicProgressCircle(RuntimeEnvironment.getApplication());
        circle.setPercent(0f);

        circle.setSmoothPercent(0.8f, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        float halfway = circle.getPercent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0.8f, circle.getPercent(), 0.001f);
        assertEquals(0.4f, halfway, 0.05f);

        circle.setSmoothPercent(0f, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        circle.setPercent(0.6f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0.6f, circle.getPercent(), 0.001f);
    }
}
