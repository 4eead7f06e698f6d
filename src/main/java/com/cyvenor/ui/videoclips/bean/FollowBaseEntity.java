/*
 * Describes one video item in the follow feed together with its author, music, activity, share
 * text, likers, system tags and inline comments. Everything is public fields apart from two retry
 * counters, which also have accessors over those same fields. Unset numbers read 0, booleans
 * false, and strings, nested beans and lists null, so callers check references before use.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FollowBaseEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 3464545035284986712L;


    public int type;
    public String vid;
    public String cover;
    public String coverGif;
    public String title;
    public String subjectId;
    public String releaseTime;
    public int duration;
    public String url;
    public String rdata;
    public float videoRate;
    public int width;
    public int height;
    public int playCount;
    public int shareCount;
    /**
     * Each count field and its Str twin are separate values; setting shareCount does not change
     * shareCountStr, so code that updates one must update the other.
     */
    public String shareCountStr;
    public int playRetryCount;
    public int likeCount;
    public String likeCountStr;
    public int commentCount;
    public String commentCountStr;
    public String commentDesc;
    public boolean liked;
    public boolean allowComment;
    public boolean personal;
    /**
     * retryCount and playRetryCount are plain counters; nothing here bounds or resets them.
     */
    public int retryCount;
    public OwnerBean owner;
    public MusicBean music;
    public String tips;
    public ActivityBean activity;
    public String sid;

    public List<LikeUserInfo> likeUserInfo;

    public List<SysTag> sysTag;

    public ShareInfoBean shareInfo;

    /**
     * Reuses the comment type of VideoClipsCommentDetailEntity, so changing CommentsBean changes
     * what this list holds.
     */
    public List<VideoClipsCommentDetailEntity.DataBean.CommentsBean> commentList;

    /**
     * The accessors read and write the same public fields, so direct field access and the getters
     * and setters always agree.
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
         * type : 1
         * tagName : 外部搬运
         */
        private static final long serialVersionUID = 2753471005321797557L;

        public int type;
        public String tagName;
    }

    /**
     * OwnerBean and LikeUserInfo carry the same profile fields in a different order, yet they are
     * distinct types with no conversion between them.
     */
    public static class OwnerBean implements JsonInterface {
        private static final long serialVersionUID = 2447758718190265749L;

        public String nickname;
        public String avatar;
        public int sex;
        public String city;
        public String age;
        public String uuid;
        public String shortId;
        public int videoCount;
        public int fansCount;
        public int likeCount;
        public int likeVideoCount;
        public int followCount;
        public boolean followed;
        public String introduction;
        public String fansCountStr;
        public String likeCountStr;
        public String followCountStr;
        public String province;
        public String zodiac;
        public String birthdayDesc;
    }

    /**
     * sourcePlatform is kept as a raw int; this class gives its values no meaning.
     */
    public static class MusicBean implements JsonInterface {
        private static final long serialVersionUID = -5650117489808413416L;

        public String mid;
        public String url;
        public String cover;
        public String author;
        public int duration;
        public String avatar;
        public String title;
        public int userCount;
        public int sourcePlatform;
        public String ownerId;
        public String ownerNickname;
    }


    public static class LikeUserInfo implements JsonInterface {
        private static final long serialVersionUID = 5973511175964161204L;

        public int fansCount;
        public int likeVideoCount;
        public int followCount;
        public String fansCountStr;
        public String likeCountStr;
        public String followCountStr;
        public String uuid;
        public String nickname;
        public String avatar;
        public String shortId;
        public int videoCount;
        public int likeCount;
        public String age;
        public String city;
        public String province;
        public int sex;
        public String zodiac;
        public String birthdayDesc;
        public boolean followed;
        public String introduction;
    }

    /**
     * Share title, description and two icon strings; any of them may be null.
     */
    public static class ShareInfoBean implements JsonInterface {
        private static final long serialVersionUID = 7036775991682269923L;

        public String title;
        public String desc;
        public String icon;
        public String icon_mini;
    }

    /**
     * aid is numeric while musicId and ownerId are strings.
     */
    public static class ActivityBean implements JsonInterface {
        private static final long serialVersionUID = -5681212614061691445L;

        public int aid;
        public String name;
        public String cover;
        public String description;
        public String musicId;
        public String ownerId;
        public int userCount;
    }

}
