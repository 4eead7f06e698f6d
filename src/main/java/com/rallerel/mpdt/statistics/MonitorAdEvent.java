/*
 * Sends ad monitoring reports as form parameters through SendDataUtil. All three methods share the
 * header fields pf, d, u, net, os, mf, mod, app, ts and si, then add their own fields.
 * postAdResultData tags its report with ty "e" and postAdPlayData with ty "p"; postAdErrData omits
 * ty and posts through a separate error sender. Parameter names are the string constants below, so
 * changing a constant changes the field name that is sent.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.util.NetworkUtil;
import com.rallerel.mpdt.util.SendDataUtil;
import com.loopj.android.http.RequestParams;

public class MonitorAdEvent {
	public static final String PREF_MONITOR_ROOT_AD_SESSION_ID = "pref_monitor_root_ad_session_id";
	public static final String PREF_MONITOR_AD_IS_NEED_CT = "pref_monitor_ad_is_need_ct";
	public static final String PREF_MONITOR_AD_SESSION_ID = "pref_monitor_ad_session_id";
	public static final String PREF_MONITOR_AD_C = "pref_monitor_ad_c";
	public static final String PREF_MONITOR_AD_O = "pref_monitor_ad_o";
	public static final String PREF_MONITOR_AD_CP = "pref_monitor_ad_cp";
	public static final String PREF_MONITOR_AD_S = "pref_monitor_ad_s";
	private static final String PF = "pf";
	private static final String D = "d";
	private static final String U = "u";
	private static final String NET = "net";
	private static final String MOD = "mod";
	private static final String OS = "os";
	private static final String MF = "mf";
	private static final String APP = "app";
	private static final String TS = "ts";
	private static final String SI = "si";
	private static final String TY = "ty";
	private static final String UR = "ur";
	private static final String URL = "url";
	private static final String CI = "ci";
	private static final String B = "b";
	private static final String S = "s";
	private static final String V = "v";
	private static final String CP = "cp";
	private static final String C = "c";
	private static final String CT = "ct";
	private static final String O = "o";
	private static final String E = "e";

	private static final String CODE = "code";
	private static final String ERRORMSG = "errorMsg";
	private static final String RS = "rs";
	private static final String TD = "td";
	private static final String REQ = "req";
	private static final String L = "l";

	/**
	 * Result report: besides the header it carries ur, v, ci, b, rs, l, td and req exactly as
	 * passed.
	 */
	public static void postAdResultData(Context ctx, String u, String si, String url, String v, String ci, String b,
			String rs, String l, String td, String req) {
		RequestParams params = new RequestParams();

		params.put(PF, "010101");
		params.put(D, AppBaseInfoUtil.getDeviceId());
		params.put(U, u);
		params.put(NET, NetworkUtil.getNetwork(ctx));
		// OS and app fields are fixed prefixes joined to AppBaseInfoUtil values, e.g. "aphone-"
		// followed by the OS version.
		params.put(OS, "aphone-" + AppBaseInfoUtil.getOsVersion());
		params.put(MF, AppBaseInfoUtil.getMf());
		params.put(MOD, AppBaseInfoUtil.getModel());
		params.put(APP, "imgotv-aphone-" + AppBaseInfoUtil.getVersionNameByTablet());
		// Dividing by 1000 sends whole seconds, e.g. 12345678 ms becomes 12345.
		params.put(TS, System.currentTimeMillis() / 1000);
		params.put(SI, si);
		// ty is the only header value that differs between the result and play reports.
		params.put(TY, "e");
		params.put(UR, url);
		params.put(V, v);
		params.put(CI, ci);

		params.put(B, b);
		params.put(RS, rs);

		params.put(L, l);
		params.put(TD, td);
		params.put(REQ, req);
		SendDataUtil.postMonitorAdData(params);
	}

	/**
	 * Play report: the same header with ty "p", plus ur, v, ci and the b, s, cp, c, ct, o and e
	 * values as passed.
	 */
	public static void postAdPlayData(Context ctx, String u, String si, String url, String v, String ci, String b,
			String s, String cp, String c, String ct, String o, String e) {
		RequestParams params = new RequestParams();

		params.put(PF, "010101");
		params.put(D, AppBaseInfoUtil.getDeviceId());
		params.put(U, u);
		params.put(NET, NetworkUtil.getNetwork(ctx));
		params.put(OS, "aphone-" + AppBaseInfoUtil.getOsVersion());
		params.put(MF, AppBaseInfoUtil.getMf());
		params.put(MOD, AppBaseInfoUtil.getModel());
		params.put(APP, "imgotv-aphone-" + AppBaseInfoUtil.getVersionNameByTablet());
		params.put(TS, System.currentTimeMillis() / 1000);
		params.put(SI, si);
		params.put(TY, "p");
		params.put(UR, url);
		params.put(V, v);
		params.put(CI, ci);

		params.put(B, b);
		params.put(S, s);
		params.put(CP, cp);
		params.put(C, c);
		params.put(CT, ct);
		params.put(O, o);
		params.put(E, e);
		SendDataUtil.postMonitorAdData(params);
	}

	/**
	 * Error report: no ty, ur, v or ci; the address goes under "url" instead of "ur", code and
	 * errorMsg are added, and it is posted with postMonitorAdErrData.
	 */
	public static void postAdErrData(Context ctx, String u, String si, String b, String s, String cp, String c,
			String code, String url, String errorMsg) {
		RequestParams params = new RequestParams();

		params.put(PF, "010101");
		params.put(D, AppBaseInfoUtil.getDeviceId());
		params.put(U, u);
		params.put(NET, NetworkUtil.getNetwork(ctx));
		params.put(OS, "aphone-" + AppBaseInfoUtil.getOsVersion());
		params.put(MF, AppBaseInfoUtil.getMf());
		params.put(MOD, AppBaseInfoUtil.getModel());
		params.put(APP, "imgotv-aphone-" + AppBaseInfoUtil.getVersionNameByTablet());
		params.put(TS, System.currentTimeMillis() / 1000);
		params.put(SI, si);
		params.put(B, b);
		params.put(S, s);
		params.put(CP, cp);
		params.put(C, c);
		params.put(CODE, code);
		params.put(URL, url);
		params.put(ERRORMSG, errorMsg);

		SendDataUtil.postMonitorAdErrData(params);
	}
}
