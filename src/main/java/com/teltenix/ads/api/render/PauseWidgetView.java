/*
 * Builds the overlay shown while playback is paused, fed a list of VAST ads. When the list holds
 * exactly one ad and that ad's static resource is a zip, the cached local HTML is loaded into a
 * web view, and its JavaScript bridge forwards clicks and report URLs. Otherwise a
 * ConvenientBanner pages through one holder per ad: an image holder, or a video holder with its
 * own BinderPlayer. Both paths size the widget in updateLayoutParams, which stores containerParams
 * for addToContainer until clear resets it, and report load results through adCallback. The shared
 * currentAd tracks the page on screen and drives the option bar, the close callback and item taps.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.renvivel.media.BinderPlayer;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.DeviceUtils2;
import com.renvivel.mgutil.FileUtil;
import com.renvivel.mgutil.TapClickInfo;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.convenientbanner.ConvenientBanner;
import com.renvivel.viewgroup.dynamicview.ContainerLayout;
import com.renvivel.viewgroup.dynamicview.PauseVideoControl;
import com.teltenix.ResourceIds;
import com.teltenix.cache.AdCache;
import com.teltenix.ads.api.AdSize;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.model.Clicks;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTStaticResource;
import com.teltenix.net.AdNetManager;
import com.teltenix.reporter.AdEventReporter;
import com.teltenix.reporter.core.AdReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

import java.util.ArrayList;
import java.util.List;

/**
 * 暂停插件
 */

public class PauseWidgetView extends BaseWidgetView<VASTAd> {

    private ConvenientBanner banner;
    /**
     * One entry per ad, 0 until a page other than the first has its content ready, then 1;
     * onPageSelected reads it to report success for that page.
     */
    List<Integer> loadedFlags;
    /**
     * Number of ads, used to fold the looping banner's page positions back into list indexes.
     */
    private int pageCount = 0;
    /**
     * Shared by every video page: each new player starts with this mute state, and onMuteChanged
     * writes the user's choice back so later pages keep it.
     */
    public boolean isMute = true;

    private RelativeLayout optionLayout;
    private TextView spreadLeftText, spreadRightText;
    private ImageView spreadIcon;
    private TextView adLabel;
    private View rightLayout;

    /**
     * Ad size in dp, computed in updateLayoutParams and handed to the HTML page through
     * getAdSizeString.
     */
    private int adWidthDp;
    private int adHeightDp;
    /**
     * Computed once per display and reused by addToContainer; clear sets it back to null so the
     * next display measures again.
     */
    FrameLayout.LayoutParams containerParams;
    /**
     * Set by pause and resume; a video page that is selected while this is true starts its player
     * without autoplay.
     */
    private boolean isPaused;
    private static final int MODE_ZIP = 1;
    /**
     * Stays at its default of 0, which means banner mode, unless getStyleType finds a single zip
     * ad.
     */
    private int displayMode;
    /**
     * True when the single ad's style is 1; updateOptionVisibility then keeps the option bar gone.
     */
    private boolean optionHidden = false;
    private RelativeLayout h5Container;
    private ImgoAdWebView webView;
    /**
     * Set to the first ad during setup and to the new ad on each page change; the close button and
     * item taps read it when the event fires, so they act on the page being shown.
     */
    private VASTAd currentAd;//当前展现的

    public PauseWidgetView(Context context, VASTAd ad, List<VASTAd> list, AdsContext clickListener, AdsListener listener) {
        super(context, ad, list, clickListener, listener);
    }

    @Override
    protected View createLocalView(Context context) {
        // With no ads there is nothing to show, so no local view is created.
        if (adList != null && adList.size() > 0) {
            return inflateLayout(context);
        } else {
            return null;
        }
    }

