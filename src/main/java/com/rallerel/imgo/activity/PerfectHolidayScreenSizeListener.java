/*
 * Switches the page layout when the player enters or leaves full screen: full screen hides the web
 * view, back button and bottom bar and turns the barrage and favour views to landscape, while
 * leaving it restores those views, shows the more view, hides the source panel and makes the
 * overlay unclickable.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.common.widget.ImgoPlayer.OnScreenSizeChangedListener;

class PerfectHolidayScreenSizeListener implements OnScreenSizeChangedListener {
    final LivePerfectHolidayActivity activity;

    @Override
    public void onScreenSizeChanged(boolean full) {
        if (full) {
            activity.webView.setVisibility(View.GONE);
            activity.backButton.setVisibility(View.GONE);
            activity.bottomBar.setVisibility(View.GONE);
            if (activity.favourView != null) {
                activity.favourView.changeScreenOrientation(false);
            }
            if (activity.barrageView != null) {
                activity.barrageView.danmuHorizontalScreen();
            }
        } else {
            activity.moreView.setVisibility(View.VISIBLE);
            activity.webView.setVisibility(View.VISIBLE);
            activity.backButton.setVisibility(View.VISIBLE);
            // Hiding the source panel and disabling the overlay together, as the hide click does,
            // leaves no panel open in portrait.
            activity.sourceTabLayout.setVisibility(View.INVISIBLE);
            activity.overlayView.setClickable(false);
            activity.bottomBar.setVisibility(View.VISIBLE);
            if (activity.favourView != null) {
                activity.favourView.changeScreenOrientation(true);
            }
            if (activity.barrageView != null) {
                activity.barrageView.danmuVerticalScreen();
            }
        }
    }

    PerfectHolidayScreenSizeListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
