package com.cyvenor.live.tools.network;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.Map;

/**
 * 客户端的网络请求过程回调接口
 */
//proguard
public interface INetwokProccess extends IProguard {

    /**
     * HTTP请求前处理，可进行如URL更换使用HttpDns
     *
     * @param url
     * @param headers
     */
    void preLoad(String url, Map<String, String> headers);

    /**
     * 请求前通用处理，不建议进行HTTP参数修改
     *
     * @param url
     * @param headers
     */
    void beforeConnect(String url, Map<String, String> headers);

    /**
     * 请求后数据处理
     *
     * @param url         请求的URL地址
     * @param result      请求返回结构信息
     * @param requestParams 发起请求参数信息
     * @param response    请求返回的数据
     * @param headers     请求使用的头部信息
     */
    void afterConnect(String url, RespResult result, String requestParams, String response,
                      Map<String, Object> headers, Map<String, Object> extras);

    /**
     * 请求网络连接失败
     *
     * @param url     请求的URL地址
     * @param e       异常详细信息
     * @param headers 发去请求前设置的头部信息
     */
    void connectFail(String url, MaxException e,String requestBody,Map<String, Object> headers,Map<String, Object> extras);

    /**
     * 请求业务逻辑，业务数据结构部分的失败处理
     *
     * @param url         请求的URL地址
     * @param e           异常信息
     * @param response    请求返回的数据
     * @param headers     请求使用的头部信息
     */
    void businessFail(String url, MaxException e, String response, Map<String, Object> headers,Map<String, Object> extras);
}
