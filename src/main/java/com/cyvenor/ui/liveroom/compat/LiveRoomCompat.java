package com.cyvenor.ui.liveroom.compat;

import android.support.annotation.Nullable;

import com.rallerel.player.bean.ComplaintChoosenEntity;

import java.util.List;

/**
 * What the open live room shares with its parts and with the other comment screens: the room
 * (activity) and camera being watched, and the report reasons that the comment server lists.
 */
public final class LiveRoomCompat {

    @Nullable
    public static String mActivityId;
    @Nullable
    public static String mCameraId;
    @Nullable
    public static List<ComplaintChoosenEntity.Data.Choosen> complaintList;

    private LiveRoomCompat() {
    }
}
