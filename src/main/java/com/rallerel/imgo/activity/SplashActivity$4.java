/*
 * Reports once how long it took to reach the guide, measured from ImgoApplication.mLastStartTime.
 */
package com.rallerel.imgo.activity;

import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.ui.ImgoApplication;

class SplashActivity$4 implements Runnable {
	final com.rallerel.imgo.activity.SplashActivity this$0;

	SplashActivity$4(com.rallerel.imgo.activity.SplashActivity splashActivity) {
        this.this$0 = splashActivity;
    }

	@Override
	public void run() {
        // Zero means there is nothing to report, and resetting to zero stops a later run from
        // reporting again; a start 1500 ms earlier sends 1500.
        if (ImgoApplication.mLastStartTime != 0) {
            UmengAnalytics.SplashLaunch.reportEvent("Launch-Guide", (int) (System.currentTimeMillis() - ImgoApplication.mLastStartTime));
            ImgoApplication.mLastStartTime = 0;
        }
    }
}
