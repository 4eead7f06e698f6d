package com.cyvenor.ui.player;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.touping.view.DLNALayer;
import com.rallerel.player.touping.widget.DeviceListVerticalPanel;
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
 * Player page activity. It is reached by ARouter through the path string on the next line, so
 * changing that string breaks every navigation that uses the old path.
 */
@FrameDetectAnnotation(reportId = "40")
@Route(path = "/mgtv/VodPlayerPageActivity")
public class VodPlayerPageActivity extends RootActivity implements VipEntryRender.VipEntryCallBack,
        IDownloader, PlayerCallback, DownloadListFragment.CloseListener, PlayerDetailHost,
        InfoRender.InfoActionListener {

    /**
     * Holds the activity only weakly, so registering this listener with SessionManager does not
     * keep a finished activity alive.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            // Posts message 17 to the activity on every user-info change, including a null
            // userInfo. The call is skipped once the activity has been collected.
            if (ref != null) {
                VodPlayerPageActivity activity = ref.get();
                if (activity != null) {
                    activity.sendMessage(17);
                }
            }
        }

    }

    /**
     * Being a non-static inner class, this is bound to the activity instance that created it.
     */
    public class H5CloseListener extends H5LifeCycleImpl {

        WeakReference<VodPlayerPageActivity> mWeakReference;

        private H5CloseListener(VodPlayerPageActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        /**
         * Hides the enclosing activity's webViewFragment whenever the H5 page reports that it
         * closed.
         */
        @Override
        public void onCloseH5() {
            hideFragment(webViewFragment);
        }
    }

    /**
     * Mirrors system brightness changes into the player and the window while the activity is still
     * reachable.
     */
    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<VodPlayerPageActivity> mWr;

        BrightnessObserver(VodPlayerPageActivity activity) {
            // new Handler() binds to the looper of the constructing thread, so this must be built
            // on a thread that has a Looper. onChange is delivered on that thread.
            super(new Handler());
            mWr = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (mWr != null) {
                VodPlayerPageActivity activity = mWr.get();
                // Changes this observer caused itself (selfChange true) are ignored. Only outside
                // changes to the system setting are applied.
                if (activity != null && !selfChange) {
                    // Any exception, including one from a null playerFragment, is printed and
                    // dropped so that a brightness update can never take down the page.
                    try {
                        // The player is updated before the window, so both end up holding the same
                        // value read once from the system setting.
                        float brightness = ScreenUtil.getScreenBrightness(activity);
                        activity.playerFragment.setScreenBright(brightness);
                        ScreenUtil.setWindowBrightness(activity, brightness);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Download callbacks as the page sees them. Only a click has an effect; pause, cancel and
     * error do nothing.
     */
    private static class DownloadStateListener implements DownloadListener2 {

        private WeakReference<VodPlayerPageActivity> mWr;

        DownloadStateListener(VodPlayerPageActivity activity) {
            mWr = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadClick(DownloadModel downloadModel) {
            if (mWr != null) {
                VodPlayerPageActivity activity = mWr.get();
                if (activity != null) {
                    // Each report proxy is null-checked on its own, so the click flag is set on
                    // whichever proxies exist.
                    if (activity.mVodReportProxy != null) {
                        activity.mVodReportProxy.setDownloadClick(true);
                    }
                    if (activity.mAdReportProxy != null) {
                        activity.mAdReportProxy.setDownloadClick(true);
                    }
                }
            }
        }

        @Override
        public void onDownloadPause(DownloadModel downloadModel) {

        }

        @Override
        public void onDownloadCancel(DownloadModel downloadModel) {

        }

        @Override
        public void onDownloadError(DownloadModel downloadModel) {

        }

    }

    // Around-advice bodies woven by MainAppAspect: overseas and debug builds run the original body
    // directly, other builds catch any Throwable and hand it to the crash reporter.

    private static final Object runGuarded(VodPlayerPageActivity activity, int requestCode, int resultCode, Intent intent,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        // The overseas check comes first, so an overseas build is never guarded, even on the debug
        // channel.
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, requestCode, resultCode, intent, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, requestCode, resultCode, intent, joinPoint);
        } else {
            // In every other build, any Throwable, including Errors, is printed, sent to
            // CrashReporter with the current activity stack, and swallowed. The caller then
            // carries on as if the body had completed.
            try {
                runBody(activity, requestCode, resultCode, intent, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Always returns null, whether the body ran, failed or was swallowed.
        return null;
    }

    /**
     * Guard for bodies that take two ints.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, int code, int extra,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, code, extra, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, code, extra, joinPoint);
        } else {
            try {
                runBody(activity, code, extra, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a single int.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, int value, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, value, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, value, joinPoint);
        } else {
            try {
                runBody(activity, value, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take an int, a boolean and an int, in that order.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, int value, boolean flag, int extra,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, value, flag, extra, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, value, flag, extra, joinPoint);
        } else {
            try {
                runBody(activity, value, flag, extra, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a request code with permission and grant-result arrays. The
     * arrays are passed through untouched.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, int requestCode, String[] permissions,
            int[] grantResults, JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, requestCode, permissions, grantResults, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, requestCode, permissions, grantResults, joinPoint);
        } else {
            try {
                runBody(activity, requestCode, permissions, grantResults, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take an Intent and an options Bundle.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, Intent intent, Bundle options,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, intent, options, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, intent, options, joinPoint);
        } else {
            try {
                runBody(activity, intent, options, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This overload declares Throwable, so in the unguarded builds a checked failure from the body
     * can escape to the caller.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, Intent intent, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, intent, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, intent, joinPoint);
        } else {
            try {
                runBody(activity, intent, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a Configuration. Throwable can escape in the unguarded builds, as
     * above.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, Configuration configuration,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, configuration, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, configuration, joinPoint);
        } else {
            try {
                runBody(activity, configuration, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a Bundle. Throwable can escape in the unguarded builds.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, Bundle bundle, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, bundle, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, bundle, joinPoint);
        } else {
            try {
                runBody(activity, bundle, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a Message. A failure while handling one message is swallowed only
     * in guarded builds.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, Message message, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, message, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, message, joinPoint);
        } else {
            try {
                runBody(activity, message, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a Fragment.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, Fragment fragment, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, fragment, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, fragment, joinPoint);
        } else {
            try {
                runBody(activity, fragment, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a View and an animation callback. If the body fails in a guarded
     * build, the callback may never be reached.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, View view, AnimationUtil.BaseAnimCallBack callBack,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, view, callBack, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, view, callBack, joinPoint);
        } else {
            try {
                runBody(activity, view, callBack, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a single View.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, View view, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, view, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, view, joinPoint);
        } else {
            try {
                runBody(activity, view, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take an MGBaseEvent. Throwable can escape in the unguarded builds.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, MGBaseEvent event, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, event, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, event, joinPoint);
        } else {
            try {
                runBody(activity, event, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a layout manager wrapper and an int.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, LinearLayoutManagerWrapper wrapper, int value,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, wrapper, value, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, wrapper, value, joinPoint);
        } else {
            try {
                runBody(activity, wrapper, value, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a category, a video bean and a raw List. The List is forwarded
     * unchecked.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, CategoryBean category, PlayerVideoBean videoBean,
            List items, JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, category, videoBean, items, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, category, videoBean, items, joinPoint);
        } else {
            try {
                runBody(activity, category, videoBean, items, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a category and a video bean.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, CategoryBean category, PlayerVideoBean videoBean,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, category, videoBean, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, category, videoBean, joinPoint);
        } else {
            try {
                runBody(activity, category, videoBean, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a category, a video bean and a boolean.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, CategoryBean category, PlayerVideoBean videoBean,
            boolean flag, JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, category, videoBean, flag, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, category, videoBean, flag, joinPoint);
        } else {
            try {
                runBody(activity, category, videoBean, flag, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a category and a raw List.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, CategoryBean category, List items,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, category, items, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, category, items, joinPoint);
        } else {
            try {
                runBody(activity, category, items, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a comment and a boolean. Throwable can escape in the unguarded
     * builds.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, CommentEntity.Data.Comment comment, boolean flag,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, comment, flag, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, comment, flag, joinPoint);
        } else {
            try {
                runBody(activity, comment, flag, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take video info and an int. Throwable can escape in the unguarded
     * builds.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, PlayerInfoEntity.VideoInfo info, int value,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, info, value, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, info, value, joinPoint);
        } else {
            try {
                runBody(activity, info, value, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take only video info.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, PlayerInfoEntity.VideoInfo info,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, info, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, info, joinPoint);
        } else {
            try {
                runBody(activity, info, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take only a video bean.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, PlayerVideoBean videoBean, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, videoBean, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, videoBean, joinPoint);
        } else {
            try {
                runBody(activity, videoBean, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a device list panel and a DLNA layer.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, DeviceListVerticalPanel panel, DLNALayer layer,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, panel, layer, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, panel, layer, joinPoint);
        } else {
            try {
                runBody(activity, panel, layer, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a download UI controller.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, InfoRender.DownloadUIController controller,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, controller, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, controller, joinPoint);
        } else {
            try {
                runBody(activity, controller, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guard for bodies that take a String and an int.
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, String text, int value, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            runBody(activity, text, value, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            runBody(activity, text, value, joinPoint);
        } else {
            try {
                runBody(activity, text, value, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
}
