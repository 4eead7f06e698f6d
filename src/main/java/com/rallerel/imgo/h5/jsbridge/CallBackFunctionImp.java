package com.rallerel.imgo.h5.jsbridge;

/**
 * The answer of a call whose result is not needed.
 */
public class CallBackFunctionImp implements CallBackFunction {
    @Override
    public void onCallBack(String data) {
    }
}
