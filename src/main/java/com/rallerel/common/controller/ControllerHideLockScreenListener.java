/*
 * Hides the lock-screen view once its fade-out ends; it leaves progress refreshes and the
 * visibility listeners alone.
 */
package com.rallerel.common.controller;

import android.view.View;
import com.rallerel.common.player.AnimationCallback;

class ControllerHideLockScreenListener extends AnimationCallback {
	final SimplePlayerControlPanel panel;
	
	ControllerHideLockScreenListener(SimplePlayerControlPanel p) {
		
		panel = p;
	}


	@Override
	public void animationEnd() {
		super.animationEnd();
		panel.lockScreenContentView.setVisibility(View.INVISIBLE);
	}			
}
