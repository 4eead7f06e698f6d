package com.cyvenor.ui.player.chatroom.video.model;

import com.rallerel.imgo.mvp.BaseModel;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.ImgoApplication;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;

/**
 * Each operation of this model reaches its body through a static bridge (invoke...) and a matching
 * advice method (advice...). The advice runs the body and decides per build whether a failure
 * propagates to the caller or is reported and swallowed.
 */
public class ChatPlayerModel extends BaseModel {

    static final PlayerSourceRouterEntity invokeFirst(ChatPlayerModel model, int intArg, List list, JoinPoint joinPoint) {
        // The cast requires the passed join point to be a ProceedingJoinPoint. Any other JoinPoint
        // fails here with ClassCastException before the advice runs. Every bridge in this class
        // has the same precondition.
        return (PlayerSourceRouterEntity) adviceFirst(model, intArg, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final String invokeFirst(ChatPlayerModel model, String text, PlayerSourceRouterEntity entity, JoinPoint joinPoint) {
        // A null advice result casts to String without error, so the null from a swallowed failure
        // reaches the caller as is.
        return (String) adviceFirst(model, text, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The error argument is data handed to the body. It is never rethrown or reported by this
     * class.
     */
    static final void invokeFirst(ChatPlayerModel model, int intArg, int intArg2, String text, Throwable error, PlayerSourceInfo info, boolean flag,
            JoinPoint joinPoint) {
        adviceFirst(model, intArg, intArg2, text, error, info, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Bridges that declare throws Throwable pass on whatever the matching advice lets through. In
     * overseas and debug builds this includes checked failures.
     */
    static final void invokeFirst(ChatPlayerModel model, int intArg, int intArg2, JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, intArg, intArg2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, int intArg, ImgoHttpCallBack callBack, JoinPoint joinPoint) {
        adviceFirst(model, intArg, callBack, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, int intArg, String text, PlayerSourceInfo info, boolean flag, boolean flag2,
            JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, intArg, text, info, flag, flag2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, int intArg, JoinPoint joinPoint) {
        adviceFirst(model, intArg, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, int intArg, boolean flag, JoinPoint joinPoint) {
        adviceFirst(model, intArg, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action,
            boolean flag, JoinPoint joinPoint) {
        adviceFirst(model, action, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, PlayerSourceEntity entity, JoinPoint joinPoint) {
        adviceFirst(model, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, PlayerSourceInfo info, JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, PlayerSourceRouterEntity entity, JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, DownloadHelper.DownloadTask task, JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, task, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, String text, String text2, int intArg, Throwable error, PlayerSourceInfo info,
            JoinPoint joinPoint) {
        adviceFirst(model, text, text2, intArg, error, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, String text, String text2, int intArg, JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, text, text2, intArg, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, JoinPoint joinPoint) {
        adviceFirst(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, boolean flag, JoinPoint joinPoint) throws Throwable {
        adviceFirst(model, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeFirst(ChatPlayerModel model, boolean flag, boolean flag2, boolean flag3, boolean flag4, JoinPoint joinPoint)
            throws Throwable {
        adviceFirst(model, flag, flag2, flag3, flag4, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The later bridge families follow the same pattern. Each passes the model, its arguments, the
     * join point, the aspect instance from MainAppAspect.aspectOf() and the same join point cast
     * to ProceedingJoinPoint.
     */
    static final void invokeSecond(ChatPlayerModel model, int intArg, int intArg2, JoinPoint joinPoint) throws Throwable {
        adviceSecond(model, intArg, intArg2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeSecond(ChatPlayerModel model, PlayerSourceEntity entity, JoinPoint joinPoint) throws Throwable {
        adviceSecond(model, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeSecond(ChatPlayerModel model, JoinPoint joinPoint) {
        adviceSecond(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeSecond(ChatPlayerModel model, boolean flag, JoinPoint joinPoint) throws Throwable {
        adviceSecond(model, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean invokeSecond(ChatPlayerModel model, int intArg, List list, JoinPoint joinPoint) {
        // Conversions.booleanValue turns a null advice result into false. A caller therefore
        // cannot tell a false answer from a failure that was swallowed and reported.
        return Conversions.booleanValue(adviceSecond(model, intArg, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int invokeThird(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        // Conversions.intValue maps a null advice result to 0, and a non-numeric result throws
        // ClassCastException. The other bridges that return int share this rule.
        return Conversions.intValue(adviceThird(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void invokeThird(ChatPlayerModel model, int intArg, int intArg2, JoinPoint joinPoint) {
        adviceThird(model, intArg, intArg2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeThird(ChatPlayerModel model, PlayerSourceEntity entity, JoinPoint joinPoint) throws Throwable {
        adviceThird(model, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeThird(ChatPlayerModel model, boolean flag, JoinPoint joinPoint) throws Throwable {
        adviceThird(model, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final int invokeFourth(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(adviceFourth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void invokeFourth(ChatPlayerModel model, int intArg, int intArg2, JoinPoint joinPoint) {
        adviceFourth(model, intArg, intArg2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Like the other int bridges, a null advice result reads as 0 here.
     */
    static final int invokeFifth(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(adviceFifth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int invokeSixth(ChatPlayerModel model, JoinPoint joinPoint) {
        return Conversions.intValue(adviceSixth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void invokeSeventh(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        adviceSeventh(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeEighth(ChatPlayerModel model, JoinPoint joinPoint) {
        adviceEighth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeNinth(ChatPlayerModel model, JoinPoint joinPoint) {
        adviceNinth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeTenth(ChatPlayerModel model, JoinPoint joinPoint) {
        adviceTenth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * A null advice result comes back as a null string.
     */
    static final String invokeEleventh(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        return (String) adviceEleventh(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final String invokeTwelfth(ChatPlayerModel model, JoinPoint joinPoint) {
        return (String) adviceTwelfth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeThirteenth(ChatPlayerModel model, JoinPoint joinPoint) throws Throwable {
        adviceThirteenth(model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let errors through; other builds report them to the crash handler instead.
    private static final Object adviceFirst(ChatPlayerModel model, int intArg, int intArg2, String text, Throwable error, PlayerSourceInfo info,
            boolean flag, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas is tested first, so an overseas build lets failures propagate whatever its
        // channel is.
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, intArg, intArg2, text, error, info, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, intArg, intArg2, text, error, info, flag, proceedingJoinPoint);
        } else {
            // Every Throwable is caught here, Errors included, so in release builds nothing thrown
            // by this body reaches the caller.
            try {
                // In release builds the caller cannot tell the body failed. The call returns
                // normally, and the only trace is the log and the crash report.
                bodyFirst(model, intArg, intArg2, text, error, info, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // The trace is printed before reporting, so it still reaches the log if the report
                // call itself throws.
                throwable.printStackTrace();
                // This needs the application instance to be set up. Anything thrown while
                // reporting leaves this method, because it is outside the try.
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Operations without a result always yield null here, and the bridge discards it.
        return null;
    }

    /**
     * This follows the same three-way policy as the overload above. It declares throws Throwable,
     * so in overseas and debug builds whatever the body throws passes to the caller unchanged.
     */
    private static final Object adviceFirst(ChatPlayerModel model, int intArg, int intArg2, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, intArg, intArg2, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, intArg, intArg2, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, intArg, intArg2, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * An overload without a throws clause can let only unchecked failures out in overseas and
     * debug builds.
     */
    private static final Object adviceFirst(ChatPlayerModel model, int intArg, ImgoHttpCallBack callBack, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, intArg, callBack, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, intArg, callBack, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, intArg, callBack, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, int intArg, String text, PlayerSourceInfo info, boolean flag, boolean flag2,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, intArg, text, info, flag, flag2, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, intArg, text, info, flag, flag2, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, intArg, text, info, flag, flag2, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, int intArg, List list, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Every branch has to assign this, the catch included, for the return below to compile.
        PlayerSourceRouterEntity entity;
        if (AppBaseInfoUtil.isOverSea()) {
            entity = bodyFirst(model, intArg, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            entity = bodyFirst(model, intArg, list, proceedingJoinPoint);
        } else {
            try {
                entity = bodyFirst(model, intArg, list, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // When a failure is swallowed, the caller gets null instead of a router entity, so
                // every caller of this bridge has to handle a null entity.
                entity = null;
            }
        }
        // The bridge casts this back to PlayerSourceRouterEntity. Casting null is allowed, so the
        // failure value passes through the cast without error.
        return entity;
    }

    private static final Object adviceFirst(ChatPlayerModel model, int intArg, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, intArg, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, intArg, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, intArg, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, int intArg, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, intArg, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, intArg, flag, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, intArg, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The action type is nested deep inside PlayerSourceEntity. It is passed to the body unchanged
     * together with the flag.
     */
    private static final Object adviceFirst(ChatPlayerModel model,
            PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, action, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, action, flag, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, action, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, PlayerSourceEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, entity, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * In release builds, a failure while the body handles the source info is reported, and the
     * call returns normally.
     */
    private static final Object adviceFirst(ChatPlayerModel model, PlayerSourceInfo info, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, info, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, info, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, info, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, PlayerSourceRouterEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, entity, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The download task goes straight to the body. In release builds a failure with it is
     * reported, and the caller sees a normal return.
     */
    private static final Object adviceFirst(ChatPlayerModel model, DownloadHelper.DownloadTask task, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, task, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, task, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, task, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, String text, PlayerSourceRouterEntity entity,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        String result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = bodyFirst(model, text, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = bodyFirst(model, text, entity, proceedingJoinPoint);
        } else {
            try {
                result = bodyFirst(model, text, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // As with the router entity, a swallowed failure gives the caller a null string.
                result = null;
            }
        }
        return result;
    }

    /**
     * This overload receives a Throwable as an argument. If handling it fails, only the new
     * failure is caught and reported in release builds, not the one passed in.
     */
    private static final Object adviceFirst(ChatPlayerModel model, String text, String text2, int intArg, Throwable error,
            PlayerSourceInfo info, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, text, text2, intArg, error, info, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, text, text2, intArg, error, info, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, text, text2, intArg, error, info, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, String text, String text2, int intArg, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, text, text2, intArg, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, text, text2, intArg, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, text, text2, intArg, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * With no arguments besides the model, the body's only input is the model and the join point.
     * A failure here is handled exactly like the others.
     */
    private static final Object adviceFirst(ChatPlayerModel model, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adviceFirst(ChatPlayerModel model, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, flag, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The four flags are passed in the order received, and nothing here checks or combines them.
     */
    private static final Object adviceFirst(ChatPlayerModel model, boolean flag, boolean flag2, boolean flag3, boolean flag4,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bodyFirst(model, flag, flag2, flag3, flag4, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bodyFirst(model, flag, flag2, flag3, flag4, proceedingJoinPoint);
        } else {
            try {
                bodyFirst(model, flag, flag2, flag3, flag4, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
}
