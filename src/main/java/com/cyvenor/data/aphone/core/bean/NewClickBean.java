/*
 * Packs a click event: the constructor fixes act to click and type to common, keeps the caller's
 * map and copies the run session id from the PlayerSession singleton.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.session.PlayerSession;

import java.util.HashMap;
import java.util.Map;

public class NewClickBean extends BaseBean {
	public static String ACT_CLICK = "click";
	public static String ACT_TYPE = "common";

	public HashMap<String, String> param;
	public String act;
	public String runsid;
	public String type;
	
	public NewClickBean(Context context, HashMap<String, String> param) {
		this.act = NewClickBean.ACT_CLICK;
		this.type = NewClickBean.ACT_TYPE;
		this.param = param;
		this.runsid = PlayerSession.getInstance().getRunsid();
	}
	
	public Map<String, String> getClickParams() {
		Map<String, String> map = new HashMap<String, String>();
		
		map.put(KeysContants.Click.ACT.getValue(), act);
		map.put(KeysContants.Click.TYPE.getValue(), type);
		map.put(KeysContants.Click.RUNSID.getValue(), runsid);
		
		// param must not be null, and it is added last, so its keys replace the act, type or
		// runsid entries when names match.
		map.putAll(param);
		return map;
	}
}
