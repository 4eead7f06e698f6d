/*
 * Base of the response beans, holding their shared msg and result strings.
 */
package com.talvibex.reconfiguration.activity.details.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class JsonEntity implements JsonInterface , Serializable {

    public String msg;
    public String result;
}
