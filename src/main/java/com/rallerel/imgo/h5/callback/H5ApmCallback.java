/*
 * Reports how a web page load ended: the elapsed milliseconds on success, or an arbitrary tag
 * object on failure.
 */
package com.rallerel.imgo.h5.callback;

public interface H5ApmCallback {

    void onWebLoadSuccess( long timeMs);

    void onWebLoadFail(Object tag);

}
