package com.cyvenor.ui.ad;

import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.net.bean.CustomBootAdBean;

/**
 * The app's base for ad listeners: a host overrides the events it handles and the facts of its
 * player. Boot ad events, whose info is a CustomBootAdBean, also reach
 * onAdListener(AdsEventType, CustomBootAdBean).
 */
public class BaseAdsListener implements AdsListener {

    @Override
    public void onAdListener(AdsEventType type, AdWidgetInfoImp info) {
        if (info == null || info instanceof CustomBootAdBean) {
            onAdListener(type, (CustomBootAdBean) info);
        }
    }

    public void onAdListener(AdsEventType type, CustomBootAdBean info) {
    }
}
