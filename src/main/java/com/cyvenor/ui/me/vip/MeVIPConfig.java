package com.cyvenor.ui.me.vip;

import android.text.TextUtils;

import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.personalcenter.config.VipUrlConfig;

/**
 * The VIP page's saved pay settings, as the pay config request last gave them: where VIP is
 * bought and the picture of the pay button.
 */
public final class MeVIPConfig {
    private static final String KEY_PAY_HOST = "me_vip_pay_host";
    private static final String KEY_PAY_PIC_URL = "me_vip_pay_pic_url";

    private MeVIPConfig() {
    }

    public static void setPayHost(String host) {
        PreferencesUtil.putString(KEY_PAY_HOST, host);
    }

    /** The page where VIP is bought: the saved one, else the app's own. */
    public static String getPayURL() {
        String host = PreferencesUtil.getString(KEY_PAY_HOST, null);
        return TextUtils.isEmpty(host) ? VipUrlConfig.getOpenVipUrl() : host;
    }

    public static void setPayPicURL(String url) {
        PreferencesUtil.putString(KEY_PAY_PIC_URL, url);
    }

    public static String getPayPicURL() {
        return PreferencesUtil.getString(KEY_PAY_PIC_URL, null);
    }
}
