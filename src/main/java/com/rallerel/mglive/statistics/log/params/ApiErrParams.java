/*
 * Builds an API-error statistics record from an event name, optional detail and properties maps,
 * and a millisecond timestamp.
 */
package com.rallerel.mglive.statistics.log.params;

import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.util.HashMap;
import java.util.Map;

public class ApiErrParams implements IProguard, IParams {

    private final String mEvent;
    private final Map<String, Object> mDetail;
    private final Map<String, Object> mProperties;
    private final String mTime;

    public ApiErrParams(String event, Map<String, Object> detail, Map<String, Object> properties) {
        mEvent = event;
        mDetail = detail;
        mProperties = properties;
        // Taken once at construction, so repeated makeParams calls report the same time, which
        // LogService also uses as the stored row's key.
        mTime = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public HashMap<String, Object> makeParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("event", mEvent);
        params.put("time", mTime);
        // Null maps are left out entirely rather than stored as null values.
        if (null != mDetail) {
            params.put("detail", mDetail);
        }
        if (null != mProperties) {
            params.put("properties", mProperties);
        }
        return params;
    }
}
