/*
 * Shows a toast through the application context, so callers need no Activity. Null or empty
 * messages are ignored.
 */
package com.rallerel.mglive.player.widget.toast;

import android.text.TextUtils;
import android.widget.Toast;

import com.rallerel.mglive.player.PlayApplication;

public class PlayLiveToast {

    public static void makeText(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(PlayApplication.getApp(), msg, duration).show();
    }

    public static void makeShortText(String msg) {
        makeText(msg, Toast.LENGTH_SHORT);
    }

    public static void makeLongText(String msg) {
        makeText(msg, Toast.LENGTH_LONG);
    }

}
