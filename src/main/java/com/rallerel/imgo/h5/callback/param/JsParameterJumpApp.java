/*
 * Holds a jump link and a download link for another app.
 */
package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

/**
 * 第三方下载链接
 *
 */
public final class JsParameterJumpApp implements JsonInterface {

    /** 链接. */
    public String jumpurl;

    public String downloadurl;
}
