/*
 * Static entry point for HTTP calls: it owns one OkHttpClientManager, created when the class
 * loads, and turns each get, post, syncGet or syncPost call into a Request for that client. init
 * must be called first with a ClientConfig. Until then, asynchronous calls return without sending
 * anything or invoking the callback, and synchronous calls return null. The overloads funnel into
 * one core asynchronous and one core synchronous method per verb and fill in defaults: no headers
 * or tag, a form body rather than JSON, and EmptyParser for String callbacks or TypeParser for a
 * given class.
 */
package com.cyvenor.live.tools.network;

import android.content.Context;

import com.cyvenor.live.tools.network.parser.EmptyParser;
import com.cyvenor.live.tools.network.parser.TypeParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * http请求管理器，封装统一接口
 */
public class HttpTaskManager {

    private final static IHttpClient CLIENT;

    private volatile static ClientConfig sClientConfig;

    private volatile static boolean sIsInited = false;

    static {
        CLIENT = new OkHttpClientManager();
    }

    /**
     * The flag is set only after CLIENT.init returns, so if that call throws, the manager stays
     * uninitialised and every request is skipped.
     */
    public static void init(Context context, ClientConfig config) {
        sClientConfig = config;
        CLIENT.init(context, sClientConfig);
        sIsInited = true;
    }

    /**
     * Shortcut that uses a connect timeout of 5 instead of the Builder default of 10; read and
     * write timeouts stay at 10, and no headers, parameters or hooks are set.
     */
    public static void init(Context context, String cacheDirectory,
                            long maxCacheSize) {
        ClientConfig config = new ClientConfig.Builder()
                .cachePathName(cacheDirectory).maxCacheSize(maxCacheSize)
                .connectTimeOut(5).build();

        init(context, config);
    }

    public static boolean isInited() {
        return sIsInited;
    }

    /**
     * The caller's callback is wrapped together with the parser in a ResponseCallback, and the
     * client receives that wrapper instead of the callback itself.
     */
    public final static void get(String url, Map<String, Object> params,
                                 Map<String, String> headers, Callback callback, IParser parser,
                                 Object tag) {
        if (!isInited()) {
            return;
        }

        Request request = new Request.Builder(HttpMethod.GET, url).headers(
                headers).params(params).tag(tag).build();

        CLIENT.executor(request, new ResponseCallback(callback, parser));
    }

    public final static void get(String url, Map<String, Object> params,
                                 Map<String, String> headers, Callback callback, IParser parser) {

        get(url, params, headers, callback, parser, null);
    }

    /**
     * The casts select the overload that takes headers and a tag rather than the one that takes an
     * IParser, because a bare null would fit both; the selected overload then supplies
     * EmptyParser.
     */
    public final static void get(String url, Map<String, Object> params,
                                 Callback<String> callback) {
        get(url, params, (Map) null, callback, (Object) null);

    }

    public final static void get(String url, Map<String, Object> params,
                                 Map<String, String> headers, Callback<String> callback, Object tag) {

        get(url, params, headers, callback, new EmptyParser(), tag);
    }

    public final static void get(String url, Map<String, Object> params,
                                 Callback callback, Class clz) {

        get(url, params, null, callback,
                new TypeParser(clz), null);
    }

    public final static void post(String url, Map<String, Object> params,
                                  Map<String, String> headers, Callback callback, IParser parser,
                                  boolean isParamsJson, Object tag) {
        if (!isInited()) {
            return;
        }

        Request request = new Request.Builder(HttpMethod.POST, url)
                .params(params).headers(headers).paramsJson(isParamsJson).tag(tag).build();

        CLIENT.executor(request, new ResponseCallback(callback, parser));
    }
    
    public final static void post(String url, Map<String, Object> params,
                                  Map<String, String> headers, Callback callback, IParser parser, Object tag) {
        post(url, params, headers, callback, parser, false, tag);
    }
    
    /**
     * The null goes into the tag of the only five-argument post overload, so the body is sent as
     * form data with EmptyParser.
     */
    public final static void post(String url, Map<String, Object> params,
                                  Map<String, String> headers, Callback<String> callback) {
        post(url, params, headers, callback, null);
    }

    public final static void post(String url, Map<String, Object> params,
            Map<String, String> headers, Callback<String> callback, Object tag) {

        post(url, params, headers, callback, new EmptyParser(), false, tag);
    }

    public final static void post(String url, Map<String, Object> params,
            Map<String, String> headers, Callback<String> callback,
            boolean isParamsJson, Object tag) {

        post(url, params, headers, callback, new EmptyParser(), isParamsJson, tag);
    }

    public final static void post(String url, Map<String, Object> params,
                                  Map<String, String> headers, Callback callback, Class clz, Object tag) {

        post(url, params, headers, callback,
                new TypeParser(clz), false, tag);
    }

    public final static Response syncGet(String url, Map<String, Object> params,
                                         Map<String, String> headers) throws IOException {
        return syncGet(url, params, headers, null);

    }

    /**
     * Callers must treat a null result, which means init has not run, separately from an
     * IOException.
     */
    public final static Response syncGet(String url, Map<String, Object> params,
                                         Map<String, String> headers, Object tag) throws IOException {
        if (!isInited()) {
            return null;
        }

        Request request = new Request.Builder(HttpMethod.GET, url).params(
                params).headers(headers).tag(tag).build();

        return CLIENT.syncExecutor(request);
    }

    public final static Response syncPost(String url, Map<String, Object> params,
                                          Map<String, String> headers) throws IOException {
        return syncPost(url, params, headers, null);
    }
    
    public final static Response syncPost(String url, Map<String, Object> params,
            Map<String, String> headers, Object tag) throws IOException {
        return syncPost(url, params, headers, false, tag);
    }

    public final static Response syncPost(String url, Map<String, Object> params,
                                          Map<String, String> headers,boolean isParamsJson, Object tag) throws IOException{
        if (!isInited()) { 
            return null;
        }

        Request request = new Request.Builder(HttpMethod.POST, url).params(
                params).headers(headers).paramsJson(isParamsJson).tag(tag).build();

        return CLIENT.syncExecutor(request);
    }

    /**
     * Without a config this returns a new empty map. With a config it returns the config's own
     * map, which is null when no headers were set and otherwise lets callers change the shared
     * defaults.
     */
    public final static Map<String,String> getDefaultHeader(){
        return sClientConfig == null ? new HashMap<String,String>() : sClientConfig.mDefaultHeaders;
    }

    public final static Map<String,String> getDefaultParams(){
        return sClientConfig == null? new HashMap<String,String>() : sClientConfig.mDefaultMapParams;
    }

}
