package com.baidu.video.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The simple browser screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleBrowserActivityTest {

    @Test
    public void backKeyLeavesTheScreenBeforeAnyPageHasLoaded() {
        // No URL in the intent, so no page loads.
        SimpleBrowserActivity activity = Robolectric.buildActivity(SimpleBrowserActivity.class,
                new Intent()).setup().get();

        activity.onBackPressed();

        assertTrue("the back key left the screen open", activity.isFinishing());
    }
}
