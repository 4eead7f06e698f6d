package com.cyvenor.imagelib.transformations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resize of a local picture for a Fresco view: a picture of 160 x 90 on this device.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoomPolicyTest {

    private Application app;
    private Uri picture;

    @Before
    public void writeThePicture() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        File file = new File(app.getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = Uri.fromFile(file);
    }

    @Test
    public void aPictureWithNoSizeConfiguredLoadsWithoutAResize() {
        ZoomPolicy.ZoomConfig config = new ZoomPolicy.ZoomConfig();
        assertNull(ZoomPolicy.resolveResizeOptions(new SimpleDraweeView(app), picture, config));
    }

    @Test
    public void aViewWithoutLayoutParamsTakesThePicturesOwnSize() {
        SimpleDraweeView view = new SimpleDraweeView(app);
        ZoomPolicy.ZoomConfig config = new ZoomPolicy.ZoomConfig();
        config.adjustLayout = true;
        ResizeOptions options = ZoomPolicy.resolveResizeOptions(view, picture, config);
        assertEquals(160, view.getLayoutParams().width);
        assertEquals(90, view.getLayoutParams().height);
        assertEquals(160, options.width);
        assertEquals(90, options.height);
    }
}
