/*
 * Adapts an API-served ad to the native ad base. startLoad wires a loader listener that requests
 * the image, icon and/or video for the current loadStyle, reports success once the materials that
 * style needs have arrived, and reports failure on the first material failure. The flags adLoaded
 * (large image), imageLoaded (icon) and videoReady record what has arrived. rendered and
 * renderFailed make success and failure each fire at most once. After loading, the base class uses
 * the fetch methods, createAdView, renderInto and registerViews to build the ad view, and exposure
 * is reported through listener.onAdExposed.
 */
package com.ap.android.trunk.sdk.ad.nativ.fit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.api.APIAD;
import com.ap.android.trunk.sdk.ad.api.APIAD$2;
import com.ap.android.trunk.sdk.ad.api.APIADLoader;
import com.ap.android.trunk.sdk.ad.api.APIADTracking;
import com.ap.android.trunk.sdk.ad.api.APIADVideoController;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.NativeAdapter;
import com.ap.android.trunk.sdk.ad.utils.ImageLoader;
import com.ap.android.trunk.sdk.ad.utils.ViewShowTracker;
import com.ap.android.trunk.sdk.ad.utils.ViewVisibilityUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

public class APIAPNative extends APNativeBase {

    /**
     * Passed to loader.load when startLoad runs.
     */
    private String placementId;

    /**
     * 加载的物料类型
     */
    private MaterialLoadStyle loadStyle = MaterialLoadStyle.L_IMAGE;

    /**
     * 标记是否rendered，防止回调多次
     */
    private boolean rendered = false;
    /**
     * 标记是否render失败，防止回调多次。（包括图片加载失败）
     */
    private boolean renderFailed = false;

    /**
     * adLoaded is set by the large-image callback, imageLoaded by the icon callback and videoReady
     * by the video callback; a failure callback resets the matching flag.
     */
    private boolean adLoaded = false;
    private boolean imageLoaded = false;
    private boolean videoReady = false;
    private APIADVideoController videoController;

    public APIAPNative(APBaseAD.ADType adType, APBaseAD.AdParams config,String pid, String unitId,String placementId,APNativeFitListener listener) {
        super(adType,config,pid,unitId,listener);
        this.placementId = placementId;
    }

    /**
     * 设置加载的物料样式
     *
     * @param style 物料样式
     */
    public final void setLoadStyle(MaterialLoadStyle style) {
        // The requested style is overridden with VIDEO when the loaded ad both supports video and
        // is a video. When getAdType() returns null the requested style stands.
        loadStyle = style;
        if (getAdType() != null && getAdType().supportsVideo() && getAdType().isVideo()) {
            loadStyle = MaterialLoadStyle.VIDEO;
        }
    }

    /**
     * 物料样式
     */
    public enum MaterialLoadStyle {
        /**
         * ICON小图模式
         */
        ICON,
        /**
         * 只加载大图
         */
        L_IMAGE,
        /**
         * 图标和大图模式
         */
        BOTH,
        /**
         * 视频
         */
        VIDEO,
        /**
         * 加载大图，失败时加载图标
         */
        BANNER
    }

    /**
     * Stored by openUrl and pushed to APIAD again in prepare, so a key set before the ad exists
     * still takes effect at show time.
     */
    private String adKey = "";

    @Override
    public final void openUrl(String adKey) {
        this.adKey = adKey;
        // The key is always remembered, but it is only applied immediately when ad data is
        // present.
        if (getAdType() != null)
            APIAD.setAdKey(this.adKey);
    }

