package com.rallerel.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.player.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The volume bar of a swipe over the player: it shows the level while the finger moves and leaves
 * the window a second after the swipe ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureTipsBarTest {

    @Test
    public void volumeSwipeShowsLevelThenLeaves() throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseApplication.setContext(activity.getApplication());
        GestureTipsBar bar = new GestureTipsBar(activity);
        assertSame(bar, GestureTipsBar.find(activity));

        bar.postShow(GestureTipsBar.Scene.VOLUME);
        bar.setProgress(40);
        idle(300);
        assertTrue(bar.isVolumeBar());
        assertEquals(1f, bar.getAlpha(), 0.01f);
        GestureTipProgress level = bar.findViewById(R.id.pb_value);
        assertEquals(40, level.getProgress());

        bar.postHideDelay();
        idle(900);
        assertSame(bar, GestureTipsBar.find(activity));
        idle(400);
        assertNull(GestureTipsBar.find(activity));
    }

    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
