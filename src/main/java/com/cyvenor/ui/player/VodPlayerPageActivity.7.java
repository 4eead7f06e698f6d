package com.cyvenor.ui.player;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * ARouter opens this page by the route path below, so renaming the path breaks every caller that
 * navigates by the old string. The frame-detection annotation reports under id "40".
 */
@FrameDetectAnnotation(reportId = "40")
@Route(path = "/mgtv/VodPlayerPageActivity")
public class VodPlayerPageActivity extends RootActivity implements
        VipEntryRender.VipEntryCallBack, IDownloader, PlayerCallback, DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoRenderCallback {

    // region ----- user state & session -----
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            // Any session change posts message 17 to the activity, including one where userInfo is
            // null, such as a logout. The info itself is not forwarded.
            if (ref != null) {
                VodPlayerPageActivity activity = ref.get();
                if (activity != null) {
                    activity.sendMessage(17);
                }
            }
        }
    }
    // endregion

    // region ----- h5 close listener -----
    public class H5CloseListener extends H5LifeCycleImpl {
        WeakReference<VodPlayerPageActivity> mWeakReference;

        private H5CloseListener(VodPlayerPageActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            // Closing the page from H5 hides the web view fragment rather than finishing the
            // activity.
            hideFragment(webViewFragment);
        }
    }
    // endregion

    // region ----- brightness observer -----
    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<VodPlayerPageActivity> mWr;

        BrightnessObserver(VodPlayerPageActivity activity) {
            // Handler() binds to the looper of the constructing thread, so the observer must be
            // built on a thread with a Looper. onChange is then delivered on that thread.
            super(new Handler());
            mWr = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (mWr != null) {
                VodPlayerPageActivity activity = mWr.get();
                // Changes flagged as selfChange are skipped. Only outside changes re-read the
                // system brightness and push it to the player and the window.
                if (activity != null && ! selfChange) {
                    // A failure while reading or applying brightness is only printed, so a missing
                    // player fragment or an unreadable setting leaves the brightness as it was.
                    try {
                        float brightness = ScreenUtil.getScreenBrightness(activity);
                        // The player is updated before the window, and both receive the same value
                        // read from the system setting.
                        activity.playerFragment.setScreenBright(brightness);
                        ScreenUtil.setWindowBrightness(activity, brightness);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    // endregion

    // region ----- download status listener -----
    private static class DownloadStateListener implements DownloadListener2 {

        private WeakReference<VodPlayerPageActivity> mWr;

        DownloadStateListener(VodPlayerPageActivity activity) {
            mWr = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadClick(DownloadModel model) {
            if (mWr != null) {
                VodPlayerPageActivity activity = mWr.get();
                if (activity != null) {
                    // Both report proxies may be null; each one is flagged on its own, so one
                    // missing proxy does not block the other.
                    if (activity.mVodReportProxy != null) {
                        activity.mVodReportProxy.setDownloadClick(true);
                    }
                    if (activity.mAdReportProxy != null) {
                        activity.mAdReportProxy.setDownloadClick(true);
                    }
                }
            }
        }

        /**
         * Pause, cancel and error leave the reporting flags untouched. Only a click marks a
         * download in the reports.
         */
        @Override
        public void onDownloadPause(DownloadModel model) {
        }

        @Override
        public void onDownloadCancel(DownloadModel model) {
        }

        @Override
        public void onDownloadError(DownloadModel model) {
        }
    }
    // endregion

    // region ----- guarded advice bodies -----
    // Each wrapper runs the woven body directly on overseas and debug builds;
    // elsewhere a failure is printed and reported instead of being rethrown.
    private static final Object addPlayerFragmentGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas builds and the debug channel run the body with no catch, so its failures reach
        // the caller. Every other build catches any Throwable, including Errors, prints it,
        // reports it with tag "1" and the current activity stack, and carries on. The wrappers
        // below follow the same three-branch shape.
        if (AppBaseInfoUtil.isOverSea()) {
            addPlayerFragment(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addPlayerFragment(activity, proceedingJoinPoint);
        } else {
            try {
                addPlayerFragment(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The wrapped body returns nothing, so null is the advice result on every branch, whether
        // the body succeeded or its failure was swallowed.
        return null;
    }

    /**
     * Unlike some wrappers, this one declares no checked Throwable. Only the catch branch changes
     * how a failure surfaces.
     */
    private static final Object doFeedPlayingGuarded(VodPlayerPageActivity activity, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doFeedPlaying(activity, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doFeedPlaying(activity, flag, proceedingJoinPoint);
        } else {
            try {
                doFeedPlaying(activity, flag, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object updatePortraitVideoIndexGuarded(VodPlayerPageActivity activity, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            updatePortraitVideoIndex(activity, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updatePortraitVideoIndex(activity, index, proceedingJoinPoint);
        } else {
            try {
                updatePortraitVideoIndex(activity, index, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object restoreFragmentStateGuarded(VodPlayerPageActivity activity, Bundle bundle, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            restoreFragmentState(activity, bundle, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            restoreFragmentState(activity, bundle, proceedingJoinPoint);
        } else {
            try {
                restoreFragmentState(activity, bundle, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object passSelectionListGuarded(VodPlayerPageActivity activity, CategoryBean bean, List list,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            passSelectionList(activity, bean, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            passSelectionList(activity, bean, list, proceedingJoinPoint);
        } else {
            try {
                passSelectionList(activity, bean, list, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object showWebViewFragmentGuarded(VodPlayerPageActivity activity, String value, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showWebViewFragment(activity, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showWebViewFragment(activity, value, proceedingJoinPoint);
        } else {
            try {
                showWebViewFragment(activity, value, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setupPagerGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            setupPager(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setupPager(activity, proceedingJoinPoint);
        } else {
            try {
                setupPager(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object doNotifyLockOrientationGuarded(VodPlayerPageActivity activity, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doNotifyLockOrientation(activity, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doNotifyLockOrientation(activity, flag, proceedingJoinPoint);
        } else {
            try {
                doNotifyLockOrientation(activity, flag, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object applyHeadHeightGuarded(VodPlayerPageActivity activity, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyHeadHeight(activity, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyHeadHeight(activity, index, proceedingJoinPoint);
        } else {
            try {
                applyHeadHeight(activity, index, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object applyStatusBarColorGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyStatusBarColor(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyStatusBarColor(activity, proceedingJoinPoint);
        } else {
            try {
                applyStatusBarColor(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object alignInfoRvGuarded(VodPlayerPageActivity activity, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            alignInfoRv(activity, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            alignInfoRv(activity, flag, proceedingJoinPoint);
        } else {
            try {
                alignInfoRv(activity, flag, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object passVideoInfoFailedGuarded(VodPlayerPageActivity activity, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            passVideoInfoFailed(activity, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            passVideoInfoFailed(activity, index, proceedingJoinPoint);
        } else {
            try {
                passVideoInfoFailed(activity, index, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object handleStartGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleStart(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleStart(activity, proceedingJoinPoint);
        } else {
            try {
                handleStart(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object scrollInfoRvDelayedGuarded(VodPlayerPageActivity activity, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            scrollInfoRvDelayed(activity, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            scrollInfoRvDelayed(activity, flag, proceedingJoinPoint);
        } else {
            try {
                scrollInfoRvDelayed(activity, flag, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object handleResumeIntGuarded(VodPlayerPageActivity activity, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleResumeInt(activity, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleResumeInt(activity, index, proceedingJoinPoint);
        } else {
            try {
                handleResumeInt(activity, index, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object handleResumeGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleResume(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleResume(activity, proceedingJoinPoint);
        } else {
            try {
                handleResume(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object adjustTopPlayLayoutGuarded(VodPlayerPageActivity activity, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            adjustTopPlayLayout(activity, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adjustTopPlayLayout(activity, flag, proceedingJoinPoint);
        } else {
            try {
                adjustTopPlayLayout(activity, flag, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object handlePauseGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handlePause(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handlePause(activity, proceedingJoinPoint);
        } else {
            try {
                handlePause(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object updateTopPlayTextGuarded(VodPlayerPageActivity activity, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            updateTopPlayText(activity, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateTopPlayText(activity, flag, proceedingJoinPoint);
        } else {
            try {
                updateTopPlayText(activity, flag, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object handleStopGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleStop(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleStop(activity, proceedingJoinPoint);
        } else {
            try {
                handleStop(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object handleWindowFocusGuarded(VodPlayerPageActivity activity, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleWindowFocus(activity, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleWindowFocus(activity, flag, proceedingJoinPoint);
        } else {
            try {
                handleWindowFocus(activity, flag, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object releaseResourcesGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            releaseResources(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            releaseResources(activity, proceedingJoinPoint);
        } else {
            try {
                releaseResources(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object handleFinishGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleFinish(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleFinish(activity, proceedingJoinPoint);
        } else {
            try {
                handleFinish(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object findStarCategoryBeanGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // This is one of only two wrappers that pass a value back. On overseas and debug builds
        // the bean returned by the body is passed through unchanged.
        CategoryBean categoryBean;
        if (AppBaseInfoUtil.isOverSea()) {
            categoryBean = findStarCategoryBean(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            categoryBean = findStarCategoryBean(activity, proceedingJoinPoint);
        } else {
            try {
                categoryBean = findStarCategoryBean(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                // A swallowed failure yields null here, so callers must accept a null category
                // bean even when the body itself never returns one.
                categoryBean = null;
            }
        }
        return categoryBean;
    }

    private static final Object shareVideoGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            shareVideo(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            shareVideo(activity, proceedingJoinPoint);
        } else {
            try {
                shareVideo(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object shareVideoWithCallbackGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            shareVideoWithCallback(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            shareVideoWithCallback(activity, proceedingJoinPoint);
        } else {
            try {
                shareVideoWithCallback(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object hideCurrentFloatFragmentGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            hideCurrentFloatFragment(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            hideCurrentFloatFragment(activity, proceedingJoinPoint);
        } else {
            try {
                hideCurrentFloatFragment(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object checkAccountCertificationInternalGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The body's result passes through the helper before it is returned. On overseas and debug
        // builds a failure propagates, and no result is produced.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(checkAccountCertificationInternal(activity, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(checkAccountCertificationInternal(activity, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(checkAccountCertificationInternal(activity, proceedingJoinPoint));
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                // On other builds a swallowed failure returns null instead of a certification
                // result, so callers must handle null.
                result = null;
            }
        }
        return result;
    }

    private static final Object showDownloadListPanelGuarded(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showDownloadListPanel(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showDownloadListPanel(activity, proceedingJoinPoint);
        } else {
            try {
                showDownloadListPanel(activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    // endregion

}
