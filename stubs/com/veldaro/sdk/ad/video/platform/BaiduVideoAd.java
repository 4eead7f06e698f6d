package com.veldaro.sdk.ad.video.platform;

import android.app.Activity;

import com.veldaro.sdk.ad.APBaseAD;

/**
 * Stand-in for the veldaro ad SDK's wrapper of the Baidu (DuoKu) rewarded video (the SDK is not
 * bundled): the Baidu ad SDK is not on the class path, so a load fails.
 */
public class BaiduVideoAd {

    public interface Listener {
        void onLoaded(BaiduVideoAd ad);

        void onVideoComplete();

        void onClicked(BaiduVideoAd ad);

        void onLoadFailed(String errorMessage);

        void onSkipped();
    }

    public String adCode;

    public void load(Activity activity, APBaseAD.ADParams adParams, Listener listener) {
        if (listener != null) {
            listener.onLoadFailed("baidu ad SDK is not available.");
        }
    }
}
