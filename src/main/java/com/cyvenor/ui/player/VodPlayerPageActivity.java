package com.cyvenor.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.DragContainerLayout;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.info.pop.PreviewFragment;
import com.rallerel.player.info.pop.ReplyCommentFragment;
import com.rallerel.player.info.pop.SendCommentFragment;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.touping.view.DLNALayer;
import com.rallerel.player.touping.widget.DeviceListVerticalPanel;
import com.teltenix.ads.api.loader.AdConfig;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ad.AdRedPacketHolder;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.VodDetailPagerAdapter;
import com.cyvenor.ui.player.detail.comment.CommentInfoView;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;

import java.lang.ref.WeakReference;

/**
 * Player page opened through the ARouter path below. Callers navigate by that exact string, so
 * changing it breaks them. The page hosts the player fragment, the info and comment tabs, the
 * download list and the screen-casting layer, and it implements the callback interfaces those
 * parts call back into.
 */
@Route(path = "/mgtv/VodPlayerPageActivity")
@FrameDetectAnnotation(reportId = "40")
public class VodPlayerPageActivity extends RootActivity
        implements VipEntryRender.VipEntryCallBack,IDownloader,
        PlayerCallback,DownloadListFragment.DownloadListCallback,
        ActivityCallback2,InfoRender.InfoRenderCallback{
    private static final JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final JoinPoint.StaticPart ajc$tjp_1 = null;
    private static final JoinPoint.StaticPart ajc$tjp_10 = null;
    private static final JoinPoint.StaticPart ajc$tjp_11 = null;
    private static final JoinPoint.StaticPart ajc$tjp_12 = null;
    private static final JoinPoint.StaticPart ajc$tjp_13 = null;
    private static final JoinPoint.StaticPart ajc$tjp_14 = null;
    private static final JoinPoint.StaticPart ajc$tjp_15 = null;
    private static final JoinPoint.StaticPart ajc$tjp_16 = null;
    private static final JoinPoint.StaticPart ajc$tjp_17 = null;
    private static final JoinPoint.StaticPart ajc$tjp_18 = null;
    private static final JoinPoint.StaticPart ajc$tjp_19 = null;
    private static final JoinPoint.StaticPart ajc$tjp_2 = null;
    private static final JoinPoint.StaticPart ajc$tjp_20 = null;
    private static final JoinPoint.StaticPart ajc$tjp_21 = null;
    private static final JoinPoint.StaticPart ajc$tjp_22 = null;
    private static final JoinPoint.StaticPart ajc$tjp_23 = null;
    private static final JoinPoint.StaticPart ajc$tjp_24 = null;
    private static final JoinPoint.StaticPart ajc$tjp_25 = null;
    private static final JoinPoint.StaticPart ajc$tjp_26 = null;
    private static final JoinPoint.StaticPart ajc$tjp_27 = null;
    private static final JoinPoint.StaticPart ajc$tjp_28 = null;
    private static final JoinPoint.StaticPart ajc$tjp_29 = null;
    private static final JoinPoint.StaticPart ajc$tjp_3 = null;
    private static final JoinPoint.StaticPart ajc$tjp_30 = null;
    private static final JoinPoint.StaticPart ajc$tjp_31 = null;
    private static final JoinPoint.StaticPart ajc$tjp_32 = null;
    private static final JoinPoint.StaticPart ajc$tjp_33 = null;
    private static final JoinPoint.StaticPart ajc$tjp_34 = null;
    private static final JoinPoint.StaticPart ajc$tjp_35 = null;
    private static final JoinPoint.StaticPart ajc$tjp_36 = null;
    private static final JoinPoint.StaticPart ajc$tjp_37 = null;
    private static final JoinPoint.StaticPart ajc$tjp_38 = null;
    private static final JoinPoint.StaticPart ajc$tjp_39 = null;
    private static final JoinPoint.StaticPart ajc$tjp_4 = null;
    private static final JoinPoint.StaticPart ajc$tjp_40 = null;
    private static final JoinPoint.StaticPart ajc$tjp_41 = null;
    private static final JoinPoint.StaticPart ajc$tjp_42 = null;
    private static final JoinPoint.StaticPart ajc$tjp_43 = null;
    private static final JoinPoint.StaticPart ajc$tjp_44 = null;
    private static final JoinPoint.StaticPart ajc$tjp_45 = null;
    private static final JoinPoint.StaticPart ajc$tjp_46 = null;
    private static final JoinPoint.StaticPart ajc$tjp_47 = null;
    private static final JoinPoint.StaticPart ajc$tjp_48 = null;
    private static final JoinPoint.StaticPart ajc$tjp_49 = null;
    private static final JoinPoint.StaticPart ajc$tjp_5 = null;
    private static final JoinPoint.StaticPart ajc$tjp_50 = null;
    private static final JoinPoint.StaticPart ajc$tjp_51 = null;
    private static final JoinPoint.StaticPart ajc$tjp_52 = null;
    private static final JoinPoint.StaticPart ajc$tjp_53 = null;
    private static final JoinPoint.StaticPart ajc$tjp_54 = null;
    private static final JoinPoint.StaticPart ajc$tjp_55 = null;
    private static final JoinPoint.StaticPart ajc$tjp_56 = null;
    private static final JoinPoint.StaticPart ajc$tjp_57 = null;
    private static final JoinPoint.StaticPart ajc$tjp_58 = null;
    private static final JoinPoint.StaticPart ajc$tjp_59 = null;
    private static final JoinPoint.StaticPart ajc$tjp_6 = null;
    private static final JoinPoint.StaticPart ajc$tjp_60 = null;
    private static final JoinPoint.StaticPart ajc$tjp_61 = null;
    private static final JoinPoint.StaticPart ajc$tjp_62 = null;
    private static final JoinPoint.StaticPart ajc$tjp_63 = null;
    private static final JoinPoint.StaticPart ajc$tjp_64 = null;
    private static final JoinPoint.StaticPart ajc$tjp_65 = null;
    private static final JoinPoint.StaticPart ajc$tjp_66 = null;
    private static final JoinPoint.StaticPart ajc$tjp_67 = null;
    private static final JoinPoint.StaticPart ajc$tjp_68 = null;
    private static final JoinPoint.StaticPart ajc$tjp_69 = null;
    private static final JoinPoint.StaticPart ajc$tjp_7 = null;
    private static final JoinPoint.StaticPart ajc$tjp_70 = null;
    private static final JoinPoint.StaticPart ajc$tjp_71 = null;
    private static final JoinPoint.StaticPart ajc$tjp_72 = null;
    private static final JoinPoint.StaticPart ajc$tjp_73 = null;
    private static final JoinPoint.StaticPart ajc$tjp_74 = null;
    private static final JoinPoint.StaticPart ajc$tjp_75 = null;
    private static final JoinPoint.StaticPart ajc$tjp_76 = null;
    private static final JoinPoint.StaticPart ajc$tjp_77 = null;
    private static final JoinPoint.StaticPart ajc$tjp_78 = null;
    private static final JoinPoint.StaticPart ajc$tjp_79 = null;
    private static final JoinPoint.StaticPart ajc$tjp_8 = null;
    private static final JoinPoint.StaticPart ajc$tjp_80 = null;
    private static final JoinPoint.StaticPart ajc$tjp_81 = null;
    private static final JoinPoint.StaticPart ajc$tjp_82 = null;
    private static final JoinPoint.StaticPart ajc$tjp_83 = null;
    private static final JoinPoint.StaticPart ajc$tjp_84 = null;
    private static final JoinPoint.StaticPart ajc$tjp_85 = null;
    private static final JoinPoint.StaticPart ajc$tjp_86 = null;
    private static final JoinPoint.StaticPart ajc$tjp_87 = null;
    private static final JoinPoint.StaticPart ajc$tjp_88 = null;
    private static final JoinPoint.StaticPart ajc$tjp_89 = null;
    private static final JoinPoint.StaticPart ajc$tjp_9 = null;
    private static final JoinPoint.StaticPart ajc$tjp_90 = null;
    private static final JoinPoint.StaticPart ajc$tjp_91 = null;
    private static final JoinPoint.StaticPart ajc$tjp_92 = null;
    private static final JoinPoint.StaticPart ajc$tjp_93 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart21 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart0 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart1 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart2 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart3 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart4 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart5 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart6 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart7 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart8 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart9 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart10 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart11 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart12 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart13 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart14 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart15 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart16 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart17 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart18 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart19 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart20 = null;

    static {
        // Runs first in static initialization, ahead of the callback assignment below it.
        ajc$preClinit();
        // Assigned here rather than at its declaration further down. It has to be set before any
        // instance is built, because the customRedPacketManager field initializer passes it on.
        // Its onReport ignores all three arguments.
        mOnRedPacketBigDataReportCallback = new RedPacketListener.OnRedPacketCallback() {
            @Override
            public void onReport(String operation, String position, String resources) {
            }
        };
    }
    private static final String TAG = "VodPlayerPageActivity";
    /**
     * Public bundle key shared with other classes. Renaming the string breaks every class that
     * writes or reads it.
     */
    public static final String PARENT_COMMENT_BUNDLE_KEY = "bundle_parent_comment";
    /**
     * 2000 ms, that is 2 seconds.
     */
    public static final int DEFAULT_DELAY_MILLIS = 2000;
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;

    /**
     * Holds the activity only weakly, so a registered session listener does not keep a finished
     * activity in memory. A user-info change is forwarded as MSG_USER_INFO_CHANGED instead of
     * being handled here.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener{
        private WeakReference<VodPlayerPageActivity> ref;
        SessionChangeListener(VodPlayerPageActivity activity){
            ref=new WeakReference<VodPlayerPageActivity>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo info) {
            if(ref!=null){
                VodPlayerPageActivity activity=ref.get();
                if(activity!=null){
                    activity.sendMessage(MSG_USER_INFO_CHANGED);
                }
            }
        }
    }
    /**
     * Message code posted by SessionChangeListener. The code that handles the activity's messages
     * has to match on this same value, 17.
     */
    private static final int MSG_USER_INFO_CHANGED=17;

    /**
     * Pushes system brightness changes into the player fragment and the activity window. The
     * activity is held weakly, so an observer that is still registered does not keep it alive.
     */
    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<VodPlayerPageActivity> activityRef;
        BrightnessObserver(VodPlayerPageActivity activity){
            // Handler() binds to the looper of the thread that constructs it. This observer is
            // created in a field initializer of the activity, so change callbacks arrive on the
            // thread that built the activity.
            super(new Handler());
            activityRef=new WeakReference<>(activity);
        }
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if(activityRef!=null){
                VodPlayerPageActivity activity=activityRef.get();
                // Skips notifications flagged as self-caused. Also skips any that arrive after the
                // activity has been collected.
                if(activity!=null && !selfChange){
                    // A null playerFragment throws inside this block. The exception is caught and
                    // printed, and the window brightness is then left as it was, because the
                    // window call comes second.
                    try {
                        // Re-reads the system value so the player and the window follow a
                        // brightness change made outside the app.
                        float brightness=ScreenUtil.getScreenBrightness(activity);
                        activity.playerFragment.setScreenBright(brightness);
                        ScreenUtil.setWindowBrightness(activity,brightness);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only an added download does anything: it sets the download-click flag on both report
     * proxies. Each proxy is checked for null on its own, so one missing proxy does not stop the
     * other from being flagged. State changes, finishes and removals are ignored.
     */
    private static class DownloadStateListener implements DownloadListener2 {
        private WeakReference<VodPlayerPageActivity> activityRef;
        DownloadStateListener(VodPlayerPageActivity activity){
            activityRef=new WeakReference<>(activity);
        }

        @Override
        public void onDownloadAdded(DownloadModel model) {
            if(activityRef!=null){
                VodPlayerPageActivity activity=activityRef.get();
                if(activity!=null){
                    if(activity.mVodReportProxy!=null){
                        activity.mVodReportProxy.setDownloadClick(true);
                    }
                    if(activity.mAdReportProxy!=null){
                        activity.mAdReportProxy.setDownloadClick(true);
                    }
                }
            }
        }

        @Override
        public void onDownloadStateChanged(DownloadModel model) {}

        @Override
        public void onDownloadFinished(DownloadModel model) {}

        @Override
        public void onDownloadRemoved(DownloadModel model) {}
    }
    private FrameLayout mFlPlayerContainer;
    private SmartTabLayout tabLayout;
    @SaveState
    public PlayerFragment playerFragment;
    CommonExceptionDialog exceptionDialog;
    String redirectUrl;
    @SaveState
    public PlayerInfoEntity.VideoInfo mVideoInfo;
    @SaveState
    String mVideoId = "";
    @SaveState
    String mClipId = "";
    @SaveState
    String mPageId = "";
    @SaveState
    String mPre = "";
    @SaveState
    private String mPlId = "";
    @SaveState
    private String mPlayType = "";

    public int screenMode = 1;

    VodTabProvider tabProvider;
    View placeHolderView;

    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    private Fragment currentFragment;
    @SaveState
    CommentListFragment commentListFragment;

    ViewPager viewPager;
    private boolean commentLoaded;

    /**
     * 投屏的layer
     */
    public DLNALayer dlnaLayer;
    /**
     * 投屏面板
     */
    private DeviceListVerticalPanel deviceListPanel;
    private boolean autoPlay = true;
    private NetWorkObserver mNetWorkObserver;
    private int mPlayMillis;
    private AudioManager mAudioManager;
    private static final float BRIGHTNESS_STEP = 0.1F;
    private DownloadListFragment downloadListFragment;
    PreviewFragment previewFragment;

    private RelativeLayout topPlayLayout;
    private TextView playNotifyText;
    private FrameLayout floatContainer;
    private RelativeLayout screenTipsLayout;
    private ImageView screenTipsIcon;
    private TextView screenTipsText;

    private ImageView petCloseButton;
    private MgFrescoImageView petImage;
    private DragContainerLayout dragContainer;

    private int containerHeight;
    private LinearLayout commentContainer;
    ReplyCommentFragment replyCommentFragment;
    SendCommentFragment sendCommentFragment;
    @Nullable
    private AdRedPacketHolder adRedPacketHolder;
    @Nullable
    private VodDetailPagerAdapter pagerAdapter;
    private HttpRequest httpTask;
    private TaskStarter httpTaskManager;
    private SessionChangeListener sessionListener;
    private int headerOffset;
    LinearLayout commentEditLayout;
    CommentInfoView commentInfoView;
    private WebViewFragment webViewFragment;
    private String mTopicId;
    private AdConfig adController;
    CommentData commentData;
    private InfoRender.DownloadInputParams infoRenderCallback;
    private boolean fromImmersive;

    private String mDateNo;
    public AdReportProxy mAdReportProxy;
    /**
     * Created during construction with this. The listener keeps only a weak reference, so
     * registering it does not tie the activity's lifetime to whatever it is registered with.
     */
    private DownloadListener2 downloadCallback = new DownloadStateListener(this);
    private boolean isFromOffline;
    public VodReportProxy mVodReportProxy;
    private TextView mTvCornerMarker;

    // get brightness
    private ContentObserver brightnessObserver = new BrightnessObserver(this);
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    String mFpa;
    MgFrescoImageView mIvHead;
    /**
     * The state codes are not contiguous (1, 4, 5). Compare against these constants, not against
     * numeric ranges.
     */
    private static final int STATE_LOADING = 1;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_PAUSED = 5;
    private long mCommentId;
    private String mModuleid;
    private long mCreateTime;
    /**
     * 广告红包大数据上报监听
     */
    static RedPacketListener.OnRedPacketCallback mOnRedPacketBigDataReportCallback;

    /**
     * As an inner class, every instance is tied to the activity that created it. onCloseH5 hides
     * that activity's webViewFragment. The constructor is private, so only this activity can
     * create one.
     */
    public class H5CloseListener extends H5LifeCycleImpl{

        WeakReference<VodPlayerPageActivity> mWeakReference;
        private H5CloseListener(VodPlayerPageActivity activity){
            mWeakReference = new WeakReference<VodPlayerPageActivity>(activity);
        }

        @Override
        public void onCloseH5() {
            hideFragment(webViewFragment);
        }
    }
    /**
     * Reads the static callback set in the static block. Class initialization completes before any
     * instance field initializer runs, so this manager always receives that callback object and
     * never null.
     */
    private IRedPacketManager customRedPacketManager = new RedPacketManager(mOnRedPacketBigDataReportCallback);

    // Each of these hands the join point to MainAppAspect's advice.
    static final void aroundBody0(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        // The cast assumes the join point passed in is a ProceedingJoinPoint. Any other kind fails
        // with ClassCastException before the advice runs.
        aroundAdvice0(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The advice returns Object, and the result is unboxed to boolean here.
     */
    static final boolean aroundBody1(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        return Conversions.booleanValue(aroundAdvice1(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void aroundBody2(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice2(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody3(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice3(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody4(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice4(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody5(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice5(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * One of only two bodies that declare Throwable; the other is aroundBody16. Callers must catch
     * or rethrow it.
     */
    static final void aroundBody6(VodPlayerPageActivity activity, JoinPoint joinPoint) throws Throwable {
        aroundAdvice6(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody7(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice7(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody8(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice8(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody9(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice9(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody10(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice10(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody11(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice11(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody12(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice12(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same shape as the other bodies, but it goes to guardedOpenDownloads instead of a numbered
     * advice method.
     */
    static final void aroundBody13(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        guardedOpenDownloads(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody14(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice14(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same unboxing as aroundBody1: the advice's Object result becomes a boolean.
     */
    static final boolean aroundBody15(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        return Conversions.booleanValue(aroundAdvice15(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Declares Throwable like aroundBody6, so callers must catch or rethrow.
     */
    static final void aroundBody16(VodPlayerPageActivity activity, JoinPoint joinPoint) throws Throwable {
        aroundAdvice16(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody17(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice17(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody18(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice18(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody19(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice19(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody20(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice20(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same unboxing as aroundBody1 and aroundBody15.
     */
    static final boolean aroundBody21(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        return Conversions.booleanValue(aroundAdvice21(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * The advice result is cast to FrameLayout. Anything else returned throws ClassCastException
     * here.
     */
    static final FrameLayout aroundBody22(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        return (FrameLayout) aroundAdvice22(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody23(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice23(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody24(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice24(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody25(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        aroundAdvice25(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Goes to guardedStopPlayback instead of a numbered advice method; otherwise it matches the
     * other bodies.
     */
    static final void aroundBody26(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        guardedStopPlayback(activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
