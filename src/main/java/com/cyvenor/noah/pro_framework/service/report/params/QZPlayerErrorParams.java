/*
 * Builds player failure report parameters in the constructor from fixed keys, the shared public
 * fields and a nested error_detail map. It takes no caller map.
 */
package com.cyvenor.noah.pro_framework.service.report.params;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 切子播放失败上报
 */
public class QZPlayerErrorParams extends ErrorParams {

    private static final long serialVersionUID = -5544965535572248782L;
    private HashMap<String, Object> mParams = new HashMap<>();
    public QZPlayerErrorParams(Context context, String desc) {
        mParams.put("eMsg", "QieZiAndroidError");
        mParams.put("error_code", "qz.android.005");
        mParams.putAll(getPublicParams(context));
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("desc", "PlayerError");
        errorMap.put("msg", desc);
        // error_detail holds a map, not a string, so the report's serializer must handle nested
        // values.
        mParams.put("error_detail", errorMap);
    }
    @Override
    public HashMap<String, Object> makeParams() {
        return mParams;
    }
}
