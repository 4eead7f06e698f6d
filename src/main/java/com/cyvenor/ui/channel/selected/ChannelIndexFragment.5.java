package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.RefreshableTab;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.feed.ChannelFeedView;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 频道首页Fragment
 */
public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback,
        RefreshableTab, ChannelCenter, ChannelFeedView, ChannelDynamicListener {

    // Crash-guard advice bodies: overseas and debug builds let errors through, other builds report them.

    private static final Object guardedRunOne(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Overseas is tested first, so an overseas build that is also on the debug channel takes
        // this branch. Both unguarded branches act the same way: any error from the call reaches
        // the caller.
        if (AppBaseInfoUtil.isOverSea()) {
            runOne(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runOne(fragment, proceedingJoinPoint);
        } else {
            // Any Throwable, Errors included, is caught here. After logging and reporting, the
            // advised method ends as if it had returned normally.
            try {
                runOne(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // The report carries the tag "1" and the current activity stack. If reportError
                // itself throws, that escapes this catch unhandled.
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // This is always null, in every branch. Any value produced by runOne is not passed on to
        // the caller.
        return null;
    }

    /**
     * This guard has no throws clause, so onRefreshStateChanged cannot throw checked exceptions.
     * Its unchecked errors still propagate in overseas and debug builds.
     */
    private static final Object guardedRunOneFlag(ChannelIndexFragment fragment, boolean hasSecond, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onRefreshStateChanged(fragment, hasSecond, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            onRefreshStateChanged(fragment, hasSecond, proceedingJoinPoint);
        } else {
            try {
                onRefreshStateChanged(fragment, hasSecond, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This guards applyIndex. The offset is handed over unchanged, with no range check at this
     * level.
     */
    private static final Object guardedApplyIndex(ChannelIndexFragment fragment, int offset, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyIndex(fragment, offset, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyIndex(fragment, offset, proceedingJoinPoint);
        } else {
            try {
                applyIndex(fragment, offset, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This guard has no throws clause, so runTwo cannot throw checked exceptions. Its unchecked
     * errors still propagate in overseas and debug builds.
     */
    private static final Object guardedRunTwo(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runTwo(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runTwo(fragment, proceedingJoinPoint);
        } else {
            try {
                runTwo(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * hasNewContent is passed through to runTwoFlag as given. In a reporting build, a failure
     * leaves whatever partial effect the call made before throwing.
     */
    private static final Object guardedRunTwoFlag(ChannelIndexFragment fragment, boolean hasNewContent, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runTwoFlag(fragment, hasNewContent, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runTwoFlag(fragment, hasNewContent, proceedingJoinPoint);
        } else {
            try {
                runTwoFlag(fragment, hasNewContent, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * topMargin is handed to applyTopMargin untouched. Zero or negative values reach it exactly as
     * given.
     */
    private static final Object guardedApplyCount(ChannelIndexFragment fragment, int topMargin, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyTopMargin(fragment, topMargin, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyTopMargin(fragment, topMargin, proceedingJoinPoint);
        } else {
            try {
                applyTopMargin(fragment, topMargin, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunThree(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runThree(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runThree(fragment, proceedingJoinPoint);
        } else {
            try {
                runThree(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * menuVisible is passed through to runThreeFlag as given. Unlike the guards without a throws
     * clause, this one may also let checked exceptions out in unguarded builds.
     */
    private static final Object guardedRunThreeFlag(ChannelIndexFragment fragment, boolean menuVisible, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runThreeFlag(fragment, menuVisible, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runThreeFlag(fragment, menuVisible, proceedingJoinPoint);
        } else {
            try {
                runThreeFlag(fragment, menuVisible, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunFour(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runFour(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runFour(fragment, proceedingJoinPoint);
        } else {
            try {
                runFour(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * touchable is passed through to runFourFlag as given. A caught failure does not undo any
     * change the call made before throwing.
     */
    private static final Object guardedRunFourFlag(ChannelIndexFragment fragment, boolean touchable, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runFourFlag(fragment, touchable, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runFourFlag(fragment, touchable, proceedingJoinPoint);
        } else {
            try {
                runFourFlag(fragment, touchable, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunFive(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runFive(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runFive(fragment, proceedingJoinPoint);
        } else {
            try {
                runFive(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * visible is passed through to runFiveFlag as given. A caught failure in a reporting build
     * returns null like every other void-style guard.
     */
    private static final Object guardedRunFiveFlag(ChannelIndexFragment fragment, boolean visible, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runFiveFlag(fragment, visible, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runFiveFlag(fragment, visible, proceedingJoinPoint);
        } else {
            try {
                runFiveFlag(fragment, visible, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This guard has no throws clause, so runSix cannot throw checked exceptions.
     */
    private static final Object guardedRunSix(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runSix(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runSix(fragment, proceedingJoinPoint);
        } else {
            try {
                runSix(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunSeven(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runSeven(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runSeven(fragment, proceedingJoinPoint);
        } else {
            try {
                runSeven(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunEight(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runEight(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runEight(fragment, proceedingJoinPoint);
        } else {
            try {
                runEight(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunNine(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runNine(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runNine(fragment, proceedingJoinPoint);
        } else {
            try {
                runNine(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunTen(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runTen(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runTen(fragment, proceedingJoinPoint);
        } else {
            try {
                runTen(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunEleven(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runEleven(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runEleven(fragment, proceedingJoinPoint);
        } else {
            try {
                runEleven(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunTwelve(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runTwelve(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runTwelve(fragment, proceedingJoinPoint);
        } else {
            try {
                runTwelve(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunThirteen(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runThirteen(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runThirteen(fragment, proceedingJoinPoint);
        } else {
            try {
                runThirteen(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunFourteen(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runFourteen(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runFourteen(fragment, proceedingJoinPoint);
        } else {
            try {
                runFourteen(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This is a result guard: it returns the wrapped value of resultFifteen when the call
     * completes. After a caught error it falls through and the caller receives null.
     */
    private static final Object guardedResultFifteen(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return org.aspectj.b.a.e.mE(resultFifteen(fragment, proceedingJoinPoint));
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            return org.aspectj.b.a.e.mE(resultFifteen(fragment, proceedingJoinPoint));
        } else {
            try {
                return org.aspectj.b.a.e.mE(resultFifteen(fragment, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // This is reached only after a caught error in a reporting build. Overseas and debug
        // builds either return above or throw.
        return null;
    }

    private static final Object guardedRunSixteen(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runSixteen(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runSixteen(fragment, proceedingJoinPoint);
        } else {
            try {
                runSixteen(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunSeventeen(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runSeventeen(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runSeventeen(fragment, proceedingJoinPoint);
        } else {
            try {
                runSeventeen(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This is a result guard around resultEighteen, wrapped with mE as in guardedResultFifteen.
     * The caller gets null only after a caught error.
     */
    private static final Object guardedResultEighteen(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return org.aspectj.b.a.e.mE(resultEighteen(fragment, proceedingJoinPoint));
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            return org.aspectj.b.a.e.mE(resultEighteen(fragment, proceedingJoinPoint));
        } else {
            try {
                return org.aspectj.b.a.e.mE(resultEighteen(fragment, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // This is reached only when the reporting branch swallowed an error. Callers of this guard
        // must cope with null in place of a value.
        return null;
    }

    private static final Object guardedRunNineteen(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runNineteen(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runNineteen(fragment, proceedingJoinPoint);
        } else {
            try {
                runNineteen(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunTwenty(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runTwenty(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runTwenty(fragment, proceedingJoinPoint);
        } else {
            try {
                runTwenty(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedRunTwentyOne(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runTwentyOne(fragment, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            runTwentyOne(fragment, proceedingJoinPoint);
        } else {
            try {
                runTwentyOne(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This is a result guard with no throws clause, so resultTwentyTwo cannot throw checked
     * exceptions.
     */
    private static final Object guardedResultTwentyTwo(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            // This result is wrapped with xu, not the mE used by the other result guards.
            return org.aspectj.b.a.e.xu(resultTwentyTwo(fragment, proceedingJoinPoint));
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            return org.aspectj.b.a.e.xu(resultTwentyTwo(fragment, proceedingJoinPoint));
        } else {
            try {
                return org.aspectj.b.a.e.xu(resultTwentyTwo(fragment, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // This is reached only after a caught error in a reporting build, so null stands for "no
        // value" here.
        return null;
    }

    /**
     * This is a result guard around isShadowHidden, wrapped with mE. A caught error yields null
     * rather than a wrapped value.
     */
    private static final Object guardedResultTwentyThree(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return org.aspectj.b.a.e.mE(isShadowHidden(fragment, proceedingJoinPoint));
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            return org.aspectj.b.a.e.mE(isShadowHidden(fragment, proceedingJoinPoint));
        } else {
            try {
                return org.aspectj.b.a.e.mE(isShadowHidden(fragment, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportError("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // This is reached only when the reporting branch swallowed an error from isShadowHidden.
        return null;
    }
}
