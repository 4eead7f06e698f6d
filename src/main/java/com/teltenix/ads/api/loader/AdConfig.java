package com.teltenix.ads.api.loader;

import com.teltenix.ads.api.NoticeControlEvent;

/**
 * The handle that a host keeps of an ad it requested: it passes the host's events on to the ad
 * and ends it.
 */
public interface AdConfig {

    void notifyControlEvent(NoticeControlEvent event, String extra);

    void finish();
}
