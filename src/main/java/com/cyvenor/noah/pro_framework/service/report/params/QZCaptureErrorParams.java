/*
 * Builds a capture-failure report once, in the constructor: fixed eMsg and error_code, the shared
 * public parameters added after them, and error_detail with a fixed desc; makeParams returns that
 * map.
 */
package com.cyvenor.noah.pro_framework.service.report.params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QZCaptureErrorParams extends ErrorParams {
    private HashMap<String, Object> mParams = new HashMap<>();
    private static final long serialVersionUID = 5485473043142217346L;

    public QZCaptureErrorParams(Context context, String errCode, String errMsg){
        mParams.put("eMsg", "QieZiAndroidError");
        mParams.put("error_code", "qz.android.006");
        mParams.putAll(getPublicParams(context));
        Map<String, String> errorDetail = new HashMap<String, String>();
        errorDetail.put("desc", "CaptureError");

        // For example, errCode 12 and errMsg timeout give error code : 12 error msg : timeout.
        errorDetail.put("msg", "error code : " + errCode + " error msg : " + errMsg);
        mParams.put("error_detail", errorDetail);
    }

    @Override
    public HashMap<String, Object> makeParams() {
        return mParams;
    }
}
