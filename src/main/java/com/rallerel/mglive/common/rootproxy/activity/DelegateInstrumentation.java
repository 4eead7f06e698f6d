/*
 * Wraps another Instrumentation and forwards each overridden call to it, surrounding most calls
 * with a try/catch so that a failure inside the wrapped object does not reach the caller. The
 * catch blocks differ by group. Lifecycle calls on the instrumentation itself log Exceptions
 * through Logger.d. For onCreate, start and onStart, an Error instead calls AppInfoManager's gc().
 * The callActivityOn* methods also finish the activity whose callback failed. Monitor,
 * input-injection, counter and application-creation calls pass straight through, so their
 * exceptions reach the caller unchanged.
 */
package com.rallerel.mglive.common.rootproxy.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.common.AppInfoManager;

/**
 * Every guarded method catches in the same order: Exception, then Error, then Throwable. The last
 * branch sees only Throwable subclasses that are neither, which Java allows but which are rare.
 */
public class DelegateInstrumentation extends Instrumentation {

    private static final String TAG = "DelegateInstrumentation";

    /**
     * The instance every override delegates to; it is set once in the constructor and never
     * replaced. If it is null, each delegating call throws NullPointerException: guarded methods
     * catch and log it, while pass-through methods let it escape.
     */
    private Instrumentation mBase;

    /**
     * Stores the wrapped instance exactly as given, with no null check.
     */
    public DelegateInstrumentation(Instrumentation base) {
        mBase = base;
    }

    @Override
    public void onCreate(Bundle arguments) {
        try {
            // An Error here, such as an OutOfMemoryError, is not logged; AppInfoManager's gc() is
            // called and onCreate returns normally.
            mBase.onCreate(arguments);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            Logger.d("" + e.getMessage());

        }
    }

    @Override
    public void start() {
        try {
            // Same pattern as onCreate, so a failure inside the base's start() is absorbed and the
            // caller sees a normal return.
            mBase.start();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            Logger.d("" + e.getMessage());
        }
    }

    @Override
    public void onStart() {
        try {
            // Same pattern again: an Error leads to the gc() call rather than a printed stack
            // trace.
            mBase.onStart();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            Logger.d("" + e.getMessage());
        }
    }

