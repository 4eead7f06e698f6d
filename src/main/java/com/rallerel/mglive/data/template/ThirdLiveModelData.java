/*
 * Holds one live-room entry that fastjson fills through the annotated setters. These setters map
 * keys such as onLineCount, coverPic and subTitle onto fields with other names. setPlatform also
 * derives the live type from the platform value, and isLiving interprets the isLiving string, so
 * those two readings are derived rather than raw.
 */
package com.rallerel.mglive.data.template;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

/**
 *  直播接口实体类模型
 */
public class ThirdLiveModelData extends BaseModelData {

    private String mCount;
    private String mCover;
    private String mFlag;
    private String mKey;
    private String mNickName;
    private String mPhoto;
    private String mTip;
    private String mUid;
    private String mPlatform;
    /**
     * Defaults to live_type_mgtv, so an entry with no platform key still has a type.
     */
    private String mLiveType = "live_type_mgtv";
    private String mTitle;
    /**
     * Keeps the raw string. isLiving gives the boolean reading.
     */
    private String mIsLiving;
    private String mSupKey;
    private String mType;

    public String getCount() {
        return mCount;
    }

    public String getCover() {
        return mCover;
    }

    public String getFlag() {
        return mFlag;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public String getTip() {
        return mTip;
    }

    public String getUid() {
        return mUid;
    }

    @JSONField(name = "onLineCount")
    public void setCount(final String count) {
        this.mCount = count;
    }

    @JSONField(name = "coverPic")
    public void setCover(final String cover) {
        this.mCover = cover;
    }

    @JSONField(name = "flag")
    public void setFlag(final String flag) {
        this.mFlag = flag;
    }

    @JSONField(name = "key")
    public void setKey(final String key) {
        this.mKey = key;
    }

    @JSONField(name = "nickname")
    public void setNickName(final String nickName) {
        this.mNickName = nickName;
    }

    @JSONField(name = "photo")
    public void setPhoto(final String photo) {
        this.mPhoto = photo;
    }

    @JSONField(name = "subTitle")
    public void setTip(final String tip) {
        this.mTip = tip;
    }

    @JSONField(name = "uid")
    public void setUid(final String uid) {
       this.mUid = uid;
    }

    @JSONField(name = "platform")
    public void setPlatform(final  String platform) {
        // Only the exact platform string 1 selects live_type_hj. An empty value, null or any other
        // value, e.g. 2, gives live_type_mgtv. The raw value is still stored in mPlatform in every
        // case.
        if (TextUtils.isEmpty(platform)) {
            mLiveType = "live_type_mgtv";
        } else if (TextUtils.equals(platform, "1")) {
            mLiveType = "live_type_hj";
        } else {
            mLiveType = "live_type_mgtv";
        }
        mPlatform = platform;
    }

    public String getLiveType() {
        return mLiveType;
    }

    public String getPlatform() {
        return mPlatform;
    }

    @SuppressWarnings("unused")
    public String getKey() {
        return mKey;
    }

    @JSONField(name = "title")
    public void setTitle(final  String title) {
        mTitle = title;
    }

    @SuppressWarnings("unused")
    public String getTitle() {
        return mTitle;
    }

    @JSONField(name = "isLiving")
    public void setIsLiving(final String isLiving){
        mIsLiving = isLiving;
    }

    /**
     * Package-private. It is true only when mIsLiving is exactly 1; null, 0 or true all count as
     * not living.
     */
    boolean isLiving(){
        return TextUtils.equals(mIsLiving,"1");
    }

    @JSONField(name = "type")
    public void setType(final String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    @JSONField(name = "supKey")
    public void setSupKey(final String supKey) {
        mSupKey = supKey;
    }

    public String getSupKey() {
        return mSupKey;
    }

}
