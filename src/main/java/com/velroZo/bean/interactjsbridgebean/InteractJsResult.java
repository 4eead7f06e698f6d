/*
 * A result record: an int status, a data string and an untyped extra object.
 */
package com.velroZo.bean.interactjsbridgebean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 同jsBridge 内result 统一格式
 */
public class InteractJsResult implements JsonInterface, Serializable {

    /**
     * status：0成功，（1失败，2不支持，3登陆中，4登录取消，5付费中，6付费取消）
     */
    public int status;
    public String data;
    /**
     * Declared as Object, so its content depends on whoever fills it.
     */
    public Object extra;
}
