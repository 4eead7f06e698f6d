package com.teltenix.net;

import com.teltenix.net.adapter.MGnetTaskAdapter;
import com.teltenix.net.adapter.NetRequestAdapter;
import com.teltenix.net.adapter.OpRequestListener;
import com.teltenix.reporter.core.AdReporter;

/**
 * The ad SDK's requests: ad answers from the ad server, and the reporter of the tracking urls
 * (impressions, clicks, quartiles, errors) that the ads carry; the requester, reporter and
 * tracker that the views ask for are that one reporter.
 */
public class AdNetManager {

    public static final int TIMEOUT = 15000;
    private static final AdNetManager INSTANCE = new AdNetManager();

    private final NetRequestAdapter mRequest = new MGnetTaskAdapter();

    public static AdNetManager getInstance() {
        return INSTANCE;
    }

    public AdReporter getRequester() {
        return AdReporter.getInstance();
    }

    public AdReporter getReporter() {
        return AdReporter.getInstance();
    }

    public AdReporter getAdReporter() {
        return AdReporter.getInstance();
    }

    public AdReporter getTracker() {
        return AdReporter.getInstance();
    }

    /** Fetches an ad answer; the listener hears the body. */
    public void request(String url, String postData, OpRequestListener listener) {
        mRequest.fireUrl(url, TIMEOUT, TIMEOUT, postData == null ? "" : postData, 0, true, listener);
    }
}
