/*
 * Builds the periodic playback heartbeat ("hb", business id 2.1.25) as a flat string map. The
 * constructor records the caller's heartbeat type and index and samples isFull once. The getter
 * layers the caller's map, then the heartbeat fields, then three shared parameter sets, and each
 * later layer overrides earlier keys.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.util.BigDataVersionProvider;

import java.util.HashMap;
import java.util.Map;

public class PlayerVideoHeartbeatBean extends BaseBean {

	public static String ACT_HB = "hb";
	public static String BID_HB = "2.1.25";
	public String act = ACT_HB;
	public String ht;
	public String idx;// hb idx
	public String isfull;
	public HashMap<String, String> param;

	public PlayerVideoHeartbeatBean(Context context, HashMap<String, String> param, String ht, String idx) {
		super(context, param);
		bid = BID_HB;
		this.ht = ht;
		this.idx = idx;
		// Sampled once at construction as "1" or "0", so a later change in isFull does not reach
		// this bean.
		this.isfull = BigDataVersionProvider.isFull(context) ? "1" : "0";
		this.param = param;
	}

	public Map<String, String> getPlayerVideoHeartbeatParams() {
		Map<String, String> params = new HashMap<String, String>();

		// Copied first so that the fixed fields below win over same-named caller keys; param must
		// be non-null here, because HashMap.putAll rejects null.
		params.putAll(param);

		params.put(KeysContants.PlayerCommonParams.ACT.getValue(), act);
		params.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);
		params.put(KeysContants.Hb.HT.getValue(), ht);
		params.put(KeysContants.Hb.IDX.getValue(), idx);
		params.put(KeysContants.Hb.ISFULL.getValue(), isfull);

		params.putAll(getCommonParams());
		params.putAll(getPlayerCommon());
		params.putAll(getPlayerHbCommon());

		return params;
	}

}