    /**
     * 加载相关
     */
    @Override
    public final void startLoad() {
        // The loader uses the request parameters from the base config; the listener is assigned
        // before load so no callback is missed.
        APIADLoader loader = new APIADLoader(APCore.getContext(), config.requestParams);

        loader.listener = new APIAD.APIADListener() {
            @Override
            public final void onNoFill() {
                onFailed("no fill.");
            }

            @Override
            public final void onAdLoaded(APIAD ad) {
                // A video ad forces VIDEO style whatever style was set earlier, and the switch
                // below then chooses which materials to request.
                if (ad.isVideo()) {
                    setLoadStyle(MaterialLoadStyle.VIDEO);
                }
                switch (loadStyle) {
                    // VIDEO style requests the image and icon, then downloads the video. All three
                    // must be reported before the onVideoLoaded path renders.
                    case VIDEO: {
                        ad.loadImage(getContext());
                        ad.loadIcon(getContext());
                        Context context = getContext();
                        String videoUrl = ad.material.getVideoUrl();
                        Log.i("APIAD", "renderVideoMaterial: ".concat(String.valueOf(videoUrl)));
                        File videoFile = APIAD.getVideoFile(context);
                        // Without a local video file location the download is skipped and the ad's
                        // own listener is told the video failed.
                        if (videoFile == null) {
                            if (ad.listener != null) {
                                ad.listener.onVideoLoadFailed();
                            }
                            break;
                        }
                        FileDownloader.setup(context);
                        // The download result is handled by APIAD$2, built from this ad and
                        // context.
                        FileDownloader.getImpl().create(videoUrl).setPath(videoFile.getAbsolutePath(), true)
                                .setListener(new APIAD$2(ad, context)).start();
                        break;
                    }
                    case L_IMAGE:
                        ad.loadImage(getContext());
                        break;
                    case ICON:
                        ad.loadIcon(getContext());
                        break;
                    case BOTH:
                        ad.loadImage(getContext());
                        ad.loadIcon(getContext());
                        break;
                    case BANNER:
                        ad.loadImage(getContext());
                        break;
                }
            }

            @Override
            public final void onImageLoaded(APIAD ad) {
                adLoaded = true;
                // Render rules for the large image: VIDEO waits for the video, L_IMAGE and BANNER
                // render at once, BOTH renders if the icon or video already arrived, and ICON
                // ignores it. Example for BOTH: the icon arrives first and sets imageLoaded with
                // no render; the image then arrives, sees imageLoaded true and renders.
                switch (loadStyle) {
                    case VIDEO:
                        if (videoReady) renderAd(ad);
                        break;
                    case L_IMAGE:
                        renderAd(ad);
                        break;
                    case BOTH:
                        if (imageLoaded || videoReady) renderAd(ad);
                        break;
                    case BANNER:
                        renderAd(ad);
                        break;
                }
            }

            @Override
            public final void onIconLoaded(APIAD ad) {
                imageLoaded = true;
                // Mirrors onImageLoaded for the icon: ICON and BANNER render at once, BOTH needs
                // the large image or video, VIDEO needs the video, and L_IMAGE ignores it.
                switch (loadStyle) {
                    case ICON:
                        renderAd(ad);
                        break;
                    case BOTH:
                        if (adLoaded || videoReady) renderAd(ad);
                        break;
                    case VIDEO:
                        if (videoReady) renderAd(ad);
                        break;
                    case BANNER:
                        renderAd(ad);
                        break;
                }
            }

            @Override
            public final void onImageLoadFailed(APIAD ad) {
                adLoaded = false;
                // BANNER falls back to the icon when the large image fails; a successful icon then
                // renders through the BANNER case of onIconLoaded. Every other style reports a
                // render failure.
                if (loadStyle == MaterialLoadStyle.BANNER) {
                    ad.loadIcon(getContext());
                } else {
                    reportRenderFailed();
                }
            }

            @Override
            public final void onIconLoadFailed() {
                imageLoaded = false;
                // Any icon failure reports render failure, including the BANNER fallback icon.
                reportRenderFailed();
            }

            @Override
            public final void onVideoLoaded(APIAD ad) {
                videoReady = true;
                // Example for VIDEO: image and then icon arrive, so both flags are true and the
                // video arriving last renders. If the video arrives first, whichever image
                // callback comes next sees videoReady and renders.
                switch (loadStyle) {
                    case VIDEO:
                        if (imageLoaded && adLoaded) {
                            renderAd(ad);
                        }
                        break;
                }
            }

            @Override
            public final void onVideoLoadFailed() {
                videoReady = false;
                reportRenderFailed();
            }

            @Override
            public final void onAdClicked() {
                onClick();
            }

            @Override
            public final void onVideoStart() {
            }

            @Override
            public final void onVideoComplete() {
            }

            @Override
            public final void onVideoClosed() {
                // Both close paths notify the base with onClose and then call getPosId, which
                // releases the ad data.
                onClose();
                getPosId();
            }

            @Override
            public final void onAdClosed() {
                onClose();
                getPosId();
            }

            @Override
            public final void onAdDeeplinkConfirm() {
                onDeeplinkConfirm();
            }

            @Override
            public final void onAdGotoDownload() {
                onGotoDownload();
            }

            @Override
            public final void onDownloadStart() {

            }

            @Override
            public final void onDownloadComplete() {
            }

            @Override
            public final void onAdLandingPresent() {
                onLandingPresent();
            }

            @Override
            public final void onAdLandingDismiss() {
                onLandingDismiss();
            }

            // Only the first call reaches onSuccess; later material callbacks are ignored once
            // rendered is set.
            private void renderAd(APIAD ad) {
                if (!rendered) {
                    rendered = true;
                    onSuccess(ad);
                }
            }

            // Guards failure the same way. It uses its own flag, separate from rendered.
            private void reportRenderFailed() {
                if (!renderFailed) {
                    renderFailed = true;
                    onFailed("render failed.");
                }
            }
        };
        loader.load(placementId);
    }

