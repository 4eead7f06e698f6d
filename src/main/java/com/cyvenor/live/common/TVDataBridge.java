/*
 * Supplies reporting data by reading and writing shared fields on the ReportParamsManager
 * singleton, plus the area code, a certification switch and the push id. Page-view setters keep
 * one step of history: before the current page id or name is replaced, it is copied into lastCpid
 * or lastCpn. The locale is derived from the area code.
 */
package com.cyvenor.live.common;

import android.content.Context;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.live.tools.report.IDataBridge;

import java.util.Locale;

public class TVDataBridge implements IDataBridge {

    @Override
    public String getGiuid() {
        return ReportParamsManager.getInstance().giuid;
    }

    @Override
    public String getAbroad() {
        return AreaConfig.getAreaCodeString();
    }

    @Override
    public void updatePvData(Context context, String fpn, String fpid, String fpt, String fpa) {
        // updatePvData also clears pvsource_ftl. Each last* copy must run before its pv* field is
        // overwritten: with pvFpid "A", passing "B" leaves lastCpid "A" and pvFpid "B".
        ReportParamsManager.getInstance().pvsource_fpt = fpt;
        ReportParamsManager.getInstance().pvsource_ftl = "";
        ReportParamsManager.getInstance().lastCpid = ReportParamsManager.getInstance().pvFpid;
        ReportParamsManager.getInstance().pvFpid = fpid;
        ReportParamsManager.getInstance().lastCpn = ReportParamsManager.getInstance().pvFpn;
        ReportParamsManager.getInstance().pvFpn = fpn;
        ReportParamsManager.getInstance().setPvFpa(fpa);
    }

    @Override
    public void updateFpid(String fpid) {
        // Same shift as in updatePvData, so only the previous page id survives.
        ReportParamsManager.getInstance().lastCpid = ReportParamsManager.getInstance().pvFpid;
        ReportParamsManager.getInstance().pvFpid = fpid;
    }

    @Override
    public void updateFpn(String fpn) {
        ReportParamsManager.getInstance().lastCpn = ReportParamsManager.getInstance().pvFpn;
        ReportParamsManager.getInstance().pvFpn = fpn;
    }

    @Override
    public String getPvFpid() {
        return ReportParamsManager.getInstance().pvFpid;
    }

    @Override
    public String getPvFpa() {
        return ReportParamsManager.getInstance().getPvFpa();
    }

    @Override
    public String getPvFpn() {
        return ReportParamsManager.getInstance().pvFpn;
    }

    @Override
    public String getPvFpt() {
        return ReportParamsManager.getInstance().pvsource_fpt;
    }

    @Override
    public boolean isCert() {
        // Returns the global certification switch, not a per-user value.
        return Constants.USER_ACCOUNT_CERTIFICATION_SWITCH;
    }

    @Override
    public Locale getCurrentLocale() {
        Locale locale;
        // Area code 1 gives zh_HK. Every other code falls back to simplified Chinese (zh_CN).
        switch (AreaConfig.getAreaCode()) {
            case 1:
                // Hong Kong area
                locale = new Locale("zh", "HK");
                break;
            default:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
        }
        return locale;
    }

    @Override
    public void updateRunsid(String runsid) {
        // The run session id is stored as the page-view uuid.
        ReportParamsManager.getInstance().pvUuid = runsid;
    }

    @Override
    public String getSpid() {
        return AppBaseInfoUtil.getPushCid();
    }
}
