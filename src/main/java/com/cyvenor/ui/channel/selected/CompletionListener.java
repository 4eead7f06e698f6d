/*
 * Handles the end of playback for a VideoPreviewView. It stops the tick timer and drops
 * keep-screen-on. The five listed error types are retried through retrySecondLevel. Any other
 * value counts as a normal end: the position resets, then the video replays or ends, followed by
 * handError and tracker completion.
 */
package com.cyvenor.ui.channel.selected;

import android.app.Activity;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.media.widget.IVideoView;

class CompletionListener implements IVideoView.OnCompletionListener {
    final VideoPreviewView videoPreviewView;

    CompletionListener(VideoPreviewView videoPreviewView) {
        this.videoPreviewView = videoPreviewView;
    }

    @Override
    public void onCompletion(int errorType, int errorCode) {
        // mPlayerTick can be null here, so its stop is guarded.
        if(videoPreviewView.mPlayerTick!=null){
         videoPreviewView.mPlayerTick.stop();//播放结束，时间上报timer停止。
        }

        if(videoPreviewView.mContext instanceof Activity)
            ScreenUtil.quitKeepScreenOn((Activity) videoPreviewView.mContext);

        // 当视频不是标准的播放过完时，需要重新走
        if (errorType == 30011
                || errorType == 30020
                || errorType == 30030
                || errorType == 30031
                || errorType == 30032) {
            // Any errorType outside these five takes the else branch, including a normal finish.
            videoPreviewView.log("异常结束，重试二层");
            videoPreviewView.retrySecondLevel(errorType, errorCode);
        } else {
            // Removing the id from playedVideos and zeroing currentPosition make the next play of
            // this item start from the beginning.
            videoPreviewView.playedVideos.remove(videoPreviewView.item.videoId);
            videoPreviewView.currentPosition = 0;
            if (videoPreviewView.autoReplay) {
                LogUtil.d("VideoPreviewView", "onCompletion and autoreplay");
                videoPreviewView.videoPlayer.start();
            } else {
                videoPreviewView.onVideoEnd();
            }
            // handError runs on both the replay and the end path, after that path is triggered.
            videoPreviewView.handError();
            if (videoPreviewView.playTracker != null) {
                videoPreviewView.playTracker.onPlayCompletion();
            }

        }
    }
}
