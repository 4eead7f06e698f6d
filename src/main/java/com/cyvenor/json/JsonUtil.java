package com.cyvenor.json;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * JSON conversions of the app's entities, on Gson. Parse failures give null.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }

    @Nullable
    public static String toJson(@Nullable Object object) {
        return object == null ? null : GSON.toJson(object);
    }

    @Nullable
    public static String toJson(@Nullable Object object, Type type) {
        return object == null ? null : GSON.toJson(object, type);
    }

    @Nullable
    public static String objectToJsonString(@Nullable Object object, Type type) {
        return toJson(object, type);
    }

    @Nullable
    public static String toJsonString(@Nullable Object object) {
        return toJson(object);
    }

    @Nullable
    public static String toJsonByType(@Nullable Object object, Type type) {
        return toJson(object, type);
    }

    @Nullable
    public static <T> T jsonStringToGenericObject(@Nullable String json, Type type) {
        return jsonToObject(json, type);
    }

    @Nullable
    public static <T> T fromJson(@Nullable String json, Class<T> clazz) {
        return jsonToObject(json, clazz);
    }

    /** For generic types (a TypeToken's type). */
    @Nullable
    public static <T> T fromJson(@Nullable String json, Type type) {
        return jsonToObject(json, type);
    }

    @Nullable
    public static <T> T fromJson(@Nullable JsonElement json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Nullable
    public static <T> T jsonStringToObject(@Nullable String json, Class<T> clazz) {
        return jsonToObject(json, clazz);
    }

    @Nullable
    public static <T> T jsonToObject(@Nullable String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
