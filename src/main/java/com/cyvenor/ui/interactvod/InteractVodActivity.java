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
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.teltenix.ads.api.loader.AdConfig;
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
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;

/**
 * Navigation by path resolves to this activity. Callers that route by this string break if it
 * changes.
 */
@Route(path = "/mgtv/InteractVodActivity")
public class InteractVodActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, PlayerCallback, DownloadListFragment.CloseListener, PlayerDetailHost, InfoRender.InfoActionListener {

    // Notifies the activity when the logged-in user changes.
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        /**
         * A weak reference, so a registered listener does not keep a finished activity alive.
         * get() may return null once the activity is collected.
         */
        private WeakReference<InteractVodActivity> ref;

        SessionChangeListener(InteractVodActivity activity) {
            // The listener never strongly references the activity. Registering it does not extend
            // the activity's lifetime.
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo info) {
            if (ref != null) {
                InteractVodActivity activity = ref.get();
                if (activity != null) {
                    // The change is forwarded as a message, not handled here. The activity's
                    // message handling must recognize MSG_USER_INFO_CHANGED for anything to
                    // happen.
                    activity.sendMessage(MSG_USER_INFO_CHANGED);
                }
            }
        }
    }

    // Hides the web view fragment when the H5 page asks to close.
    public class H5LifeCycleCallback extends H5LifeCycleImpl {
        /**
         * The class is non-static, so it holds the enclosing activity regardless of this
         * reference. onCloseH5 goes through the enclosing instance.
         */
        WeakReference<InteractVodActivity> mWeakReference;

        /**
         * Private, so only the activity itself can create this callback.
         */
        private H5LifeCycleCallback(InteractVodActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            // Hides whatever webViewFragment holds at the moment the page closes, not a fragment
            // captured at construction.
            InteractVodActivity.this.hideFragment(InteractVodActivity.this.webViewFragment);
        }
    }

    // Reapplies the system screen brightness to the window when it changes.
    private static class BrightnessContentObserver extends ContentObserver {
        private WeakReference<InteractVodActivity> mWr;

        BrightnessContentObserver(InteractVodActivity activity) {
            // The no-argument Handler binds to the looper of the constructing thread. onChange is
            // then delivered on that thread, and constructing on a thread without a looper throws.
            super(new Handler());
            mWr = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Keeps the base ContentObserver behaviour before reacting to the change.
            super.onChange(selfChange);
            if (mWr != null) {
                InteractVodActivity activity = mWr.get();
                // Changes this app caused itself are ignored, so brightness is not re-applied in
                // response to its own writes. A collected activity is skipped as well.
                if (activity != null && !selfChange) {
                    // Any failure while reading or applying brightness is logged and swallowed, so
                    // one bad read cannot crash the observer callback.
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
     * Message code sent by SessionChangeListener. It must stay distinct from any other code this
     * activity's message handling accepts.
     */
    private static final int MSG_USER_INFO_CHANGED = 17;

    /**
     * Shared by all instances and assigned once in the static block. It captures no activity, so
     * it may outlive any of them.
     */
    static RedPacketListener.OnRedPacketCallback mOnRedPacketBigDataReportCallback;
    CommonExceptionDialog exceptionDialog;
    SendCommentFragment sendCommentFragment;
    ReplyCommentFragment replyCommentFragment;
    MagnifierPhotoFragment magnifierPhotoFragment;

    private String ivpHash;
    private int headerOffset;
    @SaveState
    public InteractPlayerFragment interactPlayerFragment;
    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    private Fragment currentFragment;

    @SaveState
    CommentListFragment commentListFragment;
    CommentInfoView commentInfoView;
    private WebViewFragment webViewFragment;

    CommentData commentData;
    private boolean commentsLoaded;

    private LinearLayout commentContainer;
    private SmartTabLayout detailTabLayout;
    VodTabProvider vodTabProvider;
    ViewPager viewPager;
    private View contentView;
    private FrameLayout floatContainer;

    private FrameLayout adContainerLayout;

    LinearLayout bottomBar;
    private AdConfig adPlayer;

    private boolean fromImmersive;
    private boolean isFromOffline;

    @SaveState
    String mVideoId = "";
    @SaveState
    String mClipId = "";
    @SaveState
    String mPlId = "";

    private TextView mTvCornerMarker;
    private String mDateNo;
    private int mPlayMillis;
    /**
     * Reads the static callback during field initialization. The static initializer has already
     * assigned it before any instance exists, so every manager is built with the same non-null
     * reporting callback.
     */
    private IRedPacketManager customRedPacketManager = new RedPacketManager(InteractVodActivity.mOnRedPacketBigDataReportCallback);

    @SaveState
    public PlayerInfoEntity.VideoInfo mVideoInfo;
    private long mCommentId;
    MgFrescoImageView mIvHead;
    private String mFpa;
    private long mCreateTime;
    private String mModuleid;
    private FrameLayout mFlPlayerContainer;

    public AdReportProxy mAdReportProxy;
    public VodReportProxy mVodReportProxy;

    int currentIndex = 1;

    private boolean isFirstFocus = true;
    /**
     * Filled once by initJoinPoints() in the static block. Each is read only after class
     * initialization, and none is reassigned afterwards.
     */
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
    private SessionChangeListener sessionListener;
    /**
     * Built in a field initializer, so it is created on the thread that constructs the activity.
     * It holds the activity only weakly.
     */
    private ContentObserver brightnessObserver = new BrightnessContentObserver(this);

    /**
     * Each static helper hands the call to MainAppAspect's advice and casts the join point to
     * ProceedingJoinPoint. Passing a plain JoinPoint throws ClassCastException. A null boxed
     * result becomes false here, and 0 in the int helpers below.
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

    /**
     * The advice result is cast to String. Any other non-null type throws ClassCastException,
     * while null passes through.
     */
    static final String getOverlayState(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        return (String) guardedInvokeQ(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    static final String getPlId(InteractVodActivity interactVodActivity, JoinPoint joinPoint2) {
        return (String) guardedInvokeS(interactVodActivity, joinPoint2, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint2);
    }

    /**
     * Unlike most helpers here, this one declares Throwable, so failures from the advised call
     * reach the caller.
     */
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

    /**
     * Also declares Throwable, so callers must catch or rethrow it.
     */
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
        // Must run before any join point field is read. Until then all joinPoint fields are null,
        // and the callback below is still unset.
        initJoinPoints();
        // Reports red packet interactions to the big-data statistics.
        mOnRedPacketBigDataReportCallback = new RedPacketListener.OnRedPacketCallback() {
            @Override
            public void closeJumper() {
                // Uses the application context because this callback is static and must not pin an
                // activity. Every event here is reported with the same second argument, 7000; only
                // the first string changes.
                RedPacketEvent.createEvent(ImgoApplication.getContext()).report("1", 7000);
            }

            @Override
            public void openRedPacket(boolean sum) {
                // The flag picks between two event codes: "3" when true, "2" when false.
                RedPacketEvent.createEvent(ImgoApplication.getContext()).report(sum ? "3" : "2", 7000);
            }

            @Override
            public void redPacketGameOver(boolean isReceiveAtLeastOne) {
                // "4" is reported when at least one packet was received, "5" otherwise.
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
                // The only callback that opens login instead of reporting an event.
                LoginEntry.showLogin(40);
            }
        };
    }

}
