/*
 * Declares what report code reads from and writes to the host through a bridge: the page-view
 * values fpid, fpa, fpn and fpt, several other string ids, a certification flag, the locale and a
 * run session id.
 */
package com.cyvenor.live.tools.report;

import android.content.Context;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.Locale;

public interface IDataBridge extends IProguard {

    String getPvFpid();

    String getPvFpa();

    String getPvFpn();

    String getPvFpt();

    String getAbroad();

    String getGiuid();

    void updatePvData(Context context, String pvFpid, String pvFpa, String pvFpn, String pvFpt);

    void updateFpid(String fpid);

    void updateFpn(String fpn);

    boolean isCert();

    Locale getCurrentLocale();

    void updateRunsid(String runsid);

    String getSpid();
}
