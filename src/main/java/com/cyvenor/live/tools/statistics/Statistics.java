/*
 * Static entry point for the statistics module. init builds one report object per kind (on-demand,
 * live, live heartbeat, page view, log and free stream), and each static method forwards its call
 * to the matching object. Later init calls return at once because of sInit. Every other method
 * dereferences the fields init sets, so calling one before init throws NullPointerException.
 */
package com.cyvenor.live.tools.statistics;

import android.content.Context;

import com.cyvenor.live.tools.network.Response;
import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.statistics.log.LogReport;
import com.cyvenor.live.tools.statistics.log.dataBase.DataBaseUtil;

import java.util.HashMap;

public class Statistics {

    private static AbstractReport VODREPORT;
    private static AbstractReport ARTREPORT;
    private static AbstractReport ARTHEARTREPORT;
    private static AbstractReport PVSREPORT;
    private static AbstractReport FREESTREAMREPORT;
    private static LogReport LOGREPORT;

    public static final int TYPE_MGLIVE = 1;//综艺
    public static final int TYPE_MGTV = 2;//移动tv
    /**
     * Package-private so other classes here can read the app type; it stays 0 until init runs.
     */
    static int TYPE;
    private static boolean sInit = false;

    public static final void init(Context context, int type) {
        if (sInit) {
            return;
        }
        //初始化数据库
        DataBaseUtil.init(context);
        //综艺type为1,移动tv为2
        TYPE = type;
        //视频点播
        VODREPORT = new VodReport(type, context);
        //直播
        ARTREPORT = new ArtReport(type, context);
        //直播心跳
        ARTHEARTREPORT = new ArtHeartBeatReport(type, context);
        //pvs
        PVSREPORT = new PVSReport(type, context);
        LOGREPORT = new LogReport();
        // Unlike the other reports it is given no Context.
        FREESTREAMREPORT = new FreeStreamReport(type);
        sInit = true;
    }

    public static final boolean checkInit() {
        return sInit;
    }

    public static final boolean isMgLive() {
        // Any type other than TYPE_MGTV counts, including 0 before init has run.
        return TYPE != TYPE_MGTV;
    }

    /**
     * 启动点播VV
     */
    public static void reportVodVV(IParams params) {
        VODREPORT.report(params);
    }


    /**
     * 启动直播VV
     */
    public static void reportActVV(IParams params) {
        ARTREPORT.report(params);
    }

    /**
     * 启动直播心跳VV
     */
    public static void startActHeartVV(IParams params) {
        ARTHEARTREPORT.report(params);
    }

    /**
     * 继续上报心跳VV
     */
    public static void resumeActHeartVV() {
        ARTHEARTREPORT.resumeReport(0);
    }

    public static void resumeDelayActHeartVV() {
        // Same call as resumeActHeartVV but passes 60 * 1000 = 60000 instead of 0.
        ARTHEARTREPORT.resumeReport(60 * 1000);
    }

    /**
     * 停止直播心跳VV
     */
    public static void endActHeartVV() {
        ARTHEARTREPORT.endReport();
    }

    public static void overActHeartVV() {
        ARTHEARTREPORT.overReport();
    }

    /**
     * 更新点播参数
     *
     * @param ex name key的map
     */
    public static void updateVodParams(HashMap<String, String> ex) {
        VODREPORT.updateParams(ex);
    }

    /**
     * 更新直播参数
     *
     * @param ex name key的map
     */
    public static void updateActParams(HashMap<String, String> ex) {
        ARTREPORT.updateParams(ex);
    }

    /**
     * 更新直播心跳参数
     *
     * @param ex name key的map
     */
    public static void updateHeadActParams(HashMap<String, String> ex) {
        ARTHEARTREPORT.updateParams(ex);
    }

    public static void reportPVS(IParams params) {
        PVSREPORT.report(params);
    }

    /**
     * 同步上报action
     */
    public static Response syncLogReport(IParams params, String action) {
        // The three helpers below differ only in the action string passed here; the Response from
        // LogReport is returned as is.
        return LOGREPORT.syncReport(params, action);
    }

    /**
     * 播放上报
     */
    public static Response syncReportPlayAction(IParams params) {
        return syncLogReport(params, "videoPlay");
    }

    /**
     * 页面跳转上报
     */
    public static Response syncSchemaReport(IParams params) {
        return syncLogReport(params, "pageview");
    }

    /**
     * 错误信息上报
     */
    public static Response syncErrorReport(IParams params) {
        return syncLogReport(params, "error");
    }

    public static Response syncFreeStreamReport(IParams params) {
        // Goes to FreeStreamReport.syncReport instead of the log report and returns its Response.
        return FREESTREAMREPORT.syncReport(params);
    }

}
