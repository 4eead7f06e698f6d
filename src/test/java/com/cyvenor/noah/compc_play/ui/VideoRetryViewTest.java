package com.cyvenor.noah.compc_play.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.res.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * On mobile data a feed video asks before it plays: refusing turns mobile playback off for the
 * session and closes the prompt; after a failure, retry asks the item to load again.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRetryViewTest {

    @Test
    public void refusingMobileDataStopsMobilePlayAndRetryReloads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRetryView view = new VideoRetryView(activity);
        final List<String> calls = new ArrayList<>();
        view.setListener(new VideoRetryView.RetryListener() {
            @Override
            public void doRetry() {
                calls.add("retry");
            }

            @Override
            public void continueNetPlay() {
                calls.add("continue");
            }

            @Override
            public void fobitNetPlay() {
                calls.add("forbid");
            }
        });
        PlaySessionFlags.setMobilePlayAllowed(true);

        view.showNetPlay();
        assertEquals(View.VISIBLE, view.getVisibility());
        view.findViewById(ResourceIds.id.pause_mobile_net).performClick();
        assertFalse(PlaySessionFlags.isMobilePlayAllowed());
        assertEquals(View.GONE, view.getVisibility());

        view.showRetry();
        assertEquals(View.VISIBLE, view.findViewById(ResourceIds.id.play_retry_action_layout).getVisibility());
        view.findViewById(ResourceIds.id.play_retry_action_layout).performClick();
        assertEquals(View.GONE, view.getVisibility());

        List<String> expected = new ArrayList<>();
        expected.add("forbid");
        expected.add("retry");
        assertEquals(expected, calls);
    }
}
