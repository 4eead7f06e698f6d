/*
 * Share payload that can travel as JSON through Gson, through Java serialization, or through an
 * Android Parcel. The Parcel path carries only seven strings, written and read in the same fixed
 * order. As a result, mVideoInfo and mIsFullScreen come back null and false after a parcel round
 * trip. Only the four-argument constructor normalizes the title; setTitle stores it as given.
 */
package com.cyvenor.noah.datalib;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.toolslib.CommonUtils;

import java.io.Serializable;

public class ShareInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = -4530353571722039354L;

    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    @Expose
    @SerializedName("title")
    private String mTitle;

    @Expose
    @SerializedName("desc")
    private String mDes;

    @Expose
    @SerializedName("url")
    private String mShareUrl;

    @Expose
    @SerializedName("icon")
    private String mBitmap;

    @Expose
    @SerializedName("icon_mini")
    private String mBitmapMini;//压缩小图

    @Expose
    @SerializedName("video_info")
    private VideoInfo mVideoInfo;//分享用的视频信息

    @Expose
    @SerializedName("play_url")
    private String mVideoPlayUrl;//完整的视频地址

    @Expose
    @SerializedName("user_id")
    private String mUserId;

    private boolean mIsFullScreen;

    public ShareInfo(String title,
                     String des,
                     String shareUrl,
                     String bitmap){
        // Runs the title through CommonUtils.normalizeText, while the other three arguments are
        // stored unchanged.
        this.mTitle = CommonUtils.normalizeText(title);
        this.mDes = des;
        this.mShareUrl = shareUrl;
        this.mBitmap = bitmap;
    }

    public ShareInfo(){

    }

    /**
     * The read order must match writeToParcel exactly, because Parcel strings are read by
     * position. Swapping two lines here would put each value into the other field.
     */
    protected ShareInfo(Parcel in) {
        mTitle = in.readString();
        mDes = in.readString();
        mShareUrl = in.readString();
        mBitmap = in.readString();
        mBitmapMini = in.readString();
        mUserId = in.readString();
        mVideoPlayUrl = in.readString();
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public String getTitle() {
        return mTitle;
    }


    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getDes() {
        return mDes;
    }

    public void setDes(String mDes) {
        this.mDes = mDes;
    }

    public String getBitmap() {
        return mBitmap;
    }

    public void setBitmap(String mBitmap) {
        this.mBitmap = mBitmap;
    }

    public VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public void setVideoInfo(VideoInfo mVideoInfo) {
        this.mVideoInfo = mVideoInfo;
    }

    public String getmBitmapMini() {
        return mBitmapMini;
    }

    public void setmBitmapMini(String mBitmapMini) {
        this.mBitmapMini = mBitmapMini;
    }

    public void setVideoPlayUrl(String videoPlayUrl) {
        this.mVideoPlayUrl = videoPlayUrl;
    }

    public String getVideoPlayUrl() {
        return mVideoPlayUrl;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        mIsFullScreen = fullScreen;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: title, description, share URL, icon, mini icon, user id, play URL.
        dest.writeString(mTitle);
        dest.writeString(mDes);
        dest.writeString(mShareUrl);
        dest.writeString(mBitmap);
        dest.writeString(mBitmapMini);
        dest.writeString(mUserId);
        dest.writeString(mVideoPlayUrl);
    }
}
