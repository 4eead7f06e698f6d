package com.rallerel.media.report.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a report entity into request params: each public field is a param; a nested entity's
 * fields and a map's entries join the same params; null values are left out.
 */
public class ParamsMapper {

    public static HashMap<String, String> toMap(Object entity) {
        HashMap<String, String> map = new HashMap<>();
        put(map, entity);
        return map;
    }

    private static void put(HashMap<String, String> map, Object entity) {
        if (entity == null) {
            return;
        }
        for (Field f : entity.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            Object v;
            try {
                v = f.get(entity);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (v == null) {
                continue;
            }
            if (v instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        map.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                }
            } else if (v instanceof String || v instanceof Number || v instanceof Boolean) {
                map.put(f.getName(), String.valueOf(v));
            } else {
                put(map, v);
            }
        }
    }
}
