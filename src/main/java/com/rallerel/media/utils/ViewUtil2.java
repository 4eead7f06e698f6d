package com.rallerel.media.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil2 {

    /** Adds child to parent unless it is there already; it leaves a former parent first. */
    public static void addView(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
        if (parent == null || child == null || child.getParent() == parent) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, params);
    }

    public static void removeView(ViewGroup parent, View child) {
        if (parent != null && child != null && child.getParent() == parent) {
            parent.removeView(child);
        }
    }
}
