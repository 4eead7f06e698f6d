/*
 * Builds and drives one banner ad widget on top of BaseWidgetView. createAdView picks a layout
 * style from the ad's static resource (its MIME type, title and style string), inflates the
 * matching layout and keeps its child views in fields. showContent then does one of three things:
 * it fills a list layout, loads a cached zip page or inline HTML into the web view, or hands image
 * styles to the base-class display. The chosen adStyle is shared state read later by showContent,
 * bindListEvents, isImageLayout, getImageOptions and isHorizontalStyle, so createAdView has to run
 * before them. adWidthDip and adHeightDip are computed during inflation and reported to page
 * scripts through the JS bridge. As a DownloadListener2 the widget also tracks a download state
 * and updates the download button's text and progress.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.download.DownloadListener2;
import com.renvivel.brower.ImgoAdWebView;
import com.renvivel.brower.JsBridgeListener;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.DownloadReporter;
import com.renvivel.mgutil.FileUtil;
import com.renvivel.mgutil.IntentUtils;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.dynamicview.BannerListViewLayout;
import com.renvivel.viewgroup.dynamicview.CommonDownloadProgress;
import com.renvivel.viewgroup.dynamicview.CommonRecyclerAdapter;
import com.renvivel.viewgroup.widget.AdPopWindow;
import com.teltenix.ResourceIds;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;
import com.teltenix.cache.AdCache;
import com.teltenix.ads.api.AdContext;
import com.teltenix.ads.api.AdSize;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.model.Clicks;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTChannelAd;
import com.teltenix.net.AdNetManager;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.util.List;

/**
 * Generic over VASTChannelAd, so the single ad and the list given to the constructors are channel
 * ads. The download callbacks at the end run on this same instance and act on its downloadProgress
 * view.
 */
public class BannerWidgetView extends BaseWidgetView<VASTChannelAd> implements DownloadListener2{
    private static final String TAG = "BannerWidgetView";

    /**
     * Layout style codes, chosen in createAdView. For STYLE_NONE no layout is inflated, and
     * showContent skips the base-class display.
     */
    private static final int STYLE_NONE = 0;
    private static final int STYLE_HTML = 1;
    private static final int STYLE_IMAGE = 2;
    private static final int STYLE_IMAGE_TEXT = 3;
    private static final int STYLE_TEXT_IMAGE_UP = 4;
    private static final int STYLE_HORIZONTAL = 5;
    private static final int STYLE_HORIZONTAL_ALT = 6;
    private static final int STYLE_LARGE_ICON = 7;
    private static final int STYLE_TEXT_IMAGE = 8;
    private static final int STYLE_EXTRA = 9;
    private static final int STYLE_LIST = 10;

    /**
     * Child views looked up from whichever layout createAdView inflated. A field that the chosen
     * create method does not assign keeps its earlier value, which is null on a new instance.
     */
    private CommonDownloadProgress downloadProgress;
    SimpleDraweeView imageView;
    private TextView titleText;
    private TextView subTitleText;
    private View adIconView;
    private View bottomBar;
    private TextView adDescView;
    private FrameLayout contentFrame;
    private ImgoAdWebView webView;
    private ImageView ivAvatar;
    private AdPopWindow popupWindow;

    /**
     * Ad area size in dp. It is set while inflating and, for the image-text style in a fixed-width
     * container, set again in adjustLayoutParams. getAdSize reports it to the page, and zip
     * resources use adHeightDip as the frame height.
     */
    private int adWidthDip;
    private int adHeightDip;
    /**
     * Set from the ad's head info by bindHeadInfo; setTextViewMax does anything only when it is
     * true.
     */
    private boolean showHead;

    /**
     * Decided once in createAdView and then read by the display, event and image-option overrides.
     */
    private int adStyle = STYLE_NONE;

    /**
     * Download state used by the DownloadListener2 callbacks: 1 after onStart (isDownloading), 2
     * after onPause or onDownloadFail (isPaused), and 3 at the start and after onComplete.
     */
    private int downloadState = 3;

    /**
     * Passes true for removeView; use the second constructor to choose that flag.
     */
    public BannerWidgetView(Context context, VASTChannelAd ad, List<VASTChannelAd> list, AdsContext adsContext, AdsListener listener) {
        super(context, ad, list, adsContext, listener, true);
    }

    public BannerWidgetView(Context context, VASTChannelAd ad, List<VASTChannelAd> list, AdsContext adsContext, AdsListener listener, boolean removeView) {
        super(context, ad, list, adsContext, listener, removeView);
    }

    /**
     * The image view the base class loads the ad picture into. The HTML and list layouts never set
     * it, so for those styles it stays at its earlier value.
     */
    @Override
    protected ImageView getResourceView() {
        return imageView;
    }

    /**
     * Inflation entry point for the base class. createAdView also fixes adStyle, and until it runs
     * adStyle is STYLE_NONE for showContent and bindListEvents.
     */
    @Override
    protected View createWidgetView(Context context) {
        return createAdView(context, ad);
    }

    /**
     * Inflates the list layout with no parent. showContent later adds it to the container,
     * attaches it and fills it from adList.
     */
    private ViewGroup createListGroup(LayoutInflater layoutInflater, VASTAd ad) {
        return (ViewGroup)layoutInflater.inflate(LayoutRes2.bannerlistviewlayoutext, null);
    }

