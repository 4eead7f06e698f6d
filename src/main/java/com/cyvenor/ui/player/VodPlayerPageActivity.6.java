package com.cyvenor.ui.player;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The route path is the string navigation resolves to this activity. Renaming it breaks every
 * route that uses the old path.
 */
@FrameDetectAnnotation(reportId = "40")
/**
 * 播放详情页功能及界面实现的Activity
 */
@Route(path = "/mgtv/VodPlayerPageActivity")
public class VodPlayerPageActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, IDownloader
        , PlayerCallback, DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoRenderCallback {

    /**
     * Hides webViewFragment when the H5 page reports it has closed. The constructor is private, so
     * only this activity can create one.
     */
    public class H5CloseListener extends H5LifeCycleImpl {
        WeakReference<VodPlayerPageActivity> mWeakReference;

        private H5CloseListener(VodPlayerPageActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            hideFragment(webViewFragment);
        }
    }

    /**
     * 更新屏幕亮度Observer
     */
    private static class BrightnessObserver extends ContentObserver {
        /**
         * Mirrors the system screen brightness into the player and this activity's window while
         * the activity is still alive.
         */
        private WeakReference<VodPlayerPageActivity> activityRef;

        BrightnessObserver(VodPlayerPageActivity activity) {
            // new Handler() binds to the Looper of the thread that builds this observer, and
            // onChange is delivered there. Building it on a thread without a Looper throws.
            super(new Handler());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The activity is held weakly, so the observer never keeps it alive. Once it has been
            // collected, changes are ignored.
            if (activityRef != null) {
                VodPlayerPageActivity activity = activityRef.get();
                if (activity != null) {
                    // Changes flagged as selfChange are ignored. Only other changes to the
                    // brightness setting are copied to the player and the window.
                    if (!selfChange) {
                        // If reading the setting or applying it fails, the trace is printed and
                        // the current brightness is left as it was.
                        try {
                            float screen = ScreenUtil.getScreenBrightness(activity);
                            activity.playerFragment.setScreenBright(screen);
                            ScreenUtil.setWindowBrightness(activity, screen);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * On a download click, flags both report proxies. Cancel, pause and error events do nothing
     * here.
     */
    private static class DownloadStateListener implements DownloadListener2 {

        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadClick(DownloadModel downloadModel) {
            // A collected activity means the click is dropped without touching any proxy.
            if (activityRef != null) {
                VodPlayerPageActivity activity = activityRef.get();
                if (activity != null) {
                    // Each proxy is checked on its own, so one flag can be set while the other
                    // proxy is absent.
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
        public void onDownloadCancel(DownloadModel downloadModel) {

        }

        @Override
        public void onDownloadPause(DownloadModel downloadModel) {

        }

        @Override
        public void onDownloadError(DownloadModel downloadModel) {

        }
    }

    /**
     * Crash guard around addReplyCommentFragment. Overseas builds and the "debug" channel call it
     * directly, so any Throwable reaches the caller. Every other channel catches it, prints it and
     * reports it under tag "1" with the current activity stack, so the page keeps running. The
     * result is always null. Every wrapper below follows this same three-way rule; change them
     * together so channels keep behaving alike.
     */
    private static final Object sendComment(VodPlayerPageActivity vodPlayerPageActivity, String str, CommentEntity.Data.Comment comment, int i, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            addReplyCommentFragment(vodPlayerPageActivity, str, comment, i, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addReplyCommentFragment(vodPlayerPageActivity, str, comment, i, proceedPoint);
        } else {
            // Throwable is caught, not just Exception, so Errors raised inside the call are
            // swallowed too on this channel.
            try {
                addReplyCommentFragment(vodPlayerPageActivity, str, comment, i, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }


    /**
     * Crash guard around showHalfWebView, with the same channel rule. It always returns null.
     */
    private static final Object showAdWidget(VodPlayerPageActivity vodPlayerPageActivity, String str, AdWidgetInfoImp adWidgetInfoImp, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showHalfWebView(vodPlayerPageActivity, str, adWidgetInfoImp, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showHalfWebView(vodPlayerPageActivity, str, adWidgetInfoImp, proceedPoint);
        } else {
            try {
                showHalfWebView(vodPlayerPageActivity, str, adWidgetInfoImp, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around jumpToUrl with both strings and the int. It always returns null.
     */
    private static final Object reportStringInt(VodPlayerPageActivity vodPlayerPageActivity, String str, String str2, int i, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            jumpToUrl(vodPlayerPageActivity, str, str2, i, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            jumpToUrl(vodPlayerPageActivity, str, str2, i, proceedPoint);
        } else {
            try {
                jumpToUrl(vodPlayerPageActivity, str, str2, i, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around doVideoInfo with three strings and two ints. It always returns null.
     */
    private static final Object reportStringTriple(VodPlayerPageActivity vodPlayerPageActivity, String str, String str2, String str3, int i, int i2, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doVideoInfo(vodPlayerPageActivity, str, str2, str3, i, i2, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doVideoInfo(vodPlayerPageActivity, str, str2, str3, i, i2, proceedPoint);
        } else {
            try {
                doVideoInfo(vodPlayerPageActivity, str, str2, str3, i, i2, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Unlike the void wrappers, this one returns the isSameId result passed through
     * org.aspectj.runtime.internal.Conversions.mE. On a caught failure it returns null instead, so callers must cope with
     * a null result.
     */
    private static final Object fetchStringPair(VodPlayerPageActivity vodPlayerPageActivity, String str, String str2, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return org.aspectj.runtime.internal.Conversions.booleanObject(isSameId(vodPlayerPageActivity, str, str2, proceedPoint));
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return org.aspectj.runtime.internal.Conversions.booleanObject(isSameId(vodPlayerPageActivity, str, str2, proceedPoint));
        }
        try {
            return org.aspectj.runtime.internal.Conversions.booleanObject(isSameId(vodPlayerPageActivity, str, str2, proceedPoint));
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    /**
     * Crash guard around postSendCommentFragment with two strings and one flag. It always returns
     * null.
     */
    private static final Object setStringFlag(VodPlayerPageActivity vodPlayerPageActivity, String str, String str2, boolean z, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            postSendCommentFragment(vodPlayerPageActivity, str, str2, z, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            postSendCommentFragment(vodPlayerPageActivity, str, str2, z, proceedPoint);
        } else {
            try {
                postSendCommentFragment(vodPlayerPageActivity, str, str2, z, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around showSendCommentFragment2 with two strings and two flags. It always
     * returns null.
     */
    private static final Object setStringFlags(VodPlayerPageActivity vodPlayerPageActivity, String str, String str2, boolean z, boolean z2, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            showSendCommentFragment2(vodPlayerPageActivity, str, str2, z, z2, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showSendCommentFragment2(vodPlayerPageActivity, str, str2, z, z2, proceedPoint);
        } else {
            try {
                showSendCommentFragment2(vodPlayerPageActivity, str, str2, z, z2, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around promptVipDownloadDialog. It always returns null.
     */
    private static final Object handleString(VodPlayerPageActivity vodPlayerPageActivity, String str, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            promptVipDownloadDialog(vodPlayerPageActivity, str, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            promptVipDownloadDialog(vodPlayerPageActivity, str, proceedPoint);
        } else {
            try {
                promptVipDownloadDialog(vodPlayerPageActivity, str, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around popSendCommentFragmentInternal with a string and a flag. It always
     * returns null.
     */
    private static final Object setStringState(VodPlayerPageActivity vodPlayerPageActivity, String str, boolean z, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            popSendCommentFragmentInternal(vodPlayerPageActivity, str, z, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            popSendCommentFragmentInternal(vodPlayerPageActivity, str, z, proceedPoint);
        } else {
            try {
                popSendCommentFragmentInternal(vodPlayerPageActivity, str, z, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around addMagnifierPhotoFragment with the list and index. It always returns
     * null.
     */
    private static final Object showListItem(VodPlayerPageActivity vodPlayerPageActivity, ArrayList arrayList, int i, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            addMagnifierPhotoFragment(vodPlayerPageActivity, arrayList, i, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addMagnifierPhotoFragment(vodPlayerPageActivity, arrayList, i, proceedPoint);
        } else {
            try {
                addMagnifierPhotoFragment(vodPlayerPageActivity, arrayList, i, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around doSelectionMoreData. It always returns null.
     */
    private static final Object showListItems(VodPlayerPageActivity vodPlayerPageActivity, List list, int i, boolean z, int i2, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSelectionMoreData(vodPlayerPageActivity, list, i, z, i2, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSelectionMoreData(vodPlayerPageActivity, list, i, z, i2, proceedPoint);
        } else {
            try {
                doSelectionMoreData(vodPlayerPageActivity, list, i, z, i2, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around passVideoEntity with the map. It always returns null.
     */
    private static final Object applyMapSettings(VodPlayerPageActivity vodPlayerPageActivity, Map map, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            passVideoEntity(vodPlayerPageActivity, map, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            passVideoEntity(vodPlayerPageActivity, map, proceedPoint);
        } else {
            try {
                passVideoEntity(vodPlayerPageActivity, map, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around bindViews. On the catching channel a failure leaves the activity running
     * with whatever was bound before the throw.
     */
    private static final Object handleActivity(VodPlayerPageActivity vodPlayerPageActivity, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindViews(vodPlayerPageActivity, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindViews(vodPlayerPageActivity, proceedPoint);
        } else {
            try {
                bindViews(vodPlayerPageActivity, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around updateTopic with the flag and four strings. It always returns null.
     */
    private static final Object showStringQuad(VodPlayerPageActivity vodPlayerPageActivity, boolean z, String str, String str2, String str3, String str4, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateTopic(vodPlayerPageActivity, z, str, str2, str3, str4, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateTopic(vodPlayerPageActivity, z, str, str2, str3, str4, proceedPoint);
        } else {
            try {
                updateTopic(vodPlayerPageActivity, z, str, str2, str3, str4, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around passPlayLastOne. It always returns null.
     */
    private static final Object setActivityFlag(VodPlayerPageActivity vodPlayerPageActivity, boolean z, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            passPlayLastOne(vodPlayerPageActivity, z, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            passPlayLastOne(vodPlayerPageActivity, z, proceedPoint);
        } else {
            try {
                passPlayLastOne(vodPlayerPageActivity, z, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }


    /**
     * Crash guard around applyPlayWarning with the int. It always returns null.
     */
    private static final Object handleIntValue(VodPlayerPageActivity vodPlayerPageActivity, int i, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyPlayWarning(vodPlayerPageActivity, i, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyPlayWarning(vodPlayerPageActivity, i, proceedPoint);
        } else {
            try {
                applyPlayWarning(vodPlayerPageActivity, i, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around performInitializeData with the bundle. On the catching channel a failure
     * leaves initialization partly done without stopping the activity.
     */
    private static final Object handleBundle(VodPlayerPageActivity vodPlayerPageActivity, Bundle bundle, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            performInitializeData(vodPlayerPageActivity, bundle, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            performInitializeData(vodPlayerPageActivity, bundle, proceedPoint);
        } else {
            try {
                performInitializeData(vodPlayerPageActivity, bundle, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Returns the isFragmentGone result passed through org.aspectj.runtime.internal.Conversions.mE. On a caught failure
     * it returns null, so callers must not assume a value is present.
     */
    private static final Object handleFragment(VodPlayerPageActivity vodPlayerPageActivity, Fragment fragment, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return org.aspectj.runtime.internal.Conversions.booleanObject(isFragmentGone(vodPlayerPageActivity, fragment, proceedPoint));
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return org.aspectj.runtime.internal.Conversions.booleanObject(isFragmentGone(vodPlayerPageActivity, fragment, proceedPoint));
        }
        try {
            return org.aspectj.runtime.internal.Conversions.booleanObject(isFragmentGone(vodPlayerPageActivity, fragment, proceedPoint));
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    /**
     * Crash guard around slideOutInfoFloat. If it throws before using baseAnimCallBack, that
     * callback may never run.
     */
    private static final Object animateView(VodPlayerPageActivity vodPlayerPageActivity, View view, AnimationUtil.BaseAnimCallBack baseAnimCallBack, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            slideOutInfoFloat(vodPlayerPageActivity, view, baseAnimCallBack, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            slideOutInfoFloat(vodPlayerPageActivity, view, baseAnimCallBack, proceedPoint);
        } else {
            try {
                slideOutInfoFloat(vodPlayerPageActivity, view, baseAnimCallBack, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around doUpdatePlayingData with the category and video beans. It always returns
     * null.
     */
    private static final Object showCategoryVideo(VodPlayerPageActivity vodPlayerPageActivity, CategoryBean categoryBean, PlayerVideoBean playerVideoBean, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doUpdatePlayingData(vodPlayerPageActivity, categoryBean, playerVideoBean, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doUpdatePlayingData(vodPlayerPageActivity, categoryBean, playerVideoBean, proceedPoint);
        } else {
            try {
                doUpdatePlayingData(vodPlayerPageActivity, categoryBean, playerVideoBean, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around passCurrentList with the category and list. It always returns null.
     */
    private static final Object showCategoryList(VodPlayerPageActivity vodPlayerPageActivity, CategoryBean categoryBean, List list, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            passCurrentList(vodPlayerPageActivity, categoryBean, list, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            passCurrentList(vodPlayerPageActivity, categoryBean, list, proceedPoint);
        } else {
            try {
                passCurrentList(vodPlayerPageActivity, categoryBean, list, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around popReplyCommentFragmentInternal. It always returns null.
     */
    private static final Object updateComment(VodPlayerPageActivity vodPlayerPageActivity, String str, CommentEntity.Data.Comment comment, int i, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            popReplyCommentFragmentInternal(vodPlayerPageActivity, str, comment, i, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            popReplyCommentFragmentInternal(vodPlayerPageActivity, str, comment, i, proceedPoint);
        } else {
            try {
                popReplyCommentFragmentInternal(vodPlayerPageActivity, str, comment, i, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around checkStringPair. It always returns null.
     */
    private static final Object updateStringPair(VodPlayerPageActivity vodPlayerPageActivity, String str, String str2, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            checkStringPair(vodPlayerPageActivity, str, str2, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            checkStringPair(vodPlayerPageActivity, str, str2, proceedPoint);
        } else {
            try {
                checkStringPair(vodPlayerPageActivity, str, str2, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around showConfirmDialog. It always returns null.
     */
    private static final Object updateString(VodPlayerPageActivity vodPlayerPageActivity, String str, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showConfirmDialog(vodPlayerPageActivity, str, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showConfirmDialog(vodPlayerPageActivity, str, proceedPoint);
        } else {
            try {
                showConfirmDialog(vodPlayerPageActivity, str, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around showCommentPicFragmentInternal with the list and index. It always returns
     * null.
     */
    private static final Object updateListItem(VodPlayerPageActivity vodPlayerPageActivity, ArrayList arrayList, int i, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            showCommentPicFragmentInternal(vodPlayerPageActivity, arrayList, i, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showCommentPicFragmentInternal(vodPlayerPageActivity, arrayList, i, proceedPoint);
        } else {
            try {
                showCommentPicFragmentInternal(vodPlayerPageActivity, arrayList, i, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Crash guard around passRecommendEntity with the map. It always returns null.
     */
    private static final Object updateMapSettings(VodPlayerPageActivity vodPlayerPageActivity, Map map, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            passRecommendEntity(vodPlayerPageActivity, map, proceedPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            passRecommendEntity(vodPlayerPageActivity, map, proceedPoint);
        } else {
            try {
                passRecommendEntity(vodPlayerPageActivity, map, proceedPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Session变更监听类
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        /**
         * Held weakly, so a registered listener does not keep the activity alive.
         */
        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity activity) {
            this.ref = new WeakReference<>(activity);
        }

        /**
         * Every user info change posts message 17 to the activity, including a null userInfo. The
         * value itself is never read here.
         */
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (ref != null) {
                VodPlayerPageActivity activity = ref.get();
                if (activity != null) {
                    activity.sendMessage(17);
                }
            }
        }
    }


}
