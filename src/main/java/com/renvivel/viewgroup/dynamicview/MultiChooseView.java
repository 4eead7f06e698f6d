/*
 * Shows a floating ad's multiple-choice options as a horizontal list with a title, logo and
 * optional close button, and opens a follow-up widget for a chosen option. attachTo supplies the
 * parent and margins that show, hide and bindAd use to re-add or remove this view, so it must run
 * before them; bindData or bindAd then fills the list, spacing, close button, title and icon.
 * Tapping a row marks it selected and reports its 1-based number to the event listener.
 * onOptionClick takes a 0-based index and, depending on the type of that option's first companion
 * resource, shows a video or image widget in the widget container or handles a web click directly.
 * At most one widget is held at a time: showing it hides this view, and closing, completing or
 * failing it destroys it, as does a click that carries a click URL.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.DeviceUtil;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;
import com.teltenix.ads.api.AdClickManager;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AdsListener.AdsEventType;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.render.AdWidgetInfo;
import com.teltenix.model.CompanionResource;
import com.teltenix.model.MultiChoose;
import com.teltenix.model.VASTFloatAd;
import com.teltenix.net.AdNetManager;
import com.teltenix.platform.view.ViewGroup.widget.FeedBackClosure;
import com.teltenix.platform.view.ViewGroup.widget.FloatWidget;
import com.teltenix.platform.view.ViewGroup.widget.ImageWidget;
import com.teltenix.platform.view.ViewGroup.widget.VideoWidget;
import com.teltenix.platform.view.ViewGroup.widget.WidgetConfig;
import com.teltenix.reporter.AdEventReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

import java.util.List;

/**
 * As a CornerSchemeView it returns itself as the scheme view, and its scheme start and end hooks
 * do nothing.
 */
public class MultiChooseView extends ContainerLayout implements CornerSchemeView {
    private RelativeLayout contentLayout;
    private RecyclerView mRecyclerView;
    private TextView mTitle;
    private ImageView mCloseButton;
    /**
     * True after show or bindAd re-adds the view and false after hide; it is not changed when a
     * widget is destroyed.
     */
    private boolean showing = false;
    private AutoplayerEvents.EventListener eventListener;
    private MultiAdapter adapter;
    /**
     * The same list object the adapter displays, so flag changes made in selectOption appear after
     * notifyDataSetChanged; onOptionClick reads it by 0-based position.
     */
    private List<MultiChoose> options;
    private AdsListener adsListener;
    /**
     * Set only by attachTo; show, hide, bindAd and widget onShow all add this view to it or remove
     * it.
     */
    private ViewGroup mParent;
    private ViewGroup.MarginLayoutParams marginParams;
    /**
     * Parent handed to each new widget; setWidgetContainer must be called before onOptionClick
     * opens a video or image widget.
     */
    private ViewGroup widgetContainer;
    /**
     * Holds the single live widget; destroyWidget is the only place it is released and set back to
     * null.
     */
    private FloatWidget widget;
    /**
     * Kept so that bindAd can remove the previous decoration first; otherwise each rebind would
     * stack one more set of offsets.
     */
    private SpacesItemDecoration spacesDecoration;

    public MultiChooseView(@NonNull Context context) {
        super(context);
    }

    public MultiChooseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiChooseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives schema jumps, resume requests and render notices; every use is null-checked, so
     * leaving it unset only drops those events.
     */
    public void setAdsListener(AdsListener mAdsListener) {
        this.adsListener = mAdsListener;
    }

