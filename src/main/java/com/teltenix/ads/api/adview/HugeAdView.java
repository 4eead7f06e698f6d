package com.teltenix.ads.api.adview;

import android.view.ViewGroup;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.net.bean.CustomBootAdBean;

/**
 * The huge-screen ad: the boot ad that goes on as the first card of the channel page, with its
 * picture (phone and landscape), its video and the boot ad's info.
 */
public interface HugeAdView {

    /** Draws the ad into container; listener hears its events. */
    void render(ViewGroup container, AdsListener listener);

    String getTitle();

    String getOrigin();

    int getAidColor();

    boolean isAdLogEnnable();

    String getPhoneImgUrl();

    String getImgHVUrl();

    String getVideoUrl();

    CustomBootAdBean getCustomBootAdBean();

    void onHugePicClick();

    void onHugeVideoClick();

    void onHugeSmallVideoStart();

    void onHugeSmallVideoMiddle();

    void pauseHugeBootVideo();

    void resumeHugeBootVideo();

    void destory();
}
