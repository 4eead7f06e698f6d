/*
 * Toggles mute on click. The choice is saved asynchronously under a preferences key, and the
 * button's selected state and the player volume are set to match.
 */
package com.cyvenor.ui.channel.selected;

import android.view.View;

import com.rallerel.imgo.util.PreferencesUtil;

class MuteClickListener implements View.OnClickListener {
    final VideoPreviewView videoPreviewView;

    MuteClickListener(VideoPreviewView videoPreviewView) {
        this.videoPreviewView = videoPreviewView;
    }

    @Override
    public void onClick(View v) {
        // The new state comes from the button's current selection, not from isMute. For example, a
        // selected button gives isMute false, keeping the field and button in step.
        videoPreviewView.isMute = !videoPreviewView.muteButton.isSelected();
        PreferencesUtil.putBooleanAsync("sp_key_preview_mute", videoPreviewView.isMute);
        videoPreviewView.muteButton.setSelected(videoPreviewView.isMute);
        if (videoPreviewView.isMute) {
            videoPreviewView.videoPlayer.setVolume(0.0f, 0.0f);
        } else {
            // Unmuting restores currentVolume on both channels rather than full volume.
            videoPreviewView.videoPlayer.setVolume(videoPreviewView.currentVolume, videoPreviewView.currentVolume);
        }
    }
}
