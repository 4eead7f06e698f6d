package com.teltenix.ads.api;

/**
 * What a host that shows an ad controller's ad (the float ad over the player) hears besides the
 * request's AdsListener: the ad's page url and load count, its close and its clicks.
 */
public interface AdContorlViewCallBack {

    void onAdControllerUrlChange(String url);

    void onAdControllerLoadCountChange(int count);

    void onAdClosed();

    void onAdClicked(AdWidgetInfoImp info);
}
