package com.rallerel.imgo.notch;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Whether a foldable phone is open. An unfolded Huawei Mate X shows one nearly square screen
 * (2480x2200); folded, it uses a narrow front or back screen (about 2480x1148 or 2480x892). The
 * real display size tells them apart.
 */
public final class FoldHelper {

    /** Long side over short side below this is the unfolded, nearly square screen. */
    static final float UNFOLDED_MAX_RATIO = 1.5f;

    private FoldHelper() {
    }

    public static boolean isUnfoldStatus(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return isUnfoldedSize(size.x, size.y);
    }

    static boolean isUnfoldedSize(int width, int height) {
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        return shortSide > 0 && longSide / (float) shortSide < UNFOLDED_MAX_RATIO;
    }
}
