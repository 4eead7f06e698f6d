// Stand-in for the Belnono UI kit's status bar helper (com.belnono.base.lib.utils), which no registry serves: the
// status bar's height from the system's dimension (0 where the system has none).
package com.belnono.base.lib.utils;

import android.content.Context;

public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
