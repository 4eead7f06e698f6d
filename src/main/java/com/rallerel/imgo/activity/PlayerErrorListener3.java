/*
 * Decides how to respond when the player reports an error, and always returns true. With no
 * connected network it only shows the error view. Otherwise an ad error closes out the ad and a
 * local file error falls back to the online URL. An online error retries up to two times with the
 * failed hosts attached, then gives up with a toast, an error report and the error view.
 */
package com.rallerel.imgo.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rallerel.common.controller.ErrorListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.StatisticsReporter;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;

class PlayerErrorListener3 implements ErrorListener {
    final VideoPlayerActivity activity;

    PlayerErrorListener3(VideoPlayerActivity target) {
        activity = target;
    }

    @Override
    public boolean onError(MediaPlayerControl mp, int what, int extra) {
        Logger.writeLog("onError,what-extra:" + what + "," + extra);
        Logger.logInfo("playpath", "==onError====");

        if (!NetworkUtils.hasAnyConnectedNetwork()) {
            activity.player.addCustomView(activity.errorView);
        } else {
            // The position stays 0 if the player throws when asked for it, so logging and
            // reporting still go on.
            int curPostion = 0;
            try {
                curPostion = mp.getCurrentPosition();
            } catch (Exception e) {
            }
            Logger.writeLog("onError,postion:" + curPostion);
            if (activity.adPlaying) {
                activity.adCountDown.pause();
                if (activity.vastPlayer != null) {
                    activity.vastPlayer.processErrors();
                }

                StatsEvents.trackResError(activity, "FAD");

                // The remaining ad time is the first ad's duration minus the whole seconds already
                // played. For example, 30 and 12500 ms give 30 - 12 = 18.
                activity.adCountDown.setDuration(activity.vastModel.getFirstAd().getDuration() - curPostion / 1000);
                activity.finishDownloadMode(true);
                // An error with what equal to 1 is not reported; other codes are sent with a 09.
                // prefix and the ad URL.
                if (what != 1)
                    StatisticsReporter.postErrorStatistics(new ImgoErrorStatisticsData.Builder()
                            .addErrorCode("09." + what).addErrorDesc(activity.getString(R.string.player_media_error))
                            .addErrorDetail("url", activity.adUrl).addErrorDetail("type", "video")
                            .addErrorDetail("curPosition", curPostion).build());
            } else if (activity.localPath != null) {
                Logger.writeLog("onError,localPath:" + activity.localPath);
                StatisticsReporter.postErrorStatistics(new ImgoErrorStatisticsData.Builder().addErrorCode("07." + what)
                        .addErrorDesc(activity.getString(R.string.player_media_resource_error)).addErrorDetail("videoId", activity.videoId)
                        .addErrorDetail("curPosition", curPostion).build());
                // Clearing localPath before loadPlayerUrl means a second error for this video
                // takes the retry path instead of this one.
                activity.localPath = null;
                activity.downloadedVideoId = activity.videoId;
                activity.loadPlayerUrl(true, false);
            } else if (activity.retryCount < 2) {
                activity.retryCount++;

                // Message 102 resets retryCount and urlSuffix after 20 seconds, so the two-retry
                // limit only counts errors that come close together.
                activity.handler.sendEmptyMessageDelayed(102, 20000);

                // collect the hosts that already failed so the retry request can report them
                if (activity.lastVideoUrl != null && !TextUtils.isEmpty(activity.lastVideoUrl.info)) {
                    String videoUrl = activity.lastVideoUrl.info;
                    Logger.writeLog("onError,cdn url:" + videoUrl);
                    // Takes the text after the first // up to the next /, which is the host part
                    // of the URL. The first retry starts urlSuffix with &svrip= and that host, and
                    // the second appends a comma and the next host.
                    String tmpString = videoUrl.substring(videoUrl.indexOf("//") + 2);
                    String playUrl = tmpString.substring(0, tmpString.indexOf("/"));

                    if (activity.retryCount == 1)
                        activity.urlSuffix = "&svrip=" + playUrl;
                    else
                        activity.urlSuffix = activity.urlSuffix + "," + playUrl;
                }
                Logger.writeLog("onError,retry times:" + activity.retryCount);
                Logger.writeLog("onError,retry url:" + activity.urlSuffix);

                activity.loadPlayerUrl(true, false);
            } else {
                // Once retries are used up, the state is reset so a later error counts from zero
                // again. The heartbeat is also stopped, and the play tracker is reset and dropped.
                activity.retryCount = 0;
                activity.urlSuffix = "";
                ToastUtils.showToast(R.string.player_error_retry);

                if (what != 1) {
                    ImgoErrorStatisticsData.Builder reportItem = new ImgoErrorStatisticsData.Builder()
                            .addErrorCode("02." + what).addErrorDesc(activity.getString(R.string.player_server_error))
                            .addErrorDetail("videoId", activity.videoId).addErrorDetail("curPosition", curPostion)
                            .addErrorDetail("response", activity.playerUrlResponse);
                    if (activity.videoDetail != null && activity.videoDetail.data != null)
                        reportItem.addErrorDetail("videoInfo", JSON.toJSONString(activity.videoDetail.data));
                    StatisticsReporter.postErrorStatistics(reportItem.build());
                }
                if (activity.heartBeat != null) {
                    activity.heartBeat.stop();
                }
                if (activity.playTracker != null) {
                    activity.playTracker.reset();
                    activity.playTracker = null;
                }
                activity.player.addCustomView(activity.errorView);
            }
        }
        return true;
    }
}
