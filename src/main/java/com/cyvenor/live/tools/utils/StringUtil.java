package com.cyvenor.live.tools.utils;

import com.cyvenor.live.tools.data.LiveUrlModel;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;

import java.util.List;
import java.util.Map;

/**
 * Text helpers of the live module.
 */
public class StringUtil {

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isNullorEmpty(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }

    /**
     * The URL with the request's parameters as its query.
     */
    public static String urlJoint(String url, Map<String, ?> params) {
        return NetworkUtils.buildUrl(url, params);
    }

    public static String getUrlHost(String url) {
        if (isNullorEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /**
     * A colour from "#RRGGBB", "RRGGBB" or "#AARRGGBB"; black for text that is no colour.
     */
    public static int HextoColor(String color) {
        if (isNullorEmpty(color)) {
            return Color.BLACK;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    public static void copy(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, content));
        }
    }

    /**
     * The play address to use among a live's addresses: the first FLV one (the format the star
     * shows play), else the first with an address; null when there is none.
     */
    public static LiveUrlModel getPlayLiveUrlModel(List<LiveUrlModel> models) {
        if (models == null) {
            return null;
        }
        LiveUrlModel first = null;
        for (LiveUrlModel model : models) {
            if (model == null || isNullorEmpty(model.getUrl())) {
                continue;
            }
            if ("flv".equalsIgnoreCase(model.getFormat())) {
                return model;
            }
            if (first == null) {
                first = model;
            }
        }
        return first;
    }
}
