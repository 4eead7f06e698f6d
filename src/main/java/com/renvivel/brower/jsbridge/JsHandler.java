package com.renvivel.brower.jsbridge;

/**
 * Handles one named call of a page's JavaScript; callback answers it.
 */
public interface JsHandler {

    void handle(String data, JsCallback callback);
}
