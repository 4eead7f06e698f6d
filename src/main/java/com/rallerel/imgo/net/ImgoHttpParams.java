package com.rallerel.imgo.net;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.task.http.HttpParams;

import java.util.Map;

/**
 * Request parameters that start with the app's common ones (device, version, user, channel), so
 * that callers add only their own.
 */
public class ImgoHttpParams extends HttpParams {

    private static final long serialVersionUID = 1L;

    /** 1 while the app shows a preview (pre-release) build of the content, else 0. */
    public static int VALUE_PRE = 0;

    public ImgoHttpParams() {
        put("device", AppBaseInfoUtil.getModel());
        put("osType", "android");
        put("osVersion", AppBaseInfoUtil.getOsVersionWithAphone());
        put("appVersion", AppBaseInfoUtil.getVersionNameByTablet());
        put("ticket", AppBaseInfoUtil.getTicket());
        put("uuid", AppBaseInfoUtil.getUUId());
        put("channel", AppBaseInfoUtil.getChannel());
        put("did", AppBaseInfoUtil.getDeviceId());
        put("oaid", AppBaseInfoUtil.getOAID());
        put("src", AppBaseInfoUtil.getSrcForReport());
        put("abroad", AppBaseInfoUtil.isOverSea() ? "1" : "0");
    }

    /** All parameters, query and body alike. */
    public Map<String, String> getParams() {
        return getParamsMap();
    }
}
