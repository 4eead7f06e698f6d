package com.veldaro.sdk.core.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the veldaro ad SDK's reflection helper (the SDK's core is not bundled), which the
 * SDK uses to reach the ad networks' SDKs without linking them. Each lookup answers null (0 for an
 * int) when the class or member is missing or the call throws; names that the SDK hides are not
 * decoded, so they name no class.
 */
public class ReflectUtils {

    public static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Class<?> forName(String name) {
        return findClass(name);
    }

    public static Class<?> classForName(String name) {
        return findClass(name);
    }

    public static Class<?> loadClass(String name) {
        return findClass(name);
    }

    public static Method getMethod(Class<?> clz, String name, Class<?>... types) {
        try {
            return clz.getMethod(name, types);
        } catch (Exception e) {
            return null;
        }
    }

    /** Calls a method on target (ignored for a static method); null when it is missing or throws. */
    public static Object invoke(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Constructor<?> getConstructor(Class<?> clz, Class<?>... types) {
        try {
            return clz.getConstructor(types);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object newInstance(Constructor<?> constructor, Object... args) {
        try {
            return constructor.newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object newProxy(Class<?> type, InvocationHandler handler) {
        if (type == null) {
            return null;
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    public static Object getStaticField(Class<?> clz, String name) {
        try {
            return clz.getField(name).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getStaticInt(Class<?> clz, String name) {
        Object value = getStaticField(clz, name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /** The text that a getter of the index-th callback argument answers. */
    public static String invokeStringGetter(Object[] args, int index, String getter) {
        if (args == null || args.length <= index || args[index] == null) {
            return null;
        }
        Object value = invoke(args[index], getMethod(args[index].getClass(), getter));
        return value == null ? null : String.valueOf(value);
    }

    public static String invokeOnArgument(Object[] args, int index, String getter) {
        return invokeStringGetter(args, index, getter);
    }
}
