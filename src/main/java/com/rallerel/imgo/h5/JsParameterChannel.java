/*
 * Holds the fields for a channel jump, with pre starting at 0 and both ids starting null.
 */
package com.rallerel.imgo.h5;

/**
 * js跳转至频道的参数
 */
public final class JsParameterChannel implements JsJsonParameter {
    public int pre = 0;
    public String channelId;
    public String libId;
}
