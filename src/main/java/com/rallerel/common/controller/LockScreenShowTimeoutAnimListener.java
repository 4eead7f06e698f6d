/*
 * Used by show while the screen is locked: when the lock-screen fade-in ends, the view becomes
 * visible and sendShowMessage arms the hide after the stored timeout.
 */
package com.rallerel.common.controller;

import android.view.View;
import com.rallerel.common.player.AnimationCallback;

class LockScreenShowTimeoutAnimListener extends AnimationCallback {
	final SimplePlayerControlPanel panel;
	final int timeout;
	LockScreenShowTimeoutAnimListener(SimplePlayerControlPanel p, int t) {	
		panel = p;
		timeout = t;
	}
	
	@Override
	public void animationEnd() {
		super.animationEnd();
		panel.lockScreenContentView.setVisibility(View.VISIBLE);
		panel.sendShowMessage(timeout);
	}
}
