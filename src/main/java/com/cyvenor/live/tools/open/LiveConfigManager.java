/*
 * Lazily created singleton that answers the live-room UI switches by delegating to a current
 * LiveConfig. That config starts with every switch on and can be replaced as a whole through
 * updateLiveConfig.
 */
package com.cyvenor.live.tools.open;

import com.cyvenor.live.tools.toolkit.common.IProguard;

public class LiveConfigManager implements ILiveConfig, IProguard {
    private static volatile LiveConfigManager sInstance = null;
    private LiveConfig mLiveConfig;

    private LiveConfigManager() {
        mLiveConfig = new LiveConfig.Builder().build();
    }

    /**
     * This uses double-checked locking. Because the field is volatile, the unsynchronized first
     * check sees a fully built instance, and the lock ensures only one instance is created.
     */
    public static LiveConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (LiveConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new LiveConfigManager();
                }
            }
        }
        return sInstance;

    }

    @Override
    public boolean enableArtistDetails() {
        return mLiveConfig.enableArtistDetails();
    }

    @Override
    public boolean enableTop() {
        return mLiveConfig.enableTop();
    }

    @Override
    public boolean enableIcons() {
        return mLiveConfig.enableIcons();
    }

    @Override
    public boolean enableAvata() {
        return mLiveConfig.enableAvata();
    }

    @Override
    public boolean enableFollow() {
        return mLiveConfig.enableFollow();
    }

    /**
     * Later queries read the new config. Callers must pass a non-null config, because every enable
     * method dereferences it.
     */
    public void updateLiveConfig(LiveConfig config) {
        mLiveConfig = config;
    }
}
