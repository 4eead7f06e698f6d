/*
 * Base JSON reply with a numeric code and message, inherited by PlayerAuthRouterEntity.
 */
package com.talvibex.reconfiguration.activity.details.video;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class JsonEntity implements JsonInterface, Serializable {
    public int code;
    public String msg;
}
