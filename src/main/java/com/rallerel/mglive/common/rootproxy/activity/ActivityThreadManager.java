/*
 * Installs hooks on the Android framework's ActivityThread through reflection, all from the
 * private constructor reached through newActivityThread. It fetches the current ActivityThread and
 * calls LooperHookManager.hookLooper. It then replaces the mCallback of ActivityThread's mH
 * Handler with an ActivityThreadMainCallback that chains the previous callback, and replaces
 * mInstrumentation with a DelegateInstrumentation wrapping the original. Each reflective step logs
 * and skips on failure, and an Error triggers AppInfoManager's memory release, so a failed step
 * does not stop the steps that follow.
 */
package com.rallerel.mglive.common.rootproxy.activity;

import android.app.Instrumentation;
import android.os.Handler;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.common.AppInfoManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @description 描述：替换ActivityThread中的Handler mCallback
 */

public class ActivityThreadManager {

    private ActivityThreadManager() {
        // A null result is passed on; setMainHandler and setInstrumentation then do nothing, while
        // the looper hook still runs.
        Object currentActivityThread = getCurrentActivityThread();
        setLooperHook();
        setMainHandler(currentActivityThread);
        setInstrumentation(currentActivityThread);
    }

    private void setLooperHook() {
        LooperHookManager.hookLooper();
    }

    private Object getCurrentActivityThread() {
        Object activityThread = null;
        try {
            // currentActivityThread is a static method, hence invoke(null) after making it
            // accessible.
            Method activityThreadMethod = Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("currentActivityThread");
            activityThreadMethod.setAccessible(true);
            activityThread = activityThreadMethod.invoke(null);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            Logger.d("" + e.getMessage());
        }
        return activityThread;
    }

    private void setMainHandler(Object activityThread) {
        if (activityThread != null) {
            try {
                Handler realHandler = getRealHandler(activityThread);
                // mCallback is declared on Handler, so it is looked up there rather than on mH's
                // runtime class.
                Field mCallbackField = Handler.class.getDeclaredField("mCallback");
                mCallbackField.setAccessible(true);
                if (realHandler != null) {
                    // The existing callback is read before the swap so the wrapper can call it
                    // first; on a repeat run the cached wrapper for this Handler is returned
                    // rather than a nested one.
                    Handler.Callback realCallback = (Handler.Callback) mCallbackField.get(realHandler);
                    mCallbackField.set(realHandler, ActivityThreadMainCallback.newInstances(realHandler, realCallback));
                }
            } catch (Exception e) {
                Logger.d("" + e.getMessage());
            } catch (Error error) {
                AppInfoManager.getInstance().gc();
            } catch (Throwable e) {
                Logger.d("" + e.getMessage());
            }
        }
    }

    private Handler getRealHandler(Object activityThread) {
        Handler handler = null;
        try {
            Class<?> aClass = activityThread.getClass();
            // getDeclaredField only finds fields declared on the exact runtime class, so this
            // relies on mH being declared by that class itself.
            Field mhField = aClass.getDeclaredField("mH");
            mhField.setAccessible(true);
            handler = (Handler) mhField.get(activityThread);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error error) {
            AppInfoManager.getInstance().gc();
        } catch (Throwable e) {
            Logger.d("" + e.getMessage());
        }
        return handler;
    }

    /**
     * Sole public entry point; the instance is not kept, only its effects on the framework
     * objects.
     */
    public static void newActivityThread() {
        new ActivityThreadManager();
    }


    private Instrumentation getInstrumentation(Object activityThread) {
        Instrumentation instrumentation = null;
        if (activityThread != null) {
            try {
                Class<?> aClass = activityThread.getClass();
                Field mInstrumentationField = aClass.getDeclaredField("mInstrumentation");
                mInstrumentationField.setAccessible(true);
                instrumentation = (Instrumentation) mInstrumentationField.get(activityThread);
            } catch (Exception e) {
                Logger.d("" + e.getMessage());
            } catch (Error error) {
                AppInfoManager.getInstance().gc();
            } catch (Throwable e) {
                Logger.d("" + e.getMessage());
            }
        }

        return instrumentation;
    }


    private void setInstrumentation(Object activityThread) {
        if (activityThread != null) {
            // The original is read once and handed to the delegate, which then replaces it in the
            // same field.
            Instrumentation instrumentation = getInstrumentation(activityThread);
            if (instrumentation != null) {
                DelegateInstrumentation delegateInstrumentation =
                        new DelegateInstrumentation(instrumentation);
                try {
                    Class<?> aClass = activityThread.getClass();
                    Field mInstrumentationField = aClass.getDeclaredField("mInstrumentation");
                    mInstrumentationField.setAccessible(true);
                    mInstrumentationField.set(activityThread, delegateInstrumentation);
                } catch (Exception e) {
                    Logger.d("" + e.getMessage());
                } catch (Error error) {
                    error.printStackTrace();
                    AppInfoManager.getInstance().gc();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
