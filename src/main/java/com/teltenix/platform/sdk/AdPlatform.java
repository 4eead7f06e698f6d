package com.teltenix.platform.sdk;

import android.app.Application;
import android.content.Context;

import com.renvivel.mgutil.DeviceUtil;
import com.teltenix.ads.api.AdContext;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdRequest2;

/**
 * The entry of the ad SDK: the application starts it, then screens ask it for loaders of their
 * ads. Before the start (in another process, or before the privacy consent) there are no ads:
 * the factories return null.
 */
public class AdPlatform {

    private static AdPlatform instance;

    private static volatile boolean sStarted;
    private static volatile int sAreaCode;
    private static volatile boolean sMidAd;
    private static volatile long sBackgroundTime;

    protected AdPlatform() {
    }

    public static synchronized AdPlatform getInstance() {
        if (instance == null) {
            instance = new AdPlatform();
        }
        return instance;
    }

    /** Starts the SDK; only the app's main process shows ads. */
    public void start(Application application, boolean isMainProcess) {
        AdContext.setContext(application);
        DeviceUtil.init(application);
        sStarted = isMainProcess;
    }

    public boolean isStarted() {
        return sStarted;
    }

    public void setAreaCode(int areaCode) {
        sAreaCode = areaCode;
    }

    /** The user's area, as the live room hands it (0: the home area). */
    public void setAbroad(int abroad) {
        setAreaCode(abroad);
    }

    public int getAreaCode() {
        return sAreaCode;
    }

    /** Whether the video ad now playing is a mid-roll one (else a pre-roll). */
    public boolean isMidAd() {
        return sMidAd;
    }

    public void setMidAd(boolean midAd) {
        sMidAd = midAd;
    }

    public void onAppBackground() {
        sBackgroundTime = System.currentTimeMillis();
    }

    public long getBackgroundTime() {
        return sBackgroundTime;
    }

    /** A new login changes what the user may see (a VIP sees no ads): the next requests ask again. */
    public void onLogin() {
        sMidAd = false;
    }

    public AdLoader createAdLoader(Context context, AdRequest request) {
        if (!sStarted || context == null) {
            return null;
        }
        return new AdLoader(context);
    }

    public AdLoader createLoader(Context context, AdRequest request) {
        return createAdLoader(context, request);
    }

    public AdLoader createAdsLoader(Context context, AdRequest request) {
        return createAdLoader(context, request);
    }

    public AdLoader createAdController(Context context, AdRequest request) {
        return createAdLoader(context, request);
    }

    public AdLoader create(Context context, AdRequest request) {
        return createAdLoader(context, request);
    }

    /** Creates the loader and sends its request at once. */
    public AdLoader loadAd(Context context, AdRequest request) {
        AdLoader loader = createAdLoader(context, request);
        if (loader != null) {
            loader.requestAd(request);
        }
        return loader;
    }

    /** Creates the loader only: the host hands it on to its listeners, then calls startAd. */
    public AdLoader loadAd(Context context, AdRequest2 request) {
        return createAdLoader(context, null);
    }
}
