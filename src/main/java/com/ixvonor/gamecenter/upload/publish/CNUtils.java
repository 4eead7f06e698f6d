/*
 * Returns the third "^"-separated field of a vid string, or an empty string when the input has
 * none.
 */
package com.ixvonor.gamecenter.upload.publish;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Description: cn 解析工具类
 */
public final class CNUtils {

    @NonNull
    public static String parseCN(String vid) {
        // 取以"^"分隔的第三段
        if(TextUtils.isEmpty(vid)){
            return "";
        }
        if (vid.contains("^")) {
            String[] split = vid.split("\\^");
            // For example, "a^b^c^d" gives "c", while "a^b" gives "".
            if (split.length > 2) {
                return split[2];
            }
        }
        return "";
    }
}
