package com.cyvenor.mqtt;

import android.support.annotation.Nullable;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.redpacket.entity.RedPacketRainMqttEntity;

/**
 * Handles the second version of the red-packet rain ("rprainv2"): the rain is shown by the red
 * packet manager of the page, when the page has one.
 */
class ProcessWrapper extends AbstractMqttProcess<RedPacketRainMqttEntity> {

    ProcessWrapper(AbstractMqttProcess nextProcess) {
        super(nextProcess);
    }

    @Override
    void handler(RedPacketRainMqttEntity entity, @Nullable RootActivity activity) {
        IRedPacketManager manager = activity == null ? null : activity.getRedPacketManager();
        if (manager != null) {
            manager.showRedpacket(activity, entity);
        }
    }

    @Override
    String getTopic() {
        return "rprainv2";
    }
}
