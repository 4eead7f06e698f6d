/*
 * Static wrappers over HttpTaskManager. The asynchronous get and post take a BaseCallback and pass
 * that same object in two argument positions, since it implements both the library parser and the
 * Callback. Asynchronous calls take a tag, and the post overload without upData sends false. The
 * synchronous variants return the library Response directly and let IOException through. Their
 * overloads without a tag pass null, and those without upData pass false.
 */
package com.rallerel.mglive.network;

import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.Response;

import java.io.IOException;
import java.util.Map;

public class MaxHttpTaskManager {

    public static final void get(String url, Map<String, Object> params, Map<String, String> headers, final BaseCallback callback, Object tag) {
        // The same callback object is given twice, so AbstractBaseParser decodes the body before
        // any callback method sees it.
        HttpTaskManager.get(url, params, headers, callback, callback, tag);
    }

    public static final void post(String url, Map<String, Object> params, Map<String, String> headers, final BaseCallback callback, boolean upData, Object tag) {
        HttpTaskManager.post(url, params, headers, callback, callback, upData, tag);
    }

    public static final void post(String url, Map<String, Object> params, Map<String, String> headers, final BaseCallback callback, Object tag) {
        post(url, params, headers, callback, false, tag);
    }

    public static final Response syncGet(String url, Map<String, Object> params, Map<String, String> headers) throws IOException {
        return syncGet(url, params, headers, null);
    }

    public static final Response syncGet(String url, Map<String, Object> params, Map<String, String> headers, Object tag) throws IOException {
        return HttpTaskManager.syncGet(url, params, headers, tag);
    }

    public static final Response syncPost(String url, Map<String, Object> params, Map<String, String> headers) throws IOException {
        return syncPost(url, params, headers, null);
    }

    public static final Response syncPost(String url, Map<String, Object> params, Map<String, String> headers, Object tag) throws IOException {
        return syncPost(url, params, headers, false, tag);
    }

    public static final Response syncPost(String url, Map<String, Object> params, Map<String, String> headers, boolean upData, Object tag) throws IOException {
        return HttpTaskManager.syncPost(url, params, headers, upData, tag);
    }

}
