package com.cyvenor.ui.login.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sign-in by SMS code: once a code was asked for, the get-code button counts down a minute and
 * ignores taps; then it can ask again. A page shown again in that minute waits out what is left.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgoLoginCheckLayoutTest {

    @Test
    public void getCodeButtonWaitsAMinuteBeforeAskingAgain() {
        // the app's start hands its context to BaseApplication (the button's texts come from it)
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImgoLoginCheckLayout layout = new ImgoLoginCheckLayout(activity);
        activity.setContentView(layout);
        final List<Boolean> asked = new ArrayList<>();
        layout.setOnCheckClickedListener(new CheckLayoutApi.CheckClickedListener() {
            @Override
            public void onCheckClicked(boolean pressed) {
                asked.add(pressed);
            }
        });

        layout.startDefaultCountdown();
        assertTrue(layout.isCountingDown());
        assertFalse(layout.isCheckButtonEnabled());
        layout.findViewById(R.id.tvCheck).performClick();
        assertEquals(0, asked.size());

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(layout.isCountingDown());

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertFalse(layout.isCountingDown());
        assertTrue(layout.isCheckButtonEnabled());
        layout.findViewById(R.id.tvCheck).performClick();
        assertEquals(1, asked.size());
    }

    @Test
    public void aPageShownAgainKeepsTheTimeLeft() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImgoLoginCheckLayout first = new ImgoLoginCheckLayout(activity);
        activity.setContentView(first);
        first.startDefaultCountdown();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);

        // the user leaves the page 20 s into the minute and comes back: the new page's button
        // waits the 40 s that are left
        first.destroy();
        ImgoLoginCheckLayout again = new ImgoLoginCheckLayout(activity);
        activity.setContentView(again);
        again.resumeCountdown();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(again.isCountingDown());
        assertFalse(again.isCheckButtonEnabled());

        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertFalse(again.isCountingDown());
        assertTrue(again.isCheckButtonEnabled());
    }
}
