// Stand-in for the AdsMogo ad SDK, a closed vendor SDK that no registry serves.
// There is no ad server: the load that starts when a listener is set fails at once (the failure
// is posted to the listener on the main thread), an ad never becomes ready, and asking to show one
// reports the failure again.
package com.adsmogo.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdsMogoInterstitial {
    private final String key;
    private AdsMogoVideoListener videoListener;
    private AdsMogoInterstitialListener interstitialListener;
    private int closeButtonVisibility;

    public AdsMogoInterstitial(Activity activity, String key, boolean manualRefresh) {
        this(activity, key, manualRefresh, null);
    }

    public AdsMogoInterstitial(Activity activity, String key, boolean manualRefresh, ViewGroup container) {
        this.key = key;
    }

    public void setAdsMogoVideoListener(AdsMogoVideoListener listener) {
        videoListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showVideoAD();
            }
        });
    }

    public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener listener) {
        interstitialListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showInterstitialAD();
            }
        });
    }

    public void setCloseButtonVisibility(int visibility) {
        closeButtonVisibility = visibility;
    }

    public boolean getInterstitialAdStart() {
        return false;
    }

    public void showVideoAD() {
        if (videoListener != null) {
            videoListener.onVideoError();
        }
    }

    public void pauseVideoAD() {
    }

    public void resumeVideoAD() {
    }

    public void showInterstitialAD() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialFailed();
        }
    }
}
