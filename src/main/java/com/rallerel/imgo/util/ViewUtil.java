package com.rallerel.imgo.util;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Null-safe view helpers of the player and login modules (see {@link UserInterfaceHelper}).
 */
public class ViewUtil {

    /** Goes through the children of a view group that show on screen (see findValiableView). */
    public interface FindCallback {
        /** False stops the search. */
        boolean find(View view);

        /** The last child that shows, when no find stopped the search. */
        void onLast(View view);
    }

    /**
     * Calls find for each child of parent that shows on screen, in order, until one returns false;
     * if none did, onLast gets the last such child.
     */
    public static void findValiableView(ViewGroup parent, FindCallback callback) {
        if (parent == null || callback == null) {
            return;
        }
        Rect rect = new Rect();
        View last = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || !child.getGlobalVisibleRect(rect)) {
                continue;
            }
            if (!callback.find(child)) {
                return;
            }
            last = child;
        }
        if (last != null) {
            callback.onLast(last);
        }
    }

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
