/*
 * Builds a VideoLayout from a player, a VideoLayoutCallback, and switches for DLNA casting, the
 * normal controller, the gesture view, the progress shower and the lock-screen view. The
 * constructor takes the context, player and callback, setters turn features on, and create()
 * copies all of it into the new layout's mParams. Boolean switches default to false, so a feature
 * stays off unless it is enabled.
 */
package com.rallerel.player.layout.creator;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.player.layout.VideoLayout;
import com.rallerel.player.layout.callback.VideoLayoutCallback;
import com.rallerel.player.layout.callback.VideoLayoutDLNACallback;
import com.rallerel.player.widget.ImgoPlayer;

public class VideoLayoutCreator {

    public static class Params {
        public Context mContext;
        public boolean isEnableDLNA;
        /**
         * Set only through setEnableDLNA, and stays null if that setter is never called.
         */
        public VideoLayoutDLNACallback mVideoLayoutDLNACallback;
        public ImgoPlayer mVideoPlayer;
        public VideoLayoutCallback mVideoLayoutCallback;
        public boolean isEnableNormalController;
        public boolean isEnableGestureView;
        public boolean isEnableProgressShower;
        public boolean isEnableLockScreenView;


        /**
         * Copies every field into the target by hand. A field added to Params needs a line here,
         * or created layouts never receive it.
         */
        private void apply(VideoLayoutCreator.Params params) {
            params.isEnableDLNA = isEnableDLNA;
            params.isEnableNormalController=isEnableNormalController;
            params.isEnableGestureView=isEnableGestureView;
            params.isEnableProgressShower=isEnableProgressShower;
            params.isEnableLockScreenView=isEnableLockScreenView;
            params.mContext = mContext;
            params.mVideoPlayer = mVideoPlayer;
            params.mVideoLayoutCallback = mVideoLayoutCallback;
            params.mVideoLayoutDLNACallback = mVideoLayoutDLNACallback;
        }
    }

    public static class Builder {
        private Params mParams;

        /**
         * The player and layout callback are fixed here and have no separate setters.
         */
        public Builder(Context context, @NonNull ImgoPlayer videoPlayer, @NonNull VideoLayoutCallback videoLayoutCallback ) {
            mParams = new Params();
            mParams.mContext = context;
            mParams.mVideoPlayer = videoPlayer;
            mParams.mVideoLayoutCallback = videoLayoutCallback;
        }

        /**
         * The switch and its callback are stored in one call. Passing false still replaces any
         * stored callback with the one given.
         */
        public Builder setEnableDLNA(boolean isEnableDLNA, @NonNull VideoLayoutDLNACallback videoLayoutDLNACallback) {
            mParams.isEnableDLNA = isEnableDLNA;
            this.mParams.mVideoLayoutDLNACallback = videoLayoutDLNACallback;
            return this;
        }

        public Builder setEnableNormalController(boolean isEnableNormalController) {
            this.mParams.isEnableNormalController = isEnableNormalController;
            return this;
        }

        public Builder setEnableGestureView(boolean isEnableGestureView) {
            this.mParams.isEnableGestureView = isEnableGestureView;
            return this;
        }

        public Builder setEnableProgressShower(boolean isEnableProgressShower) {
            this.mParams.isEnableProgressShower = isEnableProgressShower;
            return this;
        }

        public Builder setEnableLockScreenView(boolean isEnableLockScreenView) {
            this.mParams.isEnableLockScreenView = isEnableLockScreenView;
            return this;
        }

        /**
         * Each call creates a new VideoLayout. The copy means builder changes made afterwards do
         * not reach it.
         */
        public VideoLayout create() {
            VideoLayout layout = new VideoLayout();
            mParams.apply(layout.mParams);
            return layout;
        }

    }

}
