/*
 * Callback contract: a result with a code and message, plus a separate finish signal.
 */
package com.rallerel.imgo.activity;

public interface ResultCallback {
    public void onResult(int code, String message);
    public void onFinish();
}
