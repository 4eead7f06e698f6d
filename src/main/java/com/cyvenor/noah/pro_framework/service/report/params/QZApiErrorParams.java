/*
 * Builds API error report parameters in the constructor, in this order: caller entries, eMsg, the
 * shared public fields, the device id, then a nested error_detail map.
 */
package com.cyvenor.noah.pro_framework.service.report.params;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 切子API错误上报
 */
public class QZApiErrorParams extends ErrorParams {

    private static final long serialVersionUID = 4142766712522005599L;
    private HashMap<String, Object> mParams = new HashMap<>();

    /**
     * 切子请求Api错误上报
     */
    public QZApiErrorParams(Context context, Map<String, Object> inParams,String desc) {
        if (inParams != null && inParams.isEmpty() == false) {
            mParams.putAll(inParams);
        }
        // Fixed keys are put after the caller's entries, so they overwrite any caller values with
        // the same name.
        mParams.put("eMsg", "QieZiAndroidApiError");
        mParams.putAll(getPublicParams(context));

        String did = AppBaseInfoUtil.getDeviceId();
        mParams.put("did", did);

        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("desc", "ApiError");
        // A null or empty desc is replaced with "bad request" before it is stored as msg.
        if (TextUtils.isEmpty(desc)) desc = "bad request";
        errorMap.put("msg", desc);
        mParams.put("error_detail", errorMap);
    }

    @Override
    public HashMap<String, Object> makeParams() {
        return mParams;
    }
}
