/*
 * Builds the offline heartbeat ("oflhb", business id 2.3.10) from a caller map. The getter writes
 * isfull and the list entry, then merges the common parameters. It then merges a copy of the
 * caller's map whose keys have "service" stripped and whose null values are empty strings. bid and
 * act are written last, so no merged key can replace them.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.util.BigDataVersionProvider;
import com.cyvenor.data.aphone.core.util.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class PlayerVideoOffLineHBBean extends BaseBean {

	public static String ACT_OFLHB = "oflhb";
	public static String OFLHB_BID = "2.3.10";
	public String act = ACT_OFLHB;
	public String isfull;
	public HashMap<String, String> param;
	public String bid = OFLHB_BID;

	public PlayerVideoOffLineHBBean(Context context, HashMap<String, String> param) {
		super(context, param);
		this.isfull = BigDataVersionProvider.isFull(context) ? "1" : "0" ;
		this.param = param;
	}

	public Map<String, String> getPlayerVideoHeartbeatParams() {
		Map<String, String> params = new HashMap<String, String>();

		params.put(KeysContants.OffLineHb.ISFULL.getValue(), isfull);
		if (param != null){
			// A missing list key gives the text "null", because String.valueOf receives a null
			// reference.
			String listStr = String.valueOf(param.get(KeysContants.OffLineHb.LIST.getValue()));
			params.put(KeysContants.OffLineHb.LIST.getValue(), listStr);
		}
		
		params.putAll(getCommonParams());

		// Any caller key that equals an earlier key once "service" is removed replaces that entry,
		// including isfull and the list.
		Map<String, String> notServiceMap = getNotServiceValue(param);
		params.putAll(notServiceMap);

		params.put(KeysContants.OffLineHb.BID.getValue(), bid);
		params.put(KeysContants.PlayerCommonParams.ACT.getValue(), act);
		
		return params;
	}

	/**
	 * 复制参数：键中去掉 "service"，null 值换成空串
	 */
	private HashMap<String, String> getNotServiceValue(HashMap<String, String> paramMap) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (paramMap == null || paramMap.isEmpty()) {
			return map;
		}

		try {
			Set<Entry<String, String>> entrySet = paramMap.entrySet();
			Iterator<Entry<String, String>> iterator = entrySet.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String value = entry.getValue();

				// replace removes every occurrence, so "servicexservice" becomes "x"; two keys
				// that reduce to the same text, such as "servicex" and "x", collide, and the one
				// the HashMap iterates last is kept.
				if (key.contains("service")) {
					key = key.replace("service", "");
				}
				if (value == null) {
					value = "";
				}
				map.put(key, value);
			}
		} catch (Exception e) {
			// A null key makes contains throw; the catch logs it, and the entries copied before it
			// are still returned.
			Logger2.e("big_data_sdk", "####################  getNotServiceValue()   e.toString():" + e.toString());
		}

		return map;
	}

}
