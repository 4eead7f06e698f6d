package com.cyvenor.ui.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.redpacket.RedPacketEvent;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.statistics.bigdata.RequestParamsGenerator;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.comment.CommentEvent;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.touping.view.DLNALayer;
import com.rallerel.player.touping.widget.DeviceListVerticalPanel;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.RedPacketAdEvent;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.orientation.ScreenOrientationHandler;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.AdRedPacketHolder;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 点播 播放页面<br/>
 */
@Route(path = "/mgtv/VodPlayerPageActivity")
@FrameDetectAnnotation(reportId = "40")
public class VodPlayerPageActivity extends RootActivity implements
        VipEntryRender.VipEntryCallBack, IDownloader, PlayerCallback, DownloadListFragment.DownloadListCallback,
        PlayerDetailHost, InfoRender.InfoRenderCallback {

    private static final JoinPoint.StaticPart ajc$tjp_77 = null;
    private static final JoinPoint.StaticPart ajc$tjp_78 = null;
    private static final JoinPoint.StaticPart ajc$tjp_79 = null;
    private static final JoinPoint.StaticPart ajc$tjp_80 = null;
    private static final JoinPoint.StaticPart ajc$tjp_81 = null;
    private static final JoinPoint.StaticPart ajc$tjp_82 = null;
    private static final JoinPoint.StaticPart ajc$tjp_83 = null;
    private static final JoinPoint.StaticPart ajc$tjp_84 = null;
    private static final JoinPoint.StaticPart ajc$tjp_85 = null;
    private static final JoinPoint.StaticPart ajc$tjp_86 = null;
    private static final JoinPoint.StaticPart ajc$tjp_87 = null;
    private static final JoinPoint.StaticPart ajc$tjp_88 = null;

    /**
     * 当前红包长连接订阅主题
     */
    private String mTopicId;
    @SaveState
    public PlayerFragment playerFragment;
    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    @SaveState
    CommentListFragment commentListFragment;
    ViewPager viewPager;
    String redirectUrl;
    @SaveState
    String mVideoId = "";
    @SaveState
    String mClipId = "";
    @SaveState
    private String mPlId = "";
    /**
     * 播放页视频信息对象
     */
    @SaveState
    public PlayerInfoEntity.VideoInfo mVideoInfo;
    /**
     * 首次获取焦点时做耗时上报，之后置为false
     */
    private boolean autoPlay = true;
    /**
     * 进入播放页面时间，用于统计页面耗时
     */
    private long mCreateTime;
    /**
     * 统计上报代理对象
     */
    public VodReportProxy mVodReportProxy;
    public DLNALayer dlnaLayer;
    private DeviceListVerticalPanel deviceListPanel;
    private DownloadListener2 downloadCallback = new DownloadStateListener(this);

    /**
     * 广告红包
     */
    @Nullable
    private AdRedPacketHolder adRedPacketHolder;

    /**
     * Holds the activity weakly so the session manager's listener list does not keep a finished
     * page alive; a cleared reference makes the callback a no-op.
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
                    // Any user info change, including a null logout value, is forwarded as message
                    // 17 to the activity's own message handling instead of being acted on here.
                    activity.sendMessage(17);
                }
            }
        }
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
            VodPlayerPageActivity.this.hideFragment(VodPlayerPageActivity.this.halfWebViewFragment);
        }
    }

    /**
     * 系统亮度变化时同步到播放器和当前窗口
     */
    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<VodPlayerPageActivity> mWr;

        BrightnessObserver(VodPlayerPageActivity activity) {
            // new Handler() binds to the Looper of the constructing thread, so this observer must
            // be created on a thread that has one (normally the main thread); onChange is
            // delivered there.
            super(new Handler());
            mWr = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (mWr != null) {
                VodPlayerPageActivity activity = mWr.get();
                // Changes this observer caused itself are ignored, so only outside brightness
                // changes are pushed to the player and window.
                if (activity != null && !selfChange) {
                    // playerFragment may not exist yet when the setting changes; any failure here
                    // is printed and dropped so a brightness change never crashes the page.
                    try {
                        float screenBrightness = ScreenUtil.getScreenBrightness(activity);
                        activity.playerFragment.setBrightness(screenBrightness);
                        ScreenUtil.setWindowBrightness(activity, screenBrightness);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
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
            throw rethrow$(undeclared$);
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
            throw rethrow$(undeclared$);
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
            throw rethrow$(undeclared$);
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
            throw rethrow$(undeclared$);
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
            throw rethrow$(undeclared$);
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
            throw rethrow$(undeclared$);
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
            throw rethrow$(undeclared$);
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
            throw rethrow$(undeclared$);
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

    /**
     * Weak reference for the same reason as SessionChangeListener: DownloaderManager holds this
     * listener, not the activity.
     */
    private static class DownloadStateListener implements DownloadListener2 {

        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadClick(DownloadModel downloadModel) {
            if (activityRef != null) {
                VodPlayerPageActivity activity = activityRef.get();
                if (activity != null) {
                    // Both report proxies may be null before reporting is set up, so each is
                    // marked separately.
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
        ajc$this.deviceListPanel.setPanelDismissListener(new DeviceListVerticalPanel.PanelDismissListener() {

            @Override
            public void onPanelDismiss() {
                // dlnaLayer may have been replaced or cleared by the time the panel is dismissed.
                if (ajc$this.dlnaLayer != null) {
                    ajc$this.dlnaLayer.onDLNADevicePanelDismiss();
                }
            }
        });

        ajc$this.deviceListPanel.setOnHelpClick(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String url) {
                // Help links from the device panel open in the same half-screen web view used
                // elsewhere on this page.
                ajc$this.showHalfWebViewFragment(url, null);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });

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
                        WebActivity.open(ajc$this, event.obj.toString());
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
}
