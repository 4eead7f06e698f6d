/*
 * One upload task from a trace response, holding a task id, a logs array and a netstatus value.
 * toString renders it as JSON with JsonUtil.
 */
package com.cyvenor.data.aphone.core.bean;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;

public class TraceTaskDetailBean implements JsonInterface{
    public String taskid;
    public String[] logs;
    public int netstatus; //1 wifi  2 移动网络


    @Override
    public String toString() {
        return JsonUtil.toJson(this, TraceTaskDetailBean.class);
    }
}
