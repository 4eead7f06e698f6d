/*
 * Passes every touch on its view to ChannelDetailFragment.handleTouch, whose return value decides
 * whether the event counts as consumed.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ForwardTouchListener implements View.OnTouchListener {
	final ChannelDetailFragment fragment;

	ForwardTouchListener(ChannelDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressLint({ "ClickableViewAccessibility" })
	public boolean onTouch(View v, MotionEvent event) {
		return this.fragment.handleTouch(event);
	}
}