    private ViewGroup inflateLayout(Context context) {
        ViewGroup viewGroup2 = (ViewGroup) LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.mgmi_pauseview_layout, null);
        h5Container = (RelativeLayout) viewGroup2.findViewById(ResourceIds.IdRes2.rl_h5);
        webView = (ImgoAdWebView) viewGroup2.findViewById(ResourceIds.IdRes2.mgmi_webview);
        adLabel = (TextView) viewGroup2.findViewById(ResourceIds.IdRes2.mgmi_ad_icon);
        optionLayout = (RelativeLayout) viewGroup2.findViewById(ResourceIds.IdRes2.rl_option);
        spreadLeftText = (TextView) viewGroup2.findViewById(ResourceIds.IdRes2.tv_spread_left);
        spreadRightText = (TextView) viewGroup2.findViewById(ResourceIds.IdRes2.tv_spread_right);
        spreadIcon = (ImageView) viewGroup2.findViewById(ResourceIds.IdRes2.iv_spread_icon);
        rightLayout = viewGroup2.findViewById(ResourceIds.IdRes2.rl_right);
        ImageView closeAdIcon = (ImageView) viewGroup2.findViewById(ResourceIds.IdRes2.closeAdIcon);
        // The close handler reads currentAd when tapped, so on a multi-page banner it reports the
        // page currently selected.
        closeAdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adCallback != null) {
                    adCallback.onClose(currentAd);
                }
            }
        });
        banner = (ConvenientBanner) viewGroup2.findViewById(ResourceIds.IdRes2.contentcontainer);
        // Must run after the views above are found, because setOptionInfo fills the option bar and
        // ad label it looks up.
        getStyleType();//先判断是哪种样式
        return viewGroup2;
    }

    private void getStyleType() {
        // Only a one-ad list can switch to zip mode; a list of several ads always uses the banner.
        if (adList != null && adList.size() == 1) {
            currentAd = adList.get(0);
            this.ad = currentAd;//暂停播放的默认都取第一个广告
            // Set before setOptionInfo, because setOptionInfo calls updateOptionVisibility, which
            // reads this flag.
            optionHidden = currentAd.getAdStyle() == 1;
            setOptionInfo(currentAd);
            if (currentAd != null && currentAd.getCurrentStaticResource() != null) {
                if (currentAd.getCurrentStaticResource().isZipResource()) {
                    displayMode = MODE_ZIP;
                }
            }
        }

    }

    @Override
    protected void bindListEvents() {
        // In zip mode, clicks arrive through the web view's JavaScript bridge in loadLocalHtml
        // instead.
        if (displayMode != MODE_ZIP) {//如果是zip包模式，则不添加点击事件
            super.bindListEvents();
        }
    }

    private void loadLocalHtml() {
        if (webView != null) {
            String url = "";
            if (currentAd != null && currentAd.getCurrentStaticResource() != null) {
                url = currentAd.getCurrentStaticResource().getUrl();
            }
            webView.setBackgroundColor(0); // 设置背景色
            // The cache maps the resource URL to a downloaded file path; if no file exists at that
            // path, the error branch reports code 301010 and nothing is loaded.
            String filePath = AdCache.getInstance().getAsString(url);
            if (FileUtil.exist(filePath)) {
                webView.bindTouchListener();
                webView.setWebViewJsCallBack(new JsBridgeListener() {
                    @Override
                    public void onJsClick(@Nullable String adResponseId, String clickUrl) {
                        if (adCallback != null && currentAd != null && currentAd.getCurrentStaticResource() != null
                                && currentAd.getCurrentStaticResource().getVideoClick() != null
                                && !TextUtils.isEmpty(clickUrl)) {
                            // The page's click URL replaces clickThrough only for the onClick call
                            // and is restored afterwards, so the ad's own click target is
                            // unchanged for later clicks. For example, a stored target A and a
                            // page URL B make onClick see B, and A is back once it returns.
                            String oldClickThrough = currentAd.getCurrentStaticResource().getVideoClick().getClickThrough();
                            currentAd.getCurrentStaticResource().getVideoClick().setClickThrough(clickUrl);
                            adCallback.onClick(currentAd, null);
                            currentAd.getCurrentStaticResource().getVideoClick().setClickThrough(oldClickThrough);
                        }
                    }

                    @Override
                    public String getAdSizeString() {
                        // Reads the values that updateLayoutParams sets; that call happens below,
                        // before loadUrl, so the page sees the measured size.
                        return new AdSize(adWidthDp, adHeightDp).toString();
                    }

                    @Override
                    public void onJsReport(@Nullable String adResponseId, String url) {
                        if (!TextUtils.isEmpty(url) && currentAd != null) {
                            // The ad's bid is appended before the URL is sent, so each report
                            // carries it.
                            url = UrlUtils.appendBid(url, currentAd.getBid());
                            AdNetManager.getInstance().getReporter().report(url);
                        }
                    }
                });
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    updateLayoutParams(adList.get(0));
                }
                // Success is reported once the load is started, not when the page finishes
                // rendering.
                webView.loadUrl("file://" + filePath);
                if (adCallback != null) {
                    adCallback.onSuccess(url, currentAd);
                }
            } else {
                if (adCallback != null) {
                    adCallback.onError(url, currentAd, 301010);
                }
            }
        }
    }


    /**
     * 暂停弹出的banner
     */
    private void setupBanner(ConvenientBanner banner) {
        if (banner != null) {
            // Pages are built per ad: media VAST ads get a video holder and all others an image
            // holder; an index past the list or a null ad yields no page.
            banner.setPages(new com.renvivel.viewgroup.convenientbanner.holder.ItemFactory() {
                @Override
                public Object createItem(int sectionId) {
                    if (adList != null && sectionId < adList.size()
                            && adList.get(sectionId) != null) {
                        if (adList.get(sectionId).isMediaVast()) {
                            return new VideoItemHolder(getContext())
                                    .setClickListener(adCallback);
                        } else {
                            return new ImageItemHolder()
                                    .setClickListener(adCallback);
                        }
                    } else {
                        return null;
                    }
                }
            }, adList).setPageIndicator(new int[]{ResourceIds.DrawableRes2.ic_page_indicator, ResourceIds.DrawableRes2.ic_page_indicator_focused});
            this.banner = banner;
            // Paging depends on the list size, so it is configured only after the pages are set.
            configureBannerPaging();
        }
    }

    @Override
    protected ImageView getResourceView() {
        // No single ImageView backs this widget; the banner pages or the web view draw the
        // content.
        return null;
    }

    @Override
    protected void showContent() {

        if (adList != null && adList.size() > 0) {
            // Resets the shown ad to the first one on every display, because that is the page the
            // banner opens on.
            currentAd = adList.get(0);
            setOptionInfo(currentAd);
        }
        if (displayMode == MODE_ZIP) {
            ViewUtils2.setVisibility(banner, View.GONE);
            ViewUtils2.setVisibility(h5Container, View.VISIBLE);
            loadLocalHtml();
        } else {
            if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                ViewUtils2.setVisibility(h5Container, View.GONE);
                ViewUtils2.setVisibility(banner, View.VISIBLE);
                // pageCount and loadedFlags are filled after setupBanner; the page listener reads
                // them only when a page changes, and the holders check for a null list before
                // writing to it.
                setupBanner(banner);
                this.pageCount = adList.size();
                this.loadedFlags = new ArrayList<Integer>();
                for (int i = 0; i < pageCount; i++) {
                    this.loadedFlags.add(0);
                }
            }
            if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                // Sizing runs after the banner is set up; in zip mode loadLocalHtml does the same
                // before loading the page.
                updateLayoutParams(adList.get(0));
            }
        }
    }

    private void setOptionInfo(VASTAd vastAd) {
        if (optionLayout != null && vastAd != null) {
            Clicks clicks = null;
            // Video ads take their click settings from the media file and image ads from the
            // static resource; if neither is present, the method changes nothing, including the
            // option bar's visibility.
            if (vastAd.isMediaVast() && vastAd.getCurrentMediaFile() != null) {
                clicks = vastAd.getCurrentMediaFile().getVideoClick();
            } else if (vastAd.getCurrentStaticResource() != null) {
                clicks = vastAd.getCurrentStaticResource().getVideoClick();
            }
            if (clicks != null) {
                updateOptionVisibility();
                CharSequence ctaText = clicks.getClickText(getContext());
                String descText = clicks.getClickDesc();
                if (spreadLeftText != null && spreadRightText != null && spreadIcon != null) {
                    // Heights are written straight into the existing layout params objects for the
                    // option bar and the icon.
                    ViewGroup.LayoutParams layoutParams = optionLayout.getLayoutParams();
                    ViewGroup.LayoutParams iconParams = spreadIcon.getLayoutParams();
                    if (iconParams != null) {
                        // The icon defaults to 12 dp; only the non-fullscreen case with
                        // description text enlarges it to 15 dp.
                        iconParams.height = DensityUtil.dip2px(getContext(), 12);
                        iconParams.width = DensityUtil.dip2px(getContext(), 12);
                    }
                    if (!TextUtils.isEmpty(descText)) {
                        ViewUtils2.setVisibility(spreadLeftText, View.VISIBLE);
                        spreadLeftText.setText(descText);
                    } else {
                        ViewUtils2.setVisibility(spreadLeftText, View.GONE);
                    }
                    if (!TextUtils.isEmpty(ctaText)) {
                        rightLayout.setBackgroundResource(ResourceIds.DrawableRes2.rectangle_bg);
                        ViewUtils2.setVisibility(spreadRightText, View.VISIBLE);
                        spreadRightText.setText(ctaText);
                    } else {
                        ViewUtils2.setVisibility(spreadRightText, View.GONE);
                    }
                    //是否横屏 是否有按钮 有按钮有文案
                    boolean fullScreen = (listener != null && listener.isFullScreen());
                    // Fullscreen uses a 33 dp bar with 11 sp text, and the call-to-action keeps
                    // its framed background.
                    if (fullScreen) {
                        if (layoutParams != null) {
                            layoutParams.height = DensityUtil.dip2px(getContext(), 33);
                        }
                        rightLayout.setBackgroundResource(ResourceIds.DrawableRes2.rectangle_bg);
                        spreadLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        spreadRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                    } else {

                        // In the small player, description text takes the bar alone: the
                        // call-to-action text is hidden, its background is removed and the icon
                        // grows to 15 dp. The bar is 20 dp high with 9 sp text.
                        if (!TextUtils.isEmpty(descText)) {
                            ViewUtils2.setVisibility(spreadRightText, View.GONE);
                            rightLayout.setBackgroundResource(0);
                            if (iconParams != null) {
                                iconParams.height = DensityUtil.dip2px(getContext(), 15);
                                iconParams.width = DensityUtil.dip2px(getContext(), 15);
                            }
                        }
                        if (layoutParams != null) {
                            layoutParams.height = DensityUtil.dip2px(getContext(), 20);
                        }
                        spreadLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        spreadRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    }
                    // The first argument is true when not fullscreen. The icon is shown only when
                    // a resource is returned, meaning not -1, and there is call-to-action text.
                    int resId = clicks.getIconBackground(listener == null || !listener.isFullScreen(), getContext());
                    if (resId != -1 && !TextUtils.isEmpty(ctaText)) {
                        ViewUtils2.setVisibility(spreadIcon, View.VISIBLE);
                        spreadIcon.setImageResource(resId);
                    } else {
                        ViewUtils2.setVisibility(spreadIcon, View.GONE);
                    }

                    //是否休息一下
                    if (TextUtils.isEmpty(ctaText)) {
                        ViewUtils2.setVisibility(spreadIcon, View.GONE);
                        if (TextUtils.isEmpty(descText)) {
                            ViewUtils2.setVisibility(spreadLeftText, View.GONE);
                            ViewUtils2.setVisibility(spreadRightText, View.VISIBLE);
                            rightLayout.setBackgroundResource(ResourceIds.DrawableRes2.rectangle_bg);
                        } else {
                            ViewUtils2.setVisibility(spreadLeftText, View.VISIBLE);
                            ViewUtils2.setVisibility(spreadRightText, View.GONE);
                            rightLayout.setBackgroundResource(0);
                        }
                        // Set in both cases, even when the right text was just hidden.
                        spreadRightText.setText(getContext().getResources().getText(ResourceIds.StringRes2.mgmi_have_a_rest));
                    }
                }
                if (adLabel != null) {
                    // Names the ad's origin in the label when one is set; otherwise the generic ad
                    // label is used. The label is then drawn at 45% opacity.
                    if (currentAd != null && currentAd.getAdOrigin() != null && !TextUtils.isEmpty(currentAd.getAdOrigin())) {
                        adLabel.setText(getContext().getResources().getString(ResourceIds.StringRes2.mgmi_adform_dsc, currentAd.getAdOrigin()));
                    } else {
                        adLabel.setText(getContext().getResources().getString(ResourceIds.StringRes2.mgmi_template_ad));
                    }
                    adLabel.setAlpha(0.45f);
                }
            }
        }

    }

    private void updateOptionVisibility() {
        // Only reached when the ad has click settings, so with none the bar keeps whatever
        // visibility it had.
        if (!optionHidden) {
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
        }
    }

    private void updateLayoutParams(VASTAd vastAd) {
        if (vastAd != null) {
            List<VASTStaticResource> resources = vastAd.getStaticResources();
            VASTStaticResource resource = null;
            // Takes the first static resource whose URL is non-empty; its width and height set the
            // aspect ratio below.
            for (VASTStaticResource staticResource : resources) {
                if (staticResource != null && staticResource.getUrl() != null && !TextUtils.isEmpty(staticResource.getUrl())) {
                    resource = staticResource;
                    break;
                }
            }
            // Measured only while containerParams is null, so page changes do not resize the
            // widget until clear resets it.
            if (containerParams == null) {
                containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);//自适应，动态化修改它
                containerParams.gravity = Gravity.CENTER;
                Point size = DeviceUtils2.getScreenRealSize(getContext());//拿到真实的窗口大小
                int screenHeight = 0;
                if (listener != null) {
                    // The base value is the real screen's x size in fullscreen, or when no
                    // listener is set, and 9/16 of it otherwise. For example, 1080 px in the small
                    // player gives 607.
                    screenHeight = listener.isFullScreen() ? size.x : (int) (size.x * 9f / 16f);
                } else {
                    screenHeight = size.x;
                }
                int margin = DensityUtil.dip2px(getContext(), 18);//底部多间距
                int imagePadding = DensityUtil.dip2px(getContext(), 18);
                int bottomHeight = 0;
                if (optionLayout != null && optionLayout.getVisibility() == View.VISIBLE) {//如果optionlayout显示才占位
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    optionLayout.measure(w, h);
                    bottomHeight = optionLayout.getMeasuredHeight();//拿到底部的高度
                }
                int imageWidth = 0;
                int imageHeight = (int) (screenHeight * 0.47f);
                //高宽比例 动态获取 -- 拿到屏幕的宽高
                if (resource != null) {
                    // Height is 47% of the base and width follows the resource's ratio. For
                    // example, 607 gives 285 px high, and a 640x360 resource gives 285*640/360 =
                    // 506 px wide.
                    imageWidth = imageHeight * resource.getWidth() / resource.getHeight();
                } else {
                    imageWidth = (int) (imageHeight * (16f / 9f));//16:9 的比例
                }
                // On a density of 3, the 18 dp padding and margin are 54 px each. With a 60 px
                // option bar, the earlier example becomes 560 by 285+60+54 = 399 px.
                containerParams.width = imageWidth + imagePadding;
                containerParams.height = imageHeight + bottomHeight + margin;
                adWidthDp = DensityUtil.px2dip(getContext(), containerParams.width);
                // The dp height leaves out the option bar, so the page is told only the image area
                // plus the margin.
                adHeightDp = DensityUtil.px2dip(getContext(), imageHeight + margin);
            }
        }
        // Runs on every call, including when the sizes were already computed or the ad is null.
        attachViews();
    }

    @Override
    protected void addToContainer() {
        // The view is taken off any earlier parent first, so adding it again does not meet a view
        // that already has a parent.
        ViewUtils2.removeView((ViewGroup) getParent(), this);
        ViewUtils2.addView(getWidgetContainer(), this, containerParams);
    }

    private void configureBannerPaging() {
        // The first page opens first, so currentAd starts there whatever page was shown before.
        currentAd = adList.get(0);
        if (adList.size() > 1) {
            banner.setCanLoop(true);
            banner.setPointViewVisible(true);
            // Auto turning uses the first ad's roll time for every page; video pages stop it when
            // they are selected.
            banner.startTurning(rollTimeMillis());
            banner.setManualPageable(true);
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The looping banner reports positions beyond the list. For example, with 3
                    // ads position 4 folds to index 1.
                    int curPosition = position % pageCount;
                    // Success for a page other than the first is reported when it is selected and
                    // its content was ready, and again on each later selection.
                    if (adCallback != null && loadedFlags.get(curPosition) == 1) {
                        if (adList != null && adList.get(curPosition) != null && adList.get(curPosition).getCurrentStaticResource() != null) {
                            adCallback.onSuccess(adList.get(curPosition).getCurrentStaticResource().getUrl(), adList.get(curPosition));
                        }
                    }
                    currentAd = adList.get(curPosition);
                    ad = currentAd;
                    // The option bar is refilled for the newly shown ad.
                    setOptionInfo(ad);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // A single ad gets no looping, indicator dots or swiping.
            banner.setCanLoop(false);
            banner.setPointViewVisible(false);
            banner.setManualPageable(false);
        }
    }

    @Override
    public void clear() {
        super.clear();
        if (banner != null) {
            banner.releaseAll();
        }
        // Forces updateLayoutParams to measure again on the next display.
        containerParams = null;
    }

    @Override
    public void pause() {
        // Recorded so that a video page selected while paused does not autoplay.
        isPaused = true;
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void resume() {
        isPaused = false;
        if (banner != null) {
            banner.resume();
        }
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void disableAutoScroll() {
        // Used by video pages, together with pauseBannerPlayback below, so the banner does not
        // move away while a video is on screen.
        banner.stopTurning();
    }

    public void pauseBannerPlayback() {
        banner.stopTurning();
    }

    private void resumeAutoScroll() {
        // Restarts turning only when there is more than one page.
        if (banner != null && adList != null && adList.size() > 1 && adList.get(0) != null) {
            banner.startTurning(rollTimeMillis());
        }
    }

    /**
     * The first ad's roll time, clamped to 3..10 seconds before being turned into milliseconds,
     * e.g. 1 becomes 3000 ms and 15 becomes 10000 ms.
     */
    private int rollTimeMillis() {
        int rollTime = adList.get(0).getAdRollTime();
        rollTime = rollTime < 3 ? 3 : rollTime;
        rollTime = rollTime > 10 ? 10 : rollTime;
        return rollTime * 1000;
    }


    /**
     * 图片item
     */
    private class ImageItemHolder implements com.renvivel.viewgroup.convenientbanner.holder.PageItem<VASTAd> {
        /**
         * Each holder serves one page, and these fields belong to the view built in createView.
         */
        private SimpleDraweeView imageView;
        private TextView adDescText;
        private boolean visibleFlag;
        private AdsContext clickListener;

        @Override
        public View createView(Context context, VASTAd ad) {
            ContainerLayout containerlayout = null;
            if (ad != null && ad.getCurrentStaticResource() != null) {
                containerlayout = (ContainerLayout) LayoutInflater.from(getContext())
                        .inflate(ResourceIds.LayoutRes2.pauseview_item, null);
                // The base here is the screen's y size, fullscreen or not, and 9/16 of it in the
                // small player; updateLayoutParams uses the x size instead.
                Point size = DeviceUtils2.getScreenRealSize(getContext());//拿到真实的窗口大小
                int screenHeight = 0;
                if (listener != null) {
                    screenHeight = listener.isFullScreen() ? size.y : (int) (size.y * 9f / 16f);
                } else {
                    screenHeight = size.y;
                }
                int onePartHeight = (int) (screenHeight * 0.47f);
                // Width keeps the ad's own ratio. For example, a 285 px height and a 600x300 ad
                // give 570 px.
                int imageWidth = onePartHeight * ad.getWidth() / ad.getHeight();//按照原始宽高比去显示比例
                imageView = (SimpleDraweeView) containerlayout.findViewById(ResourceIds.IdRes2.itemimage);
                if (imageView != null && imageView.getLayoutParams() != null) {
                    imageView.getLayoutParams().width = imageWidth;
                    imageView.getLayoutParams().height = onePartHeight;
                }
                // The tap reports the outer currentAd, the page selected at tap time, rather than
                // the ad this holder was built with.
                containerlayout.setTapclickListener(new ContainerLayout.LayoutTapListener() {
                    @Override
                    public void onClick(View view, float x, float y, float rawX, float rawY, float width, float height) {
                        if (currentAd != null && clickListener != null) {
                            clickListener.onClick(currentAd, new TapClickInfo(x, y, rawX, rawY, width, height));
                        }
                    }
                });
                adDescText = (TextView) containerlayout.findViewById(ResourceIds.IdRes2.mgmi_ad_dec);
                adDescText.setVisibility(View.GONE);
            }
            // Stays null when the ad has no static resource.
            return containerlayout;
        }

        @Override
        public void updateView(Context context, final int position, VASTAd ad) {
            if (imageView != null) {
                // The first page reports success or failure through adCallback as soon as its
                // image loads or fails; later pages only set their loaded flag and report on
                // selection.
                if (position == 0) {//第一张直接抛出
                    ImageLoader.loadStringRes(imageView, ad.getCurrentStaticResource().getUrl(),
                            ImageRequest2.from(ImageLoader.defaultOptions).build(), new ImageLoadListener2() {
                                @Override
                                public void onSuccess() {
                                    if (adCallback != null && adList != null && adList.get(0) != null
                                            && adList.get(0).getCurrentStaticResource() != null) {
                                        adCallback.onSuccess(adList.get(0).getCurrentStaticResource().getUrl(), adList.get(0));
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (adCallback != null && adList != null && adList.get(0) != null
                                            && adList.get(0).getCurrentStaticResource() != null) {
                                        adCallback.onError(adList.get(0).getCurrentStaticResource().getUrl(), adList.get(0), 301005);
                                    }
                                    imageView.setBackgroundColor(getContext().getResources().getColor(ResourceIds.ColorRes2.f3f3f3));
                                    //如果后台只配置一个，并且图片加载失败了，就把这个移除掉
                                    if (adList != null && adList.size() == 1 && localView != null) {
                                        ViewUtils2.removeView((ViewGroup) localView.getParent(), localView);
                                    }

                                }
                            });
                } else {
                    ImageLoader.loadStringRes(imageView, ad.getCurrentStaticResource().getUrl(),
                            ImageRequest2.from(ImageLoader.defaultOptions).build(), new ImageLoadListener2() {
                                @Override
                                public void onSuccess() {
                                    // Marks the page as ready so onPageSelected reports success
                                    // for it when it is shown.
                                    if (loadedFlags != null && loadedFlags.size() > 0 && position < loadedFlags.size()) {
                                        loadedFlags.set(position, 1);
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (adCallback != null && adList != null && adList.get(0) != null
                                            && adList.get(0).getCurrentStaticResource() != null) {
                                        // The guard checks the first ad, but the error reported is
                                        // for the page that failed.
                                        adCallback.onError(adList.get(position).getCurrentStaticResource().getUrl(), adList.get(position), 301005);
                                    }
                                    imageView.setBackgroundColor(getContext().getResources().getColor(ResourceIds.ColorRes2.f3f3f3));
                                }
                            });
                }
            }
        }

        public ImageItemHolder setClickListener(AdsContext clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        @Override
        public void onUnselected() {
            // Tracks whether this page is on screen, so onResume restarts turning only for the
            // visible page.
            visibleFlag = false;

        }

        @Override
        public void onRelease(int position) {
            visibleFlag = false;
        }

        @Override
        public boolean isPlayable() {
            return false;
        }

        @Override
        public void onSelected() {
            visibleFlag = true;
            // Image pages let the banner turn again, which undoes the stop made by a video page
            // that was shown before.
            resumeAutoScroll();
        }

        @Override
        public void onResume() {

            if (visibleFlag) {
                resumeAutoScroll();
            }
        }

        @Override
        public void onPause() {

        }
    }

    /**
     * 视频item
     */
    private class VideoItemHolder implements BinderPlayer.PlayerCallback2, com.renvivel.viewgroup.convenientbanner.holder.PageItem<VASTAd> {
        private TextView adDescText;
        private View progressView;
        private Context context;
        private AdsContext clickListener;

        /**
         * Created lazily in onSelected and released in onRelease.
         */
        private BinderPlayer player;
        private FrameLayout videoContainer;
        private boolean visibleFlag;
        private VASTAd videoAd;


        public VideoItemHolder(Context context) {
            this.context = context;
        }

        @Override
        public View createView(Context context, VASTAd ad) {
            ContainerLayout containerlayout = null;
            if (ad != null && ad.getCurrentMediaFile() != null) {
                containerlayout = (ContainerLayout) LayoutInflater.from(getContext())
                        .inflate(ResourceIds.LayoutRes2.pausevideoview_item, null);
                Point size = DeviceUtils2.getScreenRealSize(getContext());//拿到真实的窗口大小
                int screenHeight = 0;
                if (listener != null) {
                    screenHeight = listener.isFullScreen() ? size.y : (int) (size.y * 9f / 16f);
                } else {
                    screenHeight = size.y;
                }
                int onePartHeight = (int) (screenHeight * 0.47f);
                // Video pages use a fixed 16:9 box whatever the ad's size.
                int imageWidth = (int) (onePartHeight * 16f / 9f);
                videoContainer = (FrameLayout) containerlayout.findViewById(ResourceIds.IdRes2.video_container);
                progressView = containerlayout.findViewById(ResourceIds.IdRes2.progressWheel);
                if (videoContainer != null && videoContainer.getLayoutParams() != null) {
                    videoContainer.getLayoutParams().width = imageWidth;
                    videoContainer.getLayoutParams().height = onePartHeight;
                }
                // Kept for the player and getUrl, which need this page's ad and not the shared
                // currentAd.
                videoAd = ad;
                containerlayout.setTapclickListener(new ContainerLayout.LayoutTapListener() {
                    @Override
                    public void onClick(View view, float x, float y, float rawX, float rawY, float width, float height) {
                        if (currentAd != null && clickListener != null) {
                            clickListener.onClick(currentAd, new TapClickInfo(x, y, rawX, rawY, width, height));
                        }
                    }
                });
                adDescText = (TextView) containerlayout.findViewById(ResourceIds.IdRes2.mgmi_ad_dec);
                adDescText.setVisibility(View.GONE);
            }
            return containerlayout;
        }

        @Override
        public void updateView(Context context, final int position, VASTAd ad) {
            if (videoContainer != null) {
                // Video pages have no image to load here, so the first page reports success right
                // away using the first ad's static resource URL; nothing is reported if that
                // resource is missing.
                if (position == 0) {//第一个先走成功
                    if (adCallback != null && adList != null && adList.get(0) != null
                            && adList.get(0).getCurrentStaticResource() != null) {
                        adCallback.onSuccess(adList.get(0).getCurrentStaticResource().getUrl(), adList.get(0));
                    }
                } else {
                    // Later pages are marked ready at once, so they report success when selected.
                    if (loadedFlags != null && loadedFlags.size() > 0 && position < loadedFlags.size()) {
                        loadedFlags.set(position, 1);
                    }
                }
            }

        }

        public VideoItemHolder setClickListener(AdsContext clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        @Override
        public void onUnselected() {
            visibleFlag = false;
            // Pausing leaves the player in place, so a later onSelected can resume it.
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }

        /**
         * The player is released and the reference dropped, so the next onSelected call builds a fresh
         * one.
         */
        @Override
        public void onRelease(int position) {
            visibleFlag = false;
            if (player != null) {
                ViewUtils2.removeView((ViewGroup) player.getParent(), player);
                player.clean();
                player = null;
            }
        }

        @Override
        public boolean isPlayable() {
            return true;
        }

        @Override
        public void onSelected() {
            // Turning stops while the video plays; onVideoComplete and onVideoError move to the
            // next page instead.
            pauseBannerPlayback();
            visibleFlag = true;
            if (player == null) {
                player = new BinderPlayer(context, videoAd, false);
            }
            // A player that is already bound resumes. A new one starts with the shared mute state,
            // autoplays only if the widget is not paused, and reports an event for this ad.
            if (player.getBinding()) {
                player.resume();
            } else {
                PauseVideoControl pauseVideoControl = new PauseVideoControl(getContext());
                pauseVideoControl.setVoiceIconLarge(listener.isFullScreen());//isLand
                player.play(this, pauseVideoControl, null, isMute, isPaused() ? false : true);
                AdReporter reporter = AdNetManager.getInstance().getReporter();
                if (reporter != null) {
                    reporter.reportEvent(videoAd, new AdEventReporter());
                }
            }
        }

        @Override
        public void onResume() {
            // Only the visible video page restarts its player, and it stops turning again in case
            // the banner was resumed in the meantime.
            if (visibleFlag) {
                pauseBannerPlayback();//暂停轮播
                if (player != null) {
                    player.resume();
                }
            }
        }

        @Override
        public void onPause() {
            if (visibleFlag && player != null) {
                player.pause();
            }
        }

        @Override
        public String getUrl() {
            // The media file's value serves as the URL to play; without a media file this is null.
            return videoAd != null && videoAd.getCurrentMediaFile() != null ? videoAd.getCurrentMediaFile().getValue() : null;
        }

        @Override
        public void onVideoPrepared() {
        }

        @Override
        public void onVideoStart() {
            ViewUtils2.setVisibility(progressView, View.GONE);
        }

        @Override
        public void onVideoFinish() {
        }

        @Override
        public void onVideoBuffering() {
        }

        @Override
        public void onVideoError() {
            // With several pages the banner moves past the failed video; with one page there is
            // nowhere to go, so clear() is called.
            if (banner.getCount() > 1) {
                banner.showNextPage();
            } else {
                clear();
            }
        }

        @Override
        public void showLoading() {
            ViewUtils2.setVisibility(progressView, View.VISIBLE);
        }

        @Override
        public void onVideoComplete() {
            // With one page there is no next page, so the player is resumed instead.
            if (banner.getCount() > 1) {
                banner.showNextPage();
            } else {
                player.resume();
            }
        }

        @Override
        public void onClickClose() {
        }

        @Override
        public ViewGroup getViewParent() {
            return videoContainer;
        }

        @Override
        public void onVideoProgress() {

        }

        @Override
        public void onMuteChanged(boolean isMute2) {
            // Stored on the widget so the next player created on any video page starts with the
            // same mute state.
            isMute = isMute2;
        }
    }

}
