/*
 * Holds whether a header is shown, plus the avatar and user name for it, and carries them through
 * a Parcel.
 */
package com.teltenix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HeadInfo implements Parcelable {
    private boolean isShowHead;//是否展示头部

    public boolean isShowHead() {
        return isShowHead;
    }

    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }

    public String getUserAvater() {
        return userAvater;
    }

    public void setUserAvater(String userAvater) {
        this.userAvater = userAvater;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String userAvater;//头像
    private String userName;//用户名

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte (1 or 0), then the avatar, then the name. The Parcel
        // constructor must read in this same order or the fields shift.
        dest.writeByte(this.isShowHead ? (byte) 1 : (byte) 0);
        dest.writeString(this.userAvater);
        dest.writeString(this.userName);
    }

    public HeadInfo() {
    }

    protected HeadInfo(Parcel in) {
        // Any non-zero byte reads back as true.
        this.isShowHead = in.readByte() != 0;
        this.userAvater = in.readString();
        this.userName = in.readString();
    }

    /**
     * Rebuilds each instance through the Parcel constructor.
     */
    public static final Creator<HeadInfo> CREATOR = new Creator<HeadInfo>() {
        @Override
        public HeadInfo createFromParcel(Parcel source) {
            return new HeadInfo(source);
        }

        @Override
        public HeadInfo[] newArray(int size) {
            return new HeadInfo[size];
        }
    };
}
