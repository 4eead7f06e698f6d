package com.rallerel.imgo.widget;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The exception dialog is not shown over an activity that is finishing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonExceptionDialogTest {

    @Test
    public void aFinishingActivityGetsNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonExceptionDialog dialog = new CommonExceptionDialog(activity).setRightButton("OK");
        activity.finish();

        assertFalse(dialog.build());
        assertFalse(dialog.isShowing());
    }
}
