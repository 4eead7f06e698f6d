/*
 * Collects device, user, app and push-switch details when it is built, and exposes them as a
 * JSON-streamed request body for the client-id report. The constructor fills most fields from app
 * utilities and the push SDK. type, time and switchglobal come from field initializers, and token
 * is never assigned. getRequestParams then copies all fifteen fields under keys of the same names.
 */
package com.rallerel.imgo.getui;

import android.text.TextUtils;

import com.rallerel.imgo.activity.SettingActivity;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.mpdt.util.GuidUtil;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.RequestParams;

import java.util.UUID;

/**
 * 推送服务 Cid 上报接口所需要的数据
 *
 */
public class CidReportData {

    public String action;//用户行为
    public String mod;//移动设备型号
    public String seqid;//消息标示
    public String uuid;//用户id
    public String ch;//用户渠道号
    public String type = "aphone";//设备类型
    public String mf;//移动设备制造商
    /**
     * Whole seconds since the epoch, fixed when the object is created rather than when the request
     * is sent.
     */
    public long time = System.currentTimeMillis() / 1000;//当前时间戳
    /**
     * Never assigned in this class, so it stays null unless a caller sets it.
     */
    public String token;//md5(user_id + type + uuid + time + (secret)) 暂时为空
    public String guid;//设备guid
    public String switchapp;//查询当前app的push开关里 0关1开
    /**
     * The constructor does not query any global switch, so this always goes out as "-1" unless a
     * caller changes it.
     */
    public String switchglobal = "-1";//查询全局的push开关里
    public String os;//操作系统和版本
    public String cid;//个推设备号
    public String app;//当前app的版本号

    public CidReportData(String action) {
        this.action = action;
        this.seqid = UUID.randomUUID().toString();
        // TextUtils.isEmpty treats null and "" alike, so a missing user id is reported as "0".
        this.uuid = TextUtils.isEmpty(AppInfoUtil.getUUId()) ? "0" : AppInfoUtil.getUUId();
        this.guid = GuidUtil.getGuid(BaseApplication.getContext());
        this.cid = PushManager.getInstance().getClientid(BaseApplication.getContext());
        this.switchapp = SettingActivity.isPushMsgEnabled() ? "1" : "0";
        this.app = AppInfoUtil.getVersionName();
        // Prefixed with the device type; for example, an OS version of 9 gives "aphone-9".
        this.os = "aphone-" + AppInfoUtil.getOsVersion();
        this.ch = AppInfoUtil.getChannel();
        this.mod = AppInfoUtil.getModel();
        this.mf = AppInfoUtil.getMf();
    }

    /**
     * 获取 接口 请求所需要的 RequstParams
     *
     */
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // Sends the params as a JSON body rather than as form fields.
        params.setUseJsonStreamer(true);
        params.put("time", time);//当前时间戳
        params.put("action", action);//用户行为
        params.put("seqid", seqid);//消息标识
        params.put("uuid", uuid);//用户id
        params.put("guid", guid);//设备guid
        params.put("cid", cid);//个推设备号
        params.put("token", token);//md5(user_id + type + uuid + time + (secret))
        params.put("type", type);//设备类型
        params.put("switchapp", switchapp);//查询当前app的push开关里
        params.put("switchglobal", switchglobal);//查询全局的push开关里
        params.put("app", app);//当前app的版本号
        params.put("os", os);//操作系统和版本
        params.put("ch", ch);//用户渠道号
        params.put("mod", mod);//移动设备型号
        params.put("mf", mf);//移动设备制造商
        return params;
    }
}
