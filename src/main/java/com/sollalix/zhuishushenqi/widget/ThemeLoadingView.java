/*
 * Shows one of two themed loading indicators inside a padded frame and tracks whether a load cycle
 * is running. The mode field picks which of the two child progress views getCurrentProgressView
 * returns, and setDarkMode swaps their visibility. The idle flag is true from the constructor on,
 * lets startLoading begin at most one cycle, and lets stopLoading act only while a cycle runs; in
 * this class only markIdle sets it back to true.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sollalix.zhuishushenqi.R;

public class ThemeLoadingView extends FrameLayout {

    public static enum Mode {
        LIGHT, DARK
    }

    private LoadingProgressView lightProgressView;
    private LoadingProgressView darkProgressView;
    private Mode mode;

    // Marks the view as idle again; the flag argument is ignored.
    static boolean markIdle(ThemeLoadingView view, boolean idle) {
        view.idle = true;
        return true;
    }

    public ThemeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mode = Mode.LIGHT;
        idle = true;
    }

    public final void setDarkMode(boolean isDarkMode) {
        mode = (isDarkMode ? Mode.DARK : Mode.LIGHT);
        Object obj = mode;
        Object obj1 = Mode.LIGHT;
        LoadingProgressView loadingprogressview;
        // Visibility 0 is VISIBLE and 8 is GONE, so in DARK mode the light view is GONE and the
        // dark one VISIBLE.
        lightProgressView.setVisibility(obj == obj1 ? 0 : 8);
        darkProgressView.setVisibility(obj == obj1 ? 8 : 0);
        updateBackground();
        loadingprogressview = getCurrentProgressView();
        // startLoading still checks idle, so a theme switch during a running cycle does not start
        // the newly shown view.
        if (!loadingprogressview.isLoading())
            startLoading();
    }

    @Override
    protected void onFinishInflate() {
        // Both progress fields stay null until this runs, so setDarkMode, startLoading and
        // stopLoading need inflation to have finished first.
        super.onFinishInflate();
        int padding = getResources().getDimensionPixelSize(R.dimen.theme_loading_padding);
        setPadding(padding, padding, padding, padding);
        lightProgressView = (LoadingProgressView) findViewById(R.id.light_loading);
        darkProgressView = (LoadingProgressView) findViewById(R.id.dark_loading);
        updateBackground();
    }

    private void updateBackground() {
        Object obj = mode;
        Object obj1 = Mode.LIGHT;
        setBackgroundResource(R.drawable.bg_theme_loading_light);
    }

    public final void startLoading() {
        LoadingProgressView loadingprogressview = getCurrentProgressView();
        if (idle) {
            idle = false;
            setVisibility(0);
            loadingprogressview.start();
        }
    }

    public final void stopLoading() {
        LoadingProgressView loadingprogressview = getCurrentProgressView();
        if (!idle)
            loadingprogressview.stop(new LoadingStopListener(this));
    }

    private LoadingProgressView getCurrentProgressView() {
        return mode == Mode.LIGHT ? lightProgressView : darkProgressView;
    }

    boolean idle;

}
