/*
 * Builds the request parameters for red-packet calls from device, app and user values read through
 * AppBaseInfoUtil, plus a timestamp taken when the object is built. The no-argument constructor
 * leaves out the entrance parameter.
 */
package com.rallerel.imgo.redpacket.entity;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.task.http.HttpParams;

/**
 * 红包 网络请求的参数
 */
public class RedPacketHttpParams extends HttpParams {
    private static final long serialVersionUID = 1390912401717676167L;

    private static final int DEFAULT_ENTRANCE = -2;

    public RedPacketHttpParams() {
        this(DEFAULT_ENTRANCE);
    }

    public RedPacketHttpParams(int entrance) {
        put("osVersion", AppBaseInfoUtil.getOsVersionWithAphone());
        put("appVersion", AppBaseInfoUtil.getVersionNameByTablet());
        put("ticket", AppBaseInfoUtil.getTicket());
        put("uuid", AppBaseInfoUtil.getUUId());
        put("src", AppBaseInfoUtil.getSrcForReport());
        put("did", AppBaseInfoUtil.getDeviceId());
        put("oaid", AppBaseInfoUtil.getOAID());
        put("callback", "");
        // The -2 sentinel means no entrance was given, so passing -2 explicitly also leaves the
        // key out.
        if(entrance != DEFAULT_ENTRANCE){
            put("entrance", entrance);
        }
        put("stamp",System.currentTimeMillis());
    }
}
