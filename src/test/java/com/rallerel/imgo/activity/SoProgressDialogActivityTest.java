package com.rallerel.imgo.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The player-library download screen shows its progress dialog, which follows the download's
 * progress broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class SoProgressDialogActivityTest {

    @Before
    public void passTheFirstStart() {
        FirstStart.pass();
    }

    @Test
    public void theProgressDialogShownAgainStillFollowsTheProgress() {
        SoProgressDialogActivity screen = Robolectric.buildActivity(SoProgressDialogActivity.class).setup().get();
        screen.progressDialog.dismiss();
        screen.progressDialog.show();

        screen.sendBroadcast(new Intent("action_update_so_download_progress").putExtra("update_count", 42));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.progressDialog.isShowing());
        assertTrue(screen.progressDialog.mPercentView.getText().toString(),
                screen.progressDialog.mPercentView.getText().toString().contains("(42%)"));
    }
}
