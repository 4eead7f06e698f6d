/*
 * Handles the channel page's rain info response. A fresh success shows the red packet, a cached
 * preview is ignored, and a failure is passed to the base class and logged. Because the request
 * runs with caching on, only the success path can display anything. Before showing, it repeats the
 * holder's channel check with the id list captured at request time, then reports exposure on the
 * holder's stored rain object.
 */
package com.cyvenor.ui.ad;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.redpacket.entity.RedPacketRainMqttEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.selected.SelectedFragment;

class ChannelRpRainCallback extends ImgoHttpCallBack {
    final AdRedPacketHelper.ChannelAdRpRainHolder holder;
    final String channelId;

    ChannelRpRainCallback(AdRedPacketHelper.ChannelAdRpRainHolder holder, String channelId) {
        super();
        this.holder = holder;
        this.channelId = channelId;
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
        // A null entity casts to null without error, so failures with no body still reach the base
        // class.
        onFailedEntity((RedPacketRainMqttEntity) entity, what, extra, msg, cause);
    }

    public void onFailedEntity(@Nullable RedPacketRainMqttEntity entity, int what, int extra, @Nullable String msg, @Nullable Throwable cause) {
        super.failed(entity, what, extra, msg, cause);
        MLog.d("0", "AdRedPacketHelper", "channel onRprainTimeReach failed:" + msg);
    }

    private static void showRedPacket(ChannelRpRainCallback this_, RedPacketRainMqttEntity entity) {
        SelectedFragment selectedFragment = this_.holder.mRef.get();
        // If the user has moved to a channel outside the captured list, or the fragment is gone,
        // nothing is shown or logged.
        if (this_.holder.isChannelAllowed(selectedFragment, this_.channelId)) {
            IRedPacketManager rpManager = selectedFragment.getRedPacketManager();
            FragmentActivity ac = selectedFragment.getActivity();
            // Skips when a packet is already on screen or when the hosting activity is not a
            // RootActivity, because showRedpacket takes a RootActivity.
            if (entity != null && rpManager != null && !rpManager.isRedPacketState() && (ac instanceof RootActivity)) {
                rpManager.showRedpacket((RootActivity) ac, entity);
                if (this_.holder.rainObject != null) {
                    this_.holder.rainObject.onExpose();
                }
            }
            // Logged whenever the channel check passes, even if no packet was shown.
            MLog.d("0", "AdRedPacketHelper", "channel onRprainTimeReach success:" + entity);
        }
    }
}
