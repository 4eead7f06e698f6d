/*
 * Lists the states of a download, each with a fixed int code from 0 to 5, and converts between a
 * state and its code in both directions.
 */
package com.cyvenor.update.download;

public enum DownloadState {
    IDLE(0), DOWNLOADING(1), WAITTING(2), PAUSE(3), ERROR(4), FINISH(5);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    /**
     * Any code outside 0 to 5 gives null; for example, valueOf(7) returns null.
     */
    public static DownloadState valueOf(int value) {
        switch (value) {
            case 0:
                return DownloadState.IDLE;
            case 1:
                return DownloadState.DOWNLOADING;
            case 2:
                return DownloadState.WAITTING;
            case 3:
                return DownloadState.PAUSE;
            case 4:
                return DownloadState.ERROR;
            case 5:
                return DownloadState.FINISH;
        }
        return null;
    }

    /**
     * Returns the code given at declaration, e.g. PAUSE gives 3.
     */
    public static int toInt(DownloadState state) {
        return state.value;
    }
}
