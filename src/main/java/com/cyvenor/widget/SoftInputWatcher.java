package com.cyvenor.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches whether the soft keyboard covers the window of a view: between attach and detach it
 * compares the window's visible height with the view's root height after every layout. A gap of
 * more than a sixth of the root height counts as the keyboard, of that height. Subclasses override
 * the callbacks they need: visible/gone, or opened/closed/height changed with the heights.
 */
public abstract class SoftInputWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mRootView;
    private final Rect mFrame = new Rect();
    private int mKeyboardHeight;
    private boolean mAttached;

    public SoftInputWatcher(View rootView) {
        mRootView = rootView;
    }

    public void attach() {
        if (!mAttached && mRootView != null) {
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            mAttached = true;
        }
    }

    public void detach() {
        if (mAttached && mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mAttached = false;
        }
    }

    @Override
    public void onGlobalLayout() {
        View root = mRootView.getRootView();
        root.getWindowVisibleDisplayFrame(mFrame);
        int rootHeight = root.getHeight();
        int gap = rootHeight - mFrame.bottom;
        int height = gap > rootHeight / 6 ? gap : 0;
        if (height == mKeyboardHeight) {
            return;
        }
        int old = mKeyboardHeight;
        mKeyboardHeight = height;
        if (old == 0) {
            onSoftInputOpened(height);
            onSoftInputVisible();
        } else if (height == 0) {
            onSoftInputClosed(old);
            onSoftInputGone();
        } else {
            onSoftInputHeightChanged(height);
        }
    }

    protected void onSoftInputVisible() {
    }

    protected void onSoftInputGone() {
    }

    public void onSoftInputOpened(int height) {
    }

    public void onSoftInputClosed(int oldHeight) {
    }

    public void onSoftInputHeightChanged(int newHeight) {
    }
}
