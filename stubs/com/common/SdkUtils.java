// Stand-in for the helper library of the Calmelia/NorviVia ad SDK (com.common, not served by Maven Central):
// toasts, screen width, the storage folder, and images that the SDK ships inside its jar (paths such
// as com/norvivia/image/x.png, read from the class path; null when the file is not there).
package com.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class SdkUtils {
    private static final SdkUtils INSTANCE = new SdkUtils();

    public static SdkUtils getInstance() {
        return INSTANCE;
    }

    public Toast makeToast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public int getScreenWidth(Context context) {
        return Utils.getInstance().getScreenWidth(context);
    }

    public String getStorageDir(Context context) {
        return Utils.getInstance().getStorageDir(context);
    }

    public Bitmap loadBitmap(Context context, String path) {
        InputStream in = SdkUtils.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // the bitmap is already read
            }
        }
    }

    public Drawable loadDrawable(Context context, String path) {
        Bitmap bitmap = loadBitmap(context, path);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
