/*
 * Callbacks for a rewarded video ad covering caching, showing, clicks, completion, closing,
 * failure and the reward check with its amount and name.
 */
package com.drabenix.sdk.interfaces;

public interface VideoListener {
    void onAdFailed(String msg);

    void onAdShow();

    void onVideoComplete();

    void onAdVideoBarClick();

    void onAdClose();

    void onRewardVideoCached();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onAdClick();
}
