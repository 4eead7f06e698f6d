/*
 * Packs the Wi-Fi name, MAC, IP and list values given by the caller into a wifi event: the
 * constructor fixes act and bid, and getApplsParams maps the six values under the
 * KeysContants.PhoneWifi keys before adding the common parameters.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;

import java.util.HashMap;
import java.util.Map;

/**
 * App的wifi列表检测事件使用bean
 */
public class PhoneWifiListBean extends BaseBean {

	public static String ACT_APPLS = "wifi";
	public static final String APPLS_BID = "2.9.2";
	public String act;//行为类型，固定值为wifi
	/**
	 * Declared here, so it hides the inherited bid; getApplsParams reads this one.
	 */
	public String bid;
	public String wip;
	public String wname;
	public String wmac;
	public String wls;
	public PhoneWifiListBean(Context context,String wname, String wmac, String wip, String wls) {
		super(context);
		this.act = PhoneWifiListBean.ACT_APPLS;
		this.bid = APPLS_BID;
		this.wls = wls;
		this.wname = wname;
		this.wmac = wmac;
		this.wip = wip;
	}
	
	public Map<String, String> getApplsParams() {
		Map<String, String> map = new HashMap<String, String>();
		
		map.put(KeysContants.PhoneWifi.ACT.getValue(), act);
		map.put(KeysContants.PhoneWifi.BID.getValue(), bid);
		map.put(KeysContants.PhoneWifi.WIP.getValue(), wip);
		map.put(KeysContants.PhoneWifi.WNAME.getValue(), wname);
		map.put(KeysContants.PhoneWifi.WMAC.getValue(), wmac);
		map.put(KeysContants.PhoneWifi.WLS.getValue(), wls);
		// Common entries go in last and replace any of the six above that share a key.
		map.putAll(getCommonParams());
		
		return map;
	}
	
}
