/*
 * Shows a boot-screen ad as a local HTML file in a web view on top of the boot-widget base. It
 * keeps a loading image visible until `hideLoading` runs, clamps the display duration, and reports
 * page success or failure through the callback. A JS bridge forwards clicks, the screen size in dp
 * and tracking URLs. Loading starts when the base class calls `setImageUrl`, which ignores the URL
 * and loads the bean's file.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.brower.ImgoAdWebView;
import com.renvivel.brower.JsBridgeListener;
import com.renvivel.brower.LifeCycleCallback;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.DeviceUtils2;
import com.renvivel.mgutil.FileUtil;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;
import com.teltenix.ads.api.AdSize;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.net.AdNetManager;
import com.teltenix.net.bean.BootAdBean;
import com.teltenix.util.DeviceInfo;

/**
 * 开屏H5
 */
public class BootH5WidgetView extends BootWidgetView {

    private SimpleDraweeView loadingImage;
    private static final int MIN_DURATION = 3;
    private static final int MAX_DURATION = 10;
    private ImgoAdWebView webView;
    private boolean pageError = false;

    public BootH5WidgetView(Context context, BootAdBean bootAdBean, AdsContext adscallback, AdsListener listener) {
        super(context, bootAdBean, adscallback, listener);
    }

    @Override
    protected void hideLoading() {
        // Marks display success here, since loading the page itself never sets the flag to true.
        setDisPlayImageSuccess(true);
        ViewUtils2.setVisibility(loadingImage, View.GONE);
    }

    @Override
    protected View createLocalView(Context context) {
        View webViewContainer = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.mgmi_boot_h5_ad_view, null);
        loadingImage = webViewContainer.findViewById(ResourceIds.IdRes2.adloading);
        ViewUtils2.setVisibility(loadingImage, View.VISIBLE);
        int loadingImageRes = DeviceInfo.getLoadingImageRes();
        if (loadingImageRes != 0) {
            loadingImage.setImageResource(loadingImageRes);
        }
        // Keeps a duration only when it is strictly between 3 and 10, and otherwise writes 3 back
        // into the bean as well. For example, 5 stays 5, while 10 or 2 both become 3.
        if (bootAd.data.duration > MIN_DURATION && bootAd.data.duration < MAX_DURATION) {
            mDuration = bootAd.data.duration;
        } else {
            bootAd.data.duration = MIN_DURATION;
            mDuration = MIN_DURATION;
        }
        webView = webViewContainer.findViewById(ResourceIds.IdRes2.bootwebview);
        webView.setWebViewLifeCycleCallback(new LifeCycleCallback() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset at each page start, so an error only blocks the success report for the
                // load that hit it.
                pageError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Success is reported with a null ad, and only when no error arrived since the
                // page started.
                if(!pageError){
                    reportSuccess(url,null);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                pageError = true;
                if (adCallback != null) {
                    adCallback.onAdError(bootAd.data.realUrl, null, 301005);
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(WebView view, final WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Errors on sub-resources such as images or scripts are ignored; only a main-frame
                // HTTP error fails the ad.
                if (request == null || !request.isForMainFrame()) {
                    return;
                }
                pageError = true;
                if (adCallback != null) {
                    adCallback.onAdError(bootAd.data.realUrl, null, 301005);
                }
            }
        });

        progressView  = webViewContainer.findViewById(ResourceIds.IdRes2.circleProgressView);
        progressView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdByUser();
            }
        });

        TextView adTextView = webViewContainer.findViewById(ResourceIds.IdRes2.mgmi_ad_dec);
        // With an advertiser name, the label is formatted with that name; otherwise the generic ad
        // label is used.
        if (bootAd.data != null && bootAd.data.advertiser != null && !TextUtils.isEmpty(bootAd.data.advertiser)) {
            adTextView.setText(getContext().getResources().getString(ResourceIds.StringRes2.mgmi_adform_dsc,bootAd.data.advertiser));
        } else {
            adTextView.setText(getContext().getResources().getString(ResourceIds.StringRes2.mgmi_player_ad));
        }


        return webViewContainer;
    }

    @Override
    protected void setImageUrl(String url) {
        // Exceptions here are only printed; no failure is reported to the callback.
        try{
            loadWebContent();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void loadWebContent(){
        // Views are attached before the page loads, and the display flag stays false until
        // `hideLoading`.
        attachViews();
        setDisPlayImageSuccess(false);
        webView.setWebViewJsCallBack(new JsBridgeListener() {

            @Override
            public void onAdClick(@Nullable String target, String url) {
                // The clicked URL is stored on the bean before the click is reported with a null
                // ad and null tap info.
                bootAd.data.webviewClickUrl = url;
                    if (adCallback != null) {
                        adCallback.onClick(null,null);
                }
            }

            @Override
            public String getAdSize() {
                // The screen width and height in pixels are converted to dp for the page.
                return new AdSize(DensityUtil.px2dip(getContext(), DeviceUtils2.getScreenWidth(getContext())), DensityUtil.px2dip(getContext(), DeviceUtils2.getScreenHeight(getContext()))).toString();
            }

            @Override
            public void onReportUrl(@Nullable String target, String url) {
                if (!TextUtils.isEmpty(url)) {
                    // The URL is built together with the bean's bid before it is sent through the
                    // tracker.
                    AdNetManager.getInstance().getTracker().sendUrl(UrlUtils.buildUrl(url, bootAd.data.bid));
                }
            }
        });
        webView.bindTouchListener();
        // When the HTML file is missing, nothing is loaded. If the bean has an error tracking URL,
        // its `[ERRORCODE]` placeholder is filled and that URL is sent.
        if (bootAd == null || bootAd.data == null || !FileUtil.exist(bootAd.data.url)) {
            if (bootAd != null && bootAd.data != null && bootAd.data.err != null) {
                String err = bootAd.data.err.replace("[ERRORCODE]", String.valueOf(301010));
                AdNetManager.getInstance().getTracker().sendUrl(err);
            }
        } else {
            webView.loadUrl("file://" + bootAd.data.url);
        }
    }

    @Override
    public void clear() {
        super.clear();
    }
}
