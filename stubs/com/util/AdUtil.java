// Stand-in for the helper library of the NorviVia ad SDK (com.util, not served by Maven Central):
// screen size, toasts, images shipped in the SDK's jar, and the macros of tracking URLs: replaceTokens
// puts each value of getTokenValues (TIMESTAMP: the time in milliseconds) in place of [NAME] and leaves
// unknown names as they are.
package com.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.common.SdkUtils;
import com.common.Utils;

import java.util.HashMap;
import java.util.Map;

public class AdUtil {
    private static final AdUtil INSTANCE = new AdUtil();

    public static AdUtil getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth(Context context) {
        return Utils.getInstance().getScreenWidth(context);
    }

    public int getScreenHeight(Context context) {
        return Utils.getInstance().getScreenHeight(context);
    }

    public Toast makeToast(Context context, String text) {
        return SdkUtils.getInstance().makeToast(context, text);
    }

    public Drawable loadDrawable(Context context, String path) {
        return SdkUtils.getInstance().loadDrawable(context, path);
    }

    public Map<String, String> getTokenValues() {
        Map<String, String> values = new HashMap<>();
        values.put("TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        return values;
    }

    public String replaceTokens(String text, char open, char close, Map<String, String> values) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        while (true) {
            int start = text.indexOf(open, from);
            int end = start < 0 ? -1 : text.indexOf(close, start + 1);
            if (end < 0) {
                out.append(text, from, text.length());
                return out.toString();
            }
            String name = text.substring(start + 1, end);
            out.append(text, from, start);
            out.append(values.containsKey(name) ? values.get(name) : text.substring(start, end + 1));
            from = end + 1;
        }
    }
}
