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
    public Map<String, String> getParamsMap() {
        return new HashMap<>(urlParams);
    }
}
