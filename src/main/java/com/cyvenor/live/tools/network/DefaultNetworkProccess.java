/*
 * Empty implementation of INetwokProccess: each of the five request-lifecycle hooks has an empty
 * body, so installing it through setNetwokProccess changes nothing. A subclass can override only
 * the hooks it needs.
 */
package com.cyvenor.live.tools.network;

import java.util.Map;

/**
 * 网络处理接口默认实现
 */
public class DefaultNetworkProccess implements INetwokProccess {

    @Override
    public void preLoad(String url, Map<String, String> headers) {
        // 请求前批量替换URL
    }

    @Override
    public void beforeConnect(String url, Map<String, String> headers) {
        // 请求前通用处理，不建议进行HTTP参数修改
    }

    @Override
    public void afterConnect(String url, RespResult result,String requestParams, String response, Map<String, Object> params,
                             Map<String, Object> extras) {
        // 请求后数据处理
    }

    @Override
    public void connectFail(String url, MaxException e,String requestParams, Map<String, Object> params, Map<String, Object> extras) {
        // 请求失败处理
    }

    @Override
    public void businessFail(String url, MaxException e,String response, Map<String, Object> params, Map<String, Object> extras) {
        // 请求提供的业务逻辑失败
    }

}
