// Stand-in for the "MainSDK" native ad SDK (com.main.ads), a closed vendor SDK that no registry serves.
// The callbacks under the names the app's code uses: a(ad) loaded, a(ad, error) failed,
// b(ad) clicked.
package com.main.ads.base;

public abstract class AdListenerBase {
    public abstract void a(NativeAdBase loadedAd);

    public abstract void a(NativeAdBase ad, AdErrorBase error);

    public abstract void b(NativeAdBase ad);
}
