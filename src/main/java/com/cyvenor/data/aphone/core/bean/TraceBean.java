/*
 * JSON response wrapper for a trace request, holding a status, a message and a TraceTaskBean
 * payload. toString renders it back to JSON with JsonUtil.
 */
package com.cyvenor.data.aphone.core.bean;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;

public class TraceBean implements JsonInterface{
    public int status;//接口返回状态， 非0表示错误
    public String msg;//错误信息
    public TraceTaskBean data;


    @Override
    public String toString() {
        return JsonUtil.toJson(this, TraceBean.class);
    }
}
