package com.cyvenor.ui.liveroom.main.mvp.scene;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;

/**
 * What the live room's presenter (SceneLiveRoomPresenter) hands to the room's screens: the
 * play source, the live's info, its stars, its cameras and its configuration, on the main thread.
 */
public interface LiveSceneCallback {
    Activity getHostActivity();

    void callbackLiveSource(@Nullable LiveSourceEntity source);

    void callbackLiveInfo(@Nullable LiveInfoEntity info);

    void callbackStarList(@Nullable StarListEntity stars);

    void callbackCameraList(@Nullable LiveCameraListEntity cameras);

    void updateLiveConfig(@Nullable LiveConfigEntity config);

    void changeBarrage(boolean show);
}
