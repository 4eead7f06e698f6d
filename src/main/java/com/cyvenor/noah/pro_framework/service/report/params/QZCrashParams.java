/*
 * Builds a crash report once, in the constructor: fixed eMsg and error_code, the shared public
 * parameters, an optional error_time, and error_detail holding desc and the crash log text;
 * makeParams returns that map.
 */
package com.cyvenor.noah.pro_framework.service.report.params;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/************************
 * 崩溃 参数
 ************************/
public class QZCrashParams extends ErrorParams {
    private static final long serialVersionUID = 5485473043142217346L;
    private HashMap<String, Object> mParams = new HashMap<>();

    public QZCrashParams(Context ctx, String crashLogContent, String errorTime) {
        mParams.put("eMsg", "QieZiAndroidCrash");
        mParams.put("error_code", "qz.android.001");
        mParams.putAll(getPublicParams(ctx));
        // A null or empty time leaves the key out instead of sending a blank value.
        if (!TextUtils.isEmpty(errorTime)) {
            mParams.put("error_time", errorTime);
        }
        Map<String, String> crashMap = new HashMap<String, String>();
        crashMap.put("desc", "AppCrash");
        crashMap.put("msg", crashLogContent);
        mParams.put("error_detail", crashMap);
    }

    @Override
    public HashMap<String, Object> makeParams() {
        return mParams;
    }
}
