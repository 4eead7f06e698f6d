package com.veldaro.sdk.core.utils;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the veldaro ad SDK's map builder (the SDK's core is not bundled): keys paired with values. */
public class KeyValueBuilder {

    public static Map<String, Object> build(String[] keys, Object[] values) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }
}
