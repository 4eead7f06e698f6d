package com.cyvenor.noah.viewlib.callback;

/**
 * Asked to retry a load that failed (the retry button of a loading view).
 */
public interface RetryCallback {
    void onRetry();
}
