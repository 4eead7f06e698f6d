package com.veldaro.sdk.ad.listener;

import com.veldaro.sdk.ad.APBaseAD;

/**
 * Stand-in for the veldaro ad SDK's listener wrapper (the SDK is not bundled): holds the listeners
 * that an ad tells of its load, show and click (the fields APBaseAD calls; each may be null) and
 * passes a load failure and a show on to the event callback.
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

    public void onLoadFailed(APBaseAD ad, String slotID, String reason) {
        if (eventCallback != null) {
            eventCallback.onLoadFailed(reason);
        }
    }

    public void onShown(APBaseAD ad, String slotID) {
        if (eventCallback != null) {
            eventCallback.onShown();
        }
    }
}
