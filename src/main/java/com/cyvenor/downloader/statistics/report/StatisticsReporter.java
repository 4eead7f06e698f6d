package com.cyvenor.downloader.statistics.report;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.mpdt.util.StatisticsReport;

/**
 * Sends the download engine's CDN reports to the offline log: which request layer (1 the
 * download url, 2 the real url, 3 the CDN file) ended how, with the task's report string (extra).
 */
public class StatisticsReporter {

    private static final String OFFLINE_LOG_URL = "http://offline-log.video.example/info.php";
    private static volatile StatisticsReporter sInstance;

    private StatisticsReporter() {
    }

    public static StatisticsReporter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StatisticsReporter.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsReporter();
                }
            }
        }
        return sInstance;
    }

    public void report(int layer, int status, String errorCode, int needReport, String url, int retry, String detail,
                       String extra, long size, int definition, boolean isFree, String cdnIP) {
        reportDirectly(layer, status, errorCode, needReport, url, retry, detail, extra, size, definition, isFree, cdnIP);
    }

    public void reportDirectly(int layer, int status, String errorCode, int needReport, String url, int retry, String detail,
                               String extra, long size, int definition, boolean isFree, String cdnIP) {
        RequestParams params = new RequestParams();
        params.put("layer", layer);
        params.put("status", status);
        params.put("e", errorCode == null ? "" : errorCode);
        params.put("url", url == null ? "" : url);
        params.put("nr", needReport);
        params.put("retry", retry);
        params.put("detail", detail == null ? "" : detail);
        params.put("ex", extra == null ? "" : extra);
        params.put("size", size);
        params.put("def", definition);
        params.put("free", isFree ? 1 : 0);
        params.put("si", cdnIP == null ? "" : cdnIP);
        params.put("z", NetworkManager.getCurrentNetworkType());
        StatisticsReport.getInstance().getByParams(OFFLINE_LOG_URL, params);
    }
}
