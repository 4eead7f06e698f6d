package com.cyvenor.ui.fantuan.userhomepage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUpgradeEntity;
import java.util.ArrayList;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;

/**
 * Fragment whose static entry points route each call through a guard wrapper (the safe* methods
 * below), so that one failing UI or lifecycle handler can be contained instead of ending the
 * process.
 */
public class FantuanStarHomepageFragment extends BaseFragment {

    /**
     * The cast accepts null. On a guarded build where resolveCpn throws, safeReadName hands back
     * null, so callers must check the String before using it.
     */
    static final String getHomepageString(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        return (String) safeReadName(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * safeComputeCode returns null when convertSortType fails on a guarded build, and
     * Conversions.intValue maps null to 0. Callers therefore get 0 instead of an exception, and
     * that 0 cannot be told apart from a genuine result of 0.
     */
    static final int getStatusCode(int index, JoinPoint joinPoint) {
        return Conversions.intValue(safeComputeCode(index, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void loadHomepage(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        safeFinish(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void refreshHomepage(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        safeDismiss(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showHomepage(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        guardedShowHomepage(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void releaseHomepage(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        guardedReleaseHomepage(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * This is the only entry point here that declares Throwable. A caller of initHomepage has to
     * handle it, even though the other entry points declare nothing.
     */
    static final void initHomepage(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) throws Throwable {
        guardedInitHomepage(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void updateHomepage(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        guardedUpdateHomepage(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void resetHomepage(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        guardedResetHomepage(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void clearHomepage(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        guardedClearHomepage(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Every safe* method follows the same three-way rule. On overseas builds and on the "debug"
     * channel the handler is called bare, so any Throwable reaches the caller. On every other
     * build the Throwable is caught, printed, reported to CrashReporter under tag "1" with the
     * current activity stack, and then dropped. A change to one branch should be made in all of
     * them, or builds will start to differ in how failures surface.
     */
    private static final Object safeInvokeIndex(FantuanStarHomepageFragment fragment, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        // Checked before the channel, so an overseas build never takes the guarded path, whatever
        // its channel is.
        if (AppBaseInfoUtil.isOverSea()) {
            applyJoinButtonStyle(fragment, index, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyJoinButtonStyle(fragment, index, thisJoinPoint);
        } else {
            // Nothing is rethrown here. The caller carries on as though the handler finished, and
            // any fragment state the handler had changed before it failed stays changed.
            try {
                applyJoinButtonStyle(fragment, index, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // The activity stack is read only after the failure, so the report shows the stack
                // at the moment of the catch.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Always null, on success and on a caught failure alike, so the caller cannot tell the two
        // apart.
        return null;
    }

    private static final Object safeRestoreState(FantuanStarHomepageFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            readArguments(fragment, savedInstanceState, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            readArguments(fragment, savedInstanceState, thisJoinPoint);
        } else {
            try {
                readArguments(fragment, savedInstanceState, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The handler's boolean is boxed so that the shared Object return type can carry it.
     */
    private static final Object safeHandleTouch(FantuanStarHomepageFragment fragment, MotionEvent event, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(reportExposureOnTouchUp(fragment, event, thisJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(reportExposureOnTouchUp(fragment, event, thisJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(reportExposureOnTouchUp(fragment, event, thisJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                // A caught failure yields null rather than false, so unboxing this result without
                // a null check throws NullPointerException.
                result = null;
            }
        }
        return result;
    }

    /**
     * The throws clause only comes into play on overseas and debug builds. There, an exception
     * from initUi leaves this method; on other builds it is swallowed below.
     */
    private static final Object safeAttachView(FantuanStarHomepageFragment fragment, View rootView, Bundle savedInstanceState, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            initUi(fragment, rootView, savedInstanceState, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initUi(fragment, rootView, savedInstanceState, thisJoinPoint);
        } else {
            try {
                initUi(fragment, rootView, savedInstanceState, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The parameter v is passed on to handleViewClick unchanged. Failures follow the same
     * per-build rule as above.
     */
    private static final Object safeBindView(FantuanStarHomepageFragment fragment, View v, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleViewClick(fragment, v, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleViewClick(fragment, v, thisJoinPoint);
        } else {
            try {
                handleViewClick(fragment, v, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * On guarded builds, an event whose handling throws is reported and then lost. It is not
     * retried or passed on.
     */
    private static final Object safeHandleEvent(FantuanStarHomepageFragment fragment, MGBaseEvent event, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleStarEvent(fragment, event, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleStarEvent(fragment, event, thisJoinPoint);
        } else {
            try {
                handleStarEvent(fragment, event, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * url and bucket are forwarded as they are. Nothing here checks url for null or empty.
     */
    private static final Object safeLoadImage(FantuanStarHomepageFragment fragment, MgFrescoImageView imageView, String url, int bucket,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setRoundAvatar(fragment, imageView, url, bucket, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setRoundAvatar(fragment, imageView, url, bucket, thisJoinPoint);
        } else {
            try {
                setRoundAvatar(fragment, imageView, url, bucket, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object safeJump(FantuanStarHomepageFragment fragment, JumpType type, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            dispatchJumpType(fragment, type, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dispatchJumpType(fragment, type, thisJoinPoint);
        } else {
            try {
                dispatchJumpType(fragment, type, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * entity is handed straight to presentUpgradeDialog, so any null handling belongs to that
     * method.
     */
    private static final Object safeShowUpgrade(FantuanStarHomepageFragment fragment, FansUpgradeEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            presentUpgradeDialog(fragment, entity, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            presentUpgradeDialog(fragment, entity, thisJoinPoint);
        } else {
            try {
                presentUpgradeDialog(fragment, entity, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The list is raw-typed, so element types are not checked at compile time here.
     */
    private static final Object safeProcessArrayList(FantuanStarHomepageFragment fragment, ArrayList list, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            renderHomepage(fragment, list, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            renderHomepage(fragment, list, thisJoinPoint);
        } else {
            try {
                renderHomepage(fragment, list, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Raw List, forwarded unchanged to applySortList.
     */
    private static final Object safeRenderList(FantuanStarHomepageFragment fragment, List pendingFragments, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applySortList(fragment, pendingFragments, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applySortList(fragment, pendingFragments, thisJoinPoint);
        } else {
            try {
                applySortList(fragment, pendingFragments, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object safeRun(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            addStarIntroFragment(fragment, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addStarIntroFragment(fragment, thisJoinPoint);
        } else {
            try {
                addStarIntroFragment(fragment, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * needUpdate and type are forwarded together, in that order, to requestFollowChange.
     */
    private static final Object safeJumpWithFlag(FantuanStarHomepageFragment fragment, boolean needUpdate, JumpType type,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            requestFollowChange(fragment, needUpdate, type, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestFollowChange(fragment, needUpdate, type, thisJoinPoint);
        } else {
            try {
                requestFollowChange(fragment, needUpdate, type, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object safeSetFlag(FantuanStarHomepageFragment fragment, boolean isViewDestroyed, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            loadUserMainInfo(fragment, isViewDestroyed, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            loadUserMainInfo(fragment, isViewDestroyed, thisJoinPoint);
        } else {
            try {
                loadUserMainInfo(fragment, isViewDestroyed, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Two booleans of the same type sit side by side. Swapping isRefresh and isPullUp at a call
     * site would still compile.
     */
    private static final Object safeSetFlags(FantuanStarHomepageFragment fragment, boolean isRefresh, boolean isPullUp, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            requestStarFeedsPage(fragment, isRefresh, isPullUp, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestStarFeedsPage(fragment, isRefresh, isPullUp, thisJoinPoint);
        } else {
            try {
                requestStarFeedsPage(fragment, isRefresh, isPullUp, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * signStateToText returns String, but this method returns it as Object. The caller has to cast
     * it back.
     */
    private static final Object safeQueryText(FantuanStarHomepageFragment fragment, int flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        String result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = signStateToText(fragment, flag, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = signStateToText(fragment, flag, thisJoinPoint);
        } else {
            try {
                result = signStateToText(fragment, flag, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                // Null on a caught failure, so callers of this method must allow for a missing
                // text.
                result = null;
            }
        }
        return result;
    }

    /**
     * The Bundle is passed to initializeData as it is. Nothing here checks it for null.
     */
    private static final Object safeSaveState(FantuanStarHomepageFragment fragment, Bundle mShowToolbar, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            initializeData(fragment, mShowToolbar, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initializeData(fragment, mShowToolbar, thisJoinPoint);
        } else {
            try {
                initializeData(fragment, mShowToolbar, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Raw List, forwarded unchanged to refreshSortListener. The throws clause matters only on
     * overseas and debug builds.
     */
    private static final Object safeSubmitList(FantuanStarHomepageFragment fragment, List commentEntity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshSortListener(fragment, commentEntity, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshSortListener(fragment, commentEntity, thisJoinPoint);
        } else {
            try {
                refreshSortListener(fragment, commentEntity, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * readSortType's int is boxed so that a failure can be signalled as null.
     */
    private static final Object safeQueryValue(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(readSortType(fragment, thisJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(readSortType(fragment, thisJoinPoint));
        } else {
            try {
                result = Conversions.intObject(readSortType(fragment, thisJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                // Null here, not 0. Whoever unwraps this result decides what a failed read turns
                // into.
                result = null;
            }
        }
        return result;
    }

    private static final Object safeSetEnabled(FantuanStarHomepageFragment fragment, boolean isRunning, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            addOrRemoveFollowDefault(fragment, isRunning, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addOrRemoveFollowDefault(fragment, isRunning, thisJoinPoint);
        } else {
            try {
                addOrRemoveFollowDefault(fragment, isRunning, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * imagePosition is forwarded without any bounds check.
     */
    private static final Object safeSelectPage(FantuanStarHomepageFragment fragment, int imagePosition, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            collectExposureItem(fragment, imagePosition, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            collectExposureItem(fragment, imagePosition, thisJoinPoint);
        } else {
            try {
                collectExposureItem(fragment, imagePosition, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object safeStart(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendPageView(fragment, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            sendPageView(fragment, thisJoinPoint);
        } else {
            try {
                sendPageView(fragment, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * state is forwarded as-is to showDabangDialog.
     */
    private static final Object safeToggle(FantuanStarHomepageFragment fragment, boolean state, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showDabangDialog(fragment, state, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showDabangDialog(fragment, state, thisJoinPoint);
        } else {
            try {
                showDabangDialog(fragment, state, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object safeStop(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleResume(fragment, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleResume(fragment, thisJoinPoint);
        } else {
            try {
                handleResume(fragment, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * active is forwarded as-is to updateTopMask.
     */
    private static final Object safeSetActive(FantuanStarHomepageFragment fragment, boolean active, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateTopMask(fragment, active, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateTopMask(fragment, active, thisJoinPoint);
        } else {
            try {
                updateTopMask(fragment, active, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Backs getHomepageString. The String from resolveCpn is returned as Object.
     */
    private static final Object safeReadName(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        String result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = resolveCpn(fragment, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = resolveCpn(fragment, thisJoinPoint);
        } else {
            try {
                result = resolveCpn(fragment, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                // Null on a caught failure. The caller's cast to String lets this null through.
                result = null;
            }
        }
        return result;
    }

    /**
     * Backs getStatusCode. This method has no fragment parameter, so convertSortType depends only
     * on the code passed in.
     */
    private static final Object safeComputeCode(int code, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(convertSortType(code, thisJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(convertSortType(code, thisJoinPoint));
        } else {
            try {
                result = Conversions.intObject(convertSortType(code, thisJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                // Null here becomes 0 once getStatusCode unwraps it through Conversions.intValue.
                result = null;
            }
        }
        return result;
    }

    /**
     * Reached through loadHomepage, and it runs handlePause.
     */
    private static final Object safeFinish(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handlePause(fragment, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handlePause(fragment, thisJoinPoint);
        } else {
            try {
                handlePause(fragment, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Reached through refreshHomepage, and it runs setTransparentStatusBar.
     */
    private static final Object safeDismiss(FantuanStarHomepageFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setTransparentStatusBar(fragment, thisJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setTransparentStatusBar(fragment, thisJoinPoint);
        } else {
            try {
                setTransparentStatusBar(fragment, thisJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Passed to safeJump and safeJumpWithFlag. Adding a constant means checking both
     * dispatchJumpType and requestFollowChange for how they treat it.
     */
    enum JumpType {
        UNKNOWN,
        DABANG
    }
}
