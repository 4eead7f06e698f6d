/*
 * Handles the reply to the barrage API config request for a BarrageLayer. A success stores the
 * result in the ConfigManager singleton, then reads its flags back to drive the layer's setup. A
 * failure or a cancellation resets the stored config to null. The success path depends on storing
 * the result before any flag is read.
 */
package com.rallerel.player.barrage.layer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpResponseObject;

class ApiConfigCallback extends ImgoHttpCallBack<BarrageApiConfigEntity> {
    final BarrageLayer layer;

    ApiConfigCallback(BarrageLayer layer) {
        super();
        this.layer = layer;
    }

    @WithTryCatchRuntime
    @Override
    public void previewCache(BarrageApiConfigEntity resultData) {
        // do nothing
    }

    @WithTryCatchRuntime
    @Override
    public void success(BarrageApiConfigEntity resultData) {
        // Must come first: every check below reads the flags from ConfigManager, not from
        // resultData, and resultData is stored as given even when it is null.
        ConfigManager.getInstance().setApiConfig(resultData);
        BarrageHelper.saveLog("BarrageLayer.requestApiConfig: success, isRendering=" + ConfigManager.getInstance().isRenderingBarrage()
                + ", isSupport=" + ConfigManager.getInstance().isSupportBarrage()
                + ", isApiMaskOn=" + SettingsManager.getInstance().isApiMaskOn());
        // Settings and danmaku configuration run only when barrage is reported as supported, and
        // they run before the switch is opened below.
        if (ConfigManager.getInstance().isSupportBarrage()) {
            layer.initSettings();
            layer.configDanmaku();
        }
        if (ConfigManager.getInstance().isRenderingBarrage()) {
            layer.onSwitchOpen();
        }
        // These two calls run on every success, whatever either flag says.
        layer.notifySwitchInitState();
        layer.downloadIndex();
    }

    @WithTryCatchRuntime
    @Override
    public void failed(@Nullable BarrageApiConfigEntity resultData, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
        BarrageHelper.saveLog("BarrageLayer.requestApiConfig: failed! code=" + code + ", info=" + info + ", e=" + e);
        ConfigManager.getInstance().setApiConfig(null);
    }

    @Override
    public void onCancelled(HttpResponseObject resultData, Object tag, Throwable exception) {
        BarrageHelper.saveLog("BarrageLayer.requestApiConfig: onCancelled!");
        // A cancelled request leaves the same cleared config as a failed one.
        ConfigManager.getInstance().setApiConfig(null);
    }
}
