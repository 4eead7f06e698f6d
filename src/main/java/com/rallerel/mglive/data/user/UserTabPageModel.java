/*
 * Serializable value object for one tab page: a user id, a content type, a page id, an empty-area
 * height, a UserInfoData object and three string settings. Callers fill it through setters and
 * read it back through getters, and no method checks or converts a value.
 */
package com.rallerel.mglive.data.user;

import com.cyvenor.live.tools.data.login.UserInfoData;

import java.io.Serializable;

public class UserTabPageModel implements Serializable {

    /**
     * An explicit id means deserialization compares this constant rather than an id computed from
     * the class shape.
     */
    private static final long serialVersionUID = 456132187617L;

    private String mUid;

    private int mContetType;

    private int mPageId;

    private int mEmptyHeight;

    /**
     * Serializing this model writes this object too, so its class must be serializable or writing
     * the model fails.
     */
    private UserInfoData mUserInfo;

    // 是否可提现
    private String mWithdraw = "0";

    /**
     * This and mLevelTargetUrl have non-null defaults, so their getters return a string rather
     * than null unless a setter is given null.
     */
    private String mIdentification = "1";
    
    private String mLevelTargetUrl = "";

    /**
     * @return the uid
     */
    public String getUid() {
        return mUid;
    }

    /**
     * @param uid the uid to set
     */
    public void setUid(String uid) {
        this.mUid = uid;
    }

    /**
     * @return the contetType
     */
    public int getContetType() {
        return mContetType;
    }

    /**
     * @param contetType the contetType to set
     */
    public void setContetType(int contetType) {
        this.mContetType = contetType;
    }

    /**
     * @return the pageId
     */
    public int getPageId() {
        return mPageId;
    }

    /**
     * @param pageId the pageId to set
     */
    public void setPageId(int pageId) {
        this.mPageId = pageId;
    }

    /**
     * @return the userInfo
     */
    public UserInfoData getUserInfo() {
        return mUserInfo;
    }

    /**
     * @param userInfo the userInfo to set
     */
    public void setUserInfo(UserInfoData userInfo) {
        this.mUserInfo = userInfo;
    }

    public int getEmptyHeight() {
        return mEmptyHeight;
    }

    public void setEmptyHeight(int mEmptyHeight) {
        // The parameter shadows the field, so this. is needed to assign the field and not the
        // parameter itself.
        this.mEmptyHeight = mEmptyHeight;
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

    public void setLevelTargetUrl(String levelTargetUrl) {
        this.mLevelTargetUrl = levelTargetUrl;
    }

    public String getWithdraw() {
        return mWithdraw;
    }

    public void setWithdraw(String withdraw) {
        this.mWithdraw = withdraw;
    }

}
