package com.cyvenor.noah.datalib.net;

/**
 * One answer of the short-video API: its code (200 or 0 is success), message and data.
 */
public class BaseNetWorkModule<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200 || code == 0;
    }
}