    @Override
    public boolean onException(Object obj, Throwable e) {
        try {
            // Returns the base's answer when it completes. If the base itself throws, the failure
            // is logged or printed and false is returned, which under the Instrumentation contract
            // means the original exception was not handled.
            return mBase.onException(obj, e);
        } catch (Exception e1) {
            Logger.d("" + e1.getMessage());
        } catch (Error e1) {
            e1.printStackTrace();
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        return false;
    }

    @Override
    public void sendStatus(int resultCode, Bundle results) {
        try {
            // If the base throws, the status bundle is not reported and the failure is only logged
            // or printed.
            mBase.sendStatus(resultCode, results);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        try {
            // A failure while finishing is absorbed the same way, so the caller cannot tell
            // whether the finish was reported.
            mBase.finish(resultCode, results);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAutomaticPerformanceSnapshots() {
        try {
            // The three performance-snapshot calls forward one-to-one. An Error from any of them
            // is printed, not passed to gc() as in onCreate, start and onStart.
            mBase.setAutomaticPerformanceSnapshots();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPerformanceSnapshot() {
        try {
            mBase.startPerformanceSnapshot();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endPerformanceSnapshot() {
        try {
            mBase.endPerformanceSnapshot();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // A failing teardown in the base is logged, and this method still returns normally.
            mBase.onDestroy();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        // getContext through isProfiling forward without any try block, so whatever the base
        // throws reaches the caller.
        return mBase.getContext();
    }

    @Override
    public ComponentName getComponentName() {
        return mBase.getComponentName();
    }

    @Override
    public Context getTargetContext() {
        return mBase.getTargetContext();
    }

    @Override
    public boolean isProfiling() {
        return mBase.isProfiling();
    }

    @Override
    public void startProfiling() {
        try {
            // Profiling start and stop are guarded. A failure leaves the profiling state to
            // whatever the base reached before throwing.
            mBase.startProfiling();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopProfiling() {
        try {
            mBase.stopProfiling();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setInTouchMode(boolean inTouch) {
        try {
            // Forwarded and guarded; a failure leaves touch mode as the base left it.
            mBase.setInTouchMode(inTouch);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void waitForIdle(Runnable recipient) {
        try {
            mBase.waitForIdle(recipient);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void waitForIdleSync() {
        try {
            // A failure in the base returns normally, so the caller cannot tell a completed idle
            // wait from an aborted one.
            mBase.waitForIdleSync();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void runOnMainSync(Runnable runner) {
        try {
            // If the base throws, runner may not have finished, yet this method returns normally.
            mBase.runOnMainSync(runner);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity startActivitySync(Intent intent) {
        // Starts as null so that a failure in the base gives the caller null instead of an
        // exception; callers must check for null.
        Activity activity = null;
        try {
            activity = mBase.startActivitySync(intent);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return activity;
    }

    @Override
    public void addMonitor(ActivityMonitor monitor) {
        // From here through sendTrackballEventSync every call is a plain pass-through with no
        // catching.
        mBase.addMonitor(monitor);
    }

    @Override
    public ActivityMonitor addMonitor(IntentFilter filter, ActivityResult result, boolean block) {
        return mBase.addMonitor(filter, result, block);
    }

    @Override
    public ActivityMonitor addMonitor(String cls, ActivityResult result, boolean block) {
        return mBase.addMonitor(cls, result, block);
    }

    @Override
    public boolean checkMonitorHit(ActivityMonitor monitor, int minHits) {
        return mBase.checkMonitorHit(monitor, minHits);
    }

    @Override
    public Activity waitForMonitor(ActivityMonitor monitor) {
        return mBase.waitForMonitor(monitor);
    }

    @Override
    public Activity waitForMonitorWithTimeout(ActivityMonitor monitor, long timeOut) {
        return mBase.waitForMonitorWithTimeout(monitor, timeOut);
    }

    @Override
    public void removeMonitor(ActivityMonitor monitor) {
        mBase.removeMonitor(monitor);
    }

    @Override
    public boolean invokeMenuActionSync(Activity targetActivity, int id, int flag) {
        return mBase.invokeMenuActionSync(targetActivity, id, flag);
    }

    @Override
    public boolean invokeContextMenuAction(Activity targetActivity, int id, int flag) {
        return mBase.invokeContextMenuAction(targetActivity, id, flag);
    }

    @Override
    public void sendStringSync(String text) {
        // Key and pointer injection are not guarded, so injection failures propagate to the
        // caller.
        mBase.sendStringSync(text);
    }

    @Override
    public void sendKeySync(KeyEvent event) {
        mBase.sendKeySync(event);
    }

    @Override
    public void sendKeyDownUpSync(int key) {
        mBase.sendKeyDownUpSync(key);
    }

    @Override
    public void sendCharacterSync(int keyCode) {
        mBase.sendCharacterSync(keyCode);
    }

    @Override
    public void sendPointerSync(MotionEvent event) {
        mBase.sendPointerSync(event);
    }

    @Override
    public void sendTrackballEventSync(MotionEvent event) {
        mBase.sendTrackballEventSync(event);
    }

    @Override
    public Application newApplication(ClassLoader cl, String className, Context context)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Application creation is not guarded. Class-loading or instantiation failures propagate
        // through the declared checked exceptions.
        return mBase.newApplication(cl, className, context);
    }

    @Override
    public void callApplicationOnCreate(Application app) {
        // The Application's onCreate runs without a try block, so an exception thrown there still
        // reaches the framework.
        mBase.callApplicationOnCreate(app);
    }

    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token,
                                Application application, Intent intent, ActivityInfo info,
                                CharSequence title, Activity parent, String id,
                                Object lastNonConfigurationInstance)
            throws InstantiationException, IllegalAccessException {
        // The declared InstantiationException and IllegalAccessException are caught below, not
        // rethrown, so a failed creation returns null.
        Activity activity = null;
        try {
            activity = mBase.newActivity(clazz, context, token, application,
                    intent, info, title, parent, id,
                    lastNonConfigurationInstance);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return activity;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Same as the overload above: ClassNotFoundException and the other declared exceptions are
        // caught, and null is returned on failure.
        Activity activity = null;
        try {
            activity = mBase.newActivity(cl, className, intent);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return activity;
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        try {
            // Each callActivityOn* method below follows this scheme. Exceptions are logged through
            // Logger.d, while Errors and other Throwables print a stack trace. In every case the
            // activity is finished, and an Error also calls AppInfoManager's gc().
            mBase.callActivityOnCreate(activity, icicle);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            // finish() marks the activity as finishing, so isFinishing() returns true for it from
            // here on.
            activity.finish();
        } catch (Error e) {
            e.printStackTrace();
            activity.finish();
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        try {
            // finish() is called here too, even though the activity is already in its destroy
            // step.
            mBase.callActivityOnDestroy(activity);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            activity.finish();
        } catch (Error e) {
            e.printStackTrace();
            activity.finish();
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        try {
            // A failure while restoring state finishes the activity, so it does not continue with
            // partly restored fields.
            mBase.callActivityOnRestoreInstanceState(activity, savedInstanceState);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            activity.finish();
        } catch (Error e) {
            e.printStackTrace();
            activity.finish();
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle savedInstanceState) {
        try {
            // Same handling for post-create: the activity is finished whichever kind of Throwable
            // was caught.
            mBase.callActivityOnPostCreate(activity, savedInstanceState);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            activity.finish();
        } catch (Error e) {
            e.printStackTrace();
            activity.finish();
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        try {
            // A failure while delivering the new intent finishes the activity rather than leaving
            // the intent half processed.
            mBase.callActivityOnNewIntent(activity, intent);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            activity.finish();
        } catch (Error e) {
            e.printStackTrace();
            activity.finish();
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        try {
            // Start, restart, resume, stop and pause below share the same finish-on-failure
            // handling.
            mBase.callActivityOnStart(activity);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            activity.finish();
        } catch (Error e) {
            e.printStackTrace();
            activity.finish();
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void callActivityOnRestart(Activity activity) {
        try {
            mBase.callActivityOnRestart(activity);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            activity.finish();
        } catch (Error e) {
            e.printStackTrace();
            activity.finish();
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        try {
            mBase.callActivityOnResume(activity);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            activity.finish();
        } catch (Error e) {
            e.printStackTrace();
            activity.finish();
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        try {
            mBase.callActivityOnStop(activity);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            activity.finish();
        } catch (Error e) {
            e.printStackTrace();
            activity.finish();
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        try {
            // If the base throws, outState keeps whatever was written before the failure, and the
            // activity is then finished.
            mBase.callActivityOnSaveInstanceState(activity, outState);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            activity.finish();
        } catch (Error e) {
            e.printStackTrace();
            activity.finish();
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        try {
            mBase.callActivityOnPause(activity);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            activity.finish();
        } catch (Error e) {
            e.printStackTrace();
            activity.finish();
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    public void callActivityOnUserLeaving(Activity activity) {
        try {
            mBase.callActivityOnUserLeaving(activity);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            activity.finish();
        } catch (Error e) {
            e.printStackTrace();
            activity.finish();
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void startAllocCounting() {
        try {
            // Allocation counting start and stop are guarded, but getAllocCounts and
            // getBinderCounts below forward without catching.
            mBase.startAllocCounting();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopAllocCounting() {
        try {
            mBase.stopAllocCounting();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bundle getAllocCounts() {
        return mBase.getAllocCounts();
    }

    @Override
    public Bundle getBinderCounts() {
        return mBase.getBinderCounts();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public UiAutomation getUiAutomation() {
        // Starts as null so that any failure from the base returns null instead of throwing.
        UiAutomation uiAutomation = null;
        try {
            uiAutomation = mBase.getUiAutomation();
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return uiAutomation;
    }
    
    /**
     * Logs at error level the source's runtime class name and the target component's class name.
     * target.getComponent() must be non-null: for an Intent without an explicit component it
     * returns null, and the call then throws NullPointerException.
     */
    public void doMyOperation(Context source, Intent target){
        Log.e(TAG, "source Acitivity name "+source.getClass().getName()+", next activity name:"+ target.getComponent().getClassName());
    }
}
