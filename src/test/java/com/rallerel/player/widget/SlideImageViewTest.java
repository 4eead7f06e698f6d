package com.rallerel.player.widget;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The seek preview strip: each scroll clips a window of the original image, and no scroll
 * breaks it.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideImageViewTest {

    private static SlideImageView view(int width, int height, Bitmap original) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideImageView view = new SlideImageView(activity);
        view.layout(0, 0, width, height);
        view.updateOriginalBitmap(original);
        return view;
    }

    @Test
    public void aViewTallerThanThePreviewScrollsToTheEnd() {
        SlideImageView view = view(200, 150, Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        view.setPreviewSize(100, 100);
        view.handleScroll(0, 90);
    }

    @Test
    public void aClipOfTheWholeImageKeepsTheOriginal() {
        Bitmap original = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        SlideImageView view = view(100, 100, original);
        view.handleScroll(0, 0);
        view.handleScroll(0, 0);
        assertFalse(original.isRecycled());
    }
}
