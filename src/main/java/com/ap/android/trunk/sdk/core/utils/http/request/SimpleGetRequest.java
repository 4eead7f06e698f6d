/*
 * A GET request with no body that reads the whole response body as one UTF-8 string. Its -1
 * timeout makes getTimeout fall back to the 4000 ms default.
 */
package com.ap.android.trunk.sdk.core.utils.http.request;

import android.support.annotation.Keep;

import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.http.HttpCallback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Description:
 * <通用网络请求，将返回内容按utf-8解析为字符串；仅适用简单返回数据的get请求>
 */
@Keep
public class SimpleGetRequest extends APRequest<String, Void> {

    private static final String TAG = "SimpleGetRequest";

    public SimpleGetRequest(String url, HttpCallback<String> listener) {
        super(url, null, Method.GET, false, -1, listener);
    }

    @Override
    public ParsedResponse<String> parseResponse(Response response) {
        try {
            String result = new String(response.body().bytes(), "utf-8");
            return ParsedResponse.create(result, null);
        } catch (IOException e) {
            LogUtils.w(TAG, "error occured while trying to parse response ", e);
            return ParsedResponse.create(null, e);
        }
    }
}
