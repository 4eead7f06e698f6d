/*
 * Singleton holding the Application given to init. It uses that Application to clear image and
 * heap memory, to tell whether code runs in the app's main process, and to compare the app's
 * package with the configured package name. Both gc and isMglive read the stored Application, so
 * init must run first.
 */
package com.cyvenor.live.tools.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.util.List;

public class AppInfoManager {
  private Application mBaseApplication;
  private volatile static AppInfoManager sInstance;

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
  public static void  init(Application application){
    getInstance().mBaseApplication =application;
  }
  public Application getApp() {
    return mBaseApplication;
  }

  public final void gc() {
    try {
      // Clears Glide's in-memory cache, then requests a collection; any throwable, errors
      // included, is logged and swallowed rather than rethrown.
      Glide.get(mBaseApplication).clearMemory();
      System.gc();
    } catch (Exception e) {
      Logger.d("" + e.getMessage());
    } catch (Error e) {

      Logger.d("" + e.getMessage());
    } catch (Throwable e) {
      Logger.d("" + e.getMessage());
    }
  }

  public boolean isInMainProcess(Context context) {
    // The main process is the one named by applicationInfo.processName; if no running process
    // matches this pid, the name is null and the result is false.
    return TextUtils.equals(getCurProcessName(context), context.getApplicationInfo().processName);
  }

  private String getCurProcessName(Context context) {
    int pid = android.os.Process.myPid();
    ActivityManager activityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> procList = activityManager
        .getRunningAppProcesses();
    if (procList != null && procList.size() > 0) {
      for (ActivityManager.RunningAppProcessInfo info : procList) {
        // Picks the entry whose pid equals the current process's pid.
        if (info.pid == pid) {
          return info.processName;
        }
      }
    }
    return null;
  }

  public boolean isMglive() {
    return TextUtils.equals(mBaseApplication.getPackageName(), CommonConstant.MGLIVE_PACKAGE_NAME);
  }
}
