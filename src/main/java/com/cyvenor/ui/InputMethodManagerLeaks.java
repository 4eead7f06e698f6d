/*
 * Works around the input method service keeping references to views of activities that are gone,
 * on Android 10 and lower, by editing private InputMethodManager state through reflection. Setup
 * looks up the private members once and registers lifecycle callbacks on the Application. Each
 * created activity gets a ReferenceCleaner on its window's focus changes; it follows the focused
 * view, waits for that view to detach, then on the next idle pass clears or redirects the served
 * view under the manager's mH object. Finishing and destroyed activities also have four private
 * view fields nulled when they belong to that activity. Each hook packs its arguments and a
 * JoinPoint into a closure for LibTryCatchRuntimeAspect, and its body runs in a helper that
 * catches and reports failures except for overseas builds and the debug channel.
 */
package com.cyvenor.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * 修复InputMethodManager导致的内存泄露
 */
@Deprecated
class InputMethodManagerLeaks {
    private static final String TAG = "InputMethodManagerLeaks";

    /**
     * Returns early on newer Android versions or when any private member is missing, so callbacks
     * are only registered when every handle resolved. The manager, the mH field, the mServedView
     * field and finishInputLocked are shared by the callbacks and by every cleaner they create.
     */
    private static final void applyFocusedViewFix(Application application, JoinPoint joinPoint) {
        // 仅在 Android 10 及以下版本处理
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) return;

