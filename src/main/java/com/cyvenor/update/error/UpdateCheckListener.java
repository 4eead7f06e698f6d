package com.cyvenor.update.error;

/**
 * A screen that can run the app-update check when asked (clickEvent names what asked for it).
 */
public interface UpdateCheckListener {

    void checkUpdate(String clickEvent);
}
