/*
 * Builds the query parameters for a message-center request, filling in device, OS and app details
 * from AppBaseInfoUtil when constructed.
 */
package com.cyvenor.personalcenter;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.task.http.HttpParams;

public class MessageCenterParams extends HttpParams {
    private static final long serialVersionUID = 1205589726793256760L;

    public MessageCenterParams() {
        put("did", AppBaseInfoUtil.getDeviceId()); //客户端设备ID
        put("oaid", AppBaseInfoUtil.getOAID()); //客户端OAID
        put("appVersion", AppBaseInfoUtil.getVersionName()); //客户端版本号
        put("osVersion", AppBaseInfoUtil.getOsVersion()); //客户端系统版本号
        put("mf", AppBaseInfoUtil.getMf()); //手机厂商
        put("mod", AppBaseInfoUtil.getModel()); //手机型号
        // isInteract and from are stored as ints, while abroad is stored as the string "0" or "1".
        put("isInteract", 1);
        // 是否海外版用户，0：否，1：是
        if (!AppBaseInfoUtil.isOverSea()) {
            put("abroad", "0");
        } else {
            put("abroad", "1");
        }
        put("from", 2);
    }
}
