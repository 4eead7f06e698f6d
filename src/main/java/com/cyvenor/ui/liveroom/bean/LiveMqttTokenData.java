/*
 * Holds MQTT connection data and can pass between Android components as a Parcelable. The data
 * covers account, client id, password, ping, retry count and interval, topic, and an address and
 * port. The constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * joins the two.
 */
package com.cyvenor.ui.liveroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.rallerel.imgo.entity.JsonEntity;

public class LiveMqttTokenData extends JsonEntity implements Parcelable {
    private static final long serialVersionUID = -2384585766175096627L;
    public String account;
    public String clientId;
    public String password;
    public int ping;
    public int tryCount;
    public String topic;
    public String syringe_addr;
    public int syringe_port;
    public int c;
    public int tryInterval;

    /**
     * topic is read after ping and before tryCount, matching the write order rather than the field
     * order. Any change to one side must be made the same way on the other, or values land in the
     * wrong fields.
     */
    LiveMqttTokenData(Parcel in) {
        account = in.readString();
        clientId = in.readString();
        password = in.readString();
        ping = in.readInt();
        topic = in.readString();
        tryCount = in.readInt();
        syringe_addr = in.readString();
        syringe_port = in.readInt();
        c = in.readInt();
        tryInterval = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(clientId);
        dest.writeString(password);
        dest.writeInt(ping);
        dest.writeString(topic);
        dest.writeInt(tryCount);
        dest.writeString(syringe_addr);
        dest.writeInt(syringe_port);
        dest.writeInt(c);
        dest.writeInt(tryInterval);
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveMqttTokenData> CREATOR = new Creator<LiveMqttTokenData>() {
        @Override
        public LiveMqttTokenData createFromParcel(Parcel in) {
            return new LiveMqttTokenData(in);
        }

        @Override
        public LiveMqttTokenData[] newArray(int size) {
            return new LiveMqttTokenData[size];
        }
    };
}
