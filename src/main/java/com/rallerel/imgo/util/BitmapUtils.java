package com.rallerel.imgo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Bitmap helpers (saving, scaling, merging, compressing for sharing), and the RSA encryption of
 * the login password with the server's public key.
 */
public class BitmapUtils {

    /** The lengths of the PEM header ("-----BEGIN PUBLIC KEY-----\n") and footer of the login key. */
    public static final int startIndex = 27;
    public static final int suffixLength = 25;
    public static final int keyHeaderLength = 27;
    public static final int keyFooterLength = 25;

    /** Called once by the main screen; these helpers keep no state, so there is nothing to set up. */
    public static void init() {
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Saves the bitmap as PNG in the folder; null when it cannot be written. */
    public static File saveBitmap2File(Bitmap bitmap, String dir, String name) {
        if (bitmap == null || dir == null || name == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Draws the second bitmap, scaled to width x height, over the first at (left, top). */
    public static Bitmap merge(Bitmap background, Bitmap foreground, int width, int height, float left, float top) {
        if (background == null) {
            return foreground;
        }
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        if (foreground != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(resize(foreground, width, height), left, top, null);
        }
        return result;
    }

    /** The two bitmaps one above the other; the lower one scaled to the upper one's width when asked. */
    public static Bitmap mergeVertical(Bitmap top, Bitmap bottom, boolean fitWidth) {
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        Bitmap lower = bottom;
        if (fitWidth && bottom.getWidth() != top.getWidth()) {
            int h = Math.max(1, bottom.getHeight() * top.getWidth() / Math.max(1, bottom.getWidth()));
            lower = resize(bottom, top.getWidth(), h);
        }
        Bitmap result = Bitmap.createBitmap(Math.max(top.getWidth(), lower.getWidth()),
                top.getHeight() + lower.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(lower, 0, top.getHeight(), null);
        return result;
    }

    /** What the view shows now, drawn into a bitmap. */
    public static Bitmap getCacheBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            recycle(bitmap);
        }
        return out.toByteArray();
    }

    /** The bitmap scaled to fit in size x size, as PNG bytes (share thumbnails). */
    public static byte[] bmpToScaledByteArray(Bitmap bitmap, int size, boolean recycle) {
        float scale = Math.min(1f, (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = resize(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)));
        byte[] bytes = bmpToByteArray(scaled, scaled != bitmap);
        if (recycle) {
            recycle(bitmap);
        }
        return bytes;
    }

    public static String hash(String text) {
        return FileUtils.md5(text);
    }

    /** RSA-encrypts the data with the public key (base64 X.509); null when the key is not usable. */
    public static byte[] encrypt(byte[] data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
