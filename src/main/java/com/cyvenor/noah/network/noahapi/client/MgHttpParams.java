/*
 * Builds request parameters preloaded with common values. Entries from
 * CommonParamHelper.getCommonParams are added as GET parameters, and default headers are added as
 * HEADER entries.
 */
package com.cyvenor.noah.network.noahapi.client;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.noah.compc_play.helper.params.CommonParamHelper;
import com.cyvenor.task.http.HttpParams;

import java.util.Map;

public class MgHttpParams extends HttpParams {

    public MgHttpParams(final Context context) {
        Map<String, String> commonParams = CommonParamHelper.getCommonParams(context);
        if (commonParams != null) {
            for (String key : commonParams.keySet()) {
                String value = commonParams.get(key);
                // Empty values are dropped, except the oaid key, which is kept even when its value
                // is empty or null.
                if (!TextUtils.isEmpty(value) || TextUtils.equals(key, "oaid")) {
                    put(key, value, Type.GET);
                }
            }
        }
        // Headers have no such exception: any empty header value is skipped.
        Map<String, String> headerParams = CommonParamHelper.getDefaultHeader();
        if (headerParams != null) {
            for (String key : headerParams.keySet()) {
                String value = headerParams.get(key);
                if (!TextUtils.isEmpty(value)) {
                    put(key, value, Type.HEADER);
                }
            }
        }
    }
}
