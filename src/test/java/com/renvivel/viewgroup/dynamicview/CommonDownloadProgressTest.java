package com.renvivel.viewgroup.dynamicview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The download bar of an ad: it measures and draws in any list, before any progress or text is
 * set.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDownloadProgressTest {

    @Test
    public void aScrollingListGetsTheDefaultHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDownloadProgress bar = new CommonDownloadProgress(activity);
        bar.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (28 * density), bar.getMeasuredHeight());
    }

    @Test
    public void drawsBeforeAnyProgressOrText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDownloadProgress bar = new CommonDownloadProgress(activity);
        bar.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(56, MeasureSpec.EXACTLY));
        bar.layout(0, 0, 200, 56);
        bar.draw(new Canvas(Bitmap.createBitmap(200, 56, Bitmap.Config.ARGB_8888)));
    }
}
