/*
 * Holds the fields of one operation report and turns them into a query string. getParamMap
 * collects the non-empty fields under short keys. mapToUrlParams joins them as key=value pairs
 * separated by '&'. toParams then percent-encodes the whole string.
 */
package com.cyvenor.noah.pro_framework.service.report.bussiness.operation;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OpData implements Serializable {
    private String mod;
    private String showId;
    private String label;
    private String cont;

    private String direct;
    private String addr;

    public OpData(@NonNull String mod) {
        this.mod = mod;
    }

    public OpData(@NonNull String mod, String label, @NonNull String cont) {
        this.mod = mod;
        this.label = label;
        this.cont = cont;
    }

    public String getMod() {
        return mod;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Null or empty fields are left out. Because this is a HashMap, pairs come out in no fixed
     * order. For example, mod "home", an empty label and cont "a" give {mod=home, cont=a}.
     */
    public Map<String, String> getParamMap(){
        Map<String,String> map = new HashMap<>();
        if(!TextUtils.isEmpty(mod))map.put("mod",mod);
        if(!TextUtils.isEmpty(showId))map.put("showid",showId);
        if(!TextUtils.isEmpty(label))map.put("label",label);
        if(!TextUtils.isEmpty(cont))map.put("cont",cont);
        if(!TextUtils.isEmpty(mod))map.put("mod",mod);
        if(!TextUtils.isEmpty(direct))map.put("direct",direct);
        if(!TextUtils.isEmpty(addr))map.put("addr",addr);
        return map;
    }

    private String mapToUrlParams(Map<String, String> paramMap) {
        String urlParams = null;
        if (paramMap != null) {
            StringBuilder urlParamSb = new StringBuilder();
            Set<Map.Entry<String, String>> set = paramMap.entrySet();
            for (Map.Entry<String, String> entry : set) {
                // An empty builder marks the first pair, so no leading '&' is written. Keys and
                // values are appended unescaped.
                if (TextUtils.isEmpty(urlParamSb.toString())) {
                    urlParamSb.append(entry.getKey()).append("=").append(entry.getValue());
                } else {
                    urlParamSb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }
            urlParams = urlParamSb.toString();
        }
        return urlParams;
    }

    /**
     * 转化成url传参格式
     * @return string
     */
    public String toParams(){
        // Uri.encode also escapes '=' and '&', so the result is one encoded token. For example,
        // "mod=home&cont=a" becomes "mod%3Dhome%26cont%3Da". The map passed in is never null, so
        // the join never returns null here.
        return Uri.encode(mapToUrlParams(getParamMap()));
    }
}
