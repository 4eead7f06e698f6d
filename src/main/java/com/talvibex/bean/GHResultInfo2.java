package com.talvibex.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * An old game-hall answer whose "data" is one object of a given class, with its code and message.
 */
public class GHResultInfo2<T> {

	private int code;
	private String msg;
	private T data;

	public static <T> GHResultInfo2<T> fromJson(String json, Class<T> clazz) {
		JSONObject object = JSON.parseObject(json);
		GHResultInfo2<T> info = new GHResultInfo2<T>();
		info.code = object.getIntValue("code");
		info.msg = object.getString("msg");
		JSONObject data = object.getJSONObject("data");
		info.data = data == null ? null : data.toJavaObject(clazz);
		return info;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}
}
