/*
 * Click handler that asks the extra control to switch to full screen, then runs the base click
 * handling.
 */
package com.rallerel.common.controller;

import android.view.View;

/**
 * 全屏按钮点击事件
 */
class FullScreenClickListener extends ShowOnClickListener {
	final SimplePlayerControlPanel panel5;

	FullScreenClickListener(SimplePlayerControlPanel p) {
		super(p);
		panel5 = p;
	}

	@Override
	public void onClick(View v) {
		panel5.mExtraControl.setFullScreen();
		super.onClick(v);
	}
}
