/*
 * Null-tolerant helpers for attaching, detaching and checking child views of a ViewGroup, where
 * each add first detaches the child if that same parent already holds it.
 */
package com.talvibex.player;

import android.view.View;
import android.view.ViewGroup;

/**
 * 播放器布局辅助类
 */

public class PlayerViewUtil {

    /**
     * Re-adding an existing child moves it to the end of the child list instead of failing on a
     * duplicate add.
     */
    public static void addView(ViewGroup parent, View child) {
        if (parent == null || child == null) return;
        if (isViewExsit(parent, child)) {
            removeView(parent, child);
        }
        parent.addView(child);
    }

    public static boolean hasChild(ViewGroup parent) {
        return parent != null && parent.getChildCount() > 0;
    }

    public static void addView(ViewGroup parent, View child, ViewGroup.LayoutParams layoutParams) {
        if (parent == null || child == null) return;
        if (isViewExsit(parent, child)) {
            removeView(parent, child);
        }
        parent.addView(child, layoutParams);
    }

    public static void removeView(ViewGroup parent, View child) {
        if (parent == null || child == null) return;
        if (isViewExsit(parent, child)) {
            parent.removeView(child);
        }
    }

    /**
     * Membership is checked with indexOfChild, which is -1 when child is not a direct child of
     * parent.
     */
    public static boolean isViewExsit(ViewGroup parent, View child) {
        return parent != null && child != null && parent.indexOfChild(child) >= 0;
    }

}
