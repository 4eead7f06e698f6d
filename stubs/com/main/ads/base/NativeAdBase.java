// Stand-in for the "MainSDK" native ad SDK (com.main.ads), a closed vendor SDK that no registry serves.
// There is no ad server: a load always fails with "no fill", so no ad content exists.
package com.main.ads.base;

import android.view.View;

public abstract class NativeAdBase {

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private AdListenerBase listener;
    private boolean showing;

    public void setAdListener(AdListenerBase listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.a(this, new AdErrorBase("no fill"));
        }
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public void adShowing(boolean showing) {
        this.showing = showing;
    }

    public void destroy() {
        listener = null;
    }
}
