/*
 * JSON model of a barrage connection token response: a nested data object carries retry count and
 * interval, server address and port, topic, account credentials, ping value and client id.
 */
package com.rallerel.common.widget.barrage.entity;

import com.cyvenor.json.JsonInterface;

public class DanmakuTokenEntityBar extends BarJsonEntity {
    public Data data;
    public static class Data implements JsonInterface{
        public int tryCount;
        public int tryInterval;
        public String syringe_addr;
        public String syringe_port;
        public String topic;
        public String account;
        public String password;
        public String ping;
        public String clientId;
        public int c;
    }
}
