/*
 * Page-reported timestamp in milliseconds, kept as a string rather than a number.
 */
package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

public final class JsParameterLoadTime implements JsonInterface {

    /** 毫秒级时间戳. */
    public String nowTimeStamp;
}
