/*
 * Finishes the panel's fade-out: once the animation ends, the content view becomes invisible,
 * pending progress refreshes are cancelled and both visibility listeners are told.
 */
package com.rallerel.common.controller;

import android.view.View;
import com.rallerel.common.player.AnimationCallback;

class ControllerHideAnimListener extends AnimationCallback {
	final SimplePlayerControlPanel panel;

	ControllerHideAnimListener(SimplePlayerControlPanel p) {

		panel = p;
	}

	@Override
	public void animationEnd() {
		super.animationEnd();
		panel.mContentView.setVisibility(View.INVISIBLE);
		panel.handler.removeMessages(2); // 停止刷新进度
		if (null != panel.mVisabilityChangedListener) {
			// Both listeners get controllerShowing as it is now, normally false because hide
			// cleared it right after starting the fade.
			panel.mVisabilityChangedListener.onVisibilityChanged(panel.controllerShowing);
		}
		if (panel.mVisibilityChangedListener != null) {
			panel.mVisibilityChangedListener.onVisibilityChanged(panel.controllerShowing);
		}
	}
}
