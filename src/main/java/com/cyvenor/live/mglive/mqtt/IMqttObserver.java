/*
 * Receives arrived MQTT messages and connection success; MqttChatHelper implements it.
 */
package com.cyvenor.live.mglive.mqtt;

import com.cyvenor.live.tools.data.mqtt.MqttResponseData;

public interface IMqttObserver {
    void arrivedMessage(MqttResponseData responseData);

    void connectionSuccess();
}
