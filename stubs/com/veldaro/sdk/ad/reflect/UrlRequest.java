package com.veldaro.sdk.ad.reflect;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.veldaro.sdk.core.utils.ResponseCallback;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the veldaro ad SDK's GET of a link (the SDK is not bundled): a Volley request whose
 * answer, as text, or failure goes to the SDK's callback.
 */
public class UrlRequest extends Request<String> {

    private final ResponseCallback callback;

    public UrlRequest(String url, final ResponseCallback callback) {
        super(Method.GET, url, null);
        this.callback = callback;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
    }

    @Override
    protected void deliverResponse(String response) {
        if (callback != null) {
            callback.onSuccess(response);
            callback.onComplete();
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (callback != null) {
            callback.fail(String.valueOf(error));
        }
    }
}
