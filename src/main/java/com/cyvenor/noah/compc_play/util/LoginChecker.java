package com.cyvenor.noah.compc_play.util;

import android.content.Context;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;

/**
 * Stands before what only a signed-in user may do: without a user it opens the host's sign-in.
 */
public final class LoginChecker {

    private LoginChecker() {
    }

    /** Whether no one is signed in; the host's sign-in is opened then. */
    public static boolean needLogin(Context context) {
        PlayListManager manager = PlayListManager.getInstance();
        if (manager.isLogin()) {
            return false;
        }
        manager.login();
        return true;
    }
}
