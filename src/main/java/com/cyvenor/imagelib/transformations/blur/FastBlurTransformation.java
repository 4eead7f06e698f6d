package com.cyvenor.imagelib.transformations.blur;

import android.graphics.Bitmap;

/**
 * Blur in plain Java, for where RenderScript fails: two box passes (rows, then columns) with a
 * sliding window of radius pixels on each side.
 */
public final class FastBlurTransformation {

    private FastBlurTransformation() {
    }

    /**
     * Blurs source with the given radius. With canReuseInBitmap a mutable source is blurred in
     * place; else a copy is blurred and returned. A radius below 1 returns the (copied) bitmap as is.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pixels, tmp, w, h, radius, true);
        boxPass(tmp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One pass along rows (horizontal) or columns: each channel is the mean of the window. */
    private static void boxPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            long a = 0, r = 0, g = 0, b = 0;
            int n = 0;
            for (int k = 0; k <= Math.min(len - 1, radius); k++) {
                int p = in[base + k * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
                n++;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (int) (((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n));
                int add = i + radius + 1;
                if (add < len) {
                    int p = in[base + add * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int remove = i - radius;
                if (remove >= 0) {
                    int p = in[base + remove * step];
                    a -= p >>> 24;
                    r -= (p >> 16) & 0xff;
                    g -= (p >> 8) & 0xff;
                    b -= p & 0xff;
                    n--;
                }
            }
        }
    }
}
