/*
 * Carries the fields of a splash ad: impression and click tracking, the media file, landing-page
 * type and addresses, a detail page, an update address, display duration and backup addresses. It
 * passes them through a Parcel.
 */
package com.teltenix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VASTBootModel implements Parcelable {

    /**
     * A new model starts with an empty impression list and empty strings for clickTracking and
     * mediaFile. The other lists stay null until set.
     */
    public List<String> impression = new ArrayList<String>();
    public String clickTracking = "";
    public List<String> click;
    public String mediaFile = "";
    public String jump_type; //落地页类型
    public List<String> jump_val; //落地页地址
    public String pageUrl; //跳转详情页链接
    public String update_url; //更新地址
    public int    duration;       //开屏显示时长
    public List<String> backup_url;//广告备份地址
    public String jumpKind;
    public String jumpId;
    public String childId;

    public VASTBootModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. That order differs from the
     * field declarations, so both methods must change together when a field is added.
     */
    protected VASTBootModel(Parcel in) {
        this.impression = in.createStringArrayList();
        this.clickTracking = in.readString();
        this.mediaFile = in.readString();
        this.click = in.createStringArrayList();
        this.jumpKind = in.readString();
        this.jumpId = in.readString();
        this.childId = in.readString();
        this.pageUrl = in.readString();
        this.jump_type = in.readString();
        this.jump_val = in.createStringArrayList();
        this.update_url = in.readString();
        this.duration = in.readInt();
        this.backup_url = in.createStringArrayList();
    }

    @Override
    public String toString() {
        // The text leaves out jumpKind, jumpId, childId and pageUrl.
        return "VASTBootModel{" +
                "impression=" + impression +
                ", clickTracking='" + clickTracking + '\'' +
                ", mediaFile='" + mediaFile + '\'' +
                ", click=" + click +
                ", jump_type='" + jump_type + '\'' +
                ", jump_val=" + jump_val +
                ", update_url='" + update_url + '\'' +
                ", duration=" + duration +
                ",backupUrl="+backup_url+
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList marks a null list, and createStringArrayList reads it back as null, not
        // as an empty list.
        dest.writeStringList(this.impression);
        dest.writeString(this.clickTracking);
        dest.writeString(this.mediaFile);
        dest.writeStringList(this.click);
        dest.writeString(this.jumpKind);
        dest.writeString(this.jumpId);
        dest.writeString(this.childId);
        dest.writeString(this.pageUrl);
        dest.writeString(this.jump_type);
        dest.writeStringList(this.jump_val);
        dest.writeString(this.update_url);
        dest.writeInt(this.duration);
        dest.writeStringList(this.backup_url);
    }

    public static final Creator<VASTBootModel> CREATOR = new Creator<VASTBootModel>() {
        @Override
        public VASTBootModel createFromParcel(Parcel source) {
            return new VASTBootModel(source);
        }

        @Override
        public VASTBootModel[] newArray(int size) {
            return new VASTBootModel[size];
        }
    };
}
