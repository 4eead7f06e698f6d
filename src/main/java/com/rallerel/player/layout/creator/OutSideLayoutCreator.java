/*
 * Collects on/off switches for the outside layout's features (back, title, barrage, play speed,
 * screenshot, power clock, share, DLNA) together with the context and a BasePlayerView, then
 * builds an OutSideLayout from them. Builder writes into its own Params, and create() makes the
 * layout and copies every value into layout.mParams. Switches that are never set keep Java's
 * boolean default of false, so each feature is off unless its setter is called with true.
 */
package com.rallerel.player.layout.creator;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.player.base.mvp.BasePlayerView;
import com.rallerel.player.layout.OutSideLayout;

public class OutSideLayoutCreator {

    public static class Params {
        public Context mContext;
        public boolean isEnableBack;
        public boolean isEnableTitle;
        public boolean isEnableBarrage;
        public boolean isEnablePlaySpeed;
        public boolean isEnableScreenShot;
        public boolean isEnablePowerClock;
        public boolean isEnableShare;
        public boolean isEnableDLNA;
        public BasePlayerView mBasePlayerView;

        /**
         * Copies field by field. A switch added to Params must be copied here too, or it will read
         * false in every created layout.
         */
        private void apply(Params params) {
            params.isEnableBack = isEnableBack;
            params.isEnableTitle = isEnableTitle;
            params.isEnableBarrage = isEnableBarrage;
            params.isEnablePlaySpeed = isEnablePlaySpeed;
            params.isEnableScreenShot = isEnableScreenShot;
            params.isEnablePowerClock = isEnablePowerClock;
            params.isEnableShare = isEnableShare;
            params.isEnableDLNA = isEnableDLNA;
            params.mBasePlayerView = mBasePlayerView;
            params.mContext = mContext;
        }

    }

    public static class Builder {

        private Params mParams;

        /**
         * The context and player view are the only values the builder requires. They are fixed
         * here and have no setters.
         */
        public Builder(@NonNull Context context, @NonNull BasePlayerView basePlayerView) {
            mParams = new Params();
            mParams.mContext = context;
            mParams.mBasePlayerView = basePlayerView;
        }

        public Builder setEnableBack(boolean isEnableBack) {
            this.mParams.isEnableBack = isEnableBack;
            return this;
        }

        public Builder setEnableTitle(boolean isEnableTitle) {
            this.mParams.isEnableTitle = isEnableTitle;
            return this;
        }

        public Builder setEnableBarrage(boolean isEnableBarrage) {
            this.mParams.isEnableBarrage = isEnableBarrage;
            return this;
        }

        public Builder setEnablePlaySpeed(boolean isEnablePlaySpeed) {
            this.mParams.isEnablePlaySpeed = isEnablePlaySpeed;
            return this;
        }

        public Builder setEnableScreenShot(boolean isEnableScreenShot) {
            this.mParams.isEnableScreenShot = isEnableScreenShot;
            return this;
        }

        public Builder setEnablePowerClock(boolean isEnablePowerClock) {
            this.mParams.isEnablePowerClock = isEnablePowerClock;
            return this;
        }

        public Builder setEnableShare(boolean isEnableShare) {
            this.mParams.isEnableShare = isEnableShare;
            return this;
        }

        public Builder setEnableDLNA(boolean isEnableDLNA) {
            mParams.isEnableDLNA = isEnableDLNA;
            return this;
        }

        /**
         * Each call makes a fresh OutSideLayout. Because values are copied, changing the builder
         * after create() does not affect a layout already returned.
         */
        public OutSideLayout create() {
            OutSideLayout layout = new OutSideLayout();
            mParams.apply(layout.mParams);
            return layout;
        }
    }

}
