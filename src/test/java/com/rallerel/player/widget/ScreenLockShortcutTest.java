package com.rallerel.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.player.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The lock-rotation shortcut over a full-screen player: it shows half a second after the turn,
 * a tap asks the player to lock, and it takes itself off the window a moment later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenLockShortcutTest {

    @Test
    public void shortcutOffersLockThenGoesAway() throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseApplication.setContext(activity.getApplication());
        ScreenLockShortcut shortcut = new ScreenLockShortcut(activity);
        assertSame(shortcut, ScreenLockShortcut.find(activity));
        List<Boolean> asked = new ArrayList<>();
        shortcut.setCallback(isToLock -> {
            asked.add(isToLock);
            return true;
        });

        shortcut.postShow(ScreenLockShortcut.Scene.TO_LOCK);
        idle(600);
        TextView tips = shortcut.findViewById(R.id.tv_tips);
        assertEquals(activity.getString(R.string.text_lock_rotate), tips.getText().toString());

        shortcut.performClick();
        assertEquals(1, asked.size());
        assertEquals(Boolean.TRUE, asked.get(0));

        // hidden 1.5 s after it shows, then removed from the window
        idle(2500);
        assertNull(ScreenLockShortcut.find(activity));
    }

    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
