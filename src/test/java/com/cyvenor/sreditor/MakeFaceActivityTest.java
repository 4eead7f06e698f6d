package com.cyvenor.sreditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screenshot editor as the share dialog opens it (the screenshot's path): cropping saves a new
 * picture, which the editor takes as its image and hands back to its caller when done.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeFaceActivityTest {

    @Test
    public void aCroppedScreenshotGoesBackToTheCaller() throws Exception {
        FirstStart.pass();
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MakeFaceActivity.class)
                .putExtra(MakeFaceActivity.KEY_BITMAP_PATH, shot.getPath());
        MakeFaceActivity editor = Robolectric.buildActivity(MakeFaceActivity.class, open).setup().get();

        editor.findViewById(R.id.make_face_icon_crop).performClick();
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.crop_action_done).performClick();
        Intent cropped = shadowOf(cropper).getResultIntent();
        String croppedPath = cropped.getStringExtra(CropImageActivity.KEY_IMAGE_PATH);
        assertTrue(croppedPath, new File(croppedPath).isFile());
        assertNotEquals(shot.getPath(), croppedPath);

        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, cropped);
        editor.findViewById(R.id.make_face_btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(croppedPath, shadowOf(editor).getResultIntent().getStringExtra(MakeFaceActivity.KEY_IMAGE_PATH));
    }
}
