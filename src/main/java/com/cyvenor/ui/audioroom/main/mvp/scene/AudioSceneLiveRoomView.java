package com.cyvenor.ui.audioroom.main.mvp.scene;

import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;

/**
 * What the audio room's presenter (AudioSceneLiveRoomPresenter) hands to the room's screens: the
 * live room's callbacks (LiveSceneCallback) under the name the audio room uses.
 */
public interface AudioSceneLiveRoomView extends LiveSceneCallback {
}