    public void setWidgetContainer(ViewGroup container) {
        this.widgetContainer = container;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void bindData(Object data) {
        // data must be a VASTFloatAd. A null passes the cast, and bindAd then only destroys the
        // widget and returns.
        final VASTFloatAd ad = (VASTFloatAd) data;
        bindAd(ad);
    }

    @Override
    public void onSchemeStart(){

    }

    @Override
    public void onSchemeEnd(){

    }

    /**
     * Returns true only when a widget existed and was torn down. Clearing the field makes later
     * pause, resume and hasWidget calls no-ops until a new widget is opened.
     */
    public boolean destroyWidget() {
        boolean destory = false;
        if (null != widget) {
            destory = true;
            widget.destory();
            widget = null;
        }

        return destory;
    }

    public boolean hasWidget() {
        return null != widget;
    }

    public void pauseWidget() {
        if (null != widget) {
            widget.pause();
        }
    }

    public void resumeWidget() {
        if (null != widget) {
            widget.resume();
        }
    }

    /**
     * Going to portrait discards any open widget but leaves the option list itself in place.
     */
    public void onPortrait() {
        destroyWidget();
    }

    @Override
    public MultiChooseView getSchemeView() {
        return this;
    }

    /**
     * Any open widget is destroyed first. Removing before adding keeps the view from being
     * attached to the parent twice when show is called repeatedly. The slide flag is not used.
     */
    @Override
    public void show(boolean slide) {
    destroyWidget();
    ViewUtils2.removeView(mParent, this);
    ViewUtils2.addView(mParent, this, marginParams);
    showing = true;

    }

    @Override
    public void hide(boolean slide) {
        // Removes the view at once; the slide flag is ignored here as well.
        ViewUtils2.removeView(mParent, this);
        showing = false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }


    @Override
    public CornerSchemeView attachTo(ViewGroup parent, ViewGroup.MarginLayoutParams lp) {
        mParent = parent;
        marginParams = lp;
        return this;
    }

    /**
     * Options are numbered from 1 in list order, e.g. three options get 1, 2, 3; the listener
     * reports this number, not the list position. The adapter is rebuilt whenever the option list
     * changes, so its color comes from the ad that supplied that list. The listener is replaced
     * each time.
     */
    private void setupAdapter(VASTFloatAd vastFloatAd){
        if(vastFloatAd != null) {
            List<MultiChoose> previousOptions = options;
            options = vastFloatAd.getMultiChooses();
            // Numbers are rewritten on every bind, even when the ad returns the same list object
            // again.
            for(int i = 0; i < options.size(); i++){
                options.get(i).setIndex(i+1);
            }
            if(adapter == null || previousOptions != options){
                adapter = new MultiAdapter(options, getContext());
                adapter.setColor(vastFloatAd.getBgColor());
            }
            // The selection flags are updated and the list redrawn before the event listener
            // receives the option's number.
            adapter.setOptionListener(new MultiAdapter.OnOptionSelectedListener() {
                @Override
                public void onSelected(MultiChoose index) {

                    selectOption(index);
                    if(eventListener != null){
                        eventListener.onOptionSelected(index.getIndex());
                    }

                }
            });
        }
    }

    /**
     * Matches by option id, not by object, so every row whose id equals the tapped one becomes
     * selected and all other rows are cleared. For example, ids 7, 8 and 9 with 8 tapped leave
     * only the middle row selected. With no options, nothing is redrawn.
     */
    private void selectOption(MultiChoose option) {

       if(options != null){
           for(MultiChoose mc : options){
               if(option.getOptionId() == mc.getOptionId()){
                   mc.isSelected = true;
               }else{
                   mc.isSelected = false;
               }
           }
           adapter.notifyDataSetChanged();
       }
    }

    @Override
    public void setEventListener(AutoplayerEvents.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Any open widget is destroyed even when the ad is null. After that, the view is re-added to
     * its parent and the adapter is set up before any child views are looked up and wired.
     */
    public void bindAd(VASTFloatAd vastFloatAd) {
        destroyWidget();

        if(vastFloatAd == null){
            return;
        }
        ViewUtils2.removeView(mParent, this);
        ViewUtils2.addView(mParent, this, marginParams);
       setupAdapter(vastFloatAd);
        contentLayout = (RelativeLayout) findViewById(ResourceIds.IdRes2.content);

        mRecyclerView = (RecyclerView) findViewById(ResourceIds.IdRes2.mgmi_id_listview);
        // Dropping the old decoration keeps offsets from piling up when the same RecyclerView is
        // bound again.
        if(spacesDecoration != null){
            mRecyclerView.removeItemDecoration(spacesDecoration);
            spacesDecoration = null;
        }

        // Exactly two options get 55dp of spacing; any other count, including zero or a null list,
        // gets 15dp.
        if(options != null && options.size() == 2){
            spacesDecoration = new SpacesItemDecoration(DensityUtil.dip2px(getContext(), 55));
            mRecyclerView.addItemDecoration(spacesDecoration);
        }else{
            spacesDecoration = new SpacesItemDecoration(DensityUtil.dip2px(getContext(), 15));
            mRecyclerView.addItemDecoration(spacesDecoration);
        }

        // A fresh horizontal manager is set on every bind, so the options always run left to right
        // in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Marked as showing here because the view was just re-added, even though show() was not
        // called.
        showing = true;
        mCloseButton = (ImageView)findViewById(ResourceIds.IdRes2.mgmi_id_close_icon);
        if (mCloseButton != null) {
            mCloseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onClickClose();
                    }
                }
            });
        }

        // Only a close value of 1 shows the close button; any other value hides it.
        if (vastFloatAd.getClose() == 1) {
            ViewUtils2.setVisibility(mCloseButton, View.VISIBLE);
        } else {
            ViewUtils2.setVisibility(mCloseButton, View.GONE);
        }
        // The title is passed through UrlUtils.truncate with a limit of 40. An empty title leaves
        // the text from the previous bind in place.
        if (!TextUtils.isEmpty(vastFloatAd.getTitle())) {
            mTitle = (TextView) findViewById(ResourceIds.IdRes2.mgmi_id_title_text_1);
            mTitle.setText(UrlUtils.truncate(vastFloatAd.getTitle(),40));
        }
        ImageView iconView = (ImageView)findViewById(ResourceIds.IdRes2.mgmi_id_log_icon);
        // The result of the logo load decides the outcome: success reports onLoadSuccess, and
        // failure hides this view and reports onLoadFailed(-1). Without a static resource, neither
        // callback fires.
        if (vastFloatAd.getCurrentStaticResource() != null) {
            ImageLoader.loadImage(iconView, Uri.parse(vastFloatAd.getCurrentStaticResource().getUrl()),ImageRequest2.from(ImageLoader.defaultConfig).setDefaultImage(0).setFadeIn(true).build(),
                    new ImageLoadListener2() {
                        @Override
                        public void onSuccess() {
                            if (eventListener != null) {
                                eventListener.onLoadSuccess();
                            }
                        }

                        @Override
                        public void onError() {
                            hide(false);
                            if (eventListener != null) {
                                eventListener.onLoadFailed(-1);
                            }
                        }
                    });
        }
    }

    @Override
    public AutoplayerEvents buildAnimation(Animation in, Animation out) {
        return null;
    }

    /**
     * index is a 0-based list position and must lie within 0 to size-1. It differs from the
     * 1-based number that setupAdapter assigns and the listener reports.
     */
    public void onOptionClick(int index) {
        if(options == null || options.size() <= 0){
            return;
        }

        if(options.get(index).getOptionAd() == null || options.get(index).getOptionAd().getCompanionResources() == null || options.get(index).getOptionAd().getCompanionResources().size() <= 0){
            return;
        }

        // Only the first companion resource decides the outcome; a resource type other than video,
        // image or text/html does nothing.
        CompanionResource cr = options.get(index).getOptionAd().getCompanionResources().get(0);
        if(cr.getResourceType().equals("video")){
            showVideoWidget(options.get(index));
        }else if(cr.getResourceType().equals("image")){
            showImageWidget(options.get(index));
        }else if(cr.getResourceType().equals("text/html")){

            // HTML resources open no widget: the impression is reported and the click is handled
            // right away.
            reportImpression(options.get(index));
            handleClick(options.get(index));

        }

    }

    /**
     * Sends the ad's plain impression URLs, and separately sends the impression URLs for the
     * current report context with an AdEventReporter callback. Either list may be null and is then
     * skipped.
     */
    private void reportImpression(MultiChoose multiChoose) {
        if (multiChoose == null || multiChoose.getOptionAd() == null) {
            return;
        }

        if(multiChoose.getOptionAd().getImpression() != null){
            AdNetManager.getInstance().getReporter().sendUrls(multiChoose.getOptionAd().getImpression());
        }

        List<String> texts = multiChoose.getOptionAd().getImpression(com.teltenix.reporter.ReportContext.current());
        if(texts != null){
            AdNetManager.getInstance().getReporter().sendUrlsWithCallback(texts, new AdEventReporter());
        }
    }

    /**
     * Only the first companion resource's tracking URLs for the "click" event are sent; a missing
     * ad or an empty resource list sends nothing.
     */
    private void reportClick(MultiChoose multiChoose) {
        if (multiChoose == null || multiChoose.getOptionAd() == null) {
            return;
        }

        if(multiChoose.getOptionAd().getCompanionResources() == null || multiChoose.getOptionAd().getCompanionResources().size() <=0){
            return;
        }

        CompanionResource cr = multiChoose.getOptionAd().getCompanionResources().get(0);

        List<String> urls = cr.getTrackingUrls("click");

        if(urls != null){
            AdNetManager.getInstance().getReporter().sendUrls(urls);
        }
    }

    /**
     * Acts only when the first resource has a jump URL, yet it is the click URL that gets opened
     * or forwarded. Type 1 opens it with an external VIEW intent. Types 2 and 3 ask the ads
     * listener for a half-screen page, loading it when full screen and jumping to it otherwise.
     * Any other type asks for a plain schema jump.
     */
    private void handleClick(MultiChoose multiChoose) {
        CompanionResource cr = multiChoose.getOptionAd().getCompanionResources().get(0);
        if(cr != null && cr.getJumpUrl() != null) {
            String realClickUrl = cr.getClickUrl();
            AdWidgetInfo adWidgetInfo = new AdWidgetInfo("ADS_VIDEO_WIDGET").setClickUrl(realClickUrl);

            if (cr.getAwayApp() == 1) {//是否唤起三方应用
                adWidgetInfo.setAwayAppType(AwayAppType.AWAY_APP_TYPE_YES);
            } else {
                adWidgetInfo.setAwayAppType(AwayAppType.AWAY_APP_TYPE_NO);
            }
            // The resource click is recorded with AdClickManager before routing, whatever the
            // click type.
            AdClickManager.getInstance().onResourceClick(cr);
            int clickType = cr.getClickType();
            if (clickType == 1) {
                Uri uri = Uri.parse(realClickUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is needed because getContext() may not be an Activity, and starting an
                // activity from a non-Activity context without it throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);

            }else if(clickType == 2 || clickType == 3){
                if(adsListener != null && adsListener.isFullScreen()){
                    if(adsListener != null) {
                        adsListener.onAdListener(AdsEventType.LOAD_HARFSCREEN_SCHEMA, adWidgetInfo);
                    }
                }else{
                    if(adsListener != null) {
                        adsListener.onAdListener(AdsEventType.JUMP_HARFSCREEN_SCHEMA, adWidgetInfo);
                    }
                }
            }else{

                if (adsListener != null) {
                    adsListener.onAdListener(AdsEventType.JUMP_SCHEMA, adWidgetInfo);
                }

            }
        }
    }

    /**
     * Builds a full-size video widget in widgetContainer from the first resource's URL and
     * duration, stores it in widget, wires its callbacks and then displays it. The ad id must
     * parse as an integer, or Integer.valueOf throws NumberFormatException before any widget
     * exists.
     */
    private void showVideoWidget(final MultiChoose multiChoose) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        VideoWidget videoWidget = new VideoWidget(getContext(), widgetContainer,
                new WidgetConfig().setResourceUrl(multiChoose.getOptionAd().getCompanionResources().get(0).getResourceUrl())
                        .setDuration(multiChoose.getOptionAd().getCompanionResources().get(0).getDuration())
                        .setLayoutParams(lp)
                        .setOption(multiChoose)
                        .setWidgetId(Integer.valueOf(multiChoose.getOptionAd().getId())));
        // Each render is forwarded to the ads listener as a float-webview render notice without
        // widget info.
        videoWidget.setRenderListener(new VideoWidget.RenderListener() {
            @Override
            public void onRenderNotify() {
                if (null != adsListener) {
                    adsListener.onAdListener(AdsEventType.RENDER_FLOAT_WEBVIEW_NOTIFY, (AdWidgetInfoImp) null);
                }
            }
        });
        widget = videoWidget;
        widget.setWidgetListener(new FloatWidget.WidgetListener() {
            @Override
            public void onClose(FeedBackClosure fc) {
                destroyWidget();
                //通过手动点击视窗管透
                if(eventListener != null){
                    eventListener.onWidgetClose(0);
                }

            }

            @Override
            public void onClick(FeedBackClosure closure) {
                // The closure is cast to WidgetConfig. The click is reported before any check, so
                // click tracking fires even when no option or click URL is present.
                WidgetConfig vfc = (WidgetConfig) closure;
                reportClick(multiChoose);
                if (vfc == null || vfc.getOption() == null) {

                    return;
                }
                CompanionResource cr = vfc.getOption().getOptionAd().getCompanionResources().get(0);
                AdClickManager.getInstance().onResourceClick(cr);
                if (cr == null || TextUtils.isEmpty(cr.getClickUrl())) {
                    return;
                }
                // The ads listener is asked to resume the main content before the widget is torn
                // down and its close is reported.
                if (null != adsListener) {
                    adsListener.onAdListener(AdsEventType.RESUME_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
                }
                destroyWidget();
                //通过手动点击视窗管透
                if(eventListener != null){
                    eventListener.onWidgetClose(0);
                }
                int clickType = cr.getClickType();
                AdWidgetInfo adWidgetInfo = new AdWidgetInfo("ADS_VIDEO_WIDGET").setClickUrl(cr.getClickUrl());

                if (cr.getAwayApp() == 1) {//是否唤起三方应用
                    adWidgetInfo.setAwayAppType(AwayAppType.AWAY_APP_TYPE_YES);
                } else {
                    adWidgetInfo.setAwayAppType(AwayAppType.AWAY_APP_TYPE_NO);
                }
                // Unlike handleClick, only type 2 checks full-screen state, type 3 always jumps to
                // a half-screen page, and type 1 always opens the click URL.
                if (clickType == 1) {
                    Uri uri = Uri.parse(cr.getClickUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);

                } else if(clickType == 2) {
                    if(adsListener != null && adsListener.isFullScreen()){
                        if(adsListener != null) {
                            adsListener.onAdListener(AdsEventType.LOAD_HARFSCREEN_SCHEMA, adWidgetInfo);
                        }
                    }else{
                        if(adsListener != null) {
                            adsListener.onAdListener(AdsEventType.JUMP_HARFSCREEN_SCHEMA, adWidgetInfo);
                        }
                    }
                }else if(clickType == 3){
                    if(adsListener != null) {
                        adsListener.onAdListener(AdsEventType.JUMP_HARFSCREEN_SCHEMA, adWidgetInfo);
                    }
                }else {

                    if (null != adsListener) {
                        adsListener.onAdListener(AdsEventType.JUMP_SCHEMA, adWidgetInfo);
                    }
                }

            }

            @Override
            public void onShow(FeedBackClosure closure) {
                // Showing the widget reports the option's impression and removes this option list
                // from its parent, leaving showing false until bindAd or show re-adds it.
                reportImpression(multiChoose);
                hide(false);
                if(eventListener != null){
                    eventListener.onWidgetShow(0);
                }

            }

            @Override
            public void onComplete(FeedBackClosure closure) {
                // Only video widgets report completion; the widget is destroyed before the
                // listener hears of it.
                destroyWidget();
                if(eventListener != null){
                    eventListener.onWidgetComplete(0);
                }
            }

            @Override
            public void onError(FeedBackClosure closure) {
                destroyWidget();
                if(eventListener != null){
                    eventListener.onWidgetError(0);
                }
            }

        });
        widget.display();
    }

    /**
     * Must only be called while widget holds a VideoWidget; with an image widget the cast throws,
     * and with no widget the call throws NullPointerException.
     */
    public void playWidget(){

        ((VideoWidget)widget).startPlay();
    }

    private void showImageWidget(final MultiChoose multiChoose) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The image box is 56% of DeviceUtil.screenSize high and 1.7 times that height wide,
        // centered. For example, a screenSize of 1080 gives 604 high and 1026 wide.
        int h = (int) (DeviceUtil.screenSize * 0.56);
        lp.height = h;
        lp.width = (int) (1.7f * h);
        lp.gravity = Gravity.CENTER;
        // Like the video widget, it needs an integer ad id and replaces the stored widget field
        // without destroying any earlier one.
        widget = new ImageWidget(getContext(), widgetContainer,
                new WidgetConfig().setResourceUrl(multiChoose.getOptionAd().getCompanionResources().get(0).getResourceUrl())
                        .setLayoutParams(lp)
                        .setOption(multiChoose)
                        .setWidgetId(Integer.valueOf(multiChoose.getOptionAd().getId())));
        widget.setWidgetListener(new FloatWidget.WidgetListener() {
            @Override
            public void onClose(FeedBackClosure fc) {
                destroyWidget();
                //通过手动点击视窗管透
                if(eventListener != null){
                    eventListener.onWidgetClose(0);
                }

            }

            @Override
            public void onClick(FeedBackClosure closure) {
                WidgetConfig vfc = (WidgetConfig) closure;
                // Same flow as the video widget's click, except that type 1 below may open the
                // jump URL instead of the click URL.
                reportClick(multiChoose);
                if (vfc == null || vfc.getOption() == null) {

                    return;
                }
                CompanionResource cr = vfc.getOption().getOptionAd().getCompanionResources().get(0);
                AdClickManager.getInstance().onResourceClick(cr);
                if (cr == null || TextUtils.isEmpty(cr.getClickUrl())) {
                    return;
                }
                if (null != adsListener) {
                    adsListener.onAdListener(AdsEventType.RESUME_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
                }
                destroyWidget();
                //通过手动点击视窗管透
                if(eventListener != null){
                    eventListener.onWidgetClose(0);
                }
                int clickType = cr.getClickType();
                AdWidgetInfo adWidgetInfo = new AdWidgetInfo("ADS_VIDEO_WIDGET").setClickUrl(cr.getClickUrl());

                if (cr.getAwayApp() == 1) {//是否唤起三方应用
                    adWidgetInfo.setAwayAppType(AwayAppType.AWAY_APP_TYPE_YES);
                } else {
                    adWidgetInfo.setAwayAppType(AwayAppType.AWAY_APP_TYPE_NO);
                }
                // For the external app, type 1 here opens the jump URL, or the click URL when
                // there is none, while the other types forward the click URL.
                if (clickType == 1) {
                    Uri uri = Uri.parse(TextUtils.isEmpty(cr.getJumpUrl()) ? cr.getClickUrl() : cr.getJumpUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);

                } else if(clickType == 2) {
                    if(adsListener != null && adsListener.isFullScreen()){
                        if(adsListener != null) {
                            adsListener.onAdListener(AdsEventType.LOAD_HARFSCREEN_SCHEMA, adWidgetInfo);
                        }
                    }else{
                        if(adsListener != null) {
                            adsListener.onAdListener(AdsEventType.JUMP_HARFSCREEN_SCHEMA, adWidgetInfo);
                        }
                    }
                }else if(clickType == 3){
                    if(adsListener != null) {
                        adsListener.onAdListener(AdsEventType.JUMP_HARFSCREEN_SCHEMA, adWidgetInfo);
                    }
                }else {

                    if (null != adsListener) {
                        adsListener.onAdListener(AdsEventType.JUMP_SCHEMA, adWidgetInfo);
                    }
                }
            }

            @Override
            public void onShow(FeedBackClosure closure) {
                reportImpression(multiChoose);
                // As with video, the options view leaves its parent once the image widget is
                // shown.
                hide(false);
                if(eventListener != null){
                    eventListener.onWidgetShow(0);
                }

            }

            @Override
            public void onError(FeedBackClosure closure) {
                // Image widgets have no completion callback; errors and closes are the only ways
                // they end on their own.
                destroyWidget();
                if(eventListener != null){
                    eventListener.onWidgetError(0);
                }
            }

        });
        widget.display();
    }
    /**
     * Adds horizontal gaps between options. The item at position 0 gets space only on its right,
     * an item whose position equals the current child count gets it only on its left, and every
     * other item gets it on both sides, so two middle neighbours end up 2*space apart.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Positions come from the RecyclerView itself, so the offsets depend on where the view
            // sits in the adapter, not on which option it shows.
            if (parent.getChildPosition(view) == 0) {
                outRect.left = 0;
                outRect.right = space;
            } else if(parent.getChildPosition(view)==parent.getChildCount()){
                outRect.left = space;
                outRect.right = 0;
            }else{
                outRect.left = space;
                outRect.right = space;
            }
        }
    }

}
