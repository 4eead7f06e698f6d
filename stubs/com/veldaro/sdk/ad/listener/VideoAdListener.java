package com.veldaro.sdk.ad.listener;

/**
 * Stand-in for the veldaro ad SDK's rewarded-video listener (the SDK is not bundled). The video ad
 * tells a load, an end and a skip as onLoaded / onCompleted / onSkipped, which go on to
 * onLoadSuccess / onShowComplete / onSkip; a listener overrides the ones it uses.
 */
public abstract class VideoAdListener {

    public void onLoaded() {
        onLoadSuccess();
    }

    public void onLoadSuccess() {
    }

    public void onLoadFailed(String reason) {
    }

    public void onClicked() {
    }

    public void onShowFailed(String reason) {
    }

    public void onCompleted() {
        onShowComplete();
    }

    public void onShowComplete() {
    }

    public void onSkipped() {
        onSkip();
    }

    public void onSkip() {
    }
}
