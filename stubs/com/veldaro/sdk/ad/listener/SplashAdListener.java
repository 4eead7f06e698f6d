package com.veldaro.sdk.ad.listener;

import com.veldaro.sdk.ad.APBaseAD;

/** Stand-in for the veldaro ad SDK's splash listener (the SDK is not bundled). */
public interface SplashAdListener {

    void onDismiss(APBaseAD ad, String platform);

    void onPresent(APBaseAD ad, String platform);

    void onClick(APBaseAD ad, String platform);

    void onFailed(APBaseAD ad, String platform, String error);
}
