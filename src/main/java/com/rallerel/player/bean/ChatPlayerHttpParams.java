/*
 * Request parameters filled in the constructor with device id, user id, token, app and OS
 * versions, model, manufacturer, network type and a fixed source, read again for each new
 * instance.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.task.http.HttpParams;

public class ChatPlayerHttpParams extends HttpParams {
    public ChatPlayerHttpParams() {
        put("did", AppInfoUtil.getDeviceId());
        put("uid", AppInfoUtil.getUid());
        put("token", AppInfoUtil.getToken());
        put("av", AppInfoUtil.getAppVersion());
        put("sv", AppInfoUtil.getOsVersion());
        put("md", AppInfoUtil.getModel());
        put("mf", AppInfoUtil.getManufacturer());
        put("nt", String.valueOf(NetworkUtil.getNetworkType()));
        put("src", "mgtv");
    }
}
