// Stand-in for the landing-page SDK's bundle helper (com.dranemex.p), which no registry serves: puts an object's
// String, int, long and boolean fields into a Bundle under the fields' names.
package com.dranemex.p;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class BundleUtil {
    private BundleUtil() {
    }

    public static Bundle toBundle(Object object) {
        Bundle bundle = new Bundle();
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(object);
                if (value instanceof String) {
                    bundle.putString(field.getName(), (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(field.getName(), (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(field.getName(), (Long) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(field.getName(), (Boolean) value);
                }
            } catch (IllegalAccessException e) {
                AppLog.warn("BundleUtil", "" + e);
            }
        }
        return bundle;
    }
}
