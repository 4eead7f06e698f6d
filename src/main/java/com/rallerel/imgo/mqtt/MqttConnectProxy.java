/*
 * Transport that performs the MQTT subscriptions that MqttConnectHelper forwards to it.
 */
package com.rallerel.imgo.mqtt;

import android.support.annotation.Nullable;

public interface MqttConnectProxy {
    void subscribeToMqtt(@Nullable String topic);
    void unSubscribeToMqtt(String topic);
}
