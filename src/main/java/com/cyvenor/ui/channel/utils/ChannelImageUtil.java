package com.cyvenor.ui.channel.utils;

import android.graphics.Bitmap;

/**
 * Bitmaps for the channel renders' RenderScript blur (BlurTransformation2), which needs a mutable
 * ARGB_8888 bitmap.
 */
public class ChannelImageUtil {

    /** The bitmap itself when it is already mutable ARGB_8888, else a mutable ARGB_8888 copy. */
    public static Bitmap prepareBitmap(Bitmap bitmap) {
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888 && bitmap.isMutable()) {
            return bitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
