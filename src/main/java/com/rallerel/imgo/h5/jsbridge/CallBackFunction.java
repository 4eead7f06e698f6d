package com.rallerel.imgo.h5.jsbridge;

/**
 * The answer to a call over the JS bridge, in either direction.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
