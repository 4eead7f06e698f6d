package com.rallerel.mpdt.statistics.self;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.CidReportData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.imgo.util.LogUtil;

/**
 * Cid上报
 */
public class CidReport extends BaseDataEvent {

    /**
     * 应用启动
     */
    public static final String ACTION_APP_START = "appstart";
    /**
     * 退出登陆
     */
    public static final String ACTION_LOGOUT = "logout";
    /**
     * 登陆
     */
    public static final String ACTION_LOGIN = "login";
    /**
     * 电源接通
     */
    public static final String ACTION_SWITCHON = "switchon";
    /**
     * 电源断开
     */
    public static final String ACTION_SWITCHOFF = "switchoff";
    /**
     * createEvent
     * @param context
     * @return
     */
    public static CidReport createEvent(Context context) {
        return new CidReport(context);
    }

    private CidReport(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * 记录个,发送个
     * @param action
     * @param uuid
     * @param cid
     * @param switchapp
     * @param ch
     * @param isP2P
     */
    public void report(String action, String uuid, String cid, String switchapp, String ch, boolean isP2P) {
        LogUtil.d("CidReport", "report start, action = " + action);
        // Builds one report record from the given values and sends it right away as JSON, with
        // nothing kept locally.
        CidReportData data = new CidReportData(context, action, uuid, cid, switchapp, ch, isP2P);
        // Uses the reporter inherited from BaseDataEvent.
        mReporter.postGetuiReport(JSON.toJSONString(data));
    }
}
