/*
 * Callback through which the error layout's host learns that its idle countdown has finished.
 */
package com.rallerel.player.layout.callback;

public interface ErrorCallback {

    /**
     * 超时无动作的回调
     */
    void onErrorCounterFinish();
}
