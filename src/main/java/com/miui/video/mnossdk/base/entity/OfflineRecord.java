/*
 * Holds the offline-download state of one video on top of the shared record fields it inherits
 * from BaseRecord, and carries it between processes as a Parcelable or in serialized form. The
 * constructor fixes the record type to offline. Every instance therefore carries that type,
 * including one rebuilt by CREATOR, even though the type is never written to a parcel.
 * writeToParcel emits the inherited fields first and the offline fields after them. CREATOR reads
 * them back in exactly that order, using the matching read method for each slot. The parcel
 * carries no field names, so the two lists must always change together.
 */
package com.miui.video.mnossdk.base.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class OfflineRecord extends BaseRecord implements Serializable {
    protected static final long serialVersionUID = 1L;

    /*集数*/
    private int mEpisode = 0;

    /*开始离线的时间*/
    private long mOfflineStartTime = 0;

    /*完成离线的时间*/
    private long mOfflineEndTime = 0;

    /*离线状态*/
    private int mDownloadState = -1;

    /*离线已下载大小*/
    private long mDownloadSize = 0;

    /**
     * This is the only string among the offline fields, and it is written and read as a plain
     * string. A null therefore survives the parcel round trip, unlike a null mVideoUri.
     */
    private String mCoverUrlCurrent = null;
    /*需下载的文件的总大小*/
    private long mTotalFileSize = 0;

    /*离线进度*/
    private int mOfflineProgress = 0;

    /*视频的时长*/
    private int mDuration;

    /*播放进度*/
    private int mPlayedProgress;

    /**
     * The type is set here because CREATOR builds every instance through this constructor and
     * never reads a type from the parcel.
     */
    public OfflineRecord() {
        mRecordType = RecordType.RECORD_TYPE_OFFLINE;
    }

    public int getEpisode() {
        return mEpisode;
    }

    public void setEpisode(int mEpisode) {
        this.mEpisode = mEpisode;
    }

    public long getOfflineStartTime() {
        return mOfflineStartTime;
    }

    public void setOfflineStartTime(long mOfflineStartTime) {
        this.mOfflineStartTime = mOfflineStartTime;
    }

    public long getOfflineEndTime() {
        return mOfflineEndTime;
    }

    public void setOfflineEndTime(long mOfflineEndTime) {
        this.mOfflineEndTime = mOfflineEndTime;
    }


    /**
     * Returns -1 until a state is set, the same value as MnosDownloadStatus.UNKNOWM; the other
     * codes in that class run from 0 to 3.
     */
    public int getDownloadState() {
        return mDownloadState;
    }

    public void setDownloadState(int mDownloadState) {
        this.mDownloadState = mDownloadState;
    }

    public long getDownloadSize() {
        return mDownloadSize;
    }

    public void setDownloadSize(long mDownloadSize) {
        this.mDownloadSize = mDownloadSize;
    }

    public String getCoverUrlCurrent() {
        return mCoverUrlCurrent;
    }

    public void setCoverUrlCurrent(String mCoverUrlCurrent) {
        this.mCoverUrlCurrent = mCoverUrlCurrent;
    }

    public long getTotalFileSize() {
        return mTotalFileSize;
    }

    public void setTotalFileSize(long mTotalFileSize) {
        this.mTotalFileSize = mTotalFileSize;
    }

    public int getOfflineProgress() {
        return mOfflineProgress;
    }

    public void setOfflineProgress(int mOfflineProgress) {
        this.mOfflineProgress = mOfflineProgress;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public int getPlayedProgress() {
        return mPlayedProgress;
    }

    public void setPlayedProgress(int mPlayedProgress) {
        this.mPlayedProgress = mPlayedProgress;
    }

    @Override
    public String toString() {
        return "OfflineRecord{" +
                super.toString() +
                "mEpisode=" + mEpisode +
                ", mOfflineStartTime=" + mOfflineStartTime +
                ", mOfflineEndTime=" + mOfflineEndTime +
                ", mDownloadState=" + mDownloadState +
                ", mDownloadSize=" + mDownloadSize +
                ", mCoverUrlCurrent='" + mCoverUrlCurrent + '\'' +
                ", mTotalFileSize=" + mTotalFileSize +
                ", mOfflineProgress=" + mOfflineProgress +
                ", mDuration=" + mDuration +
                ", mPlayedProgress=" + mPlayedProgress +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors; only strings, numbers and one map are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // The inherited fields go first, and this sequence is the wire format that
        // createFromParcel mirrors slot by slot; the flag argument is ignored.
        dest.writeString(mPackageName);
        dest.writeString(mAppName);
        dest.writeString(mAppVersion);
        dest.writeString(mVideoName);
        dest.writeString(mVideoIdMd5);
        dest.writeString(mCoverUrlH);
        dest.writeString(mCoverUrlV);
        dest.writeString(mCategory);
        dest.writeString(mIntentAction);
        // A null Uri is written as an empty string because CREATOR parses whatever string it
        // reads. After the round trip, Uri.parse turns that into an empty Uri rather than null,
        // and MnosPartner.isNormalRecord rejects such a Uri as illegal.
        if (mVideoUri != null) {
            dest.writeString(mVideoUri.toString());
        } else {
            dest.writeString("");
        }
        dest.writeLong(mSaveTime);
        dest.writeMap(mExtraMap);
        // The offline fields follow in declaration order, and each is read back with the read
        // method of the same width (int, long or string).
        dest.writeInt(mEpisode);
        dest.writeLong(mOfflineStartTime);
        dest.writeLong(mOfflineEndTime);
        dest.writeInt(mDownloadState);
        dest.writeLong(mDownloadSize);
        dest.writeString(mCoverUrlCurrent);
        dest.writeLong(mTotalFileSize);
        dest.writeInt(mOfflineProgress);
        dest.writeInt(mDuration);
        dest.writeInt(mPlayedProgress);
    }

    /**
     * Android builds instances from a parcel through this public static field. A single read out
     * of step with writeToParcel would shift every later field into the wrong slot.
     */
    public static final Parcelable.Creator<OfflineRecord> CREATOR = new Parcelable.Creator<OfflineRecord>() {
        @Override
        public OfflineRecord createFromParcel(Parcel source) {
            OfflineRecord record = new OfflineRecord();
            record.setPackageName(source.readString());
            record.setAppName(source.readString());
            record.setAppVersion(source.readString());
            record.setVideoName(source.readString());
            record.setVideoIdMd5(source.readString());
            record.setCoverUrlH(source.readString());
            record.setCoverUrlV(source.readString());
            record.setCategory(source.readString());
            record.setIntentAction(source.readString());
            record.setVideoUri(Uri.parse(source.readString()));
            record.setSaveTime(source.readLong());
            record.setExtraMap(source.readHashMap(HashMap.class.getClassLoader()));
            record.setEpisode(source.readInt());
            record.setOfflineStartTime(source.readLong());
            record.setOfflineEndTime(source.readLong());
            record.setDownloadState(source.readInt());
            record.setDownloadSize(source.readLong());
            record.setCoverUrlCurrent(source.readString());
            record.setTotalFileSize(source.readLong());
            record.setOfflineProgress(source.readInt());
            record.setDuration(source.readInt());
            record.setPlayedProgress(source.readInt());
            return record;
        }

        @Override
        public OfflineRecord[] newArray(int size) {
            // Backs Parcelable array creation; the slots start out null.
            return new OfflineRecord[size];
        }
    };
}
