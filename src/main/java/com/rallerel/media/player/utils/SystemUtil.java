/*
 * Answers two device queries for the player: whether an activity's window keeps the screen on, and
 * which CPU ABI the app runs with. The ABI lookup stores its first result in a static field, so
 * later calls return it without touching the context again.
 */
package com.rallerel.media.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.rallerel.media.player.helper.BuildHelper;

import java.lang.reflect.Field;

public class SystemUtil {

    /**
     * Holds the first ABI computed by getPrimaryCpuAbi; it is null until then and is never
     * cleared.
     */
    private static String sPrimaryCpuAbi;

    /**
     * Window 是否屏幕常亮
     */
    public static boolean isWindowScreenOn(Activity activity) {
        // Stays false when the activity or its window is null.
        boolean screenOn = false;

        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                int flags = window.getAttributes().flags;
                screenOn = (flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
            }
        }

        return screenOn;
    }

    /**
     * 获取app主要的cpu abi (支持64位)
     */
    public static String getPrimaryCpuAbi(Context context) {
        String primaryCpuAbi;
        // Only the first call decides the value: a later call with a different or null context
        // still gets the cached result.
        if(sPrimaryCpuAbi == null) {
            try {
                if (BuildHelper.isApi21_LollipopOrLater()) {
                    if (context == null) {
                        primaryCpuAbi = Build.CPU_ABI;
                    } else {
                        // ApplicationInfo.primaryCpuAbi is hidden, so it is read by reflection
                        ApplicationInfo ai = context.getApplicationInfo();
                        Field field = ai.getClass().getDeclaredField("primaryCpuAbi");
                        field.setAccessible(true);
                        Object obj = field.get(ai);
                        // A value that is not a String, or one that is blank after trimming, falls
                        // back to the device ABI.
                        if (obj instanceof String && !"".equals(((String) obj).trim())) {
                            primaryCpuAbi = (String) obj;
                        } else {
                            primaryCpuAbi = Build.CPU_ABI;
                        }
                    }
                } else {
                    primaryCpuAbi = Build.CPU_ABI;
                }
            } catch (Exception e) {
                e.printStackTrace();
                primaryCpuAbi = Build.CPU_ABI;
            }
            sPrimaryCpuAbi = primaryCpuAbi;
        } else {
            primaryCpuAbi = sPrimaryCpuAbi;
        }
        return primaryCpuAbi;
    }

}
