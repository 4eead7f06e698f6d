/*
 * Builds the aplay event map from the caller's parameters, which also go to the BaseBean
 * constructor.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;

import java.util.HashMap;
import java.util.Map;

public class PlayerVideoAPlayVvBean extends BaseBean {
	public static String ACT_APLAY = "aplay";
	public static final String APLAY_BID = "2.1.1.1.1";
	public String act;
	public String bid;
	public HashMap<String, String> param;
	
	public PlayerVideoAPlayVvBean(Context context, HashMap<String, String> param) {
		super(context, param);
		this.act = PlayerVideoAPlayVvBean.ACT_APLAY;
		this.bid = APLAY_BID;
		this.param = param;
	}
	
	public Map<String, String> getPlayerVideoAPlayVvParams() {
		Map<String, String> map = new HashMap<String, String>();
		
		// Later puts win: the caller's entries come first, act, bid and idx (always "0") replace
		// them, then the common, player and vv common maps replace any matching key in turn.
		map.putAll(param);
		map.put(KeysContants.Aplay.ACT.getValue(), act);
		map.put(KeysContants.Aplay.BID.getValue(), bid);
		map.put(KeysContants.Aplay.IDX.getValue(), "0");
		
		map.putAll(getCommonParams());
		map.putAll(getPlayerCommon());
		map.putAll(getPlayerVvCommon());
		
		return map;
	}
}
