/*
 * Builds the player video-view record ("pvv", business id 2.8.2). The constructor pulls five
 * decode and timing details from the caller's map by each PlayerVvParams constant's name() and
 * keeps them as text. The getter writes them under each constant's getValue(), then merges the
 * common parameters and getParameter(param), which override keys written before them.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.util.Logger2;

import java.util.HashMap;
import java.util.Map;

public class PlayerVideoVvBean extends BaseBean {

	public static String ACT_PVV = "pvv";
	public static String BID_PVV = "2.8.2";
	public String act = ACT_PVV;
	public String codec_type;
	public String cost_time;
	public String hard_decode;
	public String decode_type;
	public String memory_play;
	public HashMap<String, String> param;


	public PlayerVideoVvBean(Context context, HashMap<String, String> param) {
		super(context, param);
		// Sets the inherited bid, which the getter reads back as the BID entry.
		bid=BID_PVV;
		
		// The lookup uses name() while the getter writes under getValue() of the same constant, so
		// each input field stays paired with its output key.
		this.codec_type = String.valueOf(getMapValues(param, KeysContants.PlayerVvParams.codec_type.name()));
		this.cost_time = String.valueOf(getMapValues(param, KeysContants.PlayerVvParams.cost_time.name()));
		this.hard_decode = String.valueOf(getMapValues(param, KeysContants.PlayerVvParams.hard_decode.name()));
		this.decode_type = String.valueOf(getMapValues(param, KeysContants.PlayerVvParams.decode_type.name()));
		this.memory_play = String.valueOf(getMapValues(param, KeysContants.PlayerVvParams.memory_play.name()));

		this.param = param;
		
		Logger2.e("big_data_sdk", "#############  PlayerVideoVvBean  act = " + act );
	}

	public Map<String, String> getPlayerVideoVvParams() {
		Map<String, String> params = new HashMap<String, String>();

        params.put(KeysContants.PlayerCommonParams.ACT.getValue(), act);
        params.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);

        params.put(KeysContants.PlayerVvParams.codec_type.getValue(), codec_type);
        params.put(KeysContants.PlayerVvParams.cost_time.getValue(), cost_time);
        params.put(KeysContants.PlayerVvParams.hard_decode.getValue(), hard_decode);
        params.put(KeysContants.PlayerVvParams.decode_type.getValue(), decode_type);
        params.put(KeysContants.PlayerVvParams.memory_play.getValue(), memory_play);

        // Later merges win: a codec_type or any other key returned by getCommonParams or
        // getParameter replaces the value set above.
        params.putAll(getCommonParams());
        params.putAll(getParameter(param));
        Logger2.e("big_data_sdk", "#############  PlayerVideoVvBean getPlayerVideoVvParams() act = " + act );
		
		return params;
	}

}
