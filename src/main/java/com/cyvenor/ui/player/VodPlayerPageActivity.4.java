package com.cyvenor.ui.player;

import android.database.ContentObserver;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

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
import org.aspectj.runtime.internal.Conversions;

import java.lang.ref.WeakReference;

/**
 * This activity is the host for many player, download, detail and H5 callbacks. The static
 * listeners below reach it only through a weak reference, so a longer-lived registry holding a
 * listener does not keep a finished activity reachable.
 */
@FrameDetectAnnotation(reportId = "40")
@Route(path = "/mgtv/VodPlayerPageActivity")
public class VodPlayerPageActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, IDownloader,
        PlayerCallback, DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoRenderCallback {

    /**
     * This is a non-static inner class, so every instance is bound to the enclosing activity.
     * onCloseH5 acts through VodPlayerPageActivity.this, not through mWeakReference.
     */
    public class H5CloseListener extends H5LifeCycleImpl {

        WeakReference<VodPlayerPageActivity> mWeakReference;

        /**
         * The constructor is private, so only code inside VodPlayerPageActivity can create this
         * listener.
         */
        private H5CloseListener(VodPlayerPageActivity aActivity) {
            mWeakReference = new WeakReference<>(aActivity);
        }

        @Override
        public void onCloseH5() {
            //关闭h5页面
            VodPlayerPageActivity.this.hideFragment(VodPlayerPageActivity.this.webViewFragment);
        }

    }

    /**
     * This class is static and holds only a weak reference, so registering it with SessionManager
     * does not keep the activity alive.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity activity) {
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo info) {
            if (ref == null) {
                return;
            }
            // get() returns null once the activity has been collected. The user info change is
            // then dropped silently.
            VodPlayerPageActivity activity = ref.get();
            if (activity != null) {
                // user info update message
                activity.sendMessage(17);
            }
        }
    }

    /**
     * This observer mirrors the system brightness setting into the player and the activity window
     * while the activity is alive.
     */
    private static class BrightnessObserver extends ContentObserver {

        private WeakReference<VodPlayerPageActivity> activityRef;

        BrightnessObserver(VodPlayerPageActivity activity) {
            // new Handler() binds to the Looper of the constructing thread, so onChange is
            // delivered on that thread. Constructing this on a thread without a Looper throws.
            super(new Handler());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityRef == null) {
                return;
            }
            final VodPlayerPageActivity activity = activityRef.get();
            // Changes flagged as selfChange are skipped, so only changes reported with selfChange
            // false are applied.
            if (activity != null && !selfChange) {
                // Any failure, for example a playerFragment that is not set yet, is printed and
                // swallowed, so a settings change never crashes the page.
                try {
                    // The value is read once and applied to both the player and the window, so the
                    // two stay in step.
                    float f = ScreenUtil.getScreenBrightness(activity);
                    activity.playerFragment.setScreenBright(f);
                    ScreenUtil.setWindowBrightness(activity, f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only the click event matters here: it marks both report proxies. Pause, cancel and error are
     * deliberately left empty.
     */
    private static class DownloadStateListener implements DownloadListener2 {

        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadClick(DownloadModel item) {
            if (activityRef == null) {
                return;
            }
            VodPlayerPageActivity activity = activityRef.get();
            if (activity != null) {
                // Each proxy is checked on its own, so one may be absent while the other still
                // records the click.
                if (activity.mVodReportProxy != null) {
                    activity.mVodReportProxy.setDownloadClick(true);
                }
                if (activity.mAdReportProxy != null) {
                    activity.mAdReportProxy.setDownloadClick(true);
                }
            }
        }

        /**
         * No-op: a paused download changes no report state.
         */
        @Override
        public void onDownloadPause(DownloadModel item) {

        }

        @Override
        public void onDownloadCancel(DownloadModel item) {

        }

        @Override
        public void onDownloadError(DownloadModel item) {

        }
    }

    /**
     * These static entry points fetch the MainAppAspect singleton and cast the join point. Passing
     * a JoinPoint that is not a ProceedingJoinPoint fails with ClassCastException before any body
     * runs.
     */
    static final void callGuarded1(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        guardedCall1(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The flag is passed through unchanged alongside the join point.
     */
    static final void callGuardedWithFlag1(VodPlayerPageActivity activity, boolean flag, JoinPoint joinPoint) throws Throwable {
        guardedCallWithFlag1(activity, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void callGuarded2(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        guardedCall2(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void callGuardedWithFlag2(VodPlayerPageActivity activity, boolean flag, JoinPoint joinPoint) {
        guardedCallWithFlag2(activity, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void callGuarded3(VodPlayerPageActivity activity, JoinPoint joinPoint) throws Throwable {
        guardedCall3(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void callGuarded4(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        guardedCall4(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The Object result is cast to CategoryBean. A null result, as returned after a caught
     * failure, passes the cast and reaches the caller as null.
     */
    static final CategoryBean callGuardedForCategory(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        return (CategoryBean) guardedCategoryCall(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void callGuarded5(VodPlayerPageActivity activity, JoinPoint joinPoint) throws Throwable {
        guardedCall5(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void callGuarded6(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        guardedCall6(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body unguarded; other builds catch and report any crash.
    private static final Object guardedAdvice1(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // The overseas check comes first, so overseas builds run unguarded whatever their channel
        // is.
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody1(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody1(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody1(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // Caught failures are reported under the type "1" together with the current
                // activity stack. Execution then continues as if the body had returned.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The body returns no value, so null is always returned to the join point on every branch.
        return null;
    }

    private static final Object guardedAdvice2(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody2(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody2(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody2(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * throws Throwable is declared, but in the guarded branch every Throwable is caught. Only the
     * overseas and debug branches can let an exception escape.
     */
    private static final Object guardedAdvice3(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody3(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody3(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody3(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice4(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // The value comes back as a String. After a caught failure the caller receives null, so
        // every caller must accept null.
        String result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = adviceBody4(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = adviceBody4(activity, proceedingJoinPoint);
        } else {
            try {
                result = adviceBody4(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                // null stands in for the value that the failed body would have produced.
                result = null;
            }
        }
        return result;
    }

    private static final Object guardedAdvice5(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Same contract as guardedAdvice4: a String result, or null after a caught and reported
        // failure.
        String result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = adviceBody5(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = adviceBody5(activity, proceedingJoinPoint);
        } else {
            try {
                result = adviceBody5(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object guardedAdvice6(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody6(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody6(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody6(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice7(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Same contract as guardedAdvice4: a String result, or null after a caught and reported
        // failure.
        String result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = adviceBody7(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = adviceBody7(activity, proceedingJoinPoint);
        } else {
            try {
                result = adviceBody7(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object guardedAdvice8(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // The value from adviceBody8 is passed through Conversions.xu before it is returned as an
        // Object.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(adviceBody8(activity, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(adviceBody8(activity, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(adviceBody8(activity, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                // On a caught failure, null is returned instead of a converted value. A caller
                // that unboxes it would throw NullPointerException.
                result = null;
            }
        }
        return result;
    }

    private static final Object guardedAdvice9(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody9(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody9(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody9(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice10(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody10(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody10(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody10(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice11(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // The value from adviceBody11 is passed through Conversions.mE. After a caught failure the
        // result is null rather than a converted value.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(adviceBody11(activity, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(adviceBody11(activity, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(adviceBody11(activity, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object guardedAdvice12(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // This follows the same pattern as guardedAdvice8, using Conversions.xu, with null after a
        // caught failure.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(adviceBody12(activity, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(adviceBody12(activity, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(adviceBody12(activity, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object guardedAdvice13(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody13(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody13(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody13(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice14(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody14(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody14(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody14(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice15(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody15(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody15(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody15(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice16(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // This follows the same pattern as guardedAdvice11, using Conversions.mE, with null after
        // a caught failure.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(adviceBody16(activity, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(adviceBody16(activity, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(adviceBody16(activity, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object guardedAdvice17(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody17(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody17(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody17(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice18(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody18(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody18(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody18(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice19(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody19(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody19(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody19(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice20(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody20(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody20(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody20(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice21(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody21(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody21(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody21(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice22(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // This follows the same pattern as guardedAdvice11, using Conversions.mE, with null after
        // a caught failure.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(adviceBody22(activity, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(adviceBody22(activity, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(adviceBody22(activity, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    private static final Object guardedAdvice23(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // The body produces a FrameLayout. In release builds a failure yields null instead, so any
        // code that attaches or measures this layout must handle null.
        FrameLayout layout;
        if (AppBaseInfoUtil.isOverSea()) {
            layout = adviceBody23(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            layout = adviceBody23(activity, proceedingJoinPoint);
        } else {
            try {
                layout = adviceBody23(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                // No fallback layout is built here: the failure is reported and null is returned.
                layout = null;
            }
        }
        return layout;
    }

    private static final Object guardedAdvice24(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody24(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody24(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody24(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAdvice25(VodPlayerPageActivity activity, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            adviceBody25(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adviceBody25(activity, proceedingJoinPoint);
        } else {
            try {
                adviceBody25(activity, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

}
