/*
 * Serializable response base holding code and msg as public fields.
 */
package com.rallerel.imgo.network.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class JsonEntity implements Serializable, JsonInterface {
    public int code;   // 接口code
    public String msg; // 接口msg
}
