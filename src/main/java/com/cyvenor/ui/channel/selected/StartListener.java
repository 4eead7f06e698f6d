/*
 * Runs when the player starts. If the started video is not the current one, it pauses at once.
 * Otherwise it resumes the recorder, keeps the screen on, sets up or resumes tick reporting, and
 * tells the banner that playback began. A tick count of zero marks the first start, which builds a
 * new play tracker from the view's item, source and route data and starts the ticker; later starts
 * only resume it.
 */
package com.cyvenor.ui.channel.selected;

import android.app.Activity;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.media.widget.IVideoView;

import com.cyvenor.ui.channel.banner.BannerCallback;
import com.cyvenor.event.BannerRefreshEvent;

class StartListener implements IVideoView.OnStartListener {
    final VideoPreviewView videoPreviewView;

    StartListener(VideoPreviewView videoPreviewView) {
        this.videoPreviewView = videoPreviewView;
    }

    @Override
    public void onStart() {
        // TextUtils.equals treats two nulls as equal, so a null currentVideoId with a null videoId
        // counts as current.
        if (!TextUtils.equals(videoPreviewView.currentVideoId, videoPreviewView.item.videoId)) {
            videoPreviewView.videoPlayer.pause();
        } else {
            if (videoPreviewView.playbackRecorder != null)
                videoPreviewView.playbackRecorder.play(false);

            if (videoPreviewView.mContext instanceof Activity)
                ScreenUtil.keepScreenOn((Activity) videoPreviewView.mContext);

            // 播放上报
            if (videoPreviewView.mPlayerTick.getTickCount() == 0) {
                // createPlayTracker may return null; the ticker still starts, and the tracker
                // calls below are skipped.
                videoPreviewView.playTracker = videoPreviewView.createPlayTracker();
                if (videoPreviewView.playTracker != null) {
                    videoPreviewView.playTracker.setAutoPlay(videoPreviewView.item.autoPlay);
                    videoPreviewView.playTracker.setFpn(ReportParamsManager.getInstance().lastCpn);
                    videoPreviewView.playTracker.setFpid(ReportParamsManager.getInstance().lastCpid);
                    videoPreviewView.playTracker.bindPlayer(videoPreviewView.videoPlayer);
                    videoPreviewView.playTracker.setCurrentVideoId(videoPreviewView.item.videoId);
                    videoPreviewView.playTracker.setChannelFpa(videoPreviewView.item.moduleId);
                    videoPreviewView.playTracker.setVideoUrlData(videoPreviewView.sourceEntity);
                    videoPreviewView.playTracker.setCurrentVideoUrlInfo(videoPreviewView.routeInfo);
                    videoPreviewView.playTracker.setRealVideo(videoPreviewView.realVideo);
                    // On a first start, the tracker gets onStart both here and again just below;
                    // later starts only make the call below.
                    videoPreviewView.playTracker.onStart();
                }
                // The ticker starts after the tracker is assigned, so PlayerTickListener already
                // sees the tracker on the first tick.
                videoPreviewView.mPlayerTick.start();
            } else {
                videoPreviewView.mPlayerTick.resume();
            }
            if (videoPreviewView.playTracker != null) {
                videoPreviewView.playTracker.onStart();
            }

            // Same parent-or-event-bus split as PauseListener, sending event 16 where
            // PauseListener sends 17.
            if (videoPreviewView.getParent() instanceof BannerCallback) {
                ((BannerCallback) videoPreviewView.getParent()).startPlay(videoPreviewView.item);
            } else {
                EventBusManager.notifyCommonEvent(new BannerRefreshEvent(16));
            }

        }
    }
}
