package com.veldaro.sdk.ad.wall;

import android.app.Activity;
import android.support.annotation.Keep;

import com.veldaro.sdk.ad.reflect.AdConfig2;
import com.veldaro.sdk.core.APCore;
import com.veldaro.sdk.core.others.ErrorCodes;

import java.util.UUID;

/**
 * The two messages are public so listeners can compare the reason passed to onShowFailed.
 */
public class APWall {
    public static final String noConfigMessage = "no config found.";
    public static final String wallDisabledMessage = "wall is disabled in the config.";

    /**
     * use the system alert dialog to show the DIY ad wall.
     *
     * @param activity The activity uses to display the system alert dialog. if it's null, then the message for error code 59993 is passed to listener's onShowFailed().
     * @param listener APWallListener, receives the show success or failure callbacks.
     * @see APWallListener#onShowFailed(String, String)
     */
    @Keep
    public static void showWall(Activity activity, APWallListener listener) {
        // One id is made per call and passed to every callback and to the dialog, so the listener
        // can match a result to its request.
        String requestId = UUID.randomUUID().toString();

        // if listener is null, we throw a runtime exception.
        if (listener == null) throw new RuntimeException("listener must not be null");

        // if activity is null, we report the message of error code 59993.
        if (activity == null) {
            listener.onShowFailed(requestId, ErrorCodes.getErrorMsg(59993));
            return;
        }

        // recording context
        APCore.setContext(activity.getApplicationContext());

        // if there is no config info, we report the no-config message.
        if (!AdConfig2.getConfig(activity).isNotEmpty()) {
            listener.onShowFailed(requestId, noConfigMessage);
            return;
        }

        // if the wall is disabled, we report the disabled message.
        if (!AdConfig2.isWallEnabled()) {
            listener.onShowFailed(requestId, wallDisabledMessage);
            return;
        }

        // onShowSuccess fires before the dialog is shown, so the listener hears of success even if
        // APWallDialog.show then fails.
        listener.onShowSuccess(requestId);

        APWallDialog.show(activity, requestId, listener);
    }

}
