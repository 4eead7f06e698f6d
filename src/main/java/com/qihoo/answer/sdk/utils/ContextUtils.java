/*
 * Holds one shared Context and falls back to ReflectUtils when init was never called; both methods
 * lock the class so they never race.
 */
package com.qihoo.answer.sdk.utils;

import android.content.Context;

public class ContextUtils {

    public static void init(Context context) {
        synchronized (ContextUtils.class) {
            mContext = context;
        }
    }

    public static Context getApplicationContext() {
        synchronized (ContextUtils.class) {
            if (mContext == null) {
                // A null fallback leaves the field empty, so the next call tries again.
                mContext = ReflectUtils.getApplicationContext();
            }

            return mContext;
        }
    }

    private static Context mContext;
}
