/*
 * Drives seeking from the preview's seek bar. A touch start cancels pending control-handler
 * messages and remembers the current video id, and dragging updates both time labels. A release
 * seeks and restarts only if the same video is still shown and playing. Every release also puts
 * the owner into PreviewManager.
 */
package com.cyvenor.ui.channel.selected;

import android.text.TextUtils;
import android.widget.SeekBar;

import com.rallerel.player.utils.PlayerUtil;

class FeedImageVideoPreviewView$14 implements SeekBar.OnSeekBarChangeListener {
    /**
     * Video id captured when a drag starts; it stays null if videoInfo was null then.
     */
    private String trackedVideoId;

    final /* synthetic */ FeedImageVideoPreviewView owner;
    FeedImageVideoPreviewView$14(FeedImageVideoPreviewView feedImageVideoPreviewView) {
        this.owner = feedImageVideoPreviewView;
    }


    /**
     * 图片视频拖动时进度的处理；拖动结束后跳转到目标进度并播放
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.controlHandler.removeCallbacksAndMessages(null);//去掉拖动时自动隐藏的MessageQueue
        if (owner.videoInfo != null) {
            trackedVideoId = owner.videoInfo.videoId; // 简单处理卫视频vid是否一致
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
        if (fromuser) {
            long duration = owner.videoView.getDuration();
            // Worked example: duration 120000, progress 250 and max 1000 give 30000; a max of 0
            // would divide by zero.
            long newposition = (duration * progress) / seekBar.getMax();
            //seekbar head timer
            if (owner.currentTimeView != null) {
                owner.currentTimeView.setText(PlayerUtil.stringForTime((int) newposition));
            }
            //seekbar end timer
            if (owner.totalTimeView != null) {
                owner.totalTimeView.setText(PlayerUtil.stringForTime((int) duration));
            }

        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 此判断很有用，当拖动一个视频时，data resource变成许多类型，只要photoinfo变了，那需不能继续拖动下一个
        if (owner.videoInfo != null && TextUtils.equals(trackedVideoId, owner.videoInfo.videoId)) {
            if (owner.isPlaying) {
                long duration = owner.videoView.getDuration();
                long newposition = (duration * seekBar.getProgress()) / seekBar.getMax();
                owner.videoView.seekTo((int) newposition);
                owner.videoView.start();
                owner.hideControlWithDelay();
            }
        }
        // Runs on every release, even when the seek was skipped.
        FeedImageVideoPreviewView.PreviewManager.put(owner);
    }
}
