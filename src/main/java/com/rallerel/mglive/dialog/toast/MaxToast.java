/*
 * Static helpers that show toasts using the application context from AppInfoManager, so callers
 * need no Context of their own.
 */
package com.rallerel.mglive.dialog.toast;

import android.widget.Toast;

import com.rallerel.mglive.common.AppInfoManager;
import com.rallerel.mglive.widget.toast.BaseToast;

/**
 * Toast弹窗
 *
 */
public class MaxToast {

    /**
     * 显示Toast弹窗
     *
     * @param text
     * @param duration
     */
    public static void makeText(String text, int duration) {
        // Goes through BaseToast with the caller's duration, while the two methods below call the
        // platform Toast directly.
        BaseToast.makeText(AppInfoManager.getInstance().getApp(), text, duration);
    }

    /**
     * 显示短Toast
     *
     * @param text
     */
    public static void makeShortText(String text) {
        Toast.makeText(AppInfoManager.getInstance().getApp(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示长Toast
     *
     * @param text
     */
    public static void makeLongText(String text) {
        Toast.makeText(AppInfoManager.getInstance().getApp(), text, Toast.LENGTH_LONG).show();
    }
}
