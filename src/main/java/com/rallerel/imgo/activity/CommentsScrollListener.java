/*
 * Watches the comment list as it scrolls. It flags when the list sits at its top or bottom, loads
 * the next page at the bottom when loading is allowed, and slides the input bar back into place
 * there. The animating flag, cleared by ScrollAnimatorListener, keeps a second slide from
 * starting.
 */
package com.rallerel.imgo.activity;

import android.os.Build;
import android.widget.AbsListView;

import com.nineoldandroids.view.ViewHelper;

class CommentsScrollListener implements AbsListView.OnScrollListener {
    boolean animating;
    final CommentsResponseHandler handler;

    CommentsScrollListener(CommentsResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // hasPendingRequest is true at either end of the list, and ListViewTouchListener skips its
        // slide gestures while it is set.
        if (firstVisibleItem == 0
                || (firstVisibleItem + visibleItemCount) == totalItemCount) {
            handler.activity.hasPendingRequest = true;
        } else {
            handler.activity.hasPendingRequest = false;
        }
        // The bottom is reached when first + visible equals total, for example 30 + 8 == 38. A
        // load starts only if none is running, auto loading is still on and videoId is non-zero.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount
                && !handler.activity.isCommentsLoading
                && handler.activity.autoRefresh
                && handler.activity.videoId != 0) {
            handler.activity.loadComments(false);
        }
        // Brings the input bar back into view at the end of the list
        if ((firstVisibleItem + visibleItemCount) == totalItemCount
                && ViewHelper.getTranslationY(handler.activity.inputBar) != 0.0F
                && !animating && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The flag is set before the animation starts so the scroll callbacks that follow do
            // not start another one.
            animating = true;
            com.nineoldandroids.view.ViewPropertyAnimator.animate(handler.activity.inputBar)
                    .setDuration(300L)
                    .translationY(0.0F)
                    .setListener(new ScrollAnimatorListener(this));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
