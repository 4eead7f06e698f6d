/*
 * Pairs a resource type with its address. Both go to the constructor and stay public fields.
 */
package com.teltenix.model;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class WebviewResourceBean implements JsonInterface, Serializable {
    public String ctype;//资源类型
    public String addr;//资源地址

    public WebviewResourceBean(String ctype, String addr) {
        this.ctype = ctype;
        this.addr = addr;
    }
}
