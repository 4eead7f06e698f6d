package com.cyvenor.live.publisher.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.mglive.upload.pic.PicChooserResult;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The post editor's picture preview: the picture shown is deleted from the list, the title counts
 * what is left, and going back hands the remaining pictures to the caller and to the chooser's
 * shared result.
 */
@RunWith(RobolectricTestRunner.class)
public class PicPreviewActivityTest {

    /** The chooser's shared result outlives the test: a web page opened later would take it. */
    @After
    public void forgetTheChosenPictures() {
        PicChooserResult.getInstance().clear();
    }

    @Test
    public void deletedPictureLeavesTheListReturnedOnBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicPreviewActivity.class);
        intent.putStringArrayListExtra("piclists", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        intent.putExtra("position", 1);
        intent.putExtra("currentMode", PicPreviewActivity.MODE_PREVIEW_AND_DELETE);
        ActivityController<PicPreviewActivity> controller = Robolectric.buildActivity(PicPreviewActivity.class, intent).setup();
        PicPreviewActivity activity = controller.get();
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.btn_delete).performClick();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/c.jpg"), result.getStringArrayListExtra("piclists"));
        assertTrue(result.getBooleanExtra("selectStateChanged", false));
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/c.jpg"), PicChooserResult.getInstance().getResult());
    }

    @Test
    public void selectingFromNoPicturesShowsAnEmptyPreview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicPreviewActivity.class);
        intent.putStringArrayListExtra("piclists", new ArrayList<String>());
        intent.putExtra("currentMode", PicPreviewActivity.MODE_SELECT_AND_PREVIEW);
        PicPreviewActivity activity = Robolectric.buildActivity(PicPreviewActivity.class, intent).setup().get();
        assertEquals("0/0", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void openedWithoutPicturesClosesQuietly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicPreviewActivity.class);
        ActivityController<PicPreviewActivity> controller = Robolectric.buildActivity(PicPreviewActivity.class, intent).setup();
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }
}
