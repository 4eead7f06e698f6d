package com.rallerel.imgo.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A Volley string request that is never cached, with the app's timeout and retry count.
 */
public class ImgoStringRequest extends StringRequest {
    public static final float BACKOFF_MULT = DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;
    public static final int TIMEOUT_MS = 30000;
    private static final int NETWORK_MAX_RETRIES = 2;

    public ImgoStringRequest(int method, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setShouldCache(false);
        setTimeoutMs(TIMEOUT_MS);
    }

    /** Changes only the timeout; the retry count stays. */
    public void setTimeoutMs(int timeoutMs) {
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, NETWORK_MAX_RETRIES, BACKOFF_MULT));
    }
}
