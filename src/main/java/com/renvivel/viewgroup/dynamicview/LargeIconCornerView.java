/*
 * Sizes and loads a floating ad view on top of FlipFramelayout, with an extra path for HTML ads.
 * For a zip resource, loadAd calls loadZipPage, which sizes banner_webview, installs page and
 * JavaScript callbacks, and then loads the local file that AdCache holds for the resource URL. Any
 * other resource goes to the superclass loader. The page callbacks share the pageError flag, so a
 * page that failed never also raises onPageLoaded. setupAd has to run before loadZipPage, because
 * setupAd is where the web view is looked up.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.brower.ImgoAdWebView;
import com.renvivel.brower.JsBridgeListener;
import com.renvivel.brower.LifeCycleCallback;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.mgutil.DeviceUtils2;
import com.renvivel.mgutil.FileUtil;
import com.teltenix.ResourceIds;
import com.teltenix.cache.AdCache;
import com.teltenix.ads.api.AdSize;
import com.teltenix.model.VASTFloatAd;
import com.teltenix.net.AdNetManager;
import com.teltenix.reporter.core.AdReporter;

public class LargeIconCornerView extends FlipFramelayout {

    /**
     * Taken from the AdNetManager singleton in init, which every constructor calls.
     */
    protected AdReporter adReporter;

    private ImgoAdWebView adWebView;

    /**
     * Shared by the page callbacks: either error callback sets it, each page start clears it, and
     * page finish reads it.
     */
    private boolean pageError = false;

    /**
     * 4 is the only value that lets adjustImageSize resize anything; setShowMode returns this so
     * calls can be chained.
     */
    public int showMode = 4;

    public LargeIconCornerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LargeIconCornerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LargeIconCornerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        this.adReporter = AdNetManager.getInstance().getAdReporter();
    }


    public LargeIconCornerView setShowMode(int showMode) {
        this.showMode = showMode;
        return this;
    }

    @Override
    protected void adjustImageSize() {
        // In any other show mode the image keeps its current size. A strict flag of 1 on the
        // current static resource uses the superclass rule instead of the 2.27 ratio.
        if (this.showMode == 4) {
            if (this.box.getCurrentStaticResource() != null && this.box.getCurrentStaticResource().getAdStrict() == 1) {
                super.adjustImageSize();
            } else {
                sizeImage();
            }
        }
    }

    //以屏宽比例计算
    private void sizeImageByScreen() {

        // This is the fallback when no container width is known. The width is the screen point's y
        // when full screen, otherwise its x, divided by 2.27, and the height is a fifth of the
        // width. For 1080 x 1920, full screen gives 845 x 169 (1920 / 2.27 = 845.8, truncated),
        // and otherwise 1080 / 2.27 gives 475 x 95.
        ViewGroup.LayoutParams ivImageParams = ((SimpleDraweeView) findViewById(ResourceIds.IdRes2.style_image_ivImage)).getLayoutParams();
        if (isFullScreen) {
            ivImageParams.width = (int) (DeviceUtils2.getScreenRealSize(getContext()).y / 2.27);
            ivImageParams.height = (int) (ivImageParams.width / 5.0);
        } else {
            ivImageParams.width = (int) (DeviceUtils2.getScreenRealSize(getContext()).x / 2.27);
            ivImageParams.height = (int) (ivImageParams.width / 5.0);
        }
    }

    //以播放器父布局比例计算
    private void sizeImage() {
        // A zero container width sends sizing to the screen-based rule. Otherwise the container
        // width uses the same ratios, so 1920 gives 845 x 169. Only the LayoutParams fields
        // change, so the new size applies at the next layout pass.
        if (this.scrollContainerWidth != 0) {
            ViewGroup.LayoutParams ivImageParams = ((SimpleDraweeView) findViewById(ResourceIds.IdRes2.style_image_ivImage)).getLayoutParams();
            ivImageParams.width = (int) (scrollContainerWidth / 2.27);
            ivImageParams.height = (int) (ivImageParams.width / 5.0);
        } else {
            sizeImageByScreen();
        }
    }


    @Override
    protected void setupAd(VASTFloatAd vastFloatAd) {
        super.setupAd(vastFloatAd);
        // Fetched right after the superclass setup; while this is null, loadZipPage skips all
        // sizing, callbacks and loading.
        this.adWebView = (ImgoAdWebView) findViewById(ResourceIds.IdRes2.banner_webview);

    }

    /**
     * Shows the ad as an HTML page from a locally cached file. The box uses the same ratios as the
     * image path, and the callbacks are installed before loadUrl so the first page events reach
     * them.
     */
    private void loadZipPage(String url) {

        ViewUtils2.setVisibility(adWebView, View.VISIBLE);

        if (adWebView != null) {

            final ViewGroup.LayoutParams params = adWebView.getLayoutParams();
            // Same rule as the image: a 1000 px container gives 440 x 88. A container width of 0
            // falls back to the screen size.
            if (this.scrollContainerWidth != 0) {
                params.width = ((int) (this.scrollContainerWidth / 2.27));
            } else if (isFullScreen) {
                params.width = (int) (DeviceUtils2.getScreenRealSize(getContext()).y / 2.27);
            } else {
                params.width = (int) (DeviceUtils2.getScreenRealSize(getContext()).x / 2.27);
            }
            params.height = ((int) (params.width / 5.0));
            adWebView.setBackgroundColor(Color.TRANSPARENT);

            // The cache maps the resource URL to a local file path; a path that FileUtil does not
            // find takes the error branch below.
            final String filepath = AdCache.getInstance().getAsString(url);
            adWebView.setWebViewLifeCycleCallback(new LifeCycleCallback() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each new load clears the flag, so an error on an earlier page does not
                    // suppress this page's loaded event.
                    pageError = false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Page finish also arrives for pages that failed, so the flag set by the error
                    // callbacks keeps those pages from reporting onPageLoaded.
                    if (!pageError && eventListener != null) {
                        eventListener.onPageLoaded();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (eventListener != null) {
                        eventListener.onError(301010);
                    }
                    pageError = true;
                }


                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    // HTTP errors on subresources are ignored; only a main-frame failure reports
                    // 301005 and marks the page as failed.
                    if (request == null || !request.isForMainFrame()) {
                        return;
                    }
                    if (eventListener != null) {
                        eventListener.onError(301005);
                    }
                    pageError = true;
                }
            });

            adWebView.setWebViewJsCallBack(new JsBridgeListener() {

                @Override
                public void onVideoClick(@Nullable String params, String clickthrough) {
                    // box的getCurrentStaticResource为空时候，不该回调click和上报点击
                    if (box.getCurrentStaticResource() != null && box.getCurrentStaticResource().getVideoClick() != null) {
                        // The click-through supplied by the page is stored on the resource's video
                        // click before onAdClick(0) is raised. With no current resource or no
                        // video click, neither step happens.
                        box.getCurrentStaticResource().getVideoClick().setClickThrough(clickthrough);
                        if (eventListener != null) {
                            eventListener.onAdClick(0);
                        }
                    }
                }

                @Override
                public String getAdSize() {
                    // Reads the same params object that was sized above, with both sides passed
                    // through DensityUtil.px2dip before AdSize formats them.
                    final AdSize adSize = new AdSize(DensityUtil.px2dip(getContext(), params.width), DensityUtil.px2dip(getContext(), params.height));
                    return adSize.toString();
                }

                @Override
                public void onOpenUrl(@Nullable String params, String url) {
                    if (!TextUtils.isEmpty(url) && box != null) {
                        // Only non-empty URLs are reported, after passing through
                        // UrlUtils.appendBid with the box's bid.
                        AdNetManager.getInstance().getAdReporter().reportUrl(UrlUtils.appendBid(url, box.getBid()));
                    }
                }
            });


            if (FileUtil.exist(filepath)) {
                try {
                    adWebView.loadUrl("file://" + filepath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (eventListener != null) {
                    eventListener.onError(301010);
                }
                // When the cached file is missing, the view reports 301010 and takes itself out of
                // mParent.
                ViewUtils2.removeView(mParent, this); //展示失败直接remove掉
            }

            // Runs on both branches, after the load attempt.
            adWebView.bindTouchListener();
        }
    }


    @Override
    protected void loadAd(VASTFloatAd vastFloatAd) {

        // Zip resources take the web view path, with the resource URL as the cache key; every
        // other kind uses the superclass loader.
        if (vastFloatAd.getCurrentStaticResource().isZipResource()) {
            loadZipPage(vastFloatAd.getCurrentStaticResource().getUrl());
        } else {
            super.loadAd(vastFloatAd);
        }
    }
}
