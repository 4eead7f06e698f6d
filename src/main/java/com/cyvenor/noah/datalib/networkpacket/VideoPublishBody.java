package com.cyvenor.noah.datalib.networkpacket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Video Publish request body
 * <p>
 */
public class VideoPublishBody implements Serializable {

    /**
     * Only fields marked Expose are written when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation.
     */
    @Expose
    @SerializedName("uuid")
    private String mUuid;
    @Expose
    @SerializedName("token")
    private String mToken;
    @Expose
    @SerializedName("videoUrl")
    private String mVideoUrl;
    @Expose
    @SerializedName("imgUrl")
    private String mImageUrl;
    @Expose
    @SerializedName("gifUrl")
    private String mGifUrl;
    @Expose
    @SerializedName("musicId")
    private String mMusicId;
    @Expose
    @SerializedName("musicUrl")
    private String mMusicUrl;
    @Expose
    @SerializedName("topicId")
    private String mTopicId;
    @Expose
    @SerializedName("title")
    private String mTitle;
    @Expose
    @SerializedName("duration")
    private String mDuration;
    @Expose
    @SerializedName("videoHash")
    private String mVideoHash;
    /**
     * Numeric fields default to 0 and are always sent, since Gson serializes primitives even when
     * never set.
     */
    @Expose
    @SerializedName("bitrate")
    private int mBitrate;
    @Expose
    @SerializedName("width")
    private int mWidth;
    @Expose
    @SerializedName("height")
    private int mHeight;
    /**
     * Stored as 0 or 1 in the request body; only isPersonal and setPersonal convert it to a
     * boolean.
     */
    @Expose
    @SerializedName("personal")
    private int mPersonal;

    @Expose
    @SerializedName("duetVideoId")
    private String mDuetVideoId;
    /**
     * Encoded as 1 when allowed and 0 otherwise, mirroring the personal flag.
     */
    @Expose
    @SerializedName("allowDuet")
    private int mAllowDuet;


    @Expose
    @SerializedName("itemType")
    private int mItemType;

    @Expose
    @SerializedName("firstFrameImg")
    private String mFirstFrame;

    /**
     * Setter takes a boolean and stores 1 or 0, but the getter returns the raw int.
     */
    @Expose
    @SerializedName("isEvaluation")
    private int mIsEvaluation;


    public VideoPublishBody() {
    }


    /**
     * get uuid
     *
     * @return the uuid
     */
    public String getUuid() {
        return mUuid;
    }

    /**
     * set uuid
     *
     * @param uuid uuid
     */
    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }

    /**
     * get token
     *
     * @return token
     */
    public String getToken() {
        return mToken;
    }

    /**
     * set token
     *
     * @param token token
     */
    public void setToken(String token) {
        this.mToken = token;
    }

    /**
     * get the video source url
     *
     * @return video source url
     */
    public String getVideoUrl() {
        return mVideoUrl;
    }

    /**
     * set the video url
     *
     * @param videoUrl Video url
     */
    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    /**
     * get the image of video
     *
     * @return Image Url
     */
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * set the image of video
     *
     * @param imageUrl the Image url
     */
    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }


    /**
     * get gif url
     *
     * @return gif url
     */
    public String getGifUrl() {
        return mGifUrl;
    }


    /**
     * set gif url
     *
     * @param mGif gif url
     */
    public void setGifUrl(String mGif) {
        mGifUrl = mGif;
    }

    /**
     * get music ID
     *
     * @return Music ID
     */
    public String getMusicId() {
        return mMusicId;
    }

    /**
     * set the music Id
     *
     * @param musicId Music ID
     */
    public void setMusicId(String musicId) {
        mMusicId = musicId;
    }

    /**
     * get music url
     *
     * @return music url
     */
    public String getMusicUrl() {
        return mMusicUrl;
    }

    /**
     * set music url
     *
     * @param musicUrl music url
     */
    public void setMusicUrl(String musicUrl) {
        mMusicUrl = musicUrl;
    }

    /**
     * get topic id
     *
     * @return topic id
     */
    public String getTopicId() {
        return mTopicId;
    }

    /**
     * set topic id
     *
     * @param topicId id
     */
    public void setTopicId(String topicId) {
        mTopicId = topicId;
    }

    /**
     * get video title
     *
     * @return video title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * set video title
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * get video duration
     *
     * @return duration of video
     */
    public String getDuration() {
        return mDuration;
    }

    /**
     * set video duration
     *
     * @param mDuration duration
     */
    public void setDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    /**
     * get video hash
     *
     * @return video hash
     */
    public String getVideoHash() {
        return mVideoHash;
    }

    /**
     * set video hash
     *
     * @param hashCode hash code
     */
    public void setVideoHash(String hashCode) {
        this.mVideoHash = hashCode;
    }

    /**
     * get video source bitrate
     *
     * @return bitrate
     */
    public int getBitrate() {
        return mBitrate;
    }

    /**
     * set video source bitrate
     *
     * @param bitrate bit rate
     */
    public void setBitrate(int bitrate) {
        this.mBitrate = bitrate;
    }

    /**
     * get the width of video
     *
     * @return width of video
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * set the width of video
     *
     * @param width the width of video
     */
    public void setWidth(int width) {
        this.mWidth = width;
    }

    /**
     * get the height of video
     *
     * @return height of video
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * set the height of video
     *
     * @param height height of video
     */
    public void setHeight(int height) {
        this.mHeight = height;
    }

    /**
     * is personal video
     *
     * @return true if is personal
     */
    public boolean isPersonal() {
        return mPersonal == 1;
    }

    /**
     * set it personal
     *
     * @param isPersonal is personal
     */
    public void setPersonal(boolean isPersonal) {
        // Serialized as an int rather than a boolean, so the JSON carries 1 or 0.
        mPersonal = isPersonal ? 1 : 0;
    }


    /**
     * get duet video id
     *
     * @return id
     */
    public String getDuetVideoId() {
        return mDuetVideoId;
    }


    /**
     * set duet video id
     *
     * @param mDuetVideoId duet video id to set
     */
    public void setDuetVideoId(String mDuetVideoId) {
        this.mDuetVideoId = mDuetVideoId;
    }

    /**
     * whether duet is allowed
     *
     * @return is allow
     */
    public boolean isAllowDuet() {
        // Any value other than 1, including one sent by the server, reads as false.
        return mAllowDuet == 1;
    }

    /**
     * set whether duet is allowed
     *
     * @param duet allow
     */
    public void setAllowDuet(boolean duet) {
        this.mAllowDuet = duet ? 1 : 0;
    }


    public void setItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public int getItemType() {
        return mItemType;
    }


    public String getFirstFrame() {
        return mFirstFrame;
    }

    public void setFirstFrame(String mFirstFrame) {
        this.mFirstFrame = mFirstFrame;
    }

    public int getIsEvaluation() {
        return mIsEvaluation;
    }

    /**
     * Stores 1 for true and 0 for false; getIsEvaluation returns that int unchanged.
     */
    public void setIsEvaluation(boolean isEvaluation) {
        this.mIsEvaluation = isEvaluation ? 1 : 0;
    }
}
