/*
 * Builds one RecommendData record from the caller's ids and data plus the stored GPS string. It
 * fixes region at 2, limit and page at 0, and the so-prefixed fields at empty, then queues the
 * JSON for upload as LogSender code 16.
 */
package com.rallerel.mpdt.event;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.RecommendData;
import com.rallerel.mpdt.util.LogSender;
import com.rallerel.mpdt.util.SharedPrefs;

public class RecommendReporter 
{
	public static void reportRecommend(Context context, String uid, String ver, String reqid, String rcdata, String hitid) {
		RecommendData data = new RecommendData(context);
		
		data.setGps(SharedPrefs.getString4(context, "PREF_GPS_MSG", ""));
		data.setUid(uid);
		data.setVer(ver);
		data.setReqid(reqid);
		data.setRegion(2);
		data.setLimit(0);
		data.setRcdata(rcdata);
		data.setSorcdata("");
		data.setHitid(hitid);
		data.setSohitid("");
		data.setPage(0);
		
		LogSender.sendRecommendData(JSON.toJSONString(data));
	}
}
