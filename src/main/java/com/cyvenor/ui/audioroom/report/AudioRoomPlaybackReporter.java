package com.cyvenor.ui.audioroom.report;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.report.LiveDialog;
import com.rallerel.player.widget.ImgoPlayer;

/**
 * The play session of the audio room's player: the live room's (LiveDialog) under the names the
 * audio room uses.
 */
public class AudioRoomPlaybackReporter extends LiveDialog {

    public AudioRoomPlaybackReporter(@NonNull ImgoPlayer player) {
        super(player);
    }

    public void updateLiveInfo(@Nullable LiveInfoEntity info) {
        setLiveInfo(info);
    }

    public void updatePlaySource(@Nullable LiveItemSourceEntity source) {
        setItemSource(source);
    }

    /** Another camera was chosen: its stream comes with the next play source. */
    public void onSwitchCamera() {
        setItemSource(null);
    }
}
