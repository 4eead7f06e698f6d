package com.talvibex.reconfiguration.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Device helpers of the game hall.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /** dp to pixels on this screen, rounded */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** puts text (a received gift code) on the clipboard */
    public static void putTextIntoClip(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("gift code", text));
        }
    }
}
