package com.teltenix.net.adapter;

import android.text.TextUtils;

import com.rallerel.imgo.util.DominUrl;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The network layer of the ad SDK over OkHttp. Urls pass through DominUrl, so with the app's
 * server setting they reach the server on this machine.
 */
public class MGnetTaskAdapter implements NetRequestAdapter {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static OkHttpClient sClient;

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    @Override
    public void fireUrl(final String url, int connectTimeout, int readTimeout, String postData, final int retry,
                        final boolean keepResponse, final OpRequestListener listener) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            if (listener != null) {
                listener.onError(url, "-1", "bad url");
            }
            return;
        }
        OkHttpClient client = client().newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
        Request.Builder builder = new Request.Builder().url(DominUrl.toServer(url));
        if (!TextUtils.isEmpty(postData)) {
            builder.post(RequestBody.create(FORM, postData));
        }
        send(client, builder.build(), url, postData, retry, keepResponse, listener);
    }

    private void send(final OkHttpClient client, final Request request, final String url, final String postData,
                      final int retry, final boolean keepResponse, final OpRequestListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retry > 0) {
                    send(client, request, url, postData, retry - 1, keepResponse, listener);
                } else if (listener != null) {
                    listener.onError(url, "-1", e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = "";
                try {
                    if (keepResponse || !response.isSuccessful()) {
                        body = response.body() == null ? "" : response.body().string();
                    }
                } finally {
                    response.close();
                }
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    listener.onSucess(body);
                } else {
                    listener.onError(response.code(), response.message(), null, postData, body);
                }
            }
        });
    }
}
