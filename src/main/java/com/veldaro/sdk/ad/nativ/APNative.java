/*
 * Loads a native ad for one slot from several ad platforms and gives the host app the loaded ad's
 * text, view and lifecycle calls. loadNative reports a request event and starts the base-class
 * load, which calls loadPlatform for each platform id. Each loader builds an adapter whose
 * listener turns load, failure, show and click callbacks into onPlatformLoaded,
 * onPlatformLoadFailed, notifyShown and onPlatformClicked. After loading, the getters and
 * rendering calls act on pickLoadedPlatform(). TEMPLATE apps call getExposureView and RAW apps
 * call registerViewForInteraction; both set the container that doShow requires.
 */
package com.veldaro.sdk.ad.nativ;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.ad.listener.AdEventListener;
import com.veldaro.sdk.ad.listener.AdListenerWrapper;
import com.veldaro.sdk.ad.nativ.fit.APIAPNative;
import com.veldaro.sdk.ad.nativ.fit.APNativeBase;
import com.veldaro.sdk.ad.nativ.fit.APNativeFitListener;
import com.veldaro.sdk.ad.nativ.fit.GAPNative;
import com.veldaro.sdk.ad.nativ.fit.HeadAPNative;
import com.veldaro.sdk.ad.nativ.fit.IMBAPNative;
import com.veldaro.sdk.ad.nativ.fit.ZKAPNative;
import com.veldaro.sdk.core.utils.LogUtils;

import java.util.Arrays;
import java.util.List;

public class APNative extends APBaseAD {
    private static final String TAG = "APNative";

    /**
     * Set by getExposureView or registerViewForInteraction; doShow throws while it is still null.
     */
    private ViewGroup container;
    /**
     * Image size hints, -1 until setPreferImageSize is called; each of the five loaders passes
     * them unchanged to its adapter's setSize.
     */
    private int preferImageWidth = -1;
    private int preferImageHeight = -1;
    /**
     * Only the inmobi adapter is kept in a field; the other loaders keep theirs in a local
     * variable.
     */
    private IMBAPNative inmobiNative;
    /**
     * Defaults to TEMPLATE; decides which of getExposureView and registerViewForInteraction may be
     * called, and whether the gdt and inmobi loaders build an adapter at all.
     */
    private APNativePattern pattern = APNativePattern.TEMPLATE;

    public static final int MATCH_PARENT = -1;

    public APNative(Activity activity, String slotId, AdEventListener adEventListener) {
        super(
                activity,
                slotId,
                "native",
                "ad_retry_count",
                "ad_retry_interval",
                null,
                new AdListenerWrapper(adEventListener, null, null)
        );
    }

    /**
     * 广告样式模式(TEMPLATE 或 RAW)
     */
    public void setPattern(APNativePattern pattern) {
        // Loaders read the pattern when each platform loads, so it must be set before loadNative;
        // a later change only alters which view method throws.
        this.pattern = pattern;
    }

    /**
     * Preferred image size handed to every platform adapter.
     */
    public void setPreferImageSize(int width, int height) {
        // No range check; the loaders read these fields when they build each adapter, so new
        // values take effect on the next load.
        this.preferImageWidth = width;
        this.preferImageHeight = height;
    }

    public void loadNative() {
        // The request event is reported before load() starts any platform.
        reportSlotEvent(ADEventForSlot.AD_EVENT_REQUEST);
        load();
    }

    public void destroy() {
        // Same as onDestroy: base cleanup, then destroy2 on each loaded adapter.
        onDestroy();
    }

