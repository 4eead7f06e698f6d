/*
 * Click handler that asks the extra control to send playback to DLNA, then runs the base click
 * handling.
 */
package com.rallerel.common.controller;

import android.view.View;

/**
 * 去DLNA
 * 
 */
class DlnaClickListener extends ShowOnClickListener {
	final SimplePlayerControlPanel panel3;

	DlnaClickListener(SimplePlayerControlPanel panel) {
		super(panel);
		panel3 = panel;
	}
	
	@Override
	public void onClick(View v) {
		panel3.mExtraControl.sendToDLNA();
		super.onClick(v);
	}

}
