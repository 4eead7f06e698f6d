/*
 * Shows credits toasts for the video clips screen through one shared instance. onVideoStart waits
 * until no toast is showing and then posts two delayed tasks that request toast type 20 after one
 * second and type 21 after five seconds. Both public methods go through AspectJ: a join point is
 * built and passed in a closure to LibTryCatchRuntimeAspect. From there the work reaches a static
 * wrapper that runs the real body, and outside overseas and debug builds it catches and reports
 * any throwable. The body of requestCreditsToast sends an HTTP request only for a logged-in user,
 * and it shows a toast on the top activity when the response says there is one.
 */
package com.cyvenor.ui.videoclips.report;

import android.app.Activity;
import android.os.Handler;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.noah.toolslib.thread.DelayedTaskRunner;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class NoahCreditsHelper {
    /**
     * Both static parts stay null until ajc$preClinit runs in the static initializer; makeJP reads
     * them on every call.
     */
    private static JoinPoint.StaticPart onVideoStartJoinPoint = null;
    private static JoinPoint.StaticPart requestCreditsToastJoinPoint = null;
    /**
     * Created lazily on the first request from a logged-in user, then reused for every later
     * request.
     */
    private TaskStarter mTaskStarter;
    /**
     * The two tasks are fixed instances so that removeCallbacks can find and cancel a pending
     * post; a new Runnable on each call would never match the old one.
     */
    private Runnable creditsToast20Task = new Runnable() {
        @Override
        public void run() {
            NoahCreditsHelper.this.requestCreditsToast(20);
        }
    };
    private Runnable creditsToast21Task = new Runnable() {
        @Override
        public void run() {
            NoahCreditsHelper.this.requestCreditsToast(21);
        }
    };

    static {
        // Runs when the class initializes, so the join point static parts exist before getInstance
        // can return an instance.
        ajc$preClinit();
    }

    /**
     * The holder class loads only on the first getInstance call, so the single instance is built
     * lazily, and class loading makes that thread-safe.
     */
    private static class InstanceHolder {
        static final NoahCreditsHelper instance = new NoahCreditsHelper();
    }

    // Entry points invoked by the AspectJ closures.
    static final void runRequestCreditsToast(NoahCreditsHelper noahCreditsHelper, int type, JoinPoint joinPoint) {
        // The join point is cast to ProceedingJoinPoint, so a plain JoinPoint here would throw
        // ClassCastException.
        fetchCreditsToastAspect(noahCreditsHelper, type, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runOnVideoStart(NoahCreditsHelper noahCreditsHelper, JoinPoint joinPoint) {
        scheduleCreditsToastsAspect(noahCreditsHelper, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object scheduleCreditsToastsAspect(NoahCreditsHelper noahCreditsHelper, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // For overseas or debug channel builds the body runs unguarded, so its exceptions
        // propagate; otherwise they are printed and reported with the activity stack, and the call
        // simply returns null.
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            scheduleCreditsToasts(noahCreditsHelper, proceedingJoinPoint);
            return null;
        }
        try {
            scheduleCreditsToasts(noahCreditsHelper, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    private static final Object fetchCreditsToastAspect(NoahCreditsHelper noahCreditsHelper, int type, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            fetchCreditsToast(noahCreditsHelper, type, proceedingJoinPoint);
            return null;
        }
        try {
            fetchCreditsToast(noahCreditsHelper, type, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    private static void ajc$preClinit() {
        Factory joinPointFactory = new Factory("NoahCreditsHelper.java", NoahCreditsHelper.class);
        // The signature records a public, parameterless void method named onVideoStart; the second
        // one below records a single int parameter named type.
        onVideoStartJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onVideoStart", "com.cyvenor.ui.videoclips.report.NoahCreditsHelper", "", "", "", "void"), 44);
        requestCreditsToastJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "requestCreditsToast", "com.cyvenor.ui.videoclips.report.NoahCreditsHelper", "int", "type", "", "void"), 87);
    }

    private static final void fetchCreditsToast(NoahCreditsHelper noahCreditsHelper, final int type, JoinPoint joinPoint) {
        // Without a logged-in user nothing is requested and no toast appears.
        if (SessionManager.isUserLogined()) {
            if (noahCreditsHelper.mTaskStarter == null) {
                noahCreditsHelper.mTaskStarter = new TaskStarter(ImgoApplication.getContext());
            }
            HttpParams imgoHttpParams = new ImgoHttpParams();
            // The type comes from the caller; the scheduled tasks pass 20 or 21.
            imgoHttpParams.put("type", Integer.valueOf(type));
            noahCreditsHelper.mTaskStarter.setFlag(true).request("https://credits.example/credits/toast", imgoHttpParams, new ImgoHttpCallBack<CreditsTaskToastEntity>() {
                // Cached data is ignored, so only a network response can show a toast.
                @Override
                public void previewCache(CreditsTaskToastEntity creditsTaskToastEntity) {
                }

                @Override
                public void success(CreditsTaskToastEntity creditsTaskToastEntity) {
                    // A missing body or missing data only logs an error; a present body whose
                    // hasToast is false does nothing at all.
                    if (creditsTaskToastEntity == null || creditsTaskToastEntity.data == null) {
                        MLog.e("0", "NoahCreditsHelper", "requestCreditsToast() resultData.hasToast == false");
                    } else if (creditsTaskToastEntity.hasToast()) {
                        Activity topActivity = ImgoApplication.getApplicationLike().getTopActivity();
                        // The type is passed on so the toast manager receives which request
                        // produced this toast.
                        CreditsToastManager.getInstance().showToast(topActivity, creditsTaskToastEntity, type, "noah_newNoah");
                    }
                }
            });
        }
    }

    public static NoahCreditsHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static final void scheduleCreditsToasts(NoahCreditsHelper noahCreditsHelper, JoinPoint joinPoint) {
        Handler uiHandler;
        // The handler is fetched only when no toast is showing; if a toast is already shown, or no
        // handler is available, nothing is scheduled.
        if (CreditsToastManager.getInstance().hasToastShow() || (uiHandler = DelayedTaskRunner.getInstance().getHandler()) == null) {
            return;
        }
        // Each post is preceded by removing the same task, so repeated calls restart the timers
        // instead of queueing duplicates. For example, calls at 0 s and 3 s: type 20 runs at 1 s
        // and again at 4 s, while type 21, still pending, moves from 5 s to 8 s and runs once.
        uiHandler.removeCallbacks(noahCreditsHelper.creditsToast20Task);
        uiHandler.postDelayed(noahCreditsHelper.creditsToast20Task, 1000L);
        uiHandler.removeCallbacks(noahCreditsHelper.creditsToast21Task);
        uiHandler.postDelayed(noahCreditsHelper.creditsToast21Task, 5000L);
    }

    @WithTryCatchRuntime
    public void onVideoStart() {
        try {
            // The join point carries this instance as both this and target; the closure is handed
            // to the try/catch aspect, and anything that still escapes is rethrown unchanged.
            JoinPoint joinPoint = Factory.makeJP(onVideoStartJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            OnVideoStartClosure onVideoStartClosure = new OnVideoStartClosure(new Object[]{this, joinPoint});
            aspectOf.excuteWithTryCatch(onVideoStartClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @WithTryCatchRuntime
    public void requestCreditsToast(int type) {
        try {
            // The int is boxed for the join point arguments and again for the closure's state
            // array.
            JoinPoint joinPoint = Factory.makeJP(requestCreditsToastJoinPoint, this, this, Conversions.intObject(type));
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            RequestCreditsToastClosure requestCreditsToastClosure = new RequestCreditsToastClosure(new Object[]{this, Conversions.intObject(type), joinPoint});
            aspectOf.excuteWithTryCatch(requestCreditsToastClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked throwable passes through without a
        // throws clause; the RuntimeException return type lets callers write throw rethrow(...)
        // and so end the method.
        throw (T) thrown;
    }
}
