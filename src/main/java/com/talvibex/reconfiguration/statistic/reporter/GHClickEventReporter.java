/*
 * Sends click-stream events through the shared reporter to the endpoint chosen by the base class,
 * either from loose arguments or from a filled GHClickEventData.
 */
package com.talvibex.reconfiguration.statistic.reporter;

import android.content.Context;

import com.talvibex.reconfiguration.statistic.RequestParams;
import com.talvibex.reconfiguration.statistic.event.GHClickEventData;

/**
 * 点击流上报器
 */
public class GHClickEventReporter extends GHBaseEventReporter {

    /**
     * 构造函数，提供创建对象必要的参数
     *
     * @param context
     */
    public GHClickEventReporter(Context context) {
        super(context);
    }

    /**
     * 上报点击流事件时调用该方法需要传入的参数
     *
     * @param act
     * @param pos
     * @param value
     * @param cpid
     * @param cpn
     * @param url
     * @param cpname
     * @param ctno
     * @param rtime
     */
    @Deprecated
    public void sendClickEvent(String act, String pos, String value,
                               String cpid, String cpn, String url,
                               String cpname, String ctno, String rtime) {
        // The data is created bare, so its own act, pos, value and the other fields are null; the
        // arguments are then put under the same keys the data class uses.
        GHClickEventData data = new GHClickEventData();
        RequestParams params = data.createBaseRequestParams();
        params.put("act", act);
        params.put("pos", pos);
        params.put("value", value);
        params.put("cpid", cpid);
        params.put("cpn", cpn);
        params.put("url", url);
        params.put("cpname", cpname);
        params.put("ctno", ctno);
        // rtime arrives here as a string, unlike the int field in GHClickEventData.
        params.put("rtime", rtime);

        mReporter.getByParams(getReportUrl(), params);
    }

    public void sendClickData(GHClickEventData data) {
        // The data's fields are read at this call, so every field must be set before sending.
        RequestParams params = data.createBaseRequestParams();
        mReporter.getByParams(getReportUrl(), params);
    }
}
