/*
 * Static facade over HttpTaskManager: the async calls take a BaseCallback, while the sync calls
 * return the Response and throw IOException. The overloads only fill in defaults, isJson false and
 * tag null, before the one full form forwards the call.
 */
package com.cyvenor.live.mglive.network;

import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.Response;

import java.io.IOException;
import java.util.Map;

public class MaxHttpTaskManager{

    /**
     * get请求
     */
    public static final void get(String url, Map<String, Object> params,Map<String, String> header, BaseCallback call, Object tag) {
        // The same BaseCallback is passed twice because it implements both the parser and the
        // callback interfaces.
        HttpTaskManager.get(url,params,header, call, call, tag);
    }


    /**
     * Post请求
     */
    public static final void post(String url, Map<String, Object> params, Map<String, String> header, BaseCallback call, boolean isJson, Object tag) {
        HttpTaskManager.post(url, params, header, call, call, isJson, tag);
    }

    public static final void post(String url, Map<String, Object> params, Map<String, String> header, BaseCallback call, Object tag) {
        // Form-encoded unless the caller picks the isJson overload.
        post(url, params, header, call, false, tag);
    }

    /**
     * 同步 get请求
     */
    public static final Response syncGet(String url, Map<String, Object> params, Map<String, String> header) throws IOException {
        // The tag defaults to null here, and syncPost's shorter overloads chain down to the isJson
        // form in the same way.
        return syncGet(url,params,header,null);
    }

    public static final Response syncGet(String url, Map<String, Object> params, Map<String, String> header, Object tag) throws IOException {
        return HttpTaskManager.syncGet(url,params, header, tag);
    }


    /**
     *同步 Post请求
     */
    public static final Response syncPost(String url, Map<String, Object> params, Map<String, String> header) throws IOException { return syncPost(url, params, header, null);}

    public static final Response syncPost(String url, Map<String, Object> params, Map<String, String> header, Object tag) throws IOException {
        return syncPost(url, params, header, false, tag);
    }

    public static final Response syncPost(String url, Map<String, Object> params, Map<String, String> header, boolean isJson, Object tag) throws IOException {
        return HttpTaskManager.syncPost(url, params, header, isJson, tag);
    }

}
