package com.rallerel.imgo.mqtt;

import android.support.annotation.Nullable;

public interface IMqttProcessor {

    /**
     * nextProcessor may be null, so check it before forwarding anything to it.
     */
    void onMqttProcess(@Nullable String topic, @Nullable Object message, @Nullable IMqttProcessor nextProcessor);

    //    @param: topic MQTT 消息 topic
    //    @param: message MQTT 消息体
    //    @desc: IMqttProcessor 是否满足处理该topic 消息的能力
    boolean shouldProcess(@Nullable String topic, @Nullable Object message);

}
