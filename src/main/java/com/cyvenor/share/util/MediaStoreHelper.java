package com.cyvenor.share.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Puts saved images where the gallery finds them.
 */
public final class MediaStoreHelper {

    private MediaStoreHelper() {
    }

    /** The camera folder (DCIM), ending with a separator. */
    public static String getExternalDCIM(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return dir.getAbsolutePath() + File.separator;
    }

    /** Adds the image file to the gallery, dated at the given time. */
    public static void insertImageToMediaStore(Context context, String path, long time) {
        if (context == null || path == null || !new File(path).exists()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.DATE_ADDED, time / 1000);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
