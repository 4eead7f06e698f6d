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

/** A flex layout that folds to a few rows with a "more" item at the end of the last one shown. */
@RunWith(RobolectricTestRunner.class)
public class ShowMoreFlexLayoutTest {

    private final View mMore = item(30);

    @Test
    public void aChildWiderThanTheLayoutTakesARowOfItsOwn() {
        ShowMoreFlexLayout layout = layout();
        View wide = item(300);

        add(layout, wide);

        assertEquals(1, layout.getChildCount());
        assertSame(wide, row(layout, 0).getChildAt(0));
    }

    @Test
    public void showingMoreLinesAfterFoldingBringsBackTheItemTheMoreItemReplaced() {
        ShowMoreFlexLayout layout = layout();
        View first = item(45);
        View second = item(45);
        add(layout, first);
        add(layout, second);        // row 0 is full: 90 of 100
        add(layout, item(45));
        add(layout, item(45));
        add(layout, item(45));
        assertEquals(3, layout.getChildCount());

        layout.show(1, 3);          // no room for "more" in row 0: it takes the second item's place
        assertSame(mMore, row(layout, 0).getChildAt(1));

        layout.show(3, 3);          // everything shown: no "more", the second item is back
        assertEquals(2, row(layout, 0).getChildCount());
        assertSame(first, row(layout, 0).getChildAt(0));
        assertSame(second, row(layout, 0).getChildAt(1));
    }

    private ShowMoreFlexLayout layout() {
        ShowMoreFlexLayout layout = new ShowMoreFlexLayout(RuntimeEnvironment.getApplication());
        layout.setMaxWidth(100);
        mMore.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setFlexListener(new ShowMoreFlexLayout.FlexListener() {
            @Override
            public int measureMoreWidth(View v) {
                return 30;
            }

            @Override
            public View getMoreView() {
                return mMore;
            }

            @Override
            public boolean shouldReserveMore(View v) {
                return false;
            }

            @Override
            public boolean onLineOverflow(LinearLayout line, View v, int remainingWidth, int viewWidth, int moreWidth) {
                return false;
            }
        });
        return layout;
    }

    private static View item(int width) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setMinimumWidth(width);
        return view;
    }

    private static void add(ShowMoreFlexLayout layout, View view) {
        layout.addFlexView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static ViewGroup row(ShowMoreFlexLayout layout, int index) {
        return (ViewGroup) layout.getChildAt(index);
    }
}
