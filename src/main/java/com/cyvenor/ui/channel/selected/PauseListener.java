/*
 * Reacts to a player pause. It stops the playback recorder if it had started and drops
 * keep-screen-on. It then tells the banner about the pause: directly when the parent is a
 * BannerCallback, otherwise through a BannerRefreshEvent on the event bus.
 */
package com.cyvenor.ui.channel.selected;

import android.app.Activity;

import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.media.widget.IVideoView;

import com.cyvenor.ui.channel.banner.BannerCallback;
import com.cyvenor.event.BannerRefreshEvent;

class PauseListener implements IVideoView.OnPauseListener {
    final VideoPreviewView videoPreviewView;

    PauseListener(VideoPreviewView videoPreviewView) {
        this.videoPreviewView = videoPreviewView;
    }

    @Override
    public void onPause() {
        // isHasStart guards the stop, so a recorder that never started is left alone.
        if (videoPreviewView.playbackRecorder != null && videoPreviewView.playbackRecorder.isHasStart()) {
            videoPreviewView.playbackRecorder.stop("", false);
        }
        if(videoPreviewView.mContext instanceof Activity)
            ScreenUtil.quitKeepScreenOn((Activity) videoPreviewView.mContext);

        // The parent callback takes priority; the bus event is only the fallback when the parent
        // is not a BannerCallback.
        if(videoPreviewView.getParent() instanceof BannerCallback){
            ((BannerCallback)videoPreviewView.getParent()).pasuePlay(videoPreviewView.item);
        }else{
            EventBusManager.notifyCommonEvent(new BannerRefreshEvent(17));
        }
    }
}
