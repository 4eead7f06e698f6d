/*
 * Collects the shared parameters for red-pocket requests: the constructor puts OS and app version,
 * ticket, uuid, channel and did from DeviceUtil, plus callback and entrance keys that are present
 * but empty.
 */
package com.rallerel.imgo.net.entity;

import com.rallerel.imgo.util.DeviceUtil;
import com.cyvenor.task.http.HttpParams;

public class RedPocketHttpParams extends HttpParams {
    public RedPocketHttpParams() {

        put("osVersion", DeviceUtil.getOsVersion());//操作系统版本
        put("appVersion", DeviceUtil.getAppVersion());//应用版本号
        put("ticket", DeviceUtil.getTicket());//用户身份标识
        put("uuid", DeviceUtil.getUuid());//用户uuid
        put("src", DeviceUtil.getSrc());//设备渠道包
        put("did", DeviceUtil.getDid());//设备did
        put("callback", "");//callback不传值
        put("entrance", "");//entrance不传值
    }
}
