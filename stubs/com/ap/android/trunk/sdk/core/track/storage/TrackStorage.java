package com.ap.android.trunk.sdk.core.track.storage;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.ap ad SDK's tracking store (the SDK's core is not bundled): the records as a
 * JSON array in the SDK's tracking preferences.
 */
public class TrackStorage {

    private static final String PREFS = "ap_sdk_track";
    private static final String KEY = "track";

    public static synchronized List<TrackRecord> load(Context context) {
        List<TrackRecord> records = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                TrackRecord r = new TrackRecord();
                r.type = o.optString("type", null);
                r.code = o.optString("code", null);
                r.timestamp = o.optString("ts", null);
                r.payload = o.optString("payload", null);
                records.add(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    public static synchronized void save(Context context, List<TrackRecord> records) {
        JSONArray array = new JSONArray();
        try {
            for (TrackRecord r : records) {
                array.put(new JSONObject().put("type", r.type).put("code", r.code).put("ts", r.timestamp).put("payload", r.payload));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, array.toString()).commit();
    }

    public static synchronized void clear(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).commit();
    }
}
