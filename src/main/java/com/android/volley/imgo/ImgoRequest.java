/*
 * A Volley request that carries a params map for GET or POST, adds a stored session cookie to its
 * headers, and wraps the status, decoded body and first Set-Cookie pair into an ImgoResponse. For
 * GET, getUrl percent-encodes Chinese characters and appends the params as a query. It then drains
 * the map and stores the result in mUrl, so later calls return the same URL. After setRedirectUrl
 * it returns the redirect target instead. Caching is off and retries default to 30 s and two
 * retries, which setTimeoutMs can change through sentinel values. The timing fields record when
 * the request was built and how long it took until its response was parsed.
 */
package com.android.volley.imgo;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.rallerel.imgo.network.common.DNSContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Imgo 请求支持GET/POST。
 */
public class ImgoRequest extends Request<ImgoResponse> {

    public static final float BACKOFF_MULT = DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;
    /**
     * These are sentinels for setTimeoutMs: -1 in any argument picks the class default, and -2 as
     * the retry count means no retries.
     */
    public static final int DEFAULT_TIME = -1;
    public static final int DEFAULT_RETRY_TIMES = -1;
    public static final int NONE_RETRY_TIMES = -2;
    public static final float DEFAULT_BACKOFF_MULTIPLIER = -1;
    public static final int TIMEOUT_MS = 30000;

    // Max retry times.
    private static final int NETWORK_MAX_RETRIES = 2;
    /**
     * This is the retry count that NONE_RETRY_TIMES maps to.
     */
    private static final int NETWORK_NONE_RETRIES = 0;

    // Listener interface for the response callback.
    private final Response.Listener<ImgoResponse> mListener;

    /** Request getParams */
    private Map<String, String> mParams;

    /**
     * This cookie pair goes first in the Cookie header and is set by the caller, for example from
     * the sessionId of an earlier ImgoResponse.
     */
    private String mSessionId;

    // The redirect target and the URL with its query: the served Volley's Request keeps them private.
    private boolean isRedirected;
    private String mRedirectUrl;
    private String mUrl;

    // How the host was resolved (no DNS of its own here: the system's), when the request was made
    // and how long its answer took, in milliseconds.
    private final DNSContext mDnsContext = new DNSContext();
    private final long mRealTime = System.currentTimeMillis();
    /**
     * Milliseconds from construction to parseNetworkResponse; it stays 0 until a response has been
     * parsed.
     */
    private long mUseTime;

