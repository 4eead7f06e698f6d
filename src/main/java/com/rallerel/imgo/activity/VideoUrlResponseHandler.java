/*
 * Handles the response that fetches the playable URL for the current video. A reply is kept for
 * error reports, cut down to JSON and parsed into lastVideoUrl. On status "ok" it registers a P2P
 * task, takes the local proxy URL, restarts the heartbeat with the new URL and starts the main
 * player. Each failure path shows a toast, adds the error view when a player exists and posts an
 * error report. Only onFailure does nothing for a destroyed activity.
 */
package com.rallerel.imgo.activity;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.net.entity.PlayerVideoUrl;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.StatisticsReporter;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class VideoUrlResponseHandler extends TextHttpResponseHandler {
    final VideoPlayerActivity activity;
    /**
     * autoPlay and isLocal are passed unchanged to startMainPlayer.
     */
    final boolean autoPlay;
    final boolean isLocal;

    VideoUrlResponseHandler(VideoPlayerActivity target, boolean auto, boolean local) {
        super();
        activity = target;
        autoPlay = auto;
        isLocal = local;
    }

    /**
     * Builds and posts one error report with the video id, HTTP code, request URL and saved
     * response. It adds the video info JSON and the throwable only when they are present.
     */
    private void reportError(String errorCode, int statusCode, String errorDesc,
                             Throwable tr) {
        ImgoErrorStatisticsData.Builder reportItem = new ImgoErrorStatisticsData.Builder()
                .addErrorCode(errorCode).addErrorDesc(errorDesc).addErrorDetail("videoId", activity.videoId)
                .addErrorDetail("httpCode", statusCode).addErrorDetail("url", activity.currentSource.url)
                .addErrorDetail("response", activity.playerUrlResponse);
        if (activity.videoDetail != null && activity.videoDetail.data != null)
            reportItem.addErrorDetail("videoInfo", JSON.toJSONString(activity.videoDetail.data));
        if (tr != null)
            reportItem.addErrorMessage(tr);
        StatisticsReporter.postErrorStatistics(reportItem.build());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable tr) {
        if (!activity.destroyed) {
            ToastUtils.showToast(2131034362);
            if (activity.player != null)
                activity.player.addCustomView(activity.errorView);
            ImgoErrorStatisticsData.Builder reportItem = new ImgoErrorStatisticsData.Builder();
            // Status 0 is reported as 02.200005, network unreachable. Any other status becomes
            // 02.200 followed by the code, so 404 gives 02.200404.
            if (statusCode == 0)
                reportItem.addErrorCode("02.200005").addErrorDesc("Network is unreachable");
            else
                reportItem.addErrorCode("02.200" + statusCode).addErrorDesc("HTTP status error");
            reportItem.addErrorDetail("videoId", activity.videoId).addErrorDetail("httpCode", statusCode)
                    .addErrorDetail("response", response).addErrorDetail("url", activity.currentSource.url)
                    .addErrorDetail("videoInfo", activity.videoDetail == null ? "" : JSON.toJSONString(activity.videoDetail.data))
                    .addErrorMessage(tr);
            StatisticsReporter.postErrorStatistics(reportItem.build());
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        if (response != null && !activity.destroyed) {
            Logger.writeLog("getPlayerUrl,response:" + response);
            activity.playerUrlResponse = response;
            String cleanContent = activity.extractJson(response);
            // When extraction changed the text, both the raw and the extracted forms stay in
            // playerUrlResponse for later error reports.
            if (!cleanContent.equals(activity.playerUrlResponse))
                activity.playerUrlResponse += ("\n splited String: " + cleanContent);
            try {
                activity.lastVideoUrl = JSON.parseObject(cleanContent, PlayerVideoUrl.class);
                if (activity.lastVideoUrl.status.equals("ok")) {
                    String videoUrl = activity.lastVideoUrl.info;
                    // Without a P2P holder, newUrl stays the CDN URL, so the player is given the
                    // same URL twice.
                    String newUrl = videoUrl;
                    if (activity.p2pHolder != null) {
                        activity.p2pHolder.startVideoTask(videoUrl, activity.lastVideoUrl.isothercdn, String.valueOf(activity.videoId));
                        newUrl = activity.p2pHolder.resolveLocalUrl(videoUrl, activity.lastVideoUrl.isothercdn, String.valueOf(activity.videoId));
                    }

                    // The heartbeat is stopped before its URL is swapped and started again, and
                    // only while the activity is running.
                    if (activity.heartBeat != null && activity.running) {
                        activity.heartBeat.stop();
                        activity.heartBeat.setVideoUrl(activity.lastVideoUrl);
                        activity.heartBeat.start();
                    }

                    Logger.writeLog("getPlayUrl success,url :" + videoUrl);
                    Logger.logDebug("txy", "startPlayer url :" + videoUrl + "proxyurl:" + newUrl);
                    activity.startMainPlayer(autoPlay, videoUrl, newUrl, isLocal, false);
                } else {
                    ToastUtils.showToast(R.string.player_error_retry);
                    // player may still be null here, as in the else branch below.
                    if (activity.player != null)
                        activity.player.addCustomView(activity.errorView);
                    // A reply whose status is not ok is reported as 02.200003, the same code as a
                    // null response.
                    reportError("02.200003", statusCode, "cdn info error", null);
                }
            } catch (Exception ex) {
                // Parse failures, including a null status, are reported as 02.200002 with the
                // exception attached.
                ex.printStackTrace();
                ToastUtils.showToast(R.string.player_getcdninfo_error);
                if (activity.player != null)
                    activity.player.addCustomView(activity.errorView);
                reportError("02.200002", statusCode, "json parsing error", ex);
            }
        } else {
            // Reached for a null response or a destroyed activity; unlike onFailure, this path
            // still shows a toast and reports.
            ToastUtils.showToast(R.string.player_getcdninfo_error);
            if (activity.player != null)
                activity.player.addCustomView(activity.errorView);
            reportError("02.200003", statusCode, "cdn info error", null);
        }
    }
}
