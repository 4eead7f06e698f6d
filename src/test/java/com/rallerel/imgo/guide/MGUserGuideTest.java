package com.rallerel.imgo.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.guide.core.Controller;
import com.rallerel.imgo.guide.listener.OnGuideChangedListener;
import com.rallerel.imgo.guide.model.GuidePage;
import com.rallerel.imgo.guide.model.HighLight;
import com.rallerel.imgo.guide.model.HighlightOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user guide over a screen: a tap on a highlight goes to its listener, other taps walk the pages
 * and close the guide, and a guide that is not always shown comes once per label.
 */
@RunWith(RobolectricTestRunner.class)
public class MGUserGuideTest {

    @Test
    public void tapsWalkThePagesAndALabelShowsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        View gift = new View(activity);
        content.addView(gift, new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();

        final List<String> events = new ArrayList<>();
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnClickListener(v -> events.add("gift"))
                .build();
        Controller controller = MGUserGuide.with(activity).setLabel("LiveHotChat")
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(gift, HighLight.Shape.CIRCLE, 10, 0, options))
                .addGuidePage(GuidePage.newInstance())
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller c) {
                        events.add("showed");
                    }

                    @Override
                    public void onRemoved(Controller c) {
                        events.add("removed");
                    }
                }).show();
        shadowOf(Looper.getMainLooper()).idle();
        View layout = activity.getWindow().getDecorView().findViewWithTag("mg_user_guide:LiveHotChat");

        tap(layout, 50, 50);     // on the highlight
        tap(layout, 500, 500);   // elsewhere: the second page
        assertTrue(controller.isShowing());
        tap(layout, 500, 500);   // after the last page the guide goes
        assertFalse(controller.isShowing());
        assertEquals(List.of("showed", "gift", "removed"), events);

        Controller again = MGUserGuide.with(activity).setLabel("LiveHotChat")
                .addGuidePage(GuidePage.newInstance()).show();
        assertFalse(again.isShowing());
        assertTrue(MGUserGuide.with(activity).setLabel("LiveHotChat").alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()).show().isShowing());
    }

    private static void tap(View view, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}
