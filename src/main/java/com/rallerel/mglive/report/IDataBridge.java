/*
 * Lists the values that reporting code reads and updates: giuid, abroad, the cert flag, the
 * locale, spid, runsid and the page-view fields fpid, fpa, fpn and fpt. DataBridgeProxy forwards
 * each of these calls.
 */
package com.rallerel.mglive.report;

import android.content.Context;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.Locale;

public interface IDataBridge extends IProguard {
	String getGiuid();

	String getAbroad();
	
	void updatePvData(Context context, String fpid, String fpa, String fpn, String fpt);
	
	void updateFpid(String fpid);

	void updateFpn(String fpn);
	
	String getPvFpid();

	String getPvFpa();

	String getPvFpn();

	String getPvFpt();

	boolean isCert();

	Locale getCurrentLocale();

	void updateRunsid(String runsid);

	String getSpid();
}
