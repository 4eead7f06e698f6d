/*
 * Builds a request parameter map that starts with device, app, session and channel values plus a
 * generated sequence id, then lets callers add their own string pairs. The map is a TreeMap, so
 * keys iterate in sorted order. build hands back that same live map rather than a copy, so later
 * add calls still change it.
 */
package com.rallerel.mglive.player.common;

import android.content.Context;

import com.rallerel.mglive.player.PlayApplication;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;
import com.cyvenor.live.tools.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class FormEncodingBuilderEx {

    private SortedMap<String, Object> mParam = new TreeMap<String, Object>();

    public FormEncodingBuilderEx() {
        this(PlayApplication.getApp() );
    }

    /**
     * Each default is added only when its source returns a non-empty string. appVersion and
     * deviceId also need a non-null context, so the no-argument constructor depends on
     * PlayApplication.getApp() being available.
     */
    public FormEncodingBuilderEx(Context context) {
        String osVersion = DeviceInfoUtil.getOSVersion();
        if (!StringUtil.isNullorEmpty(osVersion)) {
            mParam.put("osVersion", osVersion);
        }
        String osType = DeviceInfoUtil.getOSType();
        if (!StringUtil.isNullorEmpty(osType)) {
            mParam.put("osType", osType);
        }
        String device = DeviceInfoUtil.getDevice();
        if (!StringUtil.isNullorEmpty(device)) {
            mParam.put("device", device);
        }
        String endType = DeviceInfoUtil.getEndType();
        if (!StringUtil.isNullorEmpty(endType)) {
            mParam.put("endType", endType);
        }
        if (context != null) {
            String appVersion = DeviceInfoUtil.getVersionName(context.getApplicationContext());
            if (!StringUtil.isNullorEmpty(appVersion)) {
                mParam.put("appVersion", appVersion);
            }

            String deviceId = DeviceInfoUtil.getDeviceId(context.getApplicationContext());
            if (!StringUtil.isNullorEmpty(deviceId)) {
                mParam.put("deviceId", deviceId);
            }
        }
        String token = UserInfoManager.getInstance().getToken();
        if (!StringUtil.isNullorEmpty(token)) {
            mParam.put("token", token);
        }

        String ch = ReportConfigManager.getInstance().getChannel();
        if (!StringUtil.isNullorEmpty(ch)) {
            mParam.put("ch", ch);
        }
        mParam.put("seqId", getSeqId());
    }

    private String getSeqId() {
        // Math.random() in [0,1), scaled by 9, shifted by 1 and multiplied by 100000, gives
        // 100000..999999 after the int cast. The id is therefore a 14-digit timestamp followed by
        // six digits, 20 characters in all.
        int rand = (int) ((Math.random() * 9 + 1) * 100000);
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + rand;
    }


    public FormEncodingBuilderEx add(String name, String value) {
        // A null name or value is dropped silently; an existing key, including a default such as
        // token or seqId, is overwritten.
        if (name != null && value != null) {
            mParam.put(name, value);
        }
        return this;
    }


    public Map<String, Object> build() {
        return mParam;
    }
}
