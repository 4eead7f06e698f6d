package com.rallerel.imgo.h5;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.rallerel.imgo.h5.jsbridge.CallBackFunction;

/**
 * Answers a page's bridge call once it is done. The answer goes to the page packed as
 * {"data": ...} (the data as JSON when it is JSON, else as text), or unpacked as given.
 */
public class CallBackFunctionWrapper {

    private final CallBackFunction function;

    public CallBackFunctionWrapper(CallBackFunction function) {
        this.function = function;
    }

    public void callback(String params) {
        JsonElement data;
        try {
            data = params == null ? null : new JsonParser().parse(params);
        } catch (RuntimeException e) {
            data = new JsonPrimitive(params);
        }
        JsonObject packed = new JsonObject();
        packed.add("data", data);
        callbackNoPacking(packed.toString());
    }

    public void callback(JsonObject params) {
        JsonObject packed = new JsonObject();
        packed.add("data", params);
        callbackNoPacking(packed.toString());
    }

    public void callbackNoPacking(String params) {
        if (function != null) {
            function.onCallBack(params);
        }
    }
}
