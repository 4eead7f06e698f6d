package com.cyvenor.widget.flex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rows of a flex layout (a channel's entries, a search's history). */
@RunWith(RobolectricTestRunner.class)
public class VerticalFlexLayoutTest {

    @Test
    public void aChildWiderThanTheLayoutTakesARowOfItsOwn() {
        VerticalFlexLayout layout = new VerticalFlexLayout(RuntimeEnvironment.getApplication());
        layout.setMaxWidth(100);
        View wide = new View(RuntimeEnvironment.getApplication());
        wide.setMinimumWidth(300);

        layout.addFlexView(wide, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        assertEquals(1, layout.getChildCount());
        assertSame(wide, ((ViewGroup) layout.getChildAt(0)).getChildAt(0));
    }
}
