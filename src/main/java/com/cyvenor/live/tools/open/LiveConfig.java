/*
 * Holds the live-room UI switches as a serializable value that MgLive puts into a Bundle for the
 * play screens. It has no setters, so its values come only from the defaults or the Builder. Every
 * switch starts true, so a Builder with no setters called yields a config with everything enabled.
 * The Builder's chained setters record choices, and build() copies them into a fresh instance.
 */
package com.cyvenor.live.tools.open;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;

/** 直播间控制信息*/
public class LiveConfig implements ILiveConfig,IProguard, Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * incompatible when read back.
     */
    private static final long serialVersionUID = 61317037572447178L;
    /**
     * The true defaults mean that a LiveConfig made with the implicit public constructor enables
     * everything, which matches the Builder defaults.
     */
    private boolean mEnableArtistDetails = true;
    private boolean mEnableTop = true;
    private boolean mEnableIcons = true;
    private boolean mEnableAvata = true;
    private boolean mEnableFollow = true;

    @Override
    public boolean enableArtistDetails() {
        return mEnableArtistDetails;
    }

    @Override
    public boolean enableTop() {
        return mEnableTop;
    }

    @Override
    public boolean enableIcons() {
        return mEnableIcons;
    }

    @Override
    public boolean enableAvata() {
        return mEnableAvata;
    }

    @Override
    public boolean enableFollow() {
        return mEnableFollow;
    }


    public static final class Builder implements IProguard {
        private boolean mEnableArtistDetails = true;
        private boolean mEnableTop = true;
        private boolean mEnableIcons = true;
        private boolean mEnableAvata = true;
        private boolean mEnableFollow = true;

        public Builder() {

        }

        public Builder enableArtistDetails(boolean enable) {
            mEnableArtistDetails = enable;
            return this;
        }

        public Builder enableTop(boolean enableTop) {
            mEnableTop = enableTop;
            return this;
        }

        public Builder enableIcons(boolean enableIcons) {
            mEnableIcons = enableIcons;
            return this;
        }

        public Builder enableAvata(boolean enableAvata) {
            mEnableAvata = enableAvata;
            return this;
        }

        public Builder enableFollow(boolean enableFollow) {
            mEnableFollow = enableFollow;
            return this;
        }


        /**
         * Each call creates a new LiveConfig, so one Builder can produce several independent
         * configs, and later setter calls do not change configs already built.
         */
        public LiveConfig build() {
            LiveConfig liveConfig = new LiveConfig();
            liveConfig.mEnableArtistDetails = mEnableArtistDetails;
            liveConfig.mEnableAvata = mEnableAvata;
            liveConfig.mEnableIcons = mEnableIcons;
            liveConfig.mEnableTop = mEnableTop;
            liveConfig.mEnableFollow = mEnableFollow;
            return liveConfig;
        }

    }
}
