package com.cyvenor.noah.viewlib.opensource.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a banner's auto-play steps on the main thread.
 */
public class BannerHandler extends Handler {
    public BannerHandler() {
        super(Looper.getMainLooper());
    }
}
