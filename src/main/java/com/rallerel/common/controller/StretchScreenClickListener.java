/*
 * Click handler that tells the stretch-screen listener, always with false, then runs the base
 * click handling; without a listener only the base handling runs.
 */
package com.rallerel.common.controller;

import android.view.View;

/**
 * 视频全屏幕拉伸点击事件
 * 
 */
class StretchScreenClickListener extends ShowOnClickListener {
	final SimplePlayerControlPanel panel6;
	
	StretchScreenClickListener(SimplePlayerControlPanel p) {
		super(p);
		panel6 = p;
	}

	@Override
	public void onClick(View v) {
		if (panel6.mStretchScreenIconClickedListener != null) {
			panel6.mStretchScreenIconClickedListener.onVisibilityChanged(false);
		}
		super.onClick(v);
	}

}
