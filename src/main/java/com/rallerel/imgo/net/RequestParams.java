package com.rallerel.imgo.net;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's request parameters: async-http's parameters (the same "k=v&k=v" text and the same
 * clients take them).
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

    public RequestParams() {
        super();
    }

    public RequestParams(Map<String, String> source) {
        super(source);
    }

    public RequestParams(String key, String value) {
        super(key, value);
    }

    public RequestParams(Object... keysAndValues) {
        super(keysAndValues);
    }

    /** The text parameters (files and streams left out). */
    public HashMap<String, String> getParamsMap() {
        return new HashMap<>(urlParams);
    }

    /** "k=v&k=v" with the values as they are (not URL-encoded). */
    public String toNoFormatString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
