package com.rallerel.imgo.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A statistics report: the parameters go into the query string for GET and into the form body
 * otherwise; the answer is read as a string.
 */
public class ImgoStatisticRequest extends ImgoStringRequest {
    private final Map<String, String> mParams;

    public ImgoStatisticRequest(int method, String url, Map<String, String> params,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mParams = params;
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (getMethod() != Method.GET || mParams == null || mParams.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                builder.append(separator).append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }
}