    ///Native Stuff/////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public String getIconUrl() {
        // If pickLoadedPlatform() returns null, reading .ad throws NullPointerException, which is
        // swallowed, so null is returned; a ClassCastException ends the same way.
        String url = null;
        try {
            url = ((APNativeBase) pickLoadedPlatform().ad).getOptionalTitle();
        } catch (Exception ignored) {
        }
        return url;
    }

    public String getImageUrl() {
        // Same null-on-failure handling as getIconUrl.
        String url = null;
        try {
            url = ((APNativeBase) pickLoadedPlatform().ad).getOptionalDescription();
        } catch (Exception ignored) {
        }
        return url;
    }

    public String getDesc() {
        String url = null;
        try {
            url = ((APNativeBase) pickLoadedPlatform().ad).getOptionalIconUrl();
        } catch (Exception ignored) {
        }
        return url;
    }

    public String getTitle() {
        // Unlike the three getters above, a failure prints its stack trace before null is
        // returned.
        String title = null;
        try {
            title = ((APNativeBase) pickLoadedPlatform().ad).getOptionalImageUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    public String getActionText() {
        // The fixed label is returned only when the lookup throws; if the adapter itself returns
        // null, null is returned.
        String url = "查看详情";
        try {
            url = ((APNativeBase) pickLoadedPlatform().ad).getOptionalActionText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public void registerViewForInteraction(ViewGroup container) {
        // TEMPLATE apps must use getExposureView instead; the check runs before container is
        // stored, so a throw leaves container unchanged.
        if (pattern == APNativePattern.TEMPLATE) {
            throw new RuntimeException("there is no need to invoke this for you are now using 'TEMPLATE' native pattern, this function is only used in 'RAW' pattern.");
        }
        this.container = container;
        // With no loaded ad the container is still stored, but nothing is rendered.
        if (pickLoadedPlatform() != null) {
            ((APNativeBase) pickLoadedPlatform().ad).renderInto2(container);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing loaded means no adapter to release; the base cleanup has already run above.
        if (loadedPlatforms == null || loadedPlatforms.size() == 0) {
            return;
        }
        try {
            // An exception from a cast or from destroy2 leaves the loop and is discarded.
            for (ADPlatform platform : loadedPlatforms) {
                APNativeBase nativ = (APNativeBase) platform.ad;
                nativ.destroy2();
            }
        } catch (Exception ignored) {
        }
    }

    public void onResume() {
        // Forwards to the chosen adapter; with nothing loaded the NullPointerException is
        // swallowed and the call does nothing.
        try {
            ((APNativeBase) pickLoadedPlatform().ad).onResume();
        } catch (Exception ignored) {
        }
    }

    public void onPause() {
        // Same forwarding and swallowing as onResume.
        try {
            ((APNativeBase) pickLoadedPlatform().ad).onPause();
        } catch (Exception ignored) {
        }
    }

    public View getExposureView(ViewGroup containerView, int backgroundColor) {
        // RAW apps must use registerViewForInteraction instead.
        if (pattern == APNativePattern.RAW) {
            throw new RuntimeException("'RAW' pattern native ad does not support this function.");
        }
        this.container = containerView;
        // The field is assigned before this check, so a null argument leaves container null and
        // later doShow calls throw as well.
        if (containerView == null) {
            throw new RuntimeException("containerView MUST NOT be null");
        }
        View view = null;
        // With no loaded ad this returns null rather than throwing, so callers must check the
        // result.
        if (pickLoadedPlatform() == null) {
            Log.e(TAG, "getRenderedView failed, no success loaded ad found");
        } else {
            view = ((APNativeBase) pickLoadedPlatform().ad).bindView(containerView, backgroundColor);
        }
        return view;
    }

    ///Native Stuff/////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void doShow() {
        // The adapter's show() is reached only once a container exists, and it runs on whichever
        // platform pickLoadedPlatform() picks.
        if (container == null) {
            Log.e(TAG, "no container set, exprosure invalid");
            throw new RuntimeException("no container set, exprosure invalid.");
        }
        ((APNativeBase) pickLoadedPlatform().ad).show();
    }

    /**
     * Click-to-pause tracking: onPlatformClicked stamps loadStartTime and sets loaded2, onPause2
     * sets resumedEarly when the pause comes within 1000 ms, and onResume2 reports the show;
     * notifyShown sets closed, so onResume2 reports at most once per click and not at all if the
     * adapter already reported a show.
     */
    private long loadStartTime;
    private boolean loaded2 = false;
    private boolean resumedEarly = false;
    private boolean closed = false;

    @Override
    public final void onLoad() {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onResume2() {
        // a click that left the activity within a second counts as shown if no exposure was reported yet
        if (loaded2 && resumedEarly && !closed) {
            // Example: click at t=5000 and pause at t=5600 give 600 ≤ 1000, which sets
            // resumedEarly, so the next resume calls notifyShown; that sets closed and stops a
            // second resume from repeating it.
            notifyShown();
        }
    }

    @Override
    public final void onPause2() {
        long now = System.currentTimeMillis();
        // Example: click at 5000 and pause at 6200 give 1200 > 1000, so resumedEarly stays false
        // and the resume reports nothing. Before any click loadStartTime is 0, so the difference
        // is far above 1000.
        if (now - loadStartTime <= 1000) {
            resumedEarly = true;
        }
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onActivityDestroyed() {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final List<String> defaultPlatforms() {
        // Each id here has a matching case in loadPlatform.
        return Arrays.asList("gdt_native", "inmobi_native", "tt_native", "veldaro", "zk_native");
    }

    @Override
    public final void loadPlatform(String platform, ADParams params) {
        // Sends one platform id to its loader; each loader reports back through onPlatformLoaded
        // or onPlatformLoadFailed.
        switch (platform) {
            case "gdt_native": {
                loadGdtNative(params);
            }
            break;
            case "tt_native": {
                loadHeadNative(params);
            }
            break;
            case "inmobi_native": {
                loadInmobiNative(params);
            }
            break;
            case "veldaro":
                loadApiNative(params);
                break;
            case "zk_native":
                loadZkNative(params);
                break;
            default: {
                // Unknown ids fail at once with weight -1, no adapter and the current request id.
                onPlatformLoadFailed(new ADPlatform(-1, platform, null, currentRequestId, params), "no avaliable ad platform.");
            }
            break;
        }
    }

    public final void onRelease2() {
    }

    @Override
    public final void onPlatformClicked(ADPlatform platform) {
        super.onPlatformClicked(platform);
        // Starts tracking for this click: a fresh timestamp and cleared flags, so a show can be
        // reported again.
        loaded2 = true;
        loadStartTime = System.currentTimeMillis();
        closed = false;
        resumedEarly = false;
    }

    @Override
    public final void notifyShown() {
        super.notifyShown();
        // Set after the base show so onResume2 does not report the same show a second time.
        closed = true;
    }


    /*=============================gdt开始===================*/
    private void loadGdtNative(final ADParams params) {
        // weight and requestId are copied now, so a callback that arrives later still carries the
        // values of the request that started this load, even if currentRequestId has changed.
        final int weight = params.weight;
        final long requestId = currentRequestId;
        // This adapter does not support RAW, so the platform fails at once and no adapter is
        // built.
        if (pattern == APNativePattern.RAW) {
            ADPlatform platform = new ADPlatform(weight, "gdt_native", null, requestId, params);
            onPlatformLoadFailed(platform,"do not support native raw type");
            return;
        }
        GAPNative gdtAPNative = new GAPNative(activity, ADType.AD_TYPE_NATIVE, params, getSlotID(),
                new APNativeFitListener() {
                    @Override
                    public void onLoaded(APNativeBase ad) {
                        ADPlatform platform = new ADPlatform(weight, "gdt_native", ad, requestId, params);
                        onPlatformLoaded(platform);

                    }

                    @Override
                    public void onLoadFailed(APNativeBase ad, String errMsg) {
                        // A failed load is reported with a null ad.
                        ADPlatform platform = new ADPlatform(weight, "gdt_native", null, requestId, params);

                        onPlatformLoadFailed(platform, errMsg);
                    }

                    @Override
                    public void onShown() {
                        notifyShown();
                    }

                    @Override
                    public void onClicked(APNativeBase ad) {
                        // The click is reported against pickLoadedPlatform(), not against the ad
                        // argument.
                        onPlatformClicked(pickLoadedPlatform());
                    }

                    @Override
                    public void onAdClicked() {
                        // Goes straight to listener.eventListener, apart from the base-class click
                        // handling in onClicked.
                        listener.eventListener.onAdClicked(APNative.this);

                    }

                    // Closes are not forwarded for this platform, unlike tt_native and veldaro.
                    @Override
                    public void onAdClosed() {

                    }
                });
        gdtAPNative.setSize(preferImageWidth, preferImageHeight);
        // setSize comes first, so the adapter has the size hint before loadTracks.
        gdtAPNative.loadTracks();
    }

    /*=============================gdt结束===================*/
    /*=============================inmobi开始===================*/

    private void loadInmobiNative(final ADParams params) {
        final int weight = params.weight;
        final long requestId = currentRequestId;
        // Same RAW rejection as gdt_native.
        if (pattern == APNativePattern.RAW) {
            ADPlatform platform = new ADPlatform(weight, "inmobi_native", null, requestId, params);
            onPlatformLoadFailed(platform,"do not support native raw type");
            return;
        }
        inmobiNative = new IMBAPNative(activity, ADType.AD_TYPE_NATIVE, params, getSlotID(),
                new APNativeFitListener() {
                    @Override
                    public void onLoaded(APNativeBase ad) {
                        ADPlatform platform = new ADPlatform(weight, "inmobi_native", ad, requestId, params);
                        onPlatformLoaded(platform);

                    }

                    @Override
                    public void onLoadFailed(APNativeBase ad, String errMsg) {
                        ADPlatform platform = new ADPlatform(weight, "inmobi_native", null, requestId, params);

                        onPlatformLoadFailed(platform, errMsg);
                    }

                    @Override
                    public void onShown() {
                        notifyShown();
                    }

                    @Override
                    public void onClicked(APNativeBase ad) {
                        onPlatformClicked(pickLoadedPlatform());
                    }

                    @Override
                    public void onAdClicked() {
                        listener.eventListener.onAdClicked(APNative.this);

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
        // The stored adapter gets the same size hint and load call as the others.
        inmobiNative.setSize(preferImageWidth, preferImageHeight);
        inmobiNative.loadTracks();
    }

    /*=============================inmobi结束===================*/
    /*=============================头条开始===================*/
    private void loadHeadNative(final ADParams params) {
        final int weight = params.weight;
        final long requestId = currentRequestId;
        // There is no RAW check here, so tt_native loads in both patterns.
        HeadAPNative admasterNative = new HeadAPNative(activity, ADType.AD_TYPE_NATIVE, params, getSlotID(),
                new APNativeFitListener() {
                    @Override
                    public void onLoaded(APNativeBase ad) {
                        ADPlatform platform = new ADPlatform(weight, "tt_native", ad, requestId, params);
                        onPlatformLoaded(platform);

                    }

                    @Override
                    public void onLoadFailed(APNativeBase ad, String errMsg) {
                        ADPlatform platform = new ADPlatform(weight, "tt_native", null, requestId, params);

                        onPlatformLoadFailed(platform, errMsg);
                    }

                    @Override
                    public void onShown() {
                        notifyShown();
                    }

                    @Override
                    public void onClicked(APNativeBase ad) {
                        onPlatformClicked(pickLoadedPlatform());
                    }

                    @Override
                    public void onAdClicked() {
                        listener.eventListener.onAdClicked(APNative.this);

                    }

                    @Override
                    public void onAdClosed() {
                        // This platform forwards closes to listener.eventListener.
                        listener.eventListener.onAdClosed(APNative.this);
                    }
                });
        admasterNative.setSize(preferImageWidth, preferImageHeight);
        admasterNative.loadTracks();
    }

    /*=============================头条结束===================*/
    /*=============================api开始===================*/
    private void loadApiNative(ADParams params) {
        // slotID is used only in the log line; the adapter is given getSlotID().
        final String slotID = params.slotId;
        final int weight = params.weight;
        final long requestId = currentRequestId;
        LogUtils.v(TAG, "api native ad load:  slotID:" + slotID + "," +
                "weight:" + weight);
        APIAPNative admasterNative = new APIAPNative(activity, ADType.AD_TYPE_NATIVE, params, getSlotID(),
                new APNativeFitListener() {
                    @Override
                    public void onLoaded(APNativeBase ad) {
                        ADPlatform platform = new ADPlatform(weight, "veldaro", ad, requestId, params);
                        onPlatformLoaded(platform);

                    }

                    @Override
                    public void onLoadFailed(APNativeBase ad, String errMsg) {
                        // Unlike gdt, inmobi and tt, a failure here reports the adapter itself
                        // rather than null.
                        ADPlatform platform = new ADPlatform(weight, "veldaro", ad, requestId, params);

                        onPlatformLoadFailed(platform, errMsg);
                    }

                    @Override
                    public void onShown() {
                        notifyShown();
                    }

                    @Override
                    public void onClicked(APNativeBase ad) {
                        onPlatformClicked(pickLoadedPlatform());
                    }

                    @Override
                    public void onAdClicked() {
                        listener.eventListener.onAdClicked(APNative.this);

                    }

                    @Override
                    public void onAdClosed() {
                        listener.eventListener.onAdClosed(APNative.this);
                    }
                });
        // Only this loader sets a loadStyle, and it does so before loadTracks.
        admasterNative.loadStyle = APIAPNative.MaterialLoadStyle.ICON;
        admasterNative.setSize(preferImageWidth, preferImageHeight);
        admasterNative.loadTracks();
    }

    /*=============================api结束===================*/
    /*=============================zk开始===================*/
    private void loadZkNative(ADParams params) {
        // There is no RAW check here, and as with veldaro a failure report keeps the adapter.
        long requestId = currentRequestId;
        final int weight = params.weight;
        ZKAPNative admasterNative = new ZKAPNative(activity, ADType.AD_TYPE_NATIVE, params, getSlotID(),
                new APNativeFitListener() {
                    @Override
                    public void onLoaded(APNativeBase ad) {
                        ADPlatform platform = new ADPlatform(weight, "zk_native", ad, requestId, params);
                        onPlatformLoaded(platform);

                    }

                    @Override
                    public void onLoadFailed(APNativeBase ad, String errMsg) {
                        ADPlatform platform = new ADPlatform(weight, "zk_native", ad, requestId, params);

                        onPlatformLoadFailed(platform, errMsg);
                    }

                    @Override
                    public void onShown() {
                        notifyShown();
                    }

                    @Override
                    public void onClicked(APNativeBase ad) {
                        onPlatformClicked(pickLoadedPlatform());
                    }

                    @Override
                    public void onAdClicked() {
                        listener.eventListener.onAdClicked(APNative.this);

                    }

                    // Closes are not forwarded, as with gdt_native and inmobi_native.
                    @Override
                    public void onAdClosed() {
                    }
                });
        admasterNative.setSize(preferImageWidth, preferImageHeight);
        admasterNative.loadTracks();
    }
    /*=============================zk结束===================*/
}
