/*
 * Builds connection failure report parameters in the constructor: caller entries first, then eMsg,
 * error_code and the shared public fields, then a nested error_detail map.
 */
package com.cyvenor.noah.pro_framework.service.report.params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 切子连接错误上报
 */
public class QZConnectErrorParams extends ErrorParams {
    private static final long serialVersionUID = 5485473043142217346L;
    private HashMap<String, Object> mParams = new HashMap<>();

    /**
     * 切子请求服务器失败上报
     */
    public QZConnectErrorParams(Context context, Map<String, Object> inParams, String desc) {
        if (inParams != null && inParams.isEmpty() == false) {
            mParams.putAll(inParams);
        }
        // These fixed keys overwrite any caller entries of the same name.
        mParams.put("eMsg", "QieZiAndroidError");
        mParams.put("error_code", "qz.android.003");
        mParams.putAll(getPublicParams(context));

        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("desc", "ConnectError");
        // desc is stored as given, including null or empty.
        errorMap.put("msg", desc);
        mParams.put("error_detail", errorMap);
    }

    @Override
    public HashMap<String, Object> makeParams() {
        return mParams;
    }
}
