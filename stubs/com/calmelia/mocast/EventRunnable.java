// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// hands an ad event to the view's listener on the main thread.
package com.calmelia.mocast;

class EventRunnable implements Runnable {
    private final NorviViaAdView adView;
    private final NorviViaEventCode event;

    EventRunnable(NorviViaAdView adView, NorviViaEventCode event) {
        this.adView = adView;
        this.event = event;
    }

    @Override
    public void run() {
        if (adView.adListener != null) {
            adView.adListener.onEvent(adView, event);
        }
    }
}
