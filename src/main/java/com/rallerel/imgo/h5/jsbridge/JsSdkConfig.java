package com.rallerel.imgo.h5.jsbridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * The JS bridge part of the configuration (ConfigData.jssdk): the newer bridge on or off (sdkv2),
 * the offline web packages on or off (webacc), and the hosts whose pages get the full user and
 * device info.
 */
public class JsSdkConfig implements Parcelable, JsonInterface {

    public int sdkv2;
    public int webacc;
    public List<String> whitelist;

    public JsSdkConfig() {
    }

    protected JsSdkConfig(Parcel in) {
        sdkv2 = in.readInt();
        webacc = in.readInt();
        whitelist = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sdkv2);
        dest.writeInt(webacc);
        dest.writeStringList(whitelist);
    }

    public static final Creator<JsSdkConfig> CREATOR = new Creator<JsSdkConfig>() {
        @Override
        public JsSdkConfig createFromParcel(Parcel in) {
            return new JsSdkConfig(in);
        }

        @Override
        public JsSdkConfig[] newArray(int size) {
            return new JsSdkConfig[size];
        }
    };
}
