/*
 * When run, sends an exposure report for the current video, and does nothing if the activity
 * reference is missing or already cleared.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.app.Activity;

import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.interactvod.InteractVodActivity;

class PlayerInfoData$28
   implements Runnable {

	final PlayerInfoData infoData;
   // 上报
  @Override
  @WithTryCatchRuntime
  public void run() {
		  if (infoData.mActivity == null || infoData.mActivity.get() == null) {
			  return;
		  }

		  Activity activity = infoData.mActivity.get();
		  // The two branches differ only in the first argument: InteractVodActivity pages use
		  // their own event id, and all other activities share one. The video id and remaining
		  // arguments are identical.
		  if (activity instanceof InteractVodActivity) {
			  // 互动剧视频页
			  ExposureEvent.createEvent(activity).reportData(
					  "8121", infoData.mVideoId, "", "112", "smod=1");
		  } else {
			  ExposureEvent.createEvent(activity).reportData(
					  "40", infoData.mVideoId, "", "112", "smod=1");
		  }
	  }
     PlayerInfoData$28(  PlayerInfoData infoData) {
      this.infoData = infoData;
    }
}
