/*
 * A share outcome: the method name, a result code and a name/value pair held in the nested
 * ShareInformation class.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class ShareResult implements JsonInterface, Serializable {


    public String methodName;

    public int code;
    public ShareInformation data;

    public static final class ShareInformation implements JsonInterface, Serializable {
        public String name;
        public String value;
    }
}
