package com.cyvenor.live.tools.data.discovery;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;
import java.util.ArrayList;
import java.util.List;

/**
 * A star's feed post (type 1 pictures, 2 video): author, text, media, praise and comment counts.
 */
public class DynamicData implements IProguard, java.io.Serializable {

    @JSONField(name = "dynamicId")
    private String mDynamicId;
    @JSONField(name = "uid")
    private String mUid;
    @JSONField(name = "accountType")
    private String mAccountType;
    @JSONField(name = "nickName")
    private String mNickName;
    @JSONField(name = "photo")
    private String mPhoto;
    @JSONField(name = "title")
    private String mTitle;
    @JSONField(name = "content")
    private String mContent;
    @JSONField(name = "cover")
    private String mCover;
    @JSONField(name = "date")
    private String mDate;
    @JSONField(name = "field2")
    private String mField2;
    @JSONField(name = "type")
    private int mType;
    @JSONField(name = "praiseCount")
    private long mPraiseCount;
    @JSONField(name = "commentCount")
    private int mCommentCount;
    @JSONField(name = "isPraised")
    private boolean mIsPraised;
    @JSONField(name = "images")
    private List<DynamicImag> mImages;
    @JSONField(name = "video")
    private DynamicVideo mVideo;
    @JSONField(name = "comments")
    private List<CommenData> mComments;

    public String getDynamicId() {
        return mDynamicId;
    }

    public void setDynamicId(String dynamicId) {
        mDynamicId = dynamicId;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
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

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getField2() {
        return mField2;
    }

    public void setField2(String field2) {
        mField2 = field2;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public long getPraiseCount() {
        return mPraiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        mPraiseCount = praiseCount;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(int commentCount) {
        mCommentCount = commentCount;
    }

    public boolean isPraised() {
        return mIsPraised;
    }

    public void setIsPraised(boolean isPraised) {
        mIsPraised = isPraised;
    }

    public List<DynamicImag> getImages() {
        return mImages;
    }

    public void setImages(List<DynamicImag> images) {
        mImages = images;
    }

    public DynamicVideo getVideo() {
        return mVideo;
    }

    public void setVideo(DynamicVideo video) {
        mVideo = video;
    }

    public List<CommenData> getComments() {
        return mComments;
    }

    public void setComments(List<CommenData> comments) {
        mComments = comments;
    }

    /**
     * The comments as the detail list's rows.
     */
    public List<Object> getObjectCommentsList() {
        return mComments == null ? new ArrayList<Object>() : new ArrayList<Object>(mComments);
    }
}
