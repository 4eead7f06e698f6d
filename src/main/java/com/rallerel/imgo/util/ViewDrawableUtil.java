package com.rallerel.imgo.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts a drawable on a view: an image view's picture, any other view's background.
 */
public final class ViewDrawableUtil {

    private ViewDrawableUtil() {
    }

    public static void setDrawable(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            ViewUtil.setBackground(view, drawable);
        }
    }
}
