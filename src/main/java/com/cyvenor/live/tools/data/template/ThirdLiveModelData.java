/*
 * Maps one live-room entry from JSON onto fields through setters bound by fastjson JSONField names
 * such as onLineCount, coverPic and subTitle, and exposes them through getters. Only two values
 * are derived: setPlatform picks the live type from the platform key, and isLiving reads the
 * isLiving string. If no platform key is parsed, the live type keeps its default live_type_mgtv.
 */
package com.cyvenor.live.tools.data.template;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class ThirdLiveModelData extends BaseModelData {

    private static final long serialVersionUID = 1462396930441716770L;

    private String mCount;
    private String mCover;
    private String mFlag;
    private String mKey;
    private String mNickName;
    private String mPhoto;
    private String mTip;
    private String mUid;
    private String mTitle;
    private String mIsLiving;
    private String mType; //跳转类型

    /**
     * Raw platform value as received; the derived live type is kept separately in mLiveType, and
     * only setPlatform changes it.
     */
    private String mPlatform;
    // 直播间的分类
    private String mLiveType = "live_type_mgtv";

    private String mSupKey;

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
    public void setCount(String count) {
        mCount = count;
    }

    @JSONField(name = "coverPic")
    public void setCover(String cover) {
        mCover = cover;
    }

    @JSONField(name = "flag")
    public void setFlag(String flag) {
        mFlag = flag;
    }


    @JSONField(name = "key")
    public void setKey(String key) {
        mKey = key;
    }

    @JSONField(name = "nickname")
    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    @JSONField(name = "photo")
    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    /**
     * The subTitle key fills mTip, not mTitle; mTitle comes only from the title key.
     */
    @JSONField(name = "subTitle")
    public void setTip(String tip) {
        this.mTip = tip;
    }

    @JSONField(name = "uid")
    public void setUid(String uid) {
        mUid = uid;
    }

    /**
     * Picks the live type before storing the raw value. Exactly "1" gives live_type_hj; null,
     * empty or any other value, such as "2" or " 1", gives live_type_mgtv. A later call replaces
     * the earlier choice.
     */
    @JSONField(name = "platform")
    public void setPlatform(String platform) {
        if (TextUtils.isEmpty(platform)) {
            mLiveType = "live_type_mgtv";
        } else {
            if (TextUtils.equals(platform, "1"))
                mLiveType = "live_type_hj";
            else
                mLiveType = "live_type_mgtv";
        }
        this.mPlatform = platform;
    }

    public String getLiveType() {
        return mLiveType;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getKey() {
        return mKey;
    }

    @JSONField(name = "title")
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    @JSONField(name = "isLiving")
    public void setIsLiving(String mIsLiving) {
        this.mIsLiving = mIsLiving;
    }

    /**
     * 是否处于直播中
     */
    boolean isLiving() {
        // True only when the raw value is exactly "1"; null, "0" and "true" all give false. The
        // method has package access, so only classes in this package can call it.
        return TextUtils.equals(mIsLiving, "1");
    }

    @JSONField(name = "type")
    public void setType(String mType) {
        this.mType = mType;
    }

    public String getType() {
        return this.mType;
    }

    @JSONField(name = "supKey")
    public void setSupKey(String supKey) {
        this.mSupKey = supKey;
    }

    public String getSupKey() {
        return this.mSupKey;
    }
}
