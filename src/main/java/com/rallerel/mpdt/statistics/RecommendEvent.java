/*
 * Posts recommendation records as JSON: each overload builds a RecommendData, copies the stored
 * GPS string from the "PREF_GPS_MSG" preference (empty when absent) and the caller's values, then
 * sends it via postRecommendData.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.RecommendData;
import com.rallerel.mpdt.util.PreferencesUtil;
import com.rallerel.mpdt.util.SendDataUtil;

public class RecommendEvent {
	/**
	 * Full form: every field except gps comes from the arguments.
	 */
	public static void sendData(Context ctx, String guid, boolean isPhoneVersion, String ver, String reqid, int region, int limit, String rcdata, String sorcdata, String hitid,
			String sohitid, int page, String ch) {
		RecommendData data = new RecommendData(ctx, isPhoneVersion);
		String gps= PreferencesUtil.getString(ctx, "PREF_GPS_MSG", "");
		data.setGps(gps);
		data.setUuid(guid);
		data.setVer(ver);
		data.setReqid(reqid);
		data.setRegion(region);
		data.setLimit(limit);
		data.setRcdata(rcdata);
		data.setSorcdata(sorcdata);
		data.setHitid(hitid);
		data.setSohitid(sohitid);
		data.setPage(page);
		data.setCh(ch);
		SendDataUtil.postRecommendData(JSON.toJSONString(data));
	}

	/**
	 * Short form without paging data: region is fixed at 2, limit and page at 0, and sorcdata and
	 * sohitid at "".
	 */
	public static void sendData(Context ctx, String guid, boolean isPhoneVersion, String ver, String reqid, String rcdata, String hitid, String ch) {
		RecommendData data = new RecommendData(ctx, isPhoneVersion);
		String gps= PreferencesUtil.getString(ctx, "PREF_GPS_MSG", "");
		data.setGps(gps);
		data.setUuid(guid);
		data.setVer(ver);
		data.setReqid(reqid);
		data.setRegion(2);
		data.setLimit(0);
		data.setRcdata(rcdata);
		data.setSorcdata("");
		data.setHitid(hitid);
		data.setSohitid("");
		data.setPage(0);
		data.setCh(ch);
		SendDataUtil.postRecommendData(JSON.toJSONString(data));
	}
}
