/*
 * Holds one user's profile data for a follow card, filled from JSON. The raw isFollowed string is
 * kept, and the isFollowed() method is true only for exactly "1".
 */
package com.cyvenor.ui.live.follow.entity;

import android.text.TextUtils;

import com.cyvenor.json.JsonInterface;

/**
 * 演播厅-关注卡片-用户信息
 */

public final class LiveFollowInfoEntity implements JsonInterface {

    private static final long serialVersionUID = 1109721735756742294L;

    public String isFollowed;

    public String uid;

    public String accountType;

    /** 头像 */
    public String photo;

    public String nickName;

    /** 文案（粉丝数） */
    public String fans;

    /**
     * 是否关注
     */
    public boolean isFollowed() {return TextUtils.equals("1", isFollowed);}
}
