/*
 * Describes one video clip in a feed: fields filled from JSON (counts, author, poster, url, share
 * text) sit beside playback state the client writes itself. The like and comment counters move by
 * exactly one per call and the like and follow flags are set separately, so the two must be kept
 * in step by the caller. retryCount and playRetryCount count two different failures, fetching the
 * address and playing it; nothing in this class resets them. toString gives most fields for
 * logging.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class VideoClipsEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -4435963210002827181L;

    public int commentCount;

    /* 视频时长 */
    public String duration;

    /* 秀场视频id */
    public String id;

    /* 点赞数 */
    public int likeCount;

    /* 视频作者 */
    public OwnerEntity owner;

    /* 播放量或留言数 */
    public int playCount;

    /* 视频海报 */
    public String poster;

    /* 相关推荐返回 */
    public String rdata;

    /* 标题 */
    public String title;

    /* 直播状态回放时的视频地址 */
    public String url;

    public boolean isParise;    // 是否赞过（当前用户）

    public boolean isFollow;    // 是否关注（当前用户）

    public boolean isEmpty; // 是否填充的空数据

    public boolean isHighLight; // 是否是精彩片段 True 是 False 否

    public ShareInfo share; // 分享内容

    public String sid;

    public int retryCount;//播放地址请求失败，重试次数。

    public int playRetryCount;//播放失败，重试次数

    public boolean isInImmersive;//判断该条秀场是否在秀场沉浸式视图中

    public float videoRate;//动图的宽度大于长度的时候。设置宽高都为 match_parent

    public int playProgress; // 当前播放进度

    /**
     * Changes only this object's field; isParise is not touched and must be set with setParise.
     */
    public void incLikeCount() {
        likeCount++;
    }

    /**
     * Not clamped: called on a count of 0 it yields -1.
     */
    public void decLikeCount() {
        likeCount--;
    }

    public void setParise(boolean isParise) {
        this.isParise = isParise;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Same unchecked step of one as the like counter, applied to commentCount.
     */
    public void incCommentCount() {
        commentCount++;
    }

    public void decCommentCount() {
        commentCount--;
    }

    /**
     * 设置播放地址请求重试次数
     */
    public void setRetryCount(int retryCount) {
        // Overwrites the count; to record one more failure, pass getRetryCount() + 1.
        this.retryCount = retryCount;
    }

    /*
     * 获取请求播放地址的重试次数
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 设置播放失败重试次数
     */
    public void setPlayRetryCount(int playRetryCount) {
        this.playRetryCount = playRetryCount;
    }

    /**
     * 获取播放失败重试次数
     *
     */
    public int getPlayRetryCount() {
        return playRetryCount;
    }

    public void setInImmersive(boolean isInImmersive) {
        this.isInImmersive = isInImmersive;
    }

    /**
     * Shares its name with the public field; Java keeps field and method names apart, so both stay
     * reachable.
     */
    public boolean isInImmersive() {
        return isInImmersive;
    }

    /**
     * 当前播放进度
     */
    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    /**
     * Author profile sent with the clip; only fansCount has a setter, the other fields are written
     * directly.
     */
    public static class OwnerEntity implements JsonInterface {
        private static final long serialVersionUID = 7514097286771648204L;

        /* 头像 */
        public String avatar;

        /* 粉丝数 */
        public int fansCount;

        /* 昵称 */
        public String nickName;

        /* 用户id */
        public String uuid;

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }
    }

    public static class ShareInfo implements JsonInterface {
        private static final long serialVersionUID = 6557010354296554829L;

        public String title; // 标题

        public String desc; // 描述

        public String icon; // 图标

    }

    /**
     * Unset strings and objects print as null; owner and share do not override toString, so they
     * show as class name and hash. isHighLight is left out, and playProgress is labelled progress.
     */
    @Override
    public String toString() {
        return "VideoClipsEntity{"
                + "commentCount="
                + commentCount
                + ", duration='"
                + duration
                + '\''
                + ", id='"
                + id
                + '\''
                + ", likeCount="
                + likeCount
                + ", owner="
                + owner
                + ", playCount="
                + playCount
                + ", poster='"
                + poster
                + '\''
                + ", rdata='"
                + rdata
                + '\''
                + ", title='"
                + title
                + '\''
                + ", url='"
                + url
                + '\''
                + ", isParise="
                + isParise
                + ", isFollow="
                + isFollow
                + ", isEmpty="
                + isEmpty
                + ", share="
                + share
                + ", sid='"
                + sid
                + '\''
                + ", retryCount="
                + retryCount
                + ", playRetryCount="
                + playRetryCount
                + ", isInImmersive="
                + isInImmersive
                + ", videoRate="
                + videoRate
                + ", progress="
                + playProgress
                + '}';
    }
}
