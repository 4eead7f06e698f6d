package com.cyvenor.task.http;

import com.cyvenor.json.JsonVoid;

/**
 * Callback of a request whose answer nobody reads.
 */
public class HttpCallBackNoResult extends HttpCallBack<JsonVoid> {

    @Override
    public void success(JsonVoid data) {
    }
}