    /**
     * Calls release on the loaded ad; both close callbacks reach it.
     */
    public final void getPosId() {
        getAdType().release();
    }

    /**
     * 获取adproxy对象
     */
    @Override
    protected final NativeAdapter fetchNativeAd() {
        // Created lazily on first request and reused afterwards, so buildView calls all go through
        // one controller.
        if (null == videoController) {
            videoController = new APIADVideoController(this, getAdType(), adSlot, APCore.getContext(), listener);
        }
        return videoController;
    }

    @Override
    protected final boolean checkReady() {
        // Ready only when the loaded ad is a video; createAdView uses this to choose between the
        // controller view and a plain image.
        return getAdType().isVideo();
    }


    public final APIAD getAdType() {
        // Casts the base's ad data to APIAD; the fetch methods read its material, so they require
        // a loaded ad.
        return (APIAD) super.getAdData();
    }

    /**
     * 获取广告原始物料title
     */
    @Override
    protected final String fetchTitle() {
        return getAdType().material.getTitle();
    }

    /**
     * 获取广告原始物料desc
     */
    @Override
    protected final String fetchDesc() {
        return getAdType().material.getDesc();
    }

    /**
     * 获取广告原始物料icon地址
     */
    @Override
    protected final String fetchIconUrl() {
        return getAdType().material.getIconUrl();
    }

    /**
     * 获取广告原始物料大图地址
     */
    @Override
    protected final String fetchImageUrl() {
        return getAdType().material.getImageUrl();
    }

    /**
     * 获取广告原始物料BUTTON文本
     */
    @Override
    protected final String fetchButtonText() {
        return getAdType().getButtonText();
    }

