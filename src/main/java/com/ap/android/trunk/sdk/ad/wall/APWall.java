/*
 * Validates the activity and listener, stores the application context in APCore, then checks that
 * the ad config is non-empty and the wall enabled, either reporting success and opening the wall
 * dialog or reporting a failure reason to the listener.
 */
package com.ap.android.trunk.sdk.ad.wall;

import android.app.Activity;
import android.support.annotation.Keep;
import android.util.Log;

import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;

import java.util.UUID;

/**
 * 描述：积分墙
 * <p>
 */
public class APWall {

    private static final String TAG = "APWall";
    public static final String NO_CONFIG_FOUND = "no config found.";
    public static final String WALL_DISABLED = "wall is disabled in the config.";

    @Keep
    public static void showWall(Activity activity, APWallListener wallListener) {
        // One random id is created up front so every callback for this call carries the same
        // request id.
        String requestId = UUID.randomUUID().toString();
        // With no listener there is nowhere to report, so it only logs and returns.
        if (wallListener == null) {
            Log.e(TAG, "listener must not be null");
            return;
        }

        if (activity == null) {
            wallListener.onShowFailed(requestId, ErrorCodes.getErrorMsg(59993));
            return;
        }

        APCore.setContext(activity.getApplicationContext());
        if (AdConfigUtils.getConfig(activity).isNotEmpty()) {
            if (AdConfigUtils.isWallEnabled()) {
                // Success is reported before APWallDialog.showWall runs, not after the dialog
                // appears.
                wallListener.onShowSuccess(requestId);
                APWallDialog.showWall(activity, requestId, wallListener);
            } else {
                wallListener.onShowFailed(requestId, WALL_DISABLED);
            }
        } else {
            wallListener.onShowFailed(requestId, NO_CONFIG_FOUND);
        }
    }
}
