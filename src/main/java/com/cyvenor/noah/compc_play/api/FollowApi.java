package com.cyvenor.noah.compc_play.api;

import android.support.annotation.Nullable;

import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

/**
 * Follows and unfollows a short-video author; the answer (a FollowResponse) goes to the callback.
 * The video and its rdata say where the follow came from and may be empty.
 */
public final class FollowApi {

    private FollowApi() {
    }

    public static void follow(String vid, String rdata, String uid, @Nullable NetworkCallback<?> callback) {
        NoahApiManager.getUserApi().follow(vid, rdata, uid, true, callback);
    }

    public static void unfollow(String vid, String rdata, String uid, @Nullable NetworkCallback<?> callback) {
        NoahApiManager.getUserApi().follow(vid, rdata, uid, false, callback);
    }
}
