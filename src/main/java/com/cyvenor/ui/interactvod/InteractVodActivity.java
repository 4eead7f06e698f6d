/*
 * Runs the interactive video page: a player fragment sits above a two-page pager whose page 0 is
 * the video info fragment and page 1 the comment list, with overlays for writing, replying,
 * comment pictures, ad web pages and a comment detail float. Launch extras are read into id
 * fields, then onInitializeUI builds the player before the info and comment fragments, which share
 * one CommentData. Calls from one fragment are forwarded to the other. Many methods pack their
 * arguments into a closure run by LibTryCatchRuntimeAspect. currentFragment and fragmentProtect
 * decide what back presses, rotation and new intents may touch.
 */
package com.cyvenor.ui.interactvod;
import android.database.ContentObserver;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.statistics.bigdata.RedPacketEvent;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.info.pop.ReplyCommentFragment;
import com.rallerel.player.info.pop.SendCommentFragment;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.teltenix.config.AdConfig;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.ui.player.PlayerInfoFragment;
import com.cyvenor.ui.player.VodTabProvider;
import com.cyvenor.ui.player.detail.comment.CommentInfoView;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;
import com.cyvenor.widget.magnifier.MagnifierPhotoFragment;
import com.cyvenor.widget.magnifier.PhotoViewAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import android.os.Bundle;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.CrashReporter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import android.graphics.PixelFormat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.log.MLog;
import com.rallerel.player.utils.CommentReportHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.player.detail.VodDetailPagerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.NonNull;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.player.utils.VodTrafficStats;
import com.cyvenor.common.utils.PageExitHelper;
import com.cyvenor.config.AppConfigManager;
import java.util.Iterator;
import android.text.TextUtils;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.utils.PlayerUtil;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AwayAppType;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import android.view.ViewGroup;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.teltenix.ads.api.H5AdLifeCycle;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.platform.sdk.AdPlatform;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.comment.CommentEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.screen.ScreenOrientationHandler;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.global.Constants;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
// Imported so that javac enters these listener files before it names this class's anonymous
// classes Outer$1, Outer$2, ...; otherwise an anonymous class can take one of their names.
import com.cyvenor.ui.interactvod.InteractVodActivity$3;
import com.cyvenor.ui.interactvod.InteractVodActivity$5;
import com.cyvenor.ui.interactvod.InteractVodActivity$6;
import com.cyvenor.ui.interactvod.InteractVodActivity$8;
import com.cyvenor.ui.interactvod.InteractVodActivity$9;
import com.cyvenor.ui.interactvod.InteractVodActivity$10;
import com.cyvenor.ui.interactvod.InteractVodActivity$11;
import com.cyvenor.ui.interactvod.InteractVodActivity$12;

/**
 * Reached by its router path. It implements six callback interfaces so the player, info, comment
 * and download fragments can call back into the page. Most of those calls are passed straight on
 * to the fragment on the other side, after a null check on that fragment.
 */
@Route(path = "/mgtv/InteractVodActivity")
public class InteractVodActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, PlayerCallback, DownloadListFragment.CloseListener, PlayerDetailHost, PlayerDetailCallback, InfoRender.InfoActionListener {

    // Notifies the activity when the logged-in user changes.
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        /**
         * Held weakly because the listener is registered with SessionManager.getInstance(), which
         * outlives the page. onDestroy removes the listener, and until then the weak reference
         * still lets a finished activity be collected. A cleared reference makes the callback a
         * no-op.
         */
        private WeakReference<InteractVodActivity> ref;

