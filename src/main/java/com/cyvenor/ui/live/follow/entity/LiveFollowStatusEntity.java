/*
 * Carries one artist's follow-state update from JSON. isFollowed() is true only for the string
 * "1", so null or any other value means not followed.
 */
package com.cyvenor.ui.live.follow.entity;

import android.text.TextUtils;

import com.cyvenor.json.JsonInterface;

/**
 * 演播厅-关注状态更新数据
 */

public final class LiveFollowStatusEntity implements JsonInterface {

    private static final long serialVersionUID = -8628665907528260005L;

    /** 是否关注，1：已关注；0：未关注 */
    public String isFollowed;

    /** 艺人id */
    public String artistId;

    public boolean isFollowed() {return TextUtils.equals("1", isFollowed);}
}
