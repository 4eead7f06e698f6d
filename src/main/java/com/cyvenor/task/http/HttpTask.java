package com.cyvenor.task.http;

/**
 * A request as the {@link HttpConnector.CallBack} sees it: its url.
 */
public class HttpTask {

    private final String mUrl;

    public HttpTask(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
