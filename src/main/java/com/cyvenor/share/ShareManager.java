package com.cyvenor.share;

import android.support.annotation.Nullable;

import com.cyvenor.share.interfaces.ShareCallback;

/**
 * The app-wide side of sharing, given by the app at start ({@link #setProvider}): the callback
 * used when a share has none of its own, and the login that some share actions need first.
 */
public class ShareManager {

    /** What the app gives the share module. */
    public interface ShareCallbackProvider {

        void showLogin(int jumpType);

        ShareCallback getShareCallback();
    }

    private static final ShareManager INSTANCE = new ShareManager();
    private static volatile ShareCallbackProvider sProvider;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public static void setProvider(@Nullable ShareCallbackProvider provider) {
        sProvider = provider;
    }

    private ShareManager() {
    }

    /** The app's default share callback; null before the app gave its provider. */
    @Nullable
    public ShareCallback getShareCallback() {
        ShareCallbackProvider provider = sProvider;
        return provider == null ? null : provider.getShareCallback();
    }

    /** Opens the login page; from tells the login where it was asked for. */
    public void login(int from) {
        ShareCallbackProvider provider = sProvider;
        if (provider != null) {
            provider.showLogin(from);
        }
    }
}
