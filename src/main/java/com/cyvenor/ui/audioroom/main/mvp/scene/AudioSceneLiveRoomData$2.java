/*
 * Callback for the star list request keyed by cameraId: the StarListEntity from a successful
 * response is posted to the owning AudioSceneLiveRoomData as message 3, which keeps it apart from
 * the other room results.
 */
package com.cyvenor.ui.audioroom.main.mvp.scene;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.ui.liveroom.bean.StarListEntity;

class AudioSceneLiveRoomData$2 extends ImgoHttpCallBack<StarListEntity>{

final AudioSceneLiveRoomData sceneData;

AudioSceneLiveRoomData$2(AudioSceneLiveRoomData sceneData) {
        this.sceneData = sceneData;
        }

@Override
public void previewCache(StarListEntity data) {
        handleCachedStarList(data);
        }

@Override
public void success(StarListEntity data) {
        dispatchStarList(data);
        }

public void handleCachedStarList(StarListEntity data) {

        }

public void dispatchStarList(StarListEntity data) {
        sceneData.sendMessage(3, data);
        }
        }
