package com.cyvenor.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.info.pop.PreviewFragment;
import com.rallerel.player.info.pop.SendCommentFragment;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.VodTrafficStats;
import com.teltenix.ads.api.loader.AdConfig;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.common.share.ShareHelper;
import com.cyvenor.common.utils.ReportTimerUtil;
import com.cyvenor.config.AppConfigManager;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.share.IMgShareListener;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.comment.CommentInfoView;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.cyvenor.ui.player.detail.feed.PlayerFeedManager;
import com.cyvenor.ui.player.detail.render.InfoRender;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

@FrameDetectAnnotation(reportId = "40")
@Route(path = "/mgtv/VodPlayerPageActivity")
public class VodPlayerPageActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, IDownloader,
        PlayerCallback, DownloadListFragment.DownloadListCallback, ActivityCallback2, InfoRender.InfoRenderCallback {

    @SaveState
    public PlayerFragment playerFragment;

    @SaveState
    public PlayerInfoFragment playerInfoFragment;

    @SaveState
    CommentListFragment commentListFragment;

    VodTabProvider tabProvider;

    PreviewFragment previewFragment;
    CommentInfoView commentInfoView;
    SendCommentFragment sendCommentFragment;

    @SaveState
    public PlayerInfoEntity.VideoInfo mVideoInfo;

    @SaveState
    String mVideoId = "";
    @SaveState
    String mClipId = "";
    @SaveState
    private String mPlId = "";
    private String mTopicId;
    private boolean autoPlay = true;
    private Fragment currentFragment;
    private TaskStarter httpTaskManager;
    private HttpRequest httpTask;

    private RelativeLayout screenTipsLayout;
    private TextView screenTipsText;

    private AdConfig adController;
    private NetWorkObserver mNetWorkObserver;
    private SessionChangeListener sessionListener;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    /**
     * Handler() binds to the looper of the constructing thread, so onChange is delivered on that
     * thread.
     */
    private ContentObserver brightnessObserver = new BrightnessObserver(this);

    public VodReportProxy mVodReportProxy;
    public AdReportProxy mAdReportProxy;

    private long mCreateTime;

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
            // executor, and any Throwable that still escapes is handed to rethrow$. onResume,
            // onPause, onStop and finish follow the same pattern.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new StartClosure(new Object[] {this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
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
            throw rethrow$(throwable);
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
            throw rethrow$(throwable);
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
            throw rethrow$(throwable);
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
            throw rethrow$(throwable);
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
     * Holds the activity weakly so a registered observer does not keep a finished activity alive.
     */
    private static class BrightnessObserver extends ContentObserver {

        private WeakReference<VodPlayerPageActivity> activityRef;

        BrightnessObserver(VodPlayerPageActivity activity) {
            super(new Handler());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityRef == null) {
                return;
            }
            final VodPlayerPageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only changes made outside this observer are copied into the player and the window. A
            // null playerFragment ends up in the catch and is only printed.
            if (!selfChange) {
                try {
                    float value = ScreenUtil.getScreenBrightness(activity);
                    activity.playerFragment.setScreenBright(value);
                    ScreenUtil.setWindowBrightness(activity, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the activity weakly. Every user-info change, including a null userInfo, posts message
     * 17; userInfo itself is not read.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity activity) {
            ref = new WeakReference<>(activity);
        }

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

    /**
     * Holds the activity weakly. Only clicks are acted on: they mark the download click on
     * whichever report proxies exist. Pause, cancel and error are ignored.
     */
    private static class DownloadStateListener implements DownloadListener2 {
        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadPause(DownloadModel downloadModel) {}

        @Override
        public void onDownloadCancel(DownloadModel downloadModel) {}

        @Override
        public void onDownloadClick(DownloadModel downloadModel) {
            if (activityRef == null)
                return;
            VodPlayerPageActivity activity = activityRef.get();
            if (activity == null)
                return;
            if (activity.mVodReportProxy != null) {
                activity.mVodReportProxy.setDownloadClick(true);
            }

            if (activity.mAdReportProxy != null) {
                activity.mAdReportProxy.setDownloadClick(true);
            }
        }

        @Override
        public void onDownloadError(DownloadModel downloadModel) {}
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
        if (Build.VERSION.SDK_INT >= 24) {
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
        activity.subscribeToMqtt(true, activity.mVideoId, activity.mClipId, activity.mPlId, activity.mTopicId);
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
            ReportTimerUtil.stopTimer();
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
        ReportTimerUtil.stopTimer();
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
            // The listener given here returns false from both onBeforeShare and onIntercept, and
            // every other callback is empty.
            MGShare.goShare(activity, shareInfo, 4, new IMgShareListener() {
                @Override
                public boolean onBeforeShare(int i, String s) {
                    return false;
                }

                @Override
                public boolean onIntercept(int i, String s) {
                    return false;
                }

                @Override
                public void onShareSuccess(int i, String s, String s1) {

                }

                @Override
                public void onError(int i, String s, String s1) {

                }

                @Override
                public void onComplete(int i, String s, String s1) {

                }

                @Override
                public void onCancel(int i) {

                }

                @Override
                public void cancelAllByType(int type) {

                }

                @Override
                public void clearAll() {

                }

                @Override
                public void downloadThumb(String url) {

                }

                @Override
                public void addDownloadTaskEndCallBack(int callbackId, DownloadTaskEndCallBack downloadTaskEndCallBack) {

                }

                @Override
                public void removeDownloadTaskEndCallBack(int callbackId, DownloadTaskEndCallBack downloadTaskEndCallBack) {

                }
            });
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
            activity.sendCommentFragment.setCallBack(new SendCommentFragment.SendCommentFragmentCallBack() {
                @Override
                public void onDismiss() {
                    activity.currentFragment = null;

                    if (activity.playerInfoFragment != null) {
                        activity.playerInfoFragment.mgKidSuppressed = false;
                    }
                }
            });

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
}
