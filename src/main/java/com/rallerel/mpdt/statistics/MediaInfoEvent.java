/*
 * Serializes a MediaInfoData with fastjson, writing repeated objects in full, and posts it through
 * the one-argument SDK JSON sender; a null argument sends nothing.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.rallerel.mpdt.data.MediaInfoData;
import com.rallerel.mpdt.util.SendDataUtil;

public class MediaInfoEvent {

	public static void postEvent(Context ctx,MediaInfoData data) {
		if (data != null) {
			String postString = JSON.toJSONString(data, new SerializerFeature[] { SerializerFeature.DisableCircularReferenceDetect });
			SendDataUtil.postSDKJson(postString);
		}
	}
}
