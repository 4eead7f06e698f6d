/*
 * Collects the common request parameters into a key-sorted map at construction, then lets callers
 * add their own before build hands the map over. Each device, app, user and channel value is added
 * only when it is non-null and non-empty, while seqId is always set.
 */
package com.cyvenor.live.mglive.network;

import android.content.Context;

import com.cyvenor.live.tools.common.AppInfoManager;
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

    /**
     * A TreeMap keeps parameters sorted by key and rejects null keys, which add guards against; a
     * repeated key overwrites the earlier value.
     */
    private SortedMap<String,Object> mParam = new TreeMap<String, Object>();


    public FormEncodingBuilderEx(){
        // Uses the application object from AppInfoManager; if that is null, appVersion and
        // deviceId are left out.
        this(AppInfoManager.getInstance().getApp());
    }

    public FormEncodingBuilderEx(Context context){
        /** 平台*/
        String os = DeviceInfoUtil.getOSVersion();
        if (!StringUtil.isNullorEmpty(os)) {
            mParam.put("osVersion", os);
        }
        String osType = DeviceInfoUtil.getOSType();
        if (!StringUtil.isNullorEmpty(osType)){
            mParam.put("osType", osType);
        }

        String model = DeviceInfoUtil.getDevice();
        if (!StringUtil.isNullorEmpty(model)) {
            mParam.put("device", model);
        }
        String endType = DeviceInfoUtil.getEndType();
        if (!StringUtil.isNullorEmpty(endType)) {
            mParam.put("endType", endType);
        }

        if (context != null) {
            String appver = DeviceInfoUtil.getVersionName(context.getApplicationContext());
            if (!StringUtil.isNullorEmpty(appver)) {
                mParam.put("appVersion", appver);
            }

            String uuid = DeviceInfoUtil.getDeviceId(context.getApplicationContext());
            if (!StringUtil.isNullorEmpty(uuid)) {
                mParam.put("deviceId", uuid);
            }
        }
        String user = UserInfoManager.getInstance().getToken();
        if (!StringUtil.isNullorEmpty(user)) {
            mParam.put("token", user);
        }

        String ream = ReportConfigManager.getInstance().getChannel();
        if (!StringUtil.isNullorEmpty(ream)) {
            mParam.put("ch",ream);
        }

        // Same format as the seqId in MaxHttpUtils: a 14-digit timestamp followed by a six-digit
        // random number in 100000..999999.
        mParam.put("seqId", getSeqId());
    }

    private String getSeqId(){
        int rand = (int)((Math.random()*9+1)*100000);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        StringBuilder sb = new StringBuilder();
        sb.append(sdf.format(new Date()));
        sb.append(rand);
        return sb.toString();
    }

    public FormEncodingBuilderEx add(String key, String value) {
        // A null key or value is skipped silently, so chained calls never fail on missing values.
        if (key != null && value != null) {
            mParam.put(key, value);
        }
        return this;
    }


    public Map<String,Object> build(){
        // Returns the builder's own map, not a copy, so later add calls also change a map already
        // built.
        return mParam;
    }
}
