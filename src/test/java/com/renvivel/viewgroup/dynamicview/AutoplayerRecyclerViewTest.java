package com.renvivel.viewgroup.dynamicview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.teltenix.model.AdOptionMessage;
import com.teltenix.model.VASTFloatAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bubble ad reveals its entries one at a time, each once.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoplayerRecyclerViewTest {

    @Test
    public void aSchemeEndAfterStartPlayShowsTheFirstBubbleOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoplayerRecyclerView view = new AutoplayerRecyclerView(activity);
        // not laid out, so no bubble is bound; posted steps still run
        view.setVisibility(View.GONE);
        activity.setContentView(view);
        BubbleEntry entry = new BubbleEntry();
        entry.setType(BubbleRecyclerViewAdapter.TYPE_CORNER);
        VASTFloatAd ad = new VASTFloatAd();
        ad.addBubbleEntry(entry);
        ad.setAdOptionMessage(new AdOptionMessage());
        view.setFloatAd(ad);

        view.startPlay();
        view.onSchemeEnd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.getAdapter().getItemCount());
    }
}
