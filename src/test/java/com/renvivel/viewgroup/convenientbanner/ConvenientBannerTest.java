package com.renvivel.viewgroup.convenientbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvivel.viewgroup.convenientbanner.holder.ItemFactory;
import com.renvivel.viewgroup.convenientbanner.holder.PageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The banner of a channel's and an ad's pages: it turns by itself and after the last page comes
 * the first again; a tap and a page change report the page's index in the data, and stopping
 * the turning holds the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvenientBannerTest {

    static class TextPage implements PageItem<String> {
        @Override
        public View createItemView(Context context, String data) {
            return new TextView(context);
        }

        @Override
        public void bindItem(Context context, int position, String data) {
        }
    }

    private ConvenientBanner<String> show(Activity activity) {
        ConvenientBanner<String> banner = new ConvenientBanner<>(activity);
        banner.setPages((ItemFactory<TextPage>) position -> new TextPage(), Arrays.asList("a", "b", "c"));
        activity.setContentView(banner);
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 200);
        shadowOf(Looper.getMainLooper()).idle();
        return banner;
    }

    @Test
    public void turnsByItselfAndWrapsToTheFirstPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConvenientBanner<String> banner = show(activity);
        final List<Integer> selected = new ArrayList<>();
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        assertEquals(0, banner.getCurrentItem());

        banner.startTurning(1000);
        assertTrue(banner.isTurning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, banner.getCurrentItem());
        assertEquals(Arrays.asList(1, 2, 0), selected);

        banner.stopTurning();
        assertFalse(banner.isTurning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, banner.getCurrentItem());
    }

    @Test
    public void aTapReportsTheDataIndexOfThePageShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConvenientBanner<String> banner = show(activity);
        final int[] tapped = {-1};
        banner.setOnItemClickListener(position -> tapped[0] = position);
        banner.setcurrentitem(2);
        shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        View pager = banner.getViewPager();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 101, 50, 0));
        assertEquals(2, tapped[0]);
    }
}
