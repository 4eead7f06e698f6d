/*
 * Holds an app id, a version and untyped data and config objects; toString serializes the whole
 * bean to JSON through JsonUtil.
 */
package com.cyvenor.data.aphone.core.bean;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;

/**
 * 自定义控制开关的事件使用bean
 */
public class EventOnOffBean implements JsonInterface {
	
	public String appId;// appid
	public String version;// 版本号
	public Object data;
	public Object config;
	@Override
	public String toString() {
		return JsonUtil.toJson(this, EventOnOffBean.class);
	}
}
