/*
 * Tracks vertical drags on the comment list to slide the input bar out of view or back. downY and
 * lastY are reference points that move with the finger, and prevY is the previous move position.
 * The animating flag, cleared by SlideUpAnimatorListener, stops slide-outs from overlapping.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ListViewTouchListener implements View.OnTouchListener {
    private float lastY;
    private float prevY;
    private float downY;
    boolean animating;
    final CommentsResponseHandler handler;

    ListViewTouchListener(CommentsResponseHandler handler) {
        this.handler = handler;
    }

    // Slides the input bar out when the finger moves up and back when it moves down
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both reference points start at the touch-down position.
            lastY = event.getRawY();
            downY = lastY;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Drags are ignored while the list sits at either end (CommentsScrollListener sets
            // hasPendingRequest there) or while a slide-out is running.
            if (!handler.activity.hasPendingRequest && !animating) {
                float curY = event.getRawY();
                // Slides out when the finger is above downY and has moved more than 5 px up from
                // lastY, for example lastY 400 and curY 394. The bar moves down by its layout
                // height.
                if (curY < downY && lastY - curY > 5) {
                    animating = true;
                    com.nineoldandroids.view.ViewPropertyAnimator.animate(handler.activity.inputBar)
                            .setDuration(300L)
                            .translationY(handler.activity.inputBar.getLayoutParams().height)
                            .setListener(new SlideUpAnimatorListener(this));
                } else if (curY > lastY && curY - downY > 5) {
                    // Slides back when the finger is below lastY and more than 5 px below downY;
                    // animating is not set for this direction.
                    com.nineoldandroids.view.ViewPropertyAnimator.animate(handler.activity.inputBar)
                            .setDuration(300L)
                            .translationY(0.0F)
                            .setListener(new SlideDownAnimatorListener(this));
                } else if (curY < downY) {
                    // Smaller moves only shift the reference points, so the 5 px threshold is
                    // measured from the latest turn of the finger.
                    downY = curY;
                } else if (curY > lastY) {
                    lastY = curY;
                } else if (lastY == prevY) {
                    lastY = curY;
                } else {
                    downY = curY;
                }
                prevY = curY;
            }
        }
        // Returns false so the list still receives the touch and scrolls as normal.
        return false;
    }

}
