package com.rallerel.imgo.h5.jsbridge;

/**
 * A native method that web pages call over the JS bridge; it answers through the function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
