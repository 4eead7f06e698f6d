// Stand-in for ArcSoft's device-info reporter (JsonReporter): the engine maker's report server
// can't be had, so the type/value pairs are gathered into one JSON object and report() logs it
// instead of sending it.
package com.arcsoft.MediaPlayer;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class JsonReporter {
    private final JSONObject json = new JSONObject();

    void put(int type, Object value) throws JSONException {
        json.put(String.valueOf(type), value);
    }

    void report() {
        Log.d("JsonReporter", json.toString());
    }
}
