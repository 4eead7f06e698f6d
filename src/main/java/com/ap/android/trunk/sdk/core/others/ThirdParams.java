/*
 * Holds string key/value parameters in a map and converts a value to a boxed number or Boolean
 * each time it is read. Every typed getter goes through getString, so an absent key or a null
 * value gives null. The numeric getters throw NumberFormatException on text they cannot parse.
 */
package com.ap.android.trunk.sdk.core.others;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class ThirdParams {
    /**
     * HashMap accepts null keys and null values, and put() passes both through unchanged.
     */
    private Map<String, String> configs = new HashMap<>();

    public ThirdParams() {
    }

    public ThirdParams(Map<String, String> params) {
        this();
        // A null map gives an empty instance; entries are copied one by one through put().
        if (params != null) {
            for (String key : params.keySet()) {
                put(key, params.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public void put(String key, String param) {
        configs.put(key, param);
    }

    public String getString(String key) {
        // Absent keys and keys mapped to null both return null; the containsKey check does not
        // change the result.
        return configs.containsKey(key) ? configs.get(key) : null;
    }

    public Integer getInt(String key) {
        String val = getString(key);
        // "12" gives 12, while "12.5" or "" throws NumberFormatException.
        return val == null ? null : Integer.parseInt(val);
    }

    public Float getFloat(String key) {
        String val = getString(key);
        return val == null ? null : Float.parseFloat(val);
    }

    public Double getDouble(String key) {
        String val = getString(key);
        return val == null ? null : Double.parseDouble(val);
    }

    public Long getLong(String key) {
        String val = getString(key);
        return val == null ? null : Long.parseLong(val);
    }

    public Boolean getBoolean(String key) {
        String val = getString(key);
        // Never throws: "TRUE" in any case gives true, and any other text, such as "yes" or "1",
        // gives false.
        return val == null ? null : Boolean.parseBoolean(val);
    }

    public Short getShort(String key) {
        String val = getString(key);
        return val == null ? null : Short.parseShort(val);
    }

    public Byte getByte(String key) {
        String val = getString(key);
        return val == null ? null : Byte.parseByte(val);
    }

    @Override
    public String toString() {
        // Writes one "key=value" line per entry, each ending in a newline, in the map's
        // unspecified iteration order; an empty map gives "".
        StringBuilder val = new StringBuilder();
        for (String key : configs.keySet()) {
            val.append(key).append("=").append(configs.get(key)).append("\n");
        }
        return val.toString();
    }
}
