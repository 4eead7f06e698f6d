package com.teltenix.net.adapter;

/**
 * The ad SDK's network layer: fetches ads and fires tracking urls.
 */
public interface NetRequestAdapter {

    /**
     * Requests url (GET, or POST with postData when it is not empty) and tells listener the
     * answer on a worker thread.
     *
     * @param connectTimeout milliseconds to connect
     * @param readTimeout    milliseconds to read
     * @param postData       the body of a POST, empty for a GET
     * @param retry          how many times a failed request is sent again
     * @param keepResponse   whether the body is read and handed on (tracking urls drop it)
     */
    void fireUrl(String url, int connectTimeout, int readTimeout, String postData, int retry,
                 boolean keepResponse, OpRequestListener listener);
}
