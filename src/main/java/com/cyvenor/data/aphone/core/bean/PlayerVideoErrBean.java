/*
 * Turns a player error report into a flat string map for the "perr" action with business id 2.8.3.
 * The constructor copies each error detail out of the caller's map, looking it up by the enum
 * constant's name(), and stores it as text. getPlayerVideoErrParams then writes those values back
 * under each constant's getValue() key, so the input and output key names can differ. Common
 * parameters and the getParameter(param) result are merged last and replace any earlier entry that
 * has the same key.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;

import java.util.HashMap;
import java.util.Map;

public class PlayerVideoErrBean extends BaseBean {

	public static String ACT_PERR = "perr";
	public static String BID_PERR = "2.8.3";
	public String act = ACT_PERR;
	public String et; // error type
	public String sc;
	public String exr;
	public String dsc;
	public String decode_type;
	public String codec_type;
	public String current_position;
	public String resolution;
	public String fps;
	public String video_rate;
	public String hard_decode;
	public String ticket_time;
	public HashMap<String, String> param;


	public PlayerVideoErrBean(Context context, HashMap<String, String> param) {
		super(context, param);
		// Sets the inherited bid, which the getter later writes as the BID entry.
		bid = BID_PERR;

		// String.valueOf turns whatever the inherited getMapValues returns into text; the same
		// lookup repeats for every error field below.
		this.et = String.valueOf(getMapValues(param, KeysContants.PlayerErrParams.et.name()));
		this.sc = String.valueOf(getMapValues(param, KeysContants.PlayerErrParams.sc.name()));
		this.exr = String.valueOf(getMapValues(param, KeysContants.PlayerErrParams.exr.name()));
		this.dsc = String.valueOf(getMapValues(param, KeysContants.PlayerErrParams.dsc.name()));

		this.decode_type = String.valueOf(getMapValues(param, KeysContants.PlayerErrParams.decode_type.name()));
		this.codec_type = String.valueOf(getMapValues(param, KeysContants.PlayerErrParams.codec_type.name()));
		this.current_position = String.valueOf(getMapValues(param, KeysContants.PlayerErrParams.current_position.name()));
		this.resolution = String.valueOf(getMapValues(param, KeysContants.PlayerErrParams.resolution.name()));
		this.fps = String.valueOf(getMapValues(param, KeysContants.PlayerErrParams.fps.name()));
		this.video_rate = String.valueOf(getMapValues(param, KeysContants.PlayerErrParams.video_rate.name()));
		this.hard_decode = String.valueOf(getMapValues(param, KeysContants.PlayerErrParams.hard_decode.name()));
        // The getter has no explicit put for ticket_time, so it reaches the output map only
        // through the merged maps, if at all.
        this.ticket_time = String.valueOf(getMapValues(param, KeysContants.PlayerErrParams.ticket_time.name()));
        
		// Stored by reference, not copied, so the getter can pass it to getParameter when the map
		// is built.
		this.param = param;
	}

	public Map<String, String> getPlayerVideoErrParams() {
		Map<String, String> params = new HashMap<String, String>();

		params.put(KeysContants.PlayerCommonParams.ACT.getValue(), act);
		params.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);
		
		params.put(KeysContants.PlayerErrParams.et.getValue(), et);

		params.put(KeysContants.PlayerErrParams.sc.getValue(), sc);
		params.put(KeysContants.PlayerErrParams.exr.getValue(), exr);
		params.put(KeysContants.PlayerErrParams.dsc.getValue(), dsc);

		params.put(KeysContants.PlayerErrParams.decode_type.getValue(), decode_type);
		params.put(KeysContants.PlayerErrParams.codec_type.getValue(), codec_type);
		params.put(KeysContants.PlayerErrParams.current_position.getValue(), current_position);
		params.put(KeysContants.PlayerErrParams.resolution.getValue(), resolution);
		params.put(KeysContants.PlayerErrParams.fps.getValue(), fps);
		params.put(KeysContants.PlayerErrParams.video_rate.getValue(), video_rate);
		params.put(KeysContants.PlayerErrParams.hard_decode.getValue(), hard_decode);
		
		// Merge order matters: common parameters, then getParameter(param), replace any earlier
		// entry with the same key, including act and bid.
		params.putAll(getCommonParams());
		params.putAll(getParameter(param));

		return params;
	}

}
