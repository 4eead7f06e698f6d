/*
 * Fills request parameters in the constructor from DeviceUtil and NetworkUtil, read fresh for each
 * new instance, plus a fixed src value. The network type int is turned into a string with
 * String.valueOf.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.task.http.HttpParams;

public class ChatHttpParams extends HttpParams {
    public ChatHttpParams() {
        put("did",DeviceUtil.getDeviceId());
        put("uid",DeviceUtil.getUid());
        put("token",DeviceUtil.getToken());
        put("av",DeviceUtil.getAppVersion());
        put("sv",DeviceUtil.getOsVersion());
        put("md",DeviceUtil.getModel());
        put("mf",DeviceUtil.getManufacturer());
        put("nt",String.valueOf(NetworkUtil.getNetworkType()));
        put("src","mgtv");
    }
}
