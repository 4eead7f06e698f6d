package com.renvivel.viewgroup.dynamicview;

/**
 * A scheme view that the user can open with a flick (a swipe across it) as well as a tap. The
 * listener gets the gesture's start and end and where it ended on the screen.
 */
public interface FlipTouchable {

    /** fling: true to open on a flick, false to open on a tap. */
    void setOnFlipTouchEvent(boolean fling, FlipTouchListener listener);

    interface FlipTouchListener {
        void onFlip(float startX, float startY, float endX, float endY, float positionX, float positionY);
    }
}
