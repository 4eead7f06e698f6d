package com.cyvenor.noah.viewlib.listener;

/**
 * Asked to retry a load that failed (the retry button of a loading view).
 */
public interface RetryListener {
    void onRetry();
}
