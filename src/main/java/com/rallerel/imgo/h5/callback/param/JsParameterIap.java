/*
 * Purchase request parsed from the page and passed to the H5PayCallback methods. Every field is a
 * string except the int p.
 */
package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

public final class JsParameterIap implements JsonInterface {

    /**
     * Starts as "0" and is the only field with a default; the others stay null or 0 until set.
     */
    public String jumpType = "0";
    public String  pp;
    public String clocation;
    public String t;
    public String videoId;
    public String pagename;
    public String actid;
    
    public String o;
    public String r;
    public int p;
    public String c;
    //接口返回的支付url，用于打开支付页面
    public String payUrl;
    public String expver;
    /** SDK 支付时所用到的信息. */

    public String sdkData;
    
    public String iapType;
    //订购成功后的跳转页面url
    public String completed_url;
}
