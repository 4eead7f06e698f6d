/*
 * Describes one video clip for playback and display: media fields, counters, like and comment
 * flags, and nested owner, music, activity, share and liker beans. Two retry counters and
 * recommendPosition have accessors over the same public fields. Unset numbers read 0, booleans
 * false, and references null.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VideoClipsBaseEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = 1406421746777333064L;

    public int type;
    public String vid;
    public String cover;
    public String coverGif;
    public String title;
    public int duration;
    public String url;
    public String rdata;
    /**
     * videoRate is a float kept beside width and height; nothing here keeps it in step with them.
     */
    public float videoRate;
    public int width;
    public int height;
    public int playCount;
    public int shareCount;
    /**
     * playRetryCount and retryCount are independent counters; neither is bounded or reset here.
     */
    public int playRetryCount;
    public int likeCount;
    public int commentCount;
    public String commentDesc;
    public boolean liked;
    public boolean allowComment;
    public int retryCount;
    public OwnerBean owner;
    public MusicBean music;
    public String tips;
    /**
     * suggestion, recommendPosition and isViewState exist only on this type, not on
     * FollowBaseEntity.
     */
    public String suggestion;
    public ActivityBean activity;
    public String sid;
    public List<LikeUserInfo> likeUserInfo;
    public ShareInfoBean shareInfo;
    public int recommendPosition;
    public boolean isViewState;

    public boolean personal;   //是否是个人主页

    /**
     * recommendPosition is stored as given; no range is checked, so negative or large values pass
     * through.
     */
    public int getRecommendPosition() {
        return recommendPosition;
    }

    public void setRecommendPosition(int recommendPosition) {
        this.recommendPosition = recommendPosition;
    }

    /**
     * These accessors share storage with the public fields, so either path sees the same value.
     */
    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getPlayRetryCount() {
        return playRetryCount;
    }

    public void setPlayRetryCount(int playRetryCount) {
        this.playRetryCount = playRetryCount;
    }

    public static class SysTag implements JsonInterface {
        /**
         * tagName : 手机摄影
         * type : 1000
         */
        private static final long serialVersionUID = 6999277330657073269L;

        public String tagName;
        public int type;

    }

    /**
     * The nested types here are separate from the same-named ones in FollowBaseEntity, so an
     * OwnerBean of one cannot be assigned to the other.
     */
    public static class OwnerBean implements JsonInterface {
        private static final long serialVersionUID = 9046190270476484737L;

        public String nickname;
        public String uuid;
        public int sex;
        public String city;
        public String age;
        public String shortId;
        public int videoCount;
        public int fansCount;
        public int likeCount;
        public int likeVideoCount;
        public int followCount;
        public boolean followed;
        public String introduction;
        public String avatar;
        public String fansCountStr;
        public String likeCountStr;
        public String followCountStr;
        public String province;
        public String zodiac;
        public String birthdayDesc;
    }

    public static class MusicBean implements JsonInterface {
        /**
         * mid :
         * url :
         * cover :
         * sourcePlatform : 1
         * author :
         * duration : 0
         * title :
         * avatar :
         * ownerId :
         * userCount : 0
         * ownerNickname :
         */
        private static final long serialVersionUID = -1299311285478468883L;

        public String mid;
        public String url;
        public String cover;
        public int sourcePlatform;
        public String author;
        public int duration;
        public String title;
        public String avatar;
        public String ownerId;
        public int userCount;
        public String ownerNickname;
    }


    /**
     * Only uuid, nickname and avatar are kept per liker, far fewer than in
     * FollowBaseEntity.LikeUserInfo.
     */
    public static class LikeUserInfo implements JsonInterface {
        private static final long serialVersionUID = -8822490954656203725L;

        public String uuid;
        public String nickname;
        public String avatar;
    }

    public static class ShareInfoBean implements JsonInterface {
        private static final long serialVersionUID = -5045049101947816924L;

        public String title;
        public String desc;
        public String icon;
        public String icon_mini;
    }

    /**
     * Besides the fields shared with FollowBaseEntity.ActivityBean, this adds destUrl, coverRate,
     * playCountStr and duetVideoId.
     */
    public static class ActivityBean implements JsonInterface {
        private static final long serialVersionUID = -7705391944766443688L;

        public int aid;
        public String cover;
        public String name;
        public int userCount;
        public String description;
        public String musicId;
        public String ownerId;
        public String destUrl;
        public float coverRate;
        public String playCountStr;
        public String duetVideoId;

    }


}
