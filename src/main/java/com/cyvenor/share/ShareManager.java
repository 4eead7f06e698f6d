package com.cyvenor.share;

import com.cyvenor.common.share.DefaultShareCallback;
import com.cyvenor.share.interfaces.ShareCallback;
import com.cyvenor.ui.login.compat.LoginEntry;

/**
 * The app-wide side of sharing: the callback used when a share has none of its own, and the
 * login that some share actions need first.
 */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    private ShareManager() {
    }

    public ShareCallback getShareCallback() {
        return DefaultShareCallback.getInstance();
    }

    /** Opens the login page; from tells the login where it was asked for. */
    public void login(int from) {
        LoginEntry.showLogin(from);
    }
}
