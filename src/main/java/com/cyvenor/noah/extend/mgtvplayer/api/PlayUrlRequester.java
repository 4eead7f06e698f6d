package com.cyvenor.noah.extend.mgtvplayer.api;

import com.cyvenor.noah.extend.mgtvplayer.model.PlayUrlRequest;

/**
 * Asks the server for the play URL of a video (from its request URL); one request at a time.
 */
public interface PlayUrlRequester {

    /** Hears the outcome of a request. */
    interface PlayUrlListener {
        void onPlayUrlSuccess(PlayUrlRequest result);

        void onPlayUrlFailure(PlayUrlRequest request, Throwable error);
    }

    void request(String vid, String requestUrl, PlayUrlListener listener);

    /** Whether no request is under way. */
    boolean isComplete();

    void cancelRequest();
}
