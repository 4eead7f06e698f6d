package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

/**
 * 预约结果码
 *
 */
public class JsParameterCalenderResult implements JsonInterface {

    /** 设置返回的结果码 */
    public int resultCode;
}
