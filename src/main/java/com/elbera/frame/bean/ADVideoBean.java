/*
 * Holds a full-screen video ad: a play count, a duration, a screen orientation code and the video
 * URL. Each comes from a parser helper or is read from a Parcel after the base fields.
 */
package com.elbera.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.helper.IADAppParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;

/**
 * 全屏广告对象
 */
public class ADVideoBean extends ADBaseBeanImp{

    private int playCount;
    private int videoDuration;
    private int screenOrientation;
    private String url;

    public ADVideoBean(){
        super();
    }

    public ADVideoBean(Parcel in) {
        super(in);
        playCount = in.readInt();
        videoDuration = in.readInt();
        screenOrientation = in.readInt();
        url = in.readString();
    }

    @Override
    public int getVideoPlayCount() {
        return playCount;
    }

    /**
     * The getter keeps the spelling the helper interface uses; parse calls the same name on the
     * helper.
     */
    @Override
    public int getVidevideoDuration() {
        return videoDuration;
    }

    @Override
    public int getVideoOrientation() {
        return screenOrientation;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public ADAbsBean parse(Object data) {
        // parseDefault fills the shared fields first, then the four video values come from the
        // same helper, and this is returned so calls can be chained.
        IADAppParserHelper defaultParserHelper = (IADAppParserHelper)getParserHelper(data);
        parseDefault(defaultParserHelper);
        playCount = defaultParserHelper.getVideoPlayCount();
        videoDuration = defaultParserHelper.getVidevideoDuration();
        screenOrientation = defaultParserHelper.getVideoOrientation();
        url = defaultParserHelper.getUrl();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first, then playCount, videoDuration, screenOrientation and url:
        // three ints and then a string, in the exact order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeInt(playCount);
        dest.writeInt(videoDuration);
        dest.writeInt(screenOrientation);
        dest.writeString(url);
    }

    public static final Parcelable.Creator<ADVideoBean> CREATOR = new Parcelable.Creator<ADVideoBean>() {
        public ADVideoBean createFromParcel(Parcel in) {
            return new ADVideoBean(in);
        }

        public ADVideoBean[] newArray(int size) {
            return new ADVideoBean[size];
        }
    };

}