    /**
     * 获取广告view
     */
    @Override
    protected final View createAdView(ViewGroup superView, int width, int height) {
        View adView;
        // Video ads get the controller's view at the requested size. Other ads get a centered
        // LinearLayout holding a FIT_XY ImageView of width by height, whose bitmap is loaded
        // asynchronously.
        if (isAdReady()) {
            adView = ((APIADVideoController) getNativeAdInfo()).buildView(width, height);
        } else {
            LinearLayout linearLayout = new LinearLayout(APCore.getContext());
            linearLayout.setGravity(Gravity.CENTER);
            ImageView imageView = new ImageView(APCore.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            linearLayout.addView(imageView, new ViewGroup.LayoutParams(width, height));
            //加载原图
            ImageLoader.load(APCore.getContext(), fetchImageUrl(), new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    int imageWidth = bitmap.getWidth();
                    int imageHeigh = bitmap.getHeight();
                    int parentW = superView.getMeasuredWidth();
                    int parentH = superView.getMeasuredHeight();
                    int dW = 0;
                    int dH = 0;
                    if(parentW == 0 || parentH == 0) {
                        dW = width;
                        dH = (int)((float) dW / (float) imageWidth * (float) imageHeigh);
                    } else {
                        // Width is fixed to the requested width and height keeps the image's
                        // aspect ratio. Example: width 600 and a 1200 by 800 image give dH = 600 /
                        // 1200 * 800 = 400.
                        dW = width;
                        dH = (int)((float) dW / (float) imageWidth * (float) imageHeigh);
                    }
                    //设置显示图片
                    Bitmap display_bitmap = Bitmap.createScaledBitmap(bitmap, dW, dH, true);
                    imageView.setImageBitmap(display_bitmap);
                }

                @Override
                public void onLoadFail() {
                }
            });
            adView = linearLayout;
        }
        ((APIAD) super.getAdData()).registerView(superView, adView);
        return adView;
    }


    /**
     * 准备广告
     */
    @Override
    protected final void prepare() {
        // The ad key is re-applied on every call. Native mode and prepareShow run only until the
        // ad is shown: video type clears nativeMode, native type sets it, and any other type
        // leaves it unchanged.
        APIAD.setAdKey(adKey);
        if (!shown) {
            if (adType == APBaseAD.ADType.AD_TYPE_VIDEO) {
                ((APIAD) super.getAdData()).nativeMode = false;
            } else if (adType == APBaseAD.ADType.AD_TYPE_NATIVE) {
                ((APIAD) super.getAdData()).nativeMode = true;
            }
            ((APIAD) super.getAdData()).prepareShow();
        }
    }

    private void updateNativeMode() {
        if (adType == APBaseAD.ADType.AD_TYPE_VIDEO) {
            ((APIAD) super.getAdData()).nativeMode = false;
        } else if (adType == APBaseAD.ADType.AD_TYPE_NATIVE) {
            ((APIAD) super.getAdData()).nativeMode = true;
        }
    }

    private List<Bitmap> getBitmaps() {
        // Returns null when there is no ad data, so onDestroy must check before clearing.
        return (APIAD) super.getAdData() == null ? null : ((APIAD) super.getAdData()).bitmaps;
    }


    @Override
    protected final String getPlatformName() {
        // Fixed platform name reported to the base class.
        return "veldaro";
    }

    /**
     * Registers the whole group as its own interaction view, then reports exposure once. If the
     * group has a parent and is visible, exposure is reported at once. If it has a parent but is
     * hidden, the report waits for a layout pass where it is visible. With no parent, the report
     * waits for a pass where it has both a parent and visibility.
     */
    @Override
    protected final void renderInto(final ViewGroup viewGroup) {
        ((APIAD) super.getAdData()).registerView(viewGroup, viewGroup);

        try {
            if (viewGroup.getParent() != null) {
                // 方式1：检测是否可见 //
                if (ViewVisibilityUtils.isVisible(viewGroup)) {
                    LogUtils.i("doRegisterViewForInteraction", "方式1监听展示上报");
                    listener.onAdExposed();
                } else {
                    viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public final void onGlobalLayout() {
                            if (ViewVisibilityUtils.isVisible(viewGroup)) {
                                LogUtils.i("doRegisterViewForInteraction", "方式1.1监听展示上报");
                                listener.onAdExposed();
                                // Each layout listener removes itself after reporting, so later
                                // layout passes do not report again; API 16 and later use the
                                // newer removal method.
                                if (Build.VERSION.SDK_INT >= 16) {
                                    try {
                                        viewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    } catch (Exception e) {
                                        CoreUtils.handleExceptions(e);
                                    }
                                } else {
                                    try {
                                        //noinspection deprecation
                                        viewGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    } catch (Exception e) {
                                        CoreUtils.handleExceptions(e);
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                // 方式2：检测是否可见 //
                viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        if (viewGroup.getParent() != null && ViewVisibilityUtils.isVisible(viewGroup)) {
                            LogUtils.i("doRegisterViewForInteraction", "方式2监听展示上报");
                            listener.onAdExposed();
                            if (Build.VERSION.SDK_INT >= 16) {
                                try {
                                    viewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } catch (Exception e) {
                                    CoreUtils.handleExceptions(e);
                                }
                            } else {
                                try {
                                    //noinspection deprecation
                                    viewGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                } catch (Exception e) {
                                    CoreUtils.handleExceptions(e);
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A failure while setting up exposure tracking is logged and reported rather than
            // thrown to the caller.
            LogUtils.w("doRegisterViewForInteraction", "", e);
            CoreUtils.handleExceptions(e);
        }
    }

    @Override
    protected final void registerViews(APAdNativeAdContainer viewGroup, List<View> mClickViews) {
        // Each click view is registered as both the container and the clicked view.
        for (View view : mClickViews) {
            ((APIAD) super.getAdData()).registerView(view, view);
        }
        // A ViewShowTracker is added as a child of the container so that it can detect when the
        // container becomes shown.
        ViewShowTracker viewShowTracker = new ViewShowTracker(APCore.getContext(), viewGroup);
        viewGroup.addView(viewShowTracker);
        // 为监听展示增加view //
        viewShowTracker.setViewShowStateChangeListener(new ViewShowTracker.ViewShowListener() {
            @Override
            public final void onViewAttached() {
            }

            @Override
            public final void onViewHidden() {
            }

            @Override
            public final void onViewShown() {
                // The first show per instance reports exposure through the listener; each later
                // show calls callback.onShow if a callback is set.
                if (!APIAPNative.this.shown2) {
                    APIAPNative.this.shown2 = true;
                    LogUtils.i("TAG", "doBindAdToView → expressed");
                    listener.onAdExposed();
                } else {
                    if (null != APIAPNative.this.callback) {
                        APIAPNative.this.callback.onShow();
                    }
                }
            }

            @Override
            public final void onViewDetached() {
            }
        });
        // Show checking is turned on only after the listener has been attached.
        viewShowTracker.setNeedCheckingShow(true);
    }

    private boolean shown2 = false;

    /**
     * Public, so it can be assigned directly; the private setter is the only method here that
     * assigns it.
     */
    public ExposeCallback callback;

    private void setCallback(ExposeCallback callback) {
        this.callback = callback;
    }

    private void getHeight() {
        // Sends the VIDEO_SKIP tracking event with the ad's tracking info.
        APIAD ad = getAdType();
        ad.track(APIADTracking.API_TRACK_EVENT.VIDEO_SKIP, ad.getTrackingInfo());
    }

    private void isDisabled() {
        // Asks the loaded ad to close its video.
        getAdType().closeVideo();
    }

    public final void getListener() {
        // Sends the VIDEO_PAUSE tracking event with the ad's tracking info.
        APIAD ad = getAdType();
        ad.track(APIADTracking.API_TRACK_EVENT.VIDEO_PAUSE, ad.getTrackingInfo());
    }

    public final void getSlotId() {
        // Sends the VIDEO_RESUME tracking event with the ad's tracking info.
        APIAD ad = getAdType();
        ad.track(APIADTracking.API_TRACK_EVENT.VIDEO_RESUME, ad.getTrackingInfo());
    }


    @Override
    public final void onDestroy() {
        // Base cleanup runs first, then the ad's bitmap list is cleared when ad data exists.
        super.onDestroy();
        List<Bitmap> bitmaps = getBitmaps();
        if (bitmaps != null) bitmaps.clear();
    }


    /**
     * Called on each show after the first one that registerViews detects.
     */
    public interface ExposeCallback {
        void onShow();
    }
}
