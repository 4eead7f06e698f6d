package com.cyvenor.live.tools.network;

import java.util.HashMap;
import java.util.Map;

/**
 * What OkHttpClientManager hands its INetwokProccess about one request: the host, the HTTP code
 * (as text, "" when no response came), the request's method, url and headers (detail) and the
 * response's code, body size and headers (properties).
 */
public class ApiLog {

    private String host;
    private String errorCode;
    private final Map<String, Object> detail = new HashMap<>();
    private final Map<String, Object> properties = new HashMap<>();

    public static ApiLog buildLog(okhttp3.Request request, okhttp3.Response response) {
        return buildLog(request, response, null);
    }

    public static ApiLog buildLog(okhttp3.Request request, okhttp3.Response response, byte[] body) {
        ApiLog log = new ApiLog();
        if (request != null) {
            log.host = request.url().host();
            log.detail.put("method", request.method());
            log.detail.put("url", request.url().toString());
            log.detail.put("headers", request.headers().toMultimap());
        }
        log.errorCode = response == null ? "" : String.valueOf(response.code());
        if (response != null) {
            log.properties.put("code", response.code());
            log.properties.put("headers", response.headers().toMultimap());
        }
        if (body != null) {
            log.properties.put("length", body.length);
        }
        return log;
    }

    public String getHost() {
        return host;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Map<String, Object> getDetail() {
        return detail;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
