/*
 * Wraps a third-party NativeAd in the APNativeBase flow. load() starts the SDK, passes the app and
 * slot IDs in a config map, asks for a cover size and loads the ad. A loaded ad is only reported
 * as a success once its cover image has been downloaded into coverBitmap, and clicks are forwarded
 * to onClick2. The view, render and show calls then work on the object returned by the base
 * getAd(). destroy2 undoes this: it marks the ad as not showing, destroys it and recycles the
 * bitmap.
 */
package com.veldaro.sdk.ad.nativ.fit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.ad.utils.ImageLoader;
import com.asdk.RqSdk;
import com.main.ads.ad.NativeAd;
import com.main.ads.base.AdErrorBase;
import com.main.ads.base.AdListenerBase;
import com.main.ads.base.NativeAdBase;

import java.util.HashMap;
import java.util.Map;

public class ZKAPNative extends APNativeBase {

    public Bitmap coverBitmap;

    @Override
    protected final String getPlatformName() {
        return "zk_native";
    }

    public ZKAPNative(Activity context, APBaseAD.ADType adType, APBaseAD.ADParams adParams, String placementId, APNativeFitListener callback) {
        super(context, adType, adParams, placementId, callback);
    }

    @Override
    public final void load() {
        // The SDK is started on every load, before the ad object is built.
        RqSdk.start(this.activity);
        Map<String, String> netConfigMap = new HashMap<>();
        // The third-party ad reads the app and slot IDs from these keys, filled from adSlot.
        netConfigMap.put("ZK_AppID", adSlot.appId);
        netConfigMap.put("ZK_AdID", adSlot.slotId);
        final NativeAd nativeAdBase = new NativeAd(this.activity, netConfigMap, "zkOnly");
        // The cover size is requested before loadAd, from the slot's adWidth and adHeight.
        nativeAdBase.requestAdCoverImageSize(this.adWidth, this.adHeight);

        // The one-argument a() handles a loaded ad, the two-argument a() handles a failure, and
        // b() handles a click.
        AdListenerBase nativeListener = new AdListenerBase() {
            @Override
            public final void a(final NativeAdBase loadedAd) {
                // the cover image is fetched before the ad is reported as loaded
                ImageLoader.loadBitmap(activity, nativeAdBase.getAdCoverImage().getUrl(), new ImageLoader.ImageLoadCallback() {
                    @Override
                    public final void onLoaded(Bitmap bitmap) {
                        // The bitmap is stored before onLoadSuccess so that anything built after
                        // success can read it.
                        coverBitmap = bitmap;
                        onLoadSuccess(loadedAd);
                    }

                    @Override
                    public final void onFailed() {
                        // A cover download failure fails the whole load, even though the ad itself
                        // arrived.
                        onLoadFailed("render failed.");
                    }
                });
            }

            @Override
            public final void a(NativeAdBase nativeAdBase, AdErrorBase adError) {
                // A null error is reported as "no fill.".
                onLoadFailed(adError != null ? adError.getErrorMessage() : "no fill.");
            }

            @Override
            public final void b(NativeAdBase adBase) {
                onClick2();
            }
        };

        // The listener is attached before loadAd so every callback has a target.
        nativeAdBase.setAdListener(nativeListener);
        nativeAdBase.loadAd();
    }

    /**
     * Returns the base class's current ad, cast to NativeAdBase; a ClassCastException is thrown if
     * it holds another type.
     */
    private NativeAdBase getActivity() {
        return (NativeAdBase) super.getAd();
    }

    @Override
    protected final String getTitle() {
        return getActivity().getAdIcon().getUrl();
    }

    @Override
    protected final String getDescription() {
        return getActivity().getAdCoverImage().getUrl();
    }

    @Override
    protected final String getIconUrl() {
        return getActivity().getAdBody();
    }

    @Override
    protected final String getImageUrl() {
        return getActivity().getAdTitle();
    }

    @Override
    protected final String getActionText() {
        return getActivity().getAdCallToAction();
    }

    @Override
    protected final View createView(ViewGroup parentView, int adType) {
        View adView = createIconView(parentView, adType);
        // The built view is registered with the ad for interaction before it is handed back.
        getActivity().registerViewForInteraction(adView);
        return adView;
    }

    private Bitmap getSlot() {
        return this.coverBitmap;
    }

    @Override
    protected final void renderInto(ViewGroup parentView) {
        getActivity().registerViewForInteraction(parentView);
    }

    @Override
    protected final void doShow() {
        // The null check lets doShow run harmlessly when no ad is held.
        if (getActivity() != null) {
            getActivity().adShowing(true);
        }
    }

    @Override
    public final void destroy2() {
        // Base cleanup runs first, then the ad is released.
        super.destroy2();

        getActivity().adShowing(false);
        getActivity().destroy();
        // The null check covers a load that never stored a bitmap and a second destroy; nulling
        // the field after recycling prevents reuse.
        if (coverBitmap != null) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }
}
