/*
 * Counts ad playback milestones (start, four checkpoints and errors) for one ad play and reports
 * them as a GET request. The public constructor builds the request parameters once, including
 * device, network and app info and a millisecond timestamp taken at construction. The on...
 * methods raise counters, and sendAdPlayData copies the current counts into those same parameters
 * and sends them. Events made through createEvent have no parameters, so sending them does
 * nothing.
 */
package com.rallerel.mpdt.statistics.ads;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.mpdt.statistics.BaseDataEvent;

public class AdPlayEvent extends BaseDataEvent {

    /**
     * Built once in the public constructor and reused by every send; null when the event was
     * created through createEvent.
     */
    public RequestParams params;

    private static final String KEY_D = "d";
    private static final String KEY_U = "u";
    private static final String KEY_NET = "net";
    private static final String KEY_OS = "os";
    private static final String KEY_VERSION = "version";
    private static final String KEY_MF = "mf";
    private static final String KEY_MOD = "mod";
    private static final String KEY_APP = "app";
    private static final String KEY_TS = "ts";
    private static final String KEY_PT = "pt";
    private static final String KEY_PV = "pv";
    private static final String KEY_CACHE = "cache";
    private static final String KEY_PROXY = "proxy";
    private static final String KEY_ADTYPE = "adtype";
    private static final String KEY_EXT = "ext";

    private static final String KEY_START = "start";
    private static final String KEY_CP0 = "cp0";
    private static final String KEY_CP1 = "cp1";
    private static final String KEY_CP2 = "cp2";
    private static final String KEY_CP3 = "cp3";
    private static final String KEY_ERROR = "error";

    /**
     * The counters only grow, and nothing resets them, so each send reports totals since
     * construction.
     */
    public int start;
    public int cp0;
    public int cp1;
    public int cp2;
    public int cp3;
    public int error;

    public static AdPlayEvent createEvent(Context context) {
        return new AdPlayEvent(context);
    }

    private AdPlayEvent(Context context) {
        super(context);
        // This path leaves params null.
        this.context = context;
    }

    public AdPlayEvent(Context context, String uuid, boolean isP2P, String pt, String pv, int cache, int proxy, int adtype) {
        super(context);
        error = 0;
        start = 0;
        // Counters start at zero; later sends carry the running totals.
        cp0 = cp1 = cp2 = cp3 = 0;
        this.params = getParams(context, uuid, isP2P, pt, pv, cache, proxy, adtype);
    }

    //开始播放广告
    public void onStart() {
        start++;
    }

    public void onCp0() {
        cp0++;
    }

    public void onCp1() {
        cp1++;
    }

    public void onCp2() {
        cp2++;
    }

    public void onCp3() {
        cp3++;
    }

    public void onError() {
        error++;
    }

    public void sendAdPlayData() {
        // Skips the report when params were never built.
        if (params != null) {
            // Putting the counters again overwrites the earlier values. After three onStart calls,
            // every send reports start=3 until another call raises it.
            params.put(KEY_CP0, cp0);
            params.put(KEY_CP1, cp1);
            params.put(KEY_CP2, cp2);
            params.put(KEY_CP3, cp3);

            params.put(KEY_START, start);
            params.put(KEY_ERROR, error);

            mReporter.getByParams("http://player-log.example/ad.gif", params);
        }
    }

    private RequestParams getParams(Context context, String uuid, boolean isP2P, String pt, String pv, int cache, int proxy, int adtype) {
        RequestParams params = new RequestParams();
        params.put(KEY_D, AppBaseInfoUtil.getDeviceId());
        params.put(KEY_U, uuid);
        params.put(KEY_NET, NetworkUtil.getNetwork());
        params.put(KEY_OS, "Android");
        params.put(KEY_VERSION, AppBaseInfoUtil.getOsVersionWithAphone());
        params.put(KEY_MF, AppBaseInfoUtil.getMf());
        params.put(KEY_MOD, AppBaseInfoUtil.getModel());
        params.put(KEY_APP, AppBaseInfoUtil.getVersionNameByTablet(isP2P));

        // The timestamp is fixed at construction and given in milliseconds, not taken at send
        // time.
        params.put(KEY_TS, System.currentTimeMillis());
        params.put(KEY_PT, pt);
        params.put(KEY_PV, pv);
        params.put(KEY_CACHE, cache);
        params.put(KEY_PROXY, proxy);
        params.put(KEY_ADTYPE, adtype);
        // ext is always sent empty.
        params.put(KEY_EXT, "");
        return params;
    }

}
