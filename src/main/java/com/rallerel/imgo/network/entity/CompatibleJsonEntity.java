/*
 * Serializable response base holding err_code and err_msg as public fields.
 */
package com.rallerel.imgo.network.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class CompatibleJsonEntity implements Serializable, JsonInterface {
    public int err_code;
    public String err_msg;
}
