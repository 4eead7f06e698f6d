package com.cyvenor.noah.module_main.commom;

/**
 * The answer of a follow or unfollow action.
 */
public interface FollowCallback {
    void onFailure();

    void onSuccess();
}
