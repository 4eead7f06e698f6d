package com.rallerel.imgo.global;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.task.http.host.HostConfig;

import java.io.Serializable;

/**
 * Base of the app configuration that the server sends (com.cyvenor.config.ConfigData adds its
 * fields). n_netRetry holds the backup hosts of each API host.
 */
public class BaseConfigData implements Parcelable, Serializable {

    public HostConfig n_netRetry;

    public BaseConfigData() {
    }

    protected BaseConfigData(Parcel in) {
        this.n_netRetry = (HostConfig) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.n_netRetry);
    }
}
