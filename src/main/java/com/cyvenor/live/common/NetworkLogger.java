/*
 * Hooks into each network request to add common query parameters before it is sent, and to report
 * failed or non-success responses afterwards. preLoad and beforeConnect write into the caller's
 * parameter map. afterConnect, connectFail and businessFail each return early when any required
 * input is missing or the host is "log.service.example", so requests to that host are never
 * reported. Any Exception or Error thrown while reporting is caught and printed, so it never
 * reaches the network caller.
 */
package com.cyvenor.live.common;

import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mglive.config.GlobalConfig;
import com.cyvenor.live.tools.data.config.ConfigModel;
import com.cyvenor.live.tools.network.INetwokProccess;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.report.ReportUtil;
import com.rallerel.mglive.user.UserInfoManager;

import java.util.Map;

public class NetworkLogger implements INetwokProccess {


    @Override
    public void preLoad(String url, Map<String, String> param) {
        if (!TextUtils.isEmpty(url) && (url.contains(".feed.") || url.contains("//feed."))) {
            ConfigModel cm = GlobalConfig.getInstance().getConfigModel(null);
            param.put("_support", cm == null ? "" : cm.get_support());
        }
        // oaid is put for every URL, including an empty one.
        param.put("oaid", AppBaseInfoUtil.getOAID());
    }

    @Override
    public void beforeConnect(String url, Map<String, String> param) {
        // uid and token are added only when non-empty, so a logged-out user sends neither key.
        String uid = UserInfoManager.getInstance().getUid();
        String token = UserInfoManager.getInstance().getToken();

        if (!TextUtils.isEmpty(uid)) {
            param.put("uid", uid);
        }
        if (!TextUtils.isEmpty(token)) {
            param.put("token", token);
        }

        // _support is written here for every URL, so it replaces any value preLoad put earlier in
        // the same map.
        ConfigModel cm = GlobalConfig.getInstance().getConfigModel(null);
        param.put("_support", cm == null ? "" : cm.get_support());
    }

    @Override
    public void afterConnect(String url, RespResult data, String hostname, String uri, Map<String, Object> reqParams, Map<String, Object> respParams) {

        try {
            // Empty request or response maps count as missing, so nothing is reported for them.
            if (reqParams == null || respParams == null
                    || hostname == null
                    || data == null
                    || TextUtils.isEmpty(url)
                    || reqParams.isEmpty() || respParams.isEmpty()
                    || TextUtils.equals(hostname, "log.service.example")
            ) {
                return;
            }
            // Any code other than "200" is reported. With code "200", the uri value is checked as
            // a second status: "500" is reported, while "0", "200" or empty are not.
            if (!TextUtils.equals("200", data.getCode())) {
                ReportUtil.instance().reportRespondAction(reqParams, respParams);
            } else {
                if (!TextUtils.isEmpty(uri) && !TextUtils.equals("0", uri) && !TextUtils.equals("200", uri)) {
                    ReportUtil.instance().reportRespondAction(reqParams, respParams);
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

    }

    @Override
    public void connectFail(String url, MaxException eDate, String hostname, Map<String, Object> reqParams, Map<String, Object> respParams) {

        try {
            // A failure is reported only when the exception carries a non-empty getMsg().
            if (reqParams == null || respParams == null
                    || hostname == null
                    || TextUtils.isEmpty(url)
                    || TextUtils.equals(hostname, "log.service.example")
                    || eDate == null || TextUtils.isEmpty(eDate.getMsg())
            ) {
                return;
            }
            // err_code and err_msg are written into the caller's own reqParams and replace any
            // earlier values under those keys.
            reqParams.put("err_code", eDate.getCode());
            reqParams.put("err_msg", eDate.getMessage());
            ReportUtil.instance().reportClientAction(eDate, reqParams, respParams);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

    }

    @Override
    public void businessFail(String url, MaxException eDate, String hostname, Map<String, Object> reqParams, Map<String, Object> respParams) {
        try {
            // businessFail applies the same checks and reporting as connectFail.
            if (reqParams == null || respParams == null
                    || hostname == null
                    || TextUtils.isEmpty(url)
                    || TextUtils.equals(hostname, "log.service.example")
                    || eDate == null || TextUtils.isEmpty(eDate.getMsg())
            ) {
                return;
            }
            reqParams.put("err_code", eDate.getCode());
            reqParams.put("err_msg", eDate.getMessage());
            ReportUtil.instance().reportClientAction(eDate, reqParams, respParams);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
