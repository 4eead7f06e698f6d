/*
 * Holds the recommended and op strings parsed from JSON with Gson. getInfoFromJson returns null
 * for a null input, and also when parsing throws, since the exception is swallowed.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;

public class RecommendInfo {
	private String recommended;

	public String getRecommended() {
		return recommended;
	}

	public void setRecommended(String recommended) {
		this.recommended = recommended;
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	private String op;

	public static RecommendInfo getInfoFromJson(String json) {
		RecommendInfo info = null;
		try {
			if (null != json) {
				Gson gson = new Gson();
				RecommendInfo resInfo = gson.fromJson(json, RecommendInfo.class);
				info = resInfo;
			}
		} catch (Exception e) {
		}
		return info;
	}
}
