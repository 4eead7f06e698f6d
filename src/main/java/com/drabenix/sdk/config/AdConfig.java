/*
 * Holds the application context and a request mode string for the ad managers, and contains a
 * receiver that records screen events as a boolean preference. setConfigMode stores the mode and
 * returns the same object so it can be chained; FalconAdEntrance builds one config with
 * CONFIG_EVERYTIME and hands it to every manager's init.
 */
package com.drabenix.sdk.config;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.drabenix.sdk.util.PrefsUtil;

/**
 * 参数配置类
 *
 */
public class AdConfig {

    /**
     * Mode values passed to setConfigMode; configMode stays null until that call.
     */
    public static final String CONFIG_DEFAULT = "config_default";
    public static final String CONFIG_EVERYTIME = "config_everytime";
    public Context context;
    public AdConfig(Context context) {
        // Keeps the application context rather than the caller's, so a config built from an
        // Activity does not hold on to that Activity.
        this.context = context.getApplicationContext();
    }
    public String configMode = null;

    /**
     * 参数配置类，设置回话请求的模式
     * @param mode
     * @return
     */
    public AdConfig setConfigMode(String mode) {
        registerAllRecevier();
        configMode = mode;
        return this;
    }


    private void registerAllRecevier() {
    }

    /**
     * 注册锁屏广播
     */
    private void startScreenBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        //关闭屏幕的广播
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        //开启屏幕的广播
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // ACTION_USER_PRESENT is added only when the keyguard service is available.
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (mKeyguardManager != null) {
            filter.addAction(Intent.ACTION_USER_PRESENT);
        }
        //注册广播
        ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver();
        context.registerReceiver(screenStateReceiver, filter);
    }

    /**
     * 接收屏幕状态广播
     */
    private class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each of the three actions writes the 'is_screen_on' preference through PrefsUtil;
            // any other action leaves it unchanged.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                PrefsUtil.setBoolean(context, "is_screen_on", true);
            }
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                PrefsUtil.setBoolean(context, "is_screen_on", false);
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                PrefsUtil.setBoolean(context, "is_screen_on", true);
            }
        }
    }

}
