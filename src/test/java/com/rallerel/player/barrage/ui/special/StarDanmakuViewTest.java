package com.rallerel.player.barrage.ui.special;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.base.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Star danmaku scroll across the player, each on its own animator; a seek clears them all.
 */
@RunWith(RobolectricTestRunner.class)
public class StarDanmakuViewTest {

    /** A screen that sets no content of its own. */
    public static class Host extends RootActivity {
        @Override
        protected int obtainLayoutResourceId() {
            return 0;
        }
    }

    @Test
    public void seekEndsEveryRunningDanmaku() {
        FirstStart.pass();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        StarDanmakuView view = new StarDanmakuView(host);
        for (int i = 0; i < 3; i++) {
            View star = new View(host);
            view.addView(star);
            view.applyAnimator(star);
        }

        view.seekTo();

        assertTrue(view.mAnimators.isEmpty());
    }
}
