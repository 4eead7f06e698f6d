package com.cyvenor.offline.dialog;

/**
 * Hears the buttons of a FreeDownloadDialog that only warns of the mobile network.
 */
public interface OnFreeDownloadDialogListener {

    void onCancelClick();

    /** Download over WiFi only. */
    void onWiFiOnlyClick();

    /** Open the network settings. */
    void onGoSettingClick();
}
