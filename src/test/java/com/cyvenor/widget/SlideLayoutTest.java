package com.cyvenor.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Me tab's slide layout: its content fills it, and the closed panel waits just below. */
@RunWith(RobolectricTestRunner.class)
public class SlideLayoutTest {

    @Test
    public void aLayoutBelowATitleLaysItsChildrenOutInItsOwnBox() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        SlideLayout slide = new SlideLayout(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        View panel = new View(RuntimeEnvironment.getApplication());
        slide.addView(content);
        slide.addView(panel);
        slide.onFinishInflate();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(400, 600);
        params.leftMargin = 20;
        params.topMargin = 100;     // a title above it
        parent.addView(slide, params);

        parent.measure(View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 420, 700);

        assertEquals(0, content.getLeft());
        assertEquals(0, content.getTop());
        assertEquals(600, content.getBottom());
        assertEquals(400, content.getRight());
        assertEquals(600, panel.getTop());
    }
}
