/*
 * Records a game-play session: a selected-user flag, a play count, the show-download and play
 * start times, the package entered, a recommendation score and a video quality. The class also
 * implements IADPlayGameHelper, so its getters match the ones parse calls on the helper. Values
 * move through a Parcel after the base-class fields.
 */
package com.elbera.frame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.helper.IADPlayGameHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;

public class ADPlayGameBean extends ADBaseBeanImp implements IADPlayGameHelper {


    private int isSelectUser; //是否精选用户
    private int playCount; //是否点击播放
    private long showDownloadTime; //显示下载到安装的时间
    private long playTime; //开始进入游戏的时间
    private String packageName; //进入游戏的包名
    private int score; //推荐得分

    private int videoQuality; //视频下载分辨率

    public ADPlayGameBean() {
        super();
    }

    /**
     * Builds a session directly from values and also sets the inherited id; score is not a
     * parameter, so it stays 0.
     */
    public ADPlayGameBean(long showDownloadTime, int isSelectUser, long playTime, String packageName, int playCount, String id, int videoQuality) {
        super();
        this.showDownloadTime = showDownloadTime;
        this.isSelectUser = isSelectUser;
        this.playTime = playTime;
        this.playCount = playCount;
        this.packageName = packageName;
        this.id = id;
        this.videoQuality = videoQuality;
    }

    /**
     * Ints and longs are interleaved here, and the order must match writeToParcel exactly:
     * isSelectUser, playCount, showDownloadTime, playTime, score, packageName, videoQuality. A
     * read of the wrong width would misalign everything after it.
     */
    public ADPlayGameBean(Parcel in) {
        super(in);
        isSelectUser = in.readInt();
        playCount = in.readInt();
        showDownloadTime = in.readLong();
        playTime = in.readLong();
        score = in.readInt();
        packageName = in.readString();
        videoQuality = in.readInt();
    }


    @Override
    public int getPlaySelectUser() {
        return isSelectUser;
    }

    @Override
    public int getPlayCount() {
        return playCount;
    }

    @Override
    public long getPlayShowDownloadTime() {
        return showDownloadTime;
    }

    @Override
    public long getPlayTime() {
        return playTime;
    }

    @Override
    public String getPlayPackageName() {
        return packageName;
    }

    @Override
    public int getPlayScore() {
        return score;
    }

    @Override
    public int getPlayVideoQuality() {
        return videoQuality;
    }

    @Override
    public ADAbsBean parse(Object data) {
        // Unlike the other beans, the helper is cast to IADPlayGameHelper rather than
        // IADAppParserHelper; a helper of any other type throws ClassCastException.
        IADPlayGameHelper defaultParserHelper = (IADPlayGameHelper) getParserHelper(data);
        parseDefault(defaultParserHelper);
        isSelectUser = defaultParserHelper.getPlaySelectUser();
        playCount = defaultParserHelper.getPlayCount();
        showDownloadTime = defaultParserHelper.getPlayShowDownloadTime();
        playTime = defaultParserHelper.getPlayTime();
        packageName = defaultParserHelper.getPlayPackageName();
        score = defaultParserHelper.getPlayScore();
        videoQuality = defaultParserHelper.getPlayVideoQuality();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class fields go first, so the Parcel constructor's super(in) reads them back before
        // these.
        super.writeToParcel(dest, flags);
        dest.writeInt(isSelectUser);
        dest.writeInt(playCount);
        dest.writeLong(showDownloadTime);
        dest.writeLong(playTime);
        dest.writeInt(score);
        dest.writeString(packageName);
        dest.writeInt(videoQuality);
    }

    public static final Parcelable.Creator<ADPlayGameBean> CREATOR = new Parcelable.Creator<ADPlayGameBean>() {
        public ADPlayGameBean createFromParcel(Parcel in) {
            return new ADPlayGameBean(in);
        }

        public ADPlayGameBean[] newArray(int size) {
            return new ADPlayGameBean[size];
        }
    };

}
