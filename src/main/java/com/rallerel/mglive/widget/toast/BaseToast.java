package com.rallerel.mglive.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class BaseToast {
    /**
     * 弹短时间提示语
     * @param context 上下文
     * @param message 内容
     */
    public static void makeShortText(Context context, String message) {
        makeText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 弹长时间提示语
     * @param context 上下文
     * @param message 内容
     */
    public static void makeLongText(Context context, String message) {
        makeText(context, message, Toast.LENGTH_LONG);
    }

    /**
     * context为空，或这个message为空 ，是不会显示toast的
     * @param context 上下文
     * @param message 内容
     * @param ToastDuration 显示时长
     */
    public static void makeText(Context context, String message, int ToastDuration) {
        // Both null and "" return here, so no empty toast is ever shown.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, ToastDuration).show();
    }
}
