/*
 * Callback for the camera list request keyed by activityId: a successful LiveCameraListEntity is
 * forwarded to the owning AudioSceneLiveRoomData with message code 4, which separates it from info
 * (2), star list (3) and config (10) results.
 */
package com.cyvenor.ui.audioroom.main.mvp.scene;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;

class AudioSceneLiveRoomData$4 extends ImgoHttpCallBack<LiveCameraListEntity>{

final AudioSceneLiveRoomData sceneData;

AudioSceneLiveRoomData$4(AudioSceneLiveRoomData sceneData) {
        this.sceneData = sceneData;
        }

@Override
public void previewCache(LiveCameraListEntity data) {
        handleCachedCameraList(data);
        }

@Override
public void success(LiveCameraListEntity data) {
        dispatchCameraList(data);
        }

public void handleCachedCameraList(LiveCameraListEntity data) {

        }

public void dispatchCameraList(LiveCameraListEntity data) {
        sceneData.sendMessage(4, data);
        }
        }
