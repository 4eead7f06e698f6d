/*
 * Reports request quality as form parameters: sendData puts the s, f and t values, URL, error text
 * and app identity into RequestParams, adds httpdns status fields, then hands them to getQsData.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.rallerel.imgo.httpdns.HttpDNSManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.util.GuidUtil;
import com.rallerel.mpdt.util.SendDataUtil;
import com.rallerel.net.DNSContext;
import com.loopj.android.http.RequestParams;

public class QsEvent {

	/**
	 * 请求质量数据上报
	 * @param ctx
	 * @param h  访问url
	 * @param e  错误信息
	 * @param mDnsContext  httpdns 解析信息
	 */
	public static void sendData(Context ctx, int s, int f, int t, String h, String e, DNSContext mDnsContext) {
		RequestParams params = new RequestParams();
		params.put("s", s);
		params.put("p", "3");
		params.put("v", "imgotv-aphone-" + AppBaseInfoUtil.getVersionNameByTablet());
		// "u" comes from GuidUtil rather than from a caller argument.
		params.put("u", GuidUtil.getGuid(ctx));
		params.put("f", f);
		params.put("h", h);
		params.put("e", e);
		params.put("t", t);
		params.put("cv", "20151214");

		//httpdns 信息上报
		addHttpdnsParam(params,mDnsContext);

		SendDataUtil.getQsData(params);
	}
    /**
         hf：httpdns 使用状态
         hi：String	接口下发域名的IP
     */
	private static void addHttpdnsParam(RequestParams params, DNSContext mDnsContext){
		// The checks run in order and the first failing one sets hf, e.g. switch on, api
		// configured, dns used but not successful gives "3"; a null context gives "5" without
		// consulting the switch.
		if(mDnsContext != null){
			if(!HttpDNSManager.getInstance().isHttpdnsOpen()){
				//-- 0 ： 开关关闭
				params.put("hf", "0");
				params.put("hi", "");
			}else if(!mDnsContext.isApiConfiged){
				//--1 ： 未配置api
				params.put("hf", "1");
				params.put("hi", "");
			}else if(!mDnsContext.isUsedDns){
				//--2 ： 未使用dns解析
				params.put("hf", "2");
				params.put("hi", "");
			}else if(!mDnsContext.isDnsSuccess){
				//--3 ：dns解析未执行成功
				params.put("hf", "3");
				params.put("hi", "");
			}else{
				//--4 ：dns解析成功
				params.put("hf", "4");
				// hi carries the resolved IP only in state "4"; every other state sends "".
				params.put("hi", mDnsContext.successDnsIp);
			}
		}else{
			//--5 ：httpdns解析未使用
			params.put("hf", "5");
			params.put("hi", "");

		}

	}
}
