package com.cyvenor.ui.liveroom.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The live player's buffering view: a spinning progress wheel, or, in STYLE_CUSTOM_LOADING, the
 * loading layout that setLoadingView names.
 */
public class LoadLoopImageView extends FrameLayout {

    public static final int STYLE_DEFAULT_LOADING = 0;
    public static final int STYLE_CUSTOM_LOADING = 1;

    private int loadingStyle = STYLE_DEFAULT_LOADING;

    public LoadLoopImageView(@NonNull Context context) {
        super(context);
        showDefault();
    }

    public void setLoadingStyle(int style) {
        loadingStyle = style;
        if (style == STYLE_DEFAULT_LOADING) {
            showDefault();
        }
    }

    /** Used in STYLE_CUSTOM_LOADING; the default style keeps its wheel. */
    public void setLoadingView(@LayoutRes int layoutId) {
        if (loadingStyle == STYLE_CUSTOM_LOADING) {
            removeAllViews();
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
    }

    private void showDefault() {
        removeAllViews();
        ProgressBar wheel = new ProgressBar(getContext());
        wheel.setIndeterminate(true);
        addView(wheel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }
}
