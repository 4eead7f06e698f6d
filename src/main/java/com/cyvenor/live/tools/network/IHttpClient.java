/*
 * Transport contract: initialise with a ClientConfig, then run each Request either asynchronously
 * through a ResponseCallback or synchronously.
 */
package com.cyvenor.live.tools.network;

import android.content.Context;

import java.io.IOException;

/**
 * 网络请求客户端基本接口
 */
public interface IHttpClient {

    public void init(Context context, ClientConfig config);

    public void executor(Request request, ResponseCallback callback);

    public Response syncExecutor(Request request) throws IOException;

}
