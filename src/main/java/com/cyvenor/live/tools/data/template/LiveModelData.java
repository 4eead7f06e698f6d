package com.cyvenor.live.tools.data.template;

/**
 * 首页模板数据: one live of the home templates, with its host, pictures, audience text and live
 * type ("live_type_mgtv" or "live_type_hj").
 */
public class LiveModelData extends BaseModelData {

    private static final long serialVersionUID = 2741960573215569914L;

    private String mUid;
    private String mImage;
    private String mPhoto;
    private String mNickName;
    private String mCount;
    private String mCover;
    private String mLiveType;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String count) {
        mCount = count;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public String getLiveType() {
        return mLiveType;
    }

    public void setLiveType(String liveType) {
        mLiveType = liveType;
    }
}
