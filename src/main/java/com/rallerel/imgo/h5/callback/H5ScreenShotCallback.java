/*
 * Starts screenshot monitoring and handles a screenshot the user triggers manually.
 */
package com.rallerel.imgo.h5.callback;

public interface  H5ScreenShotCallback {

    void addMonitor();

    void onManualScreenShot();

}
