package com.veldaro.sdk.ad.interstitial;

import android.view.View;

import com.veldaro.sdk.ad.nativ.fit.APNativeBase;
import com.veldaro.sdk.ad.nativ.fit.APNativeFitListener;

/**
 * Stand-in for the veldaro ad SDK's load callback of a native ad shown as an interstitial (the SDK
 * is not bundled): a loaded native ad is a success, a failed one a failure with its reason (no code
 * and no view: -1 and null).
 */
public interface ADCallback extends APNativeFitListener {

    void success(APNativeBase nativeView);

    void fail(int code, String msg, View ad);

    @Override
    default void onLoaded(APNativeBase ad) {
        success(ad);
    }

    @Override
    default void onLoadFailed(APNativeBase ad, String reason) {
        fail(-1, reason, null);
    }
}
