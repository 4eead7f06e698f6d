package com.cyvenor.ui.channel.dynamic.data;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A placeholder of a path parameter ("$vid", or "$video.vid" for a nested member) and its value,
 * read from the module's data; ParamParser replaces the placeholder by the value.
 */
public class KeyValue {

    private final String key;
    private String value;

    public KeyValue(String key, JsonElement data) {
        this.key = key;
        this.value = find(key.substring(1), data);
    }

    private static String find(String path, JsonElement data) {
        JsonElement element = data;
        for (String name : path.split("\\.")) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            element = ((JsonObject) element).get(name);
        }
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** True when the data held no value for the placeholder. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(value);
    }
}
