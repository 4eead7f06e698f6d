/*
 * Sends video play (vv) records and keeps an offline queue of them in preferences. The single
 * instance from createEvent uses StatisticsReport as its reporter. postVvEvent tags a record with
 * act "aplay" and any svid, posts its JSON to the custom URL if one is set or else to the default
 * vv URL, optionally also posts to the default URL, and then fires a watch event. The offline path
 * runs only when the batch flag saved by saveOffLineVVConfig is 1. Online, it posts each record at
 * once; offline, it appends the record to a capped JSON list that postOffLineVVSaveData later
 * sends and clearOffLineSaveData empties.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.data.VodAPlayData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.mpdt.util.StatisticsReport;
import com.cyvenor.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * VV事件上报
 *
 */
public class VVEvent extends BaseDataEvent {
    private static volatile VVEvent sInstance;

    /**
     * Only the first call's context matters; it is reduced to the application context, and later
     * arguments are ignored.
     */
    public static VVEvent createEvent(Context context) {
        if (sInstance == null) {
            synchronized (VVEvent.class) {
                if (sInstance == null) {
                    sInstance = new VVEvent(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private VVEvent(Context context) {
        super(context);
        this.context = context;
    }

    private static final String ACT_APLAY = "aplay";

    /**
     * true 且设置了自定义上报地址时，同时上报到默认vv地址
     * */
    public boolean mustReportBig = false;

    public void setCustomReportUrl(String customReportUrl) {
        this.customReportUrl = customReportUrl;
    }

    private String customReportUrl;


    /**
     * Supplies StatisticsReport.getInstance() as mReporter, which provides the offline vv post
     * methods used below.
     */
    @Override
    protected void initReport() {
        mReporter = StatisticsReport.getInstance();
    }

    /**
     * 视频播放记录上报
     *
     * @param data
     */
    public void postVvEvent(VodAPlayData data) {
        if (data != null) {
            data.setAct(ACT_APLAY);
            //如果设置了svid ，则上报数据中添加svid这个字段

            final String   svid = ReportParamsManager.getInstance().getSvid();
            if (!TextUtils.isEmpty(svid)) {
                data.setSvid(svid);
            }

            // Serialized once, so the custom and default posts send the same string.
            String s = JsonUtil.toJsonString(data);
            mReporter.postRawData(getReportUrl(), s, true);

            if (mustReportBig && (!TextUtils.isEmpty(customReportUrl))){
                mReporter.postRawData(getBigReportUrl(), s, true);
            }

            //观看事件上报
            LDVReporter.postWatchEvent(data.getVid(), data.getCid(), data.getPlid());
        }
    }

    private static final String PREF_OFF_LINE_VV_DATA_BATCH = "pref_off_line_vv_data_BATCH";//控制离线 vv data上报方式 0 关闭离线vv data上报  1 开启离线vv上报功能
    private static final String PREF_OFF_LINE_VV_DATA_MAX_RECORD_COUNT = "pref_off_line_vv_data_max_record_count";//离线vv数据 最大记录数
    private static final String PREF_OFF_LINE_VV_DATA_LIST = "pref_off_line_vv_data_list";//离线vv data存储

    /**
     * 记录播放记录到本地
     */
    public void postOffLineVVSingleData(VodAPlayData data) {
        if (data != null) {
            data.setAct(ACT_APLAY);
            //如果设置了svid ，则上报数据中添加svid这个
            String svid = ReportParamsManager.getInstance().getSvid();
            if (!TextUtils.isEmpty(svid)) {
                data.setSvid(svid);
            }
            String s = JsonUtil.toJsonString(data);
            if (NetworkUtil.isNetworkAvailable()) {//如果当前网络可用，vv data 单次上报
                // Any batch value other than 1 drops the record without sending or saving it.
                if (PreferencesUtil.getInt(PREF_OFF_LINE_VV_DATA_BATCH) == 1) {//单次上报模式
                    mReporter.postOfflineVVSingleData(getReportUrl(), s, 0);

                }
            } else {//网络不可用，vv data 保存离线数据
                if (PreferencesUtil.getInt(PREF_OFF_LINE_VV_DATA_BATCH) == 1) {//单次上报模式
                    saveOffLineVVData(data);
                }
            }

        }
    }

    /**
     * 上报所有离线vv数据
     */
    public void postOffLineVVSaveData() {
        if (NetworkUtil.isNetworkAvailable()) {//如果当前网络可用，才执行
            String saveListStr = PreferencesUtil.getString(PREF_OFF_LINE_VV_DATA_LIST, null);
            // A null or whitespace-only list sends nothing. The stored list is left in place here;
            // clearOffLineSaveData is what empties it.
            if (saveListStr != null && !saveListStr.trim().equals("")) {
                mReporter.postOfflineVVSaveData(getReportUrl(), saveListStr, 0);

            }
        }
    }

    /**
     * 保存到本地
     *
     * @param data
     */
    private void saveOffLineVVData(VodAPlayData data) {
        if (data != null) {
            try {
                String saveListStr = PreferencesUtil.getString(PREF_OFF_LINE_VV_DATA_LIST, null);
                List<VodAPlayData> dataList;
                // The cap is checked only when a list already exists, so a first record is always
                // saved, even with a maximum of 0.
                if (saveListStr == null || saveListStr.trim().equals("")) {
                    dataList = new ArrayList<>();
                } else {
                    dataList = JSON.parseArray(saveListStr, VodAPlayData.class);
                    int maxSaveRecordCount = PreferencesUtil.getInt(PREF_OFF_LINE_VV_DATA_MAX_RECORD_COUNT);//离线vv数据 最大记录数
                    // With a maximum of 50 and 50 records stored, a new record is dropped rather
                    // than replacing an old one.
                    if (dataList.size() >= maxSaveRecordCount) {//大于最大数，不记录
                        return;
                    }
                }
                dataList.add(data);
                String dataListJson = JsonUtil.toJsonString(dataList);
                // Written asynchronously, so an immediate read may not yet see the new record.
                PreferencesUtil.putStringAsync(PREF_OFF_LINE_VV_DATA_LIST, dataListJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 保存离线vv配置
     *
     * @param vvDataBatch
     * @param offlineVVMaxNumber
     */

    public void saveOffLineVVConfig(int vvDataBatch, int offlineVVMaxNumber) {
        PreferencesUtil.putIntAsync(PREF_OFF_LINE_VV_DATA_BATCH, vvDataBatch);
        PreferencesUtil.putIntAsync(PREF_OFF_LINE_VV_DATA_MAX_RECORD_COUNT, offlineVVMaxNumber);
    }

    /**
     * 清除离线vv data
     */
    public void clearOffLineSaveData() {
        // Stores null; the offline readers pass null as their default and treat null like an empty
        // list.
        PreferencesUtil.putStringAsync(PREF_OFF_LINE_VV_DATA_LIST, null);
    }

    /**
     * Any non-null custom URL wins, even an empty string; otherwise the default vv URL is used.
     */
    @Override
    protected String getReportUrl() {
        if (customReportUrl != null){
            return customReportUrl;
        }
        return getVvReportUrl();
    }

    private String getBigReportUrl(){
        return getVvReportUrl();
    }

    /**
     * Picks the endpoint by whether the app runs in its overseas mode; the domestic URL matches
     * SpecialChannelSTEvent's.
     */
    private String getVvReportUrl(){
        if (!AppBaseInfoUtil.isOverSea()) {
            return "https://aphone.v1.stats.example/dispatcher.do";
        } else {
            return "https://hd-mobile-v1.log.stats.example/dispatcher.do";
        }
    }
}
