package com.cyvenor.ui.fantuan.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import java.io.IOException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;

// The guarded bodies let exceptions propagate on overseas builds and on the debug channel;
// everywhere else they are caught and handed to the crash reporter.
public class FantuanPublishFragment extends BaseFragment {

    /**
     * Each entry point below looks up the shared MainAppAspect instance and passes the join point
     * on as a ProceedingJoinPoint. The cast throws ClassCastException for a join point that cannot
     * proceed, so callers must pass one that can. The aspect and join point travel alongside the
     * real arguments unchanged.
     */
    static final void runAdvisedIndexAction(FantuanPublishFragment fragment, int index, JoinPoint joinPoint) {
        // Lands in guardedIndexStep, which opens a dialog for the given message resource.
        guardedIndexStep(fragment, index, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runAdvisedBundleAction(FantuanPublishFragment fragment, Bundle bundle, JoinPoint joinPoint) {
        // Lands in guardedBundleStep, which runs appendTopicIfNeeded with this bundle.
        guardedBundleStep(fragment, bundle, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runAdvisedTwoStringAction(FantuanPublishFragment fragment, String s1, String s2, JoinPoint joinPoint) throws Throwable {
        guardedRunTwoStrings(fragment, s1, s2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runAdvisedStringAction(FantuanPublishFragment fragment, String s1, JoinPoint joinPoint) {
        guardedRunString(fragment, s1, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * This is the only entry point that returns a value. Conversions.booleanValue turns a null
     * result into false, so a guarded failure reaches the caller as false rather than as an
     * exception.
     */
    static final boolean runAdvisedCheck(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        return Conversions.booleanValue(guardedRunCheck(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void invokeAdvisedTwoStrings(FantuanPublishFragment fragment, String s1, String s2, JoinPoint joinPoint) throws Throwable {
        guardedInvokeTwo(fragment, s1, s2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAdvisedString(FantuanPublishFragment fragment, String s1, JoinPoint joinPoint) throws Throwable {
        guardedInvokeString(fragment, s1, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAdvisedNoArg(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        guardedInvokeNoArg(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void dispatchAdvisedTwoStrings(FantuanPublishFragment fragment, String s1, String s2, JoinPoint joinPoint) {
        guardedDispatchTwo(fragment, s1, s2, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void dispatchAdvisedString(FantuanPublishFragment fragment, String s1, JoinPoint joinPoint) {
        guardedDispatchString(fragment, s1, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void dispatchAdvisedNoArg(FantuanPublishFragment fragment, JoinPoint joinPoint) throws Throwable {
        guardedDispatchNoArg(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void startAdvisedTask(FantuanPublishFragment fragment, JoinPoint joinPoint) throws Throwable {
        guardedStartTask(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void resumeAdvisedTask(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        guardedResumeTask(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void stopAdvisedTask(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        guardedStopTask(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void pauseAdvisedTask(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        guardedPauseTask(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void refreshAdvisedTask(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        guardedRefreshTask(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void submitAdvisedTask(FantuanPublishFragment fragment, JoinPoint joinPoint) throws Throwable {
        guardedSubmitTask(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void cancelAdvisedTask(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        guardedCancelTask(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void finishAdvisedTask(FantuanPublishFragment fragment, JoinPoint joinPoint) {
        guardedFinishTask(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void saveAdvisedTask(FantuanPublishFragment fragment, JoinPoint joinPoint) throws Throwable {
        guardedSaveTask(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Returns the boxed outcome of handleBackPress. On overseas and debug builds any exception
     * goes straight to the caller. Everywhere else a failure returns null rather than a Boolean,
     * so the caller must not unbox the result without a null check.
     */
    private static final Object guardedQueryResult(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;

        // Both early branches do the same thing, so their order does not change behaviour. A build
        // that is overseas and also on the debug channel takes the first branch.
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(handleBackPress(fragment, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(handleBackPress(fragment, proceedingJoinPoint));
        }

        // Catching Throwable also swallows Errors such as OutOfMemoryError. They are reported the
        // same way, and the fragment carries on after them.
        try {
            result = Conversions.booleanObject(handleBackPress(fragment, proceedingJoinPoint));
        } catch (Throwable e) {
            e.printStackTrace();
            // The stack trace is printed before reporting, so the failure also shows in the log if
            // the report call itself fails. The report carries the current activity stack for
            // context.
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            // Null is the failure marker here. A check that runs and answers false still returns
            // Boolean.FALSE, so the two cases stay apart.
            result = null;
        }
        return result;
    }

    /**
     * Same contract as guardedQueryResult, applied to isSoftKeyboardVisible. It returns a boxed
     * Boolean on success and null after a caught failure.
     */
    private static final Object guardedQueryResultAlt(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Object result;

        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(isSoftKeyboardVisible(fragment, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(isSoftKeyboardVisible(fragment, proceedingJoinPoint));
        }

        try {
            result = Conversions.booleanObject(isSoftKeyboardVisible(fragment, proceedingJoinPoint));
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            result = null;
        }
        return result;
    }

    /**
     * Every void-style guard from here on returns null, whether the step succeeded or failed. The
     * Object result carries no status, so a caller cannot tell that a step was skipped.
     */
    private static final Object guardedDisableFileUriExposure(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            disableFileUriExposure(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            disableFileUriExposure(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            // If this throws on a guarded build, the rest of disableFileUriExposure does not run
            // and nothing retries it. Later steps that depend on it run without its effect.
            disableFileUriExposure(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * Failures while removing a child fragment are reported and dropped. The fragment may then
     * stay attached, so later code should not assume removal happened.
     */
    private static final Object guardedRemoveHotTopicFragment(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            removeHotTopicFragment(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            removeHotTopicFragment(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            removeHotTopicFragment(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    private static final Object guardedRemoveExpressionFragment(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            removeExpressionFragment(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            removeExpressionFragment(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            removeExpressionFragment(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    private static final Object guardedShowExpressionPanel(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showExpressionPanel(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showExpressionPanel(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            showExpressionPanel(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    private static final Object guardedReportFantuanClick(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            reportFantuanClick(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportFantuanClick(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            reportFantuanClick(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * When setResultAndFinish fails on a guarded build, the screen can stay open with no result
     * set. No exception reaches the caller to signal this.
     */
    private static final Object guardedSetResultAndFinish(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setResultAndFinish(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setResultAndFinish(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            setResultAndFinish(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * This method declares throws Throwable, but only the overseas and debug branches can let
     * anything escape. The guarded path always completes normally. The request code, result code
     * and intent, which may be null, are handed on exactly as received.
     */
    private static final Object guardedActivityResult(FantuanPublishFragment fragment, int requestCode, int resultCode, Intent data,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleActivityResult(fragment, requestCode, resultCode, data, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleActivityResult(fragment, requestCode, resultCode, data, proceedingJoinPoint);
            return null;
        }

        try {
            handleActivityResult(fragment, requestCode, resultCode, data, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The listener reference is passed through as received. If showing the dialog fails on a
     * guarded build, the listener is never attached, so its callback never fires.
     */
    private static final Object guardedDialogClick(FantuanPublishFragment fragment, int messageResId, DialogInterface.OnClickListener listener,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showDialogWithListener(fragment, messageResId, listener, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showDialogWithListener(fragment, messageResId, listener, proceedingJoinPoint);
            return null;
        }

        try {
            showDialogWithListener(fragment, messageResId, listener, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The int is forwarded unchanged to showUploadCount, with no range check at this layer.
     */
    private static final Object guardedIndex(FantuanPublishFragment fragment, int count, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showUploadCount(fragment, count, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showUploadCount(fragment, count, proceedingJoinPoint);
            return null;
        }

        try {
            showUploadCount(fragment, count, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The permissions and grantResults arrays are forwarded as the same references, not copies.
     * Any change the handler makes to them is visible to the caller.
     */
    private static final Object guardedPermissionsResult(FantuanPublishFragment fragment, int requestCode, String[] permissions,
            int[] grantResults, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handlePermissionResult(fragment, requestCode, permissions, grantResults, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handlePermissionResult(fragment, requestCode, permissions, grantResults, proceedingJoinPoint);
            return null;
        }

        try {
            handlePermissionResult(fragment, requestCode, permissions, grantResults, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The long is forwarded unchanged to showUploadPercent. Any scaling or clamping happens there,
     * not here.
     */
    private static final Object guardedTimestamp(FantuanPublishFragment fragment, long percent, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showUploadPercent(fragment, percent, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showUploadPercent(fragment, percent, proceedingJoinPoint);
            return null;
        }

        try {
            showUploadPercent(fragment, percent, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    private static final Object guardedBundle(FantuanPublishFragment fragment, Bundle bundle, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleBundle(fragment, bundle, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleBundle(fragment, bundle, proceedingJoinPoint);
            return null;
        }

        try {
            handleBundle(fragment, bundle, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * Wraps afterInitializeUI. If it throws on a guarded build, the view stays in whatever state
     * initialisation had reached, and the fragment continues with a partly set up UI.
     */
    private static final Object guardedViewWithBundle(FantuanPublishFragment fragment, View view, Bundle bundle, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            afterInitializeUI(fragment, view, bundle, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            afterInitializeUI(fragment, view, bundle, proceedingJoinPoint);
            return null;
        }

        try {
            afterInitializeUI(fragment, view, bundle, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * Wraps bindViews. A caught failure leaves later view fields as they were before the call.
     * Code that runs afterwards must tolerate views that were never bound.
     */
    private static final Object guardedView(FantuanPublishFragment fragment, View view, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindViews(fragment, view, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindViews(fragment, view, proceedingJoinPoint);
            return null;
        }

        try {
            bindViews(fragment, view, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * The picker mode is passed through untouched. A failure to launch the picker is reported and
     * leaves no pending result.
     */
    private static final Object guardedBoxingMode(FantuanPublishFragment fragment, BoxingConfig.Mode mode, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            pickMedia(fragment, mode, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            pickMedia(fragment, mode, proceedingJoinPoint);
            return null;
        }

        try {
            pickMedia(fragment, mode, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * A failure while sending the publish request is reported and dropped. No error callback is
     * raised from here, so the UI gets no signal that the request never left.
     */
    private static final Object guardedHttpParams(FantuanPublishFragment fragment, ImgoHttpParams params, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendPublishRequest(fragment, params, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            sendPublishRequest(fragment, params, proceedingJoinPoint);
            return null;
        }

        try {
            sendPublishRequest(fragment, params, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * Returns the boxed result of isTextNumberValid, or null after a caught failure. Unboxing null
     * directly would throw NullPointerException, so null must be treated as a failed check.
     */
    private static final Object guardedStringIndexResult(FantuanPublishFragment fragment, String text, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;

        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(isTextNumberValid(fragment, text, index, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(isTextNumberValid(fragment, text, index, proceedingJoinPoint));
        }

        try {
            result = Conversions.booleanObject(isTextNumberValid(fragment, text, index, proceedingJoinPoint));
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            result = null;
        }
        return result;
    }

    /**
     * Wraps publishVideoFeed. The three publish and upload guards below declare throws Throwable,
     * yet only their overseas and debug branches can throw.
     */
    private static final Object guardedTwoStringsIndex(FantuanPublishFragment fragment, String s1, String s2, int index,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            publishVideoFeed(fragment, s1, s2, index, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            publishVideoFeed(fragment, s1, s2, index, proceedingJoinPoint);
            return null;
        }

        try {
            publishVideoFeed(fragment, s1, s2, index, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * All three strings reach publishPicturesFeed in the order received. Swapping arguments at the
     * call site is not caught here.
     */
    private static final Object guardedThreeStrings(FantuanPublishFragment fragment, String s1, String s2, String s3,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            publishPicturesFeed(fragment, s1, s2, s3, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            publishPicturesFeed(fragment, s1, s2, s3, proceedingJoinPoint);
            return null;
        }

        try {
            publishPicturesFeed(fragment, s1, s2, s3, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    private static final Object guardedTwoStrings(FantuanPublishFragment fragment, String s1, String s2,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            startPictureUpload(fragment, s1, s2, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            startPictureUpload(fragment, s1, s2, proceedingJoinPoint);
            return null;
        }

        try {
            startPictureUpload(fragment, s1, s2, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * Declares IOException, but only the overseas and debug branches can let it escape. The
     * guarded path turns any failure into a null Bitmap. Callers therefore always need a null
     * check before using the frame.
     */
    private static final Object guardedLoadBitmap(FantuanPublishFragment fragment, String path, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws IOException {
        Bitmap bitmap;

        if (AppBaseInfoUtil.isOverSea()) {
            return extractVideoFrame(fragment, path, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return extractVideoFrame(fragment, path, proceedingJoinPoint);
        }

        try {
            bitmap = extractVideoFrame(fragment, path, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Wraps bindClickListeners. If binding fails partway on a guarded build, some controls keep no
     * listener and nothing reports it to the user.
     */
    private static final Object guardedNoArg(FantuanPublishFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindClickListeners(fragment, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindClickListeners(fragment, proceedingJoinPoint);
            return null;
        }

        try {
            bindClickListeners(fragment, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * Target of runAdvisedIndexAction. The int is a message resource id forwarded as is, so an
     * invalid id fails inside showMessageResDialog. On guarded builds that failure is only
     * reported.
     */
    private static final Object guardedIndexStep(FantuanPublishFragment fragment, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showMessageResDialog(fragment, index, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showMessageResDialog(fragment, index, proceedingJoinPoint);
            return null;
        }

        try {
            showMessageResDialog(fragment, index, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * Target of runAdvisedBundleAction. The bundle is forwarded unchanged to appendTopicIfNeeded,
     * and no check at this layer stops a topic from being appended twice.
     */
    private static final Object guardedBundleStep(FantuanPublishFragment fragment, Bundle bundle, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            appendTopicIfNeeded(fragment, bundle, proceedingJoinPoint);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            appendTopicIfNeeded(fragment, bundle, proceedingJoinPoint);
            return null;
        }

        try {
            appendTopicIfNeeded(fragment, bundle, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }
}
