package com.cyvenor.mgmqtt;

/**
 * A page that listens to an MQTT topic of its own.
 */
public interface MqttTopicProvider {

    String getMqttTopic();
}
