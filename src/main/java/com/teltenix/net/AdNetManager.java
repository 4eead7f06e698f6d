package com.teltenix.net;

import android.text.TextUtils;

import com.teltenix.model.VASTAd;
import com.teltenix.net.adapter.MGnetTaskAdapter;
import com.teltenix.net.adapter.NetRequestAdapter;
import com.teltenix.net.adapter.OpRequestListener;
import com.teltenix.reporter.AdEventReporter;

import java.util.List;
import java.util.Map;

/**
 * The ad SDK's requests: ad answers from the ad server, and the tracking urls (impressions,
 * clicks, quartiles, errors) that the ads carry. The requester, reporter and tracker that the
 * views ask for are this one manager.
 */
public class AdNetManager {

    public static final int TIMEOUT = 15000;
    private static final AdNetManager INSTANCE = new AdNetManager();

    private final NetRequestAdapter mRequest = new MGnetTaskAdapter();

    public static AdNetManager getInstance() {
        return INSTANCE;
    }

    public AdNetManager getRequester() {
        return this;
    }

    public AdNetManager getReporter() {
        return this;
    }

    public AdNetManager getAdReporter() {
        return this;
    }

    public AdNetManager getTracker() {
        return this;
    }

    /** Fetches an ad answer; the listener hears the body. */
    public void request(String url, String postData, OpRequestListener listener) {
        mRequest.fireUrl(url, TIMEOUT, TIMEOUT, postData == null ? "" : postData, 0, true, listener);
    }

    /** Fires one tracking url; its answer is not read. */
    public void reportUrl(String url) {
        sendUrlsWithCallback(url, null);
    }

    public void sendUrl(String url) {
        reportUrl(url);
    }

    public void report(String url) {
        reportUrl(url);
    }

    public void report(List<String> urls) {
        sendUrls(urls);
    }

    /** Sends params to url as a form. */
    public void report(String url, Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(android.net.Uri.encode(entry.getKey())).append('=')
                        .append(android.net.Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
            }
        }
        mRequest.fireUrl(url, TIMEOUT, TIMEOUT, body.toString(), 0, false, null);
    }

    public void send(List<String> urls) {
        sendUrls(urls);
    }

    public void sendUrls(List<String> urls) {
        sendUrlsWithCallback(urls, null);
    }

    /** Fires each url; reporter, when given, hears each failure. */
    public void sendUrlsWithCallback(List<String> urls, AdEventReporter reporter) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            sendUrlsWithCallback(url, reporter);
        }
    }

    private void sendUrlsWithCallback(final String url, final AdEventReporter reporter) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mRequest.fireUrl(url, TIMEOUT, TIMEOUT, "", 0, false, new OpRequestListener() {
            @Override
            public void onSucess(String response) {
            }

            @Override
            public void onError(String requestUrl, String code, String message) {
                if (reporter != null) {
                    reporter.onReportFailed(requestUrl, code, message);
                }
            }

            @Override
            public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                if (reporter != null) {
                    reporter.onReportFailed(url, String.valueOf(errorCode), errorDesc);
                }
            }
        });
    }

    /** The ad was closed before its end: its close urls go. */
    public void reportDismiss(VASTAd ad, AdEventReporter reporter) {
        if (ad != null) {
            sendUrlsWithCallback(ad.getCloseTracking(), reporter);
        }
    }
}
