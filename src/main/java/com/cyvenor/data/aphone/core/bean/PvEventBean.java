/*
 * Builds a web page-view event ("pv", business id 30.1.2) from parameters passed in by the web
 * view. cntp and lastp are copied from those parameters at construction. The getter fills lastp
 * from the player session when it is empty. It builds lob by joining the page's own lob with a
 * fixed series of key=value pairs and URL-encoding the result.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.session.PlayerSession;
import com.cyvenor.data.aphone.core.util.StringUtil2;
import com.cyvenor.data.aphone.core.webview.BigDataSDKJSParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PvEventBean extends BaseBeanNew {
	public static String LOGTYPE_PVS = "pv";
	public static String LOGTYPE_BID = "30.1.2";
	public String bid;
	public String logtype;
	public String cntp;// 用户来源的位置(canvasid)
	public String lastp;// 来自的上一个canvasid
	public String lob;// 扩展字段，以key=value 形式，每组之间用&符分割
	public BigDataSDKJSParameter parameter;

	/**
	 * parameter must be non-null, because its fields are read immediately.
	 */
	public PvEventBean(Context context, BigDataSDKJSParameter parameter) {
		super(context);
		this.parameter = parameter;
		logtype = LOGTYPE_PVS;
		bid = LOGTYPE_BID;
		cntp = parameter.cntp;
		lastp = parameter.lastp;
	}

	public Map<String, String> getPvParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KeysContants.Pv.LOGTYPE.getValue(), logtype);
		params.put(KeysContants.Pv.LOB.getValue(), getLob());
		params.put(KeysContants.Pv.CNTP.getValue(), cntp);
		params.put(KeysContants.Pv.LASTP.getValue(), getLastp(lastp));
		params.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);

		params.putAll(getCommonParams());

		return params;
	}

	private String getLastp(String lastp) {
		if (StringUtil2.isEmpty(lastp)) {
			// Falls back to the session-wide lastp held by the PlayerSession singleton when the
			// page supplied none.
			lastp = PlayerSession.getInstance().getLastp();
		}
		return lastp;
	}

	private String getLob() {
		StringBuffer buffer = new StringBuffer();
		String lob="";
		// Records the raw page lob on the bean as a side effect of building the output.
		this.lob = parameter.lob;
		try {
			lob = URLEncoder.encode((StringUtil2.isEmpty(parameter.lob) ? buffer.append("did=" + StringUtil2.isNull(parameter.did)) : buffer.append(this.lob)
					.append("&did=" + StringUtil2.isNull(parameter.did))).append("&url=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.url), "UTF-8")))
					.append("&ref=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.ref), "UTF-8"))).append("&bid=" + StringUtil2.isNull(parameter.bid))
					.append("&sessionid=" + StringUtil2.isNull(parameter.sessionid)).append("&ch=" + StringUtil2.isNull(parameter.ch))
					.append("&uuid=" + StringUtil2.isNull(parameter.uuid)).append("&uvip=" + StringUtil2.isNull(parameter.uvip))
					.append("&pref=" + StringUtil2.isNull(parameter.pref)).append("&abroad=" + StringUtil2.isNull(parameter.abroad))
					.append("&suuid=" + StringUtil2.isNull(parameter.suuid)).append("&time=" + StringUtil2.isNull(parameter.time))
					.append("&termid=" + StringUtil2.isNull(parameter.termid)).append("&pix=" + StringUtil2.isNull(parameter.pix))
					.append("&ver=" + StringUtil2.isNull(parameter.ver)).append("&dc=" + StringUtil2.isNull(parameter.dc)).append("&paid=" + StringUtil2.isNull(parameter.paid))
					.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On failure, the empty lob set above is returned.
			e.printStackTrace();
		}
		return lob;
	}
}
