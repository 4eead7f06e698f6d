package com.renvivel.brower.jsbridge;

/**
 * Answers a page's call: the data goes back to the page's JavaScript.
 */
public interface JsCallback {

    void onCallBack(String data);
}
