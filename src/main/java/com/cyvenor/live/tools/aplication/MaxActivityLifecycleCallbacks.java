/*
 * Reacts to activity lifecycle events, but only for activities that pass a package and class-name
 * filter. When such an activity is created, its window callback and view listeners get wrapped,
 * and an activity with one particular simple name also triggers a player report. On resume, the
 * activity becomes the current one, held weakly. If a status 20 arrived through
 * onBackgoundCallBack before that, one order query is issued and the flag is cleared, so the next
 * qualifying resume sends nothing.
 */
package com.cyvenor.live.tools.aplication;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvenor.live.tools.common.CommonConstant;
import com.cyvenor.live.tools.common.rootproxy.activity.ViewHookMananger;
import com.cyvenor.live.tools.open.free.FSUtil;
import com.cyvenor.live.tools.open.free.IBackgroundCallBack;
import com.cyvenor.live.tools.report.ReportUtil;

import java.lang.ref.WeakReference;

class MaxActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, IBackgroundCallBack {
  private boolean mIsBackground = false;
  /**
   * Weak, so tracking the current activity does not by itself keep it reachable; it is read and
   * written inside methods synchronized on this object.
   */
  private volatile WeakReference<Activity> mWeakReference;

  public synchronized Activity getCurrentActivity() {
    return mWeakReference != null ? mWeakReference.get() : null;
  }

  @Override
  public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    if (isProccessCallbacks(activity) && activity != null) {
      // Matches on simple name only, so any class named LivePlayActivity that passes the filter
      // triggers the report.
      if (activity != null && activity.getClass().getSimpleName().equals("LivePlayActivity")) {
        ReportUtil.instance().reportHJPlayer();
      }
      ViewHookMananger.proxyWindowCallback(activity);
      ViewHookMananger.proxyViewListener(activity);
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public synchronized void onActivityResumed(Activity activity) {
    if (isProccessCallbacks(activity) && activity != null) {
      mWeakReference = new WeakReference<>(activity);
      if (mIsBackground) {
        // Cleared before the query so that later resumes do not repeat it until another status 20
        // arrives.
        mIsBackground = false;
        FSUtil.getOrderQueryOnly(activity, "3");
      }
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    if (!isProccessCallbacks(activity) && activity != null) {
      return;
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  /**
   * Accepts the activity when its package equals the configured package name, or otherwise when
   * its class name starts with that name or equals the one fixed class name; null gives false.
   */
  private boolean isProccessCallbacks(Activity activity) {
    boolean isMglive = false;
    if (activity != null) {
      final boolean b = TextUtils.equals(activity.getPackageName(), CommonConstant.MGLIVE_PACKAGE_NAME);
      if (b) {
        isMglive = true;
      } else {
        String name = activity.getClass().getName();
        isMglive = name.startsWith(CommonConstant.MGLIVE_PACKAGE_NAME) ||
            TextUtils.equals("com.huajiao.sdk.liveplay.liveplay.LivePlayActivity", name);
      }
    }
    return isMglive;
  }

  @Override
  public void onBackgoundCallBack(int status) {
    // Only the value 20 sets the flag; any other status leaves it as it was.
    if (status == 20) {
      mIsBackground = true;
    }
  }
}
