package com.veldaro.sdk.ad.video.platform;

import android.content.Context;

/**
 * Stand-in for the veldaro ad SDK's wrapper of the OPPO rewarded video (the SDK is not bundled):
 * the OPPO ad SDK is not on the class path, so no ad is made and the load fails.
 */
public class OppoVideoAd {

    public interface Listener {
        void onLoaded(OppoVideoAd ad);

        void onLoadFailed();

        void onVideoComplete();

        void onClicked();

        void onPlayFailed();
    }

    public Object ad;

    public OppoVideoAd(Context context, String slotId, Listener listener) {
        if (listener != null) {
            listener.onLoadFailed();
        }
    }
}
