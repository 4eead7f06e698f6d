/*
 * Builds the pend event's map. The constructor reads ten player statistics out of the caller's map
 * into string fields, and getPlayerVideoEndParams writes them back under their output keys. It
 * then adds the common parameters and whatever getParameter derives from the same map.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;

import java.util.HashMap;
import java.util.Map;

public class PlayerVideoEndBean extends BaseBean{

	public static String ACT_PEND = "pend";
	public static String BID_PEND = "2.8.4";
	
	/**
	 * Assigned after the super call and before the constructor body; bid, by contrast, is the
	 * inherited field set in the body.
	 */
	public String act = PlayerVideoEndBean.ACT_PEND;
	public String end_type;
	public String decode_type;
	public String codec_type;
	public String resolution;
	public String fps;
	public String video_rate;
	public String hard_decode;
	public String buffer_count;
	public String seek_count;
	public String ticket_time;
	public HashMap<String, String> param;
	
	public PlayerVideoEndBean(Context context,HashMap<String, String> param) {
		super(context, param);
		this.bid = BID_PEND;
		// Values are looked up by the enum constant's name(), e.g. end_type, while the output map
		// uses getValue(), so incoming and outgoing keys can differ. If getMapValues yields null,
		// String.valueOf stores the text null.
		this.end_type = String.valueOf(getMapValues(param, KeysContants.PlayerEndParams.end_type.name()));
		this.decode_type = String.valueOf(getMapValues(param, KeysContants.PlayerEndParams.decode_type.name()));
		this.codec_type = String.valueOf(getMapValues(param, KeysContants.PlayerEndParams.codec_type.name()));
		this.resolution = String.valueOf(getMapValues(param, KeysContants.PlayerEndParams.resolution.name()));
		this.fps = String.valueOf(getMapValues(param, KeysContants.PlayerEndParams.fps.name()));
		this.video_rate = String.valueOf(getMapValues(param, KeysContants.PlayerEndParams.video_rate.name()));
		this.hard_decode = String.valueOf(getMapValues(param, KeysContants.PlayerEndParams.hard_decode.name()));
		this.buffer_count = String.valueOf(getMapValues(param, KeysContants.PlayerEndParams.buffer_count.name()));
		this.seek_count = String.valueOf(getMapValues(param, KeysContants.PlayerEndParams.seek_count.name()));
		this.ticket_time = String.valueOf(getMapValues(param, KeysContants.PlayerEndParams.ticket_time.name()));
		this.param = param;
	}
	
	/**
	 * Reads the public fields at call time, so changes made to them after construction are what
	 * get sent.
	 */
	public Map<String, String> getPlayerVideoEndParams() {
		Map<String, String> map = new HashMap<String, String>();

		map.put(KeysContants.PlayerCommonParams.ACT.getValue(), act);
		map.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);
		map.put(KeysContants.PlayerEndParams.end_type.getValue(), end_type);
		map.put(KeysContants.PlayerEndParams.decode_type.getValue(), decode_type);
		map.put(KeysContants.PlayerEndParams.codec_type.getValue(), codec_type);
		map.put(KeysContants.PlayerEndParams.resolution.getValue(), resolution);
		map.put(KeysContants.PlayerEndParams.fps.getValue(), fps);
		map.put(KeysContants.PlayerEndParams.video_rate.getValue(), video_rate);
		map.put(KeysContants.PlayerEndParams.hard_decode.getValue(), hard_decode);
		map.put(KeysContants.PlayerEndParams.buffer_count.getValue(), buffer_count);
		map.put(KeysContants.PlayerEndParams.seek_count.getValue(), seek_count);
		map.put(KeysContants.PlayerEndParams.ticket_time.getValue(), ticket_time);
		
		map.putAll(getCommonParams());
		// Added last, so entries from getParameter replace same-keyed ones from the fields above
		// and from the common parameters.
		map.putAll(getParameter(param));
		return map;
	}
	
}
