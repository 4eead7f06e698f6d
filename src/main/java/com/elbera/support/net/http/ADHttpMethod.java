/*
 * Lists HTTP methods, each carrying a verb string; DOWNLOAD reuses "GET".
 */
package com.elbera.support.net.http;

/**
 * http method
 */
public enum ADHttpMethod {
    GET("GET"),POST("POST"),DELETE("DELETE"),PUT("PUT"),DOWNLOAD("GET");

    private String value;

    private ADHttpMethod(String value) {
        this.value = value;
    }

    public boolean isDownload() {
        return this == DOWNLOAD;
    }

    public boolean isGet() {
        // DOWNLOAD holds the same "GET" literal, so this is true for it as well.
        return this.value == GET.value;
    }

    public String value() {
        return this.value;
    }
}
