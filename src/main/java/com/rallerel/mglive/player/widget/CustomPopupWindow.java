/*
 * Subclass of PopupWindow whose three show methods catch any exception thrown by the platform call
 * and print its stack trace, so a failed show is logged instead of reaching the caller.
 */
package com.rallerel.mglive.player.widget;

import android.view.View;
import android.widget.PopupWindow;

public final class CustomPopupWindow extends PopupWindow {

	/**
	 * Arguments are passed to PopupWindow unchanged.
	 */
	public CustomPopupWindow(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}

	@Override
	public void showAsDropDown(View anchor) {
		try {
			super.showAsDropDown(anchor);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		try{
			super.showAsDropDown(anchor, xoff, yoff);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		try{
			super.showAtLocation(parent, gravity, x, y);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
