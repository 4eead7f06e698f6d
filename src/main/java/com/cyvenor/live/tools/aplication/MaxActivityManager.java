/*
 * Lazily creates one process-wide holder of the lifecycle callbacks. The callbacks must be
 * registered with the Application through initActivityLifecycle before getCurrentActivity can
 * return anything but null.
 */
package com.cyvenor.live.tools.aplication;

import android.app.Activity;
import android.app.Application;

public class MaxActivityManager {
  private final MaxActivityLifecycleCallbacks mLifecycleCallbacks;
  private static volatile MaxActivityManager sInstance;

  private MaxActivityManager() {
    mLifecycleCallbacks = new MaxActivityLifecycleCallbacks();
  }

  public static MaxActivityManager getInstance() {
    // Double-checked locking; the volatile field lets other threads see a fully built instance.
    if (sInstance == null) {
      synchronized (MaxActivityManager.class) {
        if (sInstance == null) {
          sInstance = new MaxActivityManager();
        }
      }
    }
    return sInstance;
  }

  public void initActivityLifecycle(Application app) {
    app.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
  }

  public MaxActivityLifecycleCallbacks getLifecycleCallBacks() {
    return mLifecycleCallbacks;
  }

  public Activity getCurrentActivity() {
    return mLifecycleCallbacks.getCurrentActivity();
  }

}
