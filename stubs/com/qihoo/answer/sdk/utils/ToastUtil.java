// Stand-in for the quiz web SDK's ToastUtil (com.qihoo.answer.sdk.utils, not served): a short toast.
package com.qihoo.answer.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }
}
