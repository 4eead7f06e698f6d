/*
 * Forwards each IDataBridge call to a delegate that the host installs through init on one
 * process-wide instance, so report code can read and update page and session values at any time.
 * Until a delegate is set, the string getters return an empty string, isCert returns false and
 * getCurrentLocale returns simplified Chinese, while the update calls are silently dropped.
 * Calling init again replaces the delegate for all later calls on the shared instance.
 */
package com.cyvenor.live.tools.report;

import android.content.Context;

import java.util.Locale;

public class DataBridgeProxy implements IDataBridge {

    private IDataBridge mShareData;
    private static final String COMMON_VALUE = "";

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile DataBridgeProxy sInstance;

    /**
     * No null check: passing null puts the proxy back into its fallback mode, where getters return
     * defaults and updates are ignored.
     */
    public void init(IDataBridge shareData) {
        mShareData = shareData;
    }

    public static DataBridgeProxy getInstance() {
        // The unlocked first check keeps later calls lock-free, and the second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (DataBridgeProxy.class) {
                if (sInstance == null) {
                    sInstance = new DataBridgeProxy();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getGiuid() {
        return mShareData == null ? COMMON_VALUE : mShareData.getGiuid();
    }

    @Override
    public String getAbroad() {
        return mShareData == null ? COMMON_VALUE : mShareData.getAbroad();
    }

    @Override
    public void updatePvData(Context context,
                             String fpid,
                             String pvFpa,
                             String pvFpn,
                             String pvFpt) {
        if (mShareData != null) {
            mShareData.updatePvData(context, fpid, pvFpa, pvFpn, pvFpt);
        }
    }

    @Override
    public void updateFpid(String fpid) {
        if (mShareData != null) {
            mShareData.updateFpid(fpid);
        }
    }

    @Override
    public void updateFpn(String fpn) {
        if (mShareData != null) {
            mShareData.updateFpn(fpn);
        }
    }

    @Override
    public String getPvFpid() {
        return mShareData == null ? COMMON_VALUE : mShareData.getPvFpid();
    }

    @Override
    public String getPvFpa() {
        return mShareData == null ? COMMON_VALUE : mShareData.getPvFpa();
    }

    @Override
    public String getPvFpn() {
        return mShareData == null ? COMMON_VALUE : mShareData.getPvFpn();
    }

    @Override
    public String getPvFpt() {
        return mShareData == null ? COMMON_VALUE : mShareData.getPvFpt();
    }

    @Override
    public boolean isCert() {
        // The short-circuit makes a missing delegate report false instead of throwing.
        return mShareData != null && mShareData.isCert();
    }

    @Override
    public Locale getCurrentLocale() {
        return mShareData == null ? Locale.SIMPLIFIED_CHINESE : mShareData.getCurrentLocale();
    }

    @Override
    public void updateRunsid(String runsid) {
        if (mShareData != null) {
            mShareData.updateRunsid(runsid);
        }
    }

    @Override
    public String getSpid() {
        return mShareData == null ? COMMON_VALUE : mShareData.getSpid();
    }
}
