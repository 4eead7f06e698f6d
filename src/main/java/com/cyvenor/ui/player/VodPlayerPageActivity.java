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
import com.rallerel.player.interfaces.PlayerDetailCallback;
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
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.lang.ref.WeakReference;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.CategoryBean;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import java.util.List;
import com.teltenix.ads.api.AdWidgetInfoImp;
import java.util.ArrayList;
import java.util.Map;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.ViewRefreshTool;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.utils.CommentReportHelper;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import org.aspectj.runtime.reflect.Factory;
import android.os.Build;
import android.support.annotation.NonNull;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.widget.GestureTipsBar;
import com.cyvenor.common.share.FilmShareInfo;
import com.cyvenor.common.share.FilmShareManager;
import android.text.TextUtils;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.utils.VodTrafficStats;
import com.cyvenor.common.share.ShareHelper;
import com.cyvenor.config.AppConfigManager;
import com.cyvenor.share.IMgShareListener;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.player.detail.feed.PlayerFeedManager;
import android.content.DialogInterface;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.utils.PlayerUtil;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.magnifier.MagnifierPhotoFragment;
import android.view.ViewGroup;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.teltenix.ads.api.AdContorlViewCallBack;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.platform.sdk.AdPlatform;
import com.rallerel.player.touping.DLNAManager;
import android.graphics.drawable.Animatable;
import android.text.Html;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.VodPetInfoEntity;
import com.cyvenor.reporter.data.cv.lob.MgKidCvLob;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import android.content.pm.PackageManager;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.redpacket.RedPacketEvent;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.statistics.bigdata.RequestParamsGenerator;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.comment.CommentEvent;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.event.RedPacketAdEvent;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.screen.ScreenOrientationHandler;
import com.cyvenor.ui.browser.WebActivity;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.view.KeyEvent;
import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.VodScreenOrientationContainer;
import com.teltenix.ads.api.adview.RprainObject;
import com.cyvenor.ui.ad.AdRedPacketHelper;
import android.view.animation.Animation;
import com.cyvenor.imagelib.ImageRequest2;
// Imported so that javac enters these listener files before it names this class's anonymous
// classes Outer$1, Outer$2, ...; otherwise an anonymous class can take one of their names.
import com.cyvenor.ui.player.VodPlayerPageActivity$3;
import com.cyvenor.ui.player.VodPlayerPageActivity$4;
import com.cyvenor.ui.player.VodPlayerPageActivity$5;
import com.cyvenor.ui.player.VodPlayerPageActivity$7;
import com.cyvenor.ui.player.VodPlayerPageActivity$11;
import com.cyvenor.ui.player.VodPlayerPageActivity$16;
import com.cyvenor.ui.player.VodPlayerPageActivity$17;
import com.cyvenor.ui.player.VodPlayerPageActivity$22;
import com.cyvenor.ui.player.VodPlayerPageActivity$24;
import com.cyvenor.ui.player.VodPlayerPageActivity$25;
import com.cyvenor.ui.player.VodPlayerPageActivity$26;
import com.cyvenor.ui.player.VodPlayerPageActivity$29;
import com.cyvenor.ui.player.VodPlayerPageActivity$30;
import com.cyvenor.ui.player.VodPlayerPageActivity$31;
import com.cyvenor.ui.player.VodPlayerPageActivity$33;
import com.cyvenor.ui.player.VodPlayerPageActivity$34;
import com.cyvenor.ui.player.VodPlayerPageActivity$36;
import com.cyvenor.ui.player.VodPlayerPageActivity$38;
import com.cyvenor.ui.player.VodPlayerPageActivity$37;
import com.cyvenor.ui.player.VodPlayerPageActivity$35;
import com.cyvenor.ui.player.VodPlayerPageActivity$39;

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
        PlayerDetailHost,PlayerDetailCallback,InfoRender.InfoActionListener{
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
        // The red-packet events are reported to the big-data statistics by VodPlayerPageActivity$31.
        mOnRedPacketBigDataReportCallback = new VodPlayerPageActivity$31();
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
        public void onDownloadUpdated(DownloadModel model) {}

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


    // Runs the join point through MainAppAspect's around advice.
    static final void runMainAppAspectVoid(VodPlayerPageActivity player, JoinPoint paramJoinPoint) throws Throwable {
        // The cast needs the join point to come from around advice; any other kind throws
        // ClassCastException.
        guardedReleasePlayer(player, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) paramJoinPoint);
    }

    static final String runMainAppAspectText(VodPlayerPageActivity player, JoinPoint paramJoinPoint) {
        // The advice must return a String or null, otherwise the cast throws ClassCastException.
        return (String) guardedGetPlayUrl(player, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) paramJoinPoint);
    }

    static final String runMainAppAspectAltText(VodPlayerPageActivity player, JoinPoint paramJoinPoint) {
        return (String) guardedGetTitle(player, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) paramJoinPoint);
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
     * Guard for bodies that take the download click's params (InfoRender.DownloadInputParams).
     */
    private static final Object runGuarded(VodPlayerPageActivity activity, InfoRender.DownloadInputParams controller,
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

    @Override
    public int obtainLayoutResourceId() {
        // Besides returning the layout, this starts a PUT request every time it is called. The
        // task manager runs on the VOD executor and shares PlayerData's connection pool.
        httpTaskManager = new TaskStarter(this, new TaskManager(ThreadManager.getSystemExecutorServiceForVod(), false), null);

        final String url = "http://api.example";
        HttpParams params = new HttpParams();
        params.setMethod("PUT");

        // The callback is empty, so the response and any failure of this request are ignored.
        httpTask = httpTaskManager.setConnectionPool(PlayerData.sConnectionPool).setTimeout(3000)
                .startTask(url, params, new ImgoHttpCallBackNoResult() {

                    @Override
                    public void onPostExecute(HttpResponseObject ho, Object msg, Throwable exp) {
                    }
                });

        return R.layout.activity_player_page;
    }

    /*海外版与debug渠道直接执行，其余渠道捕获异常并上报*/
    private static final Object guardedHideDownloadListPanel(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            hideDownloadListPanel(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            hideDownloadListPanel(activity, proceedingJoinPoint);
        } else {
            try {
                hideDownloadListPanel(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedSendShareMessage(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendShareMessage(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            sendShareMessage(activity, proceedingJoinPoint);
        } else {
            try {
                sendShareMessage(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedShowFloatAd(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showFloatAd(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showFloatAd(activity, proceedingJoinPoint);
        } else {
            try {
                showFloatAd(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Unlike the other guarded methods, this one declares throws Throwable, because resetToFeed
     * can throw checked exceptions in the unguarded branches.
     */
    private static final Object guardedResetToFeed(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            resetToFeed(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            resetToFeed(activity, proceedingJoinPoint);
        } else {
            try {
                resetToFeed(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedHideCoverWhenRendered(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            hideCoverWhenRendered(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            hideCoverWhenRendered(activity, proceedingJoinPoint);
        } else {
            try {
                hideCoverWhenRendered(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedDoRequestBannerAd(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doRequestBannerAd(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doRequestBannerAd(activity, proceedingJoinPoint);
        } else {
            try {
                doRequestBannerAd(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedDoShowInfoLoading(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doShowInfoLoading(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doShowInfoLoading(activity, proceedingJoinPoint);
        } else {
            try {
                doShowInfoLoading(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedDoInfoScroll(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doInfoScroll(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doInfoScroll(activity, proceedingJoinPoint);
        } else {
            try {
                doInfoScroll(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedAlignCommentRv(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            alignCommentRv(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            alignCommentRv(activity, proceedingJoinPoint);
        } else {
            try {
                alignCommentRv(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object guardedScrollCommentRvDelayed(VodPlayerPageActivity activity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            scrollCommentRvDelayed(activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            scrollCommentRvDelayed(activity, proceedingJoinPoint);
        } else {
            try {
                scrollCommentRvDelayed(activity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Order matters here. Views are bound before the player fragment is added into
     * flPlayerContainer and before message 65281 is sent. Observers, listeners and the receiver
     * are registered on every call, including after recreation.
     */
    private static final void onInitializeUIBody(final VodPlayerPageActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) throws Throwable {

        MLog.i("00", "VodPlayerPageActivity", "onInitializeUI");

        // Global state is reset each time the page opens. The network-change toast flag is cleared
        // and the player screen mode goes back to 0.
        ImgoApplication.isNetChangeToast = false;
        PlayerCenter.sScreenMode = 0;
        activity.autoPlay = true;
        activity.mCreateTime = System.currentTimeMillis();
        // A 40 dp height converted to pixels, so about 120 px at a density of 3.0.
        activity.containerHeight = ScreenUtil.dip2px(activity, 40.0F);
        if (activity.getWindow() != null) {
            // Drops the window background and switches to a translucent format. Both are skipped
            // if there is no window.
            activity.getWindow().setBackgroundDrawable(null);
            activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }

        activity.initViews();

        // Report proxies and the player and info fragments are built only on a fresh start. A
        // restored activity relies on saved state.
        if (savedInstanceState == null) {
            activity.mVodReportProxy = new VodReportProxy(null);
            // Report fields for this page: content type "v_play", and not entered from an external
            // jump.
            activity.mVodReportProxy.setCntp("v_play");
            activity.mVodReportProxy.setJumpFromExternal(false);
            activity.mAdReportProxy = new AdReportProxy(null);

            activity.initPlayer();
            activity.initInfo();
        }

        // Sent on both fresh start and recreation, after the player has been set up.
        activity.sendMessage(65281);

        activity.loadRedirectUrl();
        activity.registerDownloaderListener();

        //监听网络状态
        activity.mNetWorkObserver = new NetWorkObserver(activity);
        activity.mNetWorkObserver.setOnNetworkChangeListener(new VodPlayerPageActivity$11(activity));
        activity.mNetWorkObserver.registerObserver();

        activity.sessionListener = new SessionChangeListener(activity);
        SessionManager.getInstance().addOnSessionChangedListener(activity.sessionListener);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        activity.registerReceiver(activity.broadcastReceiver, intentFilter);
    }

    @Override
    @WithTryCatchRuntime
    public void onInitializeUI(@Nullable Bundle savedInstanceState) {
        // 通过切面在 try-catch 中执行 onInitializeUIBody
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureArgs = {this, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new OnInitializeUIClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    private static final void onInitializeDataBody(VodPlayerPageActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        activity.super$onInitializeData(savedInstanceState);
        // A positive comment id opens the second pager page (index 1) and records a comment entry.
        // Zero or a negative id stays on the first page.
        if (activity.mCommentId > 0) {
            activity.viewPager.setCurrentItem(1);
            CommentReportHelper.commentEnter();
        }
        // Taken from the application context so the service reference does not tie up the
        // activity.
        activity.mAudioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // 通过切面在 try-catch 中执行 onInitializeDataBody
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureArgs = {this, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new OnInitializeDataClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    /*夜间模式*/
    @Override
    protected void onNightModeChange(SkinModel skinModel) {
        super.onNightModeChange(skinModel);
        // Re-applies day or night colours to the whole decor view tree before the status and
        // navigation bars are refreshed.
        ViewRefreshTool.applyDayNightForView(getWindow().getDecorView());
        refreshStatusBar();
        refreshNavigationBar();
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    /**
     * Binds all views first, then sends message 3, then attaches the click listeners.
     */
    private static final void initViewsBody(final VodPlayerPageActivity activity, JoinPoint joinPoint) {
        activity.commentContainer = (LinearLayout) activity.findViewById(R.id.llPlayerContainer);
        activity.mFlPlayerContainer = (FrameLayout) activity.findViewById(R.id.flPlayerContainer);
        activity.placeHolderView = activity.findViewById(R.id.placeHolder);
        activity.tabLayout = (SmartTabLayout) activity.findViewById(R.id.infoTab);
        activity.viewPager = (ViewPager) activity.findViewById(R.id.infoPager);
        activity.topPlayLayout = (RelativeLayout) activity.findViewById(R.id.rlTopPlay);
        activity.playNotifyText = (TextView) activity.findViewById(R.id.tvPlayNotify);
        activity.floatContainer = (FrameLayout) activity.findViewById(R.id.flFloatContainer);
        activity.screenTipsLayout = (RelativeLayout) activity.findViewById(R.id.rlScreenTips);
        activity.screenTipsIcon = (ImageView) activity.findViewById(R.id.ivScreenTips);
        activity.screenTipsText = (TextView) activity.findViewById(R.id.tvScreenTips);

        activity.dragContainer = (DragContainerLayout) activity.findViewById(R.id.dl_pet_drag);
        // This id comes from the com.cyvenor.live R class, not this module's R.
        activity.petCloseButton = (ImageView) activity.findViewById(com.cyvenor.live.R.id.iv_close);
        activity.petImage = (MgFrescoImageView) activity.findViewById(R.id.iv_pet_image);

        activity.commentEditLayout = (LinearLayout) activity.findViewById(R.id.llSendComment);
        //用户头像
        activity.mIvHead = (MgFrescoImageView) activity.findViewById(R.id.ivHead);
        activity.mTvCornerMarker = (TextView) activity.findViewById(R.id.tvCornerMarker);
        activity.sendMessage(3);

        activity.findViewById(R.id.llPlay).setOnClickListener(new VodPlayerPageActivity$22(activity));
        activity.findViewById(R.id.ivTopBack).setOnClickListener(new VodPlayerPageActivity$34(activity));
        activity.findViewById(R.id.rlSendComment).setOnClickListener(new VodPlayerPageActivity$39(activity));

        activity.screenTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap hides the tips and clears the player's screen-tips flag (message 4).
                activity.hideScreenTips();
            }
        });

    }

    @WithTryCatchRuntime
    private void initViews() throws Throwable {
        // 通过切面在 try-catch 中执行 initViewsBody
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        aspect.excuteWithTryCatch(new InitViewsClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Packs the saved ids and flags into the arguments PlayerFragment reads. mFpa, mModuleid and
     * mDateNo have no initializer, so they go in as null unless they were set earlier.
     */
    private static final void initPlayerBody(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("videoid", activity.mVideoId);
        bundle.putString("plid", activity.mPlId);
        bundle.putString("clipid", activity.mClipId);
        bundle.putInt("play_millis", activity.mPlayMillis);
        bundle.putString("report_fpa", activity.mFpa);
        bundle.putString("moduleid", activity.mModuleid);
        bundle.putString("datano", activity.mDateNo);
        bundle.putString("pageId", activity.mPageId);
        bundle.putString("pre", activity.mPre);
        bundle.putBoolean("from_immersive", activity.fromImmersive);
        bundle.putBoolean("from_offline", activity.isFromOffline);
        activity.playerFragment = new PlayerFragment();
        activity.playerFragment.setArguments(bundle);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.flPlayerContainer, activity.playerFragment);
        // commitAllowingStateLoss does not throw if state is already saved, but then the add can
        // be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Called from onInitializeUIBody on a fresh start. The body adds a new PlayerFragment, so
     * calling it again would stack a second one in the container.
     */
    @WithTryCatchRuntime
    private void initPlayer() throws Throwable {
        // 通过切面在 try-catch 中执行 initPlayerBody
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        aspect.excuteWithTryCatch(new InitPlayerClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Builds the detail pager: page 0 is the info fragment, page 1 the comment list. The tab
     * listeners below rely on that index order.
     */
    @WithTryCatchRuntime
    private void initInfo() {
        try {
        // commentData is fully set up before it is handed to either fragment, so both share one
        // configured instance.
        commentData = new CommentData(this);
        commentData.getComplaintList();
        commentData.mVideoId = mVideoId;
        commentData.mClipId = mClipId;
        commentData.isPopInfo = commentLoaded;
        commentData.outerCommentId = mCommentId;
        commentData.isInteract = false;
        commentData.isBranchVideo = false;
        commentData.mTvCornerMarker = mTvCornerMarker;
        refreshAvatar();
        Bundle bundle = new Bundle();
        bundle.putString("videoid", mVideoId);
        bundle.putString("plid", mPlId);
        bundle.putString("clipid", mClipId);
        bundle.putString("play_type", mPlayType);
        bundle.putString("pageId", mPageId);
        bundle.putString("pre", mPre);
        // Fragments restored through SaveState are reused, and only missing ones are created. Each
        // one gets fresh arguments and the current commentData.
        if (playerInfoFragment == null) {
            playerInfoFragment = new PlayerInfoFragment();
        }
        playerInfoFragment.setCommentData(commentData);
        playerInfoFragment.setArguments(bundle);
        if (commentListFragment == null) {
            commentListFragment = new CommentListFragment();
        }
        // The comment count reaches the page through PlayerDetailHost.setCommentCount.
        commentListFragment.setCommentData(commentData);
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(playerInfoFragment);
        fragments.add(commentListFragment);
        pagerAdapter = new VodDetailPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabProvider = new VodTabProvider(this);
        tabLayout.setCustomTabView(tabProvider);
        // Clears listeners left from an earlier adapter before the tab layout attaches its own, so
        // a repeated call does not stack page listeners.
        viewPager.clearOnPageChangeListeners();
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                if (position == 1) {
                    CommentReportHelper.commentEnter();
                }
            }
        });
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When the comment page opens, message 3 passes the measured container height to
                // the comment list.
                if (position == 1) {
                    sendMessage(3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 0: 全屏转竖屏提示, 1: 竖屏转全屏提示, 2: 切换视频提示
     */
    @WithTryCatchRuntime
    public void showScreenTips(int tipType) {
        // Values other than 0, 1 and 2 change nothing but still make the layout visible, showing
        // whatever content it last held.
        if (tipType == 0) {
            // Context.getColor needs API 23. Older devices use the Resources call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                screenTipsLayout.setBackgroundColor(getColor(com.cyvenor.live.R.color.color_000000));
            } else {
                screenTipsLayout.setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.color_000000));
            }
            screenTipsIcon.setImageResource(com.rallerel.player.R.drawable.icon_fulltoportrait_tips);
            screenTipsText.setText(getResources()
                    .getString(com.rallerel.player.R.string.player_screen_to_portrait_tips));
        } else if (tipType == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                screenTipsLayout.setBackgroundColor(getColor(com.cyvenor.live.R.color.color_000000));
            } else {
                screenTipsLayout.setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.color_000000));
            }
            screenTipsIcon.setImageResource(com.rallerel.player.R.drawable.icon_portraittofull_tips);
            screenTipsText.setText(getResources()
                    .getString(com.rallerel.player.R.string.player_screen_to_full_tips));
        } else if (tipType == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                screenTipsLayout.setBackgroundColor(getColor(com.cyvenor.live.R.color.color_000000_70));
            } else {
                screenTipsLayout.setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.color_000000_70));
            }
            screenTipsIcon.setImageResource(com.rallerel.player.R.drawable.icon_portrait_video_change);
            screenTipsText.setText(getResources().getString(com.rallerel.player.R.string.player_video_change_tips));
        }
        screenTipsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding goes through message 4, which also clears the player's screen-tips flag.
     */
    public void hideScreenTips() {
        sendMessage(4);
    }

    @WithTryCatchRuntime
    final void netWorkChange(int networkAvailable) {
        try {
        if (networkAvailable == 0) {
            // The top play hint shows only while the non-Wi-Fi warning setting is on (default
            // true) and the connection is not Wi-Fi. Values other than 0 and 1 are ignored.
            if (PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true) && !com.rallerel.imgo.util.NetworkUtil.isWifiActive()) {
                topPlayShow(true);
            } else {
                topPlayShow(false);
            }
            if (playerFragment != null && playerFragment.mPlayerLayer != null
                    && playerFragment.mPlayerLayer.mPlayerData != null) {
                playerFragment.mPlayerLayer.mPlayerData.mFreeTask.showFreeLayout();
            }
        } else if (networkAvailable == 1) {
            topPlayShow(false);
        }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public VodReportProxy getVodReportProxy() {
        // Without a stored proxy, every call returns a new "v_play" proxy that is never kept, so
        // state set on it is not seen by later calls.
        VodReportProxy reportProxy = mVodReportProxy;
        if (reportProxy == null) {
            reportProxy = new VodReportProxy(null);
            reportProxy.setCntp("v_play");
            reportProxy.setJumpFromExternal(false);
        }
        return reportProxy;
    }

    public AdReportProxy getAdReportProxy() {
        // Same fallback: a new, unstored proxy per call while the field is null.
        return mAdReportProxy != null ? mAdReportProxy : new AdReportProxy(null);
    }

    @WithTryCatchRuntime
    @Override
    public void setCommentCount(int count) {
        try {
        if (tabProvider != null) {
            tabProvider.count(count);
        }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onHandleMessage(Message msg) {
        try {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 1:
                showDownloadListFragment();
                break;
            case 2: {
                FilmShareInfo info = FilmShareManager.getInstance().getFilmShareInfo();
                // shareType 2 opens the film dialog instead of the plain share dialog.
                if (info != null && info.shareType == 2) {
                    showFilmDialog();
                    break;
                }
                showShareDialog();
                break;
            }
            case 3:
                // The comment list lays itself out (no container height to pass).
                break;
            case 4:
                screenTipsLayout.setVisibility(View.GONE);
                playerFragment.mPlayerLayer.mPlayerData.setScreenTipsShow(false);
                break;
            case 5: {
                GestureTipsBar bar = GestureTipsBar.find(this);
                // Only a visible volume bar gets its delayed hide. Other gesture bars are left
                // alone.
                if (bar != null && bar.isVolumeBar()) {
                    bar.postHideDelay();
                }
                break;
            }
            case MSG_USER_INFO_CHANGED:
                refreshAvatar();
                break;
            default:
                break;
        }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The info view gets the sum of both heights, while the comment list gets them separately. For
     * example, containerHeight 600 and headHeight 200 give the info view 800.
     */
    @WithTryCatchRuntime
    public void resetEmptyHeadHeight(int headHeight) {
        try {
            if (playerInfoFragment != null && playerInfoFragment.infoLayer != null) {
                playerInfoFragment.infoLayer.resetEmptyHeadHeight(containerHeight + headHeight);
            }
            if (commentListFragment != null) {
                commentListFragment.resetEmptyHeadHeight(headHeight, containerHeight);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void refreshStatusBar() {
        // -16777216 is 0xFF000000, fully opaque black.
        mStatusBarSupport.setStatusBarColor(this, -16777216);
    }

    @WithTryCatchRuntime
    @Override
    protected void onIntentAction(@NonNull Intent intent, @Nullable Bundle savedInstanceState) {
        // A missing string extra yields null, which replaces the "" defaults of these fields.
        mVideoId = intent.getStringExtra("videoid");
        mPlId = intent.getStringExtra("plid");
        mClipId = intent.getStringExtra("clipid");
        mPlayMillis = intent.getIntExtra("play_millis", 0);
        mCommentId = intent.getLongExtra("comment_id", 0L);
        commentLoaded = intent.getBooleanExtra("pop_comment_info", false);
        mFpa = intent.getStringExtra("report_fpa");
        mModuleid = intent.getStringExtra("moduleid");
        mDateNo = intent.getStringExtra("datano");
        // seriesFpn takes the current pvFpn before this page's own parameters are read.
        ReportParamsManager.getInstance().seriesFpn = ReportParamsManager.getInstance().pvFpn;
        String fpn = intent.getStringExtra("report_fpn");
        // The two fpn values are exclusive, so at most one of the two flags is set.
        if ("1101".equals(fpn)) {
            fromImmersive = true;
        } else if ("43".equals(fpn)) {
            isFromOffline = true;
        }
        mPlayType = intent.getStringExtra("play_type");
        readPageParams(intent);
        MLog.i("00", "VodPlayerPageActivity",
                "onIntentAction: vid=" + mVideoId + ", pid=" + mPlId + ", cid=" + mClipId);
    }

    @WithTryCatchRuntime
    @Override
    protected void onNewIntent(Intent intent) {
        // A non-empty url only opens the half-screen web view. The current video and comment state
        // are left untouched.
        String url = intent.getStringExtra("url");
        if (!StringUtils.isEmpty(url)) {
            showHalfWebViewFragment(url, null);
        } else {
            if (commentInfoView != null) {
                hideCommentInfoView();
            }
            String videoId = intent.getStringExtra("videoid");
            String plId = intent.getStringExtra("plid");
            String clipId = intent.getStringExtra("clipid");
            long commentId = intent.getLongExtra("comment_id", 0L);
            // Page params are read before startPlay below, so a restarted play reports the new
            // pageId and pre.
            readPageParams(intent);
            // A positive comment id switches to the comment page (index 1). The info popup opens
            // only when pop_comment_info is also set.
            if (commentId > 0L) {
                viewPager.setCurrentItem(1);
                CommentReportHelper.commentEnter();
                if (intent.getBooleanExtra("pop_comment_info", false)) {
                    commentData.isPopInfo = true;
                    commentData.outerCommentId = commentId;
                    showCommentInfoFromOuter();
                }
            }
            // Play restarts only when at least one of the three ids differs. A matching intent
            // keeps the current playback.
            if (!compareIdStr(mVideoId, videoId)
                    || !compareIdStr(mPlId, plId)
                    || !compareIdStr(mClipId, clipId)) {
                mVideoId = videoId;
                mPlId = plId;
                mClipId = clipId;
                MLog.i("00", "VodPlayerPageActivity",
                        "onNewIntent: vid=" + mVideoId + ", pid=" + mPlId + ", cid=" + mClipId);
                if (playerFragment != null) {
                    playerFragment.mPlayerLayer.mPlayerData.isFirstStartPlay = true;
                    playerFragment.playerCenter.startPlay(mVideoId, mClipId, mPlId, -1, 0, 1,
                            mPageId, mPre);
                }
            }
        }
    }

    /**
     * Any failure is caught and printed. If reading pre fails after pageId succeeded, mPageId is
     * new while mPre keeps its old value.
     */
    private void readPageParams(Intent intent) {
        try {
            mPageId = intent.getStringExtra("pageId");
            mPre = intent.getStringExtra("pre");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    private boolean compareIdStr(String oldStr, String newStr) {
        // Two nulls count as equal, but null and "" do not, so switching between them restarts
        // play.
        return newStr == null ? oldStr == null : newStr.equals(oldStr);
    }

    private static final JoinPoint.StaticPart joinPoint14 = null;
    private static final JoinPoint.StaticPart joinPoint15 = null;
    private static final JoinPoint.StaticPart joinPoint16 = null;
    private static final JoinPoint.StaticPart joinPoint17 = null;
    private static final JoinPoint.StaticPart joinPoint18 = null;
    private static final JoinPoint.StaticPart joinPoint19 = null;
    private static final JoinPoint.StaticPart joinPoint20 = null;
    private static final JoinPoint.StaticPart joinPoint21 = null;
    private static final JoinPoint.StaticPart joinPoint22 = null;

    @Override
    @WithTryCatchRuntime
    protected void onStart() {
        JoinPoint joinPoint = Factory.makeJP(joinPoint14, this,
                this);
        try {
            // The real onStart body is handleStart; it runs through the aspect's try-catch
            // executor, and any Throwable that still escapes is handed to sneakyThrow. onResume,
            // onPause, onStop and finish follow the same pattern.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new StartClosure(new Object[] {this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onResume() {
        JoinPoint joinPoint = Factory.makeJP(joinPoint15, this,
                this);
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ResumeClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onPause() {
        JoinPoint joinPoint = Factory.makeJP(joinPoint16, this,
                this);
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PauseClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onStop() {
        JoinPoint joinPoint = Factory.makeJP(joinPoint17, this,
                this);
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new StopClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Unlike the lifecycle methods, this does not wrap the executor, so anything it throws
     * propagates to the caller as declared.
     */
    @WithTryCatchRuntime
    public void releaseLayer() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint18, this,
                this);
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ReleaseLayerClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The checks run in a fixed order, and the first one that applies consumes the press:
     * fragmentProtect, the preview, the current overlay fragment, the comment info view, the feed,
     * info and player handlers, then the ad web view. Only when none applies are reports sent, the
     * player released and the activity left.
     */
    @Override
    public void onBackPressed() {
        MLog.d("00", "VodPlayerPageActivity", "onBackPressed()");
        try {
            if (!fragmentProtect()) {
                if (previewFragment != null && previewFragment.isAdded()) {
                    hideFragment(previewFragment);
                    // Hiding the preview must also unlock the screen, clear the preview flag and
                    // notify the dispatcher before playback data resumes. Otherwise the player
                    // keeps acting as if the preview were open.
                    playerFragment.unLockScreen(false);
                    playerFragment.mPlayerLayer.mPlayerData.isPreviewShow = false;
                    playerFragment.mPlayerLayer.mMsgDispatcher.msgIsPreviewShow(false);
                    playerFragment.mPlayerLayer.mPlayerData.onResume();
                } else if (currentFragment != null && currentFragment.isAdded()) {
                    hideFragment(currentFragment);
                } else if (commentInfoView != null) {
                    hideCommentInfoView();
                }
                else if (PlayerFeedManager.getInstance().onBackPressed()
                        || playerInfoFragment.backPressed()
                        || playerFragment.backPressed()) {

                } else {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.vod_ad_fragment_root);
                    if (fragment instanceof WebViewFragment) {
                        ((WebViewFragment) fragment).hideWithAnimation(true);
                    } else {
                        if (mVodReportProxy != null) {
                            mVodReportProxy.onBackPressed();
                        }
                        if (mAdReportProxy != null) {
                            mAdReportProxy.onBackPressed();
                        }

                        ShareHelper.getInstance().clearData();
                        // The player layer is released before super.onBackPressed, so it is freed
                        // while the activity is still alive.
                        playerFragment.releaseLayer();
                        super.onBackPressed();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (playerFragment != null && playerFragment.playerCenter != null) {
                playerFragment.playerCenter.exit();
            }
        }
    }

    /**
     * Hides the tips only while they show the video-change text. Any other tip text is left
     * visible.
     */
    public void hideScreenTipsIfChanged(){
        if (screenTipsLayout.getVisibility() == View.VISIBLE
                && screenTipsText.getText() != null
                && screenTipsText.getText().equals(getResources().getString(com.rallerel.player.R.string.player_video_change_tips))) {
            screenTipsLayout.setVisibility(View.GONE);
        }
    }


    @Override
    @WithTryCatchRuntime
    public void finish() {
        JoinPoint joinPoint = Factory.makeJP(joinPoint19, this,
                this);
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FinishClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    /**
     * May return null, see findStarCategoryBean.
     */
    @WithTryCatchRuntime
    @Nullable
    private CategoryBean getStarInfoBean() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint20, this,
                this);
        return (CategoryBean) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new StarInfoBeanClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @WithTryCatchRuntime
    private void showShareDialog() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint21, this,
                this);
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ShareDialogClosure(new Object[] {this, joinPoint}).linkClosureAndJoinPoint(69648));

    }

    @WithTryCatchRuntime
    private void showFilmDialog() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPoint22, this,
                this);
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FilmDialogClosure(new Object[] {this, joinPoint}).linkClosureAndJoinPoint(69648));

    }

    /**
     * super runs first. The brightness observer is registered here and unregistered in handleStop,
     * so it only listens between start and stop.
     */
    private static final void handleStart(VodPlayerPageActivity activity,JoinPoint joinPoint) {
        activity.super$onStart();
        AppConfigManager.fetchConfigs();
        ScreenUtil.registerBrightnessObserver(activity, activity.brightnessObserver);
    }

    /**
     * Order matters: super first, then keep the screen on, then reset traffic stats and the
     * multi-window state.
     */
    private static final void handleResume(VodPlayerPageActivity activity, JoinPoint joinPoint) throws Throwable {

        activity.super$onResume();
        ScreenUtil.keepScreenOn(activity);
        MLog.i("00", "VodPlayerPageActivity", "onResume");

        VodTrafficStats.init();
        // isInMultiWindowMode exists only from API 24, so older devices skip the multi-window
        // update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isInMultiWindow = activity.isInMultiWindowMode();
            MultiWindowManager.getInstance().setInMultiWindowMode(isInMultiWindow);
            if (isInMultiWindow) {
                activity.post(() -> {
                }, 0);
            }
        }
        PreferencesUtil.putLongAsyn("pref_h5_app_background_time", 0);
        ShareHelper.getInstance().resetState();
        // mVideoId, mClipId and mPlId default to "", but mTopicId may still be null here.
        activity.subscribeToMqtt(true, activity.mVideoId, activity.mPlId, activity.mClipId, activity.mTopicId);
    }

    /**
     * autoPlay and mCreateTime are cleared on every pause, not only when finishing.
     */
    private static final void handlePause (VodPlayerPageActivity activity,JoinPoint joinPoint) {
        activity.super$onPause();
        MLog.i("00", "VodPlayerPageActivity", "onPause");
        activity.autoPlay = false;
        activity.mCreateTime = 0;

        // 大数据上报
        StayTimeReporter.getReporter().pageExit(activity.getClass().getSimpleName() + activity.hashCode(), "40", "");

        // Tasks are cancelled only when the activity is finishing, so a temporary pause keeps
        // requests running. handleStop repeats the same check.
        if (activity.isFinishing() && activity.getTaskStarter() != null) {
            activity.getTaskStarter().cancel(null);
        }

    }

    private static final void handleStop (VodPlayerPageActivity activity, JoinPoint joinPoint) {
        activity.super$onStop();
        MLog.i("00", "VodPlayerPageActivity", "onStop");
        VodTrafficStats.save();
        ScreenUtil.unregisterBrightnessObserver(activity, activity.brightnessObserver);
        if (activity.isFinishing() && activity.getTaskStarter() != null) {
            activity.getTaskStarter().cancel(null);
        }

    }

    /**
     * Requests are cancelled first, then child fragments are released, then pending playback
     * reports are sent. The session listener is removed and nulled so no further user-info
     * messages reach this activity.
     */
    private static final void handleReleaseLayer(VodPlayerPageActivity activity, JoinPoint joinPoint) throws Throwable {
        if (activity.httpTaskManager != null) {
            activity.httpTaskManager.cancel(activity.httpTask);
        }
        if (activity.getTaskStarter() != null) {
            activity.getTaskStarter().cancel(null);
        }

        if (activity.playerInfoFragment != null) {
            activity.playerInfoFragment.releaseLayer();
        }
        if (activity.commentListFragment != null) {
            activity.commentListFragment.releaseLayer();
        }

        if (activity.playerFragment != null) {
            activity.playerFragment.mPlayerLayer.mPlayerData.reportCancelTime();
            activity.playerFragment.mPlayerLayer.mPlayerData.reportContinue();
        }
        SessionManager.getInstance().removeOnSessionChangedListener(activity.sessionListener);
        activity.sessionListener = null;

        MultiWindowManager.getInstance().onDestroy();
        // These steps share one try block. If one throws, for example unregisterReceiver,
        // everything after it in the block is skipped and the exception is only printed.
        try {
            if (activity.mVodReportProxy != null) {
                activity.mVodReportProxy.finish();
            }
            activity.unregisterDownloaderListener();
            activity.unregisterReceiver(activity.broadcastReceiver);
            ShareHelper.getInstance().clearData();
            if (activity.tabProvider != null) {
                activity.tabProvider.clear();
            }
            if (activity.mNetWorkObserver != null)
                activity.mNetWorkObserver.unregisterObserver();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The report proxy finishes before super$finish. adController is nulled after finishing, so a
     * second finish call skips it.
     */
    private static final void handleFinish (VodPlayerPageActivity activity, JoinPoint joinPoint) {
        MLog.i("00", "VodPlayerPageActivity", "finish");
        if (activity.mVodReportProxy != null) {
            activity.mVodReportProxy.finish();
        }

        activity.super$finish();
        if (activity.adController != null) {
            activity.adController.finish();
            activity.adController = null;
        }

    }

    /**
     * Returns the first category whose dataType is 5. Returns null when mVideoInfo or its list is
     * null, when the list is empty, or when nothing matches.
     */
    private static final CategoryBean findStarCategoryBean(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        if (activity.mVideoInfo != null
                && activity.mVideoInfo.categoryList != null
                && activity.mVideoInfo.categoryList.size() > 0) {
            for (CategoryBean bean : activity.mVideoInfo.categoryList) {
                if (bean.dataType == 5) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing unless both mVideoInfo and its shareInfo are present.
     */
    private static final void shareVideo(VodPlayerPageActivity activity, JoinPoint joinPoint) throws Throwable {
        if (activity.mVideoInfo != null && activity.mVideoInfo.shareInfo != null) {
            // shareUrl stays "" when the share info has no url. Otherwise the fixed tc value is
            // appended with '&': url "U" becomes "U&tc=" followed by that value.
            String shareUrl = "";
            if (!TextUtils.isEmpty(activity.mVideoInfo.shareInfo.url)) {
                shareUrl = String.format("%1$s&tc=%2$s",
                        activity.mVideoInfo.shareInfo.url, "jXKKosRPSAN7");
            }
            ShareInfo shareInfo = new ShareInfo(
                    activity.mVideoInfo.shareInfo.image,
                    activity.mVideoInfo.shareInfo.title,
                    shareUrl,
                    activity.mVideoInfo.shareInfo.desc,
                    activity.mVideoInfo.videoId,
                    activity.mVideoInfo.clipId,
                    activity.mVideoInfo.plId,
                    activity.mVideoInfo.fstlvlId
            );
            // The star info bean may be null, and setStartInfo receives it as is.
            shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4, 18})
                    .setFrom(5)
                    .setExtraInfo(activity.mVideoInfo.videoId)
                    .setAllowShareToWXMiniApp(activity.mVideoInfo.shareInfo.shareAsWechatMiniVideo())
                    .setAllowShareToQQMiniApp(activity.mVideoInfo.shareInfo.shareAsQQMiniVideo())
                    .setStartInfo(activity.getStarInfoBean())
                    .setNeedReportShareSuccess(true)
                    .setVideoShare(true);
            // Mini-program data is attached only when the server sent it; each of the two is
            // checked separately.
            if (activity.mVideoInfo.shareInfo.qq_mini_program != null) {
                PlayerInfoEntity.VideoInfo.MiniProgramInfo qqminiapp = activity.mVideoInfo.shareInfo.qq_mini_program;
                shareInfo.setQQMiniProgram(qqminiapp.appId, qqminiapp.originId, qqminiapp.path);
            }
            if (activity.mVideoInfo.shareInfo.wx_mini_program != null) {
                PlayerInfoEntity.VideoInfo.MiniProgramInfo wxminiapp = activity.mVideoInfo.shareInfo.wx_mini_program;
                shareInfo.setWXMiniProgram(wxminiapp.appId, wxminiapp.originId, wxminiapp.path);
            }
            MGShare.goShare(activity, shareInfo, 0, null);
        }
    }

    /**
     * Runs only when ShareHelper already holds a share listener. The ShareInfo here carries no
     * title, image or url, only flags, mini-program data and the video id.
     */
    private static final void shareVideoWithCallback(VodPlayerPageActivity activity, JoinPoint joinPoint) {
        if (activity.mVideoInfo != null && activity.mVideoInfo.shareInfo != null && ShareHelper.getInstance().getShareListener() != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setVideoShare(true)
                    .setNeedReportShareSuccess(true)
                    .setAllowShareToWXMiniApp(activity.mVideoInfo.shareInfo.shareAsWechatMiniVideo())
                    .setAllowShareToQQMiniApp(activity.mVideoInfo.shareInfo.shareAsQQMiniVideo())
                    .setFrom(5)
                    .setExtraInfo(activity.mVideoInfo.videoId);
            if (activity.mVideoInfo.shareInfo.qq_mini_program != null) {
                PlayerInfoEntity.VideoInfo.MiniProgramInfo qqminiapp = activity.mVideoInfo.shareInfo.qq_mini_program;
                shareInfo.setQQMiniProgram(qqminiapp.appId, qqminiapp.originId, qqminiapp.path);
            }
            if (activity.mVideoInfo.shareInfo.wx_mini_program != null) {
                PlayerInfoEntity.VideoInfo.MiniProgramInfo wxminiapp = activity.mVideoInfo.shareInfo.wx_mini_program;
                shareInfo.setWXMiniProgram(wxminiapp.appId, wxminiapp.originId, wxminiapp.path);
            }
            // The film share panel comes from VodPlayerPageActivity$3.
            MGShare.goShare(activity, shareInfo, 4, new VodPlayerPageActivity$3(activity));
        }
    }

    /**
     * Nothing happens unless checkAccountCertification passes. Any fragment already in
     * flCommentContainer is replaced.
     */
    private static final void showSendCommentFragment2(VodPlayerPageActivity activity, String subjectId, String mediaPath, boolean isVideoComment, boolean isForTopic, JoinPoint joinPoint) throws Throwable {
        if (activity.checkAccountCertification()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            activity.sendCommentFragment = new SendCommentFragment();

            Bundle bd = new Bundle();
            bd.putString("subjectId", subjectId);
            bd.putBoolean("isVideo", isVideoComment);
            // mediaPath is put only when non-empty, and CID and VID only when mVideoInfo is set.
            // The fragment must handle missing keys.
            if (!TextUtils.isEmpty(mediaPath)) {
                bd.putString("mediaPath", mediaPath);
            }
            if (activity.mVideoInfo != null) {
                bd.putString("SendCommentFragment.CID", activity.mVideoInfo.clipId);
                bd.putString("SendCommentFragment.VID", activity.mVideoInfo.videoId);
            }
            bd.putBoolean("SendCommentFragment.TOPIC", isForTopic);
            activity.sendCommentFragment.setArguments(bd);
            activity.sendCommentFragment.setCallBack(new VodPlayerPageActivity$4(activity));

            ft.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            ft.replace(R.id.flCommentContainer, activity.sendCommentFragment);
            // commitAllowingStateLoss lets this run even after state has been saved; the
            // transaction is then lost if the activity is recreated.
            ft.commitAllowingStateLoss();
            // Recording the fragment as currentFragment lets onBackPressed hide it before anything
            // else except the preview.
            activity.currentFragment = activity.sendCommentFragment;
            if (activity.playerInfoFragment != null) {
                // mgKidSuppressed stays true while the fragment is shown and is reset in onDismiss
                // above, which also clears currentFragment.
                activity.playerInfoFragment.mgKidSuppressed = true;
            }

        }

    }

    @WithTryCatchRuntime
    final void showSendCommentFragment(String parentCommentId, String callbackId, boolean bTitle, boolean fromPlayer) {
        if (!checkAccountCertification()) return;

        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        sendCommentFragment = new SendCommentFragment();

        Bundle bundle = new Bundle();
        // parentCommentId may be null, which is how popSendCommentFragment(String, boolean)
        // callers pass no parent.
        bundle.putSerializable("parent_comment_id", parentCommentId);
        bundle.putBoolean("show_title", bTitle);
        bundle.putBoolean("from_player", fromPlayer);
        sendCommentFragment.setArguments(bundle);

        sendCommentFragment.setCallBack(new VodPlayerPageActivity$4(this));

        ftTransaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        ftTransaction.replace(R.id.flCommentContainer, sendCommentFragment);
        // Lets the commit run after the state has been saved instead of throwing. The change may
        // then be missing if the activity is restored.
        ftTransaction.commitAllowingStateLoss();

        // Only the most recently shown overlay is tracked. Showing another one overwrites this
        // reference, and hideFloatFragment then removes only the newest.
        currentFragment = sendCommentFragment;
        if(playerInfoFragment != null){
            // Kept set while the comment panel is open; hideFragment clears it.
            playerInfoFragment.mgKidSuppressed = true;
        }
    }

    @WithTryCatchRuntime
    private void showReplyCommentFragment(String parentCommentId, CommentEntity.Data.Comment parent, final int refreshItem) {
        if (!checkAccountCertification()) return;

        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        replyCommentFragment = new ReplyCommentFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("parent_comment", parent);
        replyCommentFragment.setArguments(bundle);
        replyCommentFragment.setCallBack(new ReplyCommentFragment.CallBack() {
            @Override
            public void onCloseContainer() {
                hideFloatFragment();
            }

			@Override
			public void onReplySuccess() {
				hideFloatFragment();
			}

            @Override
            public void onReplyFailed(String errorCode) {

            }
        });
        ftTransaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);

        ftTransaction.replace(R.id.flCommentContainer, replyCommentFragment);
        ftTransaction.commitAllowingStateLoss();

        currentFragment = replyCommentFragment;
        if(playerInfoFragment != null){
			playerInfoFragment.mgKidSuppressed = true;
		}
    }

    /**
     * 显示点评图片fragment
     */
    @WithTryCatchRuntime
    private void showCommentPicFragment(ArrayList<String> originImages, int position) {
        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        // A tap on the photo closes the viewer (VodPlayerPageActivity$5).
        final MagnifierPhotoFragment mMagnifierPhotoFragment =
                MagnifierPhotoFragment.newInstance(originImages, position);

        mMagnifierPhotoFragment.setAdapterListener(new VodPlayerPageActivity$5(this, mMagnifierPhotoFragment));
        ftTransaction.setCustomAnimations(R.anim.scale_center_to_edge, R.anim.scale_edge_to_center);
        ftTransaction.replace(R.id.flCommentContainer, mMagnifierPhotoFragment);
        ftTransaction.commitAllowingStateLoss();

        currentFragment = mMagnifierPhotoFragment;
    }

    /**
     * 隐藏指定fragment
     */
    @WithTryCatchRuntime
    final void hideFragment(final Fragment removeCurrentFragment) {
        // Returns early when the fragment is null, detached, not visible, or the activity is
        // finishing. In that case currentFragment is left as it was, so a later hideFloatFragment
        // retries the same fragment.
        if (removeCurrentFragment == null || removeCurrentFragment.isDetached() || !removeCurrentFragment.isVisible() || isFinishing())
            return;
        // Showing a comment panel sets mgKidSuppressed; it is cleared and the kid view shown again
        // only when one of those two panel types is removed. The picture viewer never touches the
        // flag.
        if (removeCurrentFragment instanceof SendCommentFragment || removeCurrentFragment instanceof ReplyCommentFragment) {
          	if(playerInfoFragment != null){
				playerInfoFragment.mgKidSuppressed = false;
				playerInfoFragment.showMgKid();
			}
        } else if (removeCurrentFragment instanceof DownloadListFragment) {
            if (mVodReportProxy != null) {
                // Restores the PV source after the download list switched it to "60". Uses "40"
                // when there is no player fragment.
                mVodReportProxy.sendPVsource(playerFragment != null ? playerFragment.mCpn : "40");
                mVodReportProxy.setShowFragmentDownloadList(false);
            }
            PlayerUtil.findLocalVideoIdList();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        fragmentTransaction.remove(removeCurrentFragment);
        fragmentTransaction.commitAllowingStateLoss();

        currentFragment = null;
    }

    /**
     * Opens the watching page for a video (watch history, VIP centre). The last argument is not
     * read: every caller passes null.
     */
    public static void playVod(Context context, String videoId, String playlistId, String clipId, @Nullable Object extra) {
        new com.rallerel.router.MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                .withString("videoid", videoId)
                .withString("plid", playlistId)
                .withString("clipid", clipId)
                .build()
                .open(context);
    }

    /**
     * A swipe in the vertical player moves to another video: the panes of the one before (comment
     * float, more view) close.
     */
    public void onVerticalPageChange() {
        hideFloatFragment();
        hideMoreView();
    }

    /**
     * 隐藏当前悬浮fragment
     */
    @WithTryCatchRuntime
    public void hideFloatFragment() {
        hideFragment(currentFragment);
    }

    @WithTryCatchRuntime
    public void popSendCommentFragment(String parentCommentId, boolean isPlayer) {
        // Opens the panel immediately, without a title.
        showSendCommentFragment(parentCommentId, null, false, isPlayer);
    }

    @WithTryCatchRuntime
    public void popSendCommentFragment(final String parentCommentId, final String callbackId,
                                       final boolean isPlayer) {
        // Posted to the container so the panel is shown on a later pass of the main loop, not
        // inside the caller. This variant always shows the title.
        mFlPlayerContainer.post(new Runnable() {
            @Override
            public void run() {
                showSendCommentFragment(parentCommentId, callbackId, true, isPlayer);
            }
        });
    }

    @WithTryCatchRuntime
    public void popReplyCommentFragment(String parentCommentId, CommentEntity.Data.Comment parentComment, final int refreshItem) {
        showReplyCommentFragment(parentCommentId, parentComment, refreshItem);
    }

    @WithTryCatchRuntime
    public void popCommentPicFragment(ArrayList<String> data, int position) {
        showCommentPicFragment(data, position);
    }

    @WithTryCatchRuntime
    public boolean checkAccountCertification() {
        if (SessionManager.isUserLogined()) {                     // 已登录
            if (!ImgoLoginDataProvider.getCheckAccountCertification())
                return true;
            if (SessionManager.getInstance().getUserInfo() == null || SessionManager.getInstance().getUserInfo().iscert == 1)
                return true;
            // Dismisses any earlier dialog first so repeated taps do not stack several dialogs.
            UserInterfaceHelper.dismiss(exceptionDialog);
            exceptionDialog = new CommonExceptionDialog(this);
            exceptionDialog.setExceptionTitle(getString(R.string.imgo_login_binding_phone_title))
                    .setLeftButton(R.string.imgo_login_binding_phone_left)
                    .setRightButton(R.string.imgo_login_binding_phone_right)
                    .setDialogCanceledOnTouchOutside(true)
                    .setOnButtonClickedListener(new VodPlayerPageActivity$7(this, exceptionDialog));
            exceptionDialog.build();
        } else {                                  //未登录，进登录
            LoginEntry.showLogin(23);
        }
        return false;
    }

    /**
     * 显示离线下载列表
     */
    @WithTryCatchRuntime
    private void showDownloadListFragment() {
        // Needs the params stored by onDownloadItemClicked; does nothing until they arrive.
        if (infoRenderCallback == null) return;
        setPlaceHolderHeight();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_from_vod", true);
        bundle.putInt("extra_index", infoRenderCallback.pageCount);
        bundle.putInt("extra_type", infoRenderCallback.dataType);
        bundle.putString("extra_videoid", infoRenderCallback.videoId);
        bundle.putString("extra_clipId", infoRenderCallback.clipId);
        bundle.putString("extra_plId", infoRenderCallback.plId);
        bundle.putString("extra_play_priority", infoRenderCallback.playPriority);
        bundle.putString("extra_fstlvlId", infoRenderCallback.fstlvlId);
        // The root id is clipId for type 1 and plId for type 3. Other types send no extra_rootid.
        if (infoRenderCallback.dataType == 1) {
            bundle.putString("extra_rootid", infoRenderCallback.clipId);
        } else if (infoRenderCallback.dataType == 3) {
            bundle.putString("extra_rootid", infoRenderCallback.plId);
        }
        downloadListFragment = new DownloadListFragment();
        // A displayType of 2 selects the grid layout; any other value gives a list.
        downloadListFragment.useGridLayout = infoRenderCallback.displayType == 2;
        downloadListFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        // Uses the float container, unlike the comment and picture panels, which share
        // flCommentContainer.
        fragmentTransaction.replace(R.id.flFloatContainer, downloadListFragment);
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = downloadListFragment;

        // Marks the list as shown and reports PV source "60" while it is open. hideFragment
        // reverses both when this fragment is removed.
        if (mVodReportProxy != null) {
            mVodReportProxy.setShowFragmentDownloadList(true);
            mVodReportProxy.sendPVsource("60");
        }
        ReportManager.getInstance().reportCv("c_huancunliebiao", "v_play", null);
    }

    @Override
    @WithTryCatchRuntime
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.i("00","VodPlayerPageActivity","onActivityResult");
        // The result is forwarded to each fragment that may have started the request; fragments
        // not yet created are skipped.
        if (webViewFragment != null) webViewFragment.onActivityResult(requestCode, resultCode, data);
        if (playerFragment != null) playerFragment.onActivityResult(requestCode, resultCode, data);
        if (sendCommentFragment != null) sendCommentFragment.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    @WithTryCatchRuntime
    public void onCloseDownloadList() {
        hideFragment(downloadListFragment);
    }

    @Override
    @WithTryCatchRuntime
    public void onDownloadItemClicked(InfoRender.DownloadInputParams downloadInputParams) {
        // Stored before the message is sent, because showDownloadListFragment reads these params.
        infoRenderCallback = downloadInputParams;
        sendMessage(1);
    }

    @Override
    @WithTryCatchRuntime
    public void onShareItemClicked() {
        sendMessage(2);
    }

    /* Vip引导条显示回调 */
    @Override
    @WithTryCatchRuntime
    public void onVipDialogShow(String type) {
        if (playerFragment != null) {
            playerFragment.showVipDownloadDialog(type);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showHalfWebViewFragment(@Nullable final String url, @Nullable AdWidgetInfoImp mWidget) {
        // A null or empty url returns before the placeholder height is set, so the layout is only
        // changed when a page will actually be shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //占位
        setPlaceHolderHeight();

        // 先创建 > show
        AwayAppType awayAppType = (mWidget == null ? AwayAppType.AWAY_APP_TYPE_YES : mWidget.getAwayAppType());
        String urlText = url;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", urlText);
        bundle.putInt("screenOritention",screenMode);
        bundle.putBoolean("isad", true);
        bundle.putBoolean("port_land_auto_resize", true);
        bundle.putBoolean("force_close_fragment", false);
        // The page is shown transparent only when the url itself carries "isBg=0"; any other url
        // gets an opaque WebView.
        bundle.putBoolean("webview_transparent", url.contains("isBg=0")); // 是否需要透明的流程通过参数添加
        // The enum is stored by its ordinal, so reordering the AwayAppType constants changes what
        // the fragment reads back.
        bundle.putInt("away_app_type", awayAppType.ordinal());

        webViewFragment.setArguments(bundle);
        webViewFragment.setLifeCycleCallback(new H5CloseListener(this));

        // replace() drops whatever fragment was already in flFloatContainer, so only one
        // half-screen page exists at a time and the field always points at the newest one.
        fragmentTransaction.replace(R.id.flFloatContainer, webViewFragment);

        // The commit is allowed after the activity state is saved, so this call does not throw
        // when made late. The transaction may then be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
        // Set right away even though the commit runs later, so currentFragment can point at a
        // fragment that is not attached yet.
        currentFragment = webViewFragment;
    }

    @Override
    @WithTryCatchRuntime
    public void requestFloatAd() {
        // The float ad is requested only once video info is loaded and PlayerCenter.sScreenMode is
        // at most 1; otherwise the call does nothing.
        if (mVideoInfo != null && PlayerCenter.sScreenMode <= 1) {
            // With no current area the code falls back to 0.
            int mRegionType = AreaManager.getInstance()
                    .getCurrentArea() == null ? 0 : AreaManager.getInstance().getCurrentArea().areaCode;
            AdPlatform.getInstance().setAreaCode(mRegionType);

            com.teltenix.config.AdConfig mConfig = new com.teltenix.config.AdConfig();
            mConfig.setRdc( ReportParamsManager.getInstance().getRdc());
            mConfig.setRch( ReportParamsManager.getInstance().getRch());

            AdRequest mRequest = new AdRequest();
            mRequest.setAdConfig(mConfig.setPositionId(200050L).
                    setVideoId(NumericUtil.parseInt(mVideoInfo.videoId)).
                    setClipId(NumericUtil.parseInt(mVideoInfo.clipId))).
                    setContainer((ViewGroup) findViewById(R.id.adFloatContainer));
            mRequest.setAdType("ADS_FLOAT");
            mRequest.setAdsListener(new VodPlayerPageActivity$8(this));
            mRequest.setAdCallback(new AdContorlViewCallBack() {

                @Override
                public void onAdControllerUrlChange(String url) {

                }

                @Override
                public void onAdControllerLoadCountChange(int count) {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClicked(AdWidgetInfoImp a) {
                }
            });
            // The controller is created once and reused for later requests. If creation returns
            // null, no ad is requested and the next call tries to create it again.
            if (adController == null) {
                adController = AdPlatform.getInstance().createAdController(this, mRequest);
                if (adController != null) {
                    adController.requestAd(mRequest);
                }
            } else {
                adController.requestAd(mRequest);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void nextList(CategoryBean categoryBean, List<PlayerVideoBean> data) {
        if (playerFragment != null) {
            playerFragment.nextList(categoryBean, data);
        }
    }

    @Override
    public void preList(CategoryBean preCategoryBean, List<PlayerVideoBean> preVideos) {
        if (playerFragment != null) {
            playerFragment.preList(preCategoryBean, preVideos);
        }
    }

    @Override
    public void bothList() {
        if (playerFragment != null) {
            playerFragment.bothList();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onVideoEntity(Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> videoEntityMap) {
        if (playerFragment != null) {
            playerFragment.onVideoEntity(videoEntityMap);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRecommendEntity(Map<CategoryBean, PlayerRecommendEntity> playerRecommendEntityMap) {
        if (playerFragment != null) {
            playerFragment.onRecommendEntity(playerRecommendEntityMap);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void doPlayNext(CategoryBean categoryBean, PlayerVideoBean next, boolean isAutoPlayNext) {
        if (playerFragment != null) {
            playerFragment.doPlayNext(categoryBean, next, isAutoPlayNext);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void playFirst(CategoryBean categoryBean, PlayerVideoBean playerVideoBean) {
        // Unlike the other list callbacks, this one and playInfo go to playerInfoFragment.
        if (playerInfoFragment != null) {
            playerInfoFragment.playFirst(categoryBean, playerVideoBean);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void playInfo(CategoryBean categoryBean, PlayerVideoBean playerVideoBean, List<PlayerVideoBean> allVideoBeanList) {
        if (playerInfoFragment != null) {
            playerInfoFragment.playInfo(categoryBean, playerVideoBean, allVideoBeanList);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void doSetVideoInfoEntity(PlayerInfoEntity.VideoInfo videoInfo, int errCode) {
        try {
        // videoInfo is read here before any null check, so callers must pass a non-null value.
        CommentReportHelper.setVideoId(videoInfo.videoId);
        checkHideModule(videoInfo);
        mVideoInfo = videoInfo;
        if (playerFragment != null) {
            playerFragment.doSetVideoInfoEntity(videoInfo, errCode);
        }
        if (commentListFragment != null) {
            commentListFragment.setVideoInfo(videoInfo, errCode);
        }
        // The first argument is true only while page index 1 of the ViewPager is showing.
        commentData.getHotTopics(viewPager.getCurrentItem() == 1, false);
        hideSendCommentEdit();
        // Subscribes with the ids of the video just set, together with the topic id kept on the
        // activity.
        subscribeToMqtt(false, videoInfo.videoId, videoInfo.plId, videoInfo.clipId, mTopicId);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void currentList(CategoryBean categoryBean, List<PlayerVideoBean> videoList) {
        if (playerFragment != null) {
            playerFragment.currentList(categoryBean, videoList);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void selectionList(CategoryBean categoryBean, List<PlayerVideoBean> videoList) {
        if (playerFragment != null) {
            playerFragment.selectionList(categoryBean, videoList);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void videoInfoFailed(int errCode) {
        if (playerFragment != null) {
            playerFragment.videoInfoFailed(errCode);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void isPlayLastOne(boolean isLast) {
        if (playerFragment != null) {
            playerFragment.isPlayLastOne(isLast);
        }
    }

    @Override
    public void isPlayFirstOne(boolean isFirst) {
        if (playerFragment != null) {
            playerFragment.isPlayFirstOne(isFirst);
        }
    }
    
    @Override
    @WithTryCatchRuntime
    public void setRelativeInfo(String topicId, int count) {
        if (playerFragment != null) {
            playerFragment.setRelativeInfo(topicId, count);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void setModuleType(int moduleType, int mgtvStream) {
        if (isNotExist(playerFragment)) {
            return;
        }
        playerFragment.setModuleType(moduleType, mgtvStream);
    }

    @Override
    @WithTryCatchRuntime
    public void feedPlaying(boolean isPlaying) {
        if (playerFragment != null) {
            playerFragment.feedPlaying(isPlaying);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void startPlayFeed() {
        try {
        if (playerFragment != null) {
            // The report suuid is saved before feed playback starts, so it can still be read once
            // the feed has taken over.
            playerFragment.mPlayerLayer.mPlayerData.mLastSuuidBeforeFeed = ReportParamsManager.getInstance().suuid;
            // While casting over DLNA the screen mode and the top-play state are left alone, but
            // the pager still returns to its first page.
            if (!DLNAManager.getInstance().isDLNAing()) {
                // In screen mode 3 the player is brought back to portrait half screen, with its
                // height restored, before feed playback.
                if (PlayerCenter.sScreenMode == 3) {
                    playerFragment.portraitVideoHalfScreen();
                    playerFragment.resumePlayerHeight();
                }
                updateTopPlayStatusRightNow(true);
                playerFragment.updateTopPlayStatus(true);
                infoScroll();
            }
            viewPager.setCurrentItem(0);
        }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void notifyWifi() {
        if (isNotExist(playerFragment)) {
            return;
        }
        // The top-play bar is hidden only when the app is in the foreground and an ad is running
        // or video has rendered.
        if (PlayerUtil.isAppOnForeground()
                && (playerFragment.mPlayerLayer.mPlayerData.isAdRunning || playerFragment.mPlayerLayer.mPlayerData.isVideoRendered)) {
            topPlayLayout.setVisibility(View.GONE);
            updateTopPlayStatusRightNow(false);
            playerFragment.updateTopPlayStatus(false);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void notifyLockOrientation(boolean isLock) {
        if (playerFragment != null) {
            playerFragment.notifyLockOrientation(isLock);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void videoInfo(String title, String subTitle, String detailTitle, int index, int sIndex) {
        if (playerInfoFragment != null) {
            playerInfoFragment.videoInfo(title, subTitle, detailTitle, index, sIndex);
        }
        // At screen mode 2 or above, the drag container is hidden whenever new video info arrives.
        if (PlayerCenter.sScreenMode >= 2
                && dragContainer != null
                && dragContainer.getVisibility() != View.GONE) {
            dragContainer.setVisibility(View.GONE);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void updatePlayingData(CategoryBean categoryBean, PlayerVideoBean playerVideoBean) {
        if (playerInfoFragment != null) {
            playerInfoFragment.updatePlayingData(categoryBean, playerVideoBean);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void loadMoreSelection(int status, boolean isEnd, int selection) {
        if (playerInfoFragment != null) {
            playerInfoFragment.loadMoreSelection(status, isEnd, selection);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void selectionMoreData(List<PlayerVideoBean> selectionList, int status, boolean isEnd, int infoType) {
        if (playerFragment != null) {
            playerFragment.selectionMoreData(selectionList, status, isEnd, infoType);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void requestBannerAd() {
        if (playerInfoFragment != null) {
            playerInfoFragment.requestBannerAd();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showInfoLoading() {
        if (playerInfoFragment != null) {
            playerInfoFragment.showInfoLoading();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void infoScroll() {
        scrollInfoRvTimes(false);
    }

    @Override
    public void finishSelf() {
        // Requires playerFragment to be non-null; this is the only callback without a guard.
        playerFragment.finishSelf();
    }

    @Override
    @WithTryCatchRuntime
    public void scroll(LinearLayoutManagerWrapper layoutManager, int dy) {
        try {
        if (isNotExist(playerFragment)) {
            return;
        }
        // A zero delta would not change the player scale, so it is skipped.
        if (dy == 0) {
            return;
        }
        // Only with screenMode 2 outside multi-window mode is the player not scaled; multi-window
        // mode always scales.
        if (!MultiWindowManager.getInstance().isInMultiWindowMode() && screenMode == 2) {
            return;
        }
        // The comment container's Y is read before the top offset is recalculated and is passed
        // along as the old value.
        float oldCommentY = commentContainer.getY();
        int newTopPlayerOffset = calculateTopOffset();
        playerFragment.scalePlayer(layoutManager, oldCommentY, newTopPlayerOffset, headerOffset, dy);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @WithTryCatchRuntime
    public void scrollInfoRv(boolean isTricker) {
        if (playerInfoFragment == null ||
                playerInfoFragment.infoLayer == null ||
                playerInfoFragment.infoLayer.mRecyclerView == null || playerInfoFragment.infoLayer.mLayoutManager == null) {
            return;
        }
        calculateTopOffset();
        //计算目标位置的Y
        int targetY = commentContainer.getHeight() + (int) commentContainer.getY() - headerOffset;
        View view = playerInfoFragment.infoLayer.mLayoutManager.findViewByPosition(1);
        if (view != null) {
            // needScroll is cleared before the scroll is issued, so the programmatic scroll below
            // runs with it already false.
            playerInfoFragment.infoLayer.needScroll = false;
            // With isTricker set, the list only moves when the second item sits below the target,
            // so it is pulled up but never pushed down; otherwise it always moves by the signed
            // gap. Example: a container 200 high at y 100 with headerOffset 50 gives targetY 250,
            // and an item top of 400 scrolls by 150.
            if (!isTricker || view.getTop() > targetY) {
                playerInfoFragment.infoLayer.mRecyclerView.scrollBy(0, view.getTop() - targetY);
            }
            // This is posted so it runs after the scrollBy has been laid out. The gap is then
            // re-read from the same item view, so the player only follows whatever distance is
            // still left.
            mFlPlayerContainer.post(new Runnable() {
                @Override
                public void run() {
                    int offset = view.getTop() - targetY;
                    //让整个播放器区域跟随间距的变动而上下移动
                    playerFragment.spreadPlayer(offset);
                }
            });
        }
    }

    @WithTryCatchRuntime
    final void scrollCommentRv() {
        if (playerFragment == null ||
                commentListFragment == null ||
                commentListFragment.recyclerView == null || commentListFragment.mLayoutManager == null) {
            return;
        }
        calculateTopOffset();
        //计算目标位置的Y
        int targetY = commentContainer.getHeight() + (int) commentContainer.getY() - headerOffset;
        View view = commentListFragment.mLayoutManager.findViewByPosition(1);
        if (view != null) {
            commentListFragment.scrollTracking = false;
            // The gap is stored in mScrollY even when it is not positive, but the comment list
            // only ever scrolls forward.
            commentListFragment.mScrollY = view.getTop() - targetY;
            if (commentListFragment.mScrollY > 0) {
                commentListFragment.recyclerView.scrollBy(0, commentListFragment.mScrollY);
            }
            mFlPlayerContainer.post(new Runnable() {
                @Override
                public void run() {
                    int offset = view.getTop() - targetY;
                    //让整个播放器区域跟随间距的变动而上下移动
                    playerFragment.spreadPlayer(offset);
                }
            });
        }
    }

    // 滑动一次后延迟500ms再调整一次
    @WithTryCatchRuntime
    final void scrollInfoRvTimes(boolean isTricker) {
        scrollInfoRv(isTricker);
        // The delayed pass repeats the same isTricker rule. If the first pass left no gap, it does
        // nothing further.
        mFlPlayerContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollInfoRv(isTricker);
            }
        }, 500L);
    }

    // 滑动一次后延迟500ms再调整一次
    @WithTryCatchRuntime
    final void scrollCommentRvTimes() {
        scrollCommentRv();
        mFlPlayerContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollCommentRv();
            }
        }, 500L);
    }

    public void updateTopPlayOnScroll(View firstVisibleItem, float y, int topOffset, int dy) throws Throwable {
        // This call is made for its side effect of refreshing headerOffset. Its result is unused
        // because topOffset comes from the caller.
        calculateTopOffset();
        // While casting over DLNA, the page layout is left untouched during scrolls.
        if (DLNAManager.getInstance().isDLNAing()) {
            return;
        }
        boolean isPlaying = playerFragment.canScrollPlayer();
        boolean needScrollCommentList = false;
        // The comment list moves in three cases: scrolling with dy > 0 from headerOffset,
        // scrolling with dy < 0 from topOffset once the first visible item's top is at least twice
        // containerHeight, or any scroll from strictly between the two offsets.
        if (y == headerOffset && dy > 0) {
            needScrollCommentList = true;
        } else if (y == topOffset && dy < 0
                && firstVisibleItem != null && firstVisibleItem.getTop() >= containerHeight * 2) {
            needScrollCommentList = true;
        } else if (y < headerOffset && y > topOffset) {
            needScrollCommentList = true;
        }
        if (isPlaying && needScrollCommentList) {
            // The list moves against dy and is then clamped into [topOffset, headerOffset]. For
            // example, with y 300, dy 20, topOffset 100 and headerOffset 400, the new Y is 280.
            commentContainer.setY(y - dy);
            if (commentContainer.getY() < topOffset) {
                commentContainer.setY(topOffset);
            } else if (commentContainer.getY() > headerOffset) {
                commentContainer.setY(headerOffset);
            }
            playerFragment.updateTopPlayStatus(true);
        }
        // Exact float equality works here only because the clamp above writes the exact offset
        // values.
        if (commentContainer.getY() == topOffset) {
            // When the player is not free, the notice includes the traffic size. Otherwise it
            // shows only the plain play text.
            if (!playerFragment.isFree()) {
                topPlayShow(true);
            } else {
                topPlayShow(false);
            }
            topPlayLayout.setVisibility(View.VISIBLE);
        } else if (commentContainer.getY() > topOffset) {
            topPlayLayout.setVisibility(View.GONE);
            // A position within 5 px of headerOffset snaps to it, so the equality check below
            // fires. For example, with headerOffset 75, a Y of 71 becomes 75, and the top-play
            // state is cleared.
            if (commentContainer.getY() >= headerOffset - 5) {
                commentContainer.setY(headerOffset);
            }
            if (commentContainer.getY() == headerOffset) {
                playerFragment.updateTopPlayStatus(false);
            }
        }
    }

    @WithTryCatchRuntime
    public void updateTopPlayStatusRightNow(boolean show) {
        if (!this.isNotExist(playerFragment)) {
            // Nothing changes while casting, or when screenMode is 2 outside multi-window mode.
            if (DLNAManager.getInstance().isDLNAing() || (!MultiWindowManager.getInstance().isInMultiWindowMode() && this.screenMode == 2)) {
                return;
            }
            // This also refreshes headerOffset, which the hide branch below uses.
            int top = this.calculateTopOffset();
            if (show) {
                commentContainer.setY(top);
                topPlayLayout.setVisibility(View.VISIBLE);
            } else {
                topPlayLayout.setVisibility(View.GONE);
                commentContainer.setY(headerOffset);
                // When PlayerCenter.sScreenMode is 2, hiding the bar also puts the player back
                // into portrait half screen.
                if (PlayerCenter.sScreenMode == 2) {
                    playerFragment.portraitVideoHalfScreen();
                }
            }
            setPlaceHolderHeight();
            floatContainer.requestLayout();
        }
    }

    /**
     * 计算偏移量
     */
    private int calculateTopOffset() {
        // Worked example: containerHeight 1920, player height 608, status bar 75 and viewPager at
        // Y 75 give headerOffset 75 and top 1387. If viewPager sits anywhere else, headerOffset is
        // 0 and top is 1312.
        float y = viewPager.getY();
        int playerHeight = mFlPlayerContainer.getHeight();
        int top = containerHeight - playerHeight;
        int statusHeight = ScreenUtil.getStatusBarHeight(this);
        headerOffset = y == statusHeight ? statusHeight : 0;
        top += headerOffset;
        return top;
    }

    /**
     * 更新顶部悬浮层的文字
     */
    @WithTryCatchRuntime
    private void topPlayShow(boolean isFlowPlay) throws Throwable {
        // The text is left unchanged when screenMode is 2.
        if (!this.isNotExist(playerFragment) && this.screenMode != 2) {
            String size = playerFragment.mPlayerLayer.mPlayerData.caculateSize();
            // The size appears only for flow play with a non-empty size other than "0". "M" is
            // appended, so "12.5" shows as "12.5M" in #FF4500 between white text.
            if (isFlowPlay && !TextUtils.isEmpty(size) && !"0".equals(size)) {
                String strTxt = StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getResources().getString(com.rallerel.player.R.string.player_play_direct));
                strTxt += StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getResources().getString(com.rallerel.player.R.string.player_top_play_need));
                strTxt += StringUtils.wrapperHtmlFontColorTag("#FF4500", size + "M");
                strTxt += StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getResources().getString(com.rallerel.player.R.string.player_top_play_flow));
                playNotifyText.setText(Html.fromHtml(strTxt));
            } else {
                playNotifyText.setText(getResources().getText(com.rallerel.player.R.string.player_play_direct));
            }
        }
    }

    /**
     * 发送播放剧集请求
     *
     * @param bean 视频数据对象
     */
    @WithTryCatchRuntime
    @Override
    public void playFeed(final PlayerVideoBean bean) {
        // Without both fragments the request is dropped silently.
        if (null != playerFragment && null != playerInfoFragment) {
            // Portrait is requested before the new video starts.
            if (screenMode == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // The work is deferred to a later main-thread pass (VodPlayerPageActivity$16): feed
            // playback starts and the screen is unlocked, then the info fragment plays the bean.
            commentContainer.post(new VodPlayerPageActivity$16(this, bean));
        }
    }

    @WithTryCatchRuntime
    private void getConfigInfo() throws Throwable {
        ImgoHttpCallBack httpCallBack = new VodPlayerPageActivity$17(this);
        ImgoHttpParams params = new ImgoHttpParams();
        getTaskStarter().setHttpWithCache(true).startTask("http://mobile.api.example/user/payConfig", params, httpCallBack);
    }

    @WithTryCatchRuntime
    final void getMangoPetInfo() {
        if (getTaskStarter() != null) {
            // The pet info is requested only when PlayerCenter.sScreenMode is 0.
            if (PlayerCenter.sScreenMode != 0) {
                return;
            }
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("cid", mClipId);
            params.put("pid", mPlId);
            params.put("vid", mVideoId);
            ImgoHttpCallBack<VodPetInfoEntity> httpCallBack = new VodPlayerPageActivity$25(VodPlayerPageActivity.this);
            getTaskStarter().setHttpWithCache(true).startTask("https://pet.api.example/user/pet/getInfoByVideo", params, httpCallBack);
        }
    }

    @WithTryCatchRuntime
    private void showVipDownloadDialog(String content) throws Throwable {
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setContent(content);
        dialog.setLeftButton(R.string.cancel_str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(com.cyvenor.live.R.string.ok_str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * petInfo.data must be non-null. The float is skipped while a web page is visible or while it
     * is already shown. Even with an empty image URL, the close handler is set and the float is
     * shown.
     */
    final void showMangoPetFloat(final VodPetInfoEntity petInfo) {
        //首先判断是否有弹出webViewFragment 如果有就不弹出
        if (currentFragment != null && currentFragment.isVisible() && currentFragment instanceof WebViewFragment) {
            MLog.i("00", "VodPlayerPageActivity", "showFloatMangoPet WebViewFragment has already visible,Skip!");
            return;
        }

        if (dragContainer == null || dragContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        String url = petInfo.data.image;
        if (!TextUtils.isEmpty(url)) {
            // The GIF test is a case-insensitive suffix match on "gif", not on an extension after
            // a dot.
            if (url.toLowerCase().endsWith("gif")) {
                BaseControllerListener gifListener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            @Nullable ImageInfo imageInfo,
                            @Nullable Animatable animatable) {
                        if (animatable instanceof AnimatedDrawable2) {
                            final AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
                            // Forcing one loop makes the animation stop, which lets
                            // onAnimationStop hide the float.
                            drawable.setAnimationBackend(new AnimationBackendDelegate<AnimationBackend>(drawable.getAnimationBackend()) {
                                @Override
                                public int getLoopCount() {
                                    return 1;
                                }
                            });
                            drawable.setAnimationListener(new AnimationListener() {
                                @Override
                                public void onAnimationStart(AnimatedDrawable2 animatedDrawable2) {
                                }

                                @Override
                                public void onAnimationStop(AnimatedDrawable2 animatedDrawable2) {
                                    if (dragContainer != null) {
                                        dragContainer.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The delayed runnable can run after the activity is
                                                // destroyed, hence the check.
                                                if (!isDestroyed() && dragContainer != null) {
                                                    dragContainer.setVisibility(View.GONE);
                                                }
                                            }
                                        }, 200);
                                    }
                                }

                                @Override
                                public void onAnimationReset(AnimatedDrawable2 animatedDrawable2) {
                                }

                                @Override
                                public void onAnimationRepeat(AnimatedDrawable2 animatedDrawable2) {
                                }

                                @Override
                                public void onAnimationFrame(AnimatedDrawable2 animatedDrawable2, int i) {
                                }
                            });
                        }
                    }
                };
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(true).setControllerListener(gifListener).build();
                petImage.setController(controller);
            } else {
                ImageLoader.loadImage(petImage, url);//加载图片
            }
            petImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dragContainer != null) {
                        dragContainer.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(petInfo.data.link)) {
                        showPetTargetWebPage(petInfo.data.link);
                    }

                    // mtype is concatenated as is, so a null value is reported as "mtype=null".
                    String var = "mtype=" + petInfo.data.mtype;
                    EventClickData d = new EventClickData("cm", "3", var);
                    d.setCpid(mClipId);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportData(d);
                }
            });
        }
        petCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close callback URL is requested without a result callback. The float hides
                // whether or not the request succeeds.
                if (!TextUtils.isEmpty(petInfo.data.closeCallback)) {
                    ImgoHttpParams params = new ImgoHttpParams();
                    getTaskStarter().startTask(petInfo.data.closeCallback, params, null);
                }
                dragContainer.setVisibility(View.GONE);

                EventClickData d = new EventClickData("cm", "4", "");
                d.setCpid(mClipId);
                ClickEvent.createEvent(BaseApplication.getContext()).reportData(d);
            }
        });
        dragContainer.setVisibility(View.VISIBLE);

        // The exposure is reported every time the float is made visible.
        MgKidCvLob mgKidCvLob = new MgKidCvLob();
        mgKidCvLob.cpid = mClipId;
        mgKidCvLob.mtype = String.valueOf(petInfo.data.mtype);
        ReportManager.getInstance().reportCv("c_mgsonpop", ReportParamsManager.getInstance().pvFpn, mgKidCvLob);
    }

    @WithTryCatchRuntime
    public void showPetTargetWebPage(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The placeholder height is set to the player container's current height. Before layout,
        // this can be 0.
        ViewGroup.LayoutParams params = placeHolderView.getLayoutParams();
        int playerLayoutHeight = mFlPlayerContainer.getHeight();
        params.height = playerLayoutHeight;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();

        webViewFragment = new WebViewFragment();//拉起Fragment
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("screenOritention", this.screenMode);
        bundle.putBoolean("port_land_auto_resize", true);
        bundle.putBoolean("webview_transparent", false);

        webViewFragment.setArguments(bundle);
        webViewFragment.setLifeCycleCallback(new H5CloseListener(this));

        // The fragment replaces whatever is in flFloatContainer. commitAllowingStateLoss lets this
        // run after state is saved, but then the transaction is not restored.
        mFragmentTransaction.replace(R.id.flFloatContainer, webViewFragment);
        mFragmentTransaction.commitAllowingStateLoss();
        // Recorded so that showMangoPetFloat skips while this page is visible.
        currentFragment = webViewFragment;
    }

    /**
     * 半屏H5关闭时隐藏对应的Fragment
     */
    public class HalfWebLifeCycle extends H5LifeCycleImpl {
        WeakReference<VodPlayerPageActivity> mWeakReference;

        private HalfWebLifeCycle(VodPlayerPageActivity activity1) {
            mWeakReference = new WeakReference<>(activity1);
        }

        /**
         * Closing the half-screen H5 hides halfWebViewFragment through the enclosing activity
         * instance.
         */
        @Override
        public void onCloseH5() {
            VodPlayerPageActivity.this.hideFragment(VodPlayerPageActivity.this.webViewFragment);
        }
    }

    /**
     * An empty default leaves redirectUrl empty, and startVipPurchase then does nothing until a
     * redirect URL has been stored.
     */
    private void loadRedirectUrl() throws Throwable {
        redirectUrl = PreferencesUtil.getString("redirectUrl", "");
        getConfigInfo();
    }

    /**
     * Must be paired with unregisterDownloaderListener, because DownloaderManager is a shared
     * instance and keeps the listener until it is removed.
     */
    private void registerDownloaderListener() {
        DownloaderManager.getInstance().addDownloaderListener(downloadCallback);
    }

    private void unregisterDownloaderListener() {
        DownloaderManager.getInstance().removeDownloaderListener(downloadCallback);
    }

    @WithTryCatchRuntime
    public String getClipid() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_78, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        return (String) aspect.excuteWithTryCatch(new ClipIdClosure(args).linkClosureAndJoinPoint(69648));
    }

    @WithTryCatchRuntime
    public String getPlid() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_79, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        return (String) aspect.excuteWithTryCatch(new PlIdClosure(args).linkClosureAndJoinPoint(69648));
    }

    /** The page id that the page was opened with (the pageId extra). */
    public String getPageId() {
        return mPageId;
    }

    public void refreshInfoFragment() {
        // Requires playerInfoFragment and its infoData to be non-null; there is no guard here.
        playerInfoFragment.infoData.refreshInfo();
    }

    @Override
    @WithTryCatchRuntime
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_80, this, this, Conversions.booleanObject(hasFocus));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(hasFocus), joinPoint};
            aspect.excuteWithTryCatch(new WindowFocusClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void backToFront() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_81, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new BackToFrontClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    @Override
    public void vodVipButtonClick(String title, String s) {
    }

    /**
     * 半屏页面跳转
     */
    @Override
    public void gotoVipHalfWebView(String url) {
        // No second argument is passed to the half-screen web view.
        showHalfWebViewFragment(url, null);
    }

    @WithTryCatchRuntime
    @Override
    public String getPlayerVersion() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_82, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return (String) aspect.excuteWithTryCatch(new PlayerVersionClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    @WithTryCatchRuntime
    @Override
    public int getCurrentDefinition() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_83, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return Conversions.intValue(aspect.excuteWithTryCatch(new CurrentDefinitionClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    /**
     * 跳转到会员流程
     * activity 将会在 onActivityResult(int requestCode, int resultCode, Intent data) 回调
     */
    @WithTryCatchRuntime
    public void jumpPurchaseMemberPage() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_77, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new JumpPurchaseClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    /**
     * 显示竖屏半屏DLNA面板（当前）
     */
    @WithTryCatchRuntime
    public void showDLNAVerticalPanelFragment(DeviceListVerticalPanel panel, DLNALayer dla) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_84, this, this, panel, dla);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, panel, dla, joinPoint};
        aspect.excuteWithTryCatch(new ShowDlnaPanelClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * 隐藏竖屏半屏DLNA面板（当前）
     */
    @WithTryCatchRuntime
    public void hideDLNAVerticalPanelFragment() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_85, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new HideDlnaPanelClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_86, this, this,
                    new Object[]{Conversions.intObject(requestCode), permissions, grantResults});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(requestCode), permissions, grantResults, joinPoint};
            aspect.excuteWithTryCatch(new PermissionResultClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_87, this, this, event);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, event, joinPoint};
            aspect.excuteWithTryCatch(new EventMessageClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
        }
    }

    /**
     * 下载apk
     *
     * @param context 上下文
     * @param url     apk下载地址
     * @param name    保存名称
     */
    @Override
    public void startApkDownload(Context context, @Nullable String url, String name) {
        ApkDownloaderManager.getInstance().startAdApkDownload(context, url, name);
    }

    /**
     * topicIsReady decides whether the given topic is used or a topic is built from the ids; see
     * updateTopic.
     */
    @WithTryCatchRuntime
    private void subscribeToMqtt(boolean topicIsReady, String videoId, String plId, String clipId, String topic) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_88, this, this,
                new Object[]{Conversions.booleanObject(topicIsReady), videoId, plId, clipId, topic});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, Conversions.booleanObject(topicIsReady), videoId, plId, clipId, topic, joinPoint};
        aspect.excuteWithTryCatch(new SubscribeMqttClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void startVipPurchase(final VodPlayerPageActivity ajc$this, JoinPoint joinPoint) throws Throwable {
        // Does nothing unless both fragments exist and a redirect URL is known; see
        // loadRedirectUrl.
        if (!ajc$this.isNotExist(ajc$this.playerFragment) && !ajc$this.isNotExist(ajc$this.playerInfoFragment) && !TextUtils.isEmpty(ajc$this.redirectUrl)) {
            RequestParamsGenerator rpg = new RequestParamsGenerator();
            rpg.put("iapType", "VIPOnly");
            rpg.put("sourceFrom", "player");
            String url = ajc$this.redirectUrl.contains("?") ? String.format("%s#%s", ajc$this.redirectUrl, rpg.generate().toString()) : String.format("%s?%s", ajc$this.redirectUrl, rpg.generate().toString());
            String splicingUrl = "";
            MppEvent.setAct_clocation("20601");
            MppEvent mppEvent = MppEvent.createEvent(ImgoApplication.getContext());
            mppEvent.setPT("0");
            String playerVersion = ajc$this.playerFragment.getPlayerVersion();
            int currentDefinition = ajc$this.playerFragment.getDefinition();
            String fstlvlId = "";
            // Without video info, fstlvlId stays empty; an empty mVideoId is filled from the info
            // fragment so the purchase URL carries the video id.
            if (ajc$this.playerInfoFragment.infoData.mVideoInfo != null) {
                fstlvlId = ajc$this.playerInfoFragment.infoData.mVideoInfo.fstlvlId;
                if (TextUtils.isEmpty(ajc$this.mVideoId)) {
                    ajc$this.mVideoId = ajc$this.playerInfoFragment.infoData.mVideoInfo.videoId;
                }
            }
            splicingUrl = mppEvent.getMppOpenVipSplicingUrl(url, Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "D", ajc$this.mVideoId, "", ajc$this.mClipId, ajc$this.mPlId, "", fstlvlId, "", "vip", "0", String.valueOf(currentDefinition), playerVersion);
            Intent intent = new Intent(ajc$this, WebActivity.class);
            intent.putExtra("url", splicingUrl);
            // The result comes back through onActivityResult with request code 201.
            ajc$this.startActivityForResult(intent, 201);
            if (ajc$this.mVodReportProxy != null) {
                // Reported only after the purchase page has been started, and only if the report
                // proxy exists.
                ajc$this.mVodReportProxy.buyEnterClick(20001, "D", false);
            }
        }
    }

    /**
     * Returns "0" when the info fragment or its data is missing; otherwise whatever infoData holds
     * is returned unchanged.
     */
    private static final String fetchClipId(final VodPlayerPageActivity ajc$this, JoinPoint joinPoint) {
        if (ajc$this.playerInfoFragment != null && ajc$this.playerInfoFragment.infoData != null) {
            return ajc$this.playerInfoFragment.infoData.mClipId;
        }
        return "0";
    }

    private static final String fetchPlId(final VodPlayerPageActivity ajc$this, JoinPoint joinPoint) {
        if (ajc$this.playerInfoFragment != null && ajc$this.playerInfoFragment.infoData != null) {
            return ajc$this.playerInfoFragment.infoData.mPlId;
        }
        return "0";
    }

    private static final void handleWindowFocus(final VodPlayerPageActivity ajc$this, final boolean hasFocus, JoinPoint joinPoint) {
        // The base class handling runs first, before the first-focus report and the fullscreen
        // restore.
        ajc$this.super$onWindowFocusChanged(hasFocus);
        // The first focus change consumes autoPlay even when it is a loss of focus, so "st" is
        // reported at most once and only if that first change gains focus.
        if (ajc$this.autoPlay) {
            //第一次才需要进行st上报
            if (hasFocus) {
                // Time from mCreateTime to first focus; only values strictly between 0 and 20000
                // ms are reported, e.g. 1500 ms is sent while 25000 ms or a zero mCreateTime
                // result is dropped.
                final long st = System.currentTimeMillis() - ajc$this.mCreateTime;
                if (st > 0 && st < 20000 && ajc$this.mVodReportProxy != null) {
                    ajc$this.mVodReportProxy.stTime("st", "1", (int) st);
                }
            }
            ajc$this.autoPlay = false;
            // Cleared so a later focus change cannot compute a duration from a stale start time.
            ajc$this.mCreateTime = 0;
        }

        //如果获取到焦点，判断已进入全屏，则再次恢复全屏设置
        if (hasFocus && PlayerCenter.isFullscreen()) {
            ((ScreenOrientationHandler) PermissionHelper.getSupport(ajc$this, 3)).applyFullscreen(ajc$this, true);
        }
    }

    private static final void handleBackToFront(final VodPlayerPageActivity ajc$this, JoinPoint joinPoint) throws Throwable {
        MLog.i("00", "VodPlayerPageActivity", "backToFront");
        ajc$this.super$backToFront();
        // The fragments are refreshed only when fragmentProtect() returns false.
        if (!ajc$this.fragmentProtect()) {
            ajc$this.playerFragment.backToFront();
            // Page 0 of viewPager refreshes the info fragment; any other page reports exposure of
            // the comment list instead.
            if (ajc$this.viewPager.getCurrentItem() == 0) {
                ajc$this.playerInfoFragment.backToFront();
            } else {
                ajc$this.commentListFragment.reportExposure(1);
            }
        }
    }

    private static final String fetchPlayerVersion(VodPlayerPageActivity ajc$this, JoinPoint joinPoint) {
        return ImgoPlayer.getVersion();
    }

    private static final int fetchCurrentDefinition(VodPlayerPageActivity ajc$this, JoinPoint joinPoint) throws Throwable {
        // Returns 0 when there is no player fragment.
        return null == ajc$this.playerFragment ? 0 : ajc$this.playerFragment.getDefinition();
    }

    private static final void showDLNAPanel(final VodPlayerPageActivity ajc$this, DeviceListVerticalPanel panel, DLNALayer dla, JoinPoint joinPoint) {
        // The panel and layer are stored before the listeners are attached, because both callbacks
        // read these fields at the time they fire, not when they are set.
        ajc$this.deviceListPanel = panel;
        ajc$this.dlnaLayer = dla;
        FragmentTransaction fragmentTransaction = ajc$this.getSupportFragmentManager().beginTransaction();
        ajc$this.deviceListPanel.setPanelDismissListener(new VodPlayerPageActivity$24(ajc$this));

        ajc$this.deviceListPanel.setOnHelpClick(new VodPlayerPageActivity$26(ajc$this));

        fragmentTransaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        fragmentTransaction.replace(R.id.verticalDLNAContainer, ajc$this.deviceListPanel);
        // Allowing state loss lets this run after the activity state is saved without throwing;
        // the panel change is then not restored with that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private static final void hideDLNAPanel(VodPlayerPageActivity ajc$this, JoinPoint joinPoint) throws Throwable {
        // Hiding the panel from code notifies dlnaLayer the same way as the panel's own dismiss
        // listener.
        ajc$this.hideFragment(ajc$this.deviceListPanel);
        if (ajc$this.dlnaLayer != null) {
            ajc$this.dlnaLayer.onDLNADevicePanelDismiss();
        }
    }

    private static final void handlePermissionResult(VodPlayerPageActivity ajc$this, final int requestCode, String[] permissions, int[] grantResults, JoinPoint joinPoint) {
        ajc$this.super$onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 19) {
            // An empty result array, such as a cancelled request, is treated as a denial.
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showToastShort(ajc$this.getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
            }
        } else if (requestCode == 4128) {
            // Request code 4128 gets the same storage denial toast as request code 19.
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showToastShort(ajc$this.getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
            }
        }
    }

    private static final void handleEvent(VodPlayerPageActivity ajc$this, MGBaseEvent event, JoinPoint joinPoint) throws Throwable {
        // The base class sees every event first; only the three event types below get extra
        // handling here.
        ajc$this.super$onEventMessage(event);
        if (event instanceof RedPacketEvent) {
            //点赞抢红包半屏页面
            if (event.obj instanceof String) {
                switch (event.getEvent()) {
                    case 1:
                        // Event 1 shows the URL in the half-screen web view; event 2 opens it as a
                        // full WebActivity.
                        ajc$this.showHalfWebViewFragment(event.obj.toString(), null);
                        break;
                    case 2:
                        WebActivity.start(ajc$this, event.obj.toString());
                        break;
                    default:
                        break;
                }
            }
        } else if (event instanceof CommentEvent) {
            CommentEvent commentEvent = (CommentEvent) event;
            switch (event.getEvent()) {
                case 3:
                    ajc$this.popSendCommentFragment(commentEvent.subjectId, commentEvent.shouldShowTopicEntry);
                    break;
                case 4:
                    // pos is passed as a string for a reply, but as-is for the picture viewer.
                    ajc$this.popReplyCommentFragment(String.valueOf(commentEvent.pos), commentEvent.mComment, commentEvent.type);
                    break;
                case 5:
                    ajc$this.popCommentPicFragment(commentEvent.urls, commentEvent.pos);
                    break;
                case 8:
                    // Event 8 pauses playback, and does nothing if the player or its layer is not
                    // there.
                    if (ajc$this.playerFragment != null && ajc$this.playerFragment.mPlayerLayer != null) {
                        ajc$this.playerFragment.mPlayerLayer.pause();
                    }
                    break;
                default:
                    break;
            }
        } else if (event instanceof RedPacketAdEvent) {
            // Only event 1 opens the ad red packet, and only while a holder exists.
            if (event.getEvent() == 1 && ajc$this.adRedPacketHolder != null) {
                ajc$this.adRedPacketHolder.onOpenRedPacket();
            }
        }
    }

    /**
     * 拼接红包订阅主题，主题变化时通知红包管理器
     */
    private static final void updateTopic(VodPlayerPageActivity ajc$this, boolean topicIsReady, String videoId, String plId, String clipId, String topic, JoinPoint joinPoint) {
        // A topic that is not ready is discarded, so one is built from the ids instead.
        if (!topicIsReady) {
            topic = null;
        }
        String newTopic = topic;
        // Ids are used in order plId, clipId, then "s"; e.g. plId "p1" with videoId "v2" gives
        // "mgact@android/v_play/p1/v2", and videoId "v2" alone gives "mgact@android/v_play/s/v2".
        if (TextUtils.isEmpty(newTopic)) {
            if (!TextUtils.isEmpty(videoId)) {
                if (!TextUtils.isEmpty(plId)) {
                    newTopic = "mgact@android/v_play/" + plId + "/" + videoId;
                } else if (!TextUtils.isEmpty(clipId)) {
                    newTopic = "mgact@android/v_play/" + clipId + "/" + videoId;
                } else {
                    newTopic = "mgact@android/v_play/s/" + videoId;
                }
            } else if (!TextUtils.isEmpty(plId)) {
                newTopic = "mgact@android/v_play/" + plId;
            } else if (!TextUtils.isEmpty(clipId)) {
                newTopic = "mgact@android/v_play/" + clipId;
            } else {
                newTopic = "mgact@android/v_play/s";
            }
        }
        if (!TextUtils.isEmpty(newTopic) && !TextUtils.isEmpty(newTopic)) {
            // The red packet manager is told only when the topic actually changes; mTopicId is
            // still updated when there is no manager.
            if (!TextUtils.equals(newTopic, ajc$this.mTopicId) && ajc$this.getRedPacketManager() != null) {
                ajc$this.getRedPacketManager().onTopicChanged();
            }
            ajc$this.mTopicId = newTopic;
        }
    }

    private static final void stopDlnaOnPlayer(VodPlayerPageActivity ajc$this, JoinPoint joinPoint) {
        // No-op when the player fragment is absent.
        if (ajc$this.playerFragment != null) {
            ajc$this.playerFragment.stopDLNA();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void stopDLNA() {
        if (playerFragment != null) {
            playerFragment.stopDLNA();
        }
    }

    @WithTryCatchRuntime
    public boolean isInfoTabShowing() {
        // Page 0 of the pager is always the info fragment.
        return viewPager.getCurrentItem() == 0;
    }

    @WithTryCatchRuntime
    public void showInfoFloat(View view, AnimationUtil.BaseAnimCallBack callBack) {
        if (view != null) {
            int placeHolderHeight = setPlaceHolderHeight();
            ViewUtils.addFullView(floatContainer, view);
            // The view slides from the bottom of the screen up to the placeholder height over 300
            // ms.
            view.startAnimation(AnimationUtil.getTranslateAnimation(0.0F, 0.0F, ScreenUtil.getScreenHeight(this),
                    placeHolderHeight, 300L, callBack));
        }
    }

    @WithTryCatchRuntime
    public void hideInfoFloat(View view, AnimationUtil.BaseAnimCallBack callBack) {
        if (view != null) {
            // This slides the view back down but leaves it attached. The single-argument overload
            // removes it from floatContainer.
            view.startAnimation(AnimationUtil.getTranslateAnimation(0.0F, 0.0F, setPlaceHolderHeight(),
                    ScreenUtil.getScreenHeight(this), 300L, callBack));
        }
    }

    @WithTryCatchRuntime
    public void hideInfoFloat(View view) {
        ViewUtils.removeView(floatContainer, view);
    }

    // 影评和修改影评fragment
    public CommentInfoView getCommentInfoView() {
        return commentInfoView;
    }

    /**
     * 评论详情画面
     */
    public void requestCommentInfoFromOuter() {
        showCommentInfoFromOuter();
    }

    /**
     * 评论详情画面
     *
     * @param comment 评论
     * @param isComment 是否是评论
     */
    public void onCommentInfoRequested(CommentEntity.Data.Comment comment, boolean isComment) {
        showCommentInfoView(comment, isComment);
    }

    public void dismissCommentInfo() {
        hideCommentInfoView();
    }

    // PlayerDetailHost: what the info and comment pages ask of this page.
    @Override
    public View getCommentDetailLayer() {
        return commentInfoView;
    }

    @Override
    public void showOuterComment() {
        requestCommentInfoFromOuter();
    }

    @Override
    public void showCommentDetailList(CommentEntity.Data.Comment comment, boolean isHeatComment) {
        onCommentInfoRequested(comment, isHeatComment);
    }

    @Override
    public void popCommentDetailList(CommentEntity.Data.Comment comment, boolean jumpToReply) {
        onCommentInfoRequested(comment, jumpToReply);
    }

    @Override
    public void hideInfoView() {
        dismissCommentInfo();
    }

    // A row's "more": the category's loaded list in the info page's more panel (list layout).
    @Override
    public void jumpChannelList(CategoryBean category, int dataType) {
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

    /**
     * 展开layer
     */
    public void showInfoFloatRequested(View view, AnimationUtil.BaseAnimCallBack callBack) {
        showInfoFloat(view, callBack);
    }

    /**
     * 收起layer
     */
    public void hideInfoFloatRequested(View view, AnimationUtil.BaseAnimCallBack callBack) {
        hideInfoFloat(view, callBack);
    }

    @Override
    public void hideMoreView(View moreView) {
        hideInfoFloat(moreView);
    }

    @WithTryCatchRuntime
    public int setPlaceHolderHeight() {
        calculateTopOffset();
        final ViewGroup.LayoutParams placeHolderParams = placeHolderView.getLayoutParams();
        // The placeholder height is the player container height plus the comment container's
        // current top, minus the header offset. calculateTopOffset() must run first because it
        // refreshes headerOffset. The height is written into the existing params object at once,
        // so the returned value is correct before the posted call applies it.
        placeHolderParams.height = mFlPlayerContainer.getHeight() + (int) (commentContainer.getY()) - headerOffset;

        // This is a medicine, it is used to force the current thread, throwing the message to the MessageQueue
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                placeHolderView.setLayoutParams(placeHolderParams);
            }
        });

        // This returns the new height even though the layout has not yet received it. Callers use
        // the value as the animation's start or end point.
        return placeHolderParams.height;
    }

    @WithTryCatchRuntime
    public void setPlaceHolderHeightByPost() throws Throwable {
        commentContainer.post(new Runnable() {

            @Override
            public void run() {
                setPlaceHolderHeight();
            }
        });
    }

    @WithTryCatchRuntime
    public void hideMoreView() {
        if (playerInfoFragment != null && playerInfoFragment.infoData != null) {
            playerInfoFragment.infoData.hideMoreView();
        }
    }

    @Override
    public void isLoading(boolean loading) {
        if (null != playerFragment) {
            playerFragment.isLoading(loading);
        }
    }

    @Nullable
    @Override
    public IRedPacketManager getRedPacketManager() {
        return customRedPacketManager;
    }

    public void showAdRedPacketRain(RprainObject ad) {
        // The holder is created on first use and reused for later rain ads.
        if (adRedPacketHolder == null) {
            adRedPacketHolder = AdRedPacketHelper.createVodHolder(this);
        }
        adRedPacketHolder.onNeedRain(ad);
    }

    @Override
    public int getSceneType() {
        return Constants.RED_POCKET_SCENE_TYPE_VOD_BDID;
    }

    @Override
    @WithTryCatchRuntime
    public void dispatchTouch() {
        if (viewPager != null) {
            // This stops the ViewPager from taking over the gesture while a child handles it.
            viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }

    @WithTryCatchRuntime
    private boolean fragmentProtect() {
        // This returns true when any fragment is missing, destroyed or detached, or when the
        // activity is going away. Callers must skip fragment work in that case.
        return isDestroyed() || isFinishing() || playerFragment == null || playerFragment.isDestroyed()
                || playerFragment.isDetached() || playerInfoFragment == null || playerInfoFragment.isDestroyed()
                || playerInfoFragment.isDetached() || commentListFragment == null || commentListFragment.isDestroyed()
                || commentListFragment.isDetached();
    }

    @WithTryCatchRuntime
    final boolean isNotExist(Fragment fragment) {
        // Unlike fragmentProtect(), this checks a single fragment and does not check whether that
        // fragment is destroyed.
        return isFinishing() || isDestroyed() || fragment == null || fragment.isDetached();
    }

    @Override
    @WithTryCatchRuntime
    protected void onRestoreInstanceState(Bundle bundle) {
        try {
            super.onRestoreInstanceState(bundle);
            // After a restore, the fragment manager re-creates the player fragment. The field is
            // re-read from the container so it points to the live instance.
            playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.flPlayerContainer);
            initInfo();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, configuration);
        MultiWindowManager.getInstance().onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    @WithTryCatchRuntime
    public void onConfigurationChanged(Configuration configuration) {
        try {
            super.onConfigurationChanged(configuration);
            // On Samsung devices from API 24, the window can be in multi-window mode while
            // MultiWindowManager still says otherwise. This syncs the manager's flag before the
            // configuration is passed on.
            if (DeviceHelper.isSamsung() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()
                    && !MultiWindowManager.getInstance().isInMultiWindowMode()) {
                MultiWindowManager.getInstance().setInMultiWindowMode(true);
            }
            // changeScreenMode reads all three fragments without null checks, so it only runs
            // while fragmentProtect() reports them attached and alive.
            if (configuration != null && !fragmentProtect()) {
                MultiWindowManager.getInstance().onConfigurationChanged(configuration);
                // an unfolded screen reports its orientation from the fold state
                if (VodScreenOrientationContainer.isUnFold(this)) {
                    if (VodScreenOrientationContainer.isFoldScreenFull()) {
                        configuration.orientation = 2;
                    } else {
                        configuration.orientation = 1;
                    }
                }
                changeScreenMode(configuration.orientation);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void changeScreenMode(int screenMode) throws Throwable {
        this.screenMode = screenMode;
        // The send-comment flags are cleared on every orientation change. This makes both
        // fragments decide again whether to show it.
        playerInfoFragment.infoLayer.sendCommentShown = false;
        commentListFragment.sendCommentShown = false;
        playerInfoFragment.infoData.screenOrientationChanged();
        // Landscape hides every overlay above the player: the float layer, the web page, the drag
        // container and the comment editor.
        if (this.screenMode == 2) {
            hideFloatFragment();
            hideFragment(webViewFragment);
            if (dragContainer != null) {
                dragContainer.setVisibility(View.GONE);
            }
            commentEditLayout.setVisibility(View.GONE);
        } else {
            // Portrait restores the empty head to a 16:9 height of the shorter screen side.
            resetEmptyHeadHeight(Math.min(ScreenUtil.getScreenHeight(this), ScreenUtil.getScreenWidth(this)) * 9 / 16);
            // Page 1 is the comment list, which uses the page-level comment editor. The info page
            // manages its own send-comment view.
            if (viewPager.getCurrentItem() == 1) {
                commentEditLayout.setVisibility(View.VISIBLE);
            } else {
                playerInfoFragment.infoLayer.showOrHideSendComment();
            }
        }
    }

    /**
     * A portrait video back from full screen to half screen: the comment editor shows again as in
     * the portrait branch of changeScreenMode (the page's own on the comment list, the info page's
     * otherwise).
     */
    public void restoreHalfScreenViews() {
        if (viewPager.getCurrentItem() == 1) {
            commentEditLayout.setVisibility(View.VISIBLE);
        } else {
            playerInfoFragment.infoLayer.showOrHideSendComment();
        }
    }

    /** Turns the page to {@code orientation} (Configuration.ORIENTATION_LANDSCAPE or _PORTRAIT). */
    public void applyScreenOrientation(int orientation) {
        setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 影片和影评的比较
     * tabLayout显示影片和影评，如果只有影片tableLayout隐藏，并且移除影评tab
     *
     * @param videoInfo videoInfo
     */
    @WithTryCatchRuntime
    private void checkHideModule(PlayerInfoEntity.VideoInfo videoInfo) throws Throwable {
        if (videoInfo != null && videoInfo.getDisplayType() != null) {
            if ("0".equals(videoInfo.getDisplayType())) {
                // The visibility check makes this branch run only once per switch. Repeated calls
                // with the same display type change nothing.
                if (tabLayout != null && tabLayout.getVisibility() != View.GONE) {
                    tabLayout.setVisibility(View.GONE);
                    // 关闭“评分”
                    // 只显示影片
                    if (pagerAdapter != null && playerInfoFragment != null) {
                        List<Fragment> fratmentList = new ArrayList<>(1);
                        fratmentList.add(playerInfoFragment);
                        // With only the info page in the adapter, the comment page is gone from
                        // the pager.
                        pagerAdapter.setFragments(fratmentList);
                    }
                    tabLayout.setViewPager(null);
                    int videoHeight = Math.min(ScreenUtil.getScreenHeight(VodPlayerPageActivity.this), ScreenUtil.getScreenWidth(VodPlayerPageActivity.this)) * 9 / 16;
                    if (playerInfoFragment != null && playerInfoFragment.infoLayer != null) {
                        videoHeight = playerInfoFragment.infoLayer.getEmptyHeadHeight();
                    }
                    // When the tab bar is hidden, its height is removed from the empty head.
                    // containerHeight is then set to 0 so a second pass cannot subtract it again.
                    // For example, a 600 px head with a 40 dp tab bar at 3x density becomes 600 -
                    // 120 = 480.
                    videoHeight = videoHeight - containerHeight;
                    containerHeight = 0;
                    resetEmptyHeadHeight(videoHeight);
                }
            } else {
                if (tabLayout != null && tabLayout.getVisibility() == View.GONE) {
                    /*tabbar*/
                    tabLayout.setVisibility(View.VISIBLE);

                    if (pagerAdapter != null && playerInfoFragment != null && commentListFragment != null) {
                        List<Fragment> fratmentList = new ArrayList<>(1);
                        fratmentList.add(playerInfoFragment);
                        fratmentList.add(commentListFragment);
                        pagerAdapter.setFragments(fratmentList);
                    }
                    tabLayout.setViewPager(viewPager);
                    // The 40 dp tab bar height is stored so the empty head can shrink by it if the
                    // tab bar is hidden later.
                    containerHeight = ScreenUtil.dip2px(VodPlayerPageActivity.this, 40.0F);
                    // The head is reset to 16:9 of the shorter screen side. On 1080x1920 this is
                    // 1080 * 9 / 16 = 607, since integer division drops the .5.
                    int videoHeight = Math.min(ScreenUtil.getScreenHeight(VodPlayerPageActivity.this), ScreenUtil.getScreenWidth(VodPlayerPageActivity.this)) * 9 / 16;
                    resetEmptyHeadHeight(videoHeight);
                }
            }
        }
    }

    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        // Volume keys are always consumed here and never reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            removeMessages(5);
            interceptVolumeKey(keyCode);
            return true;
        }
        return super.onKeyDownEvent(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // On release of a volume key, message 5 is queued with a 1000 ms delay. Every key
            // still reaches the superclass.
            sendMessageDelayed(5, 1000);
        }
        return super.onKeyUp(keyCode, event);
    }

    @WithTryCatchRuntime
    private void interceptVolumeKey(int keyCode) {
        try {
            adjustVolume(this, keyCode);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adjustVolume(VodPlayerPageActivity activity, int keyCode) throws Throwable {
        if (activity.mAudioManager == null) {
            // The AudioManager is fetched once from the application context and cached on the
            // activity. Later presses reuse it.
            activity.mAudioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        GestureTipsBar bar = GestureTipsBar.find(activity);
        // An existing tips bar is reused only if it is not showing brightness. A brightness bar is
        // removed and replaced, so volume never draws into it.
        if (bar == null || bar.isBrightnessBar()) {
            if (bar != null) {
                bar.remove();
            }
            bar = new GestureTipsBar(activity);
        }
        bar.postShow(1);
        // The step is truncated toward zero after it is added to the current level. With a maximum
        // of 15 at level 7, up gives 8.5, so 8, and down gives 5.5, so 5. So up moves one step and
        // down moves two.
        int maxVolume = activity.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // each key press moves the volume by a tenth of its range
        int volume = (int) ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? -0.1F : 0.1F) * maxVolume
                + activity.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Clamp into 0..maxVolume, because the scaled step can push past either end of the range.
        if (volume > maxVolume) {
            volume = maxVolume;
        }
        if (volume < 0) {
            volume = 0;
        }
        activity.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // The bar gets a percentage, for example 8 of 15 gives 53. It is left untouched when the
        // stream reports a maximum of 0.
        if (maxVolume != 0) {
            bar.setProgress((int) (volume * 100.0F / maxVolume));
        }
    }

    /**
     * Each call builds a new PreviewFragment and replaces whatever is in flPreviewContainer. Only
     * one preview is ever attached. The player is paused and stopped after the commit, and
     * isPreviewShow is set to true. The dispatcher is told, so both sides agree that a preview
     * covers playback.
     */
    private static void showPreviewFragment(VodPlayerPageActivity activity, String previewJsonData, String vid) {
        activity.previewFragment = new PreviewFragment();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putString("PreviewFragment.PREVIEW_ID", vid);
        bundle.putString("PreviewFragment.PREVIEW_IDS", previewJsonData);

        activity.previewFragment.setArguments(bundle);
        activity.previewFragment.setCallBack(new VodPlayerPageActivity$29(activity));

        ft.replace(R.id.flPreviewContainer, activity.previewFragment);
        // commitAllowingStateLoss lets this run after the activity state was saved. The
        // transaction may then be lost on recreation.
        ft.commitAllowingStateLoss();

        activity.playerFragment.lockScreen(false);
        activity.playerFragment.mPlayerLayer.mPlayerData.onPause();
        activity.playerFragment.mPlayerLayer.mPlayerData.onStop();
        activity.playerFragment.mPlayerLayer.mPlayerData.isPreviewShow = true;
        activity.playerFragment.mPlayerLayer.mMsgDispatcher.msgIsPreviewShow(true);
    }

    @Override
    @WithTryCatchRuntime
    public void showPreview(String previewJsonData, String vid) {
        showPreviewFragment(this, previewJsonData, vid);
    }

    /**
     * Any comment view already open is hidden and destroyed first, so at most one exists. The page
     * passed is the current ViewPager index plus one. The detail opens on outerCommentId without
     * forcing a location.
     */
    private static void openCommentInfo(VodPlayerPageActivity activity) throws Throwable {
        if (activity.isDestroyed) {
            return;
        }
        if (activity.commentInfoView != null) {
            activity.hideInfoFloat(activity.commentInfoView);
            activity.commentInfoView.onDestroy();
            activity.commentInfoView = null;
        }
        activity.commentInfoView = new CommentInfoView(activity, activity.viewPager.getCurrentItem() + 1, activity.commentData);

        Bundle bundle = new Bundle();
        bundle.putString("videoId", activity.commentData.mVideoId);
        bundle.putString("clipId", activity.commentData.mClipId);
        bundle.putLong("commentId", activity.commentData.outerCommentId);
        bundle.putBoolean("location", false);
        activity.commentInfoView.setData(bundle);
        activity.commentInfoView.setCallback(new VodPlayerPageActivity$30(activity));

        // Showing is posted to the ViewPager, so it runs after work already queued on the main
        // thread.
        activity.viewPager.post(new Runnable() {
            @Override
            public void run() {
                activity.showInfoFloat(activity.commentInfoView, null);
            }
        });

        // isPopInfo is cleared after the open is scheduled. The report records leaving the comment
        // list and entering the detail.
        activity.commentData.isPopInfo = false;
        CommentReportHelper.commentExit(activity.commentData.mVideoId, "v_play");
        CommentReportHelper.commentDetailEnter();
    }

    @WithTryCatchRuntime
    public void showCommentInfoFromOuter() {
        try {
            openCommentInfo(this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns without opening when the activity is destroyed or the comment data has no video id.
     * Otherwise the previous view is replaced the same way as in openCommentInfo.
     */
    private static void openCommentInfoFor(VodPlayerPageActivity activity, CommentEntity.Data.Comment comment, boolean forceLocation) throws Throwable {
        if (activity.isDestroyed || TextUtils.isEmpty(activity.commentData.mVideoId))
            return;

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
        bundle.putBoolean("location", forceLocation);
        // The clicked comment travels as the parent, and forceLocation decides whether the detail
        // jumps to it.
        bundle.putSerializable("bundle_parent_comment", comment);

        activity.commentInfoView.setData(bundle);
        activity.commentInfoView.setCallback(new VodPlayerPageActivity$33(activity));

        // Shown immediately, unlike the posted show in openCommentInfo.
        activity.showInfoFloat(activity.commentInfoView, null);

        CommentReportHelper.commentExit(activity.commentData.mVideoId, "v_play");
        CommentReportHelper.commentDetailEnter();
    }

    @WithTryCatchRuntime
    private void showCommentInfoView(CommentEntity.Data.Comment comment, boolean forceLocation) {
        try {
            openCommentInfoFor(this, comment, forceLocation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does nothing when no detail is open or the activity is destroyed. Reporting mirrors the
     * open: detail exit, then comment enter.
     */
    private static void hideCommentInfoBody(VodPlayerPageActivity activity) {
        if (activity.commentInfoView == null || activity.isDestroyed)
            return;

        activity.hideInfoFloat(activity.commentInfoView, new VodPlayerPageActivity$35(activity));
        CommentReportHelper.commentDetailExit(activity.commentData.mVideoId, "v_play");
        CommentReportHelper.commentEnter();
    }

    @WithTryCatchRuntime
    final void hideCommentInfoView() {
        hideCommentInfoBody(this);
    }

    @Override
    public void clearCommentAd() {
        // playerInfoFragment must be set here. Only its ad helper is null-checked.
        if (playerInfoFragment.commentAdHelper != null) {
            playerInfoFragment.commentAdHelper.clearAd();
        }
    }


    private static void loadHeadAvatar(VodPlayerPageActivity activity) {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // With no logged-in user the URL is empty. The request carries the gray default avatar
        // resource.
        String url = userInfo == null ? "" : userInfo.getAvatar();
        ImageLoader.loadStringRes(activity.mIvHead,
                url,
                ImageRequest2.from(ImageLoader.DEFAULT_OPTIONS)
                        .setCircle(true).setPlaceholder(R.drawable.icon_default_avatar_90_gray)
                        .setCacheable(true).build(),
                new VodPlayerPageActivity$36(activity));
    }

    @WithTryCatchRuntime
    private void refreshAvatar() throws Throwable {
        loadHeadAvatar(this);
    }

    /**
     * No slide when the ViewPager is on index 1, the screen mode is 2, or the bar is already
     * visible. clearAnimation cancels a slide still running the other way.
     */
    private static void slideInCommentEdit(VodPlayerPageActivity activity) {
        if (activity.viewPager.getCurrentItem() == 1 ||
                activity.screenMode == 2 ||
                activity.commentEditLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        activity.commentEditLayout.clearAnimation();
        // Slides up from its measured height over 300 ms. The bar becomes visible when the
        // animation starts. If it was never measured, the height is 0 and it appears without
        // moving.
        Animation ta = AnimationUtil.getTranslateAnimation(0f, 0f, activity.commentEditLayout.getMeasuredHeight(), 0f,
                300L, new VodPlayerPageActivity$37(activity));
        activity.commentEditLayout.startAnimation(ta);
    }

    @WithTryCatchRuntime
    @Override
    public void showSendCommentEdit() {
        slideInCommentEdit(this);
    }

    private static void slideOutCommentEdit(VodPlayerPageActivity activity) {
        if (activity.viewPager.getCurrentItem() == 1 ||
                activity.screenMode == 2 ||
                activity.commentEditLayout.getVisibility() == View.GONE) {
            return;
        }
        activity.commentEditLayout.clearAnimation();
        // Slides down by its measured height over 300 ms. GONE is set only at the end, so the bar
        // stays laid out while it moves.
        Animation ta = AnimationUtil.getTranslateAnimation(0f, 0f, 0f, activity.commentEditLayout.getMeasuredHeight(),
                300L, new VodPlayerPageActivity$38(activity));
        activity.commentEditLayout.startAnimation(ta);
    }

    @Override
    @WithTryCatchRuntime
    public void hideSendCommentEdit() {
        slideOutCommentEdit(this);
    }

    public void refreshInfoView() throws Throwable {
        // No-op once destroyed or before the info fragment has its info data.
        if (!isDestroyed() && playerInfoFragment != null && playerInfoFragment.infoData != null)
            playerInfoFragment.infoData.refresh();
    }

    public void dismissAdDialog() {
        if (adController != null) {
            adController.finish();
        }
    }

    /**
     * These bodies forward to playerFragment, which must be set when the host calls them.
     */
    private static boolean isDlnaingBody(VodPlayerPageActivity activity) {
        return activity.playerFragment.isDLNAing();
    }

    @Override
    @WithTryCatchRuntime
    public boolean isDLNAing() {
        return isDlnaingBody(this);
    }

    private static FrameLayout findAdPreviewContainer(VodPlayerPageActivity activity) {
        return (FrameLayout) activity.findViewById(R.id.flAdPreviewContainer);
    }

    @WithTryCatchRuntime
    @Override
    public FrameLayout getAdPreviewContainer() {
        return findAdPreviewContainer(this);
    }

    private static void lockScreenBody(VodPlayerPageActivity activity) {
        // Both lock and unlock pass false through to the player fragment.
        activity.playerFragment.lockScreen(false);
    }

    @Override
    @WithTryCatchRuntime
    public void lockScreen() {
        lockScreenBody(this);
    }

    private static void unLockScreenBody(VodPlayerPageActivity activity) {
        activity.playerFragment.unLockScreen(false);
    }

    @Override
    @WithTryCatchRuntime
    public void unLockScreen() {
        unLockScreenBody(this);
    }

    private static void jumpByUrlBody(VodPlayerPageActivity activity, String url, String targetTitle, int width) throws Throwable {
        activity.playerFragment.jumpByUrl(url, targetTitle, width);
    }

    @Override
    @WithTryCatchRuntime
    public void jumpByUrl(String url, String targetTitle, int width) {
        try {
            jumpByUrlBody(this, url, targetTitle, width);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // The woven wrappers above call these: each *Advice/guarded* helper hands the join point to
    // MainAppAspect's around advice, and each body helper is the advice's proceed step, which runs the
    // method's original body through the ProceedingJoinPoint.
    private static Object aroundAdvice0(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice1(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice2(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice3(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice4(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice5(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice6(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice7(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice8(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice9(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice10(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice11(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice12(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedOpenDownloads(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice14(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice15(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice16(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice17(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice18(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice19(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice20(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice21(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice22(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice23(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice24(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object aroundAdvice25(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedStopPlayback(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedReleasePlayer(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedGetPlayUrl(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedGetTitle(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedCall1(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedCallWithFlag1(VodPlayerPageActivity target, boolean arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedCall2(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedCallWithFlag2(VodPlayerPageActivity target, boolean arg1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedCall3(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedCall4(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedCategoryCall(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedCall5(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object guardedCall6(VodPlayerPageActivity target, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return aspect.excuteWithTryCatch(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody1(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody2(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody3(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static String adviceBody4(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return (String) proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static String adviceBody5(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return (String) proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody6(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static String adviceBody7(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return (String) proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static int adviceBody8(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return Conversions.intValue(proceedingJoinPoint.proceed());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody9(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody10(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static boolean adviceBody11(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return Conversions.booleanValue(proceedingJoinPoint.proceed());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static int adviceBody12(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return Conversions.intValue(proceedingJoinPoint.proceed());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody13(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody14(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody15(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static boolean adviceBody16(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return Conversions.booleanValue(proceedingJoinPoint.proceed());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody17(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody18(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody19(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody20(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody21(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static boolean adviceBody22(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return Conversions.booleanValue(proceedingJoinPoint.proceed());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static FrameLayout adviceBody23(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return (FrameLayout) proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody24(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adviceBody25(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, int arg1, int arg2, Intent arg3, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, int arg1, int arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, int arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, int arg1, boolean arg2, int arg3, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, int arg1, String[] arg2, int[] arg3, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, Intent arg1, Bundle arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, Intent arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, Configuration arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, Bundle arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, Message arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, Fragment arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, View arg1, AnimationUtil.BaseAnimCallBack arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, InfoRender.DownloadInputParams arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, View arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, MGBaseEvent arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, LinearLayoutManagerWrapper arg1, int arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, CategoryBean arg1, PlayerVideoBean arg2, List arg3, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, CategoryBean arg1, PlayerVideoBean arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, CategoryBean arg1, PlayerVideoBean arg2, boolean arg3, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, CategoryBean arg1, List arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, CommentEntity.Data.Comment arg1, boolean arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, PlayerInfoEntity.VideoInfo arg1, int arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, PlayerInfoEntity.VideoInfo arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, PlayerVideoBean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, DeviceListVerticalPanel arg1, DLNALayer arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void runBody(VodPlayerPageActivity target, String arg1, int arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void addReplyCommentFragment(VodPlayerPageActivity target, String arg1, CommentEntity.Data.Comment arg2, int arg3, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void showHalfWebView(VodPlayerPageActivity target, String arg1, AdWidgetInfoImp arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void jumpToUrl(VodPlayerPageActivity target, String arg1, String arg2, int arg3, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void doVideoInfo(VodPlayerPageActivity target, String arg1, String arg2, String arg3, int arg4, int arg5, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static boolean isSameId(VodPlayerPageActivity target, String arg1, String arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return Conversions.booleanValue(proceedingJoinPoint.proceed());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void postSendCommentFragment(VodPlayerPageActivity target, String arg1, String arg2, boolean arg3, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void promptVipDownloadDialog(VodPlayerPageActivity target, String arg1, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void popSendCommentFragmentInternal(VodPlayerPageActivity target, String arg1, boolean arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void addMagnifierPhotoFragment(VodPlayerPageActivity target, ArrayList arg1, int arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void doSelectionMoreData(VodPlayerPageActivity target, List arg1, int arg2, boolean arg3, int arg4, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void passVideoEntity(VodPlayerPageActivity target, Map arg1, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void bindViews(VodPlayerPageActivity target, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void passPlayLastOne(VodPlayerPageActivity target, boolean arg1, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void applyPlayWarning(VodPlayerPageActivity target, int arg1, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void performInitializeData(VodPlayerPageActivity target, Bundle arg1, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static boolean isFragmentGone(VodPlayerPageActivity target, Fragment arg1, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return Conversions.booleanValue(proceedingJoinPoint.proceed());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void slideOutInfoFloat(VodPlayerPageActivity target, View arg1, AnimationUtil.BaseAnimCallBack arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void doUpdatePlayingData(VodPlayerPageActivity target, CategoryBean arg1, PlayerVideoBean arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void passCurrentList(VodPlayerPageActivity target, CategoryBean arg1, List arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void popReplyCommentFragmentInternal(VodPlayerPageActivity target, String arg1, CommentEntity.Data.Comment arg2, int arg3, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void checkStringPair(VodPlayerPageActivity target, String arg1, String arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void showConfirmDialog(VodPlayerPageActivity target, String arg1, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void showCommentPicFragmentInternal(VodPlayerPageActivity target, ArrayList arg1, int arg2, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void passRecommendEntity(VodPlayerPageActivity target, Map arg1, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void addPlayerFragment(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void doFeedPlaying(VodPlayerPageActivity target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void updatePortraitVideoIndex(VodPlayerPageActivity target, int arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void restoreFragmentState(VodPlayerPageActivity target, Bundle arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void passSelectionList(VodPlayerPageActivity target, CategoryBean arg1, List arg2, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void showWebViewFragment(VodPlayerPageActivity target, String arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void setupPager(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void doNotifyLockOrientation(VodPlayerPageActivity target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void applyHeadHeight(VodPlayerPageActivity target, int arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void applyStatusBarColor(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void alignInfoRv(VodPlayerPageActivity target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void passVideoInfoFailed(VodPlayerPageActivity target, int arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void scrollInfoRvDelayed(VodPlayerPageActivity target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void handleResumeInt(VodPlayerPageActivity target, int arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adjustTopPlayLayout(VodPlayerPageActivity target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void updateTopPlayText(VodPlayerPageActivity target, boolean arg1, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void releaseResources(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void hideCurrentFloatFragment(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static boolean checkAccountCertificationInternal(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            return Conversions.booleanValue(proceedingJoinPoint.proceed());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void showDownloadListPanel(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void hideDownloadListPanel(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void sendShareMessage(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void showFloatAd(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void resetToFeed(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void hideCoverWhenRendered(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void doRequestBannerAd(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void doShowInfoLoading(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void doInfoScroll(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void alignCommentRv(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void scrollCommentRvDelayed(VodPlayerPageActivity target, ProceedingJoinPoint proceedingJoinPoint) {
        try {
            proceedingJoinPoint.proceed();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    // The join-point static parts above are declared null, so there is nothing to prepare here.
    private static void ajc$preClinit() {
    }

    // The woven bodies reach the superclass's methods through these.
    final void super$onInitializeData(Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }

    final void super$onStart() {
        super.onStart();
    }

    final void super$onResume() {
        super.onResume();
    }

    final void super$onPause() {
        super.onPause();
    }

    final void super$onStop() {
        super.onStop();
    }

    final void super$finish() {
        super.finish();
    }

    final void super$onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    final void super$backToFront() {
        super.backToFront();
    }

    final void super$onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    final void super$onEventMessage(MGBaseEvent event) {
        super.onEventMessage(event);
    }

    // Runs onInitializeUIBody for the try-catch aspect; the state is {VodPlayerPageActivity, Bundle, JoinPoint}.
    static class OnInitializeUIClosure extends AroundClosure {
        OnInitializeUIClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onInitializeUIBody((VodPlayerPageActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs onInitializeDataBody for the try-catch aspect; the state is {VodPlayerPageActivity, Bundle, JoinPoint}.
    static class OnInitializeDataClosure extends AroundClosure {
        OnInitializeDataClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onInitializeDataBody((VodPlayerPageActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs initViewsBody for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class InitViewsClosure extends AroundClosure {
        InitViewsClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            initViewsBody((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs initPlayerBody for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class InitPlayerClosure extends AroundClosure {
        InitPlayerClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            initPlayerBody((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs handleStart for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class StartClosure extends AroundClosure {
        StartClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            handleStart((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs handleResume for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class ResumeClosure extends AroundClosure {
        ResumeClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            handleResume((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs handlePause for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class PauseClosure extends AroundClosure {
        PauseClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            handlePause((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs handleStop for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class StopClosure extends AroundClosure {
        StopClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            handleStop((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs handleReleaseLayer for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class ReleaseLayerClosure extends AroundClosure {
        ReleaseLayerClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            handleReleaseLayer((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs handleFinish for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class FinishClosure extends AroundClosure {
        FinishClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            handleFinish((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs findStarCategoryBean for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class StarInfoBeanClosure extends AroundClosure {
        StarInfoBeanClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            return findStarCategoryBean((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
        }
    }

    // Runs shareVideo for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class ShareDialogClosure extends AroundClosure {
        ShareDialogClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            shareVideo((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs shareVideoWithCallback for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class FilmDialogClosure extends AroundClosure {
        FilmDialogClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            shareVideoWithCallback((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs fetchClipId for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class ClipIdClosure extends AroundClosure {
        ClipIdClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            return fetchClipId((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
        }
    }

    // Runs fetchPlId for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class PlIdClosure extends AroundClosure {
        PlIdClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            return fetchPlId((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
        }
    }

    // Runs handleWindowFocus for the try-catch aspect; the state is {VodPlayerPageActivity, boolean, JoinPoint}.
    static class WindowFocusClosure extends AroundClosure {
        WindowFocusClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            handleWindowFocus((VodPlayerPageActivity) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs handleBackToFront for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class BackToFrontClosure extends AroundClosure {
        BackToFrontClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            handleBackToFront((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs fetchPlayerVersion for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class PlayerVersionClosure extends AroundClosure {
        PlayerVersionClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            return fetchPlayerVersion((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
        }
    }

    // Runs fetchCurrentDefinition for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class CurrentDefinitionClosure extends AroundClosure {
        CurrentDefinitionClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            return Conversions.intObject(fetchCurrentDefinition((VodPlayerPageActivity) state[0], (JoinPoint) state[1]));
        }
    }

    // Runs startVipPurchase for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class JumpPurchaseClosure extends AroundClosure {
        JumpPurchaseClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            startVipPurchase((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs showDLNAPanel for the try-catch aspect; the state is {VodPlayerPageActivity, DeviceListVerticalPanel, DLNALayer, JoinPoint}.
    static class ShowDlnaPanelClosure extends AroundClosure {
        ShowDlnaPanelClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            showDLNAPanel((VodPlayerPageActivity) state[0], (DeviceListVerticalPanel) state[1], (DLNALayer) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs hideDLNAPanel for the try-catch aspect; the state is {VodPlayerPageActivity, JoinPoint}.
    static class HideDlnaPanelClosure extends AroundClosure {
        HideDlnaPanelClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            hideDLNAPanel((VodPlayerPageActivity) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs handlePermissionResult for the try-catch aspect; the state is {VodPlayerPageActivity, int, String[], int[], JoinPoint}.
    static class PermissionResultClosure extends AroundClosure {
        PermissionResultClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            handlePermissionResult((VodPlayerPageActivity) state[0], Conversions.intValue(state[1]), (String[]) state[2], (int[]) state[3], (JoinPoint) state[4]);
            return null;
        }
    }

    // Runs handleEvent for the try-catch aspect; the state is {VodPlayerPageActivity, MGBaseEvent, JoinPoint}.
    static class EventMessageClosure extends AroundClosure {
        EventMessageClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            handleEvent((VodPlayerPageActivity) state[0], (MGBaseEvent) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs updateTopic for the try-catch aspect; the state is {VodPlayerPageActivity, boolean, String, String, String, String, JoinPoint}.
    static class SubscribeMqttClosure extends AroundClosure {
        SubscribeMqttClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            updateTopic((VodPlayerPageActivity) state[0], Conversions.booleanValue(state[1]), (String) state[2], (String) state[3], (String) state[4], (String) state[5], (JoinPoint) state[6]);
            return null;
        }
    }
}
