/*
 * Reports buffering stalls during ad playback to a statistics endpoint with GET requests. buffer()
 * counts stalls and sends a real-time report only on the first one. error() sends a report of kind
 * 2, and stop() or sendFinishData() sends a summary of kind 3 with the stall count. The finish
 * methods then reset the count, so the next stall again triggers a real-time report. Every report
 * goes through sendData, which combines the stored URL, host, path, media level, definition and
 * play position with device and network info.
 */
package com.rallerel.mpdt.statistics.cdn;

import android.content.Context;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.mpdt.provider.IVodProvider;
import com.rallerel.mpdt.util.SLogUtil;
import com.rallerel.mpdt.util.StatisticsReport;

import java.io.IOException;
import java.net.URL;

public class AdBufferHeartbeat {
    private Context context;
    private String url;
    /**
     * Stalls since the last finish report; only the finish methods reset it to 0.
     */
    private int bufferCount = 0;
    private int mediaLevel;
    private boolean isP2P;
    private int definition;
    private String pt;

    private StatisticsReport report = StatisticsReport.getInstance();

    IVodProvider iVodProvider;
    private int duration;

    public AdBufferHeartbeat(Context context, String url, boolean free, boolean isP2P, int definition, IVodProvider iVodProvider, String pt, int duration) {
        super();
        this.context = context;
        this.url = url;
        // Free media is sent as level 2, other media as 1.
        mediaLevel = free ? 2 : 1;
        this.isP2P = isP2P;
        this.definition = definition;
        this.iVodProvider = iVodProvider;
        this.pt = pt;
        this.duration = duration;
    }

    /**
     * Changes the URL and media level for later reports without touching the stall count.
     */
    public void setUrl(String url, boolean free) {
        this.url = url;
        mediaLevel = free ? 2 : 1;
    }

    public void buffer() {
        bufferCount++;
        // Only the first stall after a reset reports at once. Three calls send one report and
        // leave the count at 3 for the finish report.
        if (bufferCount == 1) {
            sendRealTimeBufferData();
        }
    }

    public void error(String r) {
        sendErrorData(r);
    }

    public void error(String r, String e) {
        sendErrorData(r, e);
    }

    public void stop() {
        sendFinishData();
    }

    public void stop(String e) {
        sendFinishData(e);
    }


    /**
     * Returns an empty host when the URL can't be parsed, since MalformedURLException is an
     * IOException.
     */
    private String getHost(String url) {
        String host = "";
        try {
            URL url2 = new URL(url);
            host = url2.getHost();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return host;
    }

    /**
     * The callers below set r to the report kind (0 real-time, 2 error, 3 finish). f is the stall
     * count and o is the play position string.
     */
    private void sendData(Context context, int f, String h, String l, boolean isP2P, int r, String o, int b, String e, String ex) {
        SLogUtil.d("tester", "r = " + r + " |o=" + o);
        String ver = AppBaseInfoUtil.getVersionNameByTablet(isP2P);
        RequestParams params = new RequestParams();
        params.put("p", "3");
        params.put("v", ver);
        params.put("u", AppBaseInfoUtil.getGUID());
        params.put("f", f);
        params.put("h", h);
        params.put("t", 4);
        params.put("cv", "20170105");
        params.put("r", r);
        params.put("c", 1);
        params.put("o", o);
        params.put("b", b);
        params.put("e", e);
        params.put("ex", ex);
        params.put("sv", AppBaseInfoUtil.getOsVersionWithAphone());
        params.put("mf", AppBaseInfoUtil.getMf());
        params.put("mod", AppBaseInfoUtil.getModel());
        params.put("m", AppBaseInfoUtil.getLocalMacAddressFromWifiInfo());
        params.put("pt", pt);
        // l is the URL part after the host, as computed by getL.
        params.put("l", getL(l, h));
        params.put("ml", mediaLevel);
        params.put("net", NetworkUtil.getNetwork());
        params.put("uvip", SessionManager.isUserVIP() ? 1 : 0);

        report.getByParams("http://res-log.example/info.php", params);
    }

    private String getL(String url, String h) {
        String l = "";
        if (null != url && null != h) {
            String[] split = url.split(h);
            if (2 == split.length) {
                l = split[1];
            } else {
                l = split[0];
            }
        }
        return l;
    }

    /**
     * 上报错误数据
     */
    private void sendErrorData(String error) {
        // The position comes from the provider multiplied by 1000 and is sent as a string, or as
        // an empty value when there is no provider.
        sendData(context, bufferCount, getHost(url), url, isP2P, 2, iVodProvider == null ? "" : (iVodProvider.getPlayPosition() * 1000) + "", definition, error, "");
    }

    private void sendErrorData(String e, String ex) {
        sendData(context, bufferCount, getHost(url), url, isP2P, 2, iVodProvider == null ? "" : (iVodProvider.getPlayPosition() * 1000) + "", definition, e, ex);
    }

    /**
     * 发送实时卡顿数据
     */
    private void sendRealTimeBufferData() {
        // Always sends a stall count of 1, since this runs only on the first stall.
        sendData(context, 1, getHost(url), url, isP2P, 0, iVodProvider == null ? "" : (iVodProvider.getPlayPosition() * 1000) + "", definition, "", "");
    }

    /**
     * 卡顿结束整体统计 3
     */
    public void sendFinishData() {
        sendData(context, bufferCount, getHost(url), url, isP2P, 3, iVodProvider == null ? "" : (iVodProvider.getPlayPosition() * 1000) + "", definition, "", "");
        // Resetting after the report lets the next buffer() call send a real-time report again.
        bufferCount = 0;

    }

    public void sendFinishData(String ex) {
        sendData(context, bufferCount, getHost(url), url, isP2P, 3, iVodProvider == null ? "" : (iVodProvider.getPlayPosition() * 1000) + "", definition, "", ex);
        bufferCount = 0;

    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
