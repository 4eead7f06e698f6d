package com.teltenix.ads.api.loader;

import android.view.ViewGroup;

import com.teltenix.ads.api.AdContorlViewCallBack;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.H5AdLifeCycle;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.ImgoWebViewController;
import com.teltenix.platform.view.PlayerController;

/**
 * One ad request: its type (ADS_TYPE_BOOT, ADS_TYPE_CACHE_BOOT, ADS_ONLINE_VIDEO, ...), the
 * parameters sent to the ad server, the container the ad shows in, the host's players for video
 * ads and the listener that hears its events. The setters
 * return the request so that calls chain.
 */
public class AdRequest implements AdRequest2 {

    private String requestType;
    private String adType;
    private AdConfig adConfig;
    private ViewGroup container;
    private AdsListener adsListener;
    private AdContorlViewCallBack adCallback;
    private H5AdLifeCycle callback;
    private boolean cacheMode;
    private boolean enabled = true;
    private int cornerRadius;
    private long reqRand;
    private int orientation;
    private ImgoWebViewController mainPlayer;
    private ImgoWebViewController secondaryPlayer;
    private ImgoWebViewController webViewController;
    private String widgetKey;
    private PlayerController entry;
    private ViewGroup viewParent;

    public String getRequestType() {
        return requestType;
    }

    public AdRequest setRequestType(String requestType) {
        this.requestType = requestType;
        return this;
    }

    public String getAdType() {
        return adType != null ? adType : requestType;
    }

    /** The ad slot is the request's type. */
    @Override
    public AdRequest setSlotId(String slotId) {
        return setRequestType(slotId);
    }

    public AdRequest setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdRequest setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
        return this;
    }

    @Override
    public AdRequest setConfig(AdConfig adConfig) {
        return setAdConfig(adConfig);
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public AdRequest setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public AdRequest setAdContainer(ViewGroup container) {
        return setContainer(container);
    }

    public AdsListener getAdsListener() {
        return adsListener;
    }

    public AdRequest setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
        return this;
    }

    @Override
    public AdRequest setListener(AdsListener listener) {
        return setAdsListener(listener);
    }

    public AdContorlViewCallBack getAdCallback() {
        return adCallback;
    }

    public AdRequest setAdCallback(AdContorlViewCallBack adCallback) {
        this.adCallback = adCallback;
        return this;
    }

    /** What the ad's H5 page asks of the host. */
    public H5AdLifeCycle getCallback() {
        return callback;
    }

    public AdRequest setCallback(H5AdLifeCycle callback) {
        this.callback = callback;
        return this;
    }

    /** A cache request only fetches the ad and its resource for a later showing. */
    public boolean isCacheMode() {
        return cacheMode;
    }

    public AdRequest setCacheMode(boolean cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** The host's player that plays the video ads. */
    public ImgoWebViewController getMainPlayer() {
        return mainPlayer;
    }

    public AdRequest setMainPlayer(ImgoWebViewController mainPlayer) {
        this.mainPlayer = mainPlayer;
        return this;
    }

    @Override
    public AdRequest setPlayer(ImgoWebViewController player) {
        return setMainPlayer(player);
    }

    @Override
    public AdRequest setWebViewController(ImgoWebViewController controller) {
        this.webViewController = controller;
        return this;
    }

    /** A second player, which loads the next ad while one plays. */
    public ImgoWebViewController getSecondaryPlayer() {
        return secondaryPlayer;
    }

    public AdRequest setSecondaryPlayer(ImgoWebViewController secondaryPlayer) {
        this.secondaryPlayer = secondaryPlayer;
        return this;
    }

    /** Whether the ad may be requested at all (a screen turns its ads off with false). */
    public AdRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The corner radius, in pixels, of the ad's view. */
    public int getCornerRadius() {
        return cornerRadius;
    }

    public AdRequest setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    /** The random number that the live room's server gave with a remote ad request. */
    public long getReqRand() {
        return reqRand;
    }

    public AdRequest setReqRand(long reqRand) {
        this.reqRand = reqRand;
        return this;
    }

    /** How the host's screen stands for the ad: 1 portrait, 2 landscape (0 not said). */
    public int getOrientation() {
        return orientation;
    }

    public AdRequest setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /** The kind of ad asked for along the content (ADS_VIDEO_WIDGET a mid-roll or pause ad, ...). */
    public String getWidgetKey() {
        return widgetKey;
    }

    public AdRequest setWidgetKey(String widgetKey) {
        this.widgetKey = widgetKey;
        return this;
    }

    /** The parameters of the content's ad request, sent again with the requests along it. */
    public AdRequest setVastParams(AdConfig params) {
        return setAdConfig(params);
    }

    public AdRequest setParams(AdConfig params) {
        return setAdConfig(params);
    }

    /** The ad point of the content that the request is for. */
    public PlayerController getEntry() {
        return entry;
    }

    public AdRequest setEntry(PlayerController entry) {
        this.entry = entry;
        return this;
    }

    /** The request for the ad point entry. */
    public AdRequest build(PlayerController entry) {
        return setEntry(entry);
    }

    /** The player's view over which the ad shows. */
    public ViewGroup getViewParent() {
        return viewParent;
    }

    @Override
    public AdRequest setViewParent(ViewGroup viewParent) {
        this.viewParent = viewParent;
        return this;
    }
}
