/*
 * Plain holder of six public string fields for one custom event, implementing JsonInterface.
 */
package com.cyvenor.data.aphone.core.bean;

import com.cyvenor.json.JsonInterface;

/**
 * 自定义事件
 */
public class CustBean implements JsonInterface {

    public String ntime;
    public String event;
    public String cout;
    public String etype;
    public String lob;
    public String paid;

}