        SessionChangeListener(InteractVodActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo info) {
            // MSG_USER_INFO_CHANGED is 17, the same value as MSG_LOGIN_FINISH. onHandleMessage
            // therefore answers a session change by reloading the avatar in mIvHead.
            if (ref != null) {
                InteractVodActivity activity = ref.get();
                if (activity != null) {
                    activity.sendMessage(MSG_USER_INFO_CHANGED);
                }
            }
        }
    }

    // Hides the web view fragment when the H5 page asks to close.
    public class H5LifeCycleCallback extends H5LifeCycleImpl {
        WeakReference<InteractVodActivity> mWeakReference;

        /**
         * Built through activity.new in showAdWebViewBody, so each callback is bound to that
         * activity and acts on it through InteractVodActivity.this.
         */
        private H5LifeCycleCallback(InteractVodActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            // Reads webViewFragment when the close arrives, not when the callback was created.
            // hideFragmentBody ignores a null or no-longer-visible fragment, so a close after the
            // web view was already removed does nothing.
            InteractVodActivity.this.hideFragment(InteractVodActivity.this.webViewFragment);
        }
    }

    // Reapplies the system screen brightness to the window when it changes.
    private static class BrightnessContentObserver extends ContentObserver {
        private WeakReference<InteractVodActivity> mWr;

        BrightnessContentObserver(InteractVodActivity activity) {
            // new Handler() binds to the Looper of the thread that builds the activity, so
            // onChange is delivered on that thread. The observer is created with the instance,
            // registered in onStart and unregistered in onStop.
            super(new Handler());
            mWr = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Changes the observer caused itself (selfChange true) are skipped. Any other change
            // resets the window brightness to the current system screen brightness.
            if (mWr != null) {
                InteractVodActivity activity = mWr.get();
                if (activity != null && !selfChange) {
                    // Any exception from reading or applying brightness is logged here, so the
                    // observer callback never throws into its Handler.
                    try {
                        ScreenUtil.setWindowBrightness(activity, ScreenUtil.getScreenBrightness(activity));
                    } catch (Exception e) {
                        Log.e("InteractVodActivity", "BrightnessContentObserver onChange: ", e);
                    }
                }
            }
        }
    }

    private static final String TAG = "InteractVodActivity";
    private static final int TAB_COMMENT = 2;
    private static final int TAB_INFO = 3;
    /**
     * Same value as MSG_LOGIN_FINISH, so both messages take the avatar-refresh case in
     * onHandleMessage.
     */
    private static final int MSG_USER_INFO_CHANGED = 17;

    /**
     * Static and assigned in the static initializer, which runs when the class is initialized and
     * so before any instance field initializer. customRedPacketManager can therefore pass it to
     * RedPacketManager already set. All instances share this one callback.
     */
    static RedPacketListener.OnRedPacketCallback mOnRedPacketBigDataReportCallback;
    CommonExceptionDialog exceptionDialog;
    /**
     * The write box last shown by showSendCommentFragmentBody. Hiding the box does not clear this
     * field, so onActivityResultBody keeps forwarding results to the latest box.
     */
    SendCommentFragment sendCommentFragment;
    /**
     * The reply box last shown by showReplyCommentFragmentBody. Each show builds a new fragment
     * and overwrites this field.
     */
    ReplyCommentFragment replyCommentFragment;
    MagnifierPhotoFragment magnifierPhotoFragment;

    /**
     * Launch hash for the video. It goes into the player's arguments and, when onNewIntent brings
     * different ids, to loadVideoWithHash together with them.
     */
    private String ivpHash;
    /**
     * Set only by calculateStartY, to the status bar height or 0. scrollInfoRv and
     * scrollCommentList subtract it from their scroll target.
     */
    private int headerOffset;
    /**
     * initPlayer creates it on a fresh start. After a restore, onRestoreInstanceStateBody looks it
     * up again by the flPlayerContainer id before initInfo reads it.
     */
    @SaveState
    public InteractPlayerFragment interactPlayerFragment;
    /**
     * initInfo reuses a non-null instance and creates one only when the field is null. It always
     * receives new arguments and the current commentData.
     */
    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    /**
     * The overlay fragment most recently put into flCommentContainer or the ad container.
     * onBackPressed hides it before leaving the page. hideFragmentBody sets it back to null
     * whichever fragment it removes.
     */
    private Fragment currentFragment;

    /**
     * Same reuse rule as playerInfoFragment: initInfo creates it only when null and always hands
     * it the current commentData.
     */
    @SaveState
    CommentListFragment commentListFragment;
    /**
     * The comment detail float. There is at most one at a time, because both show bodies destroy
     * and drop an existing one before building the next.
     */
    CommentInfoView commentInfoView;
    private WebViewFragment webViewFragment;

    /**
     * Built in initInfo and shared by the info page, the comment list, the detail views and the
     * write box callback. Several paths read it without a null check, so they need initInfo to
     * have run.
     */
    CommentData commentData;
    /**
     * Taken from the pop_comment_info extra and copied into commentData.isPopInfo by initInfo.
     * Nothing here updates it afterwards.
     */
    private boolean commentsLoaded;

    /**
     * llPlayerContainer. Its bottom edge, height plus y, is the line both pager lists are scrolled
     * to.
     */
    private LinearLayout commentContainer;
    private SmartTabLayout detailTabLayout;
    /**
     * Custom tab view provider for detailTabLayout. setCommentCount pushes the comment total into
     * it, and onDestroy clears it.
     */
    VodTabProvider vodTabProvider;
    /**
     * Page 0 holds playerInfoFragment and page 1 commentListFragment, an order fixed by the
     * fragment list in initDetailTabs. Every getCurrentItem() == 1 test in this class means the
     * comment page is showing.
     */
    ViewPager viewPager;
    /**
     * The placeHolder view. setPlaceHolderHeightBody sets its height to the player container
     * height.
     */
    private View contentView;
    /**
     * Parent of the float views that showInfoFloat adds and hideInfoFloatBody removes.
     * onConfigurationChanged asks it for a new layout.
     */
    private FrameLayout floatContainer;

    /**
     * Host of the ad web view fragment. showAdWebViewBody makes it visible, and hideFragmentBody
     * hides it again when a WebViewFragment is removed.
     */
    private FrameLayout adContainerLayout;

    /**
     * The llSendComment bar with the write-comment entry. It is shown on the comment page and
     * hidden on the info page and in landscape.
     */
    LinearLayout bottomBar;

    /**
     * Float ad loader. It is created on the first successful request and then reused: each later
     * request finishes the current ad and requests again on the same loader. onDestroy finishes it
     * and drops it.
     */
    private AdsLoader adPlayer;

    /**
     * Set from the report_fpn extra. The else-if makes at most one of the two true per intent, and
     * onIntentAction never sets either back to false.
     */
    private boolean fromImmersive;
    private boolean isFromOffline;

    /**
     * onIntentAction replaces the "" defaults with getStringExtra results, which are null when an
     * extra is missing, so these ids may be null. compareIdStr handles null on both sides.
     */
    @SaveState
    String mVideoId = "";
    @SaveState
    String mClipId = "";
    @SaveState
    String mPlId = "";

    /**
     * The tvCornerMarker view, handed to commentData in initInfo.
     */
    private TextView mTvCornerMarker;
    /**
     * The datano extra. It goes into the player arguments and into every play page-view report.
     */
    private String mDateNo;
    /**
     * The play_millis extra, default 0. It is only passed into the player's arguments.
     */
    private int mPlayMillis;
    /**
     * Returned by getRedPacketManager. It reports through the shared static callback.
     */
    private IRedPacketManager customRedPacketManager = new RedPacketManager(InteractVodActivity.mOnRedPacketBigDataReportCallback);

    /**
     * Set by forwardVideoInfoEntity when the video's info arrives and null before that. While it
     * is null, sharing, getStarInfoBean and the float ad do nothing, and onResume skips the play
     * page-view report.
     */
    @SaveState
    public PlayerInfoEntity.VideoInfo mVideoInfo;
    /**
     * The comment_id extra. A value above 0 opens the comment page in onInitializeData and becomes
     * commentData.outerCommentId.
     */
    private long mCommentId;
    MgFrescoImageView mIvHead;
    /**
     * The report_fpa extra, passed unchanged into the player arguments.
     */
    private String mFpa;
    /**
     * Creation time taken in onInitializeUI. onInitializeData logs the startup cost from it and
     * the first window focus reports it. After that first focus, or after onPause, it is set to 0.
     */
    private long mCreateTime;
    private String mModuleid;
    /**
     * The flPlayerContainer view. It holds the player fragment and gives setPlaceHolderHeightBody
     * its height.
     */
    private FrameLayout mFlPlayerContainer;

    /**
     * Both proxies are made only on a fresh start in onInitializeUI and stay null after a restore.
     * In that case the getters hand out new instances that are not kept.
     */
    public AdReportProxy mAdReportProxy;
    public VodReportProxy mVodReportProxy;

    /**
     * Screen orientation. It starts at 1 and is later set to newConfig.orientation, where
     * Configuration uses 1 for portrait and 2 for landscape. showAdWebViewBody passes it as
     * screenOritention and asks for a half web view only when it is 2.
     */
    int currentIndex = 1;

    /**
     * True until the first window focus event or the first onPause, whichever comes first. It
     * gates the one-off startup time report.
     */
    private boolean isFirstFocus = true;
    private static JoinPoint.StaticPart joinPoint0 = null;
    private static JoinPoint.StaticPart joinPoint1 = null;
    private static JoinPoint.StaticPart joinPoint2 = null;
    private static JoinPoint.StaticPart joinPoint3 = null;
    private static JoinPoint.StaticPart joinPoint4 = null;
    private static JoinPoint.StaticPart joinPoint5 = null;
    private static JoinPoint.StaticPart joinPoint6 = null;
    private static JoinPoint.StaticPart joinPoint7 = null;
    private static JoinPoint.StaticPart joinPoint8 = null;
    private static JoinPoint.StaticPart joinPoint9 = null;
    private static JoinPoint.StaticPart joinPoint10 = null;
    private static JoinPoint.StaticPart joinPoint11 = null;
    private static JoinPoint.StaticPart joinPoint12 = null;
    private static JoinPoint.StaticPart joinPoint13 = null;
    private static JoinPoint.StaticPart joinPoint14 = null;
    private static JoinPoint.StaticPart joinPoint15 = null;
    private static JoinPoint.StaticPart joinPoint16 = null;
    private static JoinPoint.StaticPart joinPoint17 = null;
    private static JoinPoint.StaticPart joinPoint18 = null;
    private static JoinPoint.StaticPart joinPoint19 = null;
    private static JoinPoint.StaticPart joinPoint20 = null;
    private static JoinPoint.StaticPart joinPoint21 = null;
    private static JoinPoint.StaticPart joinPoint22 = null;
    private static JoinPoint.StaticPart joinPoint23 = null;
    private static JoinPoint.StaticPart joinPoint24 = null;
    private static JoinPoint.StaticPart joinPoint25 = null;
    private static JoinPoint.StaticPart joinPoint26 = null;
    private static JoinPoint.StaticPart joinPoint27 = null;
    private static JoinPoint.StaticPart joinPoint28 = null;
    private static JoinPoint.StaticPart joinPoint29 = null;
    private static JoinPoint.StaticPart joinPoint30 = null;
    private static JoinPoint.StaticPart joinPoint31 = null;
    private static JoinPoint.StaticPart joinPoint32 = null;
    private static JoinPoint.StaticPart joinPoint33 = null;
    private static JoinPoint.StaticPart joinPoint34 = null;
    private static JoinPoint.StaticPart joinPoint35 = null;
    private static JoinPoint.StaticPart joinPoint36 = null;
    private static JoinPoint.StaticPart joinPoint37 = null;
    private static JoinPoint.StaticPart joinPoint38 = null;
    private static JoinPoint.StaticPart joinPoint39 = null;
    private static JoinPoint.StaticPart joinPoint40 = null;
    private static JoinPoint.StaticPart joinPoint41 = null;
    private static JoinPoint.StaticPart joinPoint42 = null;
    private static JoinPoint.StaticPart joinPoint43 = null;
    private static JoinPoint.StaticPart joinPoint44 = null;
    private static JoinPoint.StaticPart joinPoint45 = null;
    private static JoinPoint.StaticPart joinPoint46 = null;
    private static JoinPoint.StaticPart joinPoint47 = null;
    private static JoinPoint.StaticPart joinPoint48 = null;
    private static JoinPoint.StaticPart joinPoint49 = null;
    private static JoinPoint.StaticPart joinPoint50 = null;
    private static JoinPoint.StaticPart joinPoint51 = null;
    private static JoinPoint.StaticPart joinPoint52 = null;
    private static JoinPoint.StaticPart joinPoint53 = null;
    private static JoinPoint.StaticPart joinPoint54 = null;
    private static JoinPoint.StaticPart joinPoint55 = null;
    private static JoinPoint.StaticPart joinPoint56 = null;
    private static JoinPoint.StaticPart joinPoint57 = null;
    private static JoinPoint.StaticPart joinPoint58 = null;
    private static JoinPoint.StaticPart joinPoint59 = null;
    private static JoinPoint.StaticPart joinPoint60 = null;
    private static JoinPoint.StaticPart joinPoint61 = null;
    private static JoinPoint.StaticPart joinPoint62 = null;
    private static JoinPoint.StaticPart joinPoint63 = null;
    private static JoinPoint.StaticPart joinPoint64 = null;
    private static JoinPoint.StaticPart joinPoint65 = null;
    private static JoinPoint.StaticPart joinPoint66 = null;
    private static JoinPoint.StaticPart joinPoint67 = null;
    private static JoinPoint.StaticPart joinPoint68 = null;
    private static JoinPoint.StaticPart joinPoint69 = null;
    private static JoinPoint.StaticPart joinPoint70 = null;
    private static JoinPoint.StaticPart joinPoint71 = null;
    private static JoinPoint.StaticPart joinPoint72 = null;
    private static JoinPoint.StaticPart joinPoint73 = null;
    private static JoinPoint.StaticPart joinPoint74 = null;
    private static JoinPoint.StaticPart joinPoint75 = null;
    private static JoinPoint.StaticPart joinPoint76 = null;
    private static JoinPoint.StaticPart joinPoint77 = null;
    private static JoinPoint.StaticPart joinPoint78 = null;
    private static JoinPoint.StaticPart joinPoint79 = null;
    private static JoinPoint.StaticPart joinPoint80 = null;
    private static JoinPoint.StaticPart joinPoint81 = null;
    /**
     * Kept so onDestroy removes the same instance that onInitializeUI added.
     */
    private SessionChangeListener sessionListener;
    /**
     * Created with the activity, so its Handler binds to that thread's Looper. onStart registers
     * it and onStop unregisters it, on every start and stop.
     */
    private ContentObserver brightnessObserver = new BrightnessContentObserver(this);

    /**
     * Each of these static helpers passes the join point, cast to ProceedingJoinPoint, to a
     * guarded helper that runs it through MainAppAspect's excuteWithTryCatch. The boolean, int and
     * String variants convert the returned Object with Conversions or a cast.
     */
    static final boolean isCommentEnabled(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        return Conversions.booleanValue(guardedShowLoading(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2));
    }

    static final void closeCommentPanel(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        guardedResumePage(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final void showSendComment(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        guardedInvokeE(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final void showReplyComment(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        guardedInvokeG(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final void showMagnifier(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        guardedInvokeI(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final void showDownloadList(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        guardedInvokeK(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final void showWebView(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        guardedInvokeM(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final void hideAllFragments(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        guardedInvokeO(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final String getOverlayState(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        return (String) guardedInvokeQ(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final String getPlId(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        return (String) guardedInvokeS(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final void refreshComments(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) throws Throwable {
        guardedInvokeU(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final String getDateNo(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        return (String) guardedInvokeW(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final int getPlayMillis(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        return Conversions.intValue(guardedInvokeY(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2));
    }

    static final void resetPlayer(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        safeRunAa(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final int getCommentCount(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        return Conversions.intValue(safeGetAc(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2));
    }

    static final void initViews3(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) throws Throwable {
        safeRunAe(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final void onLoginResult(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        safeRunAg(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final void showPlayerInfo(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        safeRunAi(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static {
        // ajc$preClinit runs first in the static initializer, so the join point static parts are
        // assigned before anything else in class setup.
        ajc$preClinit();
        // Reports red packet interactions to the big-data statistics.
        mOnRedPacketBigDataReportCallback = new RedPacketListener.OnRedPacketCallback() {
            @Override
            public void closeJumper() {
                RedPacketEvent.createEvent(ImgoApplication.getContext()).report("1", 7000);
            }

            @Override
            public void openRedPacket(boolean sum) {
                RedPacketEvent.createEvent(ImgoApplication.getContext()).report(sum ? "3" : "2", 7000);
            }

            @Override
            public void redPacketGameOver(boolean isReceiveAtLeastOne) {
                RedPacketEvent.createEvent(ImgoApplication.getContext()).report(isReceiveAtLeastOne ? "4" : "5", 7000);
            }

            @Override
            public void clickReceive() {
                RedPacketEvent.createEvent(ImgoApplication.getContext()).report("6", 7000);
            }

            @Override
            public void closeRePacketView() {
                RedPacketEvent.createEvent(ImgoApplication.getContext()).report("7", 7000);
            }

            @Override
            public void login() {
                LoginEntry.showLogin(40);
            }
        };
    }

    /**
     * These fields have no initializers, which keeps them intact. Static initialization runs in
     * textual order and the static block above has already assigned them through ajc$preClinit, so
     * adding "= null" here would wipe those values after the block ran.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_16;
    private static JoinPoint.StaticPart ajc$tjp_17;
    private static JoinPoint.StaticPart ajc$tjp_18;
    private static JoinPoint.StaticPart ajc$tjp_19;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_20;
    private static JoinPoint.StaticPart ajc$tjp_21;
    private static JoinPoint.StaticPart ajc$tjp_22;
    private static JoinPoint.StaticPart ajc$tjp_23;
    private static JoinPoint.StaticPart ajc$tjp_24;
    private static JoinPoint.StaticPart ajc$tjp_25;
    private static JoinPoint.StaticPart ajc$tjp_26;
    private static JoinPoint.StaticPart ajc$tjp_27;
    private static JoinPoint.StaticPart ajc$tjp_28;
    private static JoinPoint.StaticPart ajc$tjp_29;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_30;
    private static JoinPoint.StaticPart ajc$tjp_31;
    private static JoinPoint.StaticPart ajc$tjp_32;
    private static JoinPoint.StaticPart ajc$tjp_33;
    private static JoinPoint.StaticPart ajc$tjp_34;
    private static JoinPoint.StaticPart ajc$tjp_35;
    private static JoinPoint.StaticPart ajc$tjp_36;
    private static JoinPoint.StaticPart ajc$tjp_37;
    private static JoinPoint.StaticPart ajc$tjp_38;
    private static JoinPoint.StaticPart ajc$tjp_39;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_40;
    private static JoinPoint.StaticPart ajc$tjp_41;
    private static JoinPoint.StaticPart ajc$tjp_42;
    private static JoinPoint.StaticPart ajc$tjp_43;
    private static JoinPoint.StaticPart ajc$tjp_44;
    private static JoinPoint.StaticPart ajc$tjp_45;
    private static JoinPoint.StaticPart ajc$tjp_46;
    private static JoinPoint.StaticPart ajc$tjp_47;
    private static JoinPoint.StaticPart ajc$tjp_48;
    private static JoinPoint.StaticPart ajc$tjp_49;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_50;
    private static JoinPoint.StaticPart ajc$tjp_51;
    private static JoinPoint.StaticPart ajc$tjp_52;
    private static JoinPoint.StaticPart ajc$tjp_53;
    private static JoinPoint.StaticPart ajc$tjp_54;
    private static JoinPoint.StaticPart ajc$tjp_55;
    private static JoinPoint.StaticPart ajc$tjp_56;
    private static JoinPoint.StaticPart ajc$tjp_57;
    private static JoinPoint.StaticPart ajc$tjp_58;
    private static JoinPoint.StaticPart ajc$tjp_59;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_60;
    private static JoinPoint.StaticPart ajc$tjp_61;
    private static JoinPoint.StaticPart ajc$tjp_62;
    private static JoinPoint.StaticPart ajc$tjp_63;
    private static JoinPoint.StaticPart ajc$tjp_64;
    private static JoinPoint.StaticPart ajc$tjp_65;
    private static JoinPoint.StaticPart ajc$tjp_66;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;
    private static JoinPoint.StaticPart ajc$tjp_67;
    private static JoinPoint.StaticPart ajc$tjp_68;
    private static JoinPoint.StaticPart ajc$tjp_69;
    private static JoinPoint.StaticPart ajc$tjp_70;
    private static JoinPoint.StaticPart ajc$tjp_71;
    private static JoinPoint.StaticPart ajc$tjp_72;
    private static JoinPoint.StaticPart ajc$tjp_73;
    private static JoinPoint.StaticPart ajc$tjp_74;
    private static JoinPoint.StaticPart ajc$tjp_75;
    private static JoinPoint.StaticPart ajc$tjp_76;
    private static JoinPoint.StaticPart ajc$tjp_77;
    private static JoinPoint.StaticPart ajc$tjp_78;
    private static JoinPoint.StaticPart ajc$tjp_79;
    private static JoinPoint.StaticPart ajc$tjp_80;
    private static JoinPoint.StaticPart ajc$tjp_81;

    /**
     * Builds the static join point descriptors of the woven methods.
     */
    private static void ajc$preClinit() {
        // Builds one static part per method for the try-catch wrappers. The first makeMethodSig
        // argument is the Java modifier mask, where 1 is public, 2 private and 4 protected, so
        // initPlayer, which is private, gets "2".
        Factory factory = new Factory("InteractVodActivity.java", InteractVodActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onInitializeUI", "com.cyvenor.ui.interactvod.InteractVodActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 264);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initPlayer", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 294);
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "refreshStatusBar", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 558);
        // Parameter types and parameter names are colon-joined lists in matching order, here
        // Intent then Bundle. The empty string before the return type is the exception list.
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onIntentAction", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "android.content.Intent:android.os.Bundle", "intent:savedInstanceState", "", "void"), 564);
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onNewIntent", "com.cyvenor.ui.interactvod.InteractVodActivity", "android.content.Intent",
                "intent", "", "void"), 588);
        ajc$tjp_13 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "compareIdStr", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:java.lang.String", "originId:newId", "", "boolean"), 639);
        ajc$tjp_14 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStart", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 655);
        ajc$tjp_15 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 663);
        ajc$tjp_16 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 674);
        ajc$tjp_17 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 685);
        ajc$tjp_18 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "finish", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 746);
        ajc$tjp_19 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getStarInfoBean", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "",
                "com.rallerel.player.bean.CategoryBean"), 757);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initInfo", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 319);
        ajc$tjp_20 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showShareDialog", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 774);
        // The parts from ajc$tjp_21 through ajc$tjp_33 are the ones the wrappers below pass to
        // Factory.makeJP. For example, onShareItemClicked uses ajc$tjp_32 and hideFragment uses
        // ajc$tjp_24.
        ajc$tjp_21 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showSendCommentFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:boolean", "videoId:shouldShowTopicEntry", "", "void"), 813);
        // Nested types are written with their binary name using $, as in
        // CommentEntity$Data$Comment, and the third parameter is a primitive int.
        ajc$tjp_22 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showReplyCommentFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:com.rallerel.player.bean.CommentEntity$Data$Comment:int", "pos:comment:type", "",
                "void"), 862);
        ajc$tjp_23 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showCommentPicFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.util.ArrayList:int", "urls:position", "", "void"), 911);
        ajc$tjp_24 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "android.support.v4.app.Fragment", "fragment", "", "void"), 930);
        ajc$tjp_25 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "popSendCommentFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:boolean", "sujectId:shouldShowTopicEntry", "", "void"), 967);
        ajc$tjp_26 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "popReplyCommentFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:com.rallerel.player.bean.CommentEntity$Data$Comment:int", "pos:comment:type", "",
                "void"), 975);
        ajc$tjp_27 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "popCommentPicFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.util.ArrayList:int", "urls:position", "", "void"), 983);
        ajc$tjp_28 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkAccountCertification", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "",
                "boolean"), 992);
        ajc$tjp_29 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 1031);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitializeData", "com.cyvenor.ui.interactvod.InteractVodActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 364);
        ajc$tjp_30 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCloseDownloadList", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"),
                1047);
        ajc$tjp_31 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDownloadItemClicked", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.cyvenor.ui.player.detail.render.InfoRender$DownloadInputParams", "data", "", "void"), 1052);
        ajc$tjp_32 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onShareItemClicked", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"),
                1057);
        ajc$tjp_33 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onVipDialogShow", "com.cyvenor.ui.interactvod.InteractVodActivity", "java.lang.String", "title",
                "", "void"), 1063);
        ajc$tjp_34 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showHalfWebViewFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:com.teltenix.ads.api.AdWidgetInfoImp", "loadUrl:infoImp", "", "void"), 1071);
        ajc$tjp_35 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "requestFloatAd", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1107);
        ajc$tjp_36 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onVideoEntity", "com.cyvenor.ui.interactvod.InteractVodActivity", "java.util.Map",
                "videoEntity", "", "void"), 1164);
        ajc$tjp_37 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRecommendEntity", "com.cyvenor.ui.interactvod.InteractVodActivity", "java.util.Map",
                "recommendEntity", "", "void"), 1172);
        ajc$tjp_38 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doPlayNext", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.CategoryBean:com.rallerel.player.bean.PlayerVideoBean:boolean",
                "category:videoDetail:changeClip", "", "void"), 1180);
        ajc$tjp_39 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doSetVideoInfoEntity", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.PlayerInfoEntity$VideoInfo:int", "videoInfo:dataType", "", "void"), 1188);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initViews", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 381);
        ajc$tjp_40 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "currentList", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.CategoryBean:java.util.List", "category:list", "", "void"), 1246);
        ajc$tjp_41 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "selectionList", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.CategoryBean:java.util.List", "category:list", "", "void"), 1254);
        ajc$tjp_42 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "videoInfoFailed", "com.cyvenor.ui.interactvod.InteractVodActivity", "int", "dataType", "",
                "void"), 1262);
        ajc$tjp_43 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isPlayLastOne", "com.cyvenor.ui.interactvod.InteractVodActivity", "boolean", "isPlayLast", "",
                "void"), 1271);
        ajc$tjp_44 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setRelativeInfo", "com.cyvenor.ui.interactvod.InteractVodActivity", "java.lang.String:int",
                "relativeId:relativeDt", "", "void"), 1284);
        ajc$tjp_45 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setModuleType", "com.cyvenor.ui.interactvod.InteractVodActivity", "int:int", "display:dataType",
                "", "void"), 1292);
        ajc$tjp_46 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "feedPlaying", "com.cyvenor.ui.interactvod.InteractVodActivity", "boolean", "isPlaying", "",
                "void"), 1300);
        ajc$tjp_47 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startPlayFeed", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1308);
        ajc$tjp_48 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "notifyWifi", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1313);
        ajc$tjp_49 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "videoInfo", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:java.lang.String:java.lang.String:int:int", "videoId:clipId:plId:dataType:type", "",
                "void"), 1337);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initDetailTabs", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 411);
        ajc$tjp_50 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updatePlayingData", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.CategoryBean:com.rallerel.player.bean.PlayerVideoBean", "category:videoBean",
                "", "void"), 1345);
        ajc$tjp_51 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "loadMoreSelection", "com.cyvenor.ui.interactvod.InteractVodActivity", "int:boolean:int",
                "type:isNext:newType", "", "void"), 1353);
        ajc$tjp_52 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "selectionMoreData", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.util.List:int:boolean:int", "list:dataType:isNext:newType", "", "void"), 1361);
        ajc$tjp_53 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "requestBannerAd", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1369);
        ajc$tjp_54 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "scroll", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper:int", "layoutManager:dy", "", "void"), 1377);
        ajc$tjp_55 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "calculateStartY", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1392);
        ajc$tjp_56 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "playFeed", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.PlayerVideoBean", "feed", "", "void"), 1400);
        ajc$tjp_57 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getClipid", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "java.lang.String"),
                1410);
        ajc$tjp_58 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getPlid", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "java.lang.String"),
                1422);
        ajc$tjp_59 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onConfigurationChanged", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "android.content.res.Configuration", "newConfig", "", "void"), 1432);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "scrollInfoRv", "com.cyvenor.ui.interactvod.InteractVodActivity", "boolean", "limit", "", "void"),
                476);
        ajc$tjp_60 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onWindowFocusChanged", "com.cyvenor.ui.interactvod.InteractVodActivity", "boolean", "hasFocus",
                "", "void"), 1466);
        ajc$tjp_61 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "backToFront", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1495);
        ajc$tjp_62 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getPlayerVersion", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "",
                "java.lang.String"), 1517);
        ajc$tjp_63 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurrentDefinition", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "int"),
                1523);
        ajc$tjp_64 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRequestPermissionsResult", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "int:[Ljava.lang.String;:[I", "requestCode:permissions:grantResults", "", "void"), 1615);
        ajc$tjp_65 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMessage", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.imgo.mgevent.base.MGBaseEvent", "event", "", "void"), 1630);
        ajc$tjp_66 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "stopDLNA", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1691);
        ajc$tjp_67 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showInfoFloat", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "android.view.View:com.rallerel.imgo.util.AnimationUtil$BaseAnimCallBack", "child:callBack", "", "void"),
                1698);
        ajc$tjp_68 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "hideInfoFloat", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "android.view.View:com.rallerel.imgo.util.AnimationUtil$BaseAnimCallBack", "child:callBack", "", "void"),
                1707);
        ajc$tjp_69 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "hideInfoFloat", "com.cyvenor.ui.interactvod.InteractVodActivity", "android.view.View", "child",
                "", "void"), 1715);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "scrollCommentRv", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 495);
        ajc$tjp_70 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setPlaceHolderHeight", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "int"),
                1758);
        ajc$tjp_71 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRestoreInstanceState", "com.cyvenor.ui.interactvod.InteractVodActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 1809);
        ajc$tjp_72 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showCommentInfoFromOuter", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"),
                1827);
        ajc$tjp_73 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showCommentInfoView", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.CommentEntity$Data$Comment:boolean", "comment:isLocation", "", "void"), 1879);
        ajc$tjp_74 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideCommentInfoView", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"),
                1930);
        ajc$tjp_75 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "refreshAvatar", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1961);
        ajc$tjp_76 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showSendCommentEdit", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"),
                2011);
        ajc$tjp_77 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "hideSendCommentEdit", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"),
                2037);
        ajc$tjp_78 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAdPreviewContainer", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "",
                "android.widget.FrameLayout"), 2065);
        ajc$tjp_79 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "lockScreen", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 2071);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCommentCount", "com.cyvenor.ui.interactvod.InteractVodActivity", "int", "count", "", "void"),
                529);
        ajc$tjp_80 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "unLockScreen", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 2077);
        ajc$tjp_81 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "jumpByUrl", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:java.lang.String:int", "url:adUUID:awayAppType", "", "void"), 2083);
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHandleMessage", "com.cyvenor.ui.interactvod.InteractVodActivity", "android.os.Message", "msg",
                "", "void"), 537);
    }

    // Crash-guard advice: overseas and debug builds run the body directly,
    // other builds catch any throwable and report it.
    private static final Object handleTextAdvice(InteractVodActivity activity, String text, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        // isOverSea is checked first, so an overseas build on the debug channel takes the first
        // branch. The two unguarded branches behave the same, and a throwable from the body
        // propagates out of the advice.
        if (AppBaseInfoUtil.isOverSea()) {
            handleTextBody(activity, text, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleTextBody(activity, text, joinPoint);
        } else {
            try {
                handleTextBody(activity, text, joinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Always null, even when the body ran: the void variants drop any value that proceed
        // produced.
        return null;
    }

    /**
     * Same three-way choice as handleTextAdvice. text and flag are passed along, but the body
     * helper proceeds with the arguments already bound in the join point and does not read them.
     */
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

    /**
     * The ArrayList and index shape of the same advice. Only the parameter list differs from the
     * other advices.
     */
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
     * Four arguments, list, index, flag and extra, all of which playListItemBody ignores. It
     * proceeds with the join point's own arguments.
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
     * Declares throws Throwable, yet in the catching branch nothing escapes. Only the overseas and
     * debug branches can throw out of it.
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

    /**
     * Unlike the void advices, this one keeps the body's result: the CategoryBean from proceed, or
     * null when the body threw in a catching build. Callers must therefore allow null.
     */
    private static final Object currentCategoryAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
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

    /**
     * Boxes the body's boolean with Conversions.booleanObject. When a throwable is caught it
     * returns null rather than a Boolean.
     */
    private static final Object checkStateAdvice(InteractVodActivity activity, JoinPoint thisJoinPoint,
            MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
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

    @Override
    public int obtainLayoutResourceId() {
        // The layout inflated for the page. The ids looked up in initViews and elsewhere, such as
        // flPlayerContainer, vp_vod_detail_pager and flCommentContainer, must exist in it.
        return R.layout.activity_vod_interact;
    }

    @WithTryCatchRuntime
    @Override
    public void onInitializeUI(@Nullable Bundle savedState) {
        MLog.i("00", "InteractVodActivity", "onInitializeUI");
        ImgoApplication.isNetChangeToast = false;
        // isFirstFocus and mCreateTime are reset together, so the first focus after this creation
        // measures from now.
        isFirstFocus = true;
        mCreateTime = System.currentTimeMillis();
        // getWindow is null-checked before use. With the window background removed, the layout's
        // own views paint the whole screen, and TRANSLUCENT gives the window a pixel format with
        // alpha.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(null);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }

        // initViews must run before initInfo, because initDetailTabs and the posted runnable use
        // viewPager and detailTabLayout, and those are only looked up in initViews.
        initViews();

        // Only a fresh start builds the proxies, the player and the info side here. After a
        // restore the fragments come back from the fragment manager, and
        // onRestoreInstanceStateBody rebuilds the info side.
        if (savedState == null) {
            mVodReportProxy = new VodReportProxy(null);
            mVodReportProxy.setCntp("v_interactPlay");
            mVodReportProxy.setJumpFromExternal(false);
            mAdReportProxy = new AdReportProxy(null);
            // initPlayer must come before initInfo, because initInfo reads
            // interactPlayerFragment.canInteract() and would throw on a null fragment.
            initPlayer();
            initInfo();
        }

        // onHandleMessage has no case for 65281. This code therefore only reaches the base class
        // handler, which onHandleMessage calls first.
        sendMessage(65281);

        // Registered last, so the listener only posts messages once the views and fragments above
        // exist.
        sessionListener = new SessionChangeListener(this);
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
    }

    @WithTryCatchRuntime
    private void initPlayer() {
        // Every key mirrors a field set by onIntentAction, so launch data reaches the player
        // unchanged. Fields that onIntentAction found missing go in as null, 0 or false.
        Bundle bundle = new Bundle();
        bundle.putString("videoid", mVideoId);
        bundle.putString("plid", mPlId);
        bundle.putString("clipid", mClipId);
        bundle.putInt("play_millis", mPlayMillis);
        bundle.putString("report_fpa", mFpa);
        bundle.putString("moduleid", mModuleid);
        bundle.putString("datano", mDateNo);
        bundle.putString("ivphash", ivpHash);
        bundle.putBoolean("from_immersive", fromImmersive);
        bundle.putBoolean("from_offline", isFromOffline);

        // A new player fragment on every call. Only onInitializeUI calls this, on a fresh start.
        interactPlayerFragment = new InteractPlayerFragment();
        interactPlayerFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Added to flPlayerContainer, the id onRestoreInstanceStateBody uses to find the player
        // again after recreation.
        ft.add(R.id.flPlayerContainer, interactPlayerFragment);
        // commitAllowingStateLoss does not throw when state was already saved. The transaction is
        // only queued, so the fragment is not attached yet when initInfo runs next.
        ft.commitAllowingStateLoss();
    }

    @WithTryCatchRuntime
    private void initInfo() {
        // A new CommentData on every call, including the call after a restore. setCommentData
        // below replaces whatever instance the fragments held before.
        commentData = new CommentData(this);
        commentData.getComplaintList();
        commentData.mVideoId = mVideoId;
        commentData.mClipId = mClipId;
        // Carries the pop_comment_info flag. showCommentInfoFromOuterBody sets it back to false
        // once the detail float has been shown.
        commentData.isPopInfo = commentsLoaded;
        commentData.isInteract = true;
        commentData.outerCommentId = mCommentId;
        // isBranchVideo takes the player's canInteract answer at this moment. onNewIntent does not
        // refresh it when it loads another video.
        commentData.isBranchVideo = interactPlayerFragment.canInteract();
        commentData.mTvCornerMarker = mTvCornerMarker;

        // refreshAvatar declares Throwable. rethrow$ lets anything it throws leave unchanged
        // without a checked-exception clause here.
        try {
            refreshAvatar();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }

        // The info fragment receives only the three ids in its arguments. It gets its comment data
        // through setCommentData above.
        Bundle b = new Bundle();
        b.putString("videoid", mVideoId);
        b.putString("plid", mPlId);
        b.putString("clipid", mClipId);

        // Only a null field gets a new fragment. An existing one is reconfigured in place with the
        // new comment data and arguments.
        if (playerInfoFragment == null) {
            playerInfoFragment = new PlayerInfoFragment();
        }
        playerInfoFragment.setCommentData(commentData);
        playerInfoFragment.setArguments(b);

        if (commentListFragment == null) {
            commentListFragment = new CommentListFragment();
        }
        commentListFragment.setCommentData(commentData);

        // Runs after both fragments exist, because initDetailTabs puts them into the pager in this
        // order.
        initDetailTabs();
        // The runnable in InteractVodActivity$13 runs on the UI thread after the current message,
        // once the pager has its new adapter.
        viewPager.post(new InteractVodActivity$13(this));
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle bundle) {
        super.onInitializeData(bundle);

        // A comment id from the launch intent opens page 1, the comment list, and starts the
        // comment-view report.
        if (mCommentId > 0) {
            viewPager.setCurrentItem(1);
            CommentReportHelper.commentEnter();
        }

        // Posted with delay 0, so the log runs after the current start-up work. For example,
        // creation at 1000 ms and a run at 1450 ms log "startup cost 450".
        post(new Runnable() {
            @Override
            public void run() {
                MLog.i("00", "InteractVodActivity",
                        "startup cost " + (System.currentTimeMillis() - mCreateTime));
            }
        }, 0);
    }

    @WithTryCatchRuntime
    private void initViews() {
        // llPlayerContainer is the container above the pager. The scroll helpers measure from its
        // bottom edge.
        commentContainer = (LinearLayout) findViewById(R.id.llPlayerContainer);

        // Queues MSG_LAYOUT_COMMENT_RV. onHandleMessage later sets the comment list offset to
        // commentContainer's measured height, if the list fragment exists by then.
        sendMessage(MSG_LAYOUT_COMMENT_RV);

        contentView = findViewById(R.id.placeHolder);

        detailTabLayout = (SmartTabLayout) findViewById(R.id.tl_vod_detail_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_vod_detail_pager);
        floatContainer = (FrameLayout) findViewById(R.id.flFloatContainer);
        adContainerLayout = (FrameLayout) findViewById(R.id.fl_ad_fullscreen_container);
        mFlPlayerContainer = (FrameLayout) findViewById(R.id.flPlayerContainer);
        // 底部会操作输入框的视图
        bottomBar = (LinearLayout) findViewById(R.id.llSendComment);
        // the comment bar's slide in and out (show/hideSendCommentEdit) moves the same view
        sendCommentLayout = bottomBar;
        mIvHead = (MgFrescoImageView) findViewById(R.id.ivHead);
        mTvCornerMarker = (TextView) findViewById(R.id.tvCornerMarker);
        // rlSendComment opens the write box only once initInfo has built commentData. The event's
        // subjectId is the video id, which popSendCommentFragment passes on as the box's
        // subjectId.
        findViewById(R.id.rlSendComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentData != null) {
                    // This version opens the write box through CommentEvent(3), handled below in
                    // onEventMessage, as the on-demand page does.
                    CommentEvent commentEvent = new CommentEvent(3);
                    commentEvent.subjectId = commentData.mVideoId;
                    commentEvent.shouldShowTopicEntry = commentData.shouldShowTopicEntry;
                    EventBusManager.notifyCommonEvent(commentEvent);
                }
            }
        });
    }

    @WithTryCatchRuntime
    private void initDetailTabs() {
        // The list order fixes the pages: index 0 is the info page and index 1 the comments.
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(playerInfoFragment);
        fragments.add(commentListFragment);

        // A new adapter on every call. After a restore initInfo runs again, and the pager gets a
        // fresh adapter for the reused fragments.
        VodDetailPagerAdapter vodDetailPagerAdapter =
                new VodDetailPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(vodDetailPagerAdapter);

        // SmartTabLayout builds its tab views in setViewPager, so the custom provider is set
        // first.
        vodTabProvider = new VodTabProvider(this);
        detailTabLayout.setCustomTabView(vodTabProvider);

        // Clears listeners left on the pager by an earlier run before the tab layout hooks it, so
        // page changes are not handled twice.
        viewPager.clearOnPageChangeListeners();
        detailTabLayout.setViewPager(viewPager);
        // A click on the comment tab shows the bar at once. onPageSelected below shows it as well,
        // so a swipe and a click end in the same state.
        detailTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // tab 1 is the comment list
                if (position == 1) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        });

        detailTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 0 hides the bar and aligns the info list with isFirstSelected true. Page 1
                // shows the bar and aligns the comment list. Any other position does nothing.
                switch (position) {
                    case 0:
                        bottomBar.setVisibility(View.GONE);
                        scrollInfoRv(true);
                        break;

                    case 1:
                        bottomBar.setVisibility(View.VISIBLE);
                        scrollCommentList();
                        break;
                }
            }
        });
    }

    /**
     * Aligns the info list's item 1 with the bottom of commentContainer. Example: height 600, y 0
     * and headerOffset 0 give scrollY 600, and item 1 at top 900 scrolls by 300. With
     * isFirstSelected true a top of 400 is left alone, while false scrolls by -200.
     */
    @WithTryCatchRuntime
    public void scrollInfoRv(boolean isFirstSelected) {
        // All four links are checked because the info layer and its list may not be built yet.
        if (playerInfoFragment != null && playerInfoFragment.infoLayer != null
                && playerInfoFragment.infoLayer.mRecyclerView != null &&
                playerInfoFragment.infoLayer.mLayoutManager != null) {
            calculateStartY();
            int scrollY = commentContainer.getHeight() + ((int) commentContainer.getY()) - headerOffset;
            // findViewByPosition returns null when item 1 is not laid out, and then nothing moves.
            View view = playerInfoFragment.infoLayer.mLayoutManager.findViewByPosition(1);
            if (view != null) {
                if (!isFirstSelected || (view.getTop() > scrollY)) {
                    playerInfoFragment.infoLayer.mRecyclerView.scrollBy(0, view.getTop() - scrollY);
                }
            }
        }
    }

    /**
     * Same alignment for the comment list: item 1 is brought to scrollY. The guard returns early
     * while any of the fragments or list parts is missing.
     */
    @WithTryCatchRuntime
    private void scrollCommentList() {
        if (interactPlayerFragment == null || commentListFragment == null ||
                commentListFragment.recyclerView == null ||
                commentListFragment.mLayoutManager == null) {
            return;
        }
        calculateStartY();
        int scrollY = commentContainer.getHeight() + ((int) commentContainer.getY()) - headerOffset;
        View view = commentListFragment.mLayoutManager.findViewByPosition(1);
        if (view != null) {
            // scrollTracking is switched off before this scroll, and mScrollY keeps the distance.
            // The list fragment reads both.
            commentListFragment.scrollTracking = false;
            commentListFragment.mScrollY = view.getTop() - scrollY;
            commentListFragment.recyclerView.scrollBy(0, commentListFragment.mScrollY);
        }
    }
    /**
     * Code 2 leads to the empty showShareDialog. Code 3 sets the comment list offset to
     * commentContainer's measured height.
     */
    private static final int MSG_SHOW_SHARE_DIALOG = 2;
    private static final int MSG_LAYOUT_COMMENT_RV = 3;
    /**
     * Equal to MSG_USER_INFO_CHANGED, so a single case in onHandleMessage serves both.
     */
    private static final int MSG_LOGIN_FINISH = 17;
    /**
     * Compared with the report_fpn extra in onIntentAction to set fromImmersive or isFromOffline.
     */
    private static final String FPN_FROM_IMMERSIVE = "1101";
    private static final String FPN_FROM_OFFLINE = "43";


    /**
     * When the field is null, a fresh proxy with the same settings as onInitializeUI's is returned
     * on each call and never stored. Nothing set on it survives to the next call.
     */
    @Override
    public VodReportProxy getVodReportProxy() {
        VodReportProxy proxy = mVodReportProxy;
        if (proxy == null) {
            proxy = new VodReportProxy(null);
            proxy.setCntp("v_interactPlay");
            proxy.setJumpFromExternal(false);
        }
        return proxy;
    }

    /**
     * Same fallback: a new, unstored AdReportProxy whenever the field is null.
     */
    public AdReportProxy getAdReportProxy() {
        if (mAdReportProxy == null) {
            return new AdReportProxy(null);
        }
        return mAdReportProxy;
    }

    @Override
    @WithTryCatchRuntime
    public void setCommentCount(int count) {
        // vodTabProvider is only set by initDetailTabs, so counts reported before that are
        // dropped.
        if (vodTabProvider != null) {
            try {
                vodTabProvider.count(count);
            } catch (Throwable thrown) {
                throw rethrow$(thrown);
            }
        }
    }

    /**
     * getMeasuredHeight is 0 before the first measure pass, so an early call gives the list a zero
     * offset.
     */
    @WithTryCatchRuntime
    public void scrollCommentRv() {
        if (commentListFragment != null) {
            commentListFragment.setOffset(commentContainer.getMeasuredHeight());
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onHandleMessage(Message msg) {
        // The base class sees every message first. The cases below only add this page's own work.
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_SHARE_DIALOG:
                showShareDialog();
                break;
            case MSG_LAYOUT_COMMENT_RV:
                if (commentListFragment != null) {
                    commentListFragment.setOffset(commentContainer.getMeasuredHeight());
                }
                break;
            // Also reached by MSG_USER_INFO_CHANGED, whose value is the same 17.
            case MSG_LOGIN_FINISH:
                try {
                    refreshAvatar();
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void refreshStatusBar() {
        // mStatusBarSupport comes from the base activity. This page always uses a black status
        // bar.
        mStatusBarSupport.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    @WithTryCatchRuntime
    protected void onIntentAction(@android.support.annotation.NonNull Intent intent, @Nullable Bundle savedInstanceState) {
        // getStringExtra returns null for a missing key, so the ids, the hash and the report
        // strings may be null from here on.
        mVideoId = intent.getStringExtra("videoid");
        mPlId = intent.getStringExtra("plid");
        mClipId = intent.getStringExtra("clipid");
        ivpHash = intent.getStringExtra("ivphash");
        // Numeric extras default to 0 and pop_comment_info to false when they are missing.
        mPlayMillis = intent.getIntExtra("play_millis", 0);
        mCommentId = intent.getLongExtra("comment_id", 0L);
        commentsLoaded = intent.getBooleanExtra("pop_comment_info", false);
        mFpa = intent.getStringExtra("report_fpa");
        mModuleid = intent.getStringExtra("moduleid");
        mDateNo = intent.getStringExtra("datano");
        // Copies the current page-view source into the series source of the shared report manager
        // before this page's own reports run.
        ReportParamsManager.getInstance().seriesFpn = ReportParamsManager.getInstance().pvFpn;
        String fpn = intent.getStringExtra("report_fpn");
        // The constant is on the left, so a missing report_fpn, which is null, simply matches
        // neither value.
        if (FPN_FROM_IMMERSIVE.equals(fpn)) {
            fromImmersive = true;
        } else if (FPN_FROM_OFFLINE.equals(fpn)) {
            isFromOffline = true;
        }
        MLog.i("00", "InteractVodActivity", "onIntentAction: vid=" + mVideoId + ", pid=" + mPlId + ", cid=" + mClipId);
    }

    @Override
    @WithTryCatchRuntime
    protected void onNewIntent(Intent intent) {
        // A url extra wins: the page opens it in the ad web view and ignores any ids in the same
        // intent.
        final String url = intent.getStringExtra("url");
        if (!StringUtils.isEmpty(url)) {
            showHalfWebViewFragment(url, null);
        } else if (fragmentProtect()) {
            return;
        } else {
            final String vid = intent.getStringExtra("videoid");
            final String pid = intent.getStringExtra("plid");
            final String cid = intent.getStringExtra("clipid");
            final String hash = intent.getStringExtra("ivphash");
            // getLongExtra returns a primitive that is boxed into a Long and unboxed again for the
            // comparison. 0 means there is no comment to open.
            final Long commentId = intent.getLongExtra("comment_id", 0L);
            if (commentId > 0L) {
                viewPager.setCurrentItem(1);
                CommentReportHelper.commentEnter();
                // Only when pop_comment_info is set does the page also open that comment's detail
                // float over the comment list.
                if (intent.getBooleanExtra("pop_comment_info", false)) {
                    commentData.isPopInfo = true;
                    commentData.outerCommentId = commentId;
                    showCommentInfoFromOuter();
                }
            }
            // The player reloads only when the intent carries a video or clip id and at least one
            // of the three ids differs. Re-sending the same video keeps playback as is.
            if ((vid != null || cid != null) && (!compareIdStr(mVideoId, vid) || !compareIdStr(mPlId, pid) || !compareIdStr(mClipId, cid))) {
                // Example: the current ids are v1, p1 and c1, and the intent has v1, p1 and no
                // clipid. vid is non-null and compareIdStr(c1, null) is false, so the player
                // reloads with mClipId set to null.
                mVideoId = vid;
                mPlId = pid;
                mClipId = cid;
                ivpHash = hash;

                MLog.i("00", "InteractVodActivity", "onNewIntent: vid=" + mVideoId + ", pid=" + mPlId + ", cid=" + mClipId);
                interactPlayerFragment.loadVideoWithHash(mVideoId, mClipId, ivpHash);
                // String.valueOf on a null String gives the text "null", so a missing id reaches
                // the info fragment as that word. The two -1 values fill the type and play point
                // parameters.
                playerInfoFragment.videoInfo(String.valueOf(mVideoId), String.valueOf(mClipId), String.valueOf(mPlId), -1, -1);
            }

        }
    }

    /**
     * Null-safe equality: two nulls are equal, and null against a value is not. For example, ("a",
     * "a") gives true and (null, "a") gives false.
     */
    @WithTryCatchRuntime
    private boolean compareIdStr(String srcId, String targetId) {
        return targetId == null ? srcId == null : targetId.equals(srcId);
    }

    @Override
    @WithTryCatchRuntime
    protected void onStart() {
        super.onStart();
        // The config fetch is requested on every start, not just the first.
        AppConfigManager.fetchConfigs();
        // Paired with the unregister in onStop, so the observer only runs between start and stop.
        ScreenUtil.registerBrightnessObserver(this, brightnessObserver);
    }

    @Override
    @WithTryCatchRuntime
    protected void onResume() {
        super.onResume();
        MLog.i("00", "InteractVodActivity", "onResume");
        // A page view is reported on every resume. The play page-view report follows only once
        // video info has arrived.
        OldPvReportCompat.sendNewPvData("v_interactPlay", mVideoId);
        if (mVideoInfo != null) {
            reportPlayPv(mVideoInfo);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onPause() {
        super.onPause();
        MLog.i("00", "InteractVodActivity", "onPause");
        // A pause before the first focus cancels the startup time report, because
        // onWindowFocusChanged then sees isFirstFocus false.
        isFirstFocus = false;
        mCreateTime = 0L;
        // The key joins the class name and hashCode, so each instance's stay time is closed
        // separately.
        StayTimeReporter.getReporter().pageExit(this.getClass().getSimpleName() + hashCode(), "8121", "");
    }

    @Override
    @WithTryCatchRuntime
    protected void onStop() {
        super.onStop();
        MLog.i("00", "InteractVodActivity", "onStop");
        // Traffic stats are saved on every stop.
        VodTrafficStats.save();
        ScreenUtil.unregisterBrightnessObserver(this, brightnessObserver);
    }

    @Override
    public void onBackPressed() {
        MLog.d("00", "InteractVodActivity", "onBackPressed()");
        // Each press consumes at most one layer. The checks run in this order: guard, player, info
        // page, overlay fragment, comment detail float. Only when none of them takes the press are
        // the proxies told and the activity closed.
        try {
            if (fragmentProtect()) {
                return;
            }

            // The player gets the first chance to take the press. A true result means it handled
            // the press.
            if (true == interactPlayerFragment.backPressed()) {
                return;
            }

            if (playerInfoFragment.backPressed())
                return;

            // isAdded is false once the overlay has been removed, so a stale currentFragment does
            // not block leaving.
            if (currentFragment != null && currentFragment.isAdded()) {
                hideFragment(currentFragment);
                return;
            }

            // The detail float is closed before the page itself.
            if (commentInfoView != null) {
                hideCommentInfoView();
                return;
            }

            if (mVodReportProxy != null) {
                mVodReportProxy.onBackPressed();
            }
            if (mAdReportProxy != null) {
                mAdReportProxy.onBackPressed();
            }
            super.onBackPressed();
        } catch (Exception e) {
            // Any exception in the chain is printed and swallowed, so a failing press leaves the
            // page open.
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. The listener removal and the proxy and loader cleanup follow
        // it.
        super.onDestroy();
        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        // Dropped after removal, so this page keeps no reference to the listener.
        sessionListener = null;
        try {
            if (mVodReportProxy != null) {
                mVodReportProxy.finish();
            }
            PageExitHelper.onPageExit();
            if (vodTabProvider != null) {
                vodTabProvider.clear();
            }
            // finish on the loader ends the float ad. Nulling the field keeps later code from
            // reusing a finished loader.
            if (adPlayer != null) {
                adPlayer.finish();
                adPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void finish() {
        // mVodReportProxy.finish and PageExitHelper.onPageExit run here and again in onDestroy, so
        // a normal close calls each of them twice.
        MLog.i("00", "InteractVodActivity", "finish");
        if (mVodReportProxy != null) {
            mVodReportProxy.finish();
        }
        super.finish();
        PageExitHelper.onPageExit();
    }

    @Nullable
    @WithTryCatchRuntime
    private CategoryBean getStarInfoBean() {
        // Returns the first category whose dataType is 5. It returns null when there is no video
        // info, no category list, an empty list or no match.
        if (mVideoInfo == null || mVideoInfo.categoryList == null || mVideoInfo.categoryList.size() <= 0) {
            return null;
        }
        for (CategoryBean categoryBean : mVideoInfo.categoryList) {
            if (categoryBean.dataType == 5) {
                return categoryBean;
            }
        }
        return null;
    }

    /**
     * The body is empty, so MSG_SHOW_SHARE_DIALOG, the path onShareItemClicked takes, ends here
     * without showing anything. shareVideoBody builds a share on a separate path.
     */
    @WithTryCatchRuntime
    private void showShareDialog() {
    }

    /**
     * Same close handling as H5LifeCycleCallback: closing the H5 page hides whatever
     * webViewFragment holds at that moment.
     */
    public class HalfWebLifeCycle extends H5LifeCycleImpl {
        WeakReference<InteractVodActivity> mWeakReference;

        private HalfWebLifeCycle(InteractVodActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            InteractVodActivity.this.hideFragment(InteractVodActivity.this.webViewFragment);
        }
    }
    /**
     * The write-box certification dialog. checkAccountCertificationBody dismisses the old dialog
     * before building a new one each time.
     */
    CommonExceptionDialog commonExceptionDialog;
    /**
     * The picture viewer last shown by showCommentPicFragmentBody.
     */
    MagnifierPhotoFragment magnifierFragment;

    /**
     * Shares only when video info and its share data exist. Otherwise nothing happens.
     */
    private static final void shareVideoBody(InteractVodActivity activity, JoinPoint joinPoint) throws Throwable {
        if (activity.mVideoInfo != null && activity.mVideoInfo.shareInfo != null) {
            String tagUrl = "";
            // A share url gets the tag appended with "&tc=", so a url "u?a=1" becomes "u?a=1&tc="
            // followed by the fixed tag. An empty url leaves tagUrl "" rather than the bare url.
            if (!TextUtils.isEmpty(activity.mVideoInfo.shareInfo.url)) {
                tagUrl = String.format("%1$s&tc=%2$s", activity.mVideoInfo.shareInfo.url, "jXKKosRPSAN7");
            }
            // ShareInfo takes the image, title, tagged url and description, then the video, clip,
            // playlist and first-level ids, in that order.
            ShareInfo shareInfo = new ShareInfo(activity.mVideoInfo.shareInfo.image, activity.mVideoInfo.shareInfo.title, tagUrl, activity.mVideoInfo.shareInfo.desc, activity.mVideoInfo.videoId, activity.mVideoInfo.clipId, activity.mVideoInfo.plId, activity.mVideoInfo.fstlvlId);
            shareInfo.setValue("21");
            // The allowed targets, value and source are fixed for this page. Only the mini-program
            // flags and data vary with the video.
            shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4, 18});
            shareInfo.setFrom(5);
            shareInfo.setExtraInfo(activity.mVideoInfo.videoId);
            shareInfo.setAllowShareToWXMiniApp(activity.mVideoInfo.shareInfo.shareAsWechatMiniVideo());
            shareInfo.setAllowShareToQQMiniApp(activity.mVideoInfo.shareInfo.shareAsQQMiniVideo());
            shareInfo.setStartInfo(activity.getStarInfoBean());
            shareInfo.setNeedReportShareSuccess(true);
            shareInfo.setVideoShare(true);
            // Mini-program targets are set only when the share info carries them.
            if (activity.mVideoInfo.shareInfo.qq_mini_program != null) {
                PlayerInfoEntity.VideoInfo.MiniProgramInfo miniProgramInfo = activity.mVideoInfo.shareInfo.qq_mini_program;
                shareInfo.setQQMiniProgram(miniProgramInfo.appId, miniProgramInfo.originId, miniProgramInfo.path);
            }
            if (activity.mVideoInfo.shareInfo.wx_mini_program != null) {
                PlayerInfoEntity.VideoInfo.MiniProgramInfo miniProgramInfo = activity.mVideoInfo.shareInfo.wx_mini_program;
                shareInfo.setWXMiniProgram(miniProgramInfo.appId, miniProgramInfo.originId, miniProgramInfo.path);
            }
            // Hands the finished ShareInfo to MGShare with 0 and a null listener.
            MGShare.goShare(activity, shareInfo, 0, null);
        }
    }

    /**
     * Sharing is not started here; the click is passed on as MSG_SHOW_SHARE_DIALOG through
     * sendMessage.
     */
    private static final void onShareItemClickedBody(InteractVodActivity activity, JoinPoint joinPoint) {
        activity.sendMessage(MSG_SHOW_SHARE_DIALOG);
    }

    /**
     * The JoinPoint carries this as both the this and target objects. The closure then runs
     * onShareItemClickedBody.
     */
    @Override
    @WithTryCatchRuntime
    public void onShareItemClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_32, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new OnShareItemClickedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Empty body: the VIP dialog notice triggers nothing on this page.
     */
    private static final void onVipDialogShowBody(InteractVodActivity activity, String source, JoinPoint joinPoint) {}

    @Override
    @WithTryCatchRuntime
    public void onVipDialogShow(String source) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_33, this, this, source);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, source, joinPoint};
            aspect.excuteWithTryCatch(new OnVipDialogShowClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Empty body: download clicks from the info page do nothing here.
     */
    private static final void onDownloadItemClickedBody(InteractVodActivity activity, InfoRender.DownloadInputParams params, JoinPoint joinPoint) {}

    @Override
    @WithTryCatchRuntime
    public void onDownloadItemClicked(InfoRender.DownloadInputParams params) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_31, this, this, params);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, params, joinPoint};
            aspect.excuteWithTryCatch(new OnDownloadItemClickedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Empty body: closing the download list needs no work on this page.
     */
    private static final void onCloseDownloadListBody(InteractVodActivity activity, JoinPoint joinPoint) {}

    @Override
    @WithTryCatchRuntime
    public void onCloseDownloadList() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_30, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new OnCloseDownloadListClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Forwards to the private showReplyCommentFragment, so building the reply box passes through
     * the try-catch aspect twice: once here and once in that method.
     */
    private static final void popReplyCommentFragmentBody(InteractVodActivity activity, String VID, CommentEntity.Data.Comment parentComment, int position, JoinPoint joinPoint) throws Throwable {
        activity.showReplyCommentFragment(VID, parentComment, position);
    }

    /**
     * There is no catch here, so callers must deal with Throwable, as onEventMessage does with
     * rethrow$.
     */
    @WithTryCatchRuntime
    public void popReplyCommentFragment(String VID, CommentEntity.Data.Comment parentComment, int position) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_26, this, this, new Object[]{VID, parentComment, Conversions.intObject(position)});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, VID, parentComment, Conversions.intObject(position), joinPoint};
        aspect.excuteWithTryCatch(new PopReplyCommentFragmentClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Like the reply path, this goes through two aspect-wrapped calls before the fragment is
     * built.
     */
    private static final void popSendCommentFragmentBody(InteractVodActivity activity, String subjectId, boolean topic, JoinPoint joinPoint) throws Throwable {
        activity.showSendCommentFragment(subjectId, topic);
    }

    @WithTryCatchRuntime
    public void popSendCommentFragment(String subjectId, boolean topic) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_25, this, this, subjectId, Conversions.booleanObject(topic));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, subjectId, Conversions.booleanObject(topic), joinPoint};
        aspect.excuteWithTryCatch(new PopSendCommentFragmentClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The raw ArrayList from the closure state is passed straight on to the picture viewer.
     */
    private static final void popCommentPicFragmentBody(InteractVodActivity activity, ArrayList picList, int index, JoinPoint joinPoint) throws Throwable {
        activity.showCommentPicFragment(picList, index);
    }

    @WithTryCatchRuntime
    public void popCommentPicFragment(ArrayList<String> picList, int index) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_27, this, this, picList, Conversions.intObject(index));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, picList, Conversions.intObject(index), joinPoint};
        aspect.excuteWithTryCatch(new PopCommentPicFragmentClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void showSendCommentFragmentBody(final InteractVodActivity activity, String subjectId, boolean topic, JoinPoint joinPoint) throws Throwable {
        // Opens only when checkAccountCertification returns true. A logged-out or uncertified user
        // instead gets the login page or the dialog, and no box appears.
        if (activity.checkAccountCertification()) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // A new write box every time. It replaces any overlay in flCommentContainer, because
            // replace removes the fragments already in that container.
            activity.sendCommentFragment = new SendCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("subjectId", subjectId);
            // isVideo is false, and the clip and video ids go to the box under its own key names.
            // TOPIC decides whether the topic entry shows.
            bundle.putBoolean("isVideo", false);
            bundle.putString("SendCommentFragment.CID", activity.mClipId);
            bundle.putString("SendCommentFragment.VID", activity.mVideoId);
            bundle.putBoolean("SendCommentFragment.TOPIC", topic);
            activity.sendCommentFragment.setArguments(bundle);
            // The callback captures activity, not the fragment, so it always refers to the box
            // stored in sendCommentFragment at call time.
            activity.sendCommentFragment.setCallBack(new SendCommentFragment.SendCommentCallBack() {
                // The write box's text goes out through commentData, as on the on-demand page.
                @Override
                public void sendComment(String title, String content, int mediaType, long fileSize, String videoPath, String subjectId) {
                    // commentData is null-checked because the box can outlive it. In that case the
                    // text is dropped.
                    if (activity.commentData != null) {
                        activity.commentData.sendComment("1", title, content, mediaType, fileSize, videoPath, subjectId);
                    }
                }

                @Override
                public void removeFragment() {
                    // removeFragment goes through hideFragment, which also lifts mgKidSuppressed.
                    activity.hideFragment(activity.sendCommentFragment);
                }
            });
            // Both comment boxes slide in from the bottom and out upward with the same animation
            // pair.
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.replace(R.id.flCommentContainer, activity.sendCommentFragment);
            transaction.commitAllowingStateLoss();
            // currentFragment lets a back press and rotation close this box first.
            activity.currentFragment = activity.sendCommentFragment;
            // mgKidSuppressed stays true while a write or reply box is open. hideFragmentBody
            // clears it and calls showMgKid.
            if (activity.playerInfoFragment != null) {
                activity.playerInfoFragment.mgKidSuppressed = true;
            }
        }
    }

    // Runs the body through the try-catch aspect.
    @WithTryCatchRuntime
    private void showSendCommentFragment(String subjectId, boolean topic) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_21, this, this, subjectId, Conversions.booleanObject(topic));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, subjectId, Conversions.booleanObject(topic), joinPoint};
        aspect.excuteWithTryCatch(new ShowSendCommentFragmentClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void showReplyCommentFragmentBody(final InteractVodActivity activity, String VID, CommentEntity.Data.Comment parentComment, int position, JoinPoint joinPoint) throws Throwable {
        // Same certification gate and container as the write box. Only the parent comment goes
        // into the arguments.
        if (activity.checkAccountCertification()) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            activity.replyCommentFragment = new ReplyCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("parent_comment",  parentComment);
            activity.replyCommentFragment.setArguments(bundle);
            activity.replyCommentFragment.setCallBack(new ReplyCommentFragment.CallBack() {
                // Sending and emoji page changes need nothing from the page, so those two
                // callbacks are empty.
                @Override
                public void sendCallBack(@NonNull CommentEntity.Data.Comment comment) {
                }

                @Override
                public void onEmojiPageChanged(int position) {

                }

                // A picture tapped in the reply box opens the picture viewer, which replaces the
                // reply box in flCommentContainer.
                @Override
                public void onCommentDetailFragmentShowPic(ArrayList<String> picList, int index) {
                    try {
                        activity.popCommentPicFragment(picList, index);
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }
            });
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.replace(R.id.flCommentContainer, activity.replyCommentFragment);
            transaction.commitAllowingStateLoss();
            activity.currentFragment = activity.replyCommentFragment;
            if (activity.playerInfoFragment != null) {
                activity.playerInfoFragment.mgKidSuppressed = true;
            }
        }
    }

    @WithTryCatchRuntime
    private void showReplyCommentFragment(String VID, CommentEntity.Data.Comment parentComment, int position) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_22, this, this, new Object[]{VID, parentComment, Conversions.intObject(position)});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, VID, parentComment, Conversions.intObject(position), joinPoint};
        aspect.excuteWithTryCatch(new ShowReplyCommentFragmentClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Opens without a login or certification check, unlike the write and reply boxes.
     */
    private static final void showCommentPicFragmentBody(InteractVodActivity activity, ArrayList picList, int currentIndex, JoinPoint joinPoint) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // newInstance gets the url list and the start index. The tap listener is empty, so tapping
        // a picture does not close it.
        activity.magnifierFragment = MagnifierPhotoFragment.newInstance(picList, currentIndex);
        activity.magnifierFragment.setAdapterListener(new PhotoViewAdapter.TapListener() {
            @Override
            public void onTap() {
            }
        });

        // Uses scale animations instead of the slide pair. mgKidSuppressed is left as it is.
        transaction.setCustomAnimations(R.anim.scale_center_to_edge, R.anim.scale_edge_to_center);
        transaction.replace(R.id.flCommentContainer, activity.magnifierFragment);
        transaction.commitAllowingStateLoss();
        activity.currentFragment = activity.magnifierFragment;
    }

    @WithTryCatchRuntime
    private void showCommentPicFragment(ArrayList<String> picList, int currentIndex) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_23, this, this, picList, Conversions.intObject(currentIndex));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, picList, Conversions.intObject(currentIndex), joinPoint};
        aspect.excuteWithTryCatch(new ShowCommentPicFragmentClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void hideFragmentBody(InteractVodActivity activity, Fragment fragment, JoinPoint joinPoint) {
        // All four conditions must hold. A null, detached or invisible fragment, or a finishing
        // activity, makes this a no-op. A fragment whose commit is still queued is not yet
        // visible, so hiding it right after showing it does nothing.
        if (fragment != null && !fragment.isDetached() && fragment.isVisible() && !activity.isFinishing()) {
            // Type-specific cleanup runs before removal. Write and reply boxes restore the info
            // page's kid element, the download list reports the page source again and refreshes
            // the local ids, and the web view hides its container.
            if (fragment instanceof SendCommentFragment || fragment instanceof ReplyCommentFragment) {
                if (activity.playerInfoFragment != null) {
                    activity.playerInfoFragment.mgKidSuppressed = false;
                    activity.playerInfoFragment.showMgKid();
                }
            } else if (fragment instanceof DownloadListFragment) {
                if (activity.mVodReportProxy != null) {
                    activity.mVodReportProxy.sendPVsource("8121");
                    activity.mVodReportProxy.setShowFragmentDownloadList(false);
                }
                PlayerUtil.findLocalVideoIdList();
            } else if (fragment instanceof WebViewFragment) {
                if (activity.adContainerLayout != null) {
                    activity.adContainerLayout.setVisibility(View.GONE);
                }
            }
            // Removal uses the same slide pair as the show, and commitAllowingStateLoss, so hiding
            // after the state was saved does not throw.
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            // currentFragment is cleared whatever fragment was removed. webViewFragment is cleared
            // only when the web view itself was removed; after that, onActivityResult no longer
            // forwards to it, and H5LifeCycleCallback hides nothing until a new ad page is shown.
            activity.currentFragment = null;
            if (fragment == activity.webViewFragment) {
                activity.webViewFragment = null;
            }
        }
    }

    private static final boolean checkAccountCertificationBody(final InteractVodActivity activity, JoinPoint joinPoint) {
        // Three outcomes. Logged in with no check required, or certified, gives true. Logged in
        // with the check required and iscert other than 1 shows the binding dialog and gives
        // false. Logged out opens login and gives false. Example: needCheck true and iscert 0
        // yield the dialog.
        if (SessionManager.isUserLogined()) {
            boolean needCheck = ImgoLoginDataProvider.getCheckAccountCertification();
            // A null user info skips the dialog and counts as passing.
            if (needCheck && SessionManager.getInstance().getUserInfo() != null && SessionManager.getInstance().getUserInfo().iscert != 1) {
                // Any earlier dialog is dismissed first, so only one is on screen.
                UserInterfaceHelper.dismiss(activity.commonExceptionDialog);
                activity.commonExceptionDialog = new CommonExceptionDialog(activity);
                activity.commonExceptionDialog.setExceptionTitle(activity.getString(R.string.imgo_login_binding_phone_title))
                        .setLeftButton(R.string.imgo_login_binding_phone_left)
                        .setRightButton(R.string.imgo_login_binding_phone_right)
                        .setDialogCanceledOnTouchOutside(true)
                        .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                            @Override
                            public void onLeftButtonClicked() {
                                // 取消
                                UserInterfaceHelper.dismiss(activity.commonExceptionDialog);
                            }

                            @Override
                            public void onRightButtonClicked() {
                                // 去认证
                                WebActivity.startLoginWebPage(activity);
                                // Dismissed after the web page is started. The check already
                                // returned false, so the box does not open on this tap.
                                UserInterfaceHelper.dismiss(activity.commonExceptionDialog);
                            }
                        });
                activity.commonExceptionDialog.build();
                return false;
            } else {
                return true;
            }
        } else {
            // 拉起登录
            LoginEntry.showLogin(23);
            return false;
        }
    }

    /**
     * Unboxes the aspect's Object result with Conversions.booleanValue.
     */
    @WithTryCatchRuntime
    public boolean checkAccountCertification() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_28, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new CheckAccountCertificationClosure(args).linkClosureAndJoinPoint(69648)));
    }

    /**
     * Package-private and final. The lifecycle callbacks and the fragment callbacks use it to
     * close overlays.
     */
    @WithTryCatchRuntime
    final void hideFragment(Fragment fragment) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_24, this, this, fragment);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, fragment, joinPoint};
            aspect.excuteWithTryCatch(new HideFragmentClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void onActivityResultBody(InteractVodActivity activity, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
        // The base class handles the result first through super$onActivityResult, because a static
        // body cannot call super.
        activity.super$onActivityResult(requestCode, resultCode, data);
        MLog.i("00", "InteractVodActivity", "onActivityResult");
        // The result goes to every receiver that is present, not only the one that asked: the ad
        // web view, the player and the last write box.
        if (activity.webViewFragment != null) {
            activity.webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (activity.interactPlayerFragment != null) {
            activity.interactPlayerFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (activity.sendCommentFragment != null) {
            activity.sendCommentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_29, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, joinPoint};
            aspect.excuteWithTryCatch(new OnActivityResultClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void showAdWebViewBody(InteractVodActivity activity, String adUrl, AdWidgetInfoImp adWidgetInfoImp, JoinPoint joinPoint) {
        // An empty or null url opens nothing.
        if (!TextUtils.isEmpty(adUrl)) {
            if (activity.adContainerLayout != null) {
                activity.adContainerLayout.setVisibility(View.VISIBLE);
            }
            // Sizes the placeholder to the player height before the web view is placed in the ad
            // container.
            activity.setPlaceHolderHeight();
            // A url containing isBg=0 asks for a transparent web view.
            boolean isTransparent = adUrl.contains("isBg=0");
            // Without widget info the away type defaults to AWAY_APP_TYPE_YES. The fragment
            // receives the type's ordinal.
            AwayAppType type = adWidgetInfoImp == null ? AwayAppType.AWAY_APP_TYPE_YES : adWidgetInfoImp.getAwayAppType();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            activity.webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", adUrl);
            bundle.putInt("screenOritention", activity.currentIndex);
            // half_webview is true only when currentIndex is 2, landscape.
            bundle.putBoolean("half_webview", activity.currentIndex == 2);
            bundle.putBoolean("isad", true);
            bundle.putBoolean("port_land_auto_resize", true);
            bundle.putBoolean("webview_transparent", isTransparent);
            bundle.putInt("away_app_type", type.ordinal());
            activity.webViewFragment.setArguments(bundle);
            // The callback is bound to this activity, so the H5 page's close request hides the web
            // view.
            activity.webViewFragment.setLifeCycleCallback(activity.new H5LifeCycleCallback(activity));
            // replace drops any earlier web view in the ad container. webViewFragment and
            // currentFragment then point at the new one.
            transaction.replace(R.id.fl_ad_fullscreen_container, activity.webViewFragment);
            transaction.commitAllowingStateLoss();
            activity.currentFragment = activity.webViewFragment;
        }
    }
    // Join point static parts of the methods guarded by the try-catch aspect.
    private static final JoinPoint.StaticPart showHalfWebViewFragmentPart = null;
    private static final JoinPoint.StaticPart requestFloatAdPart = null;
    private static final JoinPoint.StaticPart onVideoEntityPart = null;
    private static final JoinPoint.StaticPart onRecommendEntityPart = null;
    private static final JoinPoint.StaticPart doPlayNextPart = null;
    private static final JoinPoint.StaticPart doSetVideoInfoEntityPart = null;
    private static final JoinPoint.StaticPart currentListPart = null;
    private static final JoinPoint.StaticPart selectionListPart = null;
    private static final JoinPoint.StaticPart videoInfoFailedPart = null;
    private static final JoinPoint.StaticPart isPlayLastOnePart = null;
    private static final JoinPoint.StaticPart setRelativeInfoPart = null;
    private static final JoinPoint.StaticPart setModuleTypePart = null;
    private static final JoinPoint.StaticPart feedPlayingPart = null;
    private static final JoinPoint.StaticPart startPlayFeedPart = null;
    private static final JoinPoint.StaticPart notifyWifiPart = null;
    private static final JoinPoint.StaticPart videoInfoPart = null;
    private static final JoinPoint.StaticPart updatePlayingDataPart = null;

    /**
     * Every method marked WithTryCatchRuntime follows this pattern. It builds a join point plus an
     * args array that starts with this and ends with the join point, and hands a closure to
     * LibTryCatchRuntimeAspect. Anything thrown comes back out through rethrow$.
     */
    @Override
    @WithTryCatchRuntime
    public void showHalfWebViewFragment(@Nullable String weexParam, @Nullable AdWidgetInfoImp data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(showHalfWebViewFragmentPart, this, this, weexParam, data);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, weexParam, data, joinPoint};
            aspect.excuteWithTryCatch(new ShowHalfWebViewFragmentClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void showFloatAd(InteractVodActivity activity, JoinPoint joinPoint) {
        // No float ad is requested until video info is known, because the request uses its video
        // and clip ids.
        if (activity.mVideoInfo != null) {
            // The area code is 0 when no current area is set.
            AdPlatform.getInstance().setAreaCode(AreaManager.getInstance().getCurrentArea() == null ? 0
                    : AreaManager.getInstance().getCurrentArea().areaCode);
            AdConfig adConfig = new AdConfig();
            adConfig.setRdc(ReportParamsManager.getInstance().getRdc());
            adConfig.setRch(ReportParamsManager.getInstance().getRch());
            AdRequest request = new AdRequest();
            // The request targets a fixed position id with the parsed video and clip ids, and
            // draws into adFloatContainer.
            request.setConfig(adConfig.setPositionId(200050L).setVideoId(NumericUtil.parseInt(activity.mVideoInfo.videoId))
                    .setClipId(NumericUtil.parseInt(activity.mVideoInfo.clipId)))
                    .setContainer((ViewGroup) activity.findViewById(R.id.adFloatContainer));
            request.setAdType("ADS_FLOAT");
            request.setCallback(new H5AdLifeCycle(){
                @Override
                public void onWeexHide() {
                    super.onWeexHide();
                }

                @Override
                public void onOpenH5(String weexParam, AdWidgetInfoImp data) {
                    // An H5 request from the ad opens the ad web view through the same wrapper
                    // other callers use.
                    activity.showHalfWebViewFragment(weexParam, data);
                }

                @Override
                public void onOpenPlayer(Object playerParam) {
                    // An Integer parameter becomes the first element of the index array: 3 gives
                    // {3, 0, 0}. Any other type is ignored.
                    if (playerParam instanceof Integer && activity.interactPlayerFragment != null) {
                        activity.interactPlayerFragment.playIndex(new int[]{(int)playerParam,0,0});
                    }
                }
            });
            // On the first call the loader is created and requests only if creation worked. A null
            // loader leaves adPlayer null, so the next call tries to create one again.
            if (activity.adPlayer == null) {
                activity.adPlayer = AdPlatform.getInstance().createLoader(activity, request);
                if (activity.adPlayer != null) {
                    activity.adPlayer.requestAd(request);
                }
            } else {
                // Later calls finish the current float ad and request again on the same loader.
                activity.adPlayer.finish();
                activity.adPlayer.requestAd(request);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void requestFloatAd(){
        try {
            JoinPoint joinPoint = Factory.makeJP(requestFloatAdPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new RequestFloatAdClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Empty: this page does nothing with the list pages before or after the current one.
     */
    @Override
    public void nextList(CategoryBean categoryBean, List<PlayerVideoBean> list) {

    }

    @Override
    public void preList(CategoryBean categoryBean, List<PlayerVideoBean> list) {

    }

    @Override
    public void bothList() {

    }

    /**
     * The forward helpers from here on pass info-side events to the player fragment and skip them
     * while it is null.
     */
    private static final void forwardVideoEntity(InteractVodActivity activity, Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> map, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.onVideoEntity(map);
    }

    @Override
    @WithTryCatchRuntime
    public void onVideoEntity(Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> map) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onVideoEntityPart, this, this, map);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, map, joinPoint};
            aspect.excuteWithTryCatch(new HideFloatClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void forwardRecommendEntity(InteractVodActivity activity, Map<CategoryBean, PlayerRecommendEntity> map, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.onRecommendEntity(map);
    }

    @Override
    @WithTryCatchRuntime
    public void onRecommendEntity(Map<CategoryBean, PlayerRecommendEntity> map) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onRecommendEntityPart, this, this, map);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, map, joinPoint};
            aspect.excuteWithTryCatch(new LoadMoreClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void forwardPlayNext(InteractVodActivity activity, CategoryBean categoryBean, PlayerVideoBean playBean, boolean isList, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.doPlayNext(categoryBean, playBean, isList);
    }

    @Override
    @WithTryCatchRuntime
    public void doPlayNext(CategoryBean categoryBean, PlayerVideoBean playBean, boolean isList) {
        try {
            JoinPoint joinPoint = Factory.makeJP(doPlayNextPart, this, this,
                    new Object[]{categoryBean, playBean, Conversions.booleanObject(isList)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, categoryBean, playBean, Conversions.booleanObject(isList), joinPoint};
            aspect.excuteWithTryCatch(new ScrollToPosClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void forwardVideoInfoEntity(InteractVodActivity activity, PlayerInfoEntity.VideoInfo videoInfo, int videoAction, JoinPoint joinPoint) {
        // The report helper gets the id first. videoInfo must be non-null, since its videoId is
        // read before any other step.
        CommentReportHelper.setVideoId(videoInfo.videoId);
        if (activity.interactPlayerFragment != null) {
            activity.interactPlayerFragment.doSetVideoInfoEntity(videoInfo, videoAction);
        }
        // Stored before the comment list update and the page-view report, so both see the new
        // info.
        activity.mVideoInfo = videoInfo;
        if (activity.commentListFragment != null) {
            activity.commentListFragment.setVideoInfo(videoInfo, videoAction);
        }
        // Hot topics are fetched with a flag telling whether the comment page is the current one.
        activity.commentData.getHotTopics(activity.viewPager.getCurrentItem() == 1, false);
        // The report here carries the full video fields.
        activity.reportPlayPv(activity.mVideoInfo);
    }

    @Override
    @WithTryCatchRuntime
    public void doSetVideoInfoEntity(PlayerInfoEntity.VideoInfo videoInfo, int videoAction) {
        try {
            JoinPoint joinPoint = Factory.makeJP(doSetVideoInfoEntityPart, this, this, videoInfo, Conversions.intObject(videoAction));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, videoInfo, Conversions.intObject(videoAction), joinPoint};
            aspect.excuteWithTryCatch(new PlayClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private void reportPlayPv(PlayerInfoEntity.VideoInfo videoInfo) {

        // 1 when the player is full screen, 0 otherwise or when there is no player.
        int fullScreen = interactPlayerFragment != null && interactPlayerFragment.isFullScreen() ? 1 : 0;
        if (videoInfo != null) {
            // cpn is derived from the video's play priority by BigDataReporter.
            String cpn = BigDataReporter.playPriority2ptOrCpn(videoInfo.playPriority);
            PVSourceEvent.createEvent(this)
                    .sendPlayerPVData("8121", videoInfo.videoId,
                            videoInfo.fstlvlId,
                            videoInfo.clipId,
                            "",
                            "",
                            Integer.toString(videoInfo.showMode),
                            cpn,
                            videoInfo.plId,
                            videoInfo.seriesId,
                            "", "", mDateNo, fullScreen, 1, false, null);
        }else{
            // Without info the report sends the raw ids, with empty strings for the fields only
            // video info supplies.
            PVSourceEvent.createEvent(this)
                    .sendPlayerPVData("8121", mVideoId,
                            "",
                            mClipId,
                            "",
                            "",
                            "",
                            "",
                            mPlId,
                            "",
                            "", "", mDateNo, fullScreen, 1, false, null);
        }
    }

    private static final void forwardCurrentList(InteractVodActivity activity, CategoryBean category, List<PlayerVideoBean> list, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.currentList(category, list);
    }

    @Override
    @WithTryCatchRuntime
    public void currentList(CategoryBean category, List<PlayerVideoBean> list) {
        try {
            JoinPoint joinPoint = Factory.makeJP(currentListPart, this, this, category, list);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, category, list, joinPoint};
            aspect.excuteWithTryCatch(new IsViewFromObjectClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void forwardSelectionList(InteractVodActivity activity, CategoryBean category, List<PlayerVideoBean> list, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.selectionList(category, list);
    }

    @Override
    @WithTryCatchRuntime
    public void selectionList(CategoryBean category, List<PlayerVideoBean> list) {
        try {
            JoinPoint joinPoint = Factory.makeJP(selectionListPart, this, this, category, list);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, category, list, joinPoint};
            aspect.excuteWithTryCatch(new InitViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void forwardVideoInfoFailed(InteractVodActivity activity, int videoAction, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.videoInfoFailed(videoAction);
        // A failed info request still sends a page view, through the fallback branch with no info.
        activity.reportPlayPv(null);
    }

    @Override
    @WithTryCatchRuntime
    public void videoInfoFailed(int videoAction) {
        try {
            JoinPoint joinPoint = Factory.makeJP(videoInfoFailedPart, this, this, Conversions.intObject(videoAction));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(videoAction), joinPoint};
            aspect.excuteWithTryCatch(new GetPageNumClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void forwardPlayLastOne(InteractVodActivity activity, boolean lastOne, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.isPlayLastOne(lastOne);
    }

    /**
     * Empty: reaching the first item needs no work here.
     */
    @Override
    public void isPlayFirstOne(boolean firstOne) {
    }

    @Override
    @WithTryCatchRuntime
    public void isPlayLastOne(boolean lastOne) {
        try {
            JoinPoint joinPoint = Factory.makeJP(isPlayLastOnePart, this, this, Conversions.booleanObject(lastOne));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(lastOne), joinPoint};
            aspect.excuteWithTryCatch(new ChangeBarrageClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void forwardRelativeInfo(InteractVodActivity activity, String uuid, int type, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.setRelativeInfo(uuid, type);
    }

    @Override
    @WithTryCatchRuntime
    public void setRelativeInfo(String uuid, int type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setRelativeInfoPart, this, this, uuid, Conversions.intObject(type));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, uuid, Conversions.intObject(type), joinPoint};
            aspect.excuteWithTryCatch(new InstantiateItemClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void forwardModuleType(InteractVodActivity activity, int feedType, int feedMode, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.setModuleType(feedType, feedMode);
    }

    @Override
    @WithTryCatchRuntime
    public void setModuleType(int feedType, int feedMode) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setModuleTypePart, this, this, Conversions.intObject(feedType),
                    Conversions.intObject(feedMode));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(feedType), Conversions.intObject(feedMode), joinPoint};
            aspect.excuteWithTryCatch(new DestroyItemClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void forwardFeedPlaying(InteractVodActivity activity, boolean feedPlaying, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.feedPlaying(feedPlaying);
    }

    @Override
    @WithTryCatchRuntime
    public void feedPlaying(boolean feedPlaying) {
        try {
            JoinPoint joinPoint = Factory.makeJP(feedPlayingPart, this, this, Conversions.booleanObject(feedPlaying));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(feedPlaying), joinPoint};
            aspect.excuteWithTryCatch(new CloseEntranceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Empty body: feed start is not handled on this page.
     */
    private static final void forwardStartPlayFeed(InteractVodActivity activity, JoinPoint joinPoint) {
    }

    @Override
    @WithTryCatchRuntime
    public void startPlayFeed() {
        try {
            JoinPoint joinPoint = Factory.makeJP(startPlayFeedPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new StartPlayFeedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Empty body: the wifi notice needs no work on this page.
     */
    private static final void forwardNotifyWifi(InteractVodActivity activity, JoinPoint joinPoint) {
    }

    @Override
    @WithTryCatchRuntime
    public void notifyWifi() {
        try {
            JoinPoint joinPoint = Factory.makeJP(notifyWifiPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new NotifyWifiClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Empty: orientation lock notices are not acted on here.
     */
    @Override
    public void notifyLockOrientation(boolean lock) {

    }

    /**
     * Player-side notices go the other way, to the info fragment, when it exists.
     */
    @Override
    public void playFirst(CategoryBean category, PlayerVideoBean playBean) {
        if (playerInfoFragment != null)
            playerInfoFragment.playFirst(category, playBean);
    }

    private static final void forwardVideoInfo(InteractVodActivity activity, String videoId, String clipId, String albumId, int type, int playPoint, JoinPoint joinPoint) {
        if (activity.playerInfoFragment != null)
            activity.playerInfoFragment.videoInfo(videoId, clipId, albumId, type, playPoint);
    }

    @Override
    @WithTryCatchRuntime
    public void videoInfo(String videoId, String clipId, String albumId, int type, int playPoint) {
        try {
            JoinPoint joinPoint = Factory.makeJP(videoInfoPart, this, this,
                    new Object[]{videoId, clipId, albumId, Conversions.intObject(type), Conversions.intObject(playPoint)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, videoId, clipId, albumId, Conversions.intObject(type), Conversions.intObject(playPoint), joinPoint};
            aspect.excuteWithTryCatch(new VideoInfoClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void playInfo(CategoryBean categoryBean, PlayerVideoBean playerVideoBean, List<PlayerVideoBean> list) {
        if (playerInfoFragment != null) {
            playerInfoFragment.playInfo(categoryBean, playerVideoBean, list);
        }
    }

    private static final void forwardPlayingData(InteractVodActivity activity, CategoryBean categoryBean, PlayerVideoBean playerVideoBean, JoinPoint joinPoint) {
        if (activity.playerInfoFragment != null)
            activity.playerInfoFragment.updatePlayingData(categoryBean, playerVideoBean);
    }

    @Override
    @WithTryCatchRuntime
    public void updatePlayingData(CategoryBean categoryBean, PlayerVideoBean playerVideoBean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(updatePlayingDataPart, this, this, categoryBean, playerVideoBean);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, categoryBean, playerVideoBean, joinPoint};
            aspect.excuteWithTryCatch(new UpdatePlayingDataClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void forwardLoadMoreSelection(InteractVodActivity activity, int type, boolean isLoadMore, int position, JoinPoint joinPoint) {
        if (activity.playerInfoFragment != null)
            activity.playerInfoFragment.loadMoreSelection(type, isLoadMore, position);
    }

    @WithTryCatchRuntime
    @Override
    public void loadMoreSelection(int forward, boolean loadFromBottom, int selectionPosition) {
        // As the woven body forwardLoadMoreSelection does: the selection list lives in the info fragment.
        if (playerInfoFragment != null) {
            playerInfoFragment.loadMoreSelection(forward, loadFromBottom, selectionPosition);
        }
    }

    /**
     * Called directly, not through a closure. The only guard is the null check on the player.
     */
    @WithTryCatchRuntime
    @Override
    public void selectionMoreData(List<PlayerVideoBean> playerVideoBeans, int position, boolean isForward, int selectionPosition) {
        if (interactPlayerFragment != null) {
            interactPlayerFragment.selectionMoreData(playerVideoBeans, position, isForward, selectionPosition);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void requestBannerAd() {
        if (playerInfoFragment != null) {
            playerInfoFragment.requestBannerAd();
        }
    }

    /**
     * Empty: scrolls of the info list are not tracked on this page.
     */
    @WithTryCatchRuntime
    @Override
    public void scroll(LinearLayoutManagerWrapper layoutManager, int scrollDy) {

    }

    @Override
    public void infoScroll() {

    }

    /**
     * Not null-checked: this needs the player fragment to exist.
     */
    @Override
    public void finishSelf() {
        interactPlayerFragment.finishSelf();
    }

    /**
     * Exact float comparison: headerOffset becomes the status bar height only when the pager's y
     * equals it exactly. Example: a status bar of 63 and a pager y of 63.0 give 63, while y 0 or
     * 64.5 give 0.
     */
    @WithTryCatchRuntime
    final void calculateStartY() {
        float paddingY = viewPager.getY();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        headerOffset = paddingY == statusBarHeight ? statusBarHeight : 0;
    }

    @WithTryCatchRuntime
    @Override
    public void playFeed(PlayerVideoBean feed) {
        if (playerInfoFragment != null) {
            playerInfoFragment.playFeed(feed);
        }
    }

    @WithTryCatchRuntime
    public String getClipid() throws Throwable {
        // Falls back to "0" when the info fragment or its data is missing. getPlid below works the
        // same way.
        if (playerInfoFragment != null && playerInfoFragment.infoData != null) {
            return playerInfoFragment.infoData.mClipId;
        }

        return  "0";
    }
    @WithTryCatchRuntime
    public String getPlid() throws Throwable {
        if (playerInfoFragment != null && playerInfoFragment.infoData != null) {
            return playerInfoFragment.infoData.mPlId;
        }
        return  "0";    }

    @WithTryCatchRuntime
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A null config or a failed guard skips everything except the base class's handling above.
        if (newConfig == null || fragmentProtect()) {
            return;
        }
        // Stored for showAdWebViewBody's half-view choice.
        currentIndex = newConfig.orientation;
        // Scroll tracking is turned off and the info data resets its orientation state before the
        // new layout.
        commentListFragment.scrollTracking = false;
        playerInfoFragment.infoData.resetOrientationState();
        playerInfoFragment.infoData.screenOrientationChanged();
        // InteractVodActivity$3 runs on the UI thread after this callback returns.
        mFlPlayerContainer.post(new InteractVodActivity$3(this));
        floatContainer.requestLayout();
        // Landscape closes any overlay and hides the bar. Portrait closes only an ad web view,
        // shows the bar on the comment page, and on the info page lets the info layer decide.
        // Example: a write box open when rotating to landscape is removed and does not come back
        // on rotating back.
        if (currentIndex == Configuration.ORIENTATION_LANDSCAPE){
            hideFragment(currentFragment);
            bottomBar.setVisibility(View.GONE);
        }else if (currentIndex == Configuration.ORIENTATION_PORTRAIT){
            if (currentFragment instanceof WebViewFragment) {
                hideFragment(currentFragment);
            }
            if (viewPager.getCurrentItem() == 1){
                bottomBar.setVisibility(View.VISIBLE);
            }else {
                playerInfoFragment.infoLayer.showOrHideSendComment();
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain reapplies full screen from the player's state. The cast needs
        // PermissionHelper.obtain to return a ScreenOrientationHandler for that type.
        if (hasFocus) {
            ScreenOrientationHandler sHandler = (ScreenOrientationHandler) PermissionHelper
                    .obtain(this, 3);
            sHandler.setFullScreen(this, this.interactPlayerFragment.isFullScreen());
        }
        // The first focus event, gained or lost, ends the startup window. Only a gain between 0
        // and 20000 ms after creation is reported: 850 ms is sent, 25000 ms is not, and a zeroed
        // mCreateTime makes the difference the whole clock value, which is not sent either.
        if (isFirstFocus) {
            if (hasFocus) {
                long time = System.currentTimeMillis() - mCreateTime;
                if (time > 0 && time < 20000) {
                    if (mVodReportProxy != null)
                        mVodReportProxy.stTime("st", "1", (int) time);
                }
            }
            isFirstFocus = false;
            mCreateTime = 0;
        }

    }

    /**
     * Empty: pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @WithTryCatchRuntime
    @Override
    public void backToFront() {
        MLog.i("00", "InteractVodActivity", "backToFront");
        super.backToFront();
        // The player always comes back to the front. Then page 0 lets the info fragment come back
        // too, and page 1 reports comment exposure.
        if (fragmentProtect()) {
            return;
        }
        interactPlayerFragment.backToFront();
        if (viewPager.getCurrentItem() == 0){
            playerInfoFragment.backToFront();
        }else {
            commentListFragment.reportExposure(1);
        }
    }

    /**
     * Empty: VIP button clicks are not handled on this page.
     */
    @Override
    public void vodVipButtonClick(String status, String vClipId) {

    }

    @WithTryCatchRuntime
    @Override
    public String getPlayerVersion() {
        return ImgoPlayer.getVersion();
    }

    @WithTryCatchRuntime
    @Override
    public int getCurrentDefinition() {
        // 0 when there is no player fragment.
        return interactPlayerFragment == null ?  0 : interactPlayerFragment.getDefinition();

    }
    @Override
    public void gotoVipHalfWebView(final String vipUrl) {
        // VIP pages open through the ad web view path with no widget info.
        showHalfWebViewFragment(vipUrl,null);
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Two request codes share the same handling. An empty result array counts as denied, and a
        // denial shows the storage permission toast.
        if (requestCode == 19) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showToastShort(getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
            }
        } else if (requestCode == 4128) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showToastShort(getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        // Events are ignored while the page or one of its fragments is gone.
        if (fragmentProtect()) {
            return;
        }
        // The full class name is needed because this RedPacketEvent is a different class from the
        // statistics RedPacketEvent imported at the top. Code 1 opens the string in the ad web
        // view, code 2 in a full WebActivity, and non-string payloads are ignored.
        if (event instanceof com.rallerel.imgo.redpacket.RedPacketEvent) {
            if (event.obj instanceof String) {
                switch (event.getEvent()) {
                    case 1:
                        showHalfWebViewFragment(event.obj.toString(),null);
                        break;
                    case 2:
                        WebActivity.startWebActivity(this, event.obj.toString());
                        break;
                }
            }
        } else if (event instanceof CommentEvent) {
            CommentEvent commentEvent = (CommentEvent) event;
            // Comment events: 3 opens the write box, 4 the reply box with pos as a string, 5 the
            // picture viewer with pos as the index. Other codes fall through.
            switch (event.getEvent()) {
                case 3:
                    try {
                        popSendCommentFragment(commentEvent.subjectId, commentEvent.shouldShowTopicEntry);
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                    break;
                case 4:
                    try {
                        popReplyCommentFragment(String.valueOf(commentEvent.pos), commentEvent.mComment, commentEvent.type);
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                    break;
                case 5:
                    try {
                        popCommentPicFragment(commentEvent.urls, commentEvent.pos);
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                    break;
            }
        }
    }

    /**
     * Empty: info loading shows nothing on this page.
     */
    @Override
    public void showInfoLoading() {

    }

    @WithTryCatchRuntime
    @Override
    public void stopDLNA() {
        if (interactPlayerFragment != null) {
            interactPlayerFragment.stopDLNA();
        }
    }

    /**
     * Slides view up from the bottom of the screen to the placeholder height in 300 ms. Example: a
     * 2000 px screen and a 600 px player container move it from y 2000 to 600, leaving the player
     * uncovered.
     */
    @WithTryCatchRuntime
    public void showInfoFloat(View view, final AnimationUtil.BaseAnimCallBack listener) {
        int placeHolderHeight = setPlaceHolderHeight();


        // addFullView puts the view into floatContainer before the animation starts.
        ViewUtils.addFullView(floatContainer, view);
        view.startAnimation(
                AnimationUtil.getTranslateAnimation(
                        0.f, 0.f,
                        ScreenUtil.getScreenHeight(this),
                        placeHolderHeight,
                        300, listener));
    }

    /**
     * The reverse slide. The view stays in floatContainer afterwards, and only the one-argument
     * hideInfoFloat removes it.
     */
    @WithTryCatchRuntime
    public void hideInfoFloat(final View view, final AnimationUtil.BaseAnimCallBack listener) {
        int placeHolderHeight = setPlaceHolderHeight();
        view.startAnimation(
                AnimationUtil.getTranslateAnimation(
                        0.f, 0.f,
                        placeHolderHeight,
                        ScreenUtil.getScreenHeight(this),
                        300,
                        listener));
    }
    private static final JoinPoint.StaticPart HIDE_INFO_FLOAT_ANIM_JP = null;
    private static final JoinPoint.StaticPart HIDE_INFO_FLOAT_JP = null;
    private static final JoinPoint.StaticPart SET_PLACE_HOLDER_HEIGHT_JP = null;
    private static final JoinPoint.StaticPart RESTORE_INSTANCE_STATE_JP = null;
    private static final JoinPoint.StaticPart SHOW_COMMENT_INFO_FROM_OUTER_JP = null;
    private static final JoinPoint.StaticPart SHOW_COMMENT_INFO_VIEW_JP = null;
    private static final JoinPoint.StaticPart HIDE_COMMENT_INFO_VIEW_JP = null;
    private static final JoinPoint.StaticPart REFRESH_AVATAR_JP = null;
    private static final JoinPoint.StaticPart SHOW_SEND_COMMENT_EDIT_JP = null;
    private static final JoinPoint.StaticPart HIDE_SEND_COMMENT_EDIT_JP = null;
    private static final JoinPoint.StaticPart AD_PREVIEW_CONTAINER_JP = null;
    private static final JoinPoint.StaticPart LOCK_SCREEN_JP = null;
    private static final JoinPoint.StaticPart UNLOCK_SCREEN_JP = null;
    private static final JoinPoint.StaticPart JUMP_BY_URL_JP = null;
    /**
     * Same view as bottomBar, set in initViews. The send-bar slide animations move it under this
     * name.
     */
    LinearLayout sendCommentLayout;
    /**
     * The send-bar slides skip when this equals 2.
     */
    int currentScreenMode = 1;

    /**
     * Removes the view at once, without animation.
     */
    private static final void hideInfoFloatBody(InteractVodActivity activity, View view, JoinPoint joinPoint) {
        ViewUtils.removeView(activity.floatContainer, view);
    }

    @WithTryCatchRuntime
    public void hideInfoFloat(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(HIDE_INFO_FLOAT_JP, this, this, view);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.excuteWithTryCatch(new HideInfoFloatClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Public entry points for the private show and hide methods. The PlayerDetailHost methods
     * below use them.
     */
    public void requestShowOuterCommentInfo() {
        showCommentInfoFromOuter();
    }

    public void requestShowCommentInfo(CommentEntity.Data.Comment comment, boolean location) {
        showCommentInfoView(comment, location);
    }

    public void requestHideCommentInfo() {
        hideCommentInfoView();
    }

    // PlayerDetailHost: what the info and comment pages ask of this page.
    @Override
    public View getCommentDetailLayer() {
        // null when no comment detail float exists.
        return commentInfoView;
    }

    @Override
    public void showOuterComment() {
        requestShowOuterCommentInfo();
    }

    /**
     * Both list requests open the detail float. The second flag becomes its location argument.
     */
    @Override
    public void showCommentDetailList(CommentEntity.Data.Comment comment, boolean isHeatComment) {
        requestShowCommentInfo(comment, isHeatComment);
    }

    @Override
    public void popCommentDetailList(CommentEntity.Data.Comment comment, boolean jumpToReply) {
        requestShowCommentInfo(comment, jumpToReply);
    }

    @Override
    public void hideInfoView() {
        requestHideCommentInfo();
    }

    /** A category's "more": the info page's own pop-up list, as on the on-demand page. */
    @Override
    public void jumpChannelList(CategoryBean category, int dataType) {
        // Opens the info data's "more" list. categoryListMap.get returns null for a dataType it
        // does not hold, and that null is passed through.
        if (playerInfoFragment != null && playerInfoFragment.infoData != null && category != null) {
            playerInfoFragment.infoData.popMore(category, category.mtitle, null,
                    playerInfoFragment.infoData.categoryListMap.get(dataType), null, 0);
        }
    }

    // The info page's retry asks for the same video's info again.
    @Override
    public void doRetry(String videoId, String clipId, String plId, int dataType, int type) {
        if (playerInfoFragment != null) {
            playerInfoFragment.videoInfo(videoId, clipId, plId, dataType, type);
        }
    }

    public CommentInfoView getCommentInfoView() {
        return commentInfoView;
    }

    public void requestShowInfoFloat(View view, AnimationUtil.BaseAnimCallBack callBack) {
        showInfoFloat(view, callBack);
    }

    public void requestHideInfoFloat(View view, AnimationUtil.BaseAnimCallBack callBack) {
        hideInfoFloat(view, callBack);
    }

    @Override
    public void hideMoreView(View view) {
        hideInfoFloat(view);
    }

    /**
     * Recomputes headerOffset, copies the player container's current height to the placeholder and
     * returns it, for example 600 when the player is 600 px tall. Before layout that height is 0.
     */
    private static final int setPlaceHolderHeightBody(InteractVodActivity activity, JoinPoint joinPoint) {
        activity.calculateStartY();
        ViewGroup.LayoutParams layoutParams = activity.contentView.getLayoutParams();
        layoutParams.height = activity.mFlPlayerContainer.getHeight();
        activity.contentView.setLayoutParams(layoutParams);
        return layoutParams.height;
    }

    /**
     * Unboxes the aspect result. showInfoFloat, hideInfoFloat and showAdWebViewBody call it.
     */
    @WithTryCatchRuntime
    final int setPlaceHolderHeight() {
        try {
            JoinPoint joinPoint = Factory.makeJP(SET_PLACE_HOLDER_HEIGHT_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return Conversions.intValue(aspect.excuteWithTryCatch(new SetPlaceHolderHeightClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Nullable
    @Override
    public IRedPacketManager getRedPacketManager() {
        return customRedPacketManager;
    }

    @Override
    public int getSceneType() {
        return Constants.RED_POCKET_SCENE_TYPE_VOD_BDID;
    }

    @Override
    public void dispatchTouch() {
        if (viewPager != null) {
            // Stops the pager from intercepting the current gesture, so the child that asked keeps
            // it.
            viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void isLoading(boolean b) {
    }

    /**
     * True while the activity is destroyed or finishing, or when any of the three fragments is
     * null, destroyed or detached. Back presses, new intents, rotation, backToFront and event
     * messages all stop here when it is true.
     */
    private boolean fragmentProtect() {
        return isDestroyed() || isFinishing()
                || interactPlayerFragment == null || interactPlayerFragment.isDestroyed() || interactPlayerFragment.isDetached()
                || playerInfoFragment == null || playerInfoFragment.isDestroyed() || playerInfoFragment.isDetached()
                || commentListFragment == null || commentListFragment.isDestroyed() || commentListFragment.isDetached();
    }

    private static final void onRestoreInstanceStateBody(InteractVodActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) throws Throwable {
        // The base restore runs first, so the fragment manager has the saved fragments back before
        // the lookup.
        activity.super$onRestoreInstanceState(savedInstanceState);
        // The player is found by its container id. The cast and the isFullScreen call need it to
        // have been restored there.
        activity.interactPlayerFragment = (InteractPlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.flPlayerContainer);
        ((ScreenOrientationHandler) PermissionHelper.getSupport(activity, PermissionHelper.TYPE_SCREEN)).setFullScreen(activity, activity.interactPlayerFragment.isFullScreen());
        // initInfo then rebuilds commentData, the info and comment wiring and the tabs, the part
        // onInitializeUI skipped on restore.
        activity.initInfo();
    }

    @Override
    @WithTryCatchRuntime
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(RESTORE_INSTANCE_STATE_JP, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new RestoreInstanceStateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void showPreview(String videoId, String clipId) {
    }

    private static final void showCommentInfoFromOuterBody(InteractVodActivity activity, JoinPoint joinPoint) throws Throwable {
        if (!activity.isDestroyed) {
            // An existing detail float is removed and destroyed before a new one is built.
            if (activity.commentInfoView != null) {
                activity.hideInfoFloat(activity.commentInfoView);
                activity.commentInfoView.onDestroy();
                activity.commentInfoView = null;
            }
            // The second argument is the current page plus one: 1 from the info page, 2 from the
            // comment page.
            activity.commentInfoView = new CommentInfoView(activity, activity.viewPager.getCurrentItem() + 1, activity.commentData);
            Bundle bundle = new Bundle();
            bundle.putString("videoId", activity.commentData.mVideoId);
            bundle.putString("clipId", activity.commentData.mClipId);
            // The comment id comes from commentData.outerCommentId, which the intent set, and
            // location is false.
            bundle.putLong("commentId", activity.commentData.outerCommentId);
            bundle.putBoolean("location", false);
            activity.commentInfoView.setData(bundle);
            activity.commentInfoView.setCallback(new InteractVodActivity$5(activity));
            // Shown from the posted InteractVodActivity$6 runnable rather than directly, unlike
            // showCommentInfoViewBody.
            activity.viewPager.post(new InteractVodActivity$6(activity));
            // Clearing isPopInfo keeps the outer comment from popping up again.
            activity.commentData.isPopInfo = false;
            // Ends the comment report and starts the detail report.
            CommentReportHelper.commentExit(activity.commentData.mVideoId, "v_interactPlay");
            CommentReportHelper.commentDetailEnter();
        }
    }

    @WithTryCatchRuntime
    public void showCommentInfoFromOuter() {
        try {
            JoinPoint joinPoint = Factory.makeJP(SHOW_COMMENT_INFO_FROM_OUTER_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ShowCommentInfoFromOuterClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void showCommentInfoViewBody(InteractVodActivity activity, CommentEntity.Data.Comment comment, boolean location,
            JoinPoint joinPoint) throws Throwable {
        // Needs a non-empty video id in commentData. The comment itself is read without a null
        // check.
        if (!activity.isDestroyed && !TextUtils.isEmpty(activity.commentData.mVideoId)) {
            if (activity.commentInfoView != null) {
                activity.hideInfoFloat(activity.commentInfoView);
                activity.commentInfoView.onDestroy();
                activity.commentInfoView = null;
            }
            activity.commentInfoView = new CommentInfoView(activity, activity.viewPager.getCurrentItem() + 1, activity.commentData);
            Bundle bundle = new Bundle();
            bundle.putString("videoId", activity.commentData.mVideoId);
            bundle.putString("clipId", activity.commentData.mClipId);
            bundle.putLong("commentId", comment.commentId);
            bundle.putBoolean("location", location);
            // The parent comment travels serialized in the bundle.
            bundle.putSerializable("bundle_parent_comment", comment);
            activity.commentInfoView.setData(bundle);
            activity.commentInfoView.setCallback(new InteractVodActivity$8(activity));
            activity.showInfoFloat(activity.commentInfoView, null);
            CommentReportHelper.commentExit(activity.commentData.mVideoId, "v_interactPlay");
            CommentReportHelper.commentDetailEnter();
        }
    }

    @WithTryCatchRuntime
    private void showCommentInfoView(CommentEntity.Data.Comment comment, boolean location) {
        try {
            JoinPoint joinPoint = Factory.makeJP(SHOW_COMMENT_INFO_VIEW_JP, this, this, comment, Conversions.booleanObject(location));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, comment, Conversions.booleanObject(location), joinPoint};
            aspect.excuteWithTryCatch(new ShowCommentInfoViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void hideCommentInfoViewBody(InteractVodActivity activity, JoinPoint joinPoint) {
        // Animates the float out with InteractVodActivity$9 and switches the reports back to the
        // comment list.
        if (activity.commentInfoView != null && !activity.isDestroyed) {
            activity.hideInfoFloat(activity.commentInfoView, new InteractVodActivity$9(activity));
            CommentReportHelper.commentDetailExit(activity.commentData.mVideoId, "v_interactPlay");
            CommentReportHelper.commentEnter();
        }
    }

    @WithTryCatchRuntime
    final void hideCommentInfoView() {
        try {
            JoinPoint joinPoint = Factory.makeJP(HIDE_COMMENT_INFO_VIEW_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new HideCommentInfoViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void clearCommentAd() {
        // Needs playerInfoFragment to exist. Only its ad helper is null-checked.
        if (playerInfoFragment.commentAdHelper != null) {
            playerInfoFragment.commentAdHelper.clearAd();
        }
    }

    private static final void refreshAvatarBody(InteractVodActivity activity, JoinPoint joinPoint) {
        // A logged-out user gets "" as the avatar source, with the gray default avatar as
        // placeholder.
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        ImageLoader.loadStringRes(activity.mIvHead, userInfo == null ? "" : userInfo.getAvatar(),
                ImageRequest2.of(ImageLoader.DEFAULT_OPTIONS)
                        .setPlaceholderEnabled(true)
                        .setPlaceholder(R.drawable.icon_default_avatar_90_gray)
                        .setErrorEnabled(true)
                        .build(), new InteractVodActivity$10(activity));
    }

    @WithTryCatchRuntime
    private void refreshAvatar() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(REFRESH_AVATAR_JP, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new RefreshAvatarClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void showSendCommentEditBody(InteractVodActivity activity, JoinPoint joinPoint) {
        // Skips on the comment page, when currentScreenMode is 2, or when the bar is already
        // visible. Example: a 120 px bar slides from 120 px below its place to 0 in 300 ms, and
        // InteractVodActivity$11 handles the end.
        if (activity.viewPager.getCurrentItem() != 1 && activity.currentScreenMode != 2
                && activity.sendCommentLayout.getVisibility() != View.VISIBLE) {
            activity.sendCommentLayout.clearAnimation();
            activity.sendCommentLayout.startAnimation(AnimationUtil.getTranslateAnimation(0.0F, 0.0F,
                    activity.sendCommentLayout.getMeasuredHeight(), 0.0F, 300L, new InteractVodActivity$11(activity)));
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showSendCommentEdit() {
        try {
            JoinPoint joinPoint = Factory.makeJP(SHOW_SEND_COMMENT_EDIT_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ShowSendCommentEditClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void hideSendCommentEditBody(InteractVodActivity activity, JoinPoint joinPoint) {
        // The reverse, skipped when the bar is already GONE. InteractVodActivity$12 handles the
        // end.
        if (activity.viewPager.getCurrentItem() != 1 && activity.currentScreenMode != 2
                && activity.sendCommentLayout.getVisibility() != View.GONE) {
            activity.sendCommentLayout.clearAnimation();
            activity.sendCommentLayout.startAnimation(AnimationUtil.getTranslateAnimation(0.0F, 0.0F, 0.0F,
                    activity.sendCommentLayout.getMeasuredHeight(), 300L, new InteractVodActivity$12(activity)));
        }
    }

    @Override
    @WithTryCatchRuntime
    public void hideSendCommentEdit() {
        try {
            JoinPoint joinPoint = Factory.makeJP(HIDE_SEND_COMMENT_EDIT_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new HideSendCommentEditClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public boolean isDLNAing() {
        // Always false on this page.
        return false;
    }

    private static final FrameLayout getAdPreviewContainerBody(InteractVodActivity activity, JoinPoint joinPoint) {
        // Looked up on every call, so no view reference is kept.
        return (FrameLayout) activity.findViewById(R.id.flAdPreviewContainer);
    }

    @Override
    @WithTryCatchRuntime
    public FrameLayout getAdPreviewContainer() {
        try {
            JoinPoint joinPoint = Factory.makeJP(AD_PREVIEW_CONTAINER_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return (FrameLayout) aspect.excuteWithTryCatch(new AdPreviewContainerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void lockScreenBody(InteractVodActivity activity, JoinPoint joinPoint) throws Throwable {
        // Both lock calls go to the player's orientationContainer without a null check.
        activity.interactPlayerFragment.orientationContainer.lockScreen();
    }

    @Override
    @WithTryCatchRuntime
    public void lockScreen() {
        try {
            JoinPoint joinPoint = Factory.makeJP(LOCK_SCREEN_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new LockScreenClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void unLockScreenBody(InteractVodActivity activity, JoinPoint joinPoint) throws Throwable {
        activity.interactPlayerFragment.orientationContainer.unlockScreen();
    }

    @Override
    @WithTryCatchRuntime
    public void unLockScreen() {
        try {
            JoinPoint joinPoint = Factory.makeJP(UNLOCK_SCREEN_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new UnLockScreenClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void jumpByUrlBody(InteractVodActivity activity, String url, String action, int pageType, JoinPoint joinPoint) {
        // Hands the url, action and page type to the player fragment.
        activity.interactPlayerFragment.jumpByUrl(url, action, pageType);
    }

    @Override
    @WithTryCatchRuntime
    public void jumpByUrl(String url, String action, int pageType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JUMP_BY_URL_JP, this, this,
                    new Object[]{url, action, Conversions.intObject(pageType)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, url, action, Conversions.intObject(pageType), joinPoint};
            aspect.excuteWithTryCatch(new JumpByUrlClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable leaves as it is. Callers write throw
        // rethrow$(x), and T is inferred as RuntimeException, which satisfies the
        // checked-exception rules. The method never returns.
        throw (T) thrown;
    }

    /**
     * The super$ helpers let static body methods reach the base class implementation, since static
     * code cannot use super. onActivityResultBody and onRestoreInstanceStateBody use them.
     */
    private void super$onInitializeData(Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }

    private void super$onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
    }

    private void super$onStart() {
        super.onStart();
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$finish() {
        super.finish();
    }

    /**
     * The base onActivityResult runs before this page forwards the result to its fragments.
     */
    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void super$onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void super$backToFront() {
        super.backToFront();
    }

    private void super$onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void super$onEventMessage(MGBaseEvent event) {
        super.onEventMessage(event);
    }

    private void super$onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    // The woven wrappers above call these: each *Advice/guarded* helper hands the join point to
    // MainAppAspect's around advice, and each body helper is the advice's proceed step, which runs the
    // method's original body through the ProceedingJoinPoint.
    private static Object guardedShowLoading(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Returns whatever excuteWithTryCatch returns. A throwable passes out unchanged through
        // rethrow$.
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object guardedResumePage(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object guardedInvokeE(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object guardedInvokeG(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object guardedInvokeI(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object guardedInvokeK(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object guardedInvokeM(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object guardedInvokeO(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object guardedInvokeQ(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object guardedInvokeS(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object guardedInvokeU(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object guardedInvokeW(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object guardedInvokeY(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object safeRunAa(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object safeGetAc(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object safeRunAe(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object safeRunAg(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static Object safeRunAi(InteractVodActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void handleTextBody(InteractVodActivity target, String arg1, ProceedingJoinPoint proceedingJoinPoint) {
        // proceed() with no arguments reuses the arguments bound in the join point, so arg1 is not
        // read here.
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void handleTextFlagBody(InteractVodActivity target, String arg1, boolean arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void showListAtBody(InteractVodActivity target, ArrayList arg1, int arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void playListItemBody(InteractVodActivity target, List arg1, int arg2, boolean arg3, int arg4, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void handleMapBody(InteractVodActivity target, Map arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void initBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void toggleBody(InteractVodActivity target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void handleIndexBody(InteractVodActivity target, int arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void createBody(InteractVodActivity target, Bundle arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void animateViewBody(InteractVodActivity target, View arg1, AnimationUtil.BaseAnimCallBack arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void showCategoryBody(InteractVodActivity target, CategoryBean arg1, List arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void replyCommentBody(InteractVodActivity target, String arg1, CommentEntity.Data.Comment arg2, int arg3, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void updateTextFlagBody(InteractVodActivity target, String arg1, boolean arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void updateListAtBody(InteractVodActivity target, ArrayList arg1, int arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void updateMapBody(InteractVodActivity target, Map arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void releaseBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void switchModeBody(InteractVodActivity target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void saveStateBody(InteractVodActivity target, Bundle arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void refreshBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void changeStateBody(InteractVodActivity target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void resumeBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void updateVisibilityBody(InteractVodActivity target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void pauseBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void stopBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void startBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void restartBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void destroyBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void finishBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void backPressBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static CategoryBean currentCategoryBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // Casts the proceed result to CategoryBean. A null result passes through as null.
            return (CategoryBean) proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void resetBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static boolean checkStateBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // Conversions.booleanValue unboxes the proceed result.
            return Conversions.booleanValue(proceedingJoinPoint.proceed());
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void closeBody(InteractVodActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }


    // Runs onShareItemClickedBody for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class OnShareItemClickedClosure extends AroundClosure {
        /**
         * AroundClosure stores the state array and run reads it back. The slot order must match
         * the args array built by the wrapper.
         */
        OnShareItemClickedClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // run ignores its args parameter and uses the state captured at construction.
            Object[] state = this.state;
            onShareItemClickedBody((InteractVodActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs onVipDialogShowBody for the try-catch aspect; the state is {InteractVodActivity, String, JoinPoint}.
    static class OnVipDialogShowClosure extends AroundClosure {
        OnVipDialogShowClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onVipDialogShowBody((InteractVodActivity) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs onDownloadItemClickedBody for the try-catch aspect; the state is {InteractVodActivity, DownloadInputParams, JoinPoint}.
    static class OnDownloadItemClickedClosure extends AroundClosure {
        OnDownloadItemClickedClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onDownloadItemClickedBody((InteractVodActivity) state[0], (InfoRender.DownloadInputParams) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs onCloseDownloadListBody for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class OnCloseDownloadListClosure extends AroundClosure {
        OnCloseDownloadListClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onCloseDownloadListBody((InteractVodActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs popReplyCommentFragmentBody for the try-catch aspect; the state is {InteractVodActivity, String, Comment, int, JoinPoint}.
    static class PopReplyCommentFragmentClosure extends AroundClosure {
        PopReplyCommentFragmentClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Boxed ints and booleans from the wrapper are unboxed with Conversions before the
            // body call.
            popReplyCommentFragmentBody((InteractVodActivity) state[0], (String) state[1], (CommentEntity.Data.Comment) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
            return null;
        }
    }

    // Runs popSendCommentFragmentBody for the try-catch aspect; the state is {InteractVodActivity, String, boolean, JoinPoint}.
    static class PopSendCommentFragmentClosure extends AroundClosure {
        PopSendCommentFragmentClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            popSendCommentFragmentBody((InteractVodActivity) state[0], (String) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs popCommentPicFragmentBody for the try-catch aspect; the state is {InteractVodActivity, ArrayList, int, JoinPoint}.
    static class PopCommentPicFragmentClosure extends AroundClosure {
        PopCommentPicFragmentClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            popCommentPicFragmentBody((InteractVodActivity) state[0], (ArrayList) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs showSendCommentFragmentBody for the try-catch aspect; the state is {InteractVodActivity, String, boolean, JoinPoint}.
    static class ShowSendCommentFragmentClosure extends AroundClosure {
        ShowSendCommentFragmentClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showSendCommentFragmentBody((InteractVodActivity) state[0], (String) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs showReplyCommentFragmentBody for the try-catch aspect; the state is {InteractVodActivity, String, Comment, int, JoinPoint}.
    static class ShowReplyCommentFragmentClosure extends AroundClosure {
        ShowReplyCommentFragmentClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showReplyCommentFragmentBody((InteractVodActivity) state[0], (String) state[1], (CommentEntity.Data.Comment) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
            return null;
        }
    }

    // Runs showCommentPicFragmentBody for the try-catch aspect; the state is {InteractVodActivity, ArrayList, int, JoinPoint}.
    static class ShowCommentPicFragmentClosure extends AroundClosure {
        ShowCommentPicFragmentClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showCommentPicFragmentBody((InteractVodActivity) state[0], (ArrayList) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs checkAccountCertificationBody for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class CheckAccountCertificationClosure extends AroundClosure {
        CheckAccountCertificationClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Boxes the body's boolean back into an Object for the aspect.
            // checkAccountCertification unboxes it again.
            return Conversions.booleanObject(checkAccountCertificationBody((InteractVodActivity) state[0], (JoinPoint) state[1]));
        }
    }

    // Runs hideFragmentBody for the try-catch aspect; the state is {InteractVodActivity, Fragment, JoinPoint}.
    static class HideFragmentClosure extends AroundClosure {
        HideFragmentClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            hideFragmentBody((InteractVodActivity) state[0], (Fragment) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs onActivityResultBody for the try-catch aspect; the state is {InteractVodActivity, int, int, Intent, JoinPoint}.
    static class OnActivityResultClosure extends AroundClosure {
        OnActivityResultClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onActivityResultBody((InteractVodActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent) state[3], (JoinPoint) state[4]);
            return null;
        }
    }

    // Runs showAdWebViewBody for the try-catch aspect; the state is {InteractVodActivity, String, AdWidgetInfoImp, JoinPoint}.
    static class ShowHalfWebViewFragmentClosure extends AroundClosure {
        ShowHalfWebViewFragmentClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showAdWebViewBody((InteractVodActivity) state[0], (String) state[1], (AdWidgetInfoImp) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs showFloatAd for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class RequestFloatAdClosure extends AroundClosure {
        RequestFloatAdClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showFloatAd((InteractVodActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs forwardVideoEntity for the try-catch aspect; the state is {InteractVodActivity, Map, JoinPoint}.
    static class HideFloatClosure extends AroundClosure {
        HideFloatClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardVideoEntity((InteractVodActivity) state[0], (Map) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs forwardRecommendEntity for the try-catch aspect; the state is {InteractVodActivity, Map, JoinPoint}.
    static class LoadMoreClosure extends AroundClosure {
        LoadMoreClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardRecommendEntity((InteractVodActivity) state[0], (Map) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs forwardPlayNext for the try-catch aspect; the state is {InteractVodActivity, CategoryBean, PlayerVideoBean, boolean, JoinPoint}.
    static class ScrollToPosClosure extends AroundClosure {
        ScrollToPosClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardPlayNext((InteractVodActivity) state[0], (CategoryBean) state[1], (PlayerVideoBean) state[2], Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
            return null;
        }
    }

    // Runs forwardVideoInfoEntity for the try-catch aspect; the state is {InteractVodActivity, VideoInfo, int, JoinPoint}.
    static class PlayClosure extends AroundClosure {
        PlayClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardVideoInfoEntity((InteractVodActivity) state[0], (PlayerInfoEntity.VideoInfo) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs forwardCurrentList for the try-catch aspect; the state is {InteractVodActivity, CategoryBean, List, JoinPoint}.
    static class IsViewFromObjectClosure extends AroundClosure {
        IsViewFromObjectClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardCurrentList((InteractVodActivity) state[0], (CategoryBean) state[1], (List) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs forwardSelectionList for the try-catch aspect; the state is {InteractVodActivity, CategoryBean, List, JoinPoint}.
    static class InitViewClosure extends AroundClosure {
        InitViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardSelectionList((InteractVodActivity) state[0], (CategoryBean) state[1], (List) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs forwardVideoInfoFailed for the try-catch aspect; the state is {InteractVodActivity, int, JoinPoint}.
    static class GetPageNumClosure extends AroundClosure {
        GetPageNumClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardVideoInfoFailed((InteractVodActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs forwardPlayLastOne for the try-catch aspect; the state is {InteractVodActivity, boolean, JoinPoint}.
    static class ChangeBarrageClosure extends AroundClosure {
        ChangeBarrageClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardPlayLastOne((InteractVodActivity) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs forwardRelativeInfo for the try-catch aspect; the state is {InteractVodActivity, String, int, JoinPoint}.
    static class InstantiateItemClosure extends AroundClosure {
        InstantiateItemClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardRelativeInfo((InteractVodActivity) state[0], (String) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs forwardModuleType for the try-catch aspect; the state is {InteractVodActivity, int, int, JoinPoint}.
    static class DestroyItemClosure extends AroundClosure {
        DestroyItemClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardModuleType((InteractVodActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs forwardFeedPlaying for the try-catch aspect; the state is {InteractVodActivity, boolean, JoinPoint}.
    static class CloseEntranceClosure extends AroundClosure {
        CloseEntranceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardFeedPlaying((InteractVodActivity) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs forwardStartPlayFeed for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class StartPlayFeedClosure extends AroundClosure {
        StartPlayFeedClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardStartPlayFeed((InteractVodActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs forwardNotifyWifi for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class NotifyWifiClosure extends AroundClosure {
        NotifyWifiClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardNotifyWifi((InteractVodActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs forwardVideoInfo for the try-catch aspect; the state is {InteractVodActivity, String, String, String, int, int, JoinPoint}.
    static class VideoInfoClosure extends AroundClosure {
        VideoInfoClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Seven slots: the activity, three id strings, two boxed ints and the join point.
            forwardVideoInfo((InteractVodActivity) state[0], (String) state[1], (String) state[2], (String) state[3], Conversions.intValue(state[4]), Conversions.intValue(state[5]), (JoinPoint) state[6]);
            return null;
        }
    }

    // Runs forwardPlayingData for the try-catch aspect; the state is {InteractVodActivity, CategoryBean, PlayerVideoBean, JoinPoint}.
    static class UpdatePlayingDataClosure extends AroundClosure {
        UpdatePlayingDataClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            forwardPlayingData((InteractVodActivity) state[0], (CategoryBean) state[1], (PlayerVideoBean) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs hideInfoFloatBody for the try-catch aspect; the state is {InteractVodActivity, View, JoinPoint}.
    static class HideInfoFloatClosure extends AroundClosure {
        HideInfoFloatClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            hideInfoFloatBody((InteractVodActivity) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs setPlaceHolderHeightBody for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class SetPlaceHolderHeightClosure extends AroundClosure {
        SetPlaceHolderHeightClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Returns the placeholder height boxed as an Integer for setPlaceHolderHeight.
            return Conversions.intObject(setPlaceHolderHeightBody((InteractVodActivity) state[0], (JoinPoint) state[1]));
        }
    }

    // Runs onRestoreInstanceStateBody for the try-catch aspect; the state is {InteractVodActivity, Bundle, JoinPoint}.
    static class RestoreInstanceStateClosure extends AroundClosure {
        RestoreInstanceStateClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onRestoreInstanceStateBody((InteractVodActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs showCommentInfoFromOuterBody for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class ShowCommentInfoFromOuterClosure extends AroundClosure {
        ShowCommentInfoFromOuterClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showCommentInfoFromOuterBody((InteractVodActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs showCommentInfoViewBody for the try-catch aspect; the state is {InteractVodActivity, Comment, boolean, JoinPoint}.
    static class ShowCommentInfoViewClosure extends AroundClosure {
        ShowCommentInfoViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showCommentInfoViewBody((InteractVodActivity) state[0], (CommentEntity.Data.Comment) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs hideCommentInfoViewBody for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class HideCommentInfoViewClosure extends AroundClosure {
        HideCommentInfoViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            hideCommentInfoViewBody((InteractVodActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs refreshAvatarBody for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class RefreshAvatarClosure extends AroundClosure {
        RefreshAvatarClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            refreshAvatarBody((InteractVodActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs showSendCommentEditBody for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class ShowSendCommentEditClosure extends AroundClosure {
        ShowSendCommentEditClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showSendCommentEditBody((InteractVodActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs hideSendCommentEditBody for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class HideSendCommentEditClosure extends AroundClosure {
        HideSendCommentEditClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            hideSendCommentEditBody((InteractVodActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs getAdPreviewContainerBody for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class AdPreviewContainerClosure extends AroundClosure {
        AdPreviewContainerClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Returns the FrameLayout itself as the aspect's result.
            return getAdPreviewContainerBody((InteractVodActivity) state[0], (JoinPoint) state[1]);
        }
    }

    // Runs lockScreenBody for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class LockScreenClosure extends AroundClosure {
        LockScreenClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            lockScreenBody((InteractVodActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs unLockScreenBody for the try-catch aspect; the state is {InteractVodActivity, JoinPoint}.
    static class UnLockScreenClosure extends AroundClosure {
        UnLockScreenClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            unLockScreenBody((InteractVodActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs jumpByUrlBody for the try-catch aspect; the state is {InteractVodActivity, String, String, int, JoinPoint}.
    static class JumpByUrlClosure extends AroundClosure {
        JumpByUrlClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            jumpByUrlBody((InteractVodActivity) state[0], (String) state[1], (String) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
            return null;
        }
    }
}
