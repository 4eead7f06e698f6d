/*
 * Builds the query strings for ad and init requests. Both public builders fill one JSON object
 * with the API version "_v", a request part "m", a user part "u" and a device part "c".
 * encodeQuery then URI-encodes that object as the p parameter and adds v, channel and two fixed
 * values. A JSONException in any step is printed, and the object keeps whatever was added before
 * the failure, so a query is still built.
 */
package com.rallerel.imgo.vast.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class VastUrlBuilder {
    private static final String tag = VastUrlBuilder.class.getName();

    private static String getApiVersion() {
        return "1.0";
    }

    /**
     * ad request query string
     * 
     * p: the JSON payload {"_v":..., "m":{"p","aid","pu","init"}, "u":{...}, "c":{...}}, URI-encoded
     * v: passed through as given
     * _op: "get"
     * channel: passed through as given
     * _type_object: "p,v"
     */
    public static String buildAdQuery(Context context, int v_id, int ad_id, String pu, String v, String channel, int init) {
    	JSONObject json = new JSONObject();
    	try {
			json.put("_v", getApiVersion());
			json.put("m", buildAdJson(v_id, ad_id, pu, init));
			json.put("u", buildUserJson(context));
			json.put("c", buildDeviceJson(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

        return encodeQuery(json, v, channel);
    }

	/**
	 * Only the JSON is encoded; v and channel are appended as given, so they must already be
	 * URL-safe. For v "2" and channel "x" the tail reads v=2&_op=get&channel=x&_type_object=p,v.
	 */
	private static String encodeQuery(JSONObject json, String v, String channel) {
		StringBuilder sb = new StringBuilder();	
    	Logger.debug(tag, json.toString());
		sb.append("p=").append(Uri.encode(json.toString())).append("&")
          .append("v=").append(v).append("&")
          .append("_op=").append("get").append("&")
          .append("channel=").append(channel).append("&")
          .append("_type_object=").append("p,v");
		return sb.toString();
	}

    /**
     * Request part for buildInitQuery: "p" holds v_id and "allowad" holds the flag passed in.
     */
    private static JSONObject buildAllowAdJson(int v_id, int allowad) {
    	JSONObject json = new JSONObject();
    	try {
			json.put("p", v_id);
			json.put("allowad", allowad);
    	} catch (JSONException e) {
			e.printStackTrace();
		}
    	return json;
    }    
    
    /**
     * Request part for buildAdQuery; org.json leaves out the "pu" key when pu is null.
     */
    private static JSONObject buildAdJson(int v_id, int ad_id, String pu, int init) {
    	JSONObject json = new JSONObject();
    	try {
			json.put("p", v_id);
			json.put("aid", ad_id);
			json.put("pu", pu);
			json.put("init", init);
    	} catch (JSONException e) {
			e.printStackTrace();
		}
    	return json;
    }    
    
    /**
     * age calculation, count the years between birthday and today
     */
    private static int calculateAge(String birthday) {
    	// Age is the difference of calendar years only, and month and day are ignored, so a
    	// birthday late in the year still counts the full difference. Null, empty or unparsable
    	// input gives 0, and a birthday in a later year than today is clamped to 0.
    	int age = 0;
    	if(null != birthday && !"".equals(birthday)) {
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    		Date today = new Date(System.currentTimeMillis());
    		Date bday = new Date(System.currentTimeMillis());
    		try {
    			bday = sdf.parse(birthday);
    		} catch (ParseException e) {
    			e.printStackTrace();
    			return age;
    		}
    		
    		age = today.getYear() - bday.getYear();
    		age = age >= 0 ? age : 0;
    	}
    	return age;
    }
    /**
     *  "u":{
      	"id"：“_debugid”,
		"acid":"_acid",
		"nick":"_nick",
		"male":_male,
		"age":_age
		}
     */
	private static JSONObject buildUserJson(Context context) {
		JSONObject json = new JSONObject();
		// "id" is always sent. The account fields are added only when a cached UserInfo exists,
		// and a null username or nickname leaves its key out.
		UserInfo userInfo = CacheUtils.getUserInfo(context);
		try {
			json.put("id", CacheUtils.getDeviceId(context));
			if(null != userInfo) {
				json.put("acid", userInfo.username);
				json.put("nick", userInfo.nickname);
				json.put("male", userInfo.gender);
				json.put("age", calculateAge(userInfo.birthday));				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

    /**
     * Same envelope as buildAdQuery, but "m" carries the allowad flag instead of the ad fields.
     */
    public static String buildInitQuery(Context context, int v_id, int ad_id, String pu, String v, String channel, int allowad) {
    	JSONObject json = new JSONObject();
    	try {
			json.put("_v", getApiVersion());
			json.put("m", buildAllowAdJson(v_id, allowad));
			json.put("u", buildUserJson(context));
			json.put("c", buildDeviceJson(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

        return encodeQuery(json, v, channel);
    }

	private static JSONObject buildDeviceJson(Context context) {
		JSONObject json = new JSONObject();
		String mccMnc = null;
		try {
			json.put("type", CacheUtils.getDeviceType(context));
			json.put("os", CacheUtils.getOsType());
			json.put("version", CacheUtils.getVersionCode(context));
			json.put("mn", CacheUtils.getDeviceModel());
                        json.put("rs", CacheUtils.getResolution(context));
			json.put("mac", CacheUtils.getMacAddress(context));
			json.put("imei", CacheUtils.getImei(context));
			json.put("anid", CacheUtils.getAndroidId(context));
			json.put("net", CacheUtils.getNetworkType(context));
			json.put("ua", CacheUtils.getUserAgent(context));
			json.put("insl", CacheUtils.getInstallState(context));
			json.put("lct", CacheUtils.getLocation(context));
			json.put("ts", System.currentTimeMillis());

			json.put("openudid", CacheUtils.getOpenUdid(context));
			json.put("odin", OdinProvider.getOdin(context));

			json.put("lt", CacheUtils.getLocationType(context));
			json.put("dpi", CacheUtils.getDpi(context));
			json.put("brand", android.os.Build.MANUFACTURER);
			// Only a five-character code is split, so "12345" gives mcc "123" and operator "45".
			// Any other length sends neither key.
			mccMnc = CacheUtils.getSimOperator(context);
			// first three digits are the MCC, the last two the operator code
			if(!TextUtils.isEmpty(mccMnc) && mccMnc.length() == 5) {
				json.put("operator", mccMnc.substring(3,5));
				json.put("mcc", mccMnc.substring(0,3));
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
