/*
 * Lists the download and install steps that can be tracked, from start, pause or cancel to
 * completion.
 */
package com.teltenix.reporter;

public enum ConvertionType {
    CONVERTION_TYPE_USER_CANCEL_DOWNLOAD,
    CONVERTION_TYPE_USER_PAUSE_DOWNLOAD,
    CONVERTION_TYPE_DOWNLOAD_START,
    CONVERTION_TYPE_DOWNLOAD_COMPLETE,
    CONVERTION_TYPE_INSTALL_COMPLETE,
    CONVERTION_TYPE_START_INSTALL,

}
