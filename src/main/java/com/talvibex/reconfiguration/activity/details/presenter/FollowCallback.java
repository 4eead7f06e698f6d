/*
 * Reports how a follow request ended: the FollowEntity on success, or a code and message.
 */
package com.talvibex.reconfiguration.activity.details.presenter;

import com.talvibex.reconfiguration.entity.details.FollowEntity;

public interface FollowCallback {
    void onRequestSuccess(FollowEntity followEntity);

    void onRequestFailed(int code, String message);
}
