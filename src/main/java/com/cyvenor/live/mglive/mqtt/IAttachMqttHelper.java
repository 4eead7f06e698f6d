/*
 * Single-method contract returning a MqttChatHelper from the object implementing it.
 */
package com.cyvenor.live.mglive.mqtt;

/**
 * 表示可以对外提供当前的mqtthelper
 */
public interface IAttachMqttHelper {
    MqttChatHelper getMqttHelper();
}
