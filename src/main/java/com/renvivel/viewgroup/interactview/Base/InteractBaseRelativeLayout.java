package com.renvivel.viewgroup.interactview.Base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvivel.mgutil.ViewUtils2;

/**
 * The base of the branching video's layer views (overlays, buttons, bubbles, bars): it is shown
 * (show), closed (close: it leaves its parent) and let go when it leaves the window (destroyView);
 * it listens to the app's events while it is attached, and follows the page's pause and resume.
 */
public abstract class InteractBaseRelativeLayout extends RelativeLayout {
    private boolean alive;

    public InteractBaseRelativeLayout(Context context) {
        super(context);
    }

    public InteractBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the view's content once it shows; a view sets its texts and pictures here. */
    protected abstract void onShowContent();

    public void show() {
        alive = true;
        setVisibility(VISIBLE);
        onShowContent();
    }

    public boolean isAlive() {
        return alive;
    }

    public void close() {
        alive = false;
        if (getParent() instanceof ViewGroup) {
            ViewUtils2.removeView((ViewGroup) getParent(), this);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    protected void destroyView() {
        alive = false;
    }

    protected void registerEventObserver() {
    }

    protected void unregisterEventObserver() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerEventObserver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterEventObserver();
        destroyView();
    }
}
