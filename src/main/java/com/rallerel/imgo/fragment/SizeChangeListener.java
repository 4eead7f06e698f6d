package com.rallerel.imgo.fragment;

import com.rallerel.imgo.view.ListenResizeRelativeLayout;

/**
 * Notifies the host when the root layout grows taller again (the keyboard has closed).
 */
class SizeChangeListener implements ListenResizeRelativeLayout.OnSizeChangedListener {
    final CommentFragment fragment;

    SizeChangeListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The fourth value is the old height and the second the new height.
        if ((oldh < h) && (this.fragment.hostListener != null))
            this.fragment.hostListener.onFinish();
    }
}
