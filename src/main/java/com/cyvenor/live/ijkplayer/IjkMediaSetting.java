/*
 * Holds one set of player options: codec, default codec, player type, pixel format, audio-output
 * flag, background play, auto-rotate and view-mode flags. Outside code cannot set fields directly,
 * since the constructor is private and there are no setters, so values come only through the
 * nested Builder. The Builder's fields mirror these and start at the same defaults, and build()
 * copies each one into a fresh instance. Constants supplies the intended integer values, but no
 * setter checks that a passed int is one of them.
 */
package com.cyvenor.live.ijkplayer;

import com.cyvenor.live.tools.toolkit.common.IProguard;

public class IjkMediaSetting implements IProguard{

    public static class Constants implements IProguard {

        public static final int FORMAT_SDL_FCC_YV12 = 0x32315659; // YV12
        public static final int FORMAT_SDL_FCC_RV16 = 0x36315652;
        public static final int FORMAT_SDL_FCC_RV32 = 0x32335652;

        /**
         * Values for mCodec; enableHardCodec chooses between exactly these two.
         */
        public static final int MEDIA_CODEC_SOFT = 0;
        public static final int MEDIA_CODEC_HARD = 1;

        /**
         * Values for mTypeMediaPlay; AUTO is the default on both this class and Builder.
         */
        public static final int TYPE_PLAYER_AUTO = 0;
        public static final int TYPE_PLAYER__ANDROIDMEDIAPLAY = 1;
        public static final int TYPE_PLAYER_IJKMEDIAPLAY = 2;
        public static final int TYPE_PLAYER__IJKEXOMEDIAPLAYER = 3;
    }


    /**
     * Kept apart from mCodec; only setDefaultediaCodec changes it, so it stays soft unless the
     * builder sets it.
     */
    private int mDefaultCodec = Constants.MEDIA_CODEC_SOFT;

    private int mCodec = Constants.MEDIA_CODEC_SOFT;

    private boolean mEnableBackgroundPlay = false;

    private boolean mEnbleMediaCodecAutoRotate = false;

    private boolean mOpenSLES = false;

    private int mPixelFormat = Constants.FORMAT_SDL_FCC_YV12;

    private int mTypeMediaPlay = Constants.TYPE_PLAYER_AUTO;

    /**
     * The view flags are independent booleans, and nothing here stops more than one from being
     * true at once.
     */
    private boolean mEnableNoView = false;

    private boolean mEnableSurfaceView = false;

    private boolean mEnableTextureView = false;

    private boolean mEnableDetachedSurfaceTextureView = false;

    public int getDefaultCodec() {
        return mDefaultCodec;
    }

    public int getCodec() {
        return mCodec;
    }

    public int getTypeMediaPlay() {
        return mTypeMediaPlay;
    }

    public int getPixelFormat() {
        return mPixelFormat;
    }

    public boolean isEnableBackgroundPlay() {
        return mEnableBackgroundPlay;
    }

    public boolean isEnbleMediaCodecAutoRotate() {
        return mEnbleMediaCodecAutoRotate;
    }

    public boolean isOpenSLES() {
        return mOpenSLES;
    }

    public boolean isEnableNoView() {
        return mEnableNoView;
    }

    public boolean isEnableSurfaceView() {
        return mEnableSurfaceView;
    }

    public boolean isEnableTextureView() {
        return mEnableTextureView;
    }


    public boolean isEnableDetachedSurfaceTextureView() {
        return mEnableDetachedSurfaceTextureView;
    }

    /**
     * Private so instances come only from Builder.build().
     */
    private IjkMediaSetting(){}

    /**
     * Each method changes this builder and returns it for chaining. The no-argument enable methods
     * only turn a flag on, so on one builder a flag cannot be switched back off.
     */
    public static class Builder implements IProguard {

        private int mDefaultCodec = Constants.MEDIA_CODEC_SOFT;

        private int mCodec = Constants.MEDIA_CODEC_SOFT;

        private boolean mEnableBackgroundPlay = false;

        private boolean mEnbleMediaCodecAutoRotate = false;

        private boolean mOpenSLES = false;

        private int mPixelFormat = Constants.FORMAT_SDL_FCC_YV12;

        private int mTypeMediaPlay = Constants.TYPE_PLAYER_AUTO;

        private boolean mEnableNoView = false;

        private boolean mEnableSurfaceView = false;

        private boolean mEnableTextureView = false;

        private boolean mEnableDetachedSurfaceTextureView = false;

        public Builder setDefaultediaCodec(int mDefaultCodec) {
            this.mDefaultCodec = mDefaultCodec;
            return this;
        }

        /**
         * Unlike the other toggles this takes a boolean, so the last call wins:
         * enableHardCodec(true) then enableHardCodec(false) leaves the codec soft.
         */
        public Builder enableHardCodec(boolean enble) {
            if(enble) {
                mCodec = Constants.MEDIA_CODEC_HARD;
            } else {
                mCodec = Constants.MEDIA_CODEC_SOFT;
            }
            return this;
        }

        public Builder enableBackgroundPlay() {
            mEnableBackgroundPlay = true;
            return this;
        }

        /**
         * Accepts any int without a range check; pass one of the Constants.TYPE_PLAYER values.
         */
        public Builder setediaPlayType(int type) {
            mTypeMediaPlay = type;
            return this;
        }

        public Builder enableMediaCodecAutoRotate(){
            mEnbleMediaCodecAutoRotate = true;
            return this;
        }

        public Builder openSLES() {
            mOpenSLES  = true;
            return this;
        }

        /**
         * Not checked against the FORMAT_SDL_FCC constants, so any int is stored.
         */
        public Builder setPixelFormat(int format) {
            mPixelFormat = format;
            return this;
        }

        public Builder enalbeNoView() {
            mEnableNoView = true;
            return this;
        }

        public Builder enableSurfaceView() {
            mEnableSurfaceView = true;
            return this;
        }

        public Builder enableTextureView() {
            mEnableTextureView = true;
            return this;
        }

        public Builder enableDetachedSurfaceTextureView() {
            mEnableDetachedSurfaceTextureView = true;
            return this;
        }


        /**
         * Copies all eleven fields into a new instance, so later builder calls don't change
         * settings already built. A field added to both classes must also be copied here, or it
         * keeps its default in every built setting.
         */
        public IjkMediaSetting build() {
            IjkMediaSetting setting = new IjkMediaSetting();
            setting.mCodec = this.mCodec;
            setting.mDefaultCodec = this.mDefaultCodec;
            setting.mEnableBackgroundPlay = this.mEnableBackgroundPlay;
            setting.mEnableDetachedSurfaceTextureView = this.mEnableDetachedSurfaceTextureView;
            setting.mEnableNoView = this.mEnableNoView;
            setting.mEnableSurfaceView = this.mEnableSurfaceView;
            setting.mEnbleMediaCodecAutoRotate = this.mEnbleMediaCodecAutoRotate;
            setting.mOpenSLES = this.mOpenSLES;
            setting.mTypeMediaPlay = this.mTypeMediaPlay;
            setting.mEnableTextureView = this.mEnableTextureView;
            setting.mPixelFormat = this.mPixelFormat;

            return setting;
        }
    }
}
