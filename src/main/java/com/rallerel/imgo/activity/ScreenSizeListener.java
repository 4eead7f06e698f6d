/*
 * Switches the activity layout between full screen and normal mode when the player reports a size
 * change: it picks the matching control panel, swaps the two layouts, sets the share dialog
 * orientation, shows or hides the comment panel and sets the top margin. While an ad plays, the
 * chosen panel is stored in pendingControlPanel instead of being installed.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.common.widget.ImgoPlayer.OnScreenSizeChangedListener;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.view.ShareDialog;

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
				activity.pendingControlPanel = activity.fullScreenPanel;
			}
			activity.normalLayout.setVisibility(View.GONE);
			activity.fullScreenLayout.setVisibility(View.VISIBLE);
			if (activity.shareDialog != null) {
				activity.shareDialog
						.setOrientation(ShareDialog.ORIENTATION_HORIZONTAL);
			}
			activity.commentPanelContent.setVisibility(View.GONE);
			activity.setTopMargin(1);
		} else {
			if (!activity.adPlaying) {
				activity.player.setControlPanel(activity.controlPanel);
			} else {
				activity.pendingControlPanel = activity.controlPanel;
			}
			activity.normalLayout.setVisibility(View.VISIBLE);
			activity.fullScreenLayout.setVisibility(View.GONE);
			if (activity.shareDialog != null) {
				activity.shareDialog
						.setOrientation(ShareDialog.ORIENTATION_VERTICAL);
			}
			activity.commentPanelContent.setVisibility(View.VISIBLE);
			// Leaving full screen also hides the side panel and makes it unclickable so it cannot
			// stay open in normal mode.
			activity.slideOutPanel.setVisibility(View.INVISIBLE);
			activity.slideOutPanel.setClickable(false);
			activity.setTopMargin(0);
		}
	}
}
