package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards list touches to the fragment's handleTouch and returns its result as the consumed flag.
 */
class ForwardTouchListener implements View.OnTouchListener {
	final ChannelDetailFragment fragment;

	ForwardTouchListener(ChannelDetailFragment paramChannelDetailFragment) {
		this.fragment = paramChannelDetailFragment;
	}

	@Override
	@SuppressLint({ "ClickableViewAccessibility" })
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return this.fragment.handleTouch(paramMotionEvent);
	}
}
