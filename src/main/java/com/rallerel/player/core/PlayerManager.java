package com.rallerel.player.core;

import android.content.Context;
import android.webkit.WebView;

import com.rallerel.imgo.BaseApplication;

/**
 * Keeps the player's web core: a released core is kept and handed out again by the next
 * obtainCore (hot start), otherwise a new one is made on the application context.
 */
public class PlayerManager {
    private static final PlayerManager sInstance = new PlayerManager();

    private PlayerCore mIdleCore;

    public static PlayerManager getInstance() {
        return sInstance;
    }

    public synchronized PlayerCore obtainCore() {
        PlayerCore core = mIdleCore;
        mIdleCore = null;
        return core != null ? core : new WebCore(BaseApplication.getContext());
    }

    private synchronized void recycle(PlayerCore core) {
        mIdleCore = core;
    }

    private static class WebCore extends WebView implements PlayerCore {
        WebCore(Context context) {
            super(context);
        }

        @Override
        public void releaseCore() {
            stopLoading();
            getInstance().recycle(this);
        }
    }
}
