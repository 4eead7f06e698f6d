package com.cyvenor.live.tools.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A live room or one of its cameras: ids, title, picture, online count, pay flag, chat key and the stars and sibling cameras.
 */
public class LiveDetailModel implements IProguard {

    @JSONField(name = "lId")
    private String mLId;
    @JSONField(name = "activityId")
    private String mActivityId;
    @JSONField(name = "cameraId")
    private String mCameraId;
    @JSONField(name = "title")
    private String mTitle;
    @JSONField(name = "image")
    private String mImage;
    @JSONField(name = "onLine")
    private String mOnLine;
    @JSONField(name = "vip")
    private int mVip;
    @JSONField(name = "chatKey")
    private String mChatKey;
    @JSONField(name = "chatFlag")
    private String mChatFlag;
    @JSONField(name = "type")
    private String mType;
    @JSONField(name = "showStar")
    private String mShowStar;
    @JSONField(name = "users")
    private List<StarModel> mUsers;
    @JSONField(name = "relationLives")
    private List<LiveDetailModel> mRelationLives;
    @JSONField(name = "checkStar")
    private String mCheckStar;
    @JSONField(name = "count")
    private int mCount;
    @JSONField(name = "ismain")
    private int mIsmain;
    @JSONField(name = "operatorUid")
    private String mOperatorUid;
    @JSONField(name = "video")
    private String mVideo;
    @JSONField(name = "tvLiveId")
    private String mTvLiveId;

    public String getlId() {
        return mLId;
    }

    public void setlId(String lId) {
        mLId = lId;
    }

    public String getActivityId() {
        return mActivityId;
    }

    public void setActivityId(String activityId) {
        mActivityId = activityId;
    }

    public String getCameraId() {
        return mCameraId;
    }

    public void setCameraId(String cameraId) {
        mCameraId = cameraId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getOnLine() {
        return mOnLine;
    }

    public void setOnLine(String onLine) {
        mOnLine = onLine;
    }

    public int getVip() {
        return mVip;
    }

    public void setVip(int vip) {
        mVip = vip;
    }

    public String getChatKey() {
        return mChatKey;
    }

    public void setChatKey(String chatKey) {
        mChatKey = chatKey;
    }

    public String getChatFlag() {
        return mChatFlag;
    }

    public void setChatFlag(String chatFlag) {
        mChatFlag = chatFlag;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getShowStar() {
        return mShowStar;
    }

    public void setShowStar(String showStar) {
        mShowStar = showStar;
    }

    public List<StarModel> getUsers() {
        return mUsers;
    }

    public void setUsers(List<StarModel> users) {
        mUsers = users;
    }

    public List<LiveDetailModel> getRelationLives() {
        return mRelationLives;
    }

    public void setRelationLives(List<LiveDetailModel> relationLives) {
        mRelationLives = relationLives;
    }

    public String getCheckStar() {
        return mCheckStar;
    }

    public void setCheckStar(String checkStar) {
        mCheckStar = checkStar;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getIsmain() {
        return mIsmain;
    }

    public void setIsmain(int ismain) {
        mIsmain = ismain;
    }

    public String getOperatorUid() {
        return mOperatorUid;
    }

    public void setOperatorUid(String operatorUid) {
        mOperatorUid = operatorUid;
    }

    public String getVideo() {
        return mVideo;
    }

    public void setVideo(String video) {
        mVideo = video;
    }

    public String getTvLiveId() {
        return mTvLiveId;
    }

    public void setTvLiveId(String tvLiveId) {
        mTvLiveId = tvLiveId;
    }

    /** The stars of users by uid, filled by prepareData. */
    @JSONField(serialize = false, deserialize = false)
    private Map<String, StarModel> mUserDict = new HashMap<>();

    /**
     * Readies a parsed answer: indexes its stars (users) by uid for getUserDict.
     */
    public void prepareData() {
        mUserDict = new HashMap<>();
        if (mUsers != null) {
            for (StarModel user : mUsers) {
                if (user != null && user.getUid() != null) {
                    mUserDict.put(user.getUid(), user);
                }
            }
        }
    }

    public Map<String, StarModel> getUserDict() {
        return mUserDict;
    }
}