    /**
     * For STYLE_LIST, forwards item clicks and item exposures to adCallback with the ad at that
     * position in adList. Other styles keep the base-class wiring.
     */
    @Override
    protected void bindListEvents() {
        if (adStyle == STYLE_LIST) {
            if (localView != null && localView instanceof BannerListViewLayout) {
                BannerListViewLayout bannerListViewLayout = (BannerListViewLayout)localView;
                // The adapter position is used directly as an index into adList, so positions must
                // line up with the list that showContent passes to updateData.
                bannerListViewLayout.setOnclickEvent(new CommonRecyclerAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (adCallback != null) {
                            adCallback.onClick(adList.get(position), null);
                        }
                    }
                });
                // Exposure is reported through onSuccess with the item's static resource URL,
                // which requires every list item to have a current static resource.
                bannerListViewLayout.setOnExposeEvent(new CommonRecyclerAdapter.ItemExposeListener() {
                    @Override
                    public void onItemExpose(View view, int position) {
                        if (adCallback != null) {
                            adCallback.onSuccess(adList.get(position).getCurrentStaticResource().getUrl(), adList.get(position));
                        }
                    }
                });
            }
        } else {
            super.bindListEvents();
        }
    }

    /**
     * The display path depends on the style. List ads fill the list layout. Zip resources load a
     * cached local page. HTML resources load inline markup and report success at once. Any other
     * style except STYLE_NONE is resized if needed and then shown by the base-class image display.
     */
    @Override
    protected void showContent() {
        if (adStyle == STYLE_LIST) {
            // Needs a non-empty adList and a root view that really is the list layout; otherwise
            // nothing is shown for the list style.
            if (localView != null && adList != null && adList.size() > 0 && localView instanceof BannerListViewLayout) {
                addToContainer();
                BannerListViewLayout bannerListViewLayout = (BannerListViewLayout)localView;
                bannerListViewLayout.attach(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                bannerListViewLayout.updateData(adList);
            }
        } else {
            if (ad != null && ad.getCurrentStaticResource() != null) {
                // The zip check comes before the style checks, so an ad with a zip resource is
                // shown as a local page whatever its style, HTML and horizontal styles included.
                if (ad.getCurrentStaticResource().isZipResource()) {
                    if (adStyle == STYLE_IMAGE || adStyle == STYLE_IMAGE_TEXT || adStyle == STYLE_TEXT_IMAGE_UP) {
                        // For these three styles the frame is resized first; for zip resources
                        // adjustLayoutParams sets the content frame height from adHeightDip.
                        adjustLayoutParams();
                    }
                    // Exceptions while loading the local page are only printed, so the widget
                    // stays empty and no error callback comes from this path.
                    try {
                        loadLocalPage(ad.getCurrentStaticResource().getUrl());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (adStyle == STYLE_HTML) {
                    // For HTML ads the resource URL field carries the markup itself, which
                    // loadHtmlAd passes to loadDataWithBaseURL.
                    loadHtmlAd(ad);
                    // Success is reported right after the load starts, not when the page finishes.
                    if (adCallback != null && ad != null && ad.getCurrentStaticResource() != null) {
                        adCallback.onSuccess(ad.getCurrentStaticResource().getUrl(), ad);
                    }
                } else {
                    // STYLE_NONE falls through here without showing anything.
                    if (adStyle != STYLE_NONE) {
                        if (adStyle == STYLE_IMAGE || adStyle == STYLE_IMAGE_TEXT || adStyle == STYLE_TEXT_IMAGE_UP) {
                            adjustLayoutParams();
                        }
                        super.showContent();
                    }
                }
            }
        }
    }

    /**
     * Refits the image-text layout to a container that has a fixed pixel width, and for zip
     * resources applies adHeightDip to the content frame.
     */
    private void adjustLayoutParams() {
        // Needs the ad resource, a content frame with layout params and the widget container; if
        // any of these is missing, the method does nothing.
        if (ad == null || ad.getCurrentStaticResource() == null || contentFrame == null
                || contentFrame.getLayoutParams() == null || getWidgetContainer() == null) {
            return;
        }

        ViewGroup.LayoutParams params = getWidgetContainer().getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so this branch runs only when the
        // container has an exact pixel width.
        if (params != null && params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (adStyle == STYLE_IMAGE_TEXT) {
                // In the narrow layout the icon, subtitle and download button are hidden, and the
                // title may take up to two lines.
                ViewUtils2.setVisibility(adIconView, View.GONE);
                ViewUtils2.setVisibility(subTitleText, View.GONE);
                ViewUtils2.setVisibility(downloadProgress, View.GONE);
                titleText.setMaxLines(2);

                if (bottomBar != null) {
                    bottomBar.setPadding(0, DensityUtil.dip2px(getContext(), 8.0f), 0, 0);
                }
                int width = params.width;
                int height;
                // Height keeps the resource's aspect ratio. For example, a width of 600 px with a
                // 1280x720 resource gives 600*720/1280 = 337 px. Without both sizes the fixed
                // 206:738 ratio is used, so 600 px gives 167 px.
                if (ad.getCurrentStaticResource().getHeight() > 0 && ad.getCurrentStaticResource().getWidth() > 0) {
                    height = (int)(width * 1.0f * ad.getCurrentStaticResource().getHeight() / ad.getCurrentStaticResource().getWidth());
                } else {
                    height = (int)(width * 206.0f / 738.0f);
                }
                // Stored in dp so getAdSize reports density-independent values and the zip frame
                // height can be rebuilt from adHeightDip below.
                adWidthDip = DensityUtil.px2dip(getContext(), width);
                adHeightDip = DensityUtil.px2dip(getContext(), height);
                // The ad label gets a translucent dark background. Its text is the prefix string
                // plus the ad origin when an origin exists, otherwise the plain ad string.
                if (adDescView != null && ad != null && ad.isShowAdLog()) {
                    adDescView.setVisibility(View.VISIBLE);
                    adDescView.setBackgroundColor(UrlUtils.parseColor("#bb333333"));
                    if (!TextUtils.isEmpty(ad.getAdOrigin())) {
                        adDescView.setText(AdContext.getContext().getResources().getString(ResourceIds.StringRes2.mgmi_template_ad_count_pre) + ad.getAdOrigin());
                    } else {
                        adDescView.setText(AdContext.getContext().getResources().getString(ResourceIds.StringRes2.mgmi_template_ad));
                    }
                }
            }
        }
        // Runs for any of the three calling styles once the guards pass, even when the container
        // width is not fixed; in that case adHeightDip still holds the value from inflation.
        if (ad.getCurrentStaticResource().isZipResource()) {
            contentFrame.getLayoutParams().height = DensityUtil.dip2px(getContext(), adHeightDip);
        }
    }

    /**
     * Counts four styles as image layouts. The horizontal and large-icon styles are not among
     * them, so getImageOptions uses the base options for those.
     */
    @Override
    protected boolean isImageLayout() {
        return this.adStyle == STYLE_IMAGE || this.adStyle == STYLE_IMAGE_TEXT
                || this.adStyle == STYLE_TEXT_IMAGE_UP || this.adStyle == STYLE_TEXT_IMAGE;
    }

    /**
     * Image styles get scale type 1. When isHorizontalStyle also holds, corners are rounded, using
     * imageRoundSize as the radius when it is nonzero.
     */
    @Override
    protected ImageRequest2 getImageOptions() {
        if (isImageLayout()) {
            if (isHorizontalStyle()) {
                if (imageRoundSize != 0) {
                    return ImageRequest2.create(ImageLoader.defaultOptions).setScaleType(1).setRounded(true).setCornerRadius(imageRoundSize).build();
                } else {
                    return ImageRequest2.create(ImageLoader.defaultOptions).setScaleType(1).setRounded(true).build();
                }
            } else {
                return ImageRequest2.create(ImageLoader.defaultOptions).setScaleType(1).build();
            }
        } else {
            return super.getImageOptions();
        }
    }

    /**
     * Static check that needs no instance. It repeats createAdView's style choice and says whether
     * the ad would use one of the four image layouts. A style of "6" yields false here, just as
     * the list style it maps to in createAdView would.
     */
    public static boolean isBannerStyleAd(VASTChannelAd ad) {
        int adStyle = STYLE_NONE;
        if (ad != null && ad.getCurrentStaticResource() != null) {
            String type = ad.getCurrentStaticResource().getType();
            // An HTML MIME type wins over any style string.
            if (type != null && type.startsWith("text/html")) {
                adStyle = STYLE_HTML;
            } else if (ad.getTitle() != null && !TextUtils.isEmpty(ad.getTitle())) {
                String s = ad.getCurrentStaticResource().getStyle();
                if (s != null && !TextUtils.isEmpty(s)) {
                    if ("0".equals(s)) {
                        adStyle = STYLE_IMAGE_TEXT;
                    } else if ("1".equals(s)) {
                        adStyle = STYLE_IMAGE;
                    } else if ("2".equals(s)) {
                        adStyle = STYLE_HORIZONTAL;
                    } else if ("3".equals(s)) {
                        adStyle = STYLE_HORIZONTAL_ALT;
                    } else if ("4".equals(s)) {
                        adStyle = STYLE_TEXT_IMAGE_UP;
                    } else if ("5".equals(s)) {
                        adStyle = STYLE_LARGE_ICON;
                    } else if ("8".equals(s)) {
                        adStyle = STYLE_TEXT_IMAGE;
                    }
                } else {
                    adStyle = STYLE_NONE;
                }
            } else {
                adStyle = STYLE_IMAGE;
            }
        }
        // For example, a titled ad with style "0" becomes STYLE_IMAGE_TEXT and returns true, while
        // style "2" becomes STYLE_HORIZONTAL and returns false.
        return adStyle == STYLE_IMAGE || adStyle == STYLE_TEXT_IMAGE || adStyle == STYLE_IMAGE_TEXT || adStyle == STYLE_TEXT_IMAGE_UP;
    }

    /**
     * Shows a zip ad's unpacked page. The resource URL is looked up in AdCache to get a local file
     * path. If that file exists, the JS bridge is wired and the page loads; otherwise onError is
     * raised with a fixed error code.
     */
    private void loadLocalPage(String url) {
        // Layouts with no web view skip the whole load silently, with no error callback.
        if (webView != null) {
            ViewUtils2.setVisibility(webView, View.VISIBLE);
            String path = AdCache.getInstance().getAsString(url);
            if(FileUtil.exist(path)){
                attachViews();
                webView.bindTouchListener();
                // The bridge lets page scripts report clicks, ask for the ad size and fire
                // tracking URLs.
                webView.setWebViewJsCallBack(new JsBridgeListener() {
                    @Override
                    public void onJsClick(@Nullable String s, String s1) {
                        if (adCallback != null && ad != null && ad.getCurrentStaticResource() != null ) {
                            // Clicks are ignored when they carry no target URL or when the ad has
                            // no click object.
                            if (ad.getCurrentStaticResource().getVideoClick() != null && !TextUtils.isEmpty(s1)) {
                                // Temporarily replace the click target with the page's URL while reporting the click
                                String targetUrl = ad.getCurrentStaticResource().getVideoClick().getClickThrough();
                                ad.getCurrentStaticResource().getVideoClick().setClickThrough(s1);
                                adCallback.onClick(ad, null);
                                // Restoring the old target keeps later native clicks on the ad
                                // going to the original click-through.
                                ad.getCurrentStaticResource().getVideoClick().setClickThrough(targetUrl);
                            }
                        }
                    }

                    @Override
                    public String getAdSize() {
                        // Uses adWidthDip and adHeightDip as last set, so any change made by
                        // adjustLayoutParams before the load is what the page sees.
                        AdSize size = new AdSize(adWidthDip, adHeightDip);
                        return size.toString();
                    }

                    @Override
                    public void onJsReport(@Nullable String s, String s1) {
                        if (!TextUtils.isEmpty(s1) && ad != null) {
                            // The ad's bid is appended to each script-supplied tracking URL before
                            // it is sent through the shared reporter.
                            s1 = UrlUtils.appendBid(s1, ad.getBid());
                            AdNetManager.getInstance().getReporter().report(s1);
                        }
                    }
                });
                // Loaded as a file URL built from the cached path.
                webView.loadUrl("file://"+path);
            }else{
                if(adCallback != null && ad != null){
                    // The URL passed to onError is the resource URL, not the missing local path.
                    adCallback.onError(url, ad, 301010);
                }
            }
        }
    }

    /**
     * Both horizontal styles count as horizontal; other styles defer to the base class.
     */
    @Override
    protected boolean isHorizontalStyle() {
        return adStyle == STYLE_HORIZONTAL || adStyle == STYLE_HORIZONTAL_ALT ? true : super.isHorizontalStyle();
    }

    /**
     * Shows inline HTML markup and turns any navigation the page attempts into the ad click
     * callback instead of loading it.
     */
    private void loadHtmlAd(final VASTChannelAd ad) {
        attachViews();
        // Returning true stops the web view from following the link. The link itself is dropped,
        // and the click is reported with the ad's own click data.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (ad != null && ad.getCurrentStaticResource() != null) {
                    if (ad.getCurrentStaticResource().getVideoClick() != null && adCallback != null) {
                        adCallback.onClick(ad, null);
                    }
                }

                return true;
            }
        });
        // Pages that open a new window get a fresh WebView whose navigations are also turned into
        // ad clicks, so popup links never load either.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (ad != null && ad.getCurrentStaticResource() != null) {
                            if (ad.getCurrentStaticResource().getVideoClick() != null && adCallback != null) {
                                adCallback.onClick(ad, null);
                            }
                        }

                        return true;
                    }
                });
                // Handing the new view back through the transport message completes the window
                // creation the engine asked for.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
        // With a null base URL the markup is loaded under about:blank, so relative links in it
        // have no page origin to resolve against.
        webView.loadDataWithBaseURL(null, ad.getCurrentStaticResource().getUrl(),
                "text/html", "utf-8", null);
    }

    @Override
    public View getView() {
        return localView;
    }

    /**
     * Opens the AdPopWindow anchored at adIconView and passes it the container's measured width;
     * before layout that width is 0.
     */
    private void showPopupWindow() {
        if (getWidgetContainer() != null) {
            int screenWidth = getWidgetContainer().getMeasuredWidth();
            popupWindow = new AdPopWindow(getWidgetContainer().getContext(), new AdPopWindow.PopWindowListener() {
                @Override
                public void onClickClose() {
                    if (popupWindow != null) {
                        popupWindow = null;
                    }
                    if (adCallback != null && ad != null) {
                        adCallback.onAdClose(ad);
                    }
                    if (getWidgetContainer() != null) {
                        Toast.makeText(getWidgetContainer().getContext(), getWidgetContainer().getContext().getString(ResourceIds.StringRes2.mgmi_banner_feed_pop), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public boolean isFullScreen() {
                    // Full-screen state comes from the outer listener, and is false when there is
                    // no listener.
                    return listener != null ? listener.isFullScreen() : false;
                }

                @Override
                public void onPopDismiss() {
                    if (popupWindow != null) {
                        popupWindow = null;
                    }
                    if (adCallback != null) {
                        adCallback.onPopupDismiss(ad);
                    }
                }
            }, screenWidth);
            popupWindow.setFocusable(true);
            popupWindow.showAtAnchor(adIconView);
            popupWindow.update();
        }
    }

    /**
     * Runs the base cleanup first, then dismisses any open popup so it does not outlive the
     * widget.
     */
    @Override
    public void clear() {
        super.clear();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Lets callers close the popup; does nothing when none is open.
     */
    public void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Used by the large-icon and horizontal layouts after bindAdText. The title may wrap to two
     * lines, and the subtitle is hidden even if bindAdText showed it.
     */
    private void resetTextLayout() {
        if (titleText != null) {
            titleText.setMaxLines(2);
        }
        if (subTitleText != null) {
            ViewUtils2.setVisibility(subTitleText, View.GONE);
        }
    }

    /**
     * Fills the origin label, subtitle and title from the ad; each view is shown only when its
     * text is non-empty.
     */
    private void bindAdText(VASTAd ad) {
        if (ad != null) {
            if (adDescView != null) {
                if (!TextUtils.isEmpty(ad.getAdOrigin())) {
                    adDescView.setVisibility(View.VISIBLE);
                    adDescView.setText(ad.getAdOrigin());
                } else {
                    adDescView.setVisibility(View.GONE);
                }
            }
            if (subTitleText != null) {
                if (!TextUtils.isEmpty(ad.getDiscription())) {
                    subTitleText.setText(ad.getDiscription());
                    ViewUtils2.setVisibility(subTitleText, View.VISIBLE);
                } else {
                    ViewUtils2.setVisibility(subTitleText, View.GONE);
                }
            }
            if (titleText != null) {
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    ViewUtils2.setVisibility(titleText, View.VISIBLE);
                    titleText.setText(ad.getTitle());
                    // Without a description the title may use two lines, taking the subtitle's
                    // space.
                    if (TextUtils.isEmpty(ad.getDiscription())) {
                        titleText.setMaxLines(2);
                    }
                } else {
                    ViewUtils2.setVisibility(titleText, View.GONE);
                }
            }
        }
    }

    /**
     * When true, the download button is made non-clickable instead of forwarding clicks. It is
     * read while the layout is built, so it has to be set before createWidgetView runs to take
     * effect.
     */
    private boolean leanMornButtonNonClick;

    public void setLeanMornButtonNonClick(boolean value) {
        leanMornButtonNonClick = value;
    }

    /**
     * Image-only layout: no title, subtitle or download button are looked up here, so those fields
     * keep their earlier values.
     */
    private ViewGroup createImageGroup(LayoutInflater layoutInflater, VASTAd ad) {
        ViewGroup viewGroup = (ViewGroup)layoutInflater.inflate(LayoutRes2.mgmi_banner_style_image, null);

        imageView = (SimpleDraweeView)viewGroup.findViewById(IdRes2.style_ad_ivImage);
        adIconView = viewGroup.findViewById(IdRes2.righttvAdIcon);
        adDescView = (TextView)viewGroup.findViewById(IdRes2.mgmi_ad_dec);
        webView = (ImgoAdWebView)viewGroup.findViewById(IdRes2.banner_webview);

        contentFrame = (FrameLayout)viewGroup.findViewById(IdRes2.resource_content);

        // Width and height are computed only to set adWidthDip and adHeightDip; the frame's own
        // layout params are not changed here.
        if (contentFrame.getLayoutParams() != null) {
            // Width comes from getRealHarlfScreenWidth, and height follows the resource aspect
            // ratio or the 206:738 fallback, as in adjustLayoutParams.
            int width = getRealHarlfScreenWidth();
            int height = 0;
            if (ad.getCurrentStaticResource().getHeight() > 0 && ad.getCurrentStaticResource().getWidth() > 0) {
                height = (int)(width * 1.0f * ad.getCurrentStaticResource().getHeight() / ad.getCurrentStaticResource().getWidth());
            } else {
                height = (int)(width * 206f / 738f);
            }
            adWidthDip = DensityUtil.px2dip(getContext(), width);
            adHeightDip = DensityUtil.px2dip(getContext(), height);
        }
        // Head info is bound before bindAdText because it can repoint adDescView to the head's
        // label, which bindAdText then fills.
        bindHeadInfo(viewGroup, ad);
        bindAdText(ad);
        return viewGroup;
    }

    /**
     * Default download button binding, with the special-style flag off.
     */
    private void bindDownloadProgress(CommonDownloadProgress downloadProgress, VASTAd ad) {
        bindDownloadProgressStyle(downloadProgress, ad, false);
    }

    /**
     * Configures the download button from the ad's Clicks. The button is hidden when there is no
     * click text. Otherwise it is shown with progress 100 if the click is a download whose file
     * already exists, and with progress 0 in every other case.
     */
    private void bindDownloadProgressStyle(CommonDownloadProgress downloadProgress, VASTAd ad, boolean isSpecialStyle) {
        if (downloadProgress != null && ad.getCurrentStaticResource() != null &&
                ad.getCurrentStaticResource().getVideoClick() != null) {

            Clicks clicks = ad.getCurrentStaticResource().getVideoClick();
            clicks.setSpecialStyle(isSpecialStyle);
            CharSequence text = ad.getCurrentStaticResource().getVideoClick().getClickText(getContext());
            if (TextUtils.isEmpty(text)) {
                downloadProgress.setVisibility(View.GONE);
            } else {
                ViewUtils2.setVisibility(downloadProgress, View.VISIBLE);
                if (leanMornButtonNonClick) {
                    downloadProgress.setClickable(false);
                } else {
                    downloadProgress.setClickable(true);
                    downloadProgress.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Clicks report BannerWidgetView.this.ad, the widget's own ad, rather
                            // than the ad parameter.
                            adCallback.onClick(BannerWidgetView.this.ad, null);
                        }
                    });
                }

                // For example, a download-type click whose file is already on disk shows full
                // progress with its click text, while a non-download click just shows the text at
                // 0.
                if (clicks.isDonwloadType(getContext())) {
                    if (clicks.isFileDownload(getContext())) {
                        downloadProgress.setProgressWithText((float) 100, text);
                    } else {
                        downloadProgress.setProgressWithText((float) 0, text);
                    }
                } else {
                    downloadProgress.setProgressWithText((float) 0, text);
                }
            }
        }
    }

    /**
     * When the ad's head info asks for it, shows an avatar-and-name head. In that case it repoints
     * adDescView to the head's own label, and for STYLE_TEXT_IMAGE also repoints adIconView and
     * downloadProgress to the head's views.
     */
    private void bindHeadInfo(ViewGroup viewGroup, VASTAd ad) {
        if (viewGroup != null && ad != null && ad.getHeadInfo() != null) {
            RelativeLayout llHeadInfo = (RelativeLayout) viewGroup.findViewById(IdRes2.ll_head_info);
            if (llHeadInfo != null) {
                // showHead keeps its previous value when the ad has no head info or the layout has
                // no head view.
                showHead = ad.getHeadInfo().isShowHead();
                if (showHead) {
                    // A clickable head with an empty listener consumes taps there, so tapping the
                    // head triggers nothing.
                    llHeadInfo.setClickable(true);
                    llHeadInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    String title = ad.getHeadInfo().getUserName();
                    String avatar = ad.getHeadInfo().getUserAvater();

                    TextView tvTitle = (TextView) llHeadInfo.findViewById(IdRes2.tv_name);
                    if (tvTitle != null) {
                        tvTitle.setText(title);
                    }

                    ivAvatar = (ImageView) llHeadInfo.findViewById(IdRes2.iv_avatar);
                    // The avatar is loaded as a circle with scale type 1; Uri.parse requires a
                    // non-null avatar string.
                    ImageLoader.load(ivAvatar, Uri.parse(avatar), ImageRequest2.create(ImageLoader.defaultOptions).setCircle(true).setScaleType(1).build(), null);
                    ViewUtils2.setVisibility(llHeadInfo, View.VISIBLE);
                    // The body label is hidden and the field is repointed to the head's label, so
                    // later text binding goes to the head.
                    ViewUtils2.setVisibility(adDescView, View.GONE);
                    adDescView = (TextView) llHeadInfo.findViewById(IdRes2.hd_mgmi_ad_dec);
                    // Only the text-image style moves its icon and download button into the head;
                    // the body ones are hidden first, while the fields still point at them.
                    if ((adStyle == STYLE_TEXT_IMAGE)) {
                        ViewUtils2.setVisibility(adIconView, View.GONE);
                        ViewUtils2.setVisibility(downloadProgress, View.GONE);
                        adIconView = llHeadInfo.findViewById(IdRes2.tv_ad_icon);
                        if (adIconView != null) {
                            if (!ad.isShowAdLog()) {
                                ViewUtils2.setVisibility(adIconView, View.GONE);
                            } else {
                                ViewUtils2.setVisibility(adIconView, View.VISIBLE);
                                adIconView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showPopupWindow();
                                    }
                                });
                            }
                        }
                        // downloadProgress is repointed before createTextImageGroup binds it, so
                        // the head's button receives the click text and later download progress.
                        downloadProgress = (CommonDownloadProgress) llHeadInfo.findViewById(IdRes2.hd_buttonDetail);
                    }
                } else {
                    ViewUtils2.setVisibility(llHeadInfo, View.GONE);
                }

            } else {
                ViewUtils2.setVisibility(llHeadInfo, View.GONE);
            }
        }
    }

    /**
     * When a head is shown and both the body button and the body icon are gone, removes the
     * max-width limit on title and subtitle. For STYLE_TEXT_IMAGE with a head, bindHeadInfo has
     * already hidden both, so the limits are lifted.
     */
    private void setTextViewMax(ViewGroup viewGroup) {
        if (!showHead || viewGroup == null) {
            return;
        }
        CommonDownloadProgress buttonDetail = (CommonDownloadProgress)viewGroup.findViewById(IdRes2.buttonDetail);
        ImageView tvAdIconImage = (ImageView)viewGroup.findViewById(IdRes2.tvAdIcon);
        if (buttonDetail != null && buttonDetail.getVisibility() == View.GONE &&
                tvAdIconImage != null && tvAdIconImage.getVisibility() == View.GONE) {
            if (titleText != null) {
                titleText.setMaxWidth(Integer.MAX_VALUE);
            }
            if (subTitleText != null) {
                subTitleText.setMaxWidth(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Image with title, subtitle, icon, origin label and download button. The binding order is
     * head, then text, then download button, so any head swaps are in place first.
     */
    private ViewGroup createImageTextGroup(LayoutInflater layoutInflater, VASTAd ad) {
        ViewGroup viewGroup = (ViewGroup)layoutInflater.inflate(LayoutRes2.mgmi_banner_style_imagetext, null);

        imageView = (SimpleDraweeView)viewGroup.findViewById(IdRes2.style_ad_ivImage);
        titleText = (TextView)viewGroup.findViewById(IdRes2.tvTitle);
        subTitleText = (TextView)viewGroup.findViewById(IdRes2.subTvTitle);
        adIconView = viewGroup.findViewById(IdRes2.tvAdIcon);
        bottomBar = viewGroup.findViewById(IdRes2.bottom_bar);
        adDescView = (TextView)viewGroup.findViewById(IdRes2.mgmi_ad_dec);
        downloadProgress = (CommonDownloadProgress) viewGroup.findViewById(IdRes2.buttonDetail);
        webView = (ImgoAdWebView)viewGroup.findViewById(IdRes2.banner_webview);

        contentFrame = (FrameLayout)viewGroup.findViewById(IdRes2.resource_content);
        // Same sizing as the image layout: only the dp fields are set, and the frame's params stay
        // as inflated.
        if (contentFrame.getLayoutParams() != null) {
            int width = getRealHarlfScreenWidth();
            int height = 0;
            if (ad.getCurrentStaticResource().getHeight() > 0 && ad.getCurrentStaticResource().getWidth() > 0) {
                height = (int)(width * 1.0f * ad.getCurrentStaticResource().getHeight() / ad.getCurrentStaticResource().getWidth());
            } else {
                height = (int)(width * 206f / 738f);
            }

            adWidthDip = DensityUtil.px2dip(getContext(), width);
            adHeightDip = DensityUtil.px2dip(getContext(), height);
        }
        bindHeadInfo(viewGroup, ad);
        bindAdText(ad);
        bindDownloadProgress(downloadProgress, ad);
        return viewGroup;
    }

    /**
     * Same lookups as the image-text layout except the bottom bar. setTextViewMax runs last, after
     * head binding may have hidden the body icon and button.
     */
    private ViewGroup createTextImageGroup(LayoutInflater layoutInflater, VASTAd ad) {
        ViewGroup viewGroup = (ViewGroup)layoutInflater.inflate(LayoutRes2.mgmi_banner_style_textimage, null);

        imageView = (SimpleDraweeView)viewGroup.findViewById(IdRes2.style_ad_ivImage);
        titleText = (TextView)viewGroup.findViewById(IdRes2.tvTitle);
        subTitleText = (TextView)viewGroup.findViewById(IdRes2.subTvTitle);
        adDescView = (TextView)viewGroup.findViewById(IdRes2.mgmi_ad_dec);
        adIconView = viewGroup.findViewById(IdRes2.tvAdIcon);
        downloadProgress = (CommonDownloadProgress) viewGroup.findViewById(IdRes2.buttonDetail);
        webView = (ImgoAdWebView)viewGroup.findViewById(IdRes2.banner_webview);

        contentFrame = (FrameLayout)viewGroup.findViewById(IdRes2.resource_content);
        if (contentFrame.getLayoutParams() != null) {
            int width = getRealHarlfScreenWidth();
            int height = 0;
            if (ad.getCurrentStaticResource().getHeight() > 0 && ad.getCurrentStaticResource().getWidth() > 0) {
                height = (int)(width * 1.0f * ad.getCurrentStaticResource().getHeight() / ad.getCurrentStaticResource().getWidth());
            } else {
                height = (int)(width * 206f / 738f);
            }
            adWidthDip = DensityUtil.px2dip(getContext(), width);
            adHeightDip = DensityUtil.px2dip(getContext(), height);
        }
        bindHeadInfo(viewGroup, ad);
        bindAdText(ad);
        bindDownloadProgress(downloadProgress, ad);
        setTextViewMax(viewGroup);
        return viewGroup;
    }

    /**
     * Title-only variant whose frame is bannerContentFrame. It has no subtitle or download button
     * lookups, so bindAdText's subtitle step acts on the field's earlier value.
     */
    private ViewGroup createImageTextUpGroup(LayoutInflater layoutInflater, VASTAd ad) {
        ViewGroup viewGroup = (ViewGroup)layoutInflater.inflate(LayoutRes2.mgmi_banner_style_imagetextup, null);

        imageView = (SimpleDraweeView)viewGroup.findViewById(IdRes2.style_ad_ivImage);
        titleText = (TextView)viewGroup.findViewById(IdRes2.tvTitle);
        adIconView = viewGroup.findViewById(IdRes2.tvAdIcon);
        adDescView = (TextView)viewGroup.findViewById(IdRes2.mgmi_ad_dec);
        contentFrame = (FrameLayout)viewGroup.findViewById(IdRes2.bannerContentFrame);
        webView = (ImgoAdWebView)viewGroup.findViewById(IdRes2.banner_webview);

        if (contentFrame.getLayoutParams() != null) {
            int width = getRealHarlfScreenWidth();
            int height = 0;
            if (ad.getCurrentStaticResource().getHeight() > 0 && ad.getCurrentStaticResource().getWidth() > 0) {
                height = (int)(width * 1.0f * ad.getCurrentStaticResource().getHeight() / ad.getCurrentStaticResource().getWidth());
            } else {
                height = (int)(width * 206f / 738f);
            }
            adWidthDip = DensityUtil.px2dip(getContext(), width);
            adHeightDip = DensityUtil.px2dip(getContext(), height);
        }
        bindHeadInfo(viewGroup, ad);
        bindAdText(ad);
        return viewGroup;
    }

    /**
     * Large-icon layout: the frame is sized to 16:9 from the resource height, the download button
     * uses the special style, and the text is reset to a two-line title.
     */
    private ViewGroup createLargeIconGroup(LayoutInflater layoutInflater, VASTAd ad) {
        ViewGroup viewGroup = (ViewGroup)layoutInflater.inflate(LayoutRes2.mgmi_banner_style_image_large_icon, null);

        imageView = (SimpleDraweeView)viewGroup.findViewById(IdRes2.style_ad_ivImage);
        titleText = (TextView)viewGroup.findViewById(IdRes2.tvTitle);
        subTitleText = (TextView)viewGroup.findViewById(IdRes2.subTvTitle);
        adDescView = (TextView)viewGroup.findViewById(IdRes2.mgmi_ad_dec);
        adIconView = viewGroup.findViewById(IdRes2.tvAdIcon);
        downloadProgress = (CommonDownloadProgress) viewGroup.findViewById(IdRes2.buttonDetail);
        webView = (ImgoAdWebView)viewGroup.findViewById(IdRes2.banner_webview);

        contentFrame = (FrameLayout)viewGroup.findViewById(IdRes2.resource_content);
        // The default height is 64 dp. With both sizes present, half the resource height is taken
        // as dp. For example, a resource 300 high gives 150 dp, which is 450 px at density 3, and
        // the width becomes 450*16/9 = 800 px.
        int height = DensityUtil.dip2px(getContext(), 64.0f);
        if (contentFrame != null && contentFrame.getLayoutParams() != null && ad != null && ad.getCurrentStaticResource() != null) {
            if (ad.getCurrentStaticResource().getHeight() > 0 && ad.getCurrentStaticResource().getWidth() > 0) {
                height = DensityUtil.dip2px(getContext(), ad.getCurrentStaticResource().getHeight()/2);
            }
            contentFrame.getLayoutParams().height = height;
            // Width is derived from height, so the frame is always 16:9.
            contentFrame.getLayoutParams().width = (int)(contentFrame.getLayoutParams().height * 16/9.0f);
            adWidthDip = DensityUtil.px2dip(getContext(), contentFrame.getLayoutParams().width);
            adHeightDip = DensityUtil.px2dip(getContext(), contentFrame.getLayoutParams().height);
        }

        bindHeadInfo(viewGroup, ad);
        bindAdText(ad);
        bindDownloadProgressStyle(downloadProgress, ad, true);
        resetTextLayout();
        return viewGroup;
    }

    /**
     * Shared by both horizontal styles. The dp size comes straight from the web view's layout
     * params as declared in the layout file.
     */
    private ViewGroup createHorizontalGroup(LayoutInflater layoutInflater, VASTAd ad) {
        ViewGroup viewGroup = (ViewGroup)layoutInflater.inflate(LayoutRes2.mgmi_banner_style_imagetexthorizotal, null);

        imageView = (SimpleDraweeView)viewGroup.findViewById(IdRes2.style_ad_ivImage);
        titleText = (TextView)viewGroup.findViewById(IdRes2.tvTitle);
        subTitleText = (TextView)viewGroup.findViewById(IdRes2.subTvTitle);
        adDescView = (TextView)viewGroup.findViewById(IdRes2.mgmi_ad_dec);
        adIconView = viewGroup.findViewById(IdRes2.tvAdIcon);
        downloadProgress = (CommonDownloadProgress) viewGroup.findViewById(IdRes2.buttonDetail);
        webView = (ImgoAdWebView)viewGroup.findViewById(IdRes2.banner_webview);

        if (webView.getLayoutParams() != null) {
            adWidthDip = DensityUtil.px2dip(getContext(), webView.getLayoutParams().width);
            adHeightDip = DensityUtil.px2dip(getContext(), webView.getLayoutParams().height);
        }
        bindHeadInfo(viewGroup, ad);
        bindAdText(ad);
        bindDownloadProgressStyle(downloadProgress, ad, true);
        resetTextLayout();
        return viewGroup;
    }

    /**
     * HTML layout: only the web view is kept. The frame width is set to getRealHarlfScreenWidth
     * and its height to the resource ratio or 206:738; adWidthDip and adHeightDip are not set
     * here.
     */
    private ViewGroup createH5Group(LayoutInflater layoutInflater, VASTAd ad) {
        ViewGroup viewGroup = (ViewGroup)layoutInflater.inflate(LayoutRes2.mgmi_banner_style_h5, null);

        webView = (ImgoAdWebView)viewGroup.findViewById(IdRes2.banner_webview);

        // This local variable shadows the contentFrame field, so the field is not assigned for
        // HTML ads.
        View contentFrame = (View)viewGroup.findViewById(IdRes2.bannerContentFrame);
        if (contentFrame.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = contentFrame.getLayoutParams();
            int width = getRealHarlfScreenWidth();
            layoutParams.width = width;
            if (ad.getCurrentStaticResource().getHeight() > 0 && ad.getCurrentStaticResource().getWidth() > 0) {
                contentFrame.getLayoutParams().height = (int)(width * 1.0f * ad.getCurrentStaticResource().getHeight() / ad.getCurrentStaticResource().getWidth());
            } else {
                contentFrame.getLayoutParams().height = (int)(width * 206f / 738f);
            }
        }
        return viewGroup;
    }

    /**
     * Chooses adStyle and inflates the matching layout. It returns null when the ad has no
     * non-empty resource URL or when the style is STYLE_NONE.
     */
    private View createAdView(Context context, final VASTAd ad) {
        ViewGroup viewGroup = null;
        if (ad != null && ad.getCurrentStaticResource() != null
                && ad.getCurrentStaticResource().getUrl() != null
                && !TextUtils.isEmpty(ad.getCurrentStaticResource().getUrl())) {
            String type = ad.getCurrentStaticResource().getType();
            // Style decision order: an HTML MIME type first; then an untitled ad is a plain image;
            // then the style string maps "0" to "6" and "8". Unknown or empty strings give
            // STYLE_NONE.
            if (type != null && type.startsWith("text/html")) {
                adStyle = STYLE_HTML;
            } else {
                if (ad.getTitle() != null && !TextUtils.isEmpty(ad.getTitle())) {
                    String s = ad.getCurrentStaticResource().getStyle();
                    if (s != null && !TextUtils.isEmpty(s)) {
                        if ("0".equals(s)) {
                            adStyle = STYLE_IMAGE_TEXT;
                        } else if ("1".equals(s)) {
                            adStyle = STYLE_IMAGE;
                        } else if ("2".equals(s)) {
                            adStyle = STYLE_HORIZONTAL;
                        } else if ("3".equals(s)) {
                            adStyle = STYLE_HORIZONTAL_ALT;
                        } else if ("4".equals(s)) {
                            adStyle = STYLE_TEXT_IMAGE_UP;
                        } else if ("5".equals(s)) {
                            adStyle = STYLE_LARGE_ICON;
                        } else if ("6".equals(s)) {
                            adStyle = STYLE_LIST;
                        } else if ("8".equals(s)) {
                            adStyle = STYLE_TEXT_IMAGE;
                        } else {
                            adStyle = STYLE_NONE;
                        }
                    } else {
                        adStyle = STYLE_NONE;
                    }
                } else {
                    adStyle = STYLE_IMAGE;
                }
            }

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // STYLE_NONE matches no case, so viewGroup stays null.
            switch (adStyle) {
                case STYLE_HTML:
                    viewGroup = createH5Group(layoutInflater, ad);
                    break;
                case STYLE_IMAGE:
                    viewGroup = createImageGroup(layoutInflater, ad);
                    break;
                case STYLE_IMAGE_TEXT:
                    viewGroup = createImageTextGroup(layoutInflater, ad);
                    break;
                case STYLE_TEXT_IMAGE_UP:
                    viewGroup = createImageTextUpGroup(layoutInflater, ad);
                    break;
                case STYLE_HORIZONTAL:
                case STYLE_HORIZONTAL_ALT:
                    viewGroup = createHorizontalGroup(layoutInflater, ad);
                    break;
                case STYLE_LARGE_ICON:
                    viewGroup = createLargeIconGroup(layoutInflater, ad);
                    break;
                case STYLE_TEXT_IMAGE:
                    viewGroup = createTextImageGroup(layoutInflater, ad);
                    break;
                case STYLE_LIST:
                    viewGroup = createListGroup(layoutInflater, ad);
                    break;
            }

            // adIconView holds whatever the create method or bindHeadInfo last assigned. When ad
            // logs are on, it opens the popup on click; otherwise it is hidden.
            if (adIconView != null) {
                if (!ad.isShowAdLog()) {
                    adIconView.setVisibility(View.GONE);
                } else {
                    adIconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopupWindow();
                        }
                    });
                }
            }
        }

        return viewGroup;
    }

    /**
     * Progress is applied only while downloadState is 1, so updates that arrive after a pause,
     * failure or completion are ignored.
     */
    @Override
    public void onProgress(int progress) {
        SourceKitLogger.d("adkit_dev", "banner onProgress value=" + progress);
        if (downloadProgress != null && isDownloading()) {
            downloadProgress.setProgress(progress);
        }
    }

    /**
     * Pausing sets state 2 and relabels the button with the continue-download text, leaving its
     * progress as it was.
     */
    @Override
    public void onPause() {
        SourceKitLogger.d("adkit_dev", "banner onPause");
        downloadState = 2;
        if (downloadProgress != null) {
            downloadProgress.setStatusText(getContext().getResources().getString(ResourceIds.StringRes2.mgmi_common_continue_download));
        }
    }
    /**
     * Same scale type as getImageOptions, rounded for horizontal styles, but with no image-layout
     * check and no custom corner radius.
     */
    protected ImageRequest2 buildImageOptions(){
        if(isHorizontalStyle()){
            return ImageRequest2.create(ImageLoader.defaultOptions).setScaleType(1).setRounded(true).build();
        }else{
            return ImageRequest2.create(ImageLoader.defaultOptions).setScaleType(1).build();
        }
    }

    @Override
    public void onStart() {
        SourceKitLogger.d("adkit_dev", "banner onStart");
        downloadState = 1;
    }

    /**
     * Completion sets state 3 and refreshes the deep link on the click data before the click text
     * is read for the button, which then shows full progress. Finally the downloaded file is
     * reported.
     */
    @Override
    public void onComplete(String filePath) {
        SourceKitLogger.d("adkit_dev", "banner onComplete");
        downloadState = 3;
        ad.getCurrentStaticResource().getVideoClick().updateDeepLink(getContext());
        if (downloadProgress != null) {
            downloadProgress.setProgressWithText((float) 100, ad.getCurrentStaticResource().getVideoClick().getClickText(getContext()));
        }

        DownloadReporter.onFileDownloaded(IntentUtils.getContext(getContext()), filePath);
    }

    /**
     * True only between onStart and the next pause, failure or completion.
     */
    @Override
    public boolean isDownloading() {
        return downloadState == 1;
    }

    @Override
    public boolean isPaused() {
        return downloadState == 2;
    }

    /**
     * Reflects only whether a download button field is set, not whether that button is visible.
     */
    @Override
    public boolean hasDownloadButton() {
        return downloadProgress != null;
    }

    /**
     * A failure is handled like a pause: state 2 and the continue-download text, plus a short
     * failure toast.
     */
    @Override
    public void onDownloadFail() {
        SourceKitLogger.d("adkit_dev", "banner onFail");
        downloadState = 2;
        if (downloadProgress != null) {
            downloadProgress.setStatusText(getContext().getResources().getString(ResourceIds.StringRes2.mgmi_common_continue_download));
        }
        Toast.makeText(getContext(), ResourceIds.StringRes2.mgmi_template_download_fail, Toast.LENGTH_SHORT).show();
    }
}
