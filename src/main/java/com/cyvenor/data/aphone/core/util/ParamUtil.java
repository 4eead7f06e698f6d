package com.cyvenor.data.aphone.core.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a kept event's parameters (a JSON object, or a JSON array of objects) into the fields
 * of a GET request.
 */
public class ParamUtil {

    public static Map<String, String> parseParams(String params) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (StringUtil.isEmpty(params)) {
            return fields;
        }
        try {
            String text = params.trim();
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    put(fields, array.optJSONObject(i));
                }
            } else {
                put(fields, new JSONObject(text));
            }
        } catch (JSONException e) {
            LogUtil.e("big_data_sdk", "params not JSON: " + params);
        }
        return fields;
    }

    private static void put(Map<String, String> fields, JSONObject object) {
        if (object == null) {
            return;
        }
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fields.put(key, object.optString(key));
        }
    }
}
