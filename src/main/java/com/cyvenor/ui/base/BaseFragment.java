/*
 * Base fragment that sets up page-view reporting, a message handler and a loading dialog in
 * onCreate, and forwards its layout and initialization steps to initViews and initData hooks that
 * subclasses override. Send helpers post messages through a handler that delivers them to
 * onHandleMessage, and they return false until onCreate has created the handler. Page views are
 * reported either through PVSourceEvent or through ReportManager with a DefaultLob. showUserAvatar
 * runs inside LibTryCatchRuntimeAspect's try-catch wrapper, and the avatar is loaded with request
 * options that depend on the view type.
 */
package com.cyvenor.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.framework.core.LoaderInterface;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.common.utils.PvReportHelper;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.DefaultLob;
import com.cyvenor.task.LoadingDialog;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends RootFragment {

    protected PVSourceEvent mPVSourceEvent;
    private InnerHandler mHandler;
    private LoadingDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment gets its own event object, which sendPVData recreates if it is ever null.
        mPVSourceEvent = PVSourceEvent.createEvent(ImgoApplication.getContext());
        mHandler = new InnerHandler(this);
        mDialog = new LoadingDialog(mActivity);
        // The dialog can be dismissed with Back but not by touching outside it.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public LoadingDialog getLoadingDialog() {
        return mDialog;
    }

    /** The layout of the page, for pages that do not give obtainLayoutResourceId. */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected int obtainLayoutResourceId() {
        // Subclasses can give their layout through getLayoutId instead of overriding this method.
        return getLayoutId();
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Runs after the parent's UI setup, so initViews sees the view as RootFragment prepared
        // it.
        initViews(contentView, savedInstanceState);
    }

    protected void initViews(View parentView, @Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        initData(savedInstanceState);
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    public void sendPVData(String reportId, String pa) {
        // Uses an empty curl, and the next overload also passes empty vurl and reflow.
        sendPVData(reportId, pa, "");
    }

    public void sendPVData(String reportId, String pa, String curl) {
        sendPVData(reportId, pa, curl, "", "");
    }

    protected void sendPVData(String reportId, String pa, String curl, String vurl, String reflow) {
        if (null == mPVSourceEvent) {
            mPVSourceEvent = PVSourceEvent.createEvent(ImgoApplication.getContext());
        }
        // Argument order differs from the parameters: curl moves to the end, after vurl and
        // reflow.
        mPVSourceEvent.sendNormalPVData(reportId, pa, vurl, reflow, curl);
        // Sent only after the page view has been handed to the event.
        PvReportHelper.onPvSent();
    }

    public void sendNewPvData(String reportId, String cpid) {
        sendNewPvData(reportId, cpid, null);
    }

    public void sendNewPvData(String reportId, String cpid, String cpa) {
        DefaultLob defaultLob = new DefaultLob();
        // A null or empty cpid is reported as "0".
        defaultLob.cpid = TextUtils.isEmpty(cpid) ? "0" : cpid;
        // A null or empty cpa leaves the lob's default value unchanged.
        if (!TextUtils.isEmpty(cpa)) {
            defaultLob.cpa = cpa;
        }
        defaultLob.stid = ReportParamsManager.getInstance().giuid;
        defaultLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
        ReportManager.getInstance().reportPv(reportId, defaultLob);
    }

    @Override
    public boolean sendMessage(Message msg) {
        // Every send helper returns false instead of failing when the handler does not exist yet,
        // for example before onCreate.
        return mHandler != null && mHandler.sendMessage(msg);
    }

    @Override
    public boolean sendMessage(int what) {
        return mHandler != null && mHandler.sendEmptyMessage(what);
    }

    @Override
    public boolean sendMessage(int what, Object obj) {
        return mHandler != null && mHandler.sendMessage(mHandler.obtainMessage(what, obj));
    }

    @Override
    public boolean sendMessageDelayed(int what, long delayMillis) {
        return mHandler != null && mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mHandler != null && mHandler.sendMessageDelayed(msg, delayMillis);
    }

    @Override
    protected boolean sendMessageDelayed(int what, Object obj, long delayMillis) {
        return mHandler != null && mHandler.sendMessageDelayed(mHandler.obtainMessage(what, obj), delayMillis);
    }

    @Override
    protected Message obtainMessage(int what) {
        // Precondition: onCreate has run, because mHandler is used here directly.
        return mHandler.obtainMessage(what);
    }

    @Override
    protected Message obtainMessage(int what, Object obj) {
        return mHandler.obtainMessage(what, obj);
    }

    @Override
    protected boolean sendMessage(Runnable r, int delay) {
        return mHandler != null && mHandler.postDelayed(r, delay);
    }

    @Override
    public void removeMessages(int what) {

        // Nothing to remove before the handler exists.
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    /** Called by a page as it leaves (the comment list when it is destroyed); a page that acts on its exit overrides it. */
    protected void onFragmentExit() {
    }

    /** What a page loads again each time it shows; none unless the page sets one. */
    protected LoaderInterface loader;

    /** The page's tab was tapped again while it shows; a page that acts on it overrides it. */
    public void onTabReselected() {
    }

    static final void callGuardedLoadAvatar(BaseFragment baseFragment, View view, String userAvatar, int defaultDrawableId, JoinPoint joinPoint) {
        // Passes MainAppAspect's instance and uses the same join point both as the plain and as
        // the proceeding join point.
        guardLoadAvatar(baseFragment, view, userAvatar, defaultDrawableId, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Errors are only swallowed and reported outside overseas and debug builds
    private static final Object guardLoadAvatar(BaseFragment baseFragment, View view, String userAvatar, int defaultDrawableId, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pointCut) {
        if (AppBaseInfoUtil.isOverSea()) {
            loadAvatar(baseFragment, view, userAvatar, defaultDrawableId, pointCut);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                loadAvatar(baseFragment, view, userAvatar, defaultDrawableId, pointCut);
            } else {
                try {
                    loadAvatar(baseFragment, view, userAvatar, defaultDrawableId, pointCut);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static void loadAvatar(BaseFragment baseFragment, View view, String userAvatar, int defaultDrawableId, JoinPoint joinPoint) {
        // A null view, or one that is not an ImageView, loads nothing.
        if (view != null) {
            // This type is checked first, so a view that matches both branches gets only the
            // placeholder request.
            if (view instanceof GlideCircleImageView) {
                GlideCircleImageView avatarCircle = (GlideCircleImageView) view;
                ImageRequest2 cachedRequest = ImageRequest2.builder(ImageLoader.defaultRequest).setPlaceholder(defaultDrawableId).build();
                ImageLoader.loadStringRes(avatarCircle, userAvatar, cachedRequest, new ImageLoadListener2() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        UEECReportEvent.createEvent().reportLoadImageError("load avatar GlideCircleImageView ", userAvatar);
                    }
                });
            } else if (view instanceof ImageView) {
                ImageView avatar = (ImageView) view;
                // A plain ImageView gets circular cropping without animation, applied by the
                // request instead of by the view.
                ImageRequest2 cachedRequest = ImageRequest2.builder(ImageLoader.defaultRequest).setAnimated(false).setCircle(true).setPlaceholder(defaultDrawableId).build();
                ImageLoader.loadStringRes(avatar, userAvatar, cachedRequest, new ImageLoadListener2() {
                    @Override
                    public void onSuccess() {
                        avatar.setImageResource(0);
                    }

                    @Override
                    public void onError() {
                        // Reports the failing URL, prefixed by the kind of view, so the two
                        // branches can be told apart.
                        UEECReportEvent.createEvent().reportLoadImageError("load avatar ImageView ", userAvatar);
                    }
                });
            }
        }
    }

    @WithTryCatchRuntime
    public void showUserAvatar(View view, String userAvatar, int defaultDrawableId) throws Throwable {
        // The int is boxed twice: once as a closure argument and once inside the join point's
        // argument array.
        Object[] args = new Object[]{this, view, userAvatar, Conversions.intObject(defaultDrawableId), Factory.makeJP(joinPointShowUserAvatar, this, this, new Object[]{view, userAvatar, Conversions.intObject(defaultDrawableId)})};
        LibTryCatchRuntimeAspect aspectOfLibTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] closureArgs = args;
        aspectOfLibTryCatchRuntimeAspect.excuteWithTryCatch(new ZFeedVideoClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart joinPointShowUserAvatar = null;
    
    private static void preClinit() {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        // Describes the public showUserAvatar(View, String, int) method for the join points it
        // creates, and must run before showUserAvatar is first called.
        joinPointShowUserAvatar = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showUserAvatar", "com.cyvenor.ui.base.BaseFragment", "android.view.View:java.lang.String:int", "view:userAvatar:defaultDrawableId", "", "void"), 188);
    }

    static {
        preClinit();
    }

    /**
     * Holds the fragment weakly; messages that arrive after it is gone or detached are dropped.
     */
    private static final class InnerHandler extends Handler {
        private final WeakReference<BaseFragment> mFragment;

        InnerHandler(BaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = mFragment.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.onHandleMessage(msg);
            }
        }
    }
}
