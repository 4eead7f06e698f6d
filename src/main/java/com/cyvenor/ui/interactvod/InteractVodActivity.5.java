package com.cyvenor.ui.interactvod;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.PlayerCallback;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.ui.player.detail.render.InfoRender;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ARouter resolves this activity by the path string. Renaming the class is fine, but changing the
 * path breaks every caller that navigates by it.
 */
@Route(path = "/mgtv/InteractVodActivity")
public class InteractVodActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, PlayerCallback,
        DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoActionListener {

    /**
     * This listener holds the activity only weakly, for the same reason as BrightnessObserver: the
     * session manager may keep the listener longer than the activity lives.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<InteractVodActivity> weakReference;

        SessionChangeListener(final InteractVodActivity __raf) {
            this.weakReference = new WeakReference<>(__raf);
        }

        @Override
        public void onUserInfoChanged(@Nullable final UserInfo userInfo) {
            if (weakReference != null) {
                final InteractVodActivity instance = weakReference.get();

                // If the activity has already been collected, the user-info change is dropped
                // without any message.
                if (instance != null) {
                    // Only the message code 17 is sent. The activity's message handling decides
                    // what follows, on its own schedule.
                    instance.sendMessage(17);
                }
            }
        }
    }

    /**
     * This is an inner class, so each instance is bound to the activity that created it. The
     * private constructor means only this activity can create one.
     */
    public class H5CloseCallback extends H5LifeCycleImpl {
        WeakReference<InteractVodActivity> mWeakReference;

        private H5CloseCallback(InteractVodActivity activity) {
            this.mWeakReference = new WeakReference<InteractVodActivity>(activity);
        }

        @Override
        public void onCloseH5() {
            // Closing the H5 page hides webViewFragment on the enclosing activity rather than
            // removing it.
            InteractVodActivity.this.hideFragment(InteractVodActivity.this
                    .webViewFragment);
        }
    }

    /**
     * This class holds the activity only through a WeakReference, so a registration that outlives
     * the activity does not keep it alive. Once the activity is collected, changes are ignored.
     */
    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<InteractVodActivity> weakReference;

        BrightnessObserver(final InteractVodActivity __raf) {
            // The no-argument Handler binds to the Looper of the constructing thread, and onChange
            // is delivered there. So the observer must be built on a thread that has a Looper,
            // normally the main thread; otherwise the Handler constructor throws.
            super(new Handler());
            this.weakReference = new WeakReference<>(__raf);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            if (this.weakReference != null) {
                final InteractVodActivity instance = this.weakReference.get();

                // Re-apply the current system brightness to this window
                if (instance != null && !selfChange) {
                    // Reading or applying the brightness may fail. The exception is logged and
                    // dropped, so a settings change never ends the activity. Changes the observer
                    // caused itself (selfChange) are skipped.
                    try {
                        ScreenUtil.setWindowBrightness(instance, ScreenUtil.getScreenBrightness(instance));
                    } catch (Exception ex) {
                        Log.e("InteractVodActivity", "BrightnessContentObserver onChange: ", ex);
                    }
                }
            }
        }
    }

    // Crash-guard advice: overseas and debug builds run the body directly,
    // other builds catch any throwable and report it.
    private static final Object handleTextAdvice(InteractVodActivity activity, String text, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        // Overseas builds are checked before the channel, so an overseas build on the debug
        // channel also runs unguarded. The first two branches are identical, and only the third
        // catches anything. Every other advice in this class follows the same order, so change
        // them together.
        if (AppBaseInfoUtil.isOverSea()) {
            handleTextBody(activity, text, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleTextBody(activity, text, joinPoint);
        } else {
            try {
                handleTextBody(activity, text, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // Every advice reports with the same tag "1", so only the stack trace shows which
                // method failed. If CrashReporter.report or getActivityStack throws inside this
                // catch, that new exception leaves the advice unguarded.
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The advised method is void, so null is always returned. Callers see no difference
        // between a normal run and a swallowed failure.
        return null;
    }

    private static final Object handleTextFlagAdvice(InteractVodActivity activity, String text, boolean flag,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleTextFlagBody(activity, text, flag, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleTextFlagBody(activity, text, flag, joinPoint);
        } else {
            try {
                handleTextFlagBody(activity, text, flag, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object showListAtAdvice(InteractVodActivity activity, ArrayList list, int value,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showListAtBody(activity, list, value, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showListAtBody(activity, list, value, joinPoint);
        } else {
            try {
                showListAtBody(activity, list, value, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * All four arguments go to playListItemBody in their original order. The aspect and
     * thisJoinPoint parameters are accepted but not read in this advice.
     */
    private static final Object playListItemAdvice(InteractVodActivity activity, List list, int value, boolean flag,
            int extra, JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            playListItemBody(activity, list, value, flag, extra, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            playListItemBody(activity, list, value, flag, extra, joinPoint);
        } else {
            try {
                playListItemBody(activity, list, value, flag, extra, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object handleMapAdvice(InteractVodActivity activity, Map map, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleMapBody(activity, map, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleMapBody(activity, map, joinPoint);
        } else {
            try {
                handleMapBody(activity, map, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * A failed initBody is swallowed in guarded builds in the same way, so code that runs after
     * init cannot assume init completed.
     */
    private static final Object initAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint, MainAppAspect aspect,
            ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            initBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initBody(activity, joinPoint);
        } else {
            try {
                initBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object toggleAdvice(InteractVodActivity activity, boolean flag, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            toggleBody(activity, flag, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            toggleBody(activity, flag, joinPoint);
        } else {
            try {
                toggleBody(activity, flag, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object handleIndexAdvice(InteractVodActivity activity, int value, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleIndexBody(activity, value, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleIndexBody(activity, value, joinPoint);
        } else {
            try {
                handleIndexBody(activity, value, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * In guarded builds a throw in createBody is swallowed and the activity carries on with
     * whatever part of creation finished. Later lifecycle advice must cope with fields that were
     * never set up.
     */
    private static final Object createAdvice(InteractVodActivity activity, Bundle bundle, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            createBody(activity, bundle, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            createBody(activity, bundle, joinPoint);
        } else {
            try {
                createBody(activity, bundle, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object animateViewAdvice(InteractVodActivity activity, View view,
            AnimationUtil.BaseAnimCallBack back, JoinPoint thisJoinPoint, MainAppAspect aspect,
            ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            animateViewBody(activity, view, back, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            animateViewBody(activity, view, back, joinPoint);
        } else {
            try {
                animateViewBody(activity, view, back, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object showCategoryAdvice(InteractVodActivity activity, CategoryBean bean, List list,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showCategoryBody(activity, bean, list, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showCategoryBody(activity, bean, list, joinPoint);
        } else {
            try {
                showCategoryBody(activity, bean, list, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Comment replies use the same guard. In guarded builds a failed reply is reported and nothing
     * is returned to the caller.
     */
    private static final Object replyCommentAdvice(InteractVodActivity activity, String text,
            CommentEntity.Data.Comment comment, int value, JoinPoint thisJoinPoint, MainAppAspect aspect,
            ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            replyCommentBody(activity, text, comment, value, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            replyCommentBody(activity, text, comment, value, joinPoint);
        } else {
            try {
                replyCommentBody(activity, text, comment, value, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object updateTextFlagAdvice(InteractVodActivity activity, String text, boolean flag,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            updateTextFlagBody(activity, text, flag, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateTextFlagBody(activity, text, flag, joinPoint);
        } else {
            try {
                updateTextFlagBody(activity, text, flag, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The list and index are passed through to the body untouched. An index outside the list
     * becomes an ordinary failure, caught only in guarded builds.
     */
    private static final Object updateListAtAdvice(InteractVodActivity activity, ArrayList list, int value,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            updateListAtBody(activity, list, value, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateListAtBody(activity, list, value, joinPoint);
        } else {
            try {
                updateListAtBody(activity, list, value, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The map goes to updateMapBody as given. A null map is the body's concern, since the advice
     * adds no check.
     */
    private static final Object updateMapAdvice(InteractVodActivity activity, Map map, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateMapBody(activity, map, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateMapBody(activity, map, joinPoint);
        } else {
            try {
                updateMapBody(activity, map, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object releaseAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            releaseBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            releaseBody(activity, joinPoint);
        } else {
            try {
                releaseBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object switchModeAdvice(InteractVodActivity activity, boolean flag, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            switchModeBody(activity, flag, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            switchModeBody(activity, flag, joinPoint);
        } else {
            try {
                switchModeBody(activity, flag, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * If saveStateBody throws in a guarded build, the Bundle keeps only the entries written before
     * the throw. A later restore may then find some keys missing.
     */
    private static final Object saveStateAdvice(InteractVodActivity activity, Bundle bundle, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            saveStateBody(activity, bundle, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            saveStateBody(activity, bundle, joinPoint);
        } else {
            try {
                saveStateBody(activity, bundle, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object refreshAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshBody(activity, joinPoint);
        } else {
            try {
                refreshBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Both values of the flag take the same path through the guard. The flag is only read inside
     * changeStateBody.
     */
    private static final Object changeStateAdvice(InteractVodActivity activity, boolean flag, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            changeStateBody(activity, flag, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            changeStateBody(activity, flag, joinPoint);
        } else {
            try {
                changeStateBody(activity, flag, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object resumeAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            resumeBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            resumeBody(activity, joinPoint);
        } else {
            try {
                resumeBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object updateVisibilityAdvice(InteractVodActivity activity, boolean flag,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateVisibilityBody(activity, flag, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateVisibilityBody(activity, flag, joinPoint);
        } else {
            try {
                updateVisibilityBody(activity, flag, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Pause, stop, start, restart and resume all use the same guard. A failure in one of these
     * bodies does not stop the next lifecycle callback from running.
     */
    private static final Object pauseAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            pauseBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            pauseBody(activity, joinPoint);
        } else {
            try {
                pauseBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object stopAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            stopBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            stopBody(activity, joinPoint);
        } else {
            try {
                stopBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object startAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            startBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            startBody(activity, joinPoint);
        } else {
            try {
                startBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object restartAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            restartBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            restartBody(activity, joinPoint);
        } else {
            try {
                restartBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * A swallowed failure in destroyBody skips whatever cleanup followed the throw. Any
     * registrations it would have undone stay in place.
     */
    private static final Object destroyAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            destroyBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            destroyBody(activity, joinPoint);
        } else {
            try {
                destroyBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * A swallowed failure in finishBody means the rest of that body does not run.
     */
    private static final Object finishAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            finishBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            finishBody(activity, joinPoint);
        } else {
            try {
                finishBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * If backPressBody throws in a guarded build, the back press has no further effect beyond what
     * ran before the throw.
     */
    private static final Object backPressAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            backPressBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            backPressBody(activity, joinPoint);
        } else {
            try {
                backPressBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object currentCategoryAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        // This is one of only two advices here that pass a value back. It returns the CategoryBean
        // from currentCategoryBody unchanged.
        CategoryBean bean;
        if (AppBaseInfoUtil.isOverSea()) {
            bean = currentCategoryBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bean = currentCategoryBody(activity, joinPoint);
        } else {
            try {
                bean = currentCategoryBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // A caught failure turns into a null category. Callers must handle null in guarded
                // builds even if the body always returns a bean.
                bean = null;
            }
        }
        return bean;
    }

    private static final Object resetAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            resetBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            resetBody(activity, joinPoint);
        } else {
            try {
                resetBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object checkStateAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        // This result is not the body's value as is: it is the value returned by mE, applied to
        // what checkStateBody returns. Any change to checkStateBody's return type must still fit
        // mE.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(checkStateBody(activity, joinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(checkStateBody(activity, joinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(checkStateBody(activity, joinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // In guarded builds a caught failure makes this advice return null. Whoever reads
                // the advised result must accept null there, even if checkStateBody itself never
                // returns null.
                result = null;
            }
        }
        return result;
    }

    private static final Object closeAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            closeBody(activity, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            closeBody(activity, joinPoint);
        } else {
            try {
                closeBody(activity, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
}
