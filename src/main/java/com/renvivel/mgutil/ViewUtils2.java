package com.renvivel.mgutil;

import android.view.View;
import android.view.ViewGroup;

/**
 * Null-safe view helpers of the ad SDK: a missing view or parent is left alone.
 */
public final class ViewUtils2 {

    private ViewUtils2() {
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void addView(ViewGroup parent, View child) {
        if (parent != null && child != null && child.getParent() == null) {
            parent.addView(child);
        }
    }

    public static void addView(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
        if (parent != null && child != null && child.getParent() == null) {
            parent.addView(child, params);
        }
    }

    public static void addView(ViewGroup parent, View child, int index, ViewGroup.LayoutParams params) {
        if (parent != null && child != null && child.getParent() == null) {
            parent.addView(child, Math.min(Math.max(index, 0), parent.getChildCount()), params);
        }
    }

    public static void removeView(ViewGroup parent, View child) {
        if (parent != null && child != null && child.getParent() == parent) {
            parent.removeView(child);
        }
    }

    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static void setViewAlpha(View view, float alpha) {
        setAlpha(view, alpha);
    }

    public static void setScale(View view, float scale) {
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    public static boolean isShown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isViewShowing(View view) {
        return view != null && view.isShown();
    }

    /** Whether the view hangs in no parent. */
    public static boolean isDetached(View view) {
        return view == null || view.getParent() == null;
    }
}
