/*
 * Makes the lock-screen view visible when its fade-in ends; show runs it beside the content
 * fade-in, and it schedules no hiding itself.
 */
package com.rallerel.common.controller;

import android.view.View;
import com.rallerel.common.player.AnimationCallback;

class LockScreenShowAnimListener extends AnimationCallback {
	final SimplePlayerControlPanel panel;
	
	LockScreenShowAnimListener(SimplePlayerControlPanel p) {
		
		panel = p;
	}
	
	@Override
	public void animationEnd() {
		super.animationEnd();
		panel.lockScreenContentView.setVisibility(View.VISIBLE);
}

}
