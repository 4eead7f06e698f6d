package com.cyvenor.net;

import com.cyvenor.json.JsonVoid;

/**
 * The app's callback ({@link ImgoHttpCallBack}, with its error reports) of a request whose answer
 * nobody reads.
 */
public class ImgoHttpCallBackNoResult extends ImgoHttpCallBack<JsonVoid> {

    @Override
    public void success(JsonVoid data) {
    }
}
