package com.cyvenor.ui.liveroom.main.mvp.scene;

import android.text.TextUtils;

/**
 * Url helpers of the live room's stream request.
 */
final class StringUtils {

    private StringUtils() {
    }

    /** The stream url with the player's source code as its source_code query parameter. */
    static String appendSourceCode(String url, String sourceCode) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sourceCode)) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + "source_code=" + sourceCode;
    }
}
