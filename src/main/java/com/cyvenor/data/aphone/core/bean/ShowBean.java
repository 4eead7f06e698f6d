/*
 * Builds a "show" record from a caller map: it sets act and the SDK version under the common BDSV
 * key, then copies the caller's entries over them.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.util.BigDataVersionProvider;

import java.util.HashMap;
import java.util.Map;

public class ShowBean extends BaseBean {

	public static String ACT_SHOW = "show";
	public String act = ACT_SHOW;
	public HashMap<String, String> param;

	public ShowBean(Context context, HashMap<String, String> param) {
		super(context);
		this.param = param;
	}
	
	public Map<String, String> getShowParams(){
		Map<String, String> params = new HashMap<String, String>();
		params.put(KeysContants.Click.ACT.getValue(), act);
		params.put(KeysContants.CommonParams.BDSV.getValue(), BigDataVersionProvider.getSdkVersion());
		
		// Caller keys replace act and BDSV when they coincide; param must be non-null, because
		// HashMap.putAll throws on null.
		params.putAll(param);
		
		return params;
	}

}
