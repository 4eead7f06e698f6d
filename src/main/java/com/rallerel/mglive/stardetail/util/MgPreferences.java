/*
 * Lazily created singleton that decides whether to warn before playing on a non-WiFi network and
 * forwards behaviour-analysis data to DataBridgeProxy. The warning check reads a user setting from
 * a private shared preferences file and combines it with the current network type. The update
 * methods keep no state here and only delegate.
 */
package com.rallerel.mglive.stardetail.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.report.DataBridgeProxy;

/**
 * player sharedPreferences operator
 */
public class MgPreferences {

    /**
     * volatile is what lets the unsynchronized first null check in getInstance see a fully built
     * instance.
     */
    private static volatile MgPreferences sInstance = null;

    private MgPreferences() {

    }

    public static MgPreferences getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null, and the
        // second check inside stops two threads that both passed the first check from creating two
        // instances.
        if (sInstance == null) {
            synchronized (MgPreferences.class) {
                if (sInstance == null) {
                    sInstance = new MgPreferences();
                }
            }
        }
        return sInstance;
    }

    public boolean isPlayWarnNonWifi(Context ctx) {
        boolean isPlayWarnNonWifi = true;
        // The setting defaults to true, so a missing file or a missing key means warnings stay on.
        SharedPreferences commonPreference = ctx.getSharedPreferences("MGTVCommon", Context.MODE_PRIVATE);
        if (commonPreference != null) {
            isPlayWarnNonWifi = commonPreference.getBoolean("me_setting_play_warn_non_wifi", true);
        }
        return isPlayWarnNonWifi;
    }

    /**
     * Returns true only when the user setting is on and NetworkUtils reports a mobile network; a
     * null context or any exception gives false.
     */
    public boolean needWarnPlayWithNoWIFI(Context ctx) {
        boolean needWarn = false;
        if (ctx != null) {
            try {
                if (MgPreferences.getInstance().isPlayWarnNonWifi(ctx)) {
                    if (NetworkUtils.isMobileNetwork(ctx)) {
                        needWarn = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return needWarn;
    }

    /**
     * 用户行为分析 更新runsid
     * @param runsid
     */
    public void updateRunsid(String runsid) {
        DataBridgeProxy.getInstance().updateRunsid(runsid);
    }

    /**
     * 用户行为分析 更新pv参数
     * @param page_id 页面id
     * @param page_name  页面名称
     * @param srefer  来源
     * @param scoreinfo
     */
    public void updatePvData(Context ctx, String page_id, String page_name, String srefer, String scoreinfo) {
        DataBridgeProxy.getInstance().updatePvData(ctx, page_id, page_name, srefer, scoreinfo);
    }

}
