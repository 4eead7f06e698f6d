/*
 * Ad-request statistics record made of the shared ad fields plus act, which the constructor fixes
 * to "last_api" along with the user id.
 */
package com.rallerel.mpdt.data;

import android.content.Context;

/**
 * 广告请求统计数据类
 *
 */
public class AdRequestData extends AdStatisticPublicData{
	private String act;

	public AdRequestData(Context context, String uid) {
		super(context);

		setAct("last_api");
		setUid(uid);
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}
}
