/*
 * Builds playback statistics records. Two static helpers assemble the detail and properties maps,
 * and makeParams wraps them with the event name and a construction-time timestamp, leaving out any
 * null map.
 */
package com.rallerel.mglive.statistics.log.params;

import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.util.HashMap;
import java.util.Map;

public class PlayActionParams implements IProguard, IParams {

    private final String mEvent;
    private final Map<String, Object> mDetail;
    private final Map<String, Object> mProperties;
    private final String mTime;

    public PlayActionParams(String event, Map<String, Object> detail, Map<String, Object> properties) {
        mEvent = event;
        mDetail = detail;
        mProperties = properties;
        mTime = String.valueOf(System.currentTimeMillis());
    }

    public static Map<String, Object> getDetail(String fromType, String pageName, String pageId, int timeCost, String successType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("enter_type", fromType);
        map.put("page_name", pageName);
        map.put("page_id", pageId);
        // A cost of zero or less is omitted: a timeCost of 0 writes no int_timecost key, while 120
        // writes 120.
        if (timeCost > 0) {
            map.put("int_timecost", timeCost);
        }
        if (!TextUtils.isEmpty(successType)) {
            map.put("success_type", successType);
        }
        return map;
    }

    public static <T extends Map<String, ?>> Map<String, Object> getProperties(T extProperties, String logId, boolean isLogin, String clientIp) {
        HashMap<String, Object> map = new HashMap<>();
        // uid is added only alongside non-empty extra properties; with an empty or null
        // extProperties map, a logId of abc still produces no uid.
        if (null != extProperties && !extProperties.isEmpty()) {
            map.putAll(extProperties);
            if (!TextUtils.isEmpty(logId)) {
                map.put("uid", logId);
            }
        }
        // These two keys are written after the extra properties, so they replace any isLogin or
        // client_ip carried in extProperties; client_ip is stored even when null.
        map.put("isLogin", isLogin ? "1" : "0");
        map.put("client_ip", clientIp);
        return map;
    }

    @Override
    public HashMap<String, Object> makeParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("event", mEvent);
        params.put("time", mTime);
        if (null != mDetail) {
            params.put("detail", mDetail);
        }
        if (null != mProperties) {
            params.put("properties", mProperties);
        }
        return params;
    }
}