    /**
     * Creates a new request with the given method.
     *
     * @param method the request {@link Method} to use
     * @param url    URL to fetch the string at
     */
    public ImgoRequest(int method,
                       String url,
                       Map<String, String> params,
                       Response.Listener<ImgoResponse> reponseListener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        mParams = params;
        mListener = reponseListener;

        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS,
                NETWORK_MAX_RETRIES, BACKOFF_MULT));
    }

    @Override
    public String getUrl() {
        String url;
        // After a redirect the target URL is returned as given, with no Chinese encoding and no
        // params appended.
        if (isRedirected) {
            url = getRedirectUrl();
        } else {
            // mUrl stays null until the first GET call stores the URL it built, so that first call
            // starts from the constructor's URL.
            url = mUrl != null ? mUrl : super.getUrl();

            if (getMethod() == Method.GET) {
                String tmpUrl = encode(url);
                url = tmpUrl;
                final StringBuilder encodedParams = new StringBuilder(tmpUrl);
                // The map must be non-null for GET. Each entry is removed once appended, so the
                // map drains and a later call, starting from the stored mUrl, appends nothing and
                // the query is never doubled. Example: {a=1, b=x y} gives url?a=1&b=x+y. Keys are
                // not encoded, and their order is the map's iteration order.
                Iterator<Map.Entry<String, String>> iterator = mParams.entrySet().iterator();
                try {
                    String value;
                    int index = 1;
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        value = entry.getValue();
                        // A null or empty value yields "key=" with nothing after it.
                        if(TextUtils.isEmpty(value)){
                            value = "";
                        }
                        if (index == 1) {
                            encodedParams.append("?" + entry.getKey() + "=");
                            encodedParams.append(URLEncoder.encode(value, "UTF-8"));
                        } else {
                            encodedParams.append("&" + entry.getKey() + "=");
                            encodedParams.append(URLEncoder.encode(value, "UTF-8"));
                        }
                        iterator.remove();
                        index++;
                    }
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                }
                url = encodedParams.toString();
                // The URL is stored so that the next call returns the same string.
                setUrl(url);
            }
        }
        return url;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // For GET this map is empty once getUrl has run; for POST, Volley builds the form body
        // from it.
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // The base implementation returns an immutable empty map, so any empty map is swapped for
        // a HashMap before put. A non-empty map is changed in place.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }

        // The session pair goes first, then any existing Cookie value: session "sid=1" and Cookie
        // "a=2" give "sid=1; a=2".
        if (mSessionId != null && mSessionId.length() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(mSessionId);
            if(headers.containsKey("Cookie")){
                builder.append("; ");
                builder.append(headers.get("Cookie"));
            }
            headers.put("Cookie", builder.toString());
        }
        return headers;
    }

    @Override
    protected void deliverResponse(ImgoResponse response) {
        mListener.onResponse(response);
    }

    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    public Response<ImgoResponse> parseNetworkResponse(NetworkResponse response) {
        // Timing is measured from construction, not from sending, so queue time is included.
        mUseTime = System.currentTimeMillis() - mRealTime;
        ImgoResponse res = new ImgoResponse();
        res.statusCode = response.statusCode;
        try {
            // Only the text before the first ';' is kept: "JSESSIONID=abc; Path=/" yields
            // "JSESSIONID=abc".
            String cookieStr = response.headers.get("Set-Cookie");
            if (cookieStr != null && cookieStr.length() > 0) {
                String[] cookies = cookieStr.split(";");
                res.sessionId = cookies[0];
            }

            // The charset comes from the Content-Type header. An unknown charset falls back to the
            // platform default below, and sessionId stays set because it was read first.
            res.response = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            res.response = new String(response.data);
        }
        return Response.success(res,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * encode Chinese
     *
     * @param url
     */
    private String encode(String url) {
        String tmpUrl = url;
        // The pattern matches one character at a time in the common CJK block. Each match's
        // replaceAll swaps every occurrence in the whole string for its UTF-8 percent-encoding,
        // three %XX groups per character. A repeated character therefore changes nothing on later
        // matches.
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = pattern.matcher(url);
        while (matcher.find()) {
            String tmp = matcher.group();
            try {
                tmpUrl = tmpUrl.replaceAll(tmp, URLEncoder.encode(tmp, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
        }
        return tmpUrl;
    }

    public void setDefaultRetryPolicy(final DefaultRetryPolicy policy) {
        this.setRetryPolicy(policy);
    }

    /**
     * Example: setTimeoutMs(-1, -2, -1) gives 30 000 ms, no retries and the default multiplier.
     * Other values pass through unchanged. The float sentinel is compared exactly, so only -1
     * itself selects the default.
     */
    public void setTimeoutMs(int timeoutMs, int maxNumRetries, float backoffMultiplier) {
        if (timeoutMs == DEFAULT_TIME) {
            timeoutMs = TIMEOUT_MS;
        }
        if (maxNumRetries == DEFAULT_RETRY_TIMES) {
            maxNumRetries = NETWORK_MAX_RETRIES;
        }
        if (maxNumRetries == NONE_RETRY_TIMES) {
            maxNumRetries = NETWORK_NONE_RETRIES;
        }
        if (backoffMultiplier == DEFAULT_BACKOFF_MULTIPLIER) {
            backoffMultiplier = BACKOFF_MULT;
        }
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs,
                maxNumRetries, backoffMultiplier));
    }

    public DNSContext getDnsContext() {
        return mDnsContext;
    }

    public long getRealTime() {
        return mRealTime;
    }

    public long getUseTime() {
        return mUseTime;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    @Override
    public void setRedirectUrl(String redirectUrl) {
        // The URL is passed to the base class too; the flag then makes getUrl return this URL from
        // now on.
        super.setRedirectUrl(redirectUrl);
        mRedirectUrl = redirectUrl;
        isRedirected = true;
    }

    private String getRedirectUrl() {
        return mRedirectUrl;
    }

    private void setUrl(String url) {
        mUrl = url;
    }
}
