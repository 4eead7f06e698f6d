// Stand-in for the "RqSdk" ad SDK (com.asdk), a closed vendor SDK that no registry serves.
// It keeps the application context it is started with.
package com.asdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class RqSdk {
    private static Context context;

    public static void attachBaseContext(Context base) {
        context = base;
    }

    public static void applicationOnCreate(Application application) {
        context = application;
    }

    public static void start(Activity activity) {
        if (context == null) {
            context = activity.getApplicationContext();
        }
    }
}
