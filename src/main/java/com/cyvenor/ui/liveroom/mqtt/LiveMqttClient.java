package com.cyvenor.ui.liveroom.mqtt;

import com.cyvenor.ui.liveroom.bean.LiveMqttTokenData;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * The live room's MQTT client: a paho client that keeps the token it was made from, so that a
 * retry or a disconnect knows the broker, client id and topic of the connection.
 */
public class LiveMqttClient extends MqttClient {
    private LiveMqttTokenData tokenData;

    public LiveMqttClient(String serverURI, String clientId, MqttClientPersistence persistence) throws MqttException {
        super(serverURI, clientId, persistence);
    }

    public LiveMqttTokenData getTokenData() {
        return tokenData;
    }

    public void setTokenData(LiveMqttTokenData tokenData) {
        this.tokenData = tokenData;
    }
}
