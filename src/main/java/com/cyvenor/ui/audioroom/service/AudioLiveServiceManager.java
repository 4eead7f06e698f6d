/*
 * Sends start, bind, unbind and action intents to AudioLiveService, with each public entry point
 * except pause running its work through two layers of AspectJ advice. A public method builds a
 * join point from a static part that is prepared once when the class loads. It packs its arguments
 * and that join point into an array and passes an around-closure to LibTryCatchRuntimeAspect. The
 * closure unpacks the array and calls an Advised method, which hands off to a matching Advice
 * method that decides from the app's region and channel whether failures propagate or are caught
 * and reported. Only the Now methods and startAndBindService touch Android, building an Intent for
 * AudioLiveService and calling startService, bindService or unbindService.
 */
package com.cyvenor.ui.audioroom.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class AudioLiveServiceManager {

    /**
     * Static join-point descriptions, one per advised public method, filled in by initJoinPoints
     * during class initialisation and only read afterwards; each public method passes its own one
     * to Factory.makeJP.
     */
    private static JoinPoint.StaticPart bindServiceJoinPoint = null;
    private static JoinPoint.StaticPart unbindServiceJoinPoint = null;
    private static JoinPoint.StaticPart togglePlayingJoinPoint = null;

    private static JoinPoint.StaticPart notifyPauseJoinPoint = null;

    private static JoinPoint.StaticPart notifyPlayJoinPoint = null;

    private static JoinPoint.StaticPart exitServiceJoinPoint = null;

    static {
        // Runs before any static method can be called, so no public entry point ever sees a null
        // static part.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The Factory records this class and source name in every signature it builds; each
        // makeMethodSig call lists parameter types and names separated by colons, matching the
        // public method's real parameters.
        Factory factory = new Factory("AudioLiveServiceManager.java", AudioLiveServiceManager.class);
        bindServiceJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9",
                "bindService", "com.cyvenor.ui.audioroom.service.AudioLiveServiceManager",
                "android.content.Context:android.content.ServiceConnection", "context:callback", "", "void"), 21);
        unbindServiceJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9",
                "unbindService", "com.cyvenor.ui.audioroom.service.AudioLiveServiceManager",
                "android.content.Context:android.content.ServiceConnection", "context:callback", "", "void"), 33);
        togglePlayingJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9",
                "togglePlaying", "com.cyvenor.ui.audioroom.service.AudioLiveServiceManager",
                "android.content.Context", "context", "", "void"), 43);

        notifyPauseJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9",
                "notifyPause", "com.cyvenor.ui.audioroom.service.AudioLiveServiceManager",
                "android.content.Context", "context", "", "void"), 62);
        notifyPlayJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9",
                "notifyPlay", "com.cyvenor.ui.audioroom.service.AudioLiveServiceManager",
                "android.content.Context", "context", "", "void"), 72);


        exitServiceJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9",
                "exitService", "com.cyvenor.ui.audioroom.service.AudioLiveServiceManager",
                "android.content.Context", "context", "", "void"), 82);
    }

    /**
     * Entry from a closure: fetches the MainAppAspect singleton and casts the join point, which
     * the public method built with Factory.makeJP, so the Advice method receives it as a
     * ProceedingJoinPoint.
     */
    static final void bindServiceAdvised(Context context, ServiceConnection callback, JoinPoint joinPoint) {
        startAndBindAdvice(context, callback, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void unbindServiceAdvised(Context context, ServiceConnection callback, JoinPoint joinPoint) {
        unbindServiceAdvice(context, callback, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void togglePlayingAdvised(Context context, JoinPoint joinPoint) {
        togglePlayingAdvice(context, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void notifyPauseAdvised(Context context, JoinPoint joinPoint) {
        notifyPauseAdvice(context, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void notifyPlayAdvised(Context context, JoinPoint joinPoint) {
        notifyPlayAdvice(context, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void exitServiceAdvised(Context context, JoinPoint joinPoint) {
        exitServiceAdvice(context, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    /**
     * Starts the service before binding, so it keeps running after the connection is unbound; the
     * join point parameter is not read here.
     */
    private static final void startAndBindService(Context context, ServiceConnection callback, JoinPoint joinPoint) {
        Intent service = new Intent(context, AudioLiveService.class);
        context.startService(service);
        if (null != callback) {
            // Flags 0 omit BIND_AUTO_CREATE, so the binding relies on the startService call just
            // above having created the service; a null callback means start only, with no binding.
            context.bindService(service, callback, 0);
        }
    }

    /**
     * Unlike unbindService, this catches every Throwable from the aspect call and rethrows it
     * unchanged without a throws clause, so callers need not handle checked exceptions.
     */
    @WithTryCatchRuntime
    public static void bindService(Context context, ServiceConnection callback) {
        try {
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Target and this are null because the method is static; the arguments are recorded in
            // declaration order, matching the names context and callback in the static part.
            JoinPoint joinPoint = Factory.makeJP(bindServiceJoinPoint, (Object) null, (Object) null, context, callback);
            Object[] args = new Object[]{context, callback, joinPoint};
            // Array order {context, callback, joinPoint} must match the indexes BindServiceClosure
            // reads. For example, bindService(ctx, conn) gives state[0]=ctx and state[1]=conn; on
            // a non-overseas, non-debug build, an exception from startService is caught and
            // reported by startAndBindAdvice and bindService returns normally.
            aspect.excuteWithTryCatch(new BindServiceClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword only tells the compiler this branch ends.
            throw rethrow(throwable);
        }
    }

    /**
     * A null context skips the call; the callback is passed on as given, with no null check.
     */
    private static final void unbindServiceNow(Context context, ServiceConnection callback, JoinPoint joinPoint) {
        if (null != context) {
            context.unbindService(callback);
        }
    }

    /**
     * Declares throws Throwable rather than wrapping, so any exception that escapes the aspect
     * call reaches the caller as is.
     */
    @WithTryCatchRuntime
    public static void unbindService(Context context, ServiceConnection callback) throws Throwable {
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(unbindServiceJoinPoint, (Object) null, (Object) null, context, callback);
        Object[] args = new Object[]{context, callback, joinPoint};
        // The packed array {context, callback, joinPoint} is read back by UnbindServiceClosure at
        // indexes 0, 1 and 2.
        aspect.excuteWithTryCatch(new UnbindServiceClosure(args).linkClosureAndJoinPoint(65536));
    }

    /**
     * Sends the toggle action as a start command; the service tells requests apart only by the
     * intent action, so the string must match what it checks.
     */
    private static final void togglePlayingNow(Context context, JoinPoint joinPoint) {
        Intent service = new Intent(context, AudioLiveService.class);
        service.setAction("com.cyvenor.audio.togglePause");
        context.startService(service);
    }

    /**
     * Declares throws Throwable like unbindService and exitService, while notifyPause and
     * notifyPlay rethrow unchecked instead.
     */
    @WithTryCatchRuntime
    public static void togglePlaying(Context context) throws Throwable {
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(togglePlayingJoinPoint, (Object) null, (Object) null, context);
        Object[] args = new Object[]{context, joinPoint};
        aspect.excuteWithTryCatch(new TogglePlayingClosure(args).linkClosureAndJoinPoint(65536));

    }

    // Overseas and debug builds let errors through; other builds catch and report them.
    private static final Object startAndBindAdvice(Context context, ServiceConnection callback, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint pjp) {
        // Region is checked first, so an overseas build calls directly whatever its channel is.
        if (AppBaseInfoUtil.isOverSea()) {
            startAndBindService(context, callback, pjp);
        } else {
            // A string comparison against the channel name; a null channel does not throw here and
            // falls through to the catching branch.
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                startAndBindService(context, callback, pjp);
            } else {
                // Only this branch swallows failures: a Throwable from startService or bindService
                // is printed and reported, and the caller sees a normal return.
                try {
                    startAndBindService(context, callback, pjp);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // The report carries the exception together with the application's current
                    // activity stack.
                    CrashReporter.report("1",
                            e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        // The result is always null, since every wrapped method returns void.
        return null;
    }

    /**
     * Same region and channel branching as startAndBindAdvice, applied to unbindServiceNow; in the
     * catching branch an exception thrown by unbindService is printed and reported, and the caller
     * sees a normal return.
     */
    private static final Object unbindServiceAdvice(Context context, ServiceConnection callback, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            unbindServiceNow(context, callback, pjp);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                unbindServiceNow(context, callback, pjp);
            } else {
                try {
                    unbindServiceNow(context, callback, pjp);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1",
                            e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Same branching, wrapping togglePlayingNow; whether the toggle intent reached the service is
     * not reported back to the caller.
     */
    private static final Object togglePlayingAdvice(Context context, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            togglePlayingNow(context, pjp);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                togglePlayingNow(context, pjp);
            } else {
                try {
                    togglePlayingNow(context, pjp);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1",
                            e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * The only entry point with no join point, closure or advice, so an exception from
     * startService reaches the caller on every build.
     */
    public static void pause(Context context) {
        Intent service = new Intent(context, AudioLiveService.class);
        service.setAction("com.cyvenor.audio.pause");
        context.startService(service);
    }

    /**
     * Sends the notify-pause action, a different action from the one pause sends.
     */
    private static final void notifyPauseNow(Context context, JoinPoint joinPoint) {
        Intent service = new Intent(context, AudioLiveService.class);
        service.setAction("com.cyvenor.audio.notify.pause");
        context.startService(service);
    }

    /**
     * Wraps its work like notifyPlay, catching every Throwable from the aspect call and rethrowing
     * it unchecked.
     */
    @WithTryCatchRuntime
    public static void notifyPause(Context context) {
        try {
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            JoinPoint joinPoint = Factory.makeJP(notifyPauseJoinPoint, (Object) null, (Object) null, context);
            Object[] args = new Object[]{context, joinPoint};
            aspect.excuteWithTryCatch(new NotifyPauseClosure(args).linkClosureAndJoinPoint(65536));

        } catch (Throwable throwable) {
            // Passes the throwable on unchanged; nothing is wrapped or logged here.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Sends the notify-play action to the running service as a start command.
     */
    private static final void notifyPlayNow(Context context, JoinPoint joinPoint) {
        Intent service = new Intent(context, AudioLiveService.class);
        service.setAction("com.cyvenor.audio.notify.play");
        context.startService(service);
    }

    @WithTryCatchRuntime
    public static void notifyPlay(Context context) {
        try {
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            JoinPoint joinPoint = Factory.makeJP(notifyPlayJoinPoint, (Object) null, (Object) null, context);
            Object[] args = new Object[]{context, joinPoint};
            aspect.excuteWithTryCatch(new NotifyPlayClosure(args).linkClosureAndJoinPoint(65536));

        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The packed array {context, joinPoint} matches the two indexes ExitServiceClosure reads.
     */
    @WithTryCatchRuntime
    public static void exitService(Context context) throws Throwable {
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(exitServiceJoinPoint, (Object) null, (Object) null, context);
        Object[] args = new Object[]{context, joinPoint};
        aspect.excuteWithTryCatch(new ExitServiceClosure(args).linkClosureAndJoinPoint(65536));
    }

    /**
     * Same branching as the other Advice methods, wrapping notifyPauseNow; the unused aspect and
     * joinPoint parameters keep one signature shape across all Advice methods.
     */
    private static final Object notifyPauseAdvice(Context context, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            notifyPauseNow(context, pjp);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                notifyPauseNow(context, pjp);
            } else {
                try {
                    notifyPauseNow(context, pjp);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1",
                            e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Same branching, wrapping notifyPlayNow; in the catching branch the failure is reported and
     * null is returned.
     */
    private static final Object notifyPlayAdvice(Context context, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            notifyPlayNow(context, pjp);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                notifyPlayNow(context, pjp);
            } else {
                try {
                    notifyPlayNow(context, pjp);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1",
                            e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Same branching, wrapping exitServiceNow, so the exit request is also sent through
     * startService.
     */
    private static final Object exitServiceAdvice(Context context, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            exitServiceNow(context, pjp);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                exitServiceNow(context, pjp);
            } else {
                try {
                    exitServiceNow(context, pjp);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1",
                            e, ImgoApplication.getApplicationLike().getActivityStack());

                }
            }
        }
        return null;
    }

    /**
     * Delivers the exit action as a start command rather than stopping the service directly; the
     * service acts on it when it handles that command.
     */
    private static final void exitServiceNow(Context context, JoinPoint joinPoint) {
        Intent service = new Intent(context, AudioLiveService.class);
        service.setAction("com.cyvenor.audio.exit");
        context.startService(service);
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so a checked Throwable passes the
        // compiler's checks; the declared return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    /*
     * Around-closures of the crash-handler aspect: each unpacks the arguments packed by its method
     * ({context, [connection,] joinPoint}) and runs that method's woven body.
     */
    static final class BindServiceClosure extends AroundClosure {
        /**
         * The state array is stored by AroundClosure and read back in run; the args parameter of
         * run is ignored.
         */
        BindServiceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // Indexes follow the packing order in the public method, and each cast fails with
            // ClassCastException if that order changes.
            Object[] state = this.state;
            bindServiceAdvised((Context) state[0], (ServiceConnection) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    static final class UnbindServiceClosure extends AroundClosure {
        UnbindServiceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            unbindServiceAdvised((Context) state[0], (ServiceConnection) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    static final class TogglePlayingClosure extends AroundClosure {
        TogglePlayingClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            togglePlayingAdvised((Context) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    static final class NotifyPauseClosure extends AroundClosure {
        NotifyPauseClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            notifyPauseAdvised((Context) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    static final class NotifyPlayClosure extends AroundClosure {
        NotifyPlayClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            notifyPlayAdvised((Context) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    static final class ExitServiceClosure extends AroundClosure {
        ExitServiceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            exitServiceAdvised((Context) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Rethrows a throwable of the woven advice unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // Called from notifyPause and notifyPlay; it cannot return normally, so the
        // RuntimeException return type only satisfies the compiler.
        throw (T) throwable;
    }
}
