/*
 * Wraps a subclass-built ad view in a FrameLayout, puts it into a host container and shows the
 * ad's static resource image, reporting each result to the AdsContext callback. `initView` builds
 * the view and binds clicks. `attachTo` rebuilds it when the full-screen mode has changed, stores
 * the container and calls `showContent`. `showContent` goes through `setImageUrl` to
 * `loadLocalFile`, which adds the views and starts the image loader. `displaySuccess` is reset
 * before each load and set by the loader callbacks. Main-thread messages reach `onMessage` through
 * a handler that holds this view only weakly.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.TapClickInfo;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.dynamicview.ContainerLayout;
import com.teltenix.cache.AdCache;
import com.teltenix.ads.api.AdContext;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.ScaleContainer;
import com.teltenix.model.VASTAd;
import com.teltenix.util.DeviceInfo;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseWidgetView<T extends VASTAd> extends FrameLayout implements ResourceLoadCallback {

    private static final String TAG = "BaseWidgetView";

    protected T ad;
    protected List<T> adList;
    protected ScaleContainer viewParent;
    /**
     * Built by `createLocalView`; stays null if that failed, and `attachTo` then stops before
     * showing anything.
     */
    protected View localView;

    private ViewGroup commonContainer;
    /**
     * When set by `attachWithOrigin`, `getWidgetContainer` returns this in place of
     * `commonContainer`.
     */
    private ViewGroup originContainer;

    protected boolean isFullScreen;

    protected AdsContext adCallback;
    protected AdsListener listener;
    protected boolean displaySuccess;
    /**
     * Bound to the main looper, so `onMessage` always runs on the UI thread, whatever thread posts
     * the message.
     */
    protected Handler mUIHandler = new UiHandler(android.os.Looper.getMainLooper(), this);

    protected int imageRoundSize;
    private boolean tapClickEnabled;

    @UiThread
    public BaseWidgetView(Context context,
                          @Nullable T ad,
                          @Nullable List<T> adList,
                          AdsContext callback,
                          @NonNull AdsListener listener) {
        super(context);
        this.ad = ad;
        this.adList = adList;
        this.adCallback = callback;
        this.listener = listener;
        this.displaySuccess = false;
        if (listener != null)
            this.isFullScreen = listener.isFullScreen();
        else
            this.isFullScreen = false;
        // Leaves the wrapper itself non-clickable; clicks are bound on `localView` in
        // `bindListEvents`.
        setClickable(false);
    }

    public void setAdsListener(AdsListener listener) {
        this.listener = listener;
    }

    @UiThread
    public BaseWidgetView(Context context,
                          @Nullable T ad,
                          @Nullable List<T> adList,
                          AdsContext callback,
                          AdsListener listener,
                          boolean tapclickenabled) {
        this(context, ad, adList, callback, listener);
        // Set after the chained constructor returns, which still works because no constructor
        // calls `initView`, so `bindListEvents` only reads this flag later.
        this.tapClickEnabled = tapclickenabled;
    }

    public BaseWidgetView initView() {
        // Returns this on success; on any exception it reports a create failure and returns null,
        // so callers must check the result.
        try {
            localView = createLocalView(getContext());
            bindListEvents();
            return this;
        } catch (Exception e) {
            reportError(e != null ? e.getMessage() : null);
            return null;
        }
    }

    protected ViewGroup getCommonContainer() {
        return commonContainer;
    }

    public ViewGroup getWidgetContainer() {
        return originContainer != null ? originContainer : commonContainer;
    }

    protected ViewGroup getOriginContainer() {
        return originContainer;
    }

    private void reportError(String reason) {
        if (adCallback != null) {
            adCallback.onViewCreateFailed(reason, ad);
        }
    }

    private void reportFailure(String reason) {
        if (adCallback != null) {
            adCallback.onViewShowFailed(reason, ad);
        }
    }

    /**
     * 加载本地缓存
     */
    @Override
    public void loadCachedResource() {
        // Unlike `setImageUrl`, does nothing at all when the cache has no path or the file is
        // gone; there is no network fallback.
        if (getResourceView() != null && hasLocalView() && ad != null && ad.getCurrentStaticResource() != null && ad.getCurrentStaticResource().getUrl() != null) {
            AdCache adCache = AdCache.getInstance();
            // The cache maps the resource URL to a local file path stored as a string.
            String url = adCache.getAsString(ad.getCurrentStaticResource().getUrl());
            if (!TextUtils.isEmpty(url)) {
                File file = new File(url);
                if (file.exists()) {
                    loadLocalFile(ad.getCurrentStaticResource().getUrl(), getResourceView(), file);
                }
            }
        }
    }

    protected abstract View createLocalView(Context context);

    protected abstract ImageView getResourceView();

    public void setImageRoundSize(int dpToPx) {
        this.imageRoundSize = dpToPx;
    }

    @Override
    public void reportExposure() {
        if (ad != null && adCallback != null) {
            adCallback.onAdError(ad.getCurrentStaticResource().getUrl(), ad, 301007);
        }
    }

    protected void bindListEvents() {
        // A `ContainerLayout` gets a tap listener carrying raw and local touch coordinates only
        // when tap-click is enabled. Without it, the listener is cleared and no click is bound at
        // all. Any other view gets a plain click with null tap info.
        if (localView != null) {
            if (localView instanceof ContainerLayout) {
                if (tapClickEnabled) {
                    ((ContainerLayout) localView).setTapclickListener(new ContainerLayout.LayoutTapListener() {
                        @Override
                        public void onClick(View view, float downRawX, float downRawY, float upRawX, float upRawY, float downX, float donwY) {
                            if (adCallback != null) {
                                adCallback.onClick(ad, new TapClickInfo(downRawX, downRawY, upRawX, upRawY, downX, donwY));
                            }
                        }
                    });
                } else {
                    ((ContainerLayout) localView).setTapclickListener(null);
                }
            } else localView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adCallback != null) {
                        adCallback.onClick(ad, null);
                    }
                }
            });
        }
    }

    public View getmLocalView() {
        return localView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected void refreshForScreen(boolean fullScreen) {
        // Rebuilds when no view exists yet or the mode differs. For example, `isFullScreen` false
        // with `fullScreen` true clears and re-inflates. A second call with true then does
        // nothing.
        if (this.localView == null || fullScreen != this.isFullScreen) {
            this.isFullScreen = fullScreen;
            clear();
            initView();
        }
    }

    public void attachTo(ViewGroup commonContainer) {
        if (commonContainer == null) {
            SourceKitLogger.d(TAG, "\u6570\u636e\u6216\u8005\u7d20\u6750\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        // May rebuild `localView`, so the null check below also catches an `initView` that failed
        // inside this call.
        refreshForScreen(listener != null ? listener.isFullScreen() : false);
        if (localView == null) {
            SourceKitLogger.d(TAG, "\u6570\u636e\u6216\u8005\u7d20\u6750\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        // Stored before `showContent`, because `addToContainer` adds this view to
        // `commonContainer`.
        this.commonContainer = commonContainer;
        try {
            showContent();
        } catch (Exception e) {
            reportFailure(e != null ? e.getMessage() : null);
        }
    }

    public void attachWithOrigin(ViewGroup commonContainer, ViewGroup originContainer) {
        // Set before `attachTo` so that it is already in place while content is shown.
        this.originContainer = originContainer;
        attachTo(commonContainer);
    }

    public void rebuild() {
        clear();
        initView();
        // Content is only shown again if an earlier `attachTo` has stored a container.
        if (commonContainer != null) {
            try {
                showContent();
            } catch (Exception e) {
                reportFailure(e != null ? e.getMessage() : null);
            }
        }
    }

    public void attachToParent(ScaleContainer sc) {
        this.viewParent = sc;
        attachTo(sc.getViewParent());
    }

    protected void showContent() {
        // With no resource or an empty URL nothing is loaded and no callback is reported.
        if (ad != null && (ad.getCurrentStaticResource() != null)
                && !TextUtils.isEmpty(ad.getCurrentStaticResource().getUrl())) {
            setImageUrl(ad.getCurrentStaticResource().getUrl());
        }
    }


    protected boolean isImageLayout() {
        return false;
    }

    protected boolean isHorizontalStyle() {
        return (this.imageRoundSize != 0);
    }

    /**
     * 是否自定刷新图片
     */
    protected boolean isAutoRefresh() {
        return false;
    }

    /**
     * Removes the inner view from this wrapper, then removes the wrapper from whatever parent
     * holds it.
     */
    public void clear() {
        ViewUtils2.removeView(this, this.localView);
        ViewUtils2.removeView((ViewGroup) this.getParent(), this);
    }

    public void onPrepare2() {
    }

    public void destory() {
        SourceKitLogger.d(TAG, "destory");
        clear();
    }

    public void pause() {
        SourceKitLogger.d(TAG, "pause");
    }

    public void resume() {
        SourceKitLogger.d(TAG, "resume");
    }

    public void setVisibility(boolean visible) {
        SourceKitLogger.d(TAG, "visibility");
    }

    public void onPortrait() {
        SourceKitLogger.d(TAG, "onPortrait");
    }

    public void onLandScape() {
        SourceKitLogger.d(TAG, "onLandScape");
    }

    protected void setImageUrl(final String url) {
        // Reset before loading, so `isDisplaySuccess` stays false until a loader callback
        // succeeds.
        displaySuccess = false;
        AdCache adCache = AdCache.getInstance();
        String imgPath = adCache.getAsString(url);
        // A cached file that still exists is decoded locally. Otherwise the URL goes to a
        // `PictureShowPresenter` that receives this view as its resource callback.
        if (!TextUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            if (file.exists()) {
                loadLocalFile(url, getResourceView(), file);
                return;
            }
        }
        PictureShowPresenter presenter = new PictureShowPresenter(this, url);
        presenter.start();
    }


    public View getView() {
        return this;
    }

    protected void attachViews() {
        // Order matters: the inner view is placed in this wrapper before the wrapper joins the
        // host container, with the hooks around both steps.
        onBeforeAttach();
        addLocalView();
        addToContainer();
        onAfterAttach();
    }

    protected void addToContainer() {
        // An Android view can have only one parent, so it is removed from any old parent before
        // being added again.
        ViewUtils2.removeView((ViewGroup) this.getParent(), this);
        ViewUtils2.addView(commonContainer, this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected void addLocalView() {
        ViewUtils2.removeView((ViewGroup) this.localView.getParent(), this.localView);
        ViewUtils2.addView(this, this.localView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void onBeforeAttach() {
    }

    protected void onAfterAttach() {
    }

    protected boolean isAspectMatch(T ad, int width, int height) {
        // A non-positive image size, such as a failed bounds decode, never matches.
        if (width <= 0 || height <= 0) {
            return false;
        }

        // without a declared resource size any ratio is accepted
        if(ad.getCurrentStaticResource().getHeight() <= 0 || ad.getCurrentStaticResource().getWidth() <= 0){
            return true;
        }

        // Compares width/height ratios with a tolerance of 0.1. Resource 640x360 gives 1.778, and
        // an image of 1280x720 gives 1.778, which matches. An image of 1000x720 gives 1.389; the
        // difference of 0.389 is rejected.
        float rs = (float) ad.getCurrentStaticResource().getWidth() / ad.getCurrentStaticResource().getHeight();
        float rh = (float) width / height;
        if (Math.abs(rs - rh) <= 0.1) {
            return true;
        }
        return false;
    }

    protected void reportSuccess(String url, T ad) {
        if (adCallback != null) {
            adCallback.onSuccess(url, ad);
        }
    }

    protected void reportCode(String url, T ad, int error) {
        if (adCallback != null) {
            adCallback.onAdError(url, ad, error);
        }
    }

    protected ImageRequest2 getImageOptions() {
        // A non-zero `imageRoundSize` gives a rounded request with that radius; zero gives the
        // plain default config.
        return isHorizontalStyle() ? (imageRoundSize != 0 ? ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG)
                .setRounded(true)
                .setRoundRadius(imageRoundSize)
                .build() : ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG).setRounded(true).build())
                : ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG).build();
    }


    private static class UiHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep a detached view alive; messages are
         * dropped once it has been collected.
         */
        WeakReference<BaseWidgetView> viewRef;

        public UiHandler(Looper looper, BaseWidgetView view) {
            super(looper);
            viewRef = new WeakReference<BaseWidgetView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            // Only this one message code is forwarded to `onMessage`; every other code is ignored.
            switch (msg.what) {
                case 45830: {
                    BaseWidgetView view = viewRef.get();
                    if (view != null) {
                        view.onMessage(45830);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    protected void onMessage(int message) {
    }

    protected void loadLocalFile(final String url, final ImageView localView, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        String filePath = file.getAbsolutePath();
        // Reads only the image's width and height without decoding pixels, for the aspect check
        // below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        SourceKitLogger.d(TAG, "loadLocalFile file width" + options.outWidth + "height=" + options.outHeight);
        // Layouts that require a matching ratio report this code and stop without attaching or
        // showing anything.
        if (isImageLayout()
                && !isAspectMatch(ad, options.outWidth, options.outHeight)) {
            reportCode(url, ad, 301004);
            return;
        } else {
            if (isAutoRefresh()) {
                // The auto-refresh path only puts the inner view into this wrapper and does not
                // call `addToContainer`.
                addLocalView();
                final ImageRequest2 imageRequest = getImageOptions();
                SourceKitLogger.d(TAG, "loadGif file width" + options.outWidth + "height=" + options.outHeight);
                // GIF URLs are loaded by URL rather than from the cached file. The lower-cased
                // check already covers ".GIF".
                if (url.toLowerCase().endsWith("gif") || url.endsWith(".GIF")) {
                    ImageLoader.loadImage(localView, url, imageRequest, new ImageLoadListener2() {
                        @Override
                        public void onSuccess() {
                            displaySuccess = true;
                            reportDisplaySuccess(url, ad);
                        }

                        @Override
                        public void onError() {
                            displaySuccess = false;
                            reportCode(url, ad, 301005);
                        }
                    });
                } else {
                    ImageLoader.loadImage(localView, file, imageRequest, new ImageLoadListener2() {
                        @Override
                        public void onSuccess() {
                            displaySuccess = true;
                            reportDisplaySuccess(url, ad);
                        }

                        @Override
                        public void onError() {
                            displaySuccess = false;
                            reportCode(url, ad, 301005);
                        }

                    });
                }
            } else {
                // Attaches both views before loading, so the image appears in the host container
                // once it is decoded.
                attachViews();
                ImageRequest2 imageRequest2 = getImageOptions();
                ImageLoader.loadImage(localView, file, imageRequest2, new ImageLoadListener2() {
                    @Override
                    public void onSuccess() {
                        displaySuccess = true;
                        reportDisplaySuccess(url, ad);
                    }

                    @Override
                    public void onError() {
                        displaySuccess = false;
                        reportCode(url, ad, 301005);
                    }

                });
            }

        }
    }

    public boolean isDisplaySuccess() {
        return displaySuccess;
    }

    public void setDisPlayImageSuccess(boolean isSuccess) {
        this.displaySuccess = isSuccess;
    }

    protected void reportDisplaySuccess(String url, T ad) {
        if (adCallback != null) {
            adCallback.onSuccess(url, ad);
        }
    }

    protected int getRealFullScreenWidth() {
        // Returns the longer screen side whatever the orientation. For example, 1080x1920 or
        // 1920x1080 both give 1920.
        int DisX = DeviceInfo.getScreenWidth(AdContext.getContext());
        int DisY = DeviceInfo.getScreenHeight(AdContext.getContext());
        return (DisX > DisY) ? DisX : DisY;
    }

    protected int getRealFullScreenHeight() {
        int DisX = DeviceInfo.getScreenWidth(AdContext.getContext());
        int DisY = DeviceInfo.getScreenHeight(AdContext.getContext());
        // Returns the shorter screen side, such as 1080 for a 1080x1920 screen.
        return (DisX > DisY) ? DisY : DisX;
    }

    protected int getRealHarlfScreenWidth() {
        int DisX = DeviceInfo.getScreenWidth(AdContext.getContext());
        int DisY = DeviceInfo.getScreenHeight(AdContext.getContext());
        return (DisX > DisY) ? DisY : DisX;
    }

    /**
     * 是否存在原布局
     */
    protected boolean hasLocalView() {
        if (isAutoRefresh()) {
            return localView != null;
        } else {
            return localView != null;
        }
    }
}
