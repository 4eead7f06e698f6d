/*
 * Message model with public string fields such as topic and msg_type, plus a DataJson payload
 * whose live_float is a Data holding req_rand.
 */
package com.cyvenor.mqtt.bean;

import com.rallerel.imgo.entity.JsonEntity;

public class MqttLiveAdEntity extends JsonEntity {

    public String ab_rage;
    public String src;
    public String topic;
    public String msg_type;
    public String platform;
    public DataJson data;

    public static class DataJson extends JsonEntity {

        public String protocol;
        public Data live_float;
        public String extra;

    }

    public static class Data extends JsonEntity {

        public String req_rand;
    }
}
