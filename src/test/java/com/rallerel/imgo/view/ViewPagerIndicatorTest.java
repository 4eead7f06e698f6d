package com.rallerel.imgo.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The dots under a pager follow its count and current page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPagerIndicatorTest {

    @Test
    public void anEmptyPagerShowsNoDots() {
        ViewPagerIndicator indicator = new ViewPagerIndicator(RuntimeEnvironment.getApplication());
        indicator.setCount(0);
        indicator.setCurrentItem(0);

        assertEquals(0, indicator.getChildCount());
    }
}
