/*
 * Builds ad-request and ad-exit records from a Context and a token. Each record is stamped with
 * the network type, the current time in milliseconds and the GPS string saved under PREF_GPS_MSG.
 * The record is then serialized with fastjson and handed to LogSender, which posts it to the
 * main-thread handler for upload (code 15 for requests, 14 for exits).
 */
package com.rallerel.mpdt.event;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.AdExitData;
import com.rallerel.mpdt.data.AdRequestData;
import com.rallerel.mpdt.util.LogSender;
import com.rallerel.mpdt.util.NetworkUtil;
import com.rallerel.mpdt.util.SharedPrefs;

public class AdReporter 
{
	private Context context;
	
	private AdReporter(Context context)
	{
		this.context = context;
	}
	
	public static AdReporter create(Context context) 
	{
		return new AdReporter(context);
	}
	
	public void reportAdRequest(String token) 
	{
		AdRequestData data = new AdRequestData(context, token);
		
		data.setNet(NetworkUtil.getNetworkType(context));
		
		data.setTime(System.currentTimeMillis());
		// Reads the stored GPS text, or an empty string when none has been saved.
		data.setGps(SharedPrefs.getString4(context, "PREF_GPS_MSG", ""));

		LogSender.sendAdLastRequest(JSON.toJSONString(data));
	}
	
	public void reportAdExit(String token, int adno, int adnum, String adst, int adtt, int apit) 
	{
		AdExitData data = new AdExitData(context, token);
		data.setAdno(adno);
		data.setAdnum(adnum);
		data.setAdstime(adst);
		data.setAdtt(adtt);
		data.setApit(apit);
		
		data.setNet(NetworkUtil.getNetworkType(context));
		
		data.setTime(System.currentTimeMillis());
		data.setGps(SharedPrefs.getString4(context, "PREF_GPS_MSG", ""));

		
		LogSender.sendAdExitData(JSON.toJSONString(data));
	}

}
