package com.cyvenor.noah.network.noahapi;

import android.support.annotation.Nullable;

import com.cyvenor.task.HttpRequest;

/**
 * The short-video API under the name the discover pages use; {@link RequestHandle} cancels a request
 * that was started.
 */
public class NoahApi extends NoahApiManager {

    /** A started request: cancel drops its answer. */
    public static class RequestHandle {
        private final HttpRequest request;

        RequestHandle(@Nullable HttpRequest request) {
            this.request = request;
        }

        public void cancel() {
            if (request != null) {
                request.cancel();
            }
        }

        public boolean isCancelled() {
            return request == null || request.isCancelled();
        }
    }
}
