/*
 * Click handler that toggles playback through the panel's doPausePlay, then runs the base click
 * handling.
 */
package com.rallerel.common.controller;

import android.view.View;

/**
 * 播放/暂停
 * 
 */
class PlayPauseClickListener extends ShowOnClickListener {
	final SimplePlayerControlPanel panel2;

	PlayPauseClickListener(SimplePlayerControlPanel panel) {
		super(panel);
		panel2 = panel;
	}
	
	@Override
	public void onClick(View v) {
		panel2.doPausePlay();
		super.onClick(v);
	}

}
