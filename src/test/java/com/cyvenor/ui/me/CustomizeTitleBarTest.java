package com.cyvenor.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The title bar of the Me screens: a tap on one of its parts reaches the screen as that part's
 * component id (the history screen's back, edit and done buttons rest on this), the right icon and
 * text stay hidden until a screen shows them, and once destroyed the bar reports nothing; its
 * shadow under it is added once, however often the page comes back, and hides with it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeTitleBarTest {

    @Test
    public void tapsArriveAsComponentIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomizeTitleBar bar = new CustomizeTitleBar(activity);
        final List<Byte> clicked = new ArrayList<>();
        bar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View componentView, byte componentId) {
                clicked.add(componentId);
            }
        });

        View back = bar.getComponentView(CustomizeTitleBar.ComponentId.COMPONENT_LEFT_ICON);
        View rightText = bar.getComponentView(CustomizeTitleBar.ComponentId.COMPONENT_RIGHT_TEXT);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, rightText.getVisibility());
        assertEquals(View.GONE, bar.getComponentView(CustomizeTitleBar.ComponentId.COMPONENT_RIGHT_ICON).getVisibility());

        bar.setComponentVisibility(CustomizeTitleBar.ComponentId.COMPONENT_RIGHT_TEXT, View.VISIBLE);
        back.performClick();
        rightText.performClick();
        bar.getComponentView(CustomizeTitleBar.ComponentId.COMPONENT_CENTER_TEXT).performClick();
        assertEquals(3, clicked.size());
        assertEquals(CustomizeTitleBar.ComponentId.COMPONENT_LEFT_ICON, (byte) clicked.get(0));
        assertEquals(CustomizeTitleBar.ComponentId.COMPONENT_RIGHT_TEXT, (byte) clicked.get(1));
        assertEquals(CustomizeTitleBar.ComponentId.COMPONENT_CENTER_TEXT, (byte) clicked.get(2));
        assertEquals(View.VISIBLE, rightText.getVisibility());
        assertNull(bar.getComponentView((byte) 9));

        // without a long-click listener a long press is left to the system
        assertFalse(back.performLongClick());
        bar.destroy();
        back.performClick();
        assertEquals(3, clicked.size());
    }

    @Test
    public void aBarShownAgainKeepsOneShadowThatFollowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout page = new RelativeLayout(activity);
        CustomizeTitleBar bar = new CustomizeTitleBar(activity);
        bar.setId(View.generateViewId());
        page.addView(bar);
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        screen.addView(page);
        assertEquals(2, page.getChildCount());

        // the page leaves the window and comes back, as a page of a pager does
        screen.removeView(page);
        screen.addView(page);
        assertEquals(2, page.getChildCount());
        bar.setVisibility(View.GONE);
        assertEquals(View.GONE, page.getChildAt(1).getVisibility());
    }
}
