package com.cyvenor.noah.module_main.ui.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A film's long description shows three lines ending in "..." with an unfold toggle; the toggle
 * shows the whole text and folds it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {

    @Test
    public void longTextFoldsToThreeLinesAndUnfoldsOnToggle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ExpandableTextView view = new ExpandableTextView(activity);
        root.addView(view, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);

        String full = "The first line of the story\nThe second line\nThe third line\nThe fourth line\nThe fifth line";
        view.setText(full);
        layout(root);

        TextView content = view.findViewById(ResourceIds.id.expandable_text);
        View toggle = view.findViewById(ResourceIds.id.troggle);
        String folded = content.getText().toString();
        assertTrue(folded, folded.endsWith("..."));
        assertTrue(folded.length() < full.length());
        assertEquals(View.VISIBLE, toggle.getVisibility());

        toggle.performClick();
        assertEquals(full, content.getText().toString());

        toggle.performClick();
        assertEquals(folded, content.getText().toString());
    }

    @Test
    public void aNewTextIsFoldedAfresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ExpandableTextView view = new ExpandableTextView(activity);
        root.addView(view, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);

        view.setText("The first line of the story\nThe second line\nThe third line\nThe fourth line");
        layout(root);
        view.setText("Another story begins\nIts second line\nIts third line\nIts fourth line");
        layout(root);

        String shown = ((TextView) view.findViewById(ResourceIds.id.expandable_text)).getText().toString();
        assertTrue(shown, shown.startsWith("Another story begins"));
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 400, root.getMeasuredHeight());
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        ShadowLooper.idleMainLooper();
    }
}
