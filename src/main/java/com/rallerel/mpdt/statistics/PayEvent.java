/*
 * Builds a PayData from the context, fills uuid and ch, stores the video id as ext1 and the pay
 * type as ext2, and posts it as JSON.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.PayData;
import com.rallerel.mpdt.util.SendDataUtil;

public class PayEvent {

	public static void sendData(Context ctx, String uuid, String ch, String videoId, String payType) {
		PayData data = new PayData(ctx, true);
		data.setUuid(uuid);
		data.setCh(ch);
		data.setExt1(videoId);
		data.setExt2(payType);
		SendDataUtil.postSDKJson(JSON.toJSONString(data));
	}
}
