/*
 * Player settings: player type, decode mode and async source switching, each an int copied through
 * a Parcel in the order they are declared.
 */
package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

public class MediaPlayerInfo implements Parcelable, JsonInterface {
    private static final long serialVersionUID = 5492350182532103587L;

    /**
     * A check such as mediaplayertype == TYPE_IMGO is true only when the value is 2; 0 does not
     * match.
     */
    public static final int TYPE_IMGO = 2;

    /**
     * mediaplayertype，播放器类型：0-androidsystemdefault;2-imgo
     */
    public int mediaplayertype;

    /**
     * 解码模式，0:sw,1:hw,2:hwnative
     */
    public int decodetype;

    /**
     * 切换码流时是否异步切换，1:异步切换, 0:默认同步切换
     */
    public int changeSourceAsync;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes mediaplayertype, decodetype, changeSourceAsync; the Parcel constructor reads them
     * back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mediaplayertype);
        dest.writeInt(this.decodetype);
        dest.writeInt(this.changeSourceAsync);
    }

    public MediaPlayerInfo() {
    }

    /**
     * There is no range check, so an unknown decodetype such as 5 is kept unchanged.
     */
    protected MediaPlayerInfo(Parcel in) {
        this.mediaplayertype = in.readInt();
        this.decodetype = in.readInt();
        this.changeSourceAsync = in.readInt();
    }

    public static final Creator<MediaPlayerInfo> CREATOR = new Creator<MediaPlayerInfo>() {
        @Override
        public MediaPlayerInfo createFromParcel(Parcel in) {
            return new MediaPlayerInfo(in);
        }

        @Override
        public MediaPlayerInfo[] newArray(int size) {
            return new MediaPlayerInfo[size];
        }
    };
}
