package com.rallerel.imgo.util;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Null-safe view helpers of the player and login modules (see {@link UserInterfaceHelper}).
 */
public class ViewUtil {

    public static void setVisibility(View view, int visibility) {
        UserInterfaceHelper.setVisibility(view, visibility);
    }

    public static void dismissDialog(Dialog dialog) {
        UserInterfaceHelper.dismiss(dialog);
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
