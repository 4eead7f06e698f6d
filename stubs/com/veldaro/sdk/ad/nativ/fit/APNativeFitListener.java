package com.veldaro.sdk.ad.nativ.fit;

import java.io.Serializable;

/**
 * Stand-in for the veldaro ad SDK's listener of one network's native ad (the SDK is not bundled).
 * APNativeBase tells a load, a failure and a click as onAdLoaded / onAdFailed / onAdClicked; the ads
 * that use it listen under other names (onLoaded / loadSuccessful, onLoadFailed / loadFailed,
 * onClicked / performClick), so each event is passed on under each name, and every method is empty
 * until a listener overrides the ones it uses.
 */
public interface APNativeFitListener extends Serializable {

    default void onAdLoaded(APNativeBase ad) {
        onLoaded(ad);
        loadSuccessful(ad);
    }

    default void onAdFailed(APNativeBase ad, String reason) {
        onLoadFailed(ad, reason);
        loadFailed(ad, reason);
    }

    default void onAdClicked(APNativeBase ad) {
        onClicked(ad);
        onAdClicked();
        performClick(ad);
    }

    default void onAdClosed() {
        willDismiss();
        didDismiss();
    }

    default void onDeepLinkConfirmed() {
    }

    default void onGotoDownload() {
    }

    default void onLoaded(APNativeBase ad) {
    }

    default void loadSuccessful(APNativeBase ad) {
    }

    default void onLoadFailed(APNativeBase ad, String reason) {
    }

    default void loadFailed(APNativeBase ad, String reason) {
    }

    default void onClicked(APNativeBase ad) {
    }

    default void onAdClicked() {
    }

    default void performClick(APNativeBase ad) {
    }

    default void onShown() {
    }

    default void renderSuccessful() {
    }

    default void willDismiss() {
    }

    default void didDismiss() {
    }
}
