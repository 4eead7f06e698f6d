package com.cyvenor.live.tools.data.mqtt;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The live chat broker's answer to a token request: broker address and port, client id, account, password, topic and keep-alive (seconds).
 */
public class MqttTokenData implements IProguard {

    @JSONField(name = "syringe_addr")
    private String mSyringe_addr;
    @JSONField(name = "syringe_port")
    private int mSyringe_port;
    @JSONField(name = "clientId")
    private String mClientId;
    @JSONField(name = "account")
    private String mAccount;
    @JSONField(name = "password")
    private String mPassword;
    @JSONField(name = "topic")
    private String mTopic;
    @JSONField(name = "ping")
    private int mPing;

    public String getSyringe_addr() {
        return mSyringe_addr;
    }

    public void setSyringe_addr(String syringe_addr) {
        mSyringe_addr = syringe_addr;
    }

    public int getSyringe_port() {
        return mSyringe_port;
    }

    public void setSyringe_port(int syringe_port) {
        mSyringe_port = syringe_port;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getTopic() {
        return mTopic;
    }

    public void setTopic(String topic) {
        mTopic = topic;
    }

    public int getPing() {
        return mPing;
    }

    public void setPing(int ping) {
        mPing = ping;
    }
}
