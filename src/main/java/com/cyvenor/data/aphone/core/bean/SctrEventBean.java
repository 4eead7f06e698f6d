/*
 * Builds the click event ("cv", business id 30.2.1) from web view parameters, with the same shape
 * as the page-view event plus a mod entry. At construction it copies mod, cntp and lastp from the
 * parameters. The getter passes lastp and mod through StringUtil2.isNull and falls back to the
 * session lastp when lastp is empty. It builds lob as one URL-encoded string made of the page lob
 * plus fixed key=value pairs.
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

/**
 * 用户的点击(按钮/模块/视频/banner)。
 */
public class SctrEventBean extends BaseBeanNew {

	public static String LOGTYPE_SCTR = "cv";
	public static String LOGTYPE_BID = "30.2.1";
	public String bid;
	public String logtype;
	public String cntp;// 用户来源的位置(canvasid)
	public String lastp;// 来自的上一个canvasid
	public String mod;
	public String lob;// 扩展字段，以key=value 形式，每组之间用&符分割

	public BigDataSDKJSParameter parameter;

	/**
	 * parameter must be non-null, since its fields are read at once; lob is rebuilt from parameter
	 * on each getter call, but cntp, lastp and mod keep the values copied here.
	 */
	public SctrEventBean(Context context, BigDataSDKJSParameter parameter) {
		super(context);
		this.parameter = parameter;
		logtype = LOGTYPE_SCTR;
		bid = LOGTYPE_BID;
		mod = parameter.mod;
		cntp = parameter.cntp;
		mod = parameter.mod;
		lastp = parameter.lastp;
	}

	public Map<String, String> getSctrParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KeysContants.Click.LOGTYPE.getValue(), logtype);
		params.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);
		params.put(KeysContants.Click.CNTP.getValue(), cntp);
		// isNull runs before the emptiness check, and an empty result then takes PlayerSession's
		// lastp.
		params.put(KeysContants.Click.LASTP.getValue(), getLastp(StringUtil2.isNull(lastp)));
		params.put(KeysContants.Click.MOD.getValue(), StringUtil2.isNull(mod));
		params.put(KeysContants.Click.LOB.getValue(), getLob());
		// Common parameters are merged last and replace any entry above that shares a key.
		params.putAll(getCommonParams());
		return params;
	}

	private String getLastp(String lastp) {
		if (StringUtil2.isEmpty(lastp)) {
			lastp = PlayerSession.getInstance().getLastp();
		}
		return lastp;
	}

	private String getLob() {
		StringBuffer buffer = new StringBuffer();
		String lob = "";
		// Stores the raw page lob on the bean while building the output.
		this.lob = parameter.lob;
		// Both ternary branches return the same buffer, so the appends after it apply either way;
		// an empty page lob makes the text start at did= with no leading &.
		try {
			// Same layout as the page-view lob but ending at ver. The whole string is encoded once
			// more, so url and ref come out encoded twice, e.g. "a b" becomes "a%2Bb". A null url
			// or ref is encoded as an empty string.
			lob = URLEncoder.encode((StringUtil2.isEmpty(parameter.lob)
							? buffer.append("did=" + StringUtil2.isNull(parameter.did))
							: buffer.append(this.lob)
									.append("&did=" + StringUtil2.isNull(parameter.did)))
									.append("&url=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.url), "UTF-8")))
									.append("&ref=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.ref), "UTF-8")))
									.append("&bid=" + StringUtil2.isNull(parameter.bid))
									.append("&sessionid=" + StringUtil2.isNull(parameter.sessionid))
									.append("&ch=" + StringUtil2.isNull(parameter.ch))
									.append("&uuid=" + StringUtil2.isNull(parameter.uuid))
									.append("&uvip=" + StringUtil2.isNull(parameter.uvip))
									.append("&pref=" + StringUtil2.isNull(parameter.pref))
									.append("&abroad=" + StringUtil2.isNull(parameter.abroad))
									.append("&suuid=" + StringUtil2.isNull(parameter.suuid))
									.append("&time=" + StringUtil2.isNull(parameter.time))
									.append("&termid=" + StringUtil2.isNull(parameter.termid))
									.append("&pix=" + StringUtil2.isNull(parameter.pix))
									.append("&ver=" + StringUtil2.isNull(parameter.ver))
					.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, lob keeps its empty initial value, and that value is returned.
			e.printStackTrace();
		}
		return lob;
	}

}
