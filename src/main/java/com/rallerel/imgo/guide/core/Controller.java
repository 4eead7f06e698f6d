package com.rallerel.imgo.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.imgo.guide.model.GuidePage;

/**
 * A guide on screen: its pages one after the other over the activity's content; remove() takes
 * it off. A guide that is not always shown is marked shown under its label for good.
 */
public class Controller {

    private static final String PREFS = "mg_user_guide";

    private final Builder mBuilder;
    private GuideLayout mLayout;
    private int mPageIndex;

    Controller(Builder builder) {
        mBuilder = builder;
    }

    static Controller find(Activity activity, String label) {
        if (activity == null || label == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView().findViewWithTag(tagOf(label));
        return view instanceof GuideLayout ? ((GuideLayout) view).controller : null;
    }

    private static String tagOf(String label) {
        return "mg_user_guide:" + label;
    }

    private SharedPreferences prefs() {
        return mBuilder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void show() {
        Activity activity = mBuilder.activity;
        if (activity == null || activity.isFinishing() || mBuilder.pages.isEmpty() || mLayout != null) {
            return;
        }
        String label = mBuilder.label == null ? "" : mBuilder.label;
        if (!mBuilder.alwaysShow && prefs().getBoolean(label, false)) {
            return;
        }
        if (find(activity, label) != null) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        mLayout = new GuideLayout(activity, this);
        mLayout.setTag(tagOf(label));
        content.addView(mLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPageIndex = 0;
        mLayout.setPage(mBuilder.pages.get(0));
        if (!TextUtils.isEmpty(mBuilder.label) && !mBuilder.alwaysShow) {
            prefs().edit().putBoolean(label, true).apply();
        }
        if (mBuilder.onGuideChangedListener != null) {
            mBuilder.onGuideChangedListener.onShowed(this);
        }
    }

    /** Shows the next page, or removes the guide after the last one. */
    void next() {
        if (mLayout == null) {
            return;
        }
        mPageIndex++;
        if (mPageIndex < mBuilder.pages.size()) {
            mLayout.setPage(mBuilder.pages.get(mPageIndex));
        } else {
            remove();
        }
    }

    GuidePage currentPage() {
        return mBuilder.pages.get(mPageIndex);
    }

    public boolean isShowing() {
        return mLayout != null;
    }

    public void remove() {
        if (mLayout == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
        }
        mLayout = null;
        if (mBuilder.onGuideChangedListener != null) {
            mBuilder.onGuideChangedListener.onRemoved(this);
        }
    }
}
