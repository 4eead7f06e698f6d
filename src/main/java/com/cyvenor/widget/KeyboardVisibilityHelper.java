package com.cyvenor.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a view's window for the soft keyboard: when the visible part of the window shrinks by
 * more than a quarter of the view's root height the keyboard counts as shown, and the subclass
 * hears each change.
 */
public abstract class KeyboardVisibilityHelper {

    private final View mView;
    private boolean mShown;
    private boolean mListening;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = mView.getRootView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int rootHeight = root.getHeight();
            boolean shown = rootHeight > 0 && rootHeight - visible.bottom > rootHeight / 4;
            if (shown != mShown) {
                mShown = shown;
                if (shown) {
                    onKeyboardShown();
                } else {
                    onKeyboardHidden();
                }
            }
        }
    };

    public KeyboardVisibilityHelper(View view) {
        mView = view;
    }

    protected abstract void onKeyboardShown();

    protected abstract void onKeyboardHidden();

    public void startListening() {
        if (mView != null && !mListening) {
            mListening = true;
            mView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    public void start() {
        startListening();
    }

    public void stopListening() {
        if (mView != null && mListening) {
            mListening = false;
            mView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
    }
}
