/*
 * Models the barrage push service's connection details, held under data beside the inherited error
 * fields: topic, client id, account and password, tryCount and tryInterval, syringe_addr and
 * syringe_port, and a ping value.
 */
package com.rallerel.common.widget.barrage.entity;

/**
 * 弹幕推送服务的 token 信息
 */
public class DanmakuTokenEntity extends JsonEntity
{
    public Data data;

    public static class Data
    {
        public String topic;
        public String clientId;
        public String account;
        public String password;
        public int c;
        public int tryCount;
        public int tryInterval;
        public String syringe_addr;
        public String syringe_port;
        public String ping;
    }
}
