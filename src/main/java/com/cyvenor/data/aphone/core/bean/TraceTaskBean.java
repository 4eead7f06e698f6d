/*
 * JSON payload of a trace response: a reportUrl, a localLog value and the list of upload tasks as
 * TraceTaskDetailBean. toString renders it as JSON with JsonUtil.
 */
package com.cyvenor.data.aphone.core.bean;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;

import java.util.List;

public class TraceTaskBean implements JsonInterface {

    public String  reportUrl;
    public int localLog;

    public List<TraceTaskDetailBean> upTask;


    @Override
    public String toString() {
        return JsonUtil.toJson(this, TraceTaskBean.class);
    }
}
