package com.teltenix.ads.api.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.controller.AdWidgetController;
import com.teltenix.ads.api.render.BaseWidgetView;

/**
 * The holder of a widget (a pause ad's view, the page's float ad) over the player: the widget is
 * drawn into the container that the player gives, follows the player's screen mode, and leaves
 * it with the ad.
 */
public class AdWidgetContainer<T extends BaseWidgetView> implements AdWidgetController {

    private final Context context;
    private ViewGroup viewParent;
    private AdsListener adsListener;
    private BaseWidgetView view;
    private ViewGroup container;
    private String reportInfo = "pause";

    public AdWidgetContainer(Context context, ViewGroup viewParent, AdsListener adsListener) {
        this.context = context;
        this.viewParent = viewParent;
        this.adsListener = adsListener;
    }

    /** The widget that draws the ad (what its initView() gave). */
    public void setView(BaseWidgetView view) {
        this.view = view;
    }

    /** The container that the widget is drawn into. */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public AdsListener getAdsListener() {
        return adsListener;
    }

    @Override
    public void setAdsListener(AdsListener listener) {
        this.adsListener = listener;
        if (view != null) {
            view.setAdsListener(listener);
        }
    }

    @Override
    public BaseWidgetView getWidgetView() {
        return view;
    }

    @Override
    public View getContentView() {
        return view;
    }

    @Override
    public ViewGroup getViewParent() {
        return viewParent;
    }

    @Override
    public void setViewParent(ViewGroup parent) {
        this.viewParent = parent;
    }

    /** Draws the widget into the container (parent when there is none). */
    @Override
    public void addToParent(ViewGroup parent) {
        if (view != null) {
            view.attachTo(container != null ? container : parent);
        }
    }

    @Override
    public void layoutInParent(ViewGroup parent) {
        if (view != null) {
            view.clear();
            addToParent(parent);
        }
    }

    @Override
    public void clearAdView() {
        clearView();
    }

    @Override
    public void clearView() {
        if (view != null) {
            view.clear();
        }
    }

    @Override
    public void onNoticeEvent(NoticeControlEvent event, String extra) {
        if (view == null) {
            return;
        }
        if (NoticeControlEvent.FULLSCREEN.equals(event)) {
            view.onLandScape();
        } else if (NoticeControlEvent.HARLFSCREEN.equals(event)) {
            view.onPortrait();
        }
    }

    @Override
    public void pause() {
        if (view != null) {
            view.pause();
        }
    }

    @Override
    public void resume() {
        if (view != null) {
            view.resume();
        }
    }

    /** What the reports of the held ad name it (a pause ad's holder unless told). */
    public void setReportInfo(String reportInfo) {
        this.reportInfo = reportInfo;
    }

    @Override
    public String getReportInfo() {
        return reportInfo;
    }
}
