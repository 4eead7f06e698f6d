package com.teltenix.ads.api;

import android.os.Parcelable;

import com.teltenix.ads.api.loader.AdConfig;

/**
 * What an ad shows of itself to its host with each event: where a click goes, its resource, its
 * texts and its state.
 */
public interface AdWidgetInfoImp extends Parcelable, AdInfo {

    String getWidgetType();

    AdWidgetInfoImp setWidgetType(String widgetType);

    String getUuid();

    String getClickUrl();

    String getClickThrought();

    String getResourceUrl();

    String getTitleText();

    String getDiscription();

    String getThumbnailPic();

    String getAdOrigin();

    int getAidColor();

    int getAdDurationRemain();

    int getErrorCode();

    String getErrorMsg();

    boolean isAdComplete();

    boolean isPlayerUse();

    boolean isAdLogEnnable();

    AwayAppType getAwayAppType();

    AdConfig getLoaderInterface();
}
