/*
 * Shows short or long toasts through ToastUtil, skipping the call when the text is null or empty,
 * the resource id is zero, or the context is null.
 */
package com.cyvenor.live.tools.widget.toast;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.util.ToastUtil;

public class BaseToast {


    /**
     * 显示Toast
     * @param context
     * @param text
     */
    public static void makeText(Context context, String text) {
        // The context is only null-checked here; ToastUtil is called without it.
        if (!TextUtils.isEmpty(text) && context != null) {
            ToastUtil.showToastShort(text);
        }
    }

    /**
     * 显示Toast
     * @param context
     * @param stringXmlID
     */
    public static void makeText(Context context, int stringXmlID) {
        // Zero is never a valid Android resource id, so it is skipped.
        if ( (stringXmlID != 0) && context != null) {
            ToastUtil.showToastShort(stringXmlID);
        }
    }

    public static void makeShortText(Context context, String text) {
        if (!TextUtils.isEmpty(text) && context != null) {
            ToastUtil.showToastShort(text);
        }
    }

    public static void makeLongText(Context context, String text) {
        if (!TextUtils.isEmpty(text) && context != null) {
            ToastUtil.showToastLong(text);
        }
    }
}
