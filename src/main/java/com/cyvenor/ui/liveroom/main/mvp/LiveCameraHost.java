package com.cyvenor.ui.liveroom.main.mvp;

/**
 * A screen that hosts a live room and keeps the room's current camera id (SceneLiveFragment
 * tells it when the camera changes).
 */
public interface LiveCameraHost {

    void updateCpid(String cameraId);
}
