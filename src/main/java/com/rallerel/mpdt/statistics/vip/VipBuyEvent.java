package com.rallerel.mpdt.statistics.vip;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.mpdt.statistics.StatisticsNetConstant;

import java.util.Map;

/**
 * The VIP buying flow reports of the cashier: it is shown, the pay SDK is pulled (with its
 * result), the order is cancelled, and the events that the H5 cashier reports itself.
 */
public final class VipBuyEvent extends BaseDataEvent {

    /** An event that the H5 cashier hands over: its act and its own fields. */
    public static class OuterJson {
        public String act;
        public Map<String, String> ext;
    }

    public static VipBuyEvent createEvent(Context context) {
        return new VipBuyEvent(context);
    }

    private VipBuyEvent(Context context) {
        super(context);
    }

    /** The cashier is shown for the order (soid) and the pay page (opp). */
    public void show(String soid, String opp, boolean isFloat) {
        RequestParams params = createParams("show");
        params.put("soid", soid);
        params.put("opp", opp);
        params.put("isfloat", isFloat ? "1" : "0");
        send(params);
    }

    /** The pay SDK was pulled: its result code and error, the pay channel (p, c) and order (o). */
    public void pullsdk(int code, String errorMsg, String p, String c, String payData, String o) {
        RequestParams params = createParams("pullsdk");
        params.put("code", String.valueOf(code));
        params.put("msg", errorMsg == null ? "" : errorMsg);
        params.put("p", p);
        params.put("c", c);
        params.put("data", payData);
        params.put("o", o);
        send(params);
    }

    public void cancel(String orderId) {
        RequestParams params = createParams("cancel");
        params.put("o", orderId);
        send(params);
    }

    public void report(OuterJson json) {
        if (json == null || json.act == null) {
            return;
        }
        RequestParams params = createParams(json.act);
        if (json.ext != null) {
            for (Map.Entry<String, String> e : json.ext.entrySet()) {
                params.put(e.getKey(), e.getValue());
            }
        }
        send(params);
    }

    private RequestParams createParams(String act) {
        RequestParams params = VipEventHelper.createBehaviorBaseParams(context);
        params.put("act", act);
        return params;
    }

    private void send(RequestParams params) {
        mReporter.getByParams(getReportUrl(), params);
    }

    @Override
    protected String getReportUrl() {
        return StatisticsNetConstant.URL_VIP_BUY;
    }
}
