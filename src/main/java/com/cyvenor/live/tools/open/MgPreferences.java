/*
 * Lazily created singleton that decides whether playback on a mobile network should warn the user,
 * combining a stored setting with the current network type. It also forwards run-session and
 * page-view updates to DataBridgeProxy.
 */
package com.cyvenor.live.tools.open;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvenor.live.tools.report.DataBridgeProxy;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;

public class MgPreferences {
    private static volatile MgPreferences sInstance = null;

    private MgPreferences() {

    }

    public static MgPreferences getInstance() {
        if (sInstance == null) {
            synchronized (MgPreferences.class) {
                if (sInstance == null) {
                    sInstance = new MgPreferences();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param context
     * @return 是否设置使用无wifi播放警告
     */
    public boolean isPlayWarnNonWifi(final Context context) {
        // Reads the "MGTVCommon" preferences in mode 0, which is private mode. A missing key
        // counts as true, so the warning stays on until the setting is stored as false.
        final SharedPreferences setting = context.getSharedPreferences("MGTVCommon", 0);
        return setting != null && setting.getBoolean("me_setting_play_warn_non_wifi", true);
    }

    public boolean needWarnPlayWithNoWIFI(final Context context) {
        boolean isShow = false;
        try {

            if (context != null) {
                // Returns true only when the setting is on and the device is on a mobile network.
                // A null context, or any exception from either check, gives false.
                isShow = MgPreferences.getInstance().isPlayWarnNonWifi(context) && NetworkUtils.isMobileNetwork(context);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;

    }

    /**
     * 更新runsid
     *
     * @param runsId
     */
    public void updateRunsid(final String runsId) {
        DataBridgeProxy.getInstance().updateRunsid(runsId);
    }

    /**
     * 更新PV
     *
     * @param context 上下文，建议是***activity.this
     * @param pageId  PV id
     * @param refId   当发生页面跳转时，传入从哪一个Actyivity的pageId来
     * @param abCode  AB测 AB,ABCD等枚举
     * @param gver    灰度版本
     */
    public void updatePvData(final Context context, final String pageId, final String refId, final String abCode, final String gver) {
        DataBridgeProxy.getInstance().updatePvData(context, pageId, refId, abCode, gver);
    }
}
