package com.cyvenor.ui.live.follow.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * An entry of a follow list and the follow status shown for it: 0 while a request runs, 1 not
 * followed, 2 followed.
 */
public class FollowEntityWrapper<T> {

    @Nullable
    private final T mEntity;
    private int mFollowStatus;
    private final boolean mLoadedFollowed;
    private int mFansDelta;

    public FollowEntityWrapper(@Nullable T entity, int followStatus) {
        mEntity = entity;
        mFollowStatus = followStatus;
        mLoadedFollowed = followStatus == 2;
    }

    /**
     * The user now follows it: the shown fan count is one more than loaded (unless it was loaded
     * as followed).
     */
    public void onFollowed() {
        mFansDelta = mLoadedFollowed ? 0 : 1;
    }

    public void onUnfollowed() {
        mFansDelta = mLoadedFollowed ? -1 : 0;
    }

    @Nullable
    public T getEntity() {
        return mEntity;
    }

    public int getFollowStatus() {
        return mFollowStatus;
    }

    public void setFollowStatus(int followStatus) {
        mFollowStatus = followStatus;
    }

    /**
     * A fan count for display: counts from ten thousand on are shown in units of 万 with one
     * decimal ("12.3万"); text that is no number is shown as it is, none as "0". A follow or
     * unfollow since loading moves a numeric count by one.
     */
    public String formatFans(@Nullable String fans) {
        if (TextUtils.isEmpty(fans)) {
            return "0";
        }
        try {
            long count = Math.max(0, Long.parseLong(fans.trim()) + mFansDelta);
            if (count < 10000) {
                return String.valueOf(count);
            }
            long tenths = count / 1000;
            return (tenths / 10) + (tenths % 10 == 0 ? "" : "." + (tenths % 10)) + "万";
        } catch (NumberFormatException e) {
            return fans;
        }
    }
}
