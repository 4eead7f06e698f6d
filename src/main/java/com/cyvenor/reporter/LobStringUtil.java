package com.cyvenor.reporter;

import android.support.annotation.Nullable;

import com.cyvenor.reporter.data.ILob;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/**
 * Turns a lob into "key=value&key=value" text: its public instance fields that hold a value,
 * base class fields first, values URL-encoded.
 */
public final class LobStringUtil {

    private LobStringUtil() {
    }

    @Nullable
    public static String objectToLobString(@Nullable ILob lob) {
        if (lob == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        appendFields(lob, lob.getClass(), sb);
        return sb.toString();
    }

    private static void appendFields(ILob lob, Class<?> clazz, StringBuilder sb) {
        if (clazz == null || clazz == Object.class) {
            return;
        }
        appendFields(lob, clazz.getSuperclass(), sb);
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)) {
                continue;
            }
            try {
                Object value = field.get(lob);
                if (value == null || String.valueOf(value).isEmpty()) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(field.getName()).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            } catch (IllegalAccessException | UnsupportedEncodingException ignored) {
                // public fields are readable; UTF-8 always exists
            }
        }
    }
}
