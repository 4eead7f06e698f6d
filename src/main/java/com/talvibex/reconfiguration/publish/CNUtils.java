/*
 * Returns the third caret-separated field of a channel string, e.g. a^b^c^d gives c. Null, empty
 * or caret-free input, or input with fewer than three fields, gives an empty string.
 */
package com.talvibex.reconfiguration.publish;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public final class CNUtils {
    @NonNull
    public static String parseCN(String channelValue) {
        String cn = "";
        if (!TextUtils.isEmpty(channelValue) && channelValue.contains("^")) {
            String[] cnArr = channelValue.split("\\^");
            if (cnArr.length > 2) {
                cn = cnArr[2];
            }
        }

        return cn;
    }
}
