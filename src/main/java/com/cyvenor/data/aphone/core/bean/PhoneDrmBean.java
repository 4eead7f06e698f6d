/*
 * Builds the drm event's parameters: act and bid are fixed in the constructor, and getDrmParams
 * adds the SDK version from BigDataVersionProvider and then the caller's map.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.util.BigDataVersionProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * App授权解密事件使用bean
 */
public class PhoneDrmBean extends BaseBean{
	
	public HashMap<String, String> param;
	
	public static String ACT_DRM = "drm";
	public static String BID_DRM = "2.1.20";
	
	public String act;
	
	public PhoneDrmBean(Context context,HashMap<String, String> param) {
		super(context);
		this.act = PhoneDrmBean.ACT_DRM;
		this.bid = BID_DRM;
		this.param = param;
	}
	
	public Map<String, String> getDrmParams() {
		Map<String, String> map = new HashMap<String, String>();
		
		map.put(KeysContants.Drm.ACT.getValue(), act);
		map.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);
		map.put(KeysContants.CommonParams.BDSV.getValue(), BigDataVersionProvider.getSdkVersion());
		// param must not be null; its entries go in last and replace act, bid or bdsv when keys
		// match. No common parameters are added here.
		map.putAll(param);
		
		return map;
	}

}
