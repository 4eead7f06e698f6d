package com.cyvenor.sreditor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the editor's images (as PNG files in the app's "screenshot" folder) and makes the scaled
 * previews and the activity footer of a screenshot.
 */
public final class BitmapSaver {

    private static final String DIR = "screenshot";

    private BitmapSaver() {
    }

    /** Saves the image and gives its path; null when it cannot be saved. */
    @Nullable
    public static String save(@Nullable Bitmap bitmap) {
        Context context = ContextHolder.get();
        if (bitmap == null || context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        File dir = new File(base, DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** The image scaled to fit in width x height, keeping its proportions. */
    @Nullable
    public static Bitmap scaleToFit(@Nullable Bitmap src, int width, int height, boolean filter) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) {
            return src;
        }
        float scale = Math.min(width / (float) src.getWidth(), height / (float) src.getHeight());
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), filter);
    }

    /** The image scaled to the given width, keeping its proportions. */
    @Nullable
    public static Bitmap scaleToLength(@Nullable Bitmap src, int width, boolean filter) {
        if (src == null || src.getWidth() == 0) {
            return src;
        }
        int height = Math.max(1, Math.round(src.getHeight() * (width / (float) src.getWidth())));
        return Bitmap.createScaledBitmap(src, width, height, filter);
    }

    /**
     * The screenshot with a footer below it: the QR code of the activity's address and its text.
     * A long image gets a smaller footer relative to its height.
     */
    @Nullable
    public static Bitmap drawActionInfo(@Nullable Bitmap src, String actionUrl, @Nullable String desc, boolean longImage) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int footer = Math.max(80, (longImage ? width / 5 : width / 4));
        Bitmap result = Bitmap.createBitmap(width, src.getHeight() + footer, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, 0, 0, null);
        int qrSize = footer - 16;
        Bitmap qr = qrCode(actionUrl, qrSize);
        if (qr != null) {
            canvas.drawBitmap(qr, width - qrSize - 8, src.getHeight() + 8, null);
        }
        if (desc != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(Math.max(12, footer / 5f));
            canvas.drawText(desc, 16, src.getHeight() + footer / 2f, paint);
        }
        return result;
    }

    @Nullable
    private static Bitmap qrCode(String text, int size) {
        if (text == null || size <= 0) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
