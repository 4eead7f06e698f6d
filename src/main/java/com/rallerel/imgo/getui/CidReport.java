/*
 * Sends a push client-id report to a fixed logging endpoint when one of the listed user actions
 * happens. report builds a CidReportData snapshot for the action, turns it into JSON request
 * params and posts them through Requester. Only a success is logged, and nothing is returned to
 * the caller.
 */
package com.rallerel.imgo.getui;

import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.net.Requester;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.LogUtil;

/**
 * 推送服务Cid上报接口
 *
 */
public class CidReport {

    /**
     * 上报 action 打开app
     *
     */
    public static final String ACTION_APP_START = "appstart";
    /**
     * 上报 action 用户登录成功
     *
     */
    public static final String ACTION_LOGIN = "login";
    /**
     * 上报 action 用户退出登录
     *
     */
    public static final String ACTION_LOGOUT = "logout";
    /**
     * 上报 action 全局打开推送
     *
     */
    public static final String ACTION_SWITCHON = "switchon";
    /**
     * 上报 action 全局关闭推送
     *
     */
    public static final String ACTION_SWITCHOFF = "switchoff";

    /**
     * 上报推送CID
     *
     * @param action 用户行为
     */
    public static void report(String action) {
        LogUtil.d("CidReport", "report start, action = " + action);
        // Each call builds a fresh snapshot, so every report gets its own random seqid and the
        // time at which it was built.
        CidReportData data = new CidReportData(action);
        Requester.post("http://log.mpns.example/mpns/v3/logging/app", data.getRequestParams(),
                JsonEntity.class, new RequestListener<JsonEntity>() {
                    @Override
                    public void onSuccess(JsonEntity entity) {
                        LogUtil.d("CidReport", "report onSuccess");
                    }
                });
    }

}
