/*
 * Immutable loader settings made through its Builder: the Application that Glide calls are bound
 * to, default placeholder and error resources, and a size limit.
 */
package com.cyvenor.live.tools.imageload;

import android.app.Application;

public class ImageConfig {

    private final Application mApp;

    private int mPlaceRes;
    private int mErrorRes;
    /**
     * 20 * 1024 * 1024 = 20971520; the builder overrides it.
     */
    private int mMaxSize = 20 * 1024 * 1024;


    private ImageConfig(Application app) {
        mApp = app;
    }

    public Application getApp() {
        return mApp;
    }

    public int getPlaceRes() {
        return mPlaceRes;
    }

    public int getErrorRes() {
        return mErrorRes;
    }

    public int getMaxSize() {
        return mMaxSize;
    }

    public static final class Builder {

        private final Application mApp;
        private int mPlaceRes;
        private int mErrorRes;
        private int mMaxSize = 20 * 1024 * 1024;


        public Builder(Application app) {
            mApp = app;
        }

        public Builder placeRes(int place) {
            mPlaceRes = place;
            return this;
        }

        public Builder errorRes(int err) {
            mErrorRes = err;
            return this;
        }

        public Builder maxSize(int maxSize) {
            mMaxSize = maxSize;
            return this;
        }


        /**
         * Requires a non-null Application; unset resources stay 0, which loadImage treats as no
         * default.
         */
        public ImageConfig build() {
            if (mApp == null) {
                throw new IllegalArgumentException("app is null");
            }
            ImageConfig config = new ImageConfig(mApp);
            config.mMaxSize = this.mMaxSize;
            config.mErrorRes = this.mErrorRes;
            config.mPlaceRes = this.mPlaceRes;
            return config;
        }
    }
}
