package com.teltenix.platform;

import com.teltenix.net.bean.SdkConfigData;

/**
 * The switches of the ads along the content that come with the ad server's settings: the focus
 * ads (a break announced before it comes, "refocus_imp") and the barrage ads (ads among the
 * comments, once the settings have come).
 */
public class CommentItem {

    public static boolean isHeadFocusEnabled() {
        SdkConfigData config = AdConfigHolder.getInstance().getConfig();
        return config != null && "true".equals(config.refocus_imp);
    }

    public static boolean isBarrageEnabled() {
        return AdConfigHolder.getInstance().getConfig() != null;
    }
}
