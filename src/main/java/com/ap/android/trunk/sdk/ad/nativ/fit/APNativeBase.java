/*
 * Serves as the abstract base for one native ad from a single platform. Subclasses supply loading,
 * readiness checks, rendering and the ad's text and image fields, while this class stores the
 * loaded ad object, forwards lifecycle events to an APNativeFitListener and fires tracking URLs.
 * Load results come back through onSuccess or onFailed. The ad data stored by onSuccess gates
 * every public getter and render call, so before a successful load they return null or do nothing.
 * Three URL lists, filled by the tracking callback in this package, are drained by trackEvent on
 * fill, expose and click.
 */
package com.ap.android.trunk.sdk.ad.nativ.fit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.NativeAdapter;
import com.ap.android.trunk.sdk.ad.utils.ConversionRequest;
import com.ap.android.trunk.sdk.ad.utils.ImageLoader;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.http.HttpCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class APNativeBase implements Serializable {

    private String slotId;
    APBaseAD.AdParams config;
    String posId;
    APBaseAD.ADType adType;
    APNativeFitListener listener;
    private ViewGroup viewGroup;

    private final static String TAG = "APNativeBase";
    private final static String API_ID = "api_1002";
    private Object adData;
    /**
     * -1 is the same sentinel the image builders use to mean "take the width from the container".
     */
    public int width = -1;
    public int height = -1;
    /**
     * Set by onExpose once prepare has run; nothing in this class resets it.
     */
    boolean shown = false;

    /**
     * Each list is consumed from the front by sendTrackUrls, so every URL is sent at most once per
     * entry.
     */
    List<String> fillUrls = new ArrayList<>();
    List<String> showUrls = new ArrayList<>();
    List<String> clickUrls = new ArrayList<>();

    /**
     * Selects which URL list trackEvent drains; eventName appears only in the log line.
     */
    enum TrackType {
        FILL("fill"),
        SHOW("show"),
        CLICK("click");

        private String eventName;

        TrackType(String name) {
            eventName = name;
        }
    }

    public APNativeBase(APBaseAD.ADType tp, APBaseAD.AdParams params, String slotId, String posId, APNativeFitListener listener) {
        this.listener = listener;
        config = params;
        this.slotId = slotId;
        this.posId = posId;
        adType = tp;
        // A null listener is tolerated, because every callback below checks for null before
        // forwarding.
        if (listener == null) {
            Log.e(TAG, "listener should not be null, you might make a mistake here. check again.");
        } else {
            // The abstract getPlatformName runs during construction, when subclass field
            // initializers have not run yet and those fields still hold default values.
            LogUtils.i(TAG, String.format("new ad platform :%s, appID:%s, slotID: %s, weight :%d.",
                    getPlatformName(), params.appId, params.slotId, params.weight));
        }
    }

    // 获取广告位Id
    private String getPosId() {
        return posId;
    }

    // 获取广告类型
    private APBaseAD.ADType getAdType() {
        return adType;
    }

    // 获取listener
    private APNativeFitListener getListener() {
        return listener;
    }

    // 重设listener
    private APNativeBase setListener2(APNativeFitListener listener) {
        this.listener = listener;
        return this;
    }

    // 获取Slot ID
    private String getSlotId() {
        return slotId;
    }

    // 获取AD数据
    public Object getAdData() {
        return adData;
    }

    private void setAdData(Object data) {
        adData = data;
    }

    // 获取广告平台名称
    protected abstract String getPlatformName();

    public static Context getContext() {
        return APCore.getContext();
    }

    // 获取广告配置
    private APBaseAD.AdParams getConfig() {
        return config;
    }

    public abstract void openUrl(String url);

    /**
     * The data is stored before the listener is told, so onAdLoaded can already use the getters;
     * FILL tracking fires after the listener returns.
     */
    public final void onSuccess(Object out) {
        adData = out;
        LogUtils.i(TAG, String.format("[success] ad :%s load success.", getPlatformName()));
        if (listener != null) {
            listener.onAdLoaded(this);
        }
        trackEvent(TrackType.FILL);
    }

    /**
     * adData is left untouched, so data from an earlier successful load stays readable.
     */
    public final void onFailed(String reason) {
        LogUtils.i(TAG, String.format("[callbackFail] ad :%s, failed. reason: %s", getPlatformName(), reason));
        if (listener != null) {
            listener.onAdFailed(this);
        }
    }

    public final void onClose() {
        LogUtils.i(TAG, String.format("[callbackClose] ad :%s close.", getPlatformName()));
    }

    public final void onDeeplinkConfirm() {
        LogUtils.i(TAG, String.format("[ddeeplinkConfirm] ad :%s deepConfirmed.", getPlatformName()));
        if (listener != null) {
            listener.onDeeplinkConfirmed();
        }
    }

    public final void onGotoDownload() {
        LogUtils.i(TAG, String.format("[callbackGotoDownload] ad :%s goto download.", getPlatformName()));
    }

    public final void onLandingPresent() {
        LogUtils.i(TAG, String.format("[callbackLandingPresent] ad :%s open lading.", getPlatformName()));
        if (listener != null) {
            listener.onLandingPresent();
        }
    }

    public final void onLandingDismiss() {
        LogUtils.i(TAG, String.format("[callbackLandingDismiss] ad :%s dismiss lading.", getPlatformName()));
        if (listener != null) {
            listener.onLandingDismiss();
        }
    }

    /**
     * CLICK tracking runs on every click, but because sent URLs are removed from the list, only
     * the first clicks that find URLs still queued send anything.
     */
    public final void onClick() {
        LogUtils.i(TAG, String.format("[callbackClick] ad :%s click", getPlatformName()));
        if (listener != null) {
            listener.onAdClicked();
        }
        // 触发点击事件
        trackEvent(TrackType.CLICK);
    }

    private void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private int getWidth() {
        return width;
    }

    private int getHeight() {
        return height;
    }

    // 广告是否被禁用
    private static boolean isDisabled() {
        return false;
    }

    /**
     * load goes straight to startLoad; the tracking callback in this package also calls startLoad
     * once the URL lists are parsed.
     */
    public final void load() {
        startLoad();
    }

    protected abstract void startLoad();

    protected abstract boolean checkReady();

    public final boolean isAdReady() {
        return checkReady();
    }

    @Deprecated
    protected abstract void renderInto(ViewGroup layout);

    protected abstract void registerViews(APAdNativeAdContainer container, List<View> clickableViews);

    /**
     * Without ad data, rendering is skipped silently rather than passing an empty ad to the
     * subclass.
     */
    public final void render(ViewGroup layout) {
        if (getAdData() != null) {
            renderInto(layout);
        }
    }

    public final void bindViews(APAdNativeAdContainer container, List<View> clickableViews) {
        if (getAdData() != null) {
            registerViews(container, clickableViews);
        }
    }

    /**
     * The container is recorded even when no ad data exists and null is returned.
     */
    private View getAdView(ViewGroup container, int width, int height) {
        viewGroup = container;
        if (getAdData() == null) {
            return null;
        }
        return createAdView(container, width, height);
    }

    protected abstract View createAdView(ViewGroup container, int width, int height);

    private ViewGroup getViewGroup() {
        return viewGroup;
    }

    public final String getDesc() {
        if (getAdData() == null) {
            return null;
        }
        return fetchDesc();
    }

    public final String getTitle() {
        if (getAdData() == null) {
            return null;
        }
        return fetchTitle();
    }

    public final String getIconUrl() {
        if (getAdData() == null) {
            return null;
        }
        return fetchIconUrl();
    }

    public final String getImageUrl() {
        if (getAdData() == null) {
            return null;
        }
        return fetchImageUrl();
    }

    /**
     * The image view starts at the given width by height; when the bitmap arrives it is resized to
     * keep the bitmap's aspect ratio. On failure it keeps the initial size.
     */
    private View buildImageLayout(final ViewGroup container, final int width, int height) {
        LinearLayout linear = new LinearLayout(getContext());
        linear.setGravity(Gravity.CENTER);
        final ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        linear.addView(view, new ViewGroup.LayoutParams(width, height));
        ImageLoader.loadImage(getContext(), getImageUrl(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
                int parentWidth = container.getWidth();
                // Float math avoids integer division. For example, a 1000x600 bitmap gives a ratio
                // of about 1.667, where int division would give 1.
                float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                if (width != -1) {
                    parentWidth = width;
                }
                // The cast truncates the result. With a ratio of 1.667 and width -1 in a 720-wide
                // container, the height is 432; with width 300 it is 180.
                int height = (int) (parentWidth / ratio);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(parentWidth, height);
                view.setLayoutParams(linearParams);
            }

            @Override
            public void onFailure() {
            }
        });
        return linear;
    }

    // 按图片宽高比构建图片布局，宽度为-1时使用容器宽度
    private static View buildBitmapView(final ViewGroup container, int width, Bitmap bitmap) {
        LinearLayout linear = new LinearLayout(getContext());
        linear.setGravity(Gravity.CENTER);
        final ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(bitmap);
        // View.getWidth is 0 before the container has been laid out, which yields a 0 width and
        // height when width is -1.
        int parentWidth = container.getWidth();
        float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        int realWidth = parentWidth;
        if (width != -1) {
            realWidth = width;
        }
        // For example, a 1200x600 bitmap (ratio 2.0) with width 500 gives a 500x250 view.
        int height = (int) (realWidth / ratio);
        linear.addView(view, new ViewGroup.LayoutParams(realWidth, height));
        return linear;
    }

    public final String getButtonText() {
        if (getAdData() == null) {
            return null;
        }
        return fetchButtonText();
    }

    protected abstract String fetchDesc();

    protected abstract String fetchTitle();

    protected abstract String fetchIconUrl();

    protected abstract String fetchImageUrl();

    protected abstract String fetchButtonText();

    protected abstract NativeAdapter fetchNativeAd();

    public final NativeAdapter getNativeAdInfo() {
        if (getAdData() == null) {
            return null;
        }
        return fetchNativeAd();
    }

    protected abstract void prepare();

    /**
     * Repeated exposures call prepare again, but SHOW tracking sends nothing new once showUrls has
     * been drained.
     */
    public final void onExpose() {
        if (getAdData() != null) {
            prepare();
            shown = true;
            trackEvent(TrackType.SHOW);
        }
    }

    private boolean isShown() {
        return shown;
    }

    public void onRelease() {
    }

    public void onDestroy() {
    }

    private static void reset() {
    }

    /**
     * Maps the event type onto its URL list, then hands that list to sendTrackUrls, which mutates
     * it.
     */
    private void trackEvent(TrackType type) {
        LogUtils.i(TAG, "track event: " + type.eventName);
        List<String> urlList = null;
        switch (type) {
            case FILL:
                urlList = fillUrls;
                break;
            case SHOW:
                urlList = showUrls;
                break;
            case CLICK:
                urlList = clickUrls;
                break;
            default:
                break;
        }
        LogUtils.i(TAG, "track url list is: " + urlList);
        sendTrackUrls(urlList);
    }

    /**
     * Sends the URLs one at a time. The head is removed before its request is issued, and the next
     * URL goes out only from the request's ft callback. For example, [a, b] sends a, leaving [b];
     * b is sent only if ft is called. The other callbacks do nothing, so the chain stops there and
     * the remaining URLs stay in the list.
     */
    private void sendTrackUrls(final List<String> urlList) {
        // An empty list ends the chain, which is also the stop condition for the recursion started
        // from ft.
        if (urlList.isEmpty()) {
            return;
        }
        String url = urlList.get(0);
        urlList.remove(0);
        LogUtils.i(TAG, "track url:  " +url);
        CoreUtils.executeRequest(APCore.getContext(), new ConversionRequest(url, new HttpCallback() {
            @Override
            public void ft() {
                sendTrackUrls(urlList);
            }

            @Override
            public void fs() {
                // pass
            }

            @Override
            public void success(Object out) {
                // pass
            }

            @Override
            public void error(String error) {
                // pass
            }

            @Override
            public void cancel() {
                // pass
            }
        }));
    }
}
