/*
 * Single-method listener that receives one String tag on each call.
 */
package com.talvibex.utils;

/**
 * 功能：js调用java接口
 * 
 */
public interface GHWebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);

}
