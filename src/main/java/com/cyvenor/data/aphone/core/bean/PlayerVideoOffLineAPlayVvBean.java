package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;

import java.util.HashMap;
import java.util.Map;

public class PlayerVideoOffLineAPlayVvBean extends BaseBean{
	
	public static String ACT_APLAY = "aplay";
	public String act = ACT_APLAY;
	/**
	 * Declared in this class, so it hides the inherited bid field; the getter reads this one.
	 */
	public String bid;

	public static final String APLAY_BID = "2.1.1.3";
	public HashMap<String, String> param;
	
	public PlayerVideoOffLineAPlayVvBean(Context context, HashMap<String, String> param) {
		super(context, param);
		this.bid = APLAY_BID;
		this.param = param;
	}

	public Map<String, String> getPlayerVideoAPlayVvParams() {
		Map<String, String> params = new HashMap<String, String>();

		/**
		 *  1.	act 行为名  
	     *  2.	bid 业务位
		 *  3.	idx 模块序号
		 * */
		
		params.put(KeysContants.Aplay.ACT.getValue(), act);
		params.put(KeysContants.Aplay.BID.getValue(), bid);
		params.put(KeysContants.Aplay.IDX.getValue(), "");

		params.putAll(getCommonParams());
		params.putAll(getPlayerCommon());
		params.putAll(getPlayerVvCommon());
		params.putAll(getPlayerOflineVvCommon());
		
		return params;
	}

}
