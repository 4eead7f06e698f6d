package com.cyvenor.noah.compc_play.faq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.compc_play.ui.view.RotateLoadingView;
import com.cyvenor.noah.viewlib.view.progress.MagicProgressCircle;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The quiz's countdown: the ring fills as the seconds pass, then the spinner turns while the
 * answer is checked, and the mark replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class FAQLoadingViewTest {

    @Test
    public void countdownThenLoadingThenMark() {
        FAQLoadingView view = new FAQLoadingView(RuntimeEnvironment.getApplication(), null);
        MagicProgressCircle ring = view.findViewById(R.id.noah_faq_progress);
        RotateLoadingView spinner = view.findViewById(R.id.noah_faq_loading);
        View mark = view.findViewById(R.id.noah_faq_ticker);

        view.startCountdown(10, 0);
        view.advanceProgress(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0.5f, ring.getPercent(), 0.001f);
        assertEquals("10", ((TextView) view.findViewById(R.id.noah_faq_countdowner)).getText().toString());

        view.showLoading();
        assertTrue(spinner.isStart());
        assertEquals(View.GONE, ring.getVisibility());

        view.showTickChecked();
        assertFalse(spinner.isStart());
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.VISIBLE, mark.getVisibility());
    }
}
