package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

/**
 * A native library the app has, posted with the start-up config request (PostData.models): its
 * name and the version in use, as the older so-update request posts them.
 */
public class PostDataModel implements Parcelable, JsonInterface {

    public String model;
    public int version;

    public PostDataModel() {
    }

    protected PostDataModel(Parcel in) {
        model = in.readString();
        version = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(model);
        dest.writeInt(version);
    }

    public static final Creator<PostDataModel> CREATOR = new Creator<PostDataModel>() {
        @Override
        public PostDataModel createFromParcel(Parcel in) {
            return new PostDataModel(in);
        }

        @Override
        public PostDataModel[] newArray(int size) {
            return new PostDataModel[size];
        }
    };
}
