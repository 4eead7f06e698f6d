/*
 * Connector that accepts every response as coming from the target server, so sendRequest never
 * retries; setSeverIdentify ignores calls where the key or value is empty.
 */
package com.elbera.support.net.urlconnection;

import android.text.TextUtils;

import java.util.Map;

public class ADDefaultConnector<T> extends ADUrlConnector<T> {

	private String mSourceKey = "content-source";

	private String mSourceValue = "";

	/**
	 * 始终视为目标服务器
	 */
	protected boolean isTargetServer(Map<String, String> resheaders) {
		return true;
	}

	public void setSeverIdentify(String key, String value) {
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		mSourceKey = key;
		mSourceValue = value;
	}
}
