package com.veldaro.sdk.ad.listener;

import com.veldaro.sdk.ad.APBaseAD;

/** Stand-in for the veldaro ad SDK's banner listener (the SDK is not bundled). */
public interface BannerAdListener {

    void onSuccess(APBaseAD ad, String platform);

    void onFail(APBaseAD ad, String platform, String error);

    void onClick(APBaseAD ad, String platform);
}
