package com.teltenix.platform.notice;

import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.loader.AdLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the host player's control events (its pause and resume, the screen mode, the states of
 * the player that plays the ad) on to the video ads that run now. A loader of a video ad joins
 * when it sends its request and leaves when it ends.
 */
public class NoticeController {

    private static NoticeController instance;

    private final List<AdLoader> ads = new CopyOnWriteArrayList<>();

    public static synchronized NoticeController getInstance() {
        if (instance == null) {
            instance = new NoticeController();
        }
        return instance;
    }

    public void register(AdLoader ad) {
        if (ad != null && !ads.contains(ad)) {
            ads.add(ad);
        }
    }

    public void unregister(AdLoader ad) {
        ads.remove(ad);
    }

    /** Whether a video ad plays now (the content waits for it). */
    public boolean isAdRunning() {
        for (AdLoader ad : ads) {
            if (ad.isAdPlaying()) {
                return true;
            }
        }
        return false;
    }

    /** Ends the running video ads (a new video starts). */
    public void finishAll() {
        for (AdLoader ad : ads) {
            ad.finish();
        }
    }

    public void sendEvent(NoticeControlEvent event) {
        sendEvent(event, "");
    }

    public void sendEvent(NoticeControlEvent event, String extra) {
        for (AdLoader ad : ads) {
            ad.notifyControlEvent(event, extra);
        }
    }
}
