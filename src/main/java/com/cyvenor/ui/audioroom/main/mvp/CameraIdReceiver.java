package com.cyvenor.ui.audioroom.main.mvp;

/**
 * The audio room's screen, told when the room switches camera (the video room's LiveCameraHost).
 */
public interface CameraIdReceiver {

    void updateCameraId(String cameraId);
}
