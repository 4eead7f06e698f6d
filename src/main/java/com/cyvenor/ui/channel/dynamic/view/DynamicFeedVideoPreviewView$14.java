/*
 * Maps seek bar drags to player positions for the preview. While the user drags, the time labels
 * follow the thumb; on release the video seeks, restarts and schedules its controls to hide. The
 * video id at drag start is kept, so a release after the preview has changed does nothing.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.text.TextUtils;
import android.widget.SeekBar;

import com.rallerel.player.utils.PlayerUtil;

class DynamicFeedVideoPreviewView$14 implements SeekBar.OnSeekBarChangeListener {
    private String trackedVideoId;
    final DynamicFeedVideoPreviewView view;

    DynamicFeedVideoPreviewView$14(DynamicFeedVideoPreviewView view) {
        this.view = view;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Drops every pending callback and message on controlHandler for the length of the drag.
        view.controlHandler.removeCallbacksAndMessages(null);
        // Remember which video the drag started on, so a seek is not applied to another one.
        if (view.previewData != null) {
            trackedVideoId = view.previewData.videoId;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (view.previewData != null
                && TextUtils.equals(trackedVideoId, view.previewData.videoId)) {
            long duration = (long)view.videoView.getDuration();
            // The math is done in long: a duration of 3,600,000 ms at progress 1000 of 1000 gives
            // a product beyond int range, yet the result of 3,600,000 fits the int cast.
            view.videoView.seekTo((int) ((duration * ((long) seekBar.getProgress())) / ((long) seekBar.getMax())));
            view.videoView.start();
            view.hideControlWithDelay();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            long duration = (long)view.videoView.getDuration();
            long newPosition = (duration * ((long) progress)) / ((long) seekBar.getMax());
            if (view.currentTimeView != null) {
                view.currentTimeView.setText(PlayerUtil.stringForTime((int) newPosition));
            }
            view.mDuration = PlayerUtil.stringForTime((int) duration);
            if (view.durationView != null) {
                view.durationView.setText(view.mDuration);
            }
        }
    }
}
