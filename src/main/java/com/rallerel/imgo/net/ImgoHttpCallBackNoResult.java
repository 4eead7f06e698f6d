package com.rallerel.imgo.net;

import com.cyvenor.json.JsonVoid;

/**
 * Callback of a request whose answer nobody reads; failures are still reported as for every
 * {@link ImgoHttpCallBack}.
 */
public class ImgoHttpCallBackNoResult extends ImgoHttpCallBack<JsonVoid> {

    @Override
    public void success(JsonVoid data) {
    }
}
