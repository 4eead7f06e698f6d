/*
 * Handles ad player errors for MidAdManager. With no connected network it ends the ad through the
 * callback. Otherwise it resets the ad player, starts the countdown set to the ad time left, shows
 * the fail button and reports the error. Both paths return true, so the error is treated as
 * handled.
 */
package com.rallerel.imgo.vastad;

import com.rallerel.common.controller.ErrorListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.imgo.R;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.StatisticsReporter;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;

class PlayerErrorListener implements ErrorListener {

	final MidAdManager manager;

	PlayerErrorListener(MidAdManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onError(MediaPlayerControl mp, int framework_err,
			int impl_err) {
		Logger.logInfo("VastMidAdManager", "onError in what:" + framework_err);

		// 网络中断
		if (!NetworkUtils.hasAnyConnectedNetwork()) {
			if (manager.callback != null) {
				manager.callback.onAdFinished();
			}
			return true;
		}

		int curPosition = 0;

		// The position may be unavailable after an error; it then stays 0, and the countdown uses
		// the ad's full duration.
		try {
			curPosition = mp.getCurrentPosition();
		} catch (Exception e) {
		}

		manager.countDown.start();
		manager.adPlayer.reset();
		StatsEvents.trackResError(manager.context, "MAD");

		// Remaining time is the first ad's duration minus the position divided by 1000. For
		// example, a duration of 30 and a position of 12500 give 30 - 12 = 18, because integer
		// division drops the 500.
		manager.countDown.setDuration(manager.adSchedule.getFirstAd().getDuration()
				- (curPosition / 1000));

		manager.showFailBtn(true);

		Logger.logInfo("VastMidAdManager", "onError out");

		// An error code of 1 is not posted; other codes are sent as "09." followed by the code, so
		// -38 becomes "09.-38".
		if (framework_err != 1) {
			StatisticsReporter.postErrorStatistics(new ImgoErrorStatisticsData.Builder()
					.addErrorCode("09." + framework_err)
					.addErrorDesc(manager.context.getString(R.string.err_ads))
					.addErrorDetail("url", manager.currentAdUrl)
					.addErrorDetail("type", "video")
					.addErrorDetail("curPosition", curPosition).build());
		}

		return true;
	}
}
