/*
 * Slides the CommentFragment's header view in response to vertical drags on the view it watches.
 * It never consumes the touch. It tracks the lowest and highest raw Y of the drag, and a move more
 * than 5 pixels past the opposite extreme starts a 300 ms header animation. The animating flag
 * blocks further moves until an end listener clears it.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ScrollToggleTouchListener implements View.OnTouchListener {
	private float lastY;
	private float minY;
	private float maxY;
	
	final CommentFragment host;
	boolean animating;

	ScrollToggleTouchListener(CommentFragment host) {
		this.host = host;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			lastY = 0;
			maxY = 0;
			minY = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (host.isAtBottom || animating) return false;
			// Zero means no range yet, so the first move, including the first one after ACTION_UP
			// resets all three, seeds them with the current Y.
			if (minY == 0 || maxY == 0) {
				lastY = minY = maxY = event.getRawY();
			}
			float y = event.getRawY();
			if (y < minY) {
				if (maxY - y > 5f) {
					animating = true;
					com.nineoldandroids.view.ViewPropertyAnimator.animate(host.headerView)
						.setDuration(300L)
						.translationY(0)
						.setListener(new HideAnimEndListener(this));
				}
			} else if (y > maxY){
				// Moving down shifts the header up by its height less one: with a height of 120
				// the target translation is 1 - 120 = -119.
				if (y - minY > 5f) {
					animating = true;
					com.nineoldandroids.view.ViewPropertyAnimator.animate(host.headerView)
						.setDuration(300L)
						.translationY(1 - host.headerView.getLayoutParams().height)
						.setListener(new ShowAnimEndListener(this));
				}
			}
			// A Y inside the range moves whichever end the last sample touched, so a reversal
			// restarts the 5-pixel count from the turning point.
			if (y < minY) minY = y;
			else if (y > maxY) maxY = y;
			else if (maxY == lastY) maxY = y;
			else minY = y;
			lastY = y;
		}
		return false;
	}
}
