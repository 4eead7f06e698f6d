package com.teltenix.reporter.core;

import android.text.TextUtils;

import com.renvivel.mgutil.SourceKitLogger;
import com.teltenix.model.Clicks;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTMediaFile;
import com.teltenix.model.VASTStaticResource;
import com.teltenix.net.adapter.MGnetTaskAdapter;
import com.teltenix.net.adapter.NetRequestAdapter;
import com.teltenix.net.adapter.OpRequestListener;
import com.teltenix.reporter.AdEventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Sends the tracking urls of the ads: the impression when an ad is exposed, the click, close and
 * complete events, resource errors, and any list of urls that a view hands over. The values of
 * an AdEventReporter are added to each url; a failed url is told to it.
 */
public class AdReporter {

    private static final String TAG = "AdReporter";
    private static final int TIMEOUT = 15000;
    private static final AdReporter INSTANCE = new AdReporter();

    private final NetRequestAdapter request = new MGnetTaskAdapter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    /** The ad was seen: its impressions go, once per ad. */
    public void reportExpose(VASTAd ad, AdEventReporter params) {
        if (ad == null || ad.hasFireImpressions()) {
            return;
        }
        ad.setHasFireImpressions(true);
        send(ad.getImpression(), params);
    }

    public void reportDisplay(VASTAd ad, AdEventReporter params) {
        reportExpose(ad, params);
    }

    public void reportClick(VASTAd ad, AdEventReporter params) {
        send(clicksOf(ad), params);
    }

    public void reportClose(VASTAd ad, AdEventReporter params) {
        if (ad != null) {
            send(ad.getTrackingEventClose(), params);
        }
    }

    public void reportDismiss(VASTAd ad, AdEventReporter params) {
        reportClose(ad, params);
    }

    public void reportComplete(VASTAd ad, AdEventReporter params) {
        if (ad != null && !ad.hasSendCompleteTrackings()) {
            ad.setHasSendCompleteTrackings(true);
            send(ad.getTrackingEventComplete(), params);
        }
    }

    /** Another event of the ad, sent as a click with the reporter's values. */
    public void reportEvent(VASTAd ad, AdEventReporter params) {
        reportClick(ad, params);
    }

    /**
     * A resource of the ad loaded (code 0) or failed (its error code): a failure sends the ad's
     * error urls with [ERRORCODE] and [ERRORURL] filled in.
     */
    public void reportResource(VASTAd ad, String url, int errorCode, int extra) {
        if (errorCode == 0 || ad == null) {
            SourceKitLogger.d(TAG, "resource " + errorCode + " " + url);
            return;
        }
        List<String> urls = new ArrayList<>();
        for (String error : ad.getErrors()) {
            urls.add(error.replace("[ERRORCODE]", String.valueOf(errorCode))
                    .replace("[ERRORURL]", url == null ? "null" : android.net.Uri.encode(url)));
        }
        reportErrorUrls(urls);
    }

    public void reportErrorUrls(List<String> urls) {
        send(urls, null);
    }

    public void reportUrl(String url) {
        send(url == null ? null : Collections.singletonList(url), null);
    }

    public void sendUrl(String url) {
        reportUrl(url);
    }

    public void report(String url) {
        reportUrl(url);
    }

    public void report(List<String> urls) {
        send(urls, null);
    }

    /** Posts params to url as a form. */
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
        request.fireUrl(url, TIMEOUT, TIMEOUT, body.toString(), 0, false, null);
    }

    public void send(List<String> urls) {
        send(urls, null);
    }

    public void sendUrls(List<String> urls) {
        send(urls, null);
    }

    public void sendUrlsWithCallback(List<String> urls, AdEventReporter params) {
        send(urls, params);
    }

    private static List<String> clicksOf(VASTAd ad) {
        if (ad == null) {
            return null;
        }
        Clicks clicks = null;
        VASTStaticResource resource = ad.getCurrentStaticResource();
        if (resource != null) {
            clicks = resource.getVideoClick();
        }
        VASTMediaFile mediaFile = ad.getCurrentMediaFile();
        if (clicks == null && mediaFile != null) {
            clicks = mediaFile.getVideoClick();
        }
        return clicks == null ? null : clicks.getClickTracking();
    }

    private void send(List<String> urls, final AdEventReporter params) {
        if (urls == null) {
            return;
        }
        for (String raw : urls) {
            if (TextUtils.isEmpty(raw)) {
                continue;
            }
            final String url = params == null ? raw : params.decorate(raw);
            request.fireUrl(url, TIMEOUT, TIMEOUT, "", 0, false, new OpRequestListener() {
                @Override
                public void onSucess(String response) {
                }

                @Override
                public void onError(String requestUrl, String code, String message) {
                    if (params != null) {
                        params.onReportFailed(url, code, message);
                    }
                }

                @Override
                public void onError(int errorCode, String errorDesc, Throwable throwable, String p, String response) {
                    if (params != null) {
                        params.onReportFailed(url, String.valueOf(errorCode), errorDesc);
                    }
                }
            });
        }
    }
}
