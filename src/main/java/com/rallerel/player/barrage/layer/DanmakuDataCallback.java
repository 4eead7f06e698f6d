/*
 * Receives the danmaku data reply for a BarrageLayer but only logs when the entity or its data is
 * missing; no data is handed to the layer.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * description ： 弹幕网络请求Callback
 */
class DanmakuDataCallback extends ImgoHttpCallBack<MgtvDanmakusEntity> {
    final BarrageLayer layer;

    DanmakuDataCallback(BarrageLayer layer) {
        super();
        this.layer = layer;
    }

    @WithTryCatchRuntime
    @Override
    public void previewCache(MgtvDanmakusEntity entity) {
        // do nothing
    }

    @Override
    public void success(MgtvDanmakusEntity entity) {
        // A non-empty result does nothing further here, and the cached preview is ignored too.
        if (entity == null || entity.data == null) {
            BarrageHelper.saveLog("BarrageLayer.success: no barrage data!");
        }
    }
}
