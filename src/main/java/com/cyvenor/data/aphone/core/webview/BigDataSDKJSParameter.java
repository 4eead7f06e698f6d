package com.cyvenor.data.aphone.core.webview;

import com.cyvenor.json.JsonInterface;

/**
 * The analytics fields that a web page sends through the JS bridge for one event.
 */
public class BigDataSDKJSParameter implements JsonInterface {

    private static final long serialVersionUID = 1L;

    public String lob;
    public String suuid;
    public String did;
    public String ver;
    public String pix;
    public String termid;
    public String time;
    public String abroad;
    public String pref;
    public String uvip;
    public String uuid;
    public String ch;
    public String sessionid;
    public String bid;
    public String ref;
    public String url;
    public String dc;
    public String paid;
    public String lastp;
    public String cntp;
    public String vid;
    public String mod;
    public String cpt;
    public String plid;
    public String ct;
    public String cid;
    public String ap;
    public String def;
    public String bdid;
    public String bsid;
    public String cf;
    public String istry;
    public String pay;
    public String vts;
    public String isad;
    public String pt;
    public String idx;
    public String cpid;
    public String label;
    public String addr;
    public String direct;
    public String cont;
    public String fpid;
    public String sptime;
    public String submit;
    public String switcher;
    public String ht;
    public String flag;
    public String bftype;
    public String td;
    public String cdnip;
}
