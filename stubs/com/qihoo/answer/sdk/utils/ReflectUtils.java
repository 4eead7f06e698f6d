// Stand-in for the quiz web SDK's ReflectUtils (com.qihoo.answer.sdk.utils, not served): the
// application's context, read from the platform's ActivityThread.
package com.qihoo.answer.sdk.utils;

import android.content.Context;

public class ReflectUtils {

    public static Context getApplicationContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) application;
        } catch (Exception e) {
            return null;
        }
    }
}
