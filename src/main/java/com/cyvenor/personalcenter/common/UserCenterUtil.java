package com.cyvenor.personalcenter.common;

import android.os.Handler;
import android.os.Looper;

import com.cyvenor.personalcenter.main.me.model.MainMeModel;

/**
 * The user centre: sync() fetches the signed-in user's info again and updates the session with it
 * (signed out, nothing is sent).
 */
public final class UserCenterUtil {

    private UserCenterUtil() {
    }

    public static void sync() {
        new MainMeModel(new Handler(Looper.getMainLooper())).requestUserInfo();
    }
}
