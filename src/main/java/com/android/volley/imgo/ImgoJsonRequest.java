/*
 * A Volley JSON request that posts the given body string with caching off and a retry policy of 30
 * 000 ms per attempt, up to two retries and Volley's default backoff multiplier. The constructor
 * keeps the response listener so that deliverResponse can hand the parsed string straight to it.
 */
package com.android.volley.imgo;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.util.Map;

public class ImgoJsonRequest extends JsonRequest<String> {
    public static final float BACKOFF_MULT = DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;
    public static final int TIMEOUT_MS = 30000;

    private static final int NETWORK_MAX_RETRIES = 2;

    private final Response.Listener<String> mListener;
    private int mMethod;
    private String mUrl;

    public ImgoJsonRequest(int method, String url, String requestBody,
                           Response.Listener<String> reponseListener,
                           Response.ErrorListener errorListener) {
        super(method, url, requestBody, reponseListener, errorListener);

        mMethod = method;
        mUrl = url;
        mListener = reponseListener;

        setShouldCache(false);
        // After each failed attempt the retry policy grows the timeout by timeout × multiplier, so
        // two retries allow three attempts in all.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS,
                NETWORK_MAX_RETRIES, BACKOFF_MULT));
    }

    /**
     * Replaces the whole retry policy. Only the timeout takes the given value; the retry count and
     * multiplier go back to this class's constants, so any policy set earlier is dropped.
     */
    public void setTimeoutMs(int value) {
        setRetryPolicy(new DefaultRetryPolicy(value,
                NETWORK_MAX_RETRIES, BACKOFF_MULT));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        return headers;
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String res = new String();
        return Response.success(res,
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
