package com.veldaro.sdk.ad.listener;

import com.veldaro.sdk.ad.APBaseAD;

/**
 * Stand-in for the veldaro ad SDK's listener wrapper (the SDK is not bundled): holds the listeners
 * that an ad tells of its load, show, click and close (the fields APBaseAD and the ads call; each
 * may be null) and passes each event on to the listener of the ad's kind: native (eventListener),
 * interstitial (adListener), splash (splashListener) or rewarded video (videoListener). ad is the
 * ad that it serves, for the events that the ads tell with a network's own ad object.
 */
public class AdListenerWrapper {

    /** Told of a load and a click with the ad and its slot. */
    public interface StatusListener {
        void onLoadSuccess(APBaseAD ad, String slotID);

        void onClick(APBaseAD ad, String slotID);
    }

    public interface ClickListener {
        void onClick(APBaseAD ad, String slotID);
    }

    public interface AdListener {
        void success(APBaseAD ad, String slotID);

        void click(APBaseAD ad, String slotID);

        void showFailed(APBaseAD ad, String slotID, String reason);
    }

    public interface EventCallback {
        void onLoadSuccess();

        void onLoadFailed(String reason);

        void onShown();

        void onClick();

        void onShowFailed(String reason);
    }

    public StatusListener internalListener;
    public StatusListener statusListener;
    public ClickListener clickListener;
    public AdListener adListener;
    public EventCallback eventCallback;
    public AdEventListener eventListener;
    public SplashAdListener splashListener;
    public VideoAdListener videoListener;
    public APBaseAD ad;

    public AdListenerWrapper(final AdEventListener eventListener, APInterstitialADListener interstitialListener,
                             final SplashAdListener splashListener) {
        this.eventListener = eventListener;
        this.adListener = interstitialListener;
        this.splashListener = splashListener;
        if (eventListener != null || splashListener != null) {
            statusListener = new StatusListener() {
                @Override
                public void onLoadSuccess(APBaseAD ad, String slotID) {
                    if (eventListener != null) {
                        eventListener.onSuccess(ad, slotID);
                    }
                }

                @Override
                public void onClick(APBaseAD ad, String slotID) {
                    if (eventListener != null) {
                        eventListener.onClick(ad, slotID);
                    }
                    if (splashListener != null) {
                        splashListener.onClick(ad, slotID);
                    }
                }
            };
        }
        eventCallback = new EventCallback() {
            @Override
            public void onLoadSuccess() {
                if (videoListener != null) {
                    videoListener.onLoaded();
                }
            }

            @Override
            public void onLoadFailed(String reason) {
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onClick() {
                if (videoListener != null) {
                    videoListener.onClicked();
                }
            }

            @Override
            public void onShowFailed(String reason) {
                if (videoListener != null) {
                    videoListener.onShowFailed(reason);
                }
            }
        };
    }

    public void onLoadFailed(APBaseAD ad, String slotID, String reason) {
        if (eventCallback != null) {
            eventCallback.onLoadFailed(reason);
        }
        if (eventListener != null) {
            eventListener.onFail(ad, slotID, reason);
        }
        if (adListener instanceof APInterstitialADListener) {
            ((APInterstitialADListener) adListener).fail(ad, slotID, reason);
        }
        if (splashListener != null) {
            splashListener.onFailed(ad, slotID, reason);
        }
        if (videoListener != null) {
            videoListener.onLoadFailed(reason);
        }
    }

    public void onShown(APBaseAD ad, String slotID) {
        if (eventCallback != null) {
            eventCallback.onShown();
        }
    }

    /** A splash that is over. */
    public void onDismiss(APBaseAD ad, String slotID) {
        if (splashListener != null) {
            splashListener.onDismiss(ad, slotID);
        }
    }

    /** A click, shown or close that a network tells with its own ad object. */
    public void click(Object networkAd) {
        if (adListener != null && ad != null) {
            adListener.click(ad, ad.getSlotID());
        }
    }

    public void impression(Object networkAd) {
        if (ad != null) {
            onShown(ad, ad.getSlotID());
        }
    }

    public void closed(Object networkAd) {
        if (adListener instanceof APInterstitialADListener && ad != null) {
            ((APInterstitialADListener) adListener).close(ad, ad.getSlotID());
        }
    }
}
