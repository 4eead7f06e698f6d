/*
 * Builds an SDK error report once, in the constructor: fixed eMsg and error_code, then the shared
 * public parameters, which would replace those keys if they repeated them, then error_detail
 * holding desc and the caller's message. makeParams returns that map.
 */
package com.cyvenor.noah.pro_framework.service.report.params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MGTVSDKErrorParams extends ErrorParams {
    private HashMap<String, Object> mParams = new HashMap<>();
    private static final long serialVersionUID = 5485473043142217346L;

    public MGTVSDKErrorParams(Context context, String errMsg){
        mParams.put("eMsg", "MGTVSDKError");
        mParams.put("error_code", "qz.android.007");
        mParams.putAll(getPublicParams(context));
        Map<String, String> errorDetail = new HashMap<String, String>();
        errorDetail.put("desc", "SDKError");
        errorDetail.put("msg", errMsg);
        mParams.put("error_detail", errorDetail);
    }

    @Override
    public HashMap<String, Object> makeParams() {
        return mParams;
    }
}
