package com.cyvenor.offline;

/**
 * Hears the express-download trial countdown (DownloaderManager.addTryExpressListener).
 */
public interface OfflineTask {

    /** Seconds of the trial left. */
    void onTick(int second);

    /** The trial is over. */
    void onFinish();
}
