package com.rallerel.mglive.widget.flowlayout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.mglive.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tag flow: with right gravity, a line ends at the inner edge of the right padding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowLayoutTest {

    @Test
    public void rightGravityEndsTheLineInsideThePadding() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tag_gravity, "right").build();
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication(), attrs);
        layout.setPadding(10, 0, 20, 0);
        View tag = new View(RuntimeEnvironment.getApplication());
        layout.addView(tag, new ViewGroup.MarginLayoutParams(50, 30));

        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 100);

        assertEquals(180, tag.getRight());
    }
}
