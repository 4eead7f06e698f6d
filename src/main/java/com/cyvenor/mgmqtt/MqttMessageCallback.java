package com.cyvenor.mgmqtt;

import android.support.annotation.Nullable;

/**
 * Receives the messages of one MQTT module, or hears that one could not be read.
 */
public interface MqttMessageCallback<T> {

    void onSuccess(@Nullable String topic, @Nullable T data);

    void onFail(@Nullable String topic);
}
