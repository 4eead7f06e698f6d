/*
 * Builds the player page-view record ("ppv", business id 2.8.1) as a string map. act and bid are
 * written first, then the common parameters and the getParameter(param) result, which replace any
 * earlier entry with the same key.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.util.Logger2;

import java.util.HashMap;
import java.util.Map;

public class PlayerVideoPvBean extends BaseBean {

	public static String ACT_PPV = "ppv";
	public static String BID_PPV = "2.8.1";
	public String act = ACT_PPV;
	/**
	 * Hides the inherited bid field; the getter reads this one.
	 */
	public String bid = BID_PPV;
	public HashMap<String, String> param;


	public PlayerVideoPvBean(Context context, HashMap<String, String> param) {
		super(context, param);
		this.param = param;
		Logger2.e("big_data_sdk", "#############  PlayerVideoPvBean  act = " + act );
	}

	public Map<String, String> getPlayerVideoPvParams() {
		Map<String, String> params = new HashMap<String, String>();

		//行为名以及bid==业务位
        
        params.put(KeysContants.PlayerCommonParams.ACT.getValue(), act);
        params.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);

        params.putAll(getCommonParams());
        params.putAll(getParameter(param));
        
        Logger2.e("big_data_sdk", "#############  PlayerVideoPvBean getPlayerVideoPvParams()  act = " + act );
		
		return params;
	}

}
