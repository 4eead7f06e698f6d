/*
 * Null-tolerant helpers for adding and removing a child view; when either argument is null the
 * calls do nothing or return false.
 */
package com.ixvonor.gamecenter.player;

import android.view.View;
import android.view.ViewGroup;

public class PlayerViewUtil {
    public static void addView(ViewGroup parent, View child) {
        if (parent != null && child != null) {
            // A child already in this parent is removed first, so adding it again moves it to the
            // last position instead of failing.
            if (isViewExsit(parent, child)) {
                removeView(parent, child);
            }
            parent.addView(child);
        }
    }

    public static boolean hasChild(ViewGroup parent) {
        return parent != null && parent.getChildCount() > 0;
    }


    public static void addView(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
        if (parent != null && child != null) {
            if (isViewExsit(parent, child)) {
                removeView(parent, child);
            }
            parent.addView(child, params);
        }
    }

    public static void removeView(ViewGroup parent, View child) {
        if (parent != null && child != null && isViewExsit(parent, child)) {
            parent.removeView(child);
        }
    }

    public static boolean isViewExsit(ViewGroup parent, View child) {
        // indexOfChild is negative when child is not a direct child of parent, so deeper
        // descendants count as absent.
        return parent != null && child != null && parent.indexOfChild(child) >= 0;
    }
}
