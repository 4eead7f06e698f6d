/*
 * Request kinds; getName's string is compared with OkHttp's method text in
 * OKHttpNetwokInterceptor.
 */
package com.cyvenor.live.tools.network;

/**
 * http请求类型
 */
public enum HttpMethod {

    POST("POST"), GET("GET"), UPLOAD("UPLOAD");

    private String mName;

    HttpMethod(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }
}