        // Fetched once from the Application, so every later step works on this one manager
        // instance.
        InputMethodManager inputMethodManager = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);

        Field lockField;
        Field servedViewField;
        Method finishInputLockedMethod;
        try {
            // getDeclaredField and getDeclaredMethod throw when a name is absent on this platform
            // build, which sends control to the catch below.
            servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            servedViewField.setAccessible(true);

            // The value of mH is used later as the monitor object for clearing, not as a handler.
            lockField = InputMethodManager.class.getDeclaredField("mH");
            lockField.setAccessible(true);

            finishInputLockedMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            finishInputLockedMethod.setAccessible(true);

            // The focusIn lookup is not stored, but a failure here still aborts the whole setup.
            Method focusInMethod = InputMethodManager.class.getDeclaredMethod("focusIn", View.class);
            focusInMethod.setAccessible(true);
        } catch (Throwable throwable) {
            // Failure is logged twice, to the system log and to MLog, and then nothing is
            // registered.
            Log.e(TAG, "fixFocusedViewLeak: ", throwable);
            MLog.e("0", TAG, "fixFocusedViewLeak: " + throwable.getMessage());
            return;
        }

        // Each call adds another callbacks object, so calling setup twice would hook every
        // activity twice.
        application.registerActivityLifecycleCallbacks(new FocusLeakLifecycleCallbacks(
                inputMethodManager,
                lockField,
                servedViewField,
                finishInputLockedMethod
        ));
    }

    /**
     * Application-wide lifecycle hook that carries the reflective handles, attaches a cleaner to
     * each new activity and scrubs manager fields when activities finish.
     */
    static final class FocusLeakLifecycleCallbacks extends ActivityLifecycleCallbacksBase {
        /**
         * Static join point descriptions, built once in the static initializer and reused for
         * every call of the matching hook.
         */
        private static JoinPoint.StaticPart onActivityCreatedPoint;
        private static JoinPoint.StaticPart fixInputMethodPoint;
        final InputMethodManager inputMethodManager;
        final Field lockField;
        final Field servedViewField;
        final Method finishInputLockedMethod;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("InputMethodManagerLeaks.java", FocusLeakLifecycleCallbacks.class);
            // Each static part records a method signature for the aspect; the trailing numbers are
            // passed as given.
            onActivityCreatedPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onActivityCreated", "com.cyvenor.ui.InputMethodManagerLeaks$1", "android.app.Activity:android.os.Bundle", "activity:savedInstanceState", "", "void"), 195);
            fixInputMethodPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "fixInputMethod", "com.cyvenor.ui.InputMethodManagerLeaks$1", "android.content.Context", "context", "", "void"), 220);
        }

        /**
         * Takes the hook's arguments plus its JoinPoint, fetches the MainAppAspect singleton and
         * runs the body through runOnActivityCreated.
         */
        static final void guardedOnActivityCreated(FocusLeakLifecycleCallbacks callbacks, Activity activity, Bundle savedInstanceState, JoinPoint thiz) {
            runOnActivityCreated(callbacks, activity, savedInstanceState, thiz, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thiz);
        }

        static final void guardedFixInputMethod(FocusLeakLifecycleCallbacks callbacks, Context context, JoinPoint thiz) {
            runFixInputMethod(callbacks, context, thiz, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thiz);
        }

        /**
         * For overseas builds or the "debug" channel the body runs directly, so its exceptions
         * reach the caller. Otherwise any Throwable is printed and sent to CrashReporter with the
         * current activity stack and swallowed. The return value is always null.
         */
        private static final Object runOnActivityCreated(FocusLeakLifecycleCallbacks callbacks, Activity activity, Bundle savedInstanceState, JoinPoint thiz, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                attachFocusCleaner(callbacks, activity, savedInstanceState, joinPoint);
                return null;
            }
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                attachFocusCleaner(callbacks, activity, savedInstanceState, joinPoint);
                return null;
            }
            try {
                attachFocusCleaner(callbacks, activity, savedInstanceState, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }

        private static final Object runFixInputMethod(FocusLeakLifecycleCallbacks callbacks, Context context, JoinPoint thiz, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                fixInputMethodImpl(callbacks, context, joinPoint);
                return null;
            }
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                fixInputMethodImpl(callbacks, context, joinPoint);
                return null;
            }
            try {
                fixInputMethodImpl(callbacks, context, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }

        /**
         * Stores the handles resolved in applyFocusedViewFix; they are copied into each
         * ReferenceCleaner rather than looked up again.
         */
        FocusLeakLifecycleCallbacks(InputMethodManager inputMethodManager,
                                    Field lockField,
                                    Field servedViewField,
                                    Method finishInputLockedMethod) {
            this.inputMethodManager = inputMethodManager;
            this.lockField = lockField;
            this.servedViewField = servedViewField;
            this.finishInputLockedMethod = finishInputLockedMethod;
        }

        /**
         * Creates a separate cleaner per activity and registers it as a global focus listener; the
         * saved state and join point are not read here.
         */
        private static final void attachFocusCleaner(FocusLeakLifecycleCallbacks callbacks, Activity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
            ReferenceCleaner cleaner = new ReferenceCleaner(
                    callbacks.inputMethodManager,
                    callbacks.lockField,
                    callbacks.servedViewField,
                    callbacks.finishInputLockedMethod
            );

            // Registering on the root view's ViewTreeObserver means focus moves anywhere in this
            // activity's window reach the cleaner.
            activity.getWindow()
                    .getDecorView()
                    .getRootView()
                    .getViewTreeObserver()
                    .addOnGlobalFocusChangeListener(cleaner);
        }

        @Override
        @WithTryCatchRuntime
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            try {
                JoinPoint thiz = Factory.makeJP(onActivityCreatedPoint, this, this, activity, savedInstanceState);
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] args = {this, activity, savedInstanceState, thiz};
                // Wraps this call's arguments in a closure and hands it to the try/catch aspect;
                // the numeric flag is passed as given.
                aspect.excuteWithTryCatch(new OnActivityCreatedClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                // Lets any Throwable out of the aspect leave this method unchanged, even though
                // the method declares no checked exceptions.
                throw rethrow(undeclared);
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            // Stops of activities that are not finishing leave the manager fields as they are.
            if (!activity.isFinishing()) return;

            fixInputMethod(activity);
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // Runs for every destroyed activity; an activity that finished also passed through
            // onActivityStopped, so the scrub can run twice, and the second pass finds the cleared
            // fields null and skips them.
            fixInputMethod(activity);
        }

        /**
         * Scrubs four private view fields of the manager for one context. A null context or a null
         * manager makes it a no-op.
         */
        private static final void fixInputMethodImpl(FocusLeakLifecycleCallbacks callbacks, Context context, JoinPoint joinPoint) {
            if (context == null) return;

            if (callbacks.inputMethodManager == null) return;

            // Order matters: the loop stops at the first field holding a view from another
            // context, so later names are not checked. If mCurRootView belongs to a different
            // activity, for example, mServedView and mNextServedView are left untouched.
            String[] refs = new String[]{"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};
            for (String ref : refs) {
                try {
                    // Looked up on the manager's runtime class. A name that class does not declare
                    // throws, is logged in the catch, and the loop goes on to the next name.
                    Field field = callbacks.inputMethodManager.getClass().getDeclaredField(ref);
                    if (field == null) continue;

                    field.setAccessible(true);
                    Object refObject = field.get(callbacks.inputMethodManager);
                    // A null or non-View value fails this test and the loop simply moves on.
                    if (refObject instanceof View) {
                        View fromView = (View) refObject;
                        // Identity comparison: a view whose context wraps this activity instead of
                        // being the activity itself does not match, which ends the loop.
                        if (fromView.getContext() == context) {
                            // 引用属于当前上下文，置空
                            field.set(callbacks.inputMethodManager, null);
                        } else {
                            // 引用属于其他上下文，停止处理
                            break;
                        }

                        // Reached only after a field was set to null, since the other branch
                        // leaves the loop.
                        LogUtil.d(TAG, "fixInputMethod: memory leak");
                    }
                } catch (Throwable t) {
                    // A failure on one field is logged and the remaining names are still tried.
                    LogUtil.e(TAG, "fixInputMethod: memory leak", t);
                }
            }
        }

        @WithTryCatchRuntime
        void fixInputMethod(Context context) {
            try {
                JoinPoint thiz = Factory.makeJP(fixInputMethodPoint, this, this, context);
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] args = {this, context, thiz};
                aspect.excuteWithTryCatch(new FixInputMethodClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        /**
         * Generic rethrow: the cast to T is erased, so a checked Throwable passes out without a
         * throws clause. The RuntimeException return type only lets callers write throw
         * rethrow(x); the method never returns normally.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Per-activity watcher that moves a detach listener onto whichever view has focus, and on
     * detach schedules a one-shot idle task to deal with the manager's served view.
     */
    static class ReferenceCleaner
            implements MessageQueue.IdleHandler, View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {
        private static JoinPoint.StaticPart onGlobalFocusChangedPoint;
        private static JoinPoint.StaticPart onViewAttachedToWindowPoint;
        private static JoinPoint.StaticPart onViewDetachedFromWindowPoint;
        private static JoinPoint.StaticPart queueIdlePoint;
        private static JoinPoint.StaticPart clearInputMethodManagerLeakPoint;
        private static JoinPoint.StaticPart extractActivityPoint;
        /**
         * The four handles are shared with the lifecycle callbacks and are never reassigned.
         */
        private final InputMethodManager inputMethodManager;
        private final Field lockField;
        private final Field servedViewField;
        private final Method finishInputLockedMethod;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("InputMethodManagerLeaks.java", ReferenceCleaner.class);
            onGlobalFocusChangedPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onGlobalFocusChanged", "com.cyvenor.ui.InputMethodManagerLeaks$ReferenceCleaner", "android.view.View:android.view.View", "oldFocus:newFocus", "", "void"), 60);
            onViewAttachedToWindowPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onViewAttachedToWindow", "com.cyvenor.ui.InputMethodManagerLeaks$ReferenceCleaner", "android.view.View", "v", "", "void"), 73);
            onViewDetachedFromWindowPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onViewDetachedFromWindow", "com.cyvenor.ui.InputMethodManagerLeaks$ReferenceCleaner", "android.view.View", "v", "", "void"), 78);
            queueIdlePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "queueIdle", "com.cyvenor.ui.InputMethodManagerLeaks$ReferenceCleaner", "", "", "", "boolean"), 86);
            clearInputMethodManagerLeakPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "clearInputMethodManagerLeak", "com.cyvenor.ui.InputMethodManagerLeaks$ReferenceCleaner", "", "", "", "void"), 93);
            extractActivityPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "extractActivity", "com.cyvenor.ui.InputMethodManagerLeaks$ReferenceCleaner", "android.content.Context", "context", "", "android.app.Activity"), 135);
        }

        /**
         * Like the other guarded entries, this one fetches the MainAppAspect singleton and
         * forwards to the run helper below, casting the result back to Activity.
         */
        static final Activity guardedExtractActivity(ReferenceCleaner cleaner, Context context, JoinPoint thiz) {
            return (Activity) runExtractActivity(cleaner, context, thiz, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thiz);
        }

        static final void guardedOnGlobalFocusChanged(ReferenceCleaner cleaner, View oldFocus, View newFocus, JoinPoint thiz) {
            runOnGlobalFocusChanged(cleaner, oldFocus, newFocus, thiz, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thiz);
        }

        static final void guardedOnViewAttachedToWindow(ReferenceCleaner cleaner, View v, JoinPoint thiz) {
            runOnViewAttachedToWindow(cleaner, v, thiz, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thiz);
        }

        static final boolean guardedQueueIdle(ReferenceCleaner cleaner, JoinPoint thiz) throws Throwable {
            // Conversions.booleanValue unboxes the Object result of the run helper into the
            // boolean that queueIdle must return.
            return Conversions.booleanValue(runQueueIdle(cleaner, thiz, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thiz));
        }

        static final void guardedOnViewDetachedFromWindow(ReferenceCleaner cleaner, View v, JoinPoint thiz) {
            runOnViewDetachedFromWindow(cleaner, v, thiz, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thiz);
        }

        static final void guardedClearInputMethodManagerLeak(ReferenceCleaner cleaner, JoinPoint thiz) {
            runClearInputMethodManagerLeak(cleaner, thiz, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thiz);
        }

        /**
         * Same three-way choice as the other run helpers. On a caught failure it returns null,
         * which the clearing code treats as no activity found and answers with finishInputLocked.
         */
        private static final Object runExtractActivity(ReferenceCleaner cleaner, Context context, JoinPoint thiz, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                return extractActivityImpl(cleaner, context, joinPoint);
            }
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return extractActivityImpl(cleaner, context, joinPoint);
            }
            try {
                return extractActivityImpl(cleaner, context, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                return null;
            }
        }

        /**
         * Shields moveAttachListener; exceptions pass through only for overseas builds and the
         * debug channel.
         */
        private static final Object runOnGlobalFocusChanged(ReferenceCleaner cleaner, View oldFocus, View newFocus, JoinPoint thiz, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                moveAttachListener(cleaner, oldFocus, newFocus, joinPoint);
                return null;
            }
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                moveAttachListener(cleaner, oldFocus, newFocus, joinPoint);
                return null;
            }
            try {
                moveAttachListener(cleaner, oldFocus, newFocus, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }

        /**
         * Shields the empty attach hook with the same channel rules.
         */
        private static final Object runOnViewAttachedToWindow(ReferenceCleaner cleaner, View v, JoinPoint thiz, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                noopDetachHook(cleaner, v, joinPoint);
                return null;
            }
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                noopDetachHook(cleaner, v, joinPoint);
                return null;
            }
            try {
                noopDetachHook(cleaner, v, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }

        /**
         * On a caught failure it returns null instead of a boxed Boolean.
         */
        private static final Object runQueueIdle(ReferenceCleaner cleaner, JoinPoint thiz, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                return Conversions.booleanObject(clearLeakForIdle(cleaner, joinPoint));
            }
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return Conversions.booleanObject(clearLeakForIdle(cleaner, joinPoint));
            }
            try {
                return Conversions.booleanObject(clearLeakForIdle(cleaner, joinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                return null;
            }
        }

        /**
         * Shields reattachCleaner with the same channel rules.
         */
        private static final Object runOnViewDetachedFromWindow(ReferenceCleaner cleaner, View v, JoinPoint thiz, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                reattachCleaner(cleaner, v, joinPoint);
                return null;
            }
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                reattachCleaner(cleaner, v, joinPoint);
                return null;
            }
            try {
                reattachCleaner(cleaner, v, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }

        /**
         * Shields the main clearing routine with the same channel rules.
         */
        private static final Object runClearInputMethodManagerLeak(ReferenceCleaner cleaner, JoinPoint thiz, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                clearInputMethodManagerLeakImpl(cleaner, joinPoint);
                return null;
            }
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                clearInputMethodManagerLeakImpl(cleaner, joinPoint);
                return null;
            }
            try {
                clearInputMethodManagerLeakImpl(cleaner, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }

        /**
         * Takes the handles from the lifecycle callbacks; holds no reference to the activity
         * itself.
         */
        ReferenceCleaner(InputMethodManager inputMethodManager,
                         Field lockField,
                         Field servedViewField,
                         Method finishInputLockedMethod) {
            this.inputMethodManager = inputMethodManager;
            this.lockField = lockField;
            this.servedViewField = servedViewField;
            this.finishInputLockedMethod = finishInputLockedMethod;
        }

        /**
         * Keeps the detach listener only on the view that currently has focus, so at most one
         * focused view per window is watched by this cleaner.
         */
        private static final void moveAttachListener(ReferenceCleaner cleaner, View oldFocus, View newFocus, JoinPoint joinPoint) {
            // When focus is cleared (newFocus null) the listener stays on the old view and any
            // pending idle task stays queued.
            if (newFocus == null) return;

            if (oldFocus != null) {
                oldFocus.removeOnAttachStateChangeListener(cleaner);
            }
            // A view has focus again, so a clean still waiting for idle is cancelled.
            // Looper.myQueue is the queue of the calling thread, which for focus callbacks is the
            // UI thread.
            Looper.myQueue().removeIdleHandler(cleaner);
            newFocus.addOnAttachStateChangeListener(cleaner);
        }

        @Override
        @WithTryCatchRuntime
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            try {
                // Packs both focus views and this cleaner into the closure arguments before
                // handing them to the aspect.
                JoinPoint thiz = Factory.makeJP(onGlobalFocusChangedPoint, this, this, oldFocus, newFocus);
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] args = {this, oldFocus, newFocus, thiz};
                aspect.excuteWithTryCatch(new OnGlobalFocusChangedClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        // 视图附加到窗口时无需处理
        private static final void noopDetachHook(ReferenceCleaner cleaner, View v, JoinPoint joinPoint) {
        }

        @Override
        @WithTryCatchRuntime
        public void onViewAttachedToWindow(View v) {
            try {
                // Routes the attach event through the aspect to the empty hook.
                JoinPoint thiz = Factory.makeJP(onViewAttachedToWindowPoint, this, this, v);
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] args = {this, v, thiz};
                aspect.excuteWithTryCatch(new OnViewAttachedToWindowClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        /**
         * Called when the watched view detaches. The listener is dropped from that view, and the
         * idle handler is removed before being added so that only one registration is pending.
         */
        private static final void reattachCleaner(ReferenceCleaner cleaner, View v, JoinPoint joinPoint) {
            v.removeOnAttachStateChangeListener(cleaner);
            Looper.myQueue().removeIdleHandler(cleaner);
            Looper.myQueue().addIdleHandler(cleaner);
        }

        @Override
        @WithTryCatchRuntime
        public void onViewDetachedFromWindow(View v) {
            try {
                // Routes the detach event through the aspect to reattachCleaner.
                JoinPoint thiz = Factory.makeJP(onViewDetachedFromWindowPoint, this, this, v);
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] args = {this, v, thiz};
                aspect.excuteWithTryCatch(new OnViewDetachedFromWindowClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        /**
         * Returning false tells MessageQueue to drop this idle handler after one run; a later
         * detach adds it again.
         */
        private static final boolean clearLeakForIdle(ReferenceCleaner cleaner, JoinPoint joinPoint) throws Throwable {
            cleaner.clearInputMethodManagerLeak();
            return false;
        }

        @Override
        @WithTryCatchRuntime
        public boolean queueIdle() {
            try {
                // Built with no arguments besides this cleaner, since the idle callback has none.
                JoinPoint thiz = Factory.makeJP(queueIdlePoint, this, this);
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] args = {this, thiz};
                return Conversions.booleanValue(aspect.excuteWithTryCatch(new QueueIdleClosure(args).linkClosureAndJoinPoint(69648)));
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        /**
         * Works under the monitor of the object read from mH while it reads mServedView and may
         * call finishInputLocked. Every failure, including a null lock from requireNonNull or an
         * invocation error, ends in the catch and is only logged.
         */
        private static final void clearInputMethodManagerLeakImpl(ReferenceCleaner cleaner, JoinPoint joinPoint) {
            try {
                Object lock = cleaner.lockField.get(cleaner.inputMethodManager);
                synchronized (Objects.requireNonNull(lock)) {
                    View servedView = (View) cleaner.servedViewField.get(cleaner.inputMethodManager);
                    // No served view means there is nothing to release.
                    if (servedView == null) return;

                    // A window visibility of GONE is taken to mean the view is no longer in a
                    // shown window; any other value counts as still attached.
                    boolean servedViewAttached = servedView.getWindowVisibility() != View.GONE;
                    if (servedViewAttached) {
                        // `servedView` 仍然连接，重新监听其分离
                        servedView.removeOnAttachStateChangeListener(cleaner);
                        // Removing first keeps a single registration, so the next real detach
                        // triggers only one idle clean.
                        servedView.addOnAttachStateChangeListener(cleaner);
                    } else {
                        // `servedView` 不再连接
                        Activity activity = cleaner.extractActivity(servedView.getContext());
                        if (activity == null || activity.getWindow() == null) {
                            // Without an activity or window nothing can take focus, so the
                            // manager's input connection is ended directly.
                            cleaner.finishInputLockedMethod.invoke(cleaner.inputMethodManager);
                            return;
                        }

                        // Only the decor view already created is read; none is built here.
                        View decorView = activity.getWindow().peekDecorView();
                        // The decor's window decides: GONE means the whole window is gone and
                        // input is finished; otherwise the decor takes focus so the manager moves
                        // off the detached view.
                        servedViewAttached = decorView.getWindowVisibility() != View.GONE;
                        if (!servedViewAttached) {
                            // 泄漏
                            cleaner.finishInputLockedMethod.invoke(cleaner.inputMethodManager);
                        } else {
                            // 装饰视图仍然连接，请求聚焦
                            decorView.requestFocusFromTouch();
                        }
                    }
                }
            } catch (Throwable t) {
                // Logged to the system log and MLog; the idle handler still reports false, so it
                // is not rescheduled by this failure.
                Log.e(TAG, "Unexpected reflection exception", t);
                MLog.e("0", TAG, "clearInputMethodManagerLeak: " + t.getMessage());
            }
        }

        /**
         * 清除InputMethodManager对已分离视图的引用
         */
        @WithTryCatchRuntime
        private void clearInputMethodManagerLeak() throws Throwable {
            // The body of this method lives in clearInputMethodManagerLeakImpl; this wrapper only
            // passes it through the try/catch aspect.
            JoinPoint thiz = Factory.makeJP(clearInputMethodManagerLeakPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, thiz};
            aspect.excuteWithTryCatch(new ClearInputMethodManagerLeakClosure(args).linkClosureAndJoinPoint(69648));
        }

        /**
         * Walks the wrapper chain until it finds an Activity. Example: a view created with a
         * ContextThemeWrapper around an Activity gives that wrapper first, one step unwraps it,
         * and the Activity is returned. Null, a plain non-wrapper context, or an Application all
         * give null.
         */
        private static final Activity extractActivityImpl(ReferenceCleaner cleaner, Context context, JoinPoint joinPoint) {
            Context currentContext = context;
            while (true) {
                if (currentContext == null) {
                    return null;
                } else if (currentContext instanceof Activity) {
                    return (Activity) currentContext;
                } else if (currentContext instanceof ContextWrapper
                        && !(currentContext instanceof Application)) {
                    // An Application is also a ContextWrapper but is excluded by the condition
                    // above, so it falls to the last branch and returns null instead of being
                    // unwrapped.
                    Context baseContext = ((ContextWrapper) currentContext).getBaseContext();
                    // A wrapper whose base is itself would loop forever, so the walk stops with
                    // null.
                    if (baseContext == currentContext) {
                        return null;
                    } else {
                        currentContext = baseContext;
                    }
                } else {
                    return null;
                }
            }
        }

        /**
         * 遍历上下文链，查找链接到上下文链的第一个活动实例。
         *
         * @param context 链接到活动实例的那个上下文
         * @return 链接到上下文的活动实例
         */
        @WithTryCatchRuntime
        private Activity extractActivity(Context context) throws Throwable {
            // Routes the lookup through the aspect; the Object result is cast back to Activity,
            // and null comes back when nothing was found or a failure was reported.
            JoinPoint thiz = Factory.makeJP(extractActivityPoint, this, this, context);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, context, thiz};
            return (Activity) aspect.excuteWithTryCatch(new ExtractActivityClosure(args).linkClosureAndJoinPoint(69648));
        }

        /**
         * Same generic rethrow helper as in the callbacks class, kept separate because each nested
         * class declares its own.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Static join point for the entry method, built once in the static initializer.
     */
    private static JoinPoint.StaticPart fixFocusedViewLeakPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InputMethodManagerLeaks.java", InputMethodManagerLeaks.class);
        // The trailing number is passed as given.
        fixFocusedViewLeakPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("8", "fixFocusedViewLeak", "com.cyvenor.ui.InputMethodManagerLeaks", "android.app.Application", "application", "", "void"), 166);
    }

    /**
     * Entry body path: fetches the MainAppAspect singleton and forwards to runFixFocusedViewLeak.
     */
    static final void guardedFixFocusedViewLeak(Application application, JoinPoint thiz) {
        runFixFocusedViewLeak(application, thiz, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thiz);
    }
    /**
     * Runs the setup directly for overseas builds or the debug channel, so a setup failure reaches
     * the caller; otherwise it is printed, reported with the activity stack, and swallowed.
     */
    private static final Object runFixFocusedViewLeak(Application application, final JoinPoint thiz, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyFocusedViewFix(application, joinPoint);
            return null;
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyFocusedViewFix(application, joinPoint);
            return null;
        }
        try {
            applyFocusedViewFix(application, joinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * 调用此方法修复InputMethodManager内存泄露
     * @param application 应用的Application
     */
    @WithTryCatchRuntime
    static void fixFocusedViewLeak(Application application) throws Throwable {
        // This and target are null because the method is static; only the Application is recorded
        // as an argument.
        JoinPoint thiz = Factory.makeJP(fixFocusedViewLeakPoint, null, null, application);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        AroundClosure closure = new FixFocusedViewLeakClosure(new Object[]{application, thiz});
        // Hands the closure to the try/catch aspect; the throws Throwable clause lets anything the
        // aspect lets out reach the caller unchanged.
        aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(65536));
    }
}
