// Stand-in for the quiz web SDK's StringUtils (com.qihoo.answer.sdk.utils, not served): whether an
// address is a file address or no address at all (no scheme), which its web page does not load.
package com.qihoo.answer.sdk.utils;

import android.net.Uri;
import android.text.TextUtils;

public class StringUtils {

    public static boolean isFileOrInvalidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme == null || "file".equalsIgnoreCase(scheme);
    }
}
