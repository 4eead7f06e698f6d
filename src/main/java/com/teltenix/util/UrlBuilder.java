package com.teltenix.util;

import android.content.Context;

import com.renvivel.mgutil.UrlUtils;

/**
 * The query of the ad server's report of a video ad: its result code, the video's address, the
 * kind of report, the place it showed in, an error message, and the device.
 */
public class UrlBuilder {

    /**
     * Appends to sb (the report url) code, result (0 shown, -1 failed), the played url, type
     * (3 a video ad), posId (4 in the player, 8 in a scene of its own), msg (a failure's text).
     */
    public static void appendParams(StringBuilder sb, int code, int result, String url, int type, int posId, String msg,
                                    Context context) {
        sb.append(sb.indexOf("?") < 0 ? '?' : '&');
        sb.append("code=").append(code);
        sb.append("&result=").append(result);
        sb.append("&url=").append(UrlUtils.encode(url));
        sb.append("&type=").append(type);
        sb.append("&pos=").append(posId);
        if (msg != null) {
            sb.append("&msg=").append(UrlUtils.encode(msg));
        }
        if (context != null) {
            sb.append("&did=").append(UrlUtils.encode(DeviceInfo.getDeviceId(context)));
            sb.append("&sw=").append(DeviceInfo.getScreenWidth(context));
            sb.append("&sh=").append(DeviceInfo.getScreenHeight(context));
        }
    }
}
