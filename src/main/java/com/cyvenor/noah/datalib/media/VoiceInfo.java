/*
 * Holds one voice comment: its audio URL, duration, local file path, read flag, upload state and
 * poster details. The video id and rdata come from an attached VideoInfo and fall back to "" when
 * none is set. The avatar image string is parsed lazily from avatar JSON and cached in
 * avatarString.
 */
package com.cyvenor.noah.datalib.media;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvenor.noah.datalib.Avatar;

import java.io.Serializable;

/**
 * 声音评论bean
 */
public class VoiceInfo implements Serializable {

    private static final long serialVersionUID = -6414408480893331479L;
    private String vioceUrl;
    private String duration;
    /**
     * Defaults to true, so a new instance counts as read until setRead(false) is called.
     */
    private boolean isRead = true;
    private String localPath;
    private String avatarString;
    /**
     * 0 正常 1 上传中 2 失败
     */
    private int type = 0;

    /**
     * Values for type as used by setType and getType; the field's default 0 equals TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_UPLOADING = 1;
    public static final int TYPE_FAILE = 2;

    private VideoInfo videoInfo;

    /**
     * These three fields have no setters in this class; avatar is read only by getAvatarString.
     */
    private String userId;
    private String nickname;
    private String avatar;

    /**
     * Returns "" instead of null when no VideoInfo is attached, so callers need no null check.
     */
    public String getVideoId() {
        return videoInfo == null ? "" : videoInfo.getVid();
    }

    public String getVioceUrl() {
        return vioceUrl;
    }


    public String getDuration() {
        return duration;
    }


    public void setVioceUrl(String vioceUrl) {
        this.vioceUrl = vioceUrl;
    }


    public void setDuration(String duration) {
        this.duration = duration;
    }


    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    public String getLocalPath() {
        return localPath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }


    public String getAvatarString() {
        // Parsing runs only while the cache is empty, so a set or parsed value skips Gson on later
        // calls. A null avatar or a parse failure leaves the cache null or "", so the next call
        // parses again.
        if (TextUtils.isEmpty(avatarString)) {
            try {
                Avatar avatarObj = new Gson().fromJson(avatar, Avatar.class);
                if (avatarObj != null) {
                    avatarString = avatarObj.getL();
                }
            } catch (Exception e) {
                e.printStackTrace();
                avatarString = "";
            }
        }
        return avatarString;
    }

    /**
     * A non-empty value set here is returned as-is and the avatar JSON is never parsed.
     */
    public void setAvatarString(String avatarString) {
        this.avatarString = avatarString;
    }


    public boolean isRead() {
        return isRead;
    }


    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }


    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Uses the same "" fallback as getVideoId when videoInfo is null.
     */
    public String getRdata() {
        return videoInfo == null ? "" : videoInfo.getRdata();
    }


}
