package com.rallerel.mpdt.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The client's unique id for the statistics: made once, then kept in the app's preferences. */
public class GuidUtil {

    private static final String PREFS = "mpdt_statistics";
    private static final String KEY_GUID = "guid";
    private static String sGuid;

    public static synchronized String getGuid(Context context) {
        if (sGuid == null && context != null) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            sGuid = prefs.getString(KEY_GUID, null);
            if (sGuid == null) {
                sGuid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_GUID, sGuid).apply();
            }
        }
        return sGuid == null ? "" : sGuid;
    }
}
