package com.ixvonor.gamecenter.ui.components.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's tags: the tags that fit in the row are shown, in their order.
 */
@RunWith(RobolectricTestRunner.class)
public class MangoGamesTagLayoutTest {

    private static final List<String> TAGS = Arrays.asList("Adventure", "Offline", "Puzzle");

    @Test
    public void tagsThatFitAreShownInOrder() {
        MangoGamesTagLayout wide = show(600);
        assertEquals(3, wide.getChildCount());
        assertEquals("Puzzle", ((TextView) wide.getChildAt(2)).getText().toString());

        assertEquals("no tag fits a row too narrow for the first", 0, show(3).getChildCount());
    }

    @Test
    public void aRowAsWideAsAllTagsShowsThemAll() {
        MangoGamesTagLayout wide = show(600);
        int width = 0;
        for (int i = 0; i < wide.getChildCount(); i++) {
            View tag = wide.getChildAt(i);
            width += tag.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) tag.getLayoutParams()).leftMargin;
        }
        assertEquals(3, show(width).getChildCount());
    }

    private static MangoGamesTagLayout show(int width) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MangoGamesTagLayout tags = new MangoGamesTagLayout(activity);
        activity.setContentView(tags, new FrameLayout.LayoutParams(width, 40));
        shadowOf(Looper.getMainLooper()).idle();
        tags.setup(TAGS);
        shadowOf(Looper.getMainLooper()).idle();
        return tags;
    }
}
