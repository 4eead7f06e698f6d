package com.cyvenor.live.tools.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The star of a live show as its end page shows them.
 */
public class StarLiveDataModel implements IProguard {

    @JSONField(name = "uid")
    private String mUid;
    @JSONField(name = "nickName")
    private String mNickName;
    @JSONField(name = "photo")
    private String mPhoto;
    @JSONField(name = "role")
    private int mRole;
    @JSONField(name = "lId")
    private String mLId;
    @JSONField(name = "count")
    private String mCount;
    @JSONField(name = "hotValue")
    private String mHotValue;
    @JSONField(name = "giftInvalid")
    private String mGiftInvalid;
    @JSONField(name = "fund")
    private String mFund;
    @JSONField(name = "liveStatus")
    private String mLiveStatus;
    @JSONField(name = "liveSubStatus")
    private int mLiveSubStatus;
    /** The star of the live, made from the answer's own star fields (uid, nickName, photo, ...). */
    private StarModel mStarModel;
    @JSONField(name = "flag")
    private String mFlag;
    @JSONField(name = "key")
    private String mKey;
    @JSONField(name = "dynamicCount")
    private String mDynamicCount;
    @JSONField(name = "followCount")
    private String mFollowCount;
    @JSONField(name = "fansCount")
    private String mFansCount;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        mRole = role;
    }

    public String getlId() {
        return mLId;
    }

    public void setlId(String lId) {
        mLId = lId;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String count) {
        mCount = count;
    }

    public String getHotValue() {
        return mHotValue;
    }

    public void setHotValue(String hotValue) {
        mHotValue = hotValue;
    }

    public String getGiftInvalid() {
        return mGiftInvalid;
    }

    public void setGiftInvalid(String giftInvalid) {
        mGiftInvalid = giftInvalid;
    }

    public String getFund() {
        return mFund;
    }

    public void setFund(String fund) {
        mFund = fund;
    }

    public String getLiveStatus() {
        return mLiveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        mLiveStatus = liveStatus;
    }

    public int getLiveSubStatus() {
        return mLiveSubStatus;
    }

    public void setLiveSubStatus(int liveSubStatus) {
        mLiveSubStatus = liveSubStatus;
    }

    /**
     * The answer names the star at its top level (the show reads its name, photo and hot value
     * here), so the star is those fields; null while the answer names no star.
     */
    public StarModel getStarModel() {
        if (mStarModel == null && mUid != null) {
            mStarModel = new StarModel();
            mStarModel.setUid(mUid);
            mStarModel.setNickName(mNickName);
            mStarModel.setPhoto(mPhoto);
            mStarModel.setRole(mRole);
            mStarModel.setHotValue(mHotValue);
            mStarModel.setFund(mFund);
            mStarModel.setFansCount(mFansCount);
        }
        return mStarModel;
    }

    public String getFlag() {
        return mFlag;
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getDynamicCount() {
        return mDynamicCount;
    }

    public void setDynamicCount(String dynamicCount) {
        mDynamicCount = dynamicCount;
    }

    public String getFollowCount() {
        return mFollowCount;
    }

    public void setFollowCount(String followCount) {
        mFollowCount = followCount;
    }

    public String getFansCount() {
        return mFansCount;
    }

    public void setFansCount(String fansCount) {
        mFansCount = fansCount;
    }
}
