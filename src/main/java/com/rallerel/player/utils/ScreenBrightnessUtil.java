/*
 * Estimates the current screen brightness of an Activity as a float. In auto mode it reads the
 * auto-brightness adjustment setting and falls back to the manual level when that gives 0.
 * Otherwise it reads the manual level divided by the device's maximum brightness.
 */
package com.rallerel.player.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

import com.rallerel.imgo.util.ScreenUtil;

/**
 * 手机亮度检测
 *
 */
public class ScreenBrightnessUtil {

    /**
     * Fallback divisor, used when the system maximum brightness resource can't be read, so manual
     * values are then scaled as if 255 were the top.
     */
    private static final float MAX_BRIGHTNESS = 255;    //意味着最大的亮度值无法获取

    /**
     * 获取当前屏幕亮度
     *
     * @return 当前亮度
     */
    public static float getScreenBrightness(Activity activity) {
        float brightness = 0f;
        if (ScreenUtil.isAutoBrightness(activity)) {
            brightness = getAutoScreenBrightness(activity);
            // 0 is both the failure result of getAutoScreenBrightness and a possible real reading,
            // and either case falls through to the manual level.
            if (brightness == 0) {
                brightness = getManualScreenBrightness(activity);
            }
        } else {
            brightness = getManualScreenBrightness(activity);
        }
        return brightness;
    }

    /**
     * 获取自动亮度值--读取曝光补偿的值来模拟当前屏幕亮度
     *
     * @return 0表示获取自动亮度失败
     */
    private static float getAutoScreenBrightness(Activity activity) {
        float percent = 0;
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            // Any exception, such as the setting not existing, is printed and leaves percent at 0.
            percent = Settings.System.getFloat(contentResolver, "screen_auto_brightness_adj");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return percent;
    }

    /**
     * 获取手动调节的进度--默认最大亮度值255，可能引起误差
     */
    private static float getManualScreenBrightness(Activity activity) {
        ContentResolver contentResolver = activity.getContentResolver();
        int brightness = 0;
        try {
            // On failure brightness stays 0, so the method returns 0.
            brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float maxBrightness = MAX_BRIGHTNESS;
        try {
            // Looks up the platform integer config_screenBrightnessSettingMaximum by name; if the
            // lookup throws, the 255 fallback stays.
            maxBrightness = activity.getResources().getInteger(
                    activity.getResources()
                            .getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Float division because maxBrightness is a float; for example a level of 128 over a
        // maximum of 255 gives about 0.502.
        return brightness / maxBrightness;
    }
}
