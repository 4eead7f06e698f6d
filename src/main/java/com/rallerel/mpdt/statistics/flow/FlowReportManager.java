package com.rallerel.mpdt.statistics.flow;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.mpdt.statistics.StatisticsNetConstant;
import com.rallerel.mpdt.util.StatisticsReport;

/**
 * Data used by playback through the p2p engine: the CDN, p2p and PCDN bytes add up while the app
 * is in front and are reported when it goes to the background; p2p flow errors go out at once.
 */
public class FlowReportManager {

    private static final FlowReportManager sInstance = new FlowReportManager();

    private long mCdnBytes;
    private long mP2pBytes;
    private long mPcdnBytes;

    public static FlowReportManager getInstance() {
        return sInstance;
    }

    public synchronized void reportFlowConsume(long cdnBytes, long p2pBytes, long pcdnBytes) {
        mCdnBytes += Math.max(0, cdnBytes);
        mP2pBytes += Math.max(0, p2pBytes);
        mPcdnBytes += Math.max(0, pcdnBytes);
    }

    /** Reports the flow since the last report, if any. */
    public void onAppBackground() {
        long cdn;
        long p2p;
        long pcdn;
        synchronized (this) {
            cdn = mCdnBytes;
            p2p = mP2pBytes;
            pcdn = mPcdnBytes;
            mCdnBytes = 0;
            mP2pBytes = 0;
            mPcdnBytes = 0;
        }
        if (cdn == 0 && p2p == 0 && pcdn == 0) {
            return;
        }
        RequestParams params = createParams("flow");
        params.put("cflow", String.valueOf(cdn));
        params.put("pflow", String.valueOf(p2p));
        params.put("pcflow", String.valueOf(pcdn));
        send(params);
    }

    public void reportYFFlowError(int reason, String type) {
        RequestParams params = createParams("flowerr");
        params.put("reason", String.valueOf(reason));
        params.put("type", type);
        send(params);
    }

    private static RequestParams createParams(String act) {
        RequestParams params = new RequestParams();
        params.put("act", act);
        params.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("ch", AppBaseInfoUtil.getChannel());
        params.put("aver", AppBaseInfoUtil.getVersionNameByTablet());
        return params;
    }

    private static void send(RequestParams params) {
        StatisticsReport.getInstance().postByParams(StatisticsNetConstant.URL_BIG_DATA_P2P_REPORT, params);
    }
}
