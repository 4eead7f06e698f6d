/*
 * Receives the outcome of the VAST ad request for VideoPlayerActivity. When ad info loads, it
 * stores the model, builds ad views, starts ad playback and passes the model on for processing. On
 * error, it may report the failure and then plays without the ad. Both paths clear the activity's
 * adLoading flag.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.util.StatisticsReporter;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.vast.AdListener2;
import com.rallerel.imgo.vast.model.Tracking;
import com.rallerel.imgo.vast.model.VastModel;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;

class VastAdListener implements AdListener2 {
	
	final VideoPlayerActivity activity;
	
	VastAdListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInfoLoaded(final VastModel model) {
		activity.vastModel = model;
		activity.vastModel.setMode(1);
		activity.initAdViews();
		activity.collectTrackingIds(model);
		activity.hasAdInfo = true;
		activity.adLoadedTime = System.currentTimeMillis();
		// adElapsed restarts at 0 for each newly loaded ad, with adLoadedTime marking when it
		// arrived.
		activity.adElapsed = 0;
		activity.playOnLoadVad(activity.pendingFullScreen);
		activity.adLoading = false;
		StatsEvents.trackRequest(activity, "FAD");
		StatsEvents.trackRequest(activity, "MAD");
		
		activity.processVastAds(model);
	}

	@Override
	public void onError(final int errorCode, final String msg,
			final Throwable throwable, final String param, final String httpBody) {
		// 播放错误时，不影响视频播放
		if ( errorCode != 100001 && errorCode != 100007 && errorCode != 100005 ) {
			// Codes 100001, 100005 and 100007 are not reported. Any other code is reported with an
			// "08." prefix, so 500 becomes "08.500".
			StatisticsReporter
					.postErrorStatistics(new ImgoErrorStatisticsData.Builder()
							.addErrorCode("08." + errorCode)
							.addErrorDesc(msg).addErrorMessage(throwable)
							.addErrorDetail("param", param)
							.addErrorDetail("response", httpBody).build());
			StatsEvents.trackApiError(activity, "FAD");
			StatsEvents.trackApiError(activity, "MAD");
		}

		// adLoading is cleared before the fallback playback starts, whether or not the error was
		// reported.
		activity.adLoading = false;
		activity.playAfterAdFailed(activity.pendingFullScreen);
	}

	@Override
	public void onAdLoaded(Tracking data) {
	}

	@Override
	public void onComplete() {
	}
}
