/*
 * Gson-mapped details of one category, mixing music fields such as aid and sourcePlatform with
 * video-style fields such as cover, duration, title, author and owner. Every field is private with
 * @SerializedName naming its JSON key, and each accessor only reads or writes its field with no
 * conversion or checks, so values come back exactly as parsed or set.
 */
package com.cyvenor.noah.datalib.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 分类信息
 */

public class CategoryInfo {

    @Expose
    @SerializedName("ownerId")
    private String mOwnerId;
    @Expose
    @SerializedName("mid")
    private String mMid;//分类ID
    /**
     * An int, unlike the string mMid beside it; a JSON value that is not a whole number makes Gson
     * fail to parse this object.
     */
    @Expose
    @SerializedName("aid")
    private int mAid;//分类ID--音乐分类ID
    @Expose
    @SerializedName("name")
    private String mName;
    @Expose
    @SerializedName("cover")
    private String mCover;//封面图
    @Expose
    @SerializedName("url")
    private String mUrl;//封面图
    /**
     * Whole seconds, so 95 means one minute 35 seconds.
     */
    @Expose
    @SerializedName("duration")
    private int mDurationSec; //视频时长（单位：秒）
    @Expose
    @SerializedName("title")
    private String mTilte; //标题
    @Expose
    @SerializedName("description")
    private String mDescription; //视频描述
    @Expose
    @SerializedName("author")
    private String mAuthor; // 作者
    @Expose
    @SerializedName("avatar")
    private String mAvatar; // 作者头像
    /**
     * A primitive int, so a missing key leaves 0 rather than null.
     */
    @Expose
    @SerializedName("userCount")
    private int mUserCount; // 视频使用人数
    @Expose
    @SerializedName("sourcePlatform")
    private int mSourcePlatform; // 音乐的来源平台
    @Expose
    @SerializedName("ownerNickname")
    private String mOwnerNickName; // 所属人昵称
    /**
     * Kept as text rather than a number, so any formatting of the play count arrives from the JSON
     * as is and nothing here does arithmetic on it.
     */
    @Expose
    @SerializedName("playCountStr")
    private String playCountStr; //播放数

    public String getOwnerId() {
        return mOwnerId;
    }

    public void setOwnerId(String mOwnerId) {
        this.mOwnerId = mOwnerId;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public int getDurationSec() {
        return mDurationSec;
    }

    public void setDurationSec(int mDurationSec) {
        this.mDurationSec = mDurationSec;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }

    public String getOwnerNickName() {
        return mOwnerNickName;
    }

    public void setOwnerNickName(String mOwnerNickName) {
        this.mOwnerNickName = mOwnerNickName;
    }

    public String getMid() {
        return mMid;
    }

    public void setMid(String mMid) {
        this.mMid = mMid;
    }

    public int getUserCount() {
        return mUserCount;
    }

    public void setUserCount(int mUserCount) {
        this.mUserCount = mUserCount;
    }

    public String getTilte() {
        return mTilte;
    }

    public void setTilte(String mTilte) {
        this.mTilte = mTilte;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String mCover) {
        this.mCover = mCover;
    }

    public int getSourcePlatform() {
        return mSourcePlatform;
    }

    public void setSourcePlatform(int mSourcePlatform) {
        this.mSourcePlatform = mSourcePlatform;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getAid() {
        return mAid;
    }

    public void setAid(int mAid) {
        this.mAid = mAid;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getPlayCountStr() {
        return playCountStr;
    }

    public void setPlayCountStr(String playCountStr) {
        this.playCountStr = playCountStr;
    }
}
