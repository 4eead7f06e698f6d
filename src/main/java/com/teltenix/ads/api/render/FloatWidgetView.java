/*
 * Renders a static VAST channel ad as a draggable floating card. The card shows either an image
 * or, for zip resources, a cached HTML page in an ImgoAdWebView. createLocalView builds the card
 * at half the resource's dimensions and wraps it in a DragContainerLayout, and showContent picks
 * the image or web path and sets the origin label. On the web path, updateAdSize records the web
 * view's size in dp before loadWebViewAd installs a JavaScript bridge that reads it, rewrites the
 * click target on page clicks and forwards page reports. Close-button and image clicks go to the
 * ad callback.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.brower.ImgoAdWebView;
import com.renvivel.brower.JsBridgeListener;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.DeviceUtil;
import com.renvivel.mgutil.FileUtil;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.R;
import com.teltenix.cache.AdCache;
import com.teltenix.ads.api.AdSize;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.model.VASTChannelAd;
import com.teltenix.net.AdNetManager;
import com.rallerel.imgo.widget.DragContainerLayout;

import java.lang.ref.WeakReference;

/**
 * 尺寸
 * 关闭按钮
 */
public class FloatWidgetView extends BaseWidgetView<VASTChannelAd> implements View.OnClickListener {
    private SimpleDraweeView imageView;
    private TextView adOriginView;
    private ImgoAdWebView webView;
    /**
     * Web view size in dp, written by updateAdSize and returned to the page through the bridge's
     * getAdSize; it is 0 until updateAdSize runs.
     */
    private int adWidth;
    private int adHeight;
    /**
     * When true and the device screen tag is set, the success report is held back when the web ad
     * loads.
     */
    private boolean reactAd = false;
    /**
     * Weak reference to the construction context, read only for the screen tag check; get returns
     * null once the context has been collected.
     */
    protected WeakReference<Context> contextRef;

    public FloatWidgetView(Context context, VASTChannelAd ad, AdsContext adsContext, AdsListener adsListener) {
        super(context, ad, null, adsContext, adsListener);
        contextRef = new WeakReference<>(context);
    }

    @Override
    protected View createLocalView(Context context) {
        View float_view = LayoutInflater.from(context).inflate(R.layout.mgmi_floatad_item, null);
        imageView = (SimpleDraweeView) float_view.findViewById(R.id.itemimage);
        webView = (ImgoAdWebView) float_view.findViewById(R.id.float_webview);
        adOriginView = (TextView) float_view.findViewById(R.id.mgmi_ad_dec);
        // The current static resource must be non-null here. The image and web view both get half
        // the resource's width and height, converted from dp to pixels, so a 640x200 resource
        // gives 320x100 dp. If either dimension is 0, the layout's own sizes are kept.
        if (ad.getCurrentStaticResource().getWidth() != 0 && ad.getCurrentStaticResource().getHeight() != 0) {
            int width = DensityUtil.dip2px(getContext(), ad.getCurrentStaticResource().getWidth() / 2);
            int height = DensityUtil.dip2px(getContext(), ad.getCurrentStaticResource().getHeight() / 2);
            if (null != imageView.getLayoutParams()) {
                imageView.getLayoutParams().width = width;
                imageView.getLayoutParams().height = height;
            }
            if (null != webView.getLayoutParams()) {
                webView.getLayoutParams().width = width;
                webView.getLayoutParams().height = height;
            }
        }
        // Stretches the image to the fixed size set above, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        View closeBtn = float_view.findViewById(R.id.closeAdIcon);
        closeBtn.setOnClickListener(this);
        // The card keeps its content size with a small right margin inside the drag layout; that
        // drag layout becomes the local view which addLocalView stretches over the widget.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = (int) (getContext().getResources().getDimension(R.dimen.mgmi_dp_6));
        float_view.setLayoutParams(layoutParams);
        DragContainerLayout dragLayout = new DragContainerLayout(getContext());
        ViewUtils2.addView(dragLayout, float_view, layoutParams);
        return dragLayout;
    }

