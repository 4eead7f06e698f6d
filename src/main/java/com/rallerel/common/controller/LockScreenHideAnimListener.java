/*
 * When the lock-screen fade-out ends, makes that view invisible and cancels pending progress
 * refreshes; hide uses it while the screen is locked.
 */
package com.rallerel.common.controller;

import android.view.View;
import com.rallerel.common.player.AnimationCallback;

class LockScreenHideAnimListener extends AnimationCallback {
	final SimplePlayerControlPanel panel;
	
	LockScreenHideAnimListener(SimplePlayerControlPanel p) {
		
		panel = p;
	}

	@Override
	public void animationEnd() {
		super.animationEnd();
		panel.lockScreenContentView.setVisibility(View.INVISIBLE);
		panel.handler.removeMessages(2); // 停止刷新进度
	}		
}
