package com.veldaro.sdk.core.track.b;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the veldaro ad SDK's tracking store (the SDK's core is not bundled): the records
 * as a JSON array under "appic_track" in TrackPrefs (APTrack clears it by writing "[]").
 */
public class TrackDataStore {

    private static final String KEY = "appic_track";

    public static List<TrackRecord> load(Context context) {
        List<TrackRecord> records = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(TrackPrefs.getString(context, KEY, "[]"));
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

    public static void save(Context context, List<TrackRecord> records) {
        JSONArray array = new JSONArray();
        try {
            for (TrackRecord r : records) {
                JSONObject o = new JSONObject();
                o.put("type", r.type);
                o.put("code", r.code);
                o.put("ts", r.timestamp);
                o.put("payload", r.payload);
                array.put(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackPrefs.putString(context, KEY, array.toString());
    }
}
