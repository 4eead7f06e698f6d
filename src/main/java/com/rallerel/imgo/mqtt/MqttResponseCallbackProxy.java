/*
 * Callback for an MQTT response on a topic: success with a typed message, or failure.
 */
package com.rallerel.imgo.mqtt;

import android.support.annotation.Nullable;

public interface MqttResponseCallbackProxy<T> {

    void onSuccess(@Nullable String topic, @Nullable T message);

    void onFail(@Nullable String topic);
}
