/*
 * Holds one user in a following list, with avatar, nickname, artistInfo and jump link, and keeps
 * the follow state as text behind boolean accessors.
 */
package com.cyvenor.noah.datalib.damang;

import android.text.TextUtils;

import com.cyvenor.json.JsonInterface;

public class NoahUgcUserBean implements JsonInterface {
    private static final long serialVersionUID = - 4295992018613356555L;
    public String uuid;
    public String avatar; //用户头像
    public String nickname;
    public ArtistInfoBean artistInfo;
    public String jumpUrl;
    public String introduction; //个人简介
    // 0 unfollow   1 Followed
    private String isFollowed;


    /**
     * Only the exact text "1" gives true; null, "0" or any other value gives false, and an
     * exception during the compare also leaves false.
     */
    public boolean isFollowed() {
        boolean mFollow = false;

        try {
            mFollow =  TextUtils.equals(isFollowed, "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  mFollow;
    }

    public void setFollowed(boolean followed) {
        if (followed) {
            this.isFollowed = "1";
        } else {
            this.isFollowed = "0";
        }
    }
}
