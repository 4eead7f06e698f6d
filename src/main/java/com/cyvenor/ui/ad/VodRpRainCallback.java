/*
 * Handles the player page's rain info response in the same way as the channel callback. Display
 * depends on the activity being alive and resumed instead of on a channel list. A cached preview
 * is ignored, a failure goes to the base class and is logged, and a shown packet reports exposure
 * on the holder's stored rain object.
 */
package com.cyvenor.ui.ad;

import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.redpacket.entity.RedPacketRainMqttEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.player.VodPlayerPageActivity;

class VodRpRainCallback extends ImgoHttpCallBack {
    final AdRedPacketHelper.VodAdRpRainHolder holder;

    VodRpRainCallback(AdRedPacketHelper.VodAdRpRainHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void success(Object entity) {
        // The response must be a RedPacketRainMqttEntity; any other type throws ClassCastException
        // here.
        success((RedPacketRainMqttEntity) entity);
    }

    @WithTryCatchRuntime
    public void success(RedPacketRainMqttEntity entity) {
        showRedPacket(this, entity);
    }

    @Override
    public void previewCache(Object entity) {
        onPreviewEntity((RedPacketRainMqttEntity) entity);
    }

    /**
     * Left empty, so a cached response never shows a packet.
     */
    public void onPreviewEntity(RedPacketRainMqttEntity entity) {
    }

    @Override
    public void failed(@Nullable Object entity, int what, int extra, @Nullable String msg, @Nullable Throwable cause) {
        onFailedEntity((RedPacketRainMqttEntity) entity, what, extra, msg, cause);
    }

    public void onFailedEntity(@Nullable RedPacketRainMqttEntity entity, int what, int extra, @Nullable String msg, @Nullable Throwable cause) {
        super.failed(entity, what, extra, msg, cause);
        MLog.d("0", "AdRedPacketHelper", "vod requestRpRain failed:" + msg);
    }

    private static void showRedPacket(VodRpRainCallback this_, RedPacketRainMqttEntity entity) {
        VodPlayerPageActivity ac = this_.holder.mRef.get();
        // The activity may have finished or paused between the request and the response, so its
        // state is checked again here.
        if (entity != null && ac != null && !ac.isFinishing() && !ac.isDestroyed()) {
            VodPlayerPageActivity vodPlayerPageActivity = ac;
            if (vodPlayerPageActivity.isOnResumed) {
                IRedPacketManager redPacketManager = ac.getRedPacketManager();
                // Does nothing if the manager is missing or a packet is already showing.
                if (redPacketManager != null && !redPacketManager.isRedPacketState()) {
                    redPacketManager.showRedpacket(ac, entity);
                    if (this_.holder.rainObject != null) {
                        this_.holder.rainObject.onExpose();
                    }
                }
                // Logged while the page is resumed, even when no packet was shown; nothing is
                // logged when the page is paused.
                MLog.d("0", "AdRedPacketHelper", "vod requestRpRain success:" + entity);
            }
        }
    }
}
