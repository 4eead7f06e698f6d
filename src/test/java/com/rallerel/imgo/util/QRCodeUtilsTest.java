package com.rallerel.imgo.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The share picture's QR code: asked for a size below the code's own, the picture is the whole
 * code at its own size, its finder patterns in the corners.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeUtilsTest {

    @Test
    public void smallSizeGivesTheWholeCode() {
        // Version 1: 21 modules and a quiet zone of one module on each side.
        Bitmap bitmap = QRCodeUtils.createQRCode2Bitmap("hello", 10, 10, null);

        assertEquals(23, bitmap.getWidth());
        assertEquals(23, bitmap.getHeight());
        assertEquals(QRCodeUtils.WHITE, bitmap.getPixel(0, 0));
        assertEquals(QRCodeUtils.BLACK, bitmap.getPixel(1, 1));
        assertEquals(QRCodeUtils.BLACK, bitmap.getPixel(21, 1));
        assertEquals(QRCodeUtils.BLACK, bitmap.getPixel(1, 21));
    }
}
