package com.cyvenor.offline.dialog;

/**
 * Hears the buttons of a FreeDownloadDialog that offers the free-data order.
 */
public interface FreeDialogListener {

    /** The free-data order's tips (its promotion) were tapped. */
    void onTipsPayFreeClick();

    /** Download over WiFi only. */
    void onWiFiOnlyClick();

    /** Open the network settings. */
    void onGoSettingClick();
}
