/*
 * Once the player is prepared, reports the event and starts playback only if the view is attached
 * and still on the prepared video, or in huge small video mode. It then reports the time elapsed
 * since prepareStartMillis.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.media.widget.IVideoView;
import com.rallerel.player.utils.UmengAnalytics;

class PreparedListener implements IVideoView.OnPreparedListener {
    final VideoPreviewView videoPreviewView;

    PreparedListener(VideoPreviewView videoPreviewView) {
        this.videoPreviewView = videoPreviewView;
    }

    @Override
    public void onPrepared() {
        if (videoPreviewView.routeInfo != null) {
            ChannelPlayReporter.reportPrepared(videoPreviewView.routeInfo.definition, false, videoPreviewView.realVideo);
        }
        // item is dereferenced only when currentVideoId is non-null; if the ids differ, the player
        // stays prepared but does not start.
        if (videoPreviewView.isAttach && ((videoPreviewView.currentVideoId != null && videoPreviewView.currentVideoId.equals(videoPreviewView.item.videoId)) || videoPreviewView.isHugeSmallVideoMode())) {
            videoPreviewView.videoPlayer.start();
        }
        // 以下代码时性能统计
        if (videoPreviewView.prepareStartMillis > 0) {
            long consume = System.currentTimeMillis() - videoPreviewView.prepareStartMillis;
            if (consume > 0) {
                UmengAnalytics.StartConsume.reportEventValue("ChannelAutoPlayer-3-Consume", (int) consume);
            }
            // Zeroing prepareStartMillis limits the metric to one report per recorded start; a
            // later onPrepared without a new start time skips it.
            videoPreviewView.prepareStartMillis = 0;
        }
    }
}
