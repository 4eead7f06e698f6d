// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// fetches the banner's ad. There is no ad server: the view is told there is no ad.
package com.calmelia.mocast;

import java.lang.ref.WeakReference;

class DownloadTask implements Runnable {
    boolean cancelled;
    private final WeakReference<NorviViaAdView> adViewRef;

    DownloadTask(WeakReference<NorviViaAdView> adViewRef) {
        this.adViewRef = adViewRef;
    }

    @Override
    public void run() {
        NorviViaAdView adView = adViewRef == null ? null : adViewRef.get();
        if (!cancelled && adView != null) {
            adView.onEvent(NorviViaEventCode.noAd);
        }
    }
}
