package com.cyvenor.task.http.retry;

/**
 * Decides whether a failed request is tried again.
 */
public interface RetryPolicy {

    /** attempt counts from 1 for the first retry. */
    boolean shouldRetry(int attempt, Exception error);
}
