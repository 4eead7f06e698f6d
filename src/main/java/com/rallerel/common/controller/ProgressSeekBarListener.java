/*
 * Connects the progress slider to the panel's player. While the user drags, the time labels show
 * the position the slider points to, but the player is not moved. On release the player seeks
 * there, the progress and play/pause icon are refreshed and the default show timeout is restored.
 * Drag start sends 0x36ee80 to sendShowMessage and cancels progress message 2; release sends it
 * again.
 */
package com.rallerel.common.controller;

import android.widget.SeekBar;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerControlPanel panel;

    ProgressSeekBarListener(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
        if (fromuser) {
            long duration = panel.mPlayerControl.getDuration();
            // Progress is scaled to the duration in long arithmetic, so progress 250 of max 1000
            // with a duration of 60000 gives 15000.
            long newposition = (progress * duration) / seekbar.getMax();
            if (panel.tvCurrentPosition != null)
                panel.tvCurrentPosition.setText(panel.stringForTime((int) newposition));
            if (panel.tvDuration != null)
                panel.tvDuration.setText(panel.stringForTime((int) duration));
            if (panel.mOnVideoProgressChangeListener != null)
                panel.mOnVideoProgressChangeListener.onDragging(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        panel.sendShowMessage(0x36ee80);
        panel.mDragging = true;
        // Cancelling message 2 stops the periodic setProgress refresh from moving the slider while
        // the user holds it.
        panel.handler.removeMessages(2);
        if (panel.mOnVideoProgressChangeListener != null)
            panel.mOnVideoProgressChangeListener.onStartDrag();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        panel.mDragging = false;
        long duration = panel.mPlayerControl.getDuration();
        // This is the same scaling as during the drag, now used to seek the player.
        long newposition = (duration * seekbar.getProgress()) / seekbar.getMax();
        panel.mPlayerControl.seekTo((int) newposition);
        panel.setProgress();
        if (panel.ivPlayPause != null)
            panel.onPlayPauseIconClicking(!panel.mPlayerControl.isPlaying());
        panel.updatePausePlayIcon();
        panel.sendShowMessage(panel.defaultTimeout);
        // Restarts the progress refresh that onStartTrackingTouch cancelled.
        panel.handler.sendEmptyMessage(2);
        if (panel.mOnVideoProgressChangeListener != null)
            panel.mOnVideoProgressChangeListener.onStopDrag();
    }
}
