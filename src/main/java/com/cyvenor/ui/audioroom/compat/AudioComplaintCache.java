package com.cyvenor.ui.audioroom.compat;

import android.support.annotation.Nullable;

import com.rallerel.player.bean.ComplaintChoosenEntity;

import java.util.List;

/**
 * What the open audio room shares with its parts (the audio room's LiveRoomCompat): the room
 * (activity) and camera being listened to, and the report reasons that the comment server lists,
 * kept once fetched.
 */
public final class AudioComplaintCache {

    @Nullable
    public static String mActivityId;
    @Nullable
    public static String mCameraId;
    @Nullable
    public static List<ComplaintChoosenEntity.Data.Choosen> reportOptions;

    private AudioComplaintCache() {
    }
}
