/*
 * Handles "ad_push" messages. When the current screen is a live room and the entity carries a
 * floating-image entry, it passes that entry's req_rand to the live room's updateRemote.
 */
package com.cyvenor.mqtt;

import android.support.annotation.NonNull;

import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mqtt.bean.MqttLiveAdEntity;
import com.cyvenor.ui.liveroom.main.LiveRoomActivity;

public class LiveAdProcess extends AbstractMqttProcess<MqttLiveAdEntity> {
    LiveAdProcess(AbstractMqttProcess nextProcess) {
        super(nextProcess);
    }

    @Override
    @WithTryCatchRuntime
    void handler(MqttLiveAdEntity mqttLiveAdEntity, @NonNull RootActivity activity) {
        // For any other activity type, the push is still consumed here and never forwarded down
        // the chain.
        if (activity instanceof LiveRoomActivity) {
            if (mqttLiveAdEntity != null && mqttLiveAdEntity.data != null) {
                if (mqttLiveAdEntity.data.live_float != null) {//直播间悬浮图片
                    ((LiveRoomActivity) activity).updateRemote(mqttLiveAdEntity.data.live_float.req_rand);
                }
            }
        }
    }

    @Override
    String getTopic() {
        return "ad_push";
    }
}
