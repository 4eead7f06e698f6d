package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.common.widget.ImgoPlayer.OnScreenSizeChangedListener;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.view.ShareDialog;

/**
 * Switches the layout between full screen and normal. During an ad the control panel is stored as
 * pending and not applied.
 */
class ScreenSizeListener implements OnScreenSizeChangedListener {
	final VideoPlayerActivity activity;

	ScreenSizeListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onScreenSizeChanged(boolean fullScreen) {
		Logger.logInfo("playpath", "===in onScreenSizeChanged==");
		if (fullScreen) {
			if (!activity.adPlaying) {
				activity.player.setControlPanel(activity.fullScreenPanel);
			} else {
				activity.pendingPanel = activity.fullScreenPanel;
			}
			activity.normalLayout.setVisibility(View.GONE);
			activity.fullScreenLayout.setVisibility(View.VISIBLE);
			if (activity.shareDialog != null) {
				activity.shareDialog
						.setOrientation(ShareDialog.ORIENTATION_HORIZONTAL);
			}
			activity.bottomBar.setVisibility(View.GONE);
			// The argument is 1 for full screen and 0 for normal.
			activity.setFullScreen(1);
		} else {
			if (!activity.adPlaying) {
				activity.player.setControlPanel(activity.normalPanel);
			} else {
				activity.pendingPanel = activity.normalPanel;
			}
			activity.normalLayout.setVisibility(View.VISIBLE);
			activity.fullScreenLayout.setVisibility(View.GONE);
			if (activity.shareDialog != null) {
				activity.shareDialog
						.setOrientation(ShareDialog.ORIENTATION_VERTICAL);
			}
			activity.bottomBar.setVisibility(View.VISIBLE);
			// Leaving full screen hides the side panel and disables its close area so it cannot
			// catch taps.
			activity.sidePanel.setVisibility(View.INVISIBLE);
			activity.sidePanelCloseArea.setClickable(false);
			activity.setFullScreen(0);
		}
	}
}
