/*
 * Base for error report parameter sets. getPublicParams builds the shared device, user, app and
 * network fields, and each subclass merges them into its own map.
 */
package com.cyvenor.noah.pro_framework.service.report.params;

import android.content.Context;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.noah.compile.reportlib.params.IParams;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报错误参数的基类,所有以错误为上报类型的,都需要继承这个
 */
abstract class ErrorParams implements IParams {

    private static final long serialVersionUID = -5306234457563298042L;

    /**
     * Builds a new map on each call, with values read when it is called. error_time, for example,
     * is the time of this call, not of the error.
     */
    Map<String, Object> getPublicParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        String uuid = UserSession.getInstance().getUid();
        params.put("uuid", uuid);
        params.put("mac", AppBaseInfoUtil.getMacAddress());
        String version = "android " + AppBaseInfoUtil.getOsVersion();
        params.put("system_version", version);
        params.put("error_time", DateUtil.getCurrentTime());
        params.put("os", "android");
        // Concatenating with "" stores a String, which is "null" when there is no version name.
        params.put("apk_version", AppBaseInfoUtil.getVersionName() + "");
        params.put("platform", "mgtv");
        params.put("network", NetworkUtil.getNetworkType());
        params.put("model", AppBaseInfoUtil.getModel());
        params.put("manufacturers", AppBaseInfoUtil.getMf());

        return params;
    }
}
