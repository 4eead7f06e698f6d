/*
 * Callback for the live info request that AudioSceneLiveRoomData starts: a successful
 * LiveInfoEntity is posted to the owning scene data as message 2 through its sendMessage.
 */
package com.cyvenor.ui.audioroom.main.mvp.scene;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;

class AudioSceneLiveRoomData$1 extends ImgoHttpCallBack<LiveInfoEntity>{

/**
 * Scene data that receives the result message.
 */
final AudioSceneLiveRoomData sceneData;

AudioSceneLiveRoomData$1(AudioSceneLiveRoomData sceneData) {
        this.sceneData = sceneData;
        }

@Override
public void previewCache(LiveInfoEntity data) {
        handleCachedInfo(data);
        }

@Override
public void success(LiveInfoEntity data) {
        dispatchInfo(data);
        }

public void handleCachedInfo(LiveInfoEntity data) {

        }

public void dispatchInfo(LiveInfoEntity data) {
        sceneData.sendMessage(2, data);
        }

        }
