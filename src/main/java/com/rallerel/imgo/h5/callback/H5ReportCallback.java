/*
 * Reports a failed product display with its name and headers, and reports page load time.
 */
package com.rallerel.imgo.h5.callback;

public interface H5ReportCallback {

    void payProductShowFail(String name, String headers);

    void reportH5LoadTime();

}
