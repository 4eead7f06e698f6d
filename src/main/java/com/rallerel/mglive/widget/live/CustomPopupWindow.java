/*
 * A PopupWindow whose three show calls catch any exception from the platform call and print its
 * stack trace, so the call returns normally instead of propagating it.
 */
package com.rallerel.mglive.widget.live;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose show methods catch and log any exception thrown while
 * showing.
 */
public final class CustomPopupWindow extends PopupWindow {
	/**
	 * The arguments go straight to the matching PopupWindow constructor, and no extra state is
	 * kept.
	 */
	public CustomPopupWindow(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}

	@Override
	public void showAsDropDown(View anchor) {
		try {
			super.showAsDropDown(anchor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		try {
			super.showAsDropDown(anchor, xoff, yoff);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		try {
			super.showAtLocation(parent, gravity, x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
