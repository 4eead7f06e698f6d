/*
 * Builds passport and login event reports and posts them through the shared StatisticsReport. Each
 * public report method starts from fresh EventClickData params, adds the event name as "act" and
 * the position as "pos", usually packs result details into a JSON string under "value", fills
 * fixed "dc", "cpid" and "bid" fields, and posts to this class's own getReportUrl(). The methods
 * differ in where "cpn" comes from: callers pass it to reportQuickLogin, while reportWithType and
 * reportEvent read ReportParamsManager's pvFpn at call time. Instances come only from create(),
 * since the constructor is private.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;

public final class PassportReporter extends BaseDataEvent {
    private static final String KEY_EVENT = "act";
    private static final String KEY_POS = "pos";
    private static final String KEY_VALUE = "value";

    /**
     * Codes written as "type" in the JSON value; several names share a code (1, 2 and 11), so a
     * report cannot tell those pairs apart.
     */
    public static final class LoginType {
        public static final int MGTV = 1;
        public static final int MGTV_HISTORY = 1;
        public static final int MOB_HISTORY = 2;
        public static final int MOB_MSG = 2;
        public static final int THIRD_WECHAT = 3;
        public static final int THIRD_QQ = 4;
        public static final int THIRD_WEIBO = 5;
        public static final int THIRD_FACEBOOK = 8;
        public static final int THIRD_TWITTER = 7;
        public static final int QUICK_LOGIN = 9;
        public static final int EMIAL_LOGIN = 11;
        public static final int EMAIL_HISTORY = 11;
        public static final int THIRD_HUAWEI = 14;
        public static final int TOUCH_ID = 16;
        public static final int CHINA_TELECOM_LOGIN = 19;
        public static final int CHINA_UNICOM_LOGIN = 20;
        public static final int CHINA_MOBILE_LOGIN = 21;
    }

    /**
     * Names sent as the "act" parameter; their casing varies and they are sent exactly as written.
     */
    public static final class Event {
        public static final String MOB_PRE_LOGIN = "PreLogin";
        public static final String MOB_LOGIN = "DoLogin";
        public static final String MOB_MGREG = "MgAccountReg";
        public static final String VERIFY_GET_IMG = "VerifyImgGet";
        public static final String VERIFY_GET_VOICE = "VerifyVoiceGet";
        public static final String VERIFY_GET_SMS = "VerifySMSGet";
        public static final String MOB_VERIFY = "VerifyPhone";
        public static final String LOGOUT = "Logout";
        public static final String CHANGE_PWD = "changepwd";
        public static final String LOGIN_NEW = "loginnew";
        public static final String PASS_BY_OTHER = "passbyOther";
        public static final String PASS_BY_REG = "passbyReg";
        public static final String PWD_FORGET = "ForgetPwd";
        public static final String REG_TRIGGER_BIND = "RegTriggerBindMobile";
        public static final String CHANGE_AVATAR = "UpdateAvatar";
        public static final String BIND_MOBILE = "BindMobile";
        public static final String CHANGE_PROFILE = "UpdateProfile";
    }


    public static @NonNull
    PassportReporter create(@NonNull Context context) {
        return new PassportReporter(context);
    }

    private PassportReporter(Context context) {
        super(context);
    }

    /**
     * 快速登陆的上报
     *
     * @param eventName
     * @param pos       位置
     */
    public void reportQuickLogin(String eventName, int type, int httpcode, int duration, int retcode, int opt, int pos, int cpn) {
        // Every call builds its params from a new EventClickData, so nothing carries over between
        // reports.
        RequestParams params = createBaseParams();
        params.put(KEY_EVENT, eventName);
        params.put(KEY_POS, pos);

        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("httpcode", httpcode);
        json.addProperty("duration", duration);
        json.addProperty("msg", "");
        // A retcode of -1 means none: it is still sent, but as an empty string, so retcode 0 gives
        // "retcode":0 and -1 gives "retcode":"".
        if (retcode != -1) {
            json.addProperty("retcode", retcode);
        } else {
            json.addProperty("retcode", "");
        }

        // Unlike retcode, an opt of -1 drops the key entirely.
        if (opt != -1) {
            json.addProperty("opt", opt);
        }

        // The JSON goes out as a string, e.g. type 9, httpcode 200, duration 350, retcode -1, opt
        // -1 gives {"type":9,"httpcode":200,"duration":350,"msg":"","retcode":""}.
        params.put(KEY_VALUE, json.toString());


        params.put("dc", "");
        params.put("cpn", cpn);
        params.put("cpid", "");
        // bid is the same fixed literal in every report method here.
        params.put("bid", "2.5.5.5");
        mReporter.postByParams(getReportUrl(), params);
    }

    /**
     * This overload sends the caller's value string as given, without building the JSON, so type,
     * httpcode and similar fields appear only if the caller put them there.
     */
    public void reportQuickLogin(String eventName, int cpn, int pos, String value) {
        RequestParams params = createBaseParams();
        params.put(KEY_EVENT, eventName);
        params.put(KEY_POS, pos);

        params.put("dc", "");
        params.put("cpn", cpn);
        params.put("cpid", "");
        params.put("value", value);
        params.put("bid", "2.5.5.5");
        mReporter.postByParams(getReportUrl(), params);
    }

    /**
     * 新增类型上报 pos-参数与登陆类型type对齐
     */
    public void reportWithType(String eventName, int type, int httpcode, int duration, int retcode, int opt, int pos) {
        RequestParams params = createBaseParams();
        params.put(KEY_EVENT, eventName);
        params.put(KEY_POS, pos);

        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("httpcode", httpcode);
        json.addProperty("duration", duration);
        json.addProperty("msg", "");
        if (retcode != -1) {
            json.addProperty("retcode", retcode);
        } else {
            json.addProperty("retcode", "");
        }

        if (opt != -1) {
            json.addProperty("opt", opt);
        }

        params.put(KEY_VALUE, json.toString());

        params.put("dc", "");
        // cpn here is the current pvFpn from ReportParamsManager, read at call time, rather than a
        // caller argument.
        params.put("cpn", ReportParamsManager.getInstance().pvFpn);
        params.put("cpid", "");
        params.put("bid", "2.5.5.5");
        mReporter.postByParams(getReportUrl(), params);
    }

    /**
     * 事件上报，cpn取当前页面的fpn
     *
     * @param eventName
     * @param httpcode
     * @param duration
     * @param retcode
     * @param opt
     * @param pos
     */
    public void reportEvent(String eventName, int httpcode, int duration, int retcode, int opt, int pos) {
        // Same as reportWithType except the JSON has no "type" field.
        RequestParams params = createBaseParams();
        params.put(KEY_EVENT, eventName);
        params.put(KEY_POS, pos);

        JsonObject json = new JsonObject();
        json.addProperty("httpcode", httpcode);
        json.addProperty("duration", duration);
        json.addProperty("msg", "");
        if (retcode != -1) {
            json.addProperty("retcode", retcode);
        } else {
            json.addProperty("retcode", "");
        }

        if (opt != -1) {
            json.addProperty("opt", opt);
        }

        params.put(KEY_VALUE, json.toString());
        params.put("dc", "");
        params.put("cpn", ReportParamsManager.getInstance().pvFpn);
        params.put("cpid", "");
        params.put("bid", "2.5.5.5");
        mReporter.postByParams(getReportUrl(), params);
    }


    @Override
    protected String getReportUrl() {
        // Domestic builds post to KPI_EVENT_URL and overseas builds to
        // URL_BIG_DATA_CLICK_REPORT_ABROAD; every report method here relies on this override
        // instead of the FORMAL_URL pair in the base class.
        return !AppBaseInfoUtil.isOverSea() ? StatisticsNetConstant.KPI_EVENT_URL : StatisticsNetConstant.URL_BIG_DATA_CLICK_REPORT_ABROAD;
    }

    /**
     * 基础参赛创建
     */
    private @NonNull
    RequestParams createBaseParams() {
        EventClickData adReportData = new EventClickData();
        return adReportData.createRequestParams();
    }
}
