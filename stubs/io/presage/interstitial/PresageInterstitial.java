// Stand-in for the Ogury (Presage) ad SDK, a closed vendor SDK that no registry serves.
// There is no ad server: a load always ends in onAdError, and show does nothing.
package io.presage.interstitial;

import android.app.Activity;

import io.presage.common.AdConfig;

public class PresageInterstitial {
    private final AdConfig config;
    private PresageInterstitialCallback callback;

    public PresageInterstitial(Activity activity, AdConfig config) {
        this.config = config;
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    public void load() {
        if (callback != null) {
            callback.onAdError(this);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
