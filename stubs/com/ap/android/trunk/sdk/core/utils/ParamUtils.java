package com.ap.android.trunk.sdk.core.utils;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the com.ap ad SDK's parameter builder (the SDK's core is not bundled): keys paired with values. */
public class ParamUtils {

    public static Map<String, Object> buildParams(String[] keys, Object[] values) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }
}
