/*
 * Shared base for barrage responses, carrying an error code and an error message.
 */
package com.rallerel.common.widget.barrage.entity;

import com.cyvenor.json.JsonInterface;

public class BarJsonEntity implements JsonInterface {
    public int err_code;
    public String err_msg;

}
