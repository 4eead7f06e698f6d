/*
 * Follows activity lifecycle events for the app and acts only on activities that pass
 * isProccessCallbacks. On creation those activities get view hooks. On resume and pause they get
 * Umeng session calls, and the latest resumed one is kept weakly as the current activity. A
 * background signal of type 20 arrives through onBackgoundCallBack, and the next accepted resume
 * consumes it by triggering an order query. The created and resumed callbacks and the
 * current-activity getter share this object's monitor.
 */
package com.rallerel.mglive.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.rallerel.mglive.common.rootproxy.activity.ViewHookMananger;
import com.rallerel.mglive.freestream.FSUtil;
import com.cyvenor.live.tools.open.free.IBackgroundCallBack;
import com.rallerel.mglive.report.ReportUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * 关于Activity的生命周期的鉴定
 */
class MaxActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks,IBackgroundCallBack{

    /**
     * Last resumed accepted activity, held weakly so a finished activity can still be garbage
     * collected; it is null until the first accepted resume.
     */
    private volatile WeakReference<Activity> mWeakReference;
    
    /**
     * Set by a type 20 background callback and cleared by the next accepted resume, so one signal
     * causes at most one order query.
     */
    private boolean mIsBackground = false;

    public synchronized Activity getCurrentActivity() {
        if (mWeakReference != null) {
            // This can return null once the activity has been collected, even though the reference
            // object exists.
            return mWeakReference.get();
        }
        return null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isProccessCallbacks(activity)) {
            if (activity != null ) {
                // The check uses only the simple name, but it runs only after isProccessCallbacks
                // has accepted the activity.
                if (activity.getClass().getSimpleName().equals("LivePlayActivity"))
                    ReportUtil.instance().reportHJPlayer();
            }
            if (activity != null ) {
                ViewHookMananger.proxyWindowCallback(activity);
                ViewHookMananger.proxyViewListener(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        if (isProccessCallbacks(activity)) {
            mWeakReference = new WeakReference<>(activity);
            MobclickAgent.onResume(activity);
            if(mIsBackground) {
            	mIsBackground = false;
            	// Runs only on the first accepted resume after the background flag was raised.
            	FSUtil.getOrderQueryOnly(activity, "3");
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isProccessCallbacks(activity)) {
            MobclickAgent.onPause(activity);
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
     * 是否关注该Acitivty的生命周期
     */
    private boolean isProccessCallbacks(Activity activity) {
        // Accepts activities from this package, any class under com.rallerel.mglive, or the named
        // LivePlayActivity; null is rejected.
        if (activity != null) {
            String packageName = activity.getPackageName();
            if (TextUtils.equals(packageName, "com.rallerel.mglive")) {
                return true;
            }

            String className = activity.getClass().getName();
            if (className.startsWith("com.rallerel.mglive") || TextUtils.equals("com.huajiao.sdk.liveplay.liveplay.LivePlayActivity", className)) {
                return true;
            }
        }

        return false;
    }

	@Override
	public void onBackgoundCallBack(int type) {
		// Any other type value leaves the flag untouched.
		if(type ==20) {
			mIsBackground = true;
		}
	}
}
