/*
 * Turns every player error into a retry through retrySecondLevel, passing the code and extra
 * through unchanged.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.media.widget.IVideoView;

class ErrorListener implements IVideoView.OnErrorListener {
    final VideoPreviewView videoPreviewView;

    ErrorListener(VideoPreviewView videoPreviewView) {
        this.videoPreviewView = videoPreviewView;
    }

    @Override
    public boolean onError(int errorCode, int extra) {
        // 直接进行第二层调用吧
        videoPreviewView.log("播放出错，重试二层");
        // This is the same retry path that CompletionListener takes for its listed abnormal end
        // types.
        videoPreviewView.retrySecondLevel(errorCode, extra);
        return true;
    }
}
