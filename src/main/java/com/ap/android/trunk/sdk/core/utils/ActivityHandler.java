/*
 * Finds the activity currently in the foreground by reading the Android framework's internal
 * ActivityThread state through reflection, so callers need no Activity reference of their own.
 * getActivity is the public entry point and hands off to the private lookup, which turns any of
 * its caught reflection failures into a logged, reported null result.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.support.annotation.Keep;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

@Keep
public class ActivityHandler {

    public static Activity getActivity() {
        return getCurrentActivity();
    }

    // Reads ActivityThread's activity records by reflection and returns the first one that is not paused.
    private static Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClass = RefUtils.getClass("android.app.ActivityThread");
            Method method = RefUtils.getMethod(activityThreadClass, "currentActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object activityThread = method.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            // The values are the framework's per-activity records; when more than one is unpaused,
            // the map's iteration order decides which activity is returned.
            Map<Object, Object> activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (IllegalAccessException e) {
            LogUtils.e("TAG", "IllegalAccessException", e);
            CoreUtils.handleExceptions(e);
        } catch (InvocationTargetException e) {
            LogUtils.e("TAG", "InvocationTargetException", e);
            CoreUtils.handleExceptions(e);
        } catch (NoSuchFieldException e) {
            LogUtils.e("TAG", "NoSuchFieldException", e);
            CoreUtils.handleExceptions(e);
        }
        // Reached when every record is paused or one of the three caught exceptions occurred;
        // other runtime exceptions are not caught here and reach the caller.
        return null;
    }
}
