/*
 * Starts the SDK: counts app launches in preferences, builds one CONFIG_EVERYTIME config and
 * initializes the Spread, Insert, Banner, Native and Video manager singletons with it. It then
 * stores the channel and registers LifecycleTracker for activity callbacks.
 */
package com.drabenix.sdk.manager;

import android.app.Application;
import android.content.Context;

import com.drabenix.sdk.config.AdConfig;
import com.drabenix.sdk.config.LifecycleTracker;
import com.drabenix.sdk.util.PrefsUtil;

/**
 * 广告管理类
 */
public class FalconAdEntrance {
    private static FalconAdEntrance instance;
    public static FalconAdEntrance getInstance() {
        if (instance == null) {
            instance = new FalconAdEntrance();
        }
        return instance;
    }


    /**
     * 广告初始化，启动广告sdk
     */
    public void init(Application application, String channel) {
        // On first run the flag is cleared and the count set to 1; after that each init adds one,
        // so a stored 3 becomes 4.
        if (PrefsUtil.getBoolean(application, "is_first_run")) {
            PrefsUtil.setBoolean(application, "is_first_run", false);
            PrefsUtil.setInt(application, "start_app_count", 1);
        } else {
            int start_app_count = PrefsUtil.getInt(application, "start_app_count");
            PrefsUtil.setInt(application, "start_app_count", start_app_count + 1);
        }
        AdConfig config = new AdConfig(application).setConfigMode(AdConfig.CONFIG_EVERYTIME);
        SpreadManager.getInstance(application).init(config);
        InsertManager.getInstance(application).init(config);
        BannerManager.getInstance(application).init(config);
        NativeManager.getInstance(application).init(config);
        VideoManager.getInstance(application).init(config);

        // commit writes the channel synchronously under 'CHANNEL_KEY' in the 'LY_AD_KEY' file.
        application.getSharedPreferences("LY_AD_KEY", Context.MODE_PRIVATE).edit().putString("CHANNEL_KEY", channel).commit();
        application.registerActivityLifecycleCallbacks(new LifecycleTracker());
    }
}
