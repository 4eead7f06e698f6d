/*
 * Static shortcuts that show a toast without a caller-supplied context, taking the app object from
 * the AppInfoManager singleton and passing it to BaseToast, which drops empty messages.
 */
package com.cyvenor.live.tools.widget.toast;

import com.cyvenor.live.tools.common.AppInfoManager;

/**
 * 描述:吐司
 */
public class MaxToast {

    /**
     * Toast提示消息
     *
     * @param msg
     */
    public static void makeText(String msg) {
        // Same short duration as makeShortText.
        BaseToast.makeShortText(AppInfoManager.getInstance().getApp(), msg);
    }

    /**
     * Toast提示消息
     *
     * @param msg 短时间显示
     */
    public static void makeShortText(String msg) {
        BaseToast.makeShortText(AppInfoManager.getInstance().getApp(), msg);
    }

    /**
     * Toast提示消息
     *
     * @param msg 长时间显示
     */
    public static void makeLongText(String msg) {
        BaseToast.makeLongText(AppInfoManager.getInstance().getApp(), msg);
    }
}
