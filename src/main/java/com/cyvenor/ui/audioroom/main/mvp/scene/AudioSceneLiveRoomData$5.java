/*
 * Receives the live config response for AudioSceneLiveRoomData and posts it to the scene as
 * message 10. Success and failure share code 10: success passes the parsed entity, while failure
 * first runs the base class failed handling, then passes whatever entity arrived, which may be
 * null, and logs the result and HTTP codes. Whoever handles message 10 must therefore accept a
 * null payload and cannot tell failure from success by the code alone.
 */
package com.cyvenor.ui.audioroom.main.mvp.scene;

import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;

class AudioSceneLiveRoomData$5 extends ImgoHttpCallBack<LiveConfigEntity> {

    final AudioSceneLiveRoomData sceneData;

    AudioSceneLiveRoomData$5(AudioSceneLiveRoomData sceneData) {
        this.sceneData = sceneData;
    }

    @Override
    public void previewCache(LiveConfigEntity data) {
        handleCachedConfig(data);
    }

    @Override
    public void success(LiveConfigEntity data) {
        dispatchConfig(data);
    }

    @Override
    public void failed(@Nullable LiveConfigEntity entity, int resultCode, int httpResponseCode, @Nullable String originMessage, @Nullable Throwable throwable) {
        handleConfigFailure(entity, resultCode, httpResponseCode, originMessage, throwable);
    }

    public void handleCachedConfig(LiveConfigEntity data) {

    }

    public void dispatchConfig(LiveConfigEntity data) {
        MLog.d("170","AudioSceneLiveRoomData","request requestLiveConfig success");
        sceneData.sendMessage(10, data);
    }

    public void handleConfigFailure(@Nullable LiveConfigEntity entity, int resultCode, int httpResponseCode, @Nullable String originMessage, @Nullable Throwable throwable) {
        super.failed(entity, resultCode, httpResponseCode, originMessage, throwable);
        sceneData.sendMessage(10, entity);
        MLog.d("170","AudioSceneLiveRoomData","request livesource fail  " + " << code " + resultCode + "  << httpcode " + httpResponseCode + " << throwable " + throwable);
    }
}