    @Override
    protected void addToContainer() {
        ViewUtils2.removeView((ViewGroup) getParent(), this);
        ViewUtils2.addView(getWidgetContainer(), this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void addLocalView() {
        ViewUtils2.removeView((ViewGroup) localView.getParent(), localView);
        ViewUtils2.addView(this, localView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener; it reports a close rather than a
        // click, and only when both the callback and the ad are present.
        if (v.getId() == R.id.closeAdIcon && adCallback != null && ad != null) {
            adCallback.onCloseClick(ad);
        }
    }

    @Override
    protected void showContent() {
        if (ad == null || ad.getCurrentStaticResource() == null) {
            return;
        }
        // The origin label is visible only when the ad log flag is on and the origin is non-empty.
        if (ad.isShowAdLog()) {
            if (!TextUtils.isEmpty(ad.getAdOrigin())) {
                adOriginView.setText(ad.getAdOrigin());
                ViewUtils2.setVisibility(adOriginView, View.VISIBLE);
            } else {
                ViewUtils2.setVisibility(adOriginView, View.GONE);
            }
        } else {
            ViewUtils2.setVisibility(adOriginView, View.GONE);
        }
        // Zip resources play in the web view and all others in the image view, and each path hides
        // the other view. On the web path the size is recorded before loading, so the page's
        // getAdSize sees real values.
        if (ad.getCurrentStaticResource().isZipResource()) {
            if (null != webView) {
                attachViews();
                ViewUtils2.setVisibility(webView, View.VISIBLE);
                ViewUtils2.setVisibility(imageView, View.GONE);
                updateAdSize(webView.getLayoutParams(), ad);
                loadWebViewAd(ad.getCurrentStaticResource().getUrl());
            }
        } else if (null != imageView) {
            ViewUtils2.setVisibility(webView, View.GONE);
            ViewUtils2.setVisibility(imageView, View.VISIBLE);
            // The image path hands the rest of the rendering to the base class.
            super.showContent();
        }
    }

    private void loadWebViewAd(final String adurl) {
        if (null != webView) {
            // The cache maps the resource URL to a local file path. The page is loaded from that
            // file, and a missing file ends in an error instead.
            String cachePath = AdCache.getInstance().getAsString(adurl);
            String url = "file://" + cachePath;
            if (FileUtil.exist(cachePath)) {
                webView.setWebViewJsCallBack(new JsBridgeListener() {
                    @Override
                    public void onJsClick(@Nullable String funcName, String url) {
                        // A page click overwrites the ad's click-through with the page's URL and
                        // does not restore it, so later clicks go there too; empty URLs are
                        // ignored.
                        if (null != adCallback && null != ad && null != ad.getCurrentStaticResource() && null != ad.getCurrentStaticResource().getVideoClick()) {
                            if (!TextUtils.isEmpty(url)) {
                                ad.getCurrentStaticResource().getVideoClick().setClickThrough(url);
                                adCallback.onClick(ad, null);
                            }
                        }
                    }

                    @Override
                    public String getAdSize() {
                        // Reports the dp size recorded by updateAdSize, formatted as text by
                        // AdSize.
                        AdSize adSize = new AdSize(adWidth, adHeight);
                        return adSize.toString();
                    }

                    @Override
                    public void onJsReport(@Nullable String funcName, String url) {
                        if (!TextUtils.isEmpty(url) && null != ad) {
                            // Page report URLs get the ad's bid appended before they are sent
                            // through the shared reporter.
                            AdNetManager.getInstance().getReporter().report(UrlUtils.appendBid(url, ad.getBid()));
                        }
                    }
                });
                if (null != adCallback && null != ad) {
                    // Success is held back only when reactAd is set and the screen tag is true. In
                    // every other case it is reported before the page starts loading.
                    boolean screenTag = DeviceUtil.getScreenTag(contextRef.get());
                    SourceKitLogger.d("FloatAdsloader", " FloatWidgetView loadWebViewAd screenTag" + screenTag + "isreacAd =" + reactAd);
                    if (reactAd && screenTag) {
                        SourceKitLogger.d("FloatAdsloader", "loadWebViewAd not fastExpose");
                    } else {
                        adCallback.onSuccess(adurl, ad);
                    }
                }
                webView.loadUrl(url);
            } else {
                if (null != adCallback && null != ad) {
                    // With a missing cache file, style "10" sets error report type 1 before error
                    // 301010 is reported. The local view is then detached so the card does not
                    // appear; both steps need a callback and an ad.
                    if (null != ad.getCurrentStaticResource() && "10".equals(ad.getCurrentStaticResource().getStyle())) {
                        ad.setErrorReportType(1);
                    }
                    adCallback.onError(adurl, ad, 301010);
                    if (null != localView) {
                        ViewUtils2.removeView((ViewGroup) localView.getParent(), localView);
                    }
                }
            }
        }
    }


    @Override
    protected void bindListEvents() {
        // Image clicks report the ad with no tap info; clicks on the web path arrive through the
        // JavaScript bridge instead.
        if (null != imageView) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adCallback != null) {
                        adCallback.onClick(ad, null);
                    }
                }
            });
        }
    }

    protected void updateAdSize(ViewGroup.LayoutParams layoutParams, VASTChannelAd ad) {
        // Reads the pixel width and height from the given params and stores them converted back to
        // dp, the inverse of the dip2px sizing in createLocalView.
        adWidth = layoutParams.width;
        adHeight = layoutParams.height;
        adWidth = DensityUtil.px2dip(getContext(), adWidth);
        adHeight = DensityUtil.px2dip(getContext(), adHeight);
    }

    @Override
    protected ImageView getResourceView() {
        // Only the image path has a resource view; zip ads render in the web view.
        return imageView;
    }

    public void setReactAd(boolean reactAd) {
        // Must be set before showContent to affect the success report in loadWebViewAd, which is
        // the only place it is read.
        this.reactAd = reactAd;
    }
}
