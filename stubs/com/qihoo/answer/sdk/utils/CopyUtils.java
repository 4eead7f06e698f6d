// Stand-in for the quiz web SDK's CopyUtils (com.qihoo.answer.sdk.utils, not served): puts a text on
// the clipboard and shows the given note, if any.
package com.qihoo.answer.sdk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class CopyUtils {

    public static void doCopy(Context context, String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showShort(context, toast);
        }
    }
}
