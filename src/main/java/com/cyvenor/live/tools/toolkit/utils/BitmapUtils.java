package com.cyvenor.live.tools.toolkit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers of the live SDK.
 */
public class BitmapUtils {

    /** Frees a bitmap that is no longer drawn; null and recycled ones are left alone. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The picture at path decoded at no less than reqWidth x reqHeight (sampled down by powers of
     * two); null when it cannot be read or there is no memory for it.
     */
    public static Bitmap safeDecodeStream(Context context, String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0 && opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The picture's size and type (outWidth, outHeight, outMimeType) with the sample size that
     * brings it down to no less than newWidth x newHeight.
     */
    public static BitmapFactory.Options getSizeOpt(Uri uri, Context context, int newHeight, int newWidth) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream is = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(is, null, opts);
        } finally {
            IoUtils.close(is);
        }
        return withSample(opts, newHeight, newWidth);
    }

    public static BitmapFactory.Options getSizeOpt(File file, int newHeight, int newWidth) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        return withSample(opts, newHeight, newWidth);
    }

    private static BitmapFactory.Options withSample(BitmapFactory.Options opts, int newHeight, int newWidth) {
        int sample = 1;
        while (newWidth > 0 && newHeight > 0 && opts.outWidth / (sample * 2) >= newWidth && opts.outHeight / (sample * 2) >= newHeight) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        opts.inJustDecodeBounds = false;
        return opts;
    }
}
