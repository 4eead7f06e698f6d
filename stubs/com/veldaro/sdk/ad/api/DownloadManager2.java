package com.veldaro.sdk.ad.api;

import android.app.Activity;

/**
 * Stand-in for the veldaro ad SDK's request of its own ("API") ad for a slot (the SDK is not
 * bundled): there is no ad server, so a load is never filled.
 */
public class DownloadManager2 {

    private APIAD.Callback callback;

    public DownloadManager2(Activity activity, String slotId) {
    }

    public void setCallback(APIAD.Callback callback) {
        this.callback = callback;
    }

    public void load() {
        if (callback != null) {
            callback.onNoFill();
        }
    }
}
