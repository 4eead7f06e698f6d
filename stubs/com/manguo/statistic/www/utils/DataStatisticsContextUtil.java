// Stand-in for the Mango statistics SDK (com.manguo.statistic), which no registry serves.
// The application base class that the SDK asks the app to extend; it only keeps the context.
package com.manguo.statistic.www.utils;

import android.app.Application;
import android.content.Context;

public class DataStatisticsContextUtil extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
