/*
 * Shows the divider only when the flag equals "1"; any other value, including null, hides it with
 * GONE so it takes no space. A null view is ignored.
 */
package com.talvibex.reconfiguration.util;

import android.text.TextUtils;
import android.view.View;

public final class GHDividerHelper {

    private static final String SHOW_LINE = "1";

    private static final String HIDE_LINE = "0";

    public static void setDividerVisible(String showDivider, View divider) {
        if (null != divider) {
            if (TextUtils.equals(SHOW_LINE, showDivider)) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }
}
