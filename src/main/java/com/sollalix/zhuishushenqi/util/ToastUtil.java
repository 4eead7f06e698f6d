package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the plug-in's toasts, one at a time, and knows its open screens so that a closing screen can
 * take the last toast away.
 */
public class ToastUtil {

    private static ToastUtil instance;
    private static Toast current;
    private final List<Activity> activities = new ArrayList<>();

    public static ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public static void show(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        current.show();
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Takes the shown toast away when the screen closes. */
    public void cancel(Activity activity) {
        removeActivity(activity);
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
