package com.veldaro.sdk.core.utils;

import java.lang.reflect.Method;

/** Stand-in for the veldaro ad SDK's reflection helper (the SDK's core is not bundled). */
public class ReflectUtils {

    public static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Method getMethod(Class<?> clz, String name, Class<?>... types) {
        try {
            return clz.getMethod(name, types);
        } catch (Exception e) {
            return null;
        }
    }

    /** Calls a static method; null when it is missing or throws. */
    public static Object invoke(Class<?> clz, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
