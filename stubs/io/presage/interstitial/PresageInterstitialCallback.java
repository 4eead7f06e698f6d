// Stand-in for the Ogury (Presage) ad SDK, a closed vendor SDK that no registry serves.
package io.presage.interstitial;

public interface PresageInterstitialCallback {
    void onAdLoaded(PresageInterstitial ad);

    void onAdError(PresageInterstitial ad);

    void onAdStarted(PresageInterstitial ad);

    void onAdStopped(PresageInterstitial ad);

    void onAdClicked(PresageInterstitial ad);

    void onAdClosed(PresageInterstitial ad);

    void onAdImpression(PresageInterstitial ad);
}
