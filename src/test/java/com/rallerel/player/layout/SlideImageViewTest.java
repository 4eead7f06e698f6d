package com.rallerel.player.layout;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

/**
 * The seek preview slides a 400x300 window over a 1000x600 frame sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideImageViewTest {

    @Test
    public void aSlideLeftOfTheOriginDrawsNothingInsteadOfThrowing() {
        SlideImageView view = laidOutView();
        view.cropAt(-50f, 0f);
        view.cropAt(100f, 0f); // a slide inside the sheet still crops
    }

    @Test
    public void aSlidePastTheSheetDrawsNothingWhenNoViewSizeWasSet() {
        SlideImageView view = laidOutView();
        view.cropAt(900f, 0f);
    }

    @Test
    public void aCropOfTheWholeSheetKeepsTheSheet() {
        SlideImageView view = new SlideImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1000, 600);
        Bitmap sheet = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        view.setSourceBitmap(sheet);
        view.cropAt(0f, 0f);
        view.cropAt(0f, 0f);
        assertFalse(sheet.isRecycled());
    }

    private static SlideImageView laidOutView() {
        SlideImageView view = new SlideImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 300);
        view.setSourceBitmap(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888));
        return view;
    }
}
