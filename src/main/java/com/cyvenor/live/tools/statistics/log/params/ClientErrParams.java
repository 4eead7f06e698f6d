/*
 * Builds the payload for a client error report. The event name is fixed to clienterr and the time
 * is taken when the object is constructed. Detail and properties are sent as strings made from the
 * caller's maps, not as nested maps.
 */
package com.cyvenor.live.tools.statistics.log.params;

import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>客户端错误统计上报参数</p>
 *
 * <pre>
 *  这是我们移动客户端的errors错误参数的参数封装，以后都需要用这个类来提交errors统计。
 *  protocol 1.0
 *  {
 *      "event": "clienterr",
 *      "time": 1456468699359,
 *      "detail": "{"errors_no":"1","errors_ctx1":"TestSystem","errors_ctx2":"TestObject","errors_ctx3":"TestMethod","errors_ctx4":"TestWarning"}",
 *      "properties": "{"object_type":"platform1","mgid":"uniqueId","object_id":"playId"}"
 *  }
 * </pre>
 */
public class ClientErrParams implements IParams, IProguard {

    private static final long serialVersionUID = 7994095864451773473L;

    private final String mTime;

    private final Map<String, Object> mDetail;
    private final Map<String, Object> mProperties;

    public ClientErrParams(Map<String, Object> detail, Map<String, Object> properties) {
        this.mDetail = detail;
        this.mProperties = properties;

        // The time is stamped here, not in makeParams, so every later call to makeParams reports
        // the construction moment.
        this.mTime = String.valueOf(System.currentTimeMillis());
    }


    @Override
    public HashMap<String, Object> makeParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", "clienterr");
        map.put("time", mTime);

        if (mDetail != null) {
            // A HashMap's toString gives text of the form {key=value, ...}; a null map leaves the
            // key out of the result entirely.
            map.put("detail", mDetail.toString());
        }

        if (mProperties != null) {
            map.put("properties", mProperties.toString());
        }

        return map;
    }
}
