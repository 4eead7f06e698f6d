/*
 * JSON-mapped response whose data field holds one MqttProtocolController.WordNews message;
 * toString prints it inside a labelled wrapper.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.ui.liveroom.mqtt.MqttProtocolController;

public class HotChatEntity extends JsonEntity {

    public MqttProtocolController.WordNews data;

    @Override
    public String toString() {
        return "HotChatEntity{" +
                "data=" + data +
                '}';
    }
}
