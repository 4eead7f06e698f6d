package com.cyvenor.ui.liveroom.main.mvp.scene;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Request details for the live room's reports.
 */
final class ImgoHttpUtil {

    private ImgoHttpUtil() {
    }

    /** The host that a request url was sent to ("" for none). */
    static String getDns(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
