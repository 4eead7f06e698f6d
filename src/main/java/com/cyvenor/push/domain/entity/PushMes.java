/*
 * Carries the fields of one push message as a JSON-capable, serializable bean, with plain getters
 * and setters that neither check nor convert values. The int type field holds a jump code, and the
 * codes are the constants in the nested PushJumpType. The many string id fields hold the target
 * for the chosen destination, and any id that is never set stays null. Nothing here links type to
 * a particular id, so callers must set both consistently.
 */
package com.cyvenor.push.domain.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * It implements both JsonInterface and Serializable, and none of its 27 instance fields is
 * transient, so every one is part of the serialized form.
 */
public class PushMes implements JsonInterface, Serializable {
    /**
     * Kept fixed so that earlier serialized instances still deserialize after the class changes;
     * altering it makes those forms unreadable.
     */
    private static final long serialVersionUID = -5566142582203432771L;
    private String title;//标题
    private String topicId;//贴子id
    private String plId;//榜单id
    private String artistId;//歌手id
    private String content;//内容
    private String dynamicId;
    private String accountType;
    private String auid;
    private String uid;//userid
    private String from;
    private String msgid;
    /**
     * This field has no initializer, so it defaults to 0, and nothing in this class ties its
     * values to PushJumpType.
     */
    private int msgty;
    /**
     * Starts at 0, which equals PushJumpType.PUSH_JUMP_HOME, so a message whose type is never set
     * carries the home jump code.
     */
    private int type = 0;//跳转类型
    private String clipId;//视频活动id
    private String articleId;//文章id
    private String videoId;//视频id
    private String activityId;//活动id(互动id)
    private String roomId;//直播间id
    private String playListType;//付费视频类型
    /**
     * This field is independent of msgid: each has its own getter and setter, and setting one
     * leaves the other unchanged.
     */
    private String messageId;//消息id
    private String tab;//跳转到哪个tab
    private String vclassId;//点播首次分类跳转id
    private String subjectId;//资讯id
    private String imageUrl;//直播封面
    private String cameraId;//互动直播轨道id
    private String fantuanId;//粉团id
    private String feedId;//碎片id


    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getVclassId() {
        return vclassId;
    }

    public void setVclassId(String vclassId) {
        this.vclassId = vclassId;
    }

    public String getFantuanId() {
        return fantuanId;
    }

    public void setFantuanId(String fantuanId) {
        this.fantuanId = fantuanId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getPlayListType() {
        return playListType;
    }

    public void setPlayListType(String playListType) {
        this.playListType = playListType;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the raw code with no range check, so values outside PushJumpType pass through
     * unchanged.
     */
    public int getType() {
        return type;
    }

    /**
     * Accepts any int: for example, setType(14) stores PUSH_JUMP_FANTUAN, while setType(10) stores
     * a code that no constant names.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getPlId() {
        return plId;
    }

    public void setPlId(String plId) {
        this.plId = plId;
    }

    public String getClipId() {
        return clipId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAuid() {
        return auid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * Like getType, this returns 0 when the field was never set, so 0 cannot be told apart from an
     * unset value.
     */
    public int getMsgty() {
        return msgty;
    }

    public void setMsgty(int msgty) {
        this.msgty = msgty;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setCameraId(String cameraId){
        this.cameraId = cameraId;
    }

    public String getCameraId(){
        return this.cameraId;
    }

    /**
     * 跳转类型
     */
    public static class PushJumpType {
        /**
         * These are compile-time int constants, so the compiler inlines them into callers, and
         * renumbering one requires recompiling every class that uses it.
         */
        public static final int PUSH_JUMP_HOME = 0;                          // 首页推送
        public static final int PUSH_JUMP_VOD = 1;                           // 点播推送
        public static final int PUSH_JUMP_WEBVIEW = 2;                       // webview推送
        public static final int PUSH_JUMP_FREE_LIVE = 3;                     // 免费直播间推送
        public static final int PUSH_JUMP_VIP_LIVE = 4;                      // VIP直播间推送
        public static final int PUSH_JUMP_LIVE_SCENE = 5;                    // 多视角场景推送
        public static final int PUSH_JUMP_LIVE_PERSON = 6;                   // 多视角个人推送
        public static final int PUSH_JUMP_USER_SPACE = 7;                    // 个人空间
        public static final int PUSH_JUMP_LIVE_H5 = 8;                       // 直播间H5
        /**
         * The sequence is not contiguous: after 9 the next code is 14, so 10 through 13 have no
         * name here.
         */
        public static final int PUSH_JUMP_VIDEO_CLIPS = 9;                   // 短视频剪辑推送
        public static final int PUSH_JUMP_FANTUAN = 14;                      // 粉团推送
        public static final int PUSH_JUMP_USER_HOME = 15;                    // 用户主页
        public static final int PUSH_JUMP_CHANNEL_COLUMN = 16;               // 栏目页推送
        public static final int PUSH_JUMP_FANTUAN_TOPIC = 17;                // 粉团话题页推送
        /**
         * The code 18 is skipped between the fantuan topic code and this one.
         */
        public static final int PUSH_JUMP_SECOND_CHANNEL = 19;               // 二级首页推送
        public static final int PUSH_JUMP_FIRST_CHANNEL = 20;                //一级频道页推送
        /**
         * The code 21 is skipped, so the last three codes run 22, 23 and 24.
         */
        public static final int PUSH_JUMP_INTERACT_VOD = 22;                 //点播互动活动页
        public static final int PUSH_JUMP_SCHEME = 23;                       //深度链接
        public static final int PUSH_JUMP_AUDIO_LIVE = 24;                   //音频直播
    }
}
