/*
 * Detects HEIF/HEIC images by file-name suffix and converts one into a JPEG in the app's cache
 * directory. It returns the new file's path, or the original path when the name is empty or the
 * image cannot be decoded.
 */
package com.rallerel.imgo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class HeifUtil {
    public static boolean isHeif(String originPath) {
        return !TextUtils.isEmpty(originPath) && (originPath.endsWith(".heif") || originPath.endsWith("heic"));
    }

    public static String convertHeifToJpg(String originPath) throws Exception {

        File heifImage = new File(originPath);
        String name = heifImage.getName();
        if (!TextUtils.isEmpty(name)) {
            // Only the last extension is swapped, so "a.b.heic" becomes "a.b.jpg"; a name without
            // a dot just gets ".jpg" added.
            int index = name.lastIndexOf(".");
            if (index != -1) {
                name = name.substring(0, index);
            }

            name += ".jpg";

            Bitmap bitmap = BitmapFactory.decodeFile(originPath);
            if (bitmap != null) {
                File cacheDir = FileUtils.getCacheDirectory(BaseApplication.getContext());
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                File jpgFile = new File(cacheDir, name);
                // An existing file of the same name is reused and overwritten, since
                // FileOutputStream truncates it.
                if (!jpgFile.exists()) {
                    jpgFile.createNewFile();
                }

                ByteArrayOutputStream btss = new ByteArrayOutputStream();
                // Encoded at quality 100 into memory first, then written to the file in one call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, btss);
                FileOutputStream fos = new FileOutputStream(jpgFile);
                try {
                    fos.write(btss.toByteArray());
                    fos.flush();
                } finally {
                    fos.close();
                }

                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                return jpgFile.getAbsolutePath();
            }
        }

        return originPath;
    }
}
