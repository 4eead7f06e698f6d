/*
 * Switches the live concert layout between fullscreen and windowed mode. Fullscreen shows the
 * control bar and panel toggle and hides the back button, input bar, comment list and fullscreen
 * icon, and windowed mode reverses each of these. The lock view is attached to the control panel
 * in fullscreen and removed in windowed mode, only when both exist.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.common.widget.ImgoPlayer;

class ScreenSizeChangedListener implements ImgoPlayer.OnScreenSizeChangedListener {
    final LiveConcertActivity activity;

    ScreenSizeChangedListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenSizeChanged(boolean fullScreen) {
        if (fullScreen) {
            activity.controlBar.setVisibility(View.VISIBLE);
            activity.backButton.setVisibility(View.GONE);
            activity.inputBar.setVisibility(View.GONE);
            activity.commentList.setVisibility(View.GONE);
            activity.panelToggleView.setVisibility(View.VISIBLE);
            activity.fullScreenIcon.setVisibility(View.GONE);

            if (activity.lockView != null && activity.controlPanel != null) {
                activity.controlPanel.setLockScreenView(activity.lockView);
            }
        } else {
            activity.controlBar.setVisibility(View.GONE);
            activity.backButton.setVisibility(View.VISIBLE);
            activity.inputBar.setVisibility(View.VISIBLE);
            activity.commentList.setVisibility(View.VISIBLE);
            activity.panelToggleView.setVisibility(View.GONE);
            activity.fullScreenIcon.setVisibility(View.VISIBLE);
            // Leaving fullscreen also hides the source list and makes its overlay unclickable, and
            // the fullscreen branch does not reverse either change.
            activity.sourceList.setVisibility(View.INVISIBLE);
            activity.sourceOverlay.setClickable(false);
            if (activity.lockView != null && activity.controlPanel != null) {
                activity.controlPanel.removeView(activity.lockView);
            }
        }
    }
}
