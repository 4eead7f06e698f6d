package com.veldaro.sdk.ad.listener;

import com.veldaro.sdk.ad.APBaseAD;

/**
 * Stand-in for the veldaro ad SDK's native-ad listener (the SDK is not bundled). The native ad tells
 * a click and a close as onAdClicked / onAdClosed, which go to onClick / onClose with the ad's slot.
 */
public interface AdEventListener {

    void onSuccess(APBaseAD ad, String platform);

    void onFail(APBaseAD ad, String platform, String error);

    void onClose(APBaseAD ad, String platform);

    void onClick(APBaseAD ad, String platform);

    void onGotoDeeplink(APBaseAD ad);

    void onGotoDownload(APBaseAD ad);

    default void onAdClicked(APBaseAD ad) {
        onClick(ad, ad.getSlotID());
    }

    default void onAdClosed(APBaseAD ad) {
        onClose(ad, ad.getSlotID());
    }
}
