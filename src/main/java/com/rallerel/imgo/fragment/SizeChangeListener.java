package com.rallerel.imgo.fragment;

import com.rallerel.imgo.view.ListenResizeRelativeLayout;

/**
 * Notifies the host when the root layout grows taller again (the keyboard has closed).
 */
class SizeChangeListener implements ListenResizeRelativeLayout.OnSizeChangedListener {
    final CommentFragment fragment;

    SizeChangeListener(CommentFragment paramCommentFragment) {
        this.fragment = paramCommentFragment;
    }

    @Override
    public void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // The fourth value is the old height and the second the new height.
        if ((paramInt4 < paramInt2) && (this.fragment.hostListener != null))
            this.fragment.hostListener.onFinish();
    }
}
