/*
 * Builds a client-error statistics record whose event name is always clienterr, with optional
 * detail and properties maps.
 */
package com.rallerel.mglive.statistics.log.params;

import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.util.HashMap;
import java.util.Map;

public class ClientErrParams implements IProguard, IParams {

    private final Map<String, Object> mDetail;
    private final Map<String, Object> mProperties;
    private final String mTime;

    public ClientErrParams(Map<String, Object> detail, Map<String, Object> properties) {
        mDetail = detail;
        mProperties = properties;
        // Fixed at construction as milliseconds since the epoch in a decimal string; LogService
        // reads this time entry as the stored row's key.
        mTime = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public HashMap<String, Object> makeParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("event", "clienterr");
        params.put("time", mTime);
        // Detail and properties keys appear only when their maps are non-null.
        if (null != mDetail) {
            params.put("detail", mDetail);
        }
        if (null != mProperties) {
            params.put("properties", mProperties);
        }
        return params;
    }
}
