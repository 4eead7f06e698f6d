/*
 * Serializable state for one page of a user tab: the user id, a content type and page id as ints,
 * the UserInfoData shown, an empty-area height, and three strings with defaults. Everything is
 * plain storage, and no method reads one field to set another.
 */
package com.cyvenor.live.tools.data.user;

import com.cyvenor.live.tools.data.login.UserInfoData;

import java.io.Serializable;

public class UserTabPageModel implements Serializable {

    private static final long serialVersionUID = 456132187617L;

    private String mUid;
    private int mContetType;
    private int mPageId;
    /**
     * Serializing this model also serializes this object when it is non-null, so UserInfoData has
     * to be serializable for that to succeed.
     */
    private UserInfoData mUserInfo;
    private int mEmptyHeight;
    // 提现状态
    private String mWithdraw = "0";
    // 识别标签
    private String mIdentification = "1";
    // 等级跳转地址
    private String mLevelTargetUrl = "";

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public int getContetType() {
        return mContetType;
    }

    public void setContetType(int contetType) {
        this.mContetType = contetType;
    }

    public int getPageId() {
        return mPageId;
    }

    public void setPageId(int pageId) {
        this.mPageId = pageId;
    }

    public UserInfoData getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfoData userInfo) {
        this.mUserInfo = userInfo;
    }

    public int getEmptyHeight() {
        return mEmptyHeight;
    }

    public void setEmptyHeight(int emptyHeight) {
        this.mEmptyHeight = emptyHeight;
    }

    public String getIdentification() {
        return mIdentification;
    }

    public void setIdentification(String mIdentification) {
        this.mIdentification = mIdentification;
    }

    public String getLevelTargetUrl() {
        return mLevelTargetUrl;
    }

    /**
     * The level URL starts as an empty string, not null, so reading it before any set gives empty
     * text; passing null here replaces that default.
     */
    public void setLevelTargetUrl(String mLevelTargetUrl) {
        this.mLevelTargetUrl = mLevelTargetUrl;
    }

    public String getWithdraw() {
        return mWithdraw;
    }

    public void setWithdraw(String mWithdraw) {
        this.mWithdraw = mWithdraw;
    }
}
