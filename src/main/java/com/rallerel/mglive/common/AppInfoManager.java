/*
 * Holds the process-wide Application in a lazily created singleton and builds helpers on it:
 * freeing memory, checking whether the current process is the app's main process, and checking
 * whether the running package is the mglive one. init must run before getApp, gc or isMglive are
 * useful, since they read the stored Application.
 */
package com.rallerel.mglive.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.util.Iterator;
import java.util.List;

public class AppInfoManager {

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile AppInfoManager sInstance;

    private Application mBaseApplication;

    public AppInfoManager() {
    }


    public static AppInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (AppInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new AppInfoManager();
                }
            }
        }
        return sInstance;
    }

    public static void init(Application baseApplication) {
        getInstance().mBaseApplication = baseApplication;
    }

    public Application getApp() {
        return mBaseApplication;
    }

    public final void gc() {
        try {
            // Clears Glide's in-memory cache first, then only requests a collection; any Throwable
            // from either step is logged and swallowed.
            Glide.get(mBaseApplication).clearMemory();
            System.gc();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error error) {
            Logger.d("" + error.getMessage());
        } catch (Throwable e) {
            Logger.d("" + e.getMessage());
        }
    }

    public boolean isInMainProcess(Context context) {
        String curProcessName = getCurProcessName(context);
        String packageName = context.getApplicationInfo().processName;
        // TextUtils.equals accepts null, so a null name from getCurProcessName gives false instead
        // of an exception when the application's process name is set.
        return TextUtils.equals(curProcessName, packageName);
    }

    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
                .getRunningAppProcesses();
        // A null or empty process list gives a null name, as does a pid that matches no entry
        // below.
        if (runningAppProcesses == null || runningAppProcesses.size() <= 0) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return null;
    }

    public boolean isMglive() {
        // Dereferences mBaseApplication directly, so init must have been called first.
        return TextUtils.equals(mBaseApplication.getPackageName(), CommonConstant.MGLIVE_PACKAGE_NAME);
    }
}
