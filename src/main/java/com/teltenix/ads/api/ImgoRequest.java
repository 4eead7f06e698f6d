package com.teltenix.ads.api;

import java.util.Collections;

/**
 * The request form of the player's ad preview (ADS_INTENIVE): an ad request whose answer goes to
 * an http-style listener. A loader asks it like any request (AdPlatform.createLoader, then
 * AdLoader.loadAd); the listener hears the ads found (onConfigSuccess) or the error (onError).
 */
public class ImgoRequest {

    public interface IHttpListener {

        void onSuccess(String result);

        void onError(int errCode, String errMsg);

        void onPass();

        void onAdPause();

        void onADLinkComplete(boolean isSuccess);

        void onAdResume();

        void onConfigSuccess(IAdSet adSet);
    }

    public static class AdRequest extends com.teltenix.ads.api.loader.AdRequest {

        /** The listener hears the request's answer through the loader's events. */
        public AdRequest setListener(final IHttpListener listener) {
            setAdsListener(listener == null ? null : new AdsListener() {
                @Override
                public void onAdArrived(String uuid, AdInfo adInfo) {
                    final IAdSet adSet = () -> adInfo == null ? Collections.<AdInfo>emptyList()
                            : Collections.singletonList(adInfo);
                    listener.onConfigSuccess(adSet);
                }

                @Override
                public void onAdError(int errorCode, String errorMsg, String platform) {
                    listener.onError(errorCode, errorMsg);
                }
            });
            return this;
        }
    }
}
