package com.cyvenor.live.tools.data.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The live chat broker's answer to a token request: broker address and port, client id, account, password, topic and keep-alive (seconds).
 */
public class MqttTokenData implements IProguard, Parcelable {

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

    public MqttTokenData() {
    }

    protected MqttTokenData(Parcel in) {
        mSyringe_addr = in.readString();
        mSyringe_port = in.readInt();
        mClientId = in.readString();
        mAccount = in.readString();
        mPassword = in.readString();
        mTopic = in.readString();
        mPing = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSyringe_addr);
        dest.writeInt(mSyringe_port);
        dest.writeString(mClientId);
        dest.writeString(mAccount);
        dest.writeString(mPassword);
        dest.writeString(mTopic);
        dest.writeInt(mPing);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MqttTokenData> CREATOR = new Creator<MqttTokenData>() {
        @Override
        public MqttTokenData createFromParcel(Parcel in) {
            return new MqttTokenData(in);
        }

        @Override
        public MqttTokenData[] newArray(int size) {
            return new MqttTokenData[size];
        }
    };
}
