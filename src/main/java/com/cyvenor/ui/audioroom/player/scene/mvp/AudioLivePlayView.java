/*
 * Hosts an audio live room's player and the layers drawn over it, inside a
 * ScreenOrientationContainer. A live source comes in through callbackLiveSource. It is checked
 * against its end time, VIP and preview flags, not-started state and validity, and sourceAdapter
 * supplies the item to play. Playback then starts on the LiveAudioPlayer directly on Wi-Fi, or
 * after a free-traffic URL request on mobile data. Player callbacks (prepared, start, info, error,
 * completion, pause, buffer) drive displayLayout, which switches between loading, error, end,
 * try-look, free and share panels, and they feed start-up timings to analytics. Room data such as
 * stars, config, live info, cameras and chat goes to the operation view, barrage layers and
 * reporter. setPlay must run before anything can play, and the static forwarder and advice chains
 * route calls through MainAppAspect, which rethrows on overseas or debug builds and otherwise
 * reports the error and continues.
 */
package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.player.view.FreeView;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.ui.audioroom.report.AudioRoomPlaybackReporter;
import com.cyvenor.ui.audioroom.barrage.AudioLiveBarrageView;
import com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomView;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveBarrageLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveCameraLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveControlLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveErrorLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveFreeLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveLoadingLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLivePlayLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveTryLookLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveVideoControlLayout;
import com.cyvenor.ui.audioroom.player.layout.CameraPanelCallback;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;
import java.lang.ref.WeakReference;
import android.content.res.Configuration;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.msg.MsgEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveDisplayController;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveSecondaryControlLayout;
import com.cyvenor.ui.audioroom.report.AudioRoomHelper;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveCoverLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveDefinitionLayout;
import com.cyvenor.ui.audioroom.service.AudioLiveServiceManager;
import android.app.Activity;
import android.content.IntentFilter;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.data.FreeGuideData;
import com.rallerel.player.center.PageLifecycleListener;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.ad.AdClickInfo;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.audioroom.notification.AudioLiveLockScreenActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.util.UeecReporterUtil;
import java.util.UUID;
import android.graphics.Bitmap;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.interfaces.IPlayerShare;
import com.rallerel.player.utils.PlayerGetInstance;
import com.rallerel.router.MGRouter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.ui.audioroom.report.AudioLiveReporter;
/**
 * 直播播放器容器
 */
public class AudioLivePlayView extends ScreenOrientationContainer implements View.OnClickListener,
        IPlayCenter,
        PlayerListener.OnBufferListener,
        PlayerListener.OnCompletionListener,
        PlayerListener.OnErrorListener,
        PlayerListener.OnInfoListener,
        PlayerListener.OnPauseListener,
        PlayerListener.OnPreparedListener,
        PlayerListener.OnStartListener,
        AudioSceneLiveRoomView,
        AudioLiveErrorLayout.OnReloadListener,
        AudioLiveFreeLayout.FreeStateListener,
        AudioLivePlayLayout.PlayControlListener,
        AudioLiveTryLookLayout.LookCompleteListener,
        AudioLiveOperationView.AudioLiveOperationListener,
        AudioLivePlayCallback,
        LiveDefinitionLayout.DefinitionListener,
        PlayerLayoutListener {
    private static final String TAG = "AudioLivePlayView";

    /**
     * Gates the one-off "Live-Consume" start-up metric in onInfo. This class only reads it and
     * clears it after reporting, so the metric is sent once each time the flag is set true from
     * outside.
     */
    public static boolean sIsAllowStartReport;
    /**
     * Start of the span measured by "Live-Consume". onInfo reports now − sCreateTime −
     * freeConsumeDuration − adPlayDuration, capped at 12000 ms. Example: now 20000, sCreateTime
     * 10000, free warning 1500, ad 3000 gives 5500 ms.
     */
    public static long sCreateTime;

    /**
     * Constructor context. It is used for service play/pause notices, dialogs, the lock-screen
     * finish broadcast and router opens, rather than getContext().
     */
    Context mContext;
    /**
     * The R.id.playBack view. In onClick it leaves full screen when full screen is on, and
     * otherwise finishes the host activity.
     */
    private View overlayView;
    /**
     * Starts GONE in onFinishInflate. onConfigurationChanged shows it in portrait and hides it in
     * landscape, and hideOnline forces it GONE whenever the config lists "online" among its hidden
     * icons.
     */
    private TextView onlineNumView;
    /**
     * Filled in initDisplayViews with an AudioLiveCoverLayout and handed to the display controller
     * builder; controlLayout2 gets an AudioLiveDefinitionLayout the same way.
     */
    private AudioLiveControlLayout controlLayout;
    private AudioLiveVideoControlLayout controlLayout2;
    /**
     * Taken from barrageView in onFinishInflate. It is nullable, so changeBarrage and addBarrage
     * check it before use.
     */
    @Nullable
    private LiveBarragePresenter barragePresenter;
    private AudioLiveBarrageView barrageView;
    @Nullable
    private AudioLiveBarrageLayout barrageLayout;
    /**
     * 当前直播源的数据对象
     **/
    LiveSourceEntity liveSource;
    @Nullable
    private StarListEntity starList;
    @Nullable
    private LiveConfigEntity liveConfig;

    @Nullable
    LiveSourceAdapter sourceAdapter;
    /**
     * Built in initDisplayLayout during onFinishInflate. Every method that switches panels
     * dereferences it, so those methods must not run before inflation finishes.
     */
    private CameraPanelCallback displayLayout;
    private AudioLiveLoadingLayout loadingLayout;
    /**
     * Created with this view as its reload listener. clearText before showErrorView gives the
     * generic error, and showText shows a server message.
     */
    private AudioLiveErrorLayout errorLayout;

    /**
     * Receives displayLayout as its panel callback in initDisplayLayout, and the room's camera
     * list through setLiveCameraList.
     */
    private AudioLiveCameraLayout cameraLayout;
    /**
     * Sits at child index 0, under every other layer. It shows play state, online count, live info
     * and the cover animation.
     */
    private AudioLivePlayLayout playLayout;
    /**
     * 音频播放器
     **/
    @Nullable
    LiveAudioPlayer audioPlayer;

    @Nullable
    private AudioRoomPlaybackReporter audioRoomHelper;

    private AudioLiveOperationView operationView;
    /**
     * 免流布局
     **/
    AudioLiveFreeLayout freeLayout;
    private ImageView freeIconView;

    /**
     * 免流url
     **/
    String mFreeUrl;

    /**
     * A single instance handed to the player in setPlay. mapPlayReportParams overwrites its
     * session, definition, video id and CDN host before each start instead of building a new one.
     */
    private final ReportParams mReportParams = new ReportParams();

    /**
     * Filled lazily by generateShareParams from the config's share block. pressShare does nothing
     * while it is null.
     */
    ShareParams mShareParams;

    /**
     * 试看布局
     **/
    @Nullable
    private AudioLiveTryLookLayout tryLookLayout;
    /**
     * 是否显示控制层
     **/
    private boolean controlsVisible = false;
    /**
     * Holds this view only weakly (see ViewHandler), so pending messages do not keep a detached
     * view alive.
     */
    ViewHandler hideHandler = new ViewHandler(this);

    /**
     * Time of the first onPrepared since the last render. It is set only while it is 0, so a
     * second prepare before onInfo(900) keeps the earlier time. onInfo then reports
     * "Live-Render-Consume" and resets it.
     */
    private long playTime;

    /**
     * Set when startPlayer is called, only if still 0, so retries keep the first attempt's time.
     * onPrepared reports the gap as "Live-Prepare-Consume": started at 1000 and prepared at 1800
     * reports 800, then it resets to 0.
     */
    private long bufferTime;

    /**
     * Ad playing time taken from the "msg_start_real_url" message. It is subtracted from
     * "Live-Consume" in onInfo and cleared after that report.
     */
    private long adPlayDuration;
    /**
     * Set when startLivePlay requests a free URL. reportFreeUsage turns it into
     * "Api-CarrierFree-Consume" and resets it to 0.
     */
    private long freeRequestTime;
    /**
     * How long the free-traffic warning stayed up, measured in reportFreeUsage. It is subtracted
     * from "Live-Consume" so time spent reading the warning is not counted.
     */
    private long freeConsumeDuration;
    /**
     * Set when freeViewState shows the warning. reportFreeUsage converts it into
     * freeConsumeDuration and zeroes it.
     */
    private long freeWarnShownTime;

    @Nullable
    CommonExceptionDialog mDownloadDialog;

    /**
     * Registered in resume and removed in pause. resume removes it before adding it, so two
     * resumes without a pause between them leave a single registration.
     */
    private OnNetworkChangedListener networkListener = new AudioLivePlayView$4(this);

    /**
     * Main-looper handler (default Handler constructor) that runs checkNetworkAndStop on its
     * refresh message. The view is held through a WeakReference, so a message still queued after
     * the view is gone does nothing.
     */
    static class ViewHandler extends Handler {
        private static final int MSG_REFRESH = 1;
        /**
         * Weak so a delayed message does not pin the view and its activity in memory until it
         * fires.
         */
        private final WeakReference<AudioLivePlayView> mReference;

        ViewHandler(AudioLivePlayView view) {
            mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AudioLivePlayView view = mReference.get();
            // Other message codes are ignored, as is a view that has already been collected.
            if (view != null && msg.what == MSG_REFRESH) {
                view.checkNetworkAndStop();
            }
        }

        /**
         * 5 秒后重新发送刷新消息
         */
        final void scheduleRefresh() {
            // Dropping the pending message first means repeated calls within the 5000 ms window
            // leave a single check, timed from the last call.
            removeMessages(MSG_REFRESH);
            sendEmptyMessageDelayed(MSG_REFRESH, 5000L);
        }

    }

    /* 切面织入的静态转发方法 */
	static final void resetLayout(AudioLivePlayView r, JoinPoint p) throws Throwable { runSafeRelease(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Each forwarder hands the view, its arguments and the join point to one advice method
	 * together with MainAppAspect.aspectOf(). A forwarder's name does not tell what finally runs,
	 * so follow the chain. For example, updateIndexRange → runSafeIndexRange → handlePlayFailure →
	 * onCompletion(first, second), and resetLayout (above) → runSafeRelease → pausePlayback2 →
	 * onClickLivePause.
	 */
	static final void updateIndexRange(AudioLivePlayView r, int first, int second, JoinPoint p) throws Throwable { runSafeIndexRange(r, first, second, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void sendShareParams(AudioLivePlayView r, int index, ShareParams params, JoinPoint p) { runSafeShare(r, index, params, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void showTipText(AudioLivePlayView r, int index, String text, JoinPoint p) { runSafeTip(r, index, text, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Ends in onStartBuffer(index). openAt reaches the same method through aroundBody25Advice, so
	 * two forwarders report buffering.
	 */
	static final void setStateCode(AudioLivePlayView r, int index, JoinPoint p) { handleIntSafely(r, index, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void seekToTime(AudioLivePlayView r, long t, JoinPoint p) throws Throwable { handleLongSafely(r, t, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void applyConfiguration2(AudioLivePlayView r, Configuration config, JoinPoint p) throws Throwable { handleConfigurationSafely(r, config, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void attachViewAt(AudioLivePlayView r, View child, int index, JoinPoint p) { handleViewWithIntSafely(r, child, index, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void attachView(AudioLivePlayView r, View child, JoinPoint p) { handleViewSafely(r, child, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void dispatchLayerMessage(AudioLivePlayView r, ILayer layer, MsgEntity entity, String action, MsgResponseCallback callback, JoinPoint p) { handleLayerMessageSafely(r, layer, entity, action, callback, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void sendMessageWithCallback(AudioLivePlayView r, MsgEntity entity, MsgResponseCallback callback, JoinPoint p) throws Throwable { handleMsgEntitySafely(r, entity, callback, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Ends in setPlay(player). Through this chain, a failure inside setPlay is only reported on
	 * non-debug, non-overseas builds, leaving the view half wired.
	 */
	static final void bindAudioPlayer(AudioLivePlayView r, LiveAudioPlayer player, JoinPoint p) throws Throwable { handlePlayerSafely(r, player, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void updateCameraList(AudioLivePlayView r, LiveCameraListEntity list, JoinPoint p) throws Throwable { handleCameraListSafely(r, list, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void showGiftAnimation(AudioLivePlayView r, LiveChatDataEntity chat, StarListEntity.StarEntity star, LiveGiftEntity gift, boolean show, JoinPoint p) throws Throwable { handleGiftChatSafely(r, chat, star, gift, show, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void addChatMessage(AudioLivePlayView r, LiveChatDataEntity chat, JoinPoint p) throws Throwable { handleChatDataSafely(r, chat, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void applyLiveConfig2(AudioLivePlayView r, LiveConfigEntity config, JoinPoint p) throws Throwable { handleConfigSafely(r, config, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void updateLiveInfo(AudioLivePlayView r, LiveInfoEntity info, JoinPoint p) throws Throwable { handleLiveInfoSafely(r, info, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void updateItemSource(AudioLivePlayView r, LiveItemSourceEntity source, JoinPoint p) throws Throwable { handleItemSourceSafely(r, source, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Ends in callbackLiveSource(source), the main entry for starting playback of a new source.
	 */
	static final void updateLiveSource(AudioLivePlayView r, LiveSourceEntity source, JoinPoint p) throws Throwable { handleLiveSourceSafely(r, source, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void updateStarList(AudioLivePlayView r, StarListEntity list, JoinPoint p) throws Throwable { handleStarListSafely(r, list, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void showTextWithDuration(AudioLivePlayView r, String title, String msg, int duration, JoinPoint p) throws Throwable { handleStringsWithIntSafely(r, title, msg, duration, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void reportEvent(AudioLivePlayView r, String event, String status, String path, JoinPoint p) { handleThreeStringsSafely(r, event, status, path, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void showNotice(AudioLivePlayView r, String tips, String path, JoinPoint p) throws Throwable { handleStringPairSafely(r, tips, path, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void showText2(AudioLivePlayView r, String text, JoinPoint p) throws Throwable { handleStringSafely(r, text, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Ends in showLoadingState(), which posts the current definition and shows the loading panel.
	 */
	static final void refreshView(AudioLivePlayView r, JoinPoint p) throws Throwable { runSafeReset(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setFlagState(AudioLivePlayView r, boolean enabled, JoinPoint p) throws Throwable { handleFlagSafely(r, enabled, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void hideLayer(AudioLivePlayView r, int index, JoinPoint p) { processIntSafely(r, index, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void detachView(AudioLivePlayView r, View child, JoinPoint p) throws Throwable { processViewSafely(r, child, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void removeChatMessage(AudioLivePlayView r, LiveChatDataEntity chat, JoinPoint p) throws Throwable { processChatDataSafely(r, chat, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void clearLiveConfig(AudioLivePlayView r, LiveConfigEntity config, JoinPoint p) { processConfigSafely(r, config, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void clearLiveSource(AudioLivePlayView r, LiveSourceEntity source, JoinPoint p) throws Throwable { processLiveSourceSafely(r, source, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void hideNotice(AudioLivePlayView r, String tips, String path, JoinPoint p) { processStringPairSafely(r, tips, path, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Ends in setCpn(text). Like most chains from here down, it is named after an aroundBodyN pair
	 * rather than a view method.
	 */
	static final void hideText(AudioLivePlayView r, String text, JoinPoint p) throws Throwable { aroundBody1Advice(r, text, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void hideAll(AudioLivePlayView r, JoinPoint p) throws Throwable { runSafeHide(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setHidden(AudioLivePlayView r, boolean enabled, JoinPoint p) throws Throwable { aroundBody5Advice(r, enabled, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Ends in onInfo(first, second). When onInfo throws on a build that catches, the advice
	 * returns null, and Conversions.booleanValue turns that null into false.
	 */
	static final boolean isIndexValid(AudioLivePlayView r, int first, int second, JoinPoint p) { return Conversions.booleanValue(processIntPairSafely(r, first, second, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p)); }
	static final void dismissAt(AudioLivePlayView r, int index, JoinPoint p) { aroundBody9Advice(r, index, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void dismissChat(AudioLivePlayView r, LiveChatDataEntity chat, JoinPoint p) throws Throwable { aroundBody11Advice(r, chat, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void dismissText(AudioLivePlayView r, String text, JoinPoint p) { aroundBody13Advice(r, text, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void dismissAll(AudioLivePlayView r, JoinPoint p) throws Throwable { runSafeRefresh(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setDismissed(AudioLivePlayView r, boolean enabled, JoinPoint p) throws Throwable { aroundBody17Advice(r, enabled, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Ends in onError(first, second). Its failure case returns false through the same
	 * null-to-false conversion as isIndexValid.
	 */
	static final boolean isWithinLimit(AudioLivePlayView r, int first, int second, JoinPoint p) throws Throwable { return Conversions.booleanValue(aroundBody7Advice(r, first, second, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p)); }
	static final void closeAt(AudioLivePlayView r, int index, JoinPoint p) { aroundBody19Advice(r, index, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setClosed(AudioLivePlayView r, boolean enabled, JoinPoint p) { aroundBody23Advice(r, enabled, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Ends in isFinishing(). On a caught failure runSafeQuery returns null, which becomes false,
	 * meaning "not finishing".
	 */
	static final boolean isClosed(AudioLivePlayView r, JoinPoint p) throws Throwable { return Conversions.booleanValue(runSafeQuery(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p)); }
	static final void openAt(AudioLivePlayView r, int index, JoinPoint p) throws Throwable { aroundBody25Advice(r, index, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void openAll(AudioLivePlayView r, JoinPoint p) throws Throwable { runSafeOpen(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setOpened(AudioLivePlayView r, boolean enabled, JoinPoint p) throws Throwable { aroundBody29Advice(r, enabled, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Ends in reload(), which posts the player-inited event and shows loading.
	 */
	static final void resumeAll(AudioLivePlayView r, JoinPoint p) throws Throwable { handleNoArgsSafely(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void setResumed(AudioLivePlayView r, boolean enabled, JoinPoint p) { aroundBody33Advice(r, enabled, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Ends in pause(), the view-level lifecycle pause, not a player pause. startPlayback3 below
	 * likewise ends in resume().
	 */
	static final void pausePlayback3(AudioLivePlayView r, JoinPoint p) throws Throwable { aroundBody3Advice(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void releasePlayer2(AudioLivePlayView r, JoinPoint p) throws Throwable { aroundBody15Advice(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void startPlayback3(AudioLivePlayView r, JoinPoint p) throws Throwable { aroundBody27Advice(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void bindSurface(AudioLivePlayView r, JoinPoint p) throws Throwable { aroundBody31Advice(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void prepareContent(AudioLivePlayView r, JoinPoint p) throws Throwable { aroundBody35Advice(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	static final void enterFullScreen2(AudioLivePlayView r, JoinPoint p) throws Throwable { aroundBody37Advice(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }
	/**
	 * Ends in cleanView(), which stops the player and resets every layer despite the forwarder's
	 * name.
	 */
	static final void exitFullScreen(AudioLivePlayView r, JoinPoint p) throws Throwable { aroundBody39Advice(r, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p); }

    /**
     * 海外版和debug渠道直接抛出异常，其余情况捕获并上报
     */
    private static final Object runSafeReset(AudioLivePlayView r, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) throws Throwable {
        // Overseas builds run the body bare, so any throwable reaches the caller.
        if (AppBaseInfoUtil.isOverSea()) {
            showLoadingState(r, pj);
        } else {
            // A null channel fails this equals test and falls through to the catching branch.
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                showLoadingState(r, pj);
            } else {
                // Only this branch swallows the failure. The stack trace is printed, the crash
                // handler gets it with the current activity stack, and the method returns as if
                // the body had finished.
                try {
                    showLoadingState(r, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        // The body is void, so the advice returns null and the forwarder ignores it.
        return null;
    }

    /**
     * Same three-way build check as runSafeReset, ending in hideFreeIcon(). No checked exception
     * is declared because the body throws none.
     */
    private static final Object runSafeHide(AudioLivePlayView r, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) {
        Object v = null;
        if (AppBaseInfoUtil.isOverSea()) {
            hideFreeIconView(r, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                hideFreeIconView(r, pj);
            } else {
                try {
                    hideFreeIconView(r, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return v;
    }

    /**
     * Wraps isFinishing() and returns its answer boxed with Conversions.booleanObject. On a caught
     * failure v stays null, which the isClosed forwarder reads as false.
     */
    private static final Object runSafeQuery(AudioLivePlayView r, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) {
        Object v = null;
        if (AppBaseInfoUtil.isOverSea()) {
            v = Conversions.booleanObject(isActivityInvalid(r, pj));
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                v = Conversions.booleanObject(isActivityInvalid(r, pj));
            } else {
                try {
                    v = Conversions.booleanObject(isActivityInvalid(r, pj));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return v;
    }

    /**
     * Ends in showCamera(), which shows the camera layout when it exists.
     */
    private static final Object runSafeRefresh(AudioLivePlayView r, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            showCameraLayout(r, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                showCameraLayout(r, pj);
            } else {
                try {
                    showCameraLayout(r, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Ends in onClickLivePlay(): the player plays and a play toggle is reported.
     */
    private static final Object runSafeOpen(AudioLivePlayView r, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            startPlayback2(r, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                startPlayback2(r, pj);
            } else {
                try {
                    startPlayback2(r, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Ends in onClickLivePause(): the player pauses and a pause toggle is reported.
     */
    private static final Object runSafeRelease(AudioLivePlayView r, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            pausePlayback2(r, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                pausePlayback2(r, pj);
            } else {
                try {
                    pausePlayback2(r, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Passes both ints unchanged to onCompletion as what and extra, so the completion branches
     * there apply.
     */
    private static final Object runSafeIndexRange(AudioLivePlayView r, int errorCode, int errorType, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handlePlayFailure(r, errorCode, errorType, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                handlePlayFailure(r, errorCode, errorType, pj);
            } else {
                try {
                    handlePlayFailure(r, errorCode, errorType, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Ends in pressCommonShareItem(shareMedium, params), which shares through the player share
     * service if there is one.
     */
    private static final Object runSafeShare(AudioLivePlayView r, int shareMedium, ShareParams params, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) {
        Object v = null;
        if (AppBaseInfoUtil.isOverSea()) {
            shareWithPlayer(r, shareMedium, params, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                shareWithPlayer(r, shareMedium, params, pj);
            } else {
                try {
                    shareWithPlayer(r, shareMedium, params, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return v;
    }

    /**
     * Despite the parameter names, the int is a drawable resource id and the string is the tag
     * that setFreeIcon stores on the free icon.
     */
    private static final Object runSafeTip(AudioLivePlayView r, int errorCode, String code, JoinPoint p, MainAppAspect aspect, ProceedingJoinPoint pj) {
        Object v = null;
        if (AppBaseInfoUtil.isOverSea()) {
            applyFreeIcon(r, errorCode, code, pj);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applyFreeIcon(r, errorCode, code, pj);
            } else {
                try {
                    applyFreeIcon(r, errorCode, code, pj);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return v;
    }

    // Around-advice bodies: overseas and debug builds let errors propagate,
    // other builds report them to the crash handler and carry on.
    private static final Object handleIntSafely(AudioLivePlayView view, int i, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Ends in onStartBuffer(i), which sends a stall report for that buffer type.
        if (AppBaseInfoUtil.isOverSea()) {
            handleInt(view, i, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleInt(view, i, proceedingJoinPoint);
        } else {
            try {
                handleInt(view, i, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in setOnlineNum(l), which passes the count to playLayout.
     */
    private static final Object handleLongSafely(AudioLivePlayView view, long l, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleLong(view, l, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleLong(view, l, proceedingJoinPoint);
        } else {
            try {
                handleLong(view, l, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in onConfigurationChanged(configuration), including the super call, so orientation
     * handling runs again.
     */
    private static final Object handleConfigurationSafely(AudioLivePlayView view, Configuration configuration, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleConfiguration(view, configuration, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleConfiguration(view, configuration, proceedingJoinPoint);
        } else {
            try {
                handleConfiguration(view, configuration, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in addFullView(targetView, i): the view is removed if present, then added full size at
     * index i.
     */
    private static final Object handleViewWithIntSafely(AudioLivePlayView view, View targetView, int i, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleViewWithInt(view, targetView, i, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleViewWithInt(view, targetView, i, proceedingJoinPoint);
        } else {
            try {
                handleViewWithInt(view, targetView, i, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in onClick(targetView). The view's id picks the branch, and ids other than playBack and
     * freeicon do nothing.
     */
    private static final Object handleViewSafely(AudioLivePlayView view, View targetView, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleView(view, targetView, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleView(view, targetView, proceedingJoinPoint);
        } else {
            try {
                handleView(view, targetView, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The layer and module name go as far as handleLayerMessage, which drops them and passes only
     * the message and callback to handleMsg.
     */
    private static final Object handleLayerMessageSafely(AudioLivePlayView view, ILayer layer, MsgEntity entity, String s,
            MsgResponseCallback callback, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleLayerMessage(view, layer, entity, s, callback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleLayerMessage(view, layer, entity, s, callback, proceedingJoinPoint);
        } else {
            try {
                handleLayerMessage(view, layer, entity, s, callback, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in handleMsg(entity, callback) directly.
     */
    private static final Object handleMsgEntitySafely(AudioLivePlayView view, MsgEntity entity, MsgResponseCallback callback,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleMsgEntity(view, entity, callback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleMsgEntity(view, entity, callback, proceedingJoinPoint);
        } else {
            try {
                handleMsgEntity(view, entity, callback, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in setPlay(player); a null player is ignored there.
     */
    private static final Object handlePlayerSafely(AudioLivePlayView view, LiveAudioPlayer player, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handlePlayer(view, player, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handlePlayer(view, player, proceedingJoinPoint);
        } else {
            try {
                handlePlayer(view, player, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in callbackCameraList(entity), which forwards to the camera layout.
     */
    private static final Object handleCameraListSafely(AudioLivePlayView view, LiveCameraListEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleCameraList(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleCameraList(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleCameraList(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in addBigGift with the chat, star, gift and self flag unchanged.
     */
    private static final Object handleGiftChatSafely(AudioLivePlayView view, LiveChatDataEntity entity, StarListEntity.StarEntity starEntity,
            LiveGiftEntity giftEntity, boolean z, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
            throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleGiftChat(view, entity, starEntity, giftEntity, z, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleGiftChat(view, entity, starEntity, giftEntity, z, proceedingJoinPoint);
        } else {
            try {
                handleGiftChat(view, entity, starEntity, giftEntity, z, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in addBarrage(entity), a no-op while barragePresenter is null.
     */
    private static final Object handleChatDataSafely(AudioLivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleChatData(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleChatData(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleChatData(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in updateLiveConfig(entity), which stores even a null config.
     */
    private static final Object handleConfigSafely(AudioLivePlayView view, LiveConfigEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleConfig(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleConfig(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleConfig(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in callbackLiveInfo(entity). That method dereferences playLayout, so it needs
     * onFinishInflate to have run.
     */
    private static final Object handleLiveInfoSafely(AudioLivePlayView view, LiveInfoEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleLiveInfo(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleLiveInfo(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleLiveInfo(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in clickDefinition(entity): the reporter marks completion and, for a non-null entity,
     * the definition change is posted.
     */
    private static final Object handleItemSourceSafely(AudioLivePlayView view, LiveItemSourceEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleItemSource(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleItemSource(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleItemSource(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in callbackLiveSource(entity).
     */
    private static final Object handleLiveSourceSafely(AudioLivePlayView view, LiveSourceEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleLiveSource(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleLiveSource(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleLiveSource(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in callbackStarList(entity).
     */
    private static final Object handleStarListSafely(AudioLivePlayView view, StarListEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleStarList(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleStarList(view, entity, proceedingJoinPoint);
        } else {
            try {
                handleStarList(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in jumpByUrl(first, second, i): URL, ad id and away-app type.
     */
    private static final Object handleStringsWithIntSafely(AudioLivePlayView view, String first, String second, int i, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleStringsWithInt(view, first, second, i, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleStringsWithInt(view, first, second, i, proceedingJoinPoint);
        } else {
            try {
                handleStringsWithInt(view, first, second, i, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in mapPlayReportParams(first, second, third): definition, video id and CDN URL.
     */
    private static final Object handleThreeStringsSafely(AudioLivePlayView view, String first, String second, String third, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleThreeStrings(view, first, second, third, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleThreeStrings(view, first, second, third, proceedingJoinPoint);
        } else {
            try {
                handleThreeStrings(view, first, second, third, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in showFreeIcon(first, second): free-icon URL and time tag.
     */
    private static final Object handleStringPairSafely(AudioLivePlayView view, String first, String second, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleStringPair(view, first, second, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleStringPair(view, first, second, proceedingJoinPoint);
        } else {
            try {
                handleStringPair(view, first, second, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in callFreeVideo(s), which stores the free URL and restarts playback with it.
     */
    private static final Object handleStringSafely(AudioLivePlayView view, String s, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleString(view, s, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleString(view, s, proceedingJoinPoint);
        } else {
            try {
                handleString(view, s, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in reload().
     */
    private static final Object handleNoArgsSafely(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleNoArgs(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleNoArgs(view, proceedingJoinPoint);
        } else {
            try {
                handleNoArgs(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in changeBarrage(z), toggling both barrage presenter and layout.
     */
    private static final Object handleFlagSafely(AudioLivePlayView view, boolean z, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleFlag(view, z, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleFlag(view, z, proceedingJoinPoint);
        } else {
            try {
                handleFlag(view, z, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in onInfo. The boolean is boxed so the Object-returning advice can carry it, and a
     * caught failure leaves result null.
     */
    private static final Object processIntPairSafely(AudioLivePlayView view, int first, int second, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(processIntPair(view, first, second, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(processIntPair(view, first, second, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(processIntPair(view, first, second, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * Ends in onEndBuffer(i), which currently has an empty body.
     */
    private static final Object processIntSafely(AudioLivePlayView view, int i, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            processInt(view, i, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processInt(view, i, proceedingJoinPoint);
        } else {
            try {
                processInt(view, i, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in addFullView(targetView), which appends the view as the topmost full-size child.
     */
    private static final Object processViewSafely(AudioLivePlayView view, View targetView, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            processView(view, targetView, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processView(view, targetView, proceedingJoinPoint);
        } else {
            try {
                processView(view, targetView, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in addNewWord(entity) on the barrage layout.
     */
    private static final Object processChatDataSafely(AudioLivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            processChatData(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processChatData(view, entity, proceedingJoinPoint);
        } else {
            try {
                processChatData(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in generateShareParams(entity), which fills mShareParams only when the config has a
     * share block.
     */
    private static final Object processConfigSafely(AudioLivePlayView view, LiveConfigEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            processConfig(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processConfig(view, entity, proceedingJoinPoint);
        } else {
            try {
                processConfig(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in startLivePlay(entity) with the given source, not the stored one.
     */
    private static final Object processLiveSourceSafely(AudioLivePlayView view, LiveSourceEntity entity, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            processLiveSource(view, entity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processLiveSource(view, entity, proceedingJoinPoint);
        } else {
            try {
                processLiveSource(view, entity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Ends in showDownloadDialog(first, second): URL and ad id.
     */
    private static final Object processStringPairSafely(AudioLivePlayView view, String first, String second, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            processStringPair(view, first, second, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            processStringPair(view, first, second, proceedingJoinPoint);
        } else {
            try {
                processStringPair(view, first, second, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

	// MainAppAspect around advice: overseas builds and the debug channel run the body directly,
	// other builds catch and report any crash thrown by the body.
	private static final Object aroundBody1Advice(AudioLivePlayView view, String text, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		// Ends in setCpn(text), which is dropped while the reporter is null.
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody0(view, text, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody0(view, text, proceedingJoinPoint);
		} else {
			try {
				aroundBody0(view, text, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in pause(): the network listener is removed and the cover animation paused.
	 */
	private static final Object aroundBody3Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody2(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody2(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody2(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in freeViewState(flag), which may show the free-traffic warning or start playback.
	 */
	private static final Object aroundBody5Advice(AudioLivePlayView view, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody4(view, flag, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody4(view, flag, proceedingJoinPoint);
		} else {
			try {
				aroundBody4(view, flag, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in onError. The result is boxed, and a caught failure yields null.
	 */
	private static final Object aroundBody7Advice(AudioLivePlayView view, int first, int second, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		Object result;
		if (AppBaseInfoUtil.isOverSea()) {
			result = Conversions.booleanObject(aroundBody6(view, first, second, proceedingJoinPoint));
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			result = Conversions.booleanObject(aroundBody6(view, first, second, proceedingJoinPoint));
		} else {
			try {
				result = Conversions.booleanObject(aroundBody6(view, first, second, proceedingJoinPoint));
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
				result = null;
			}
		}
		return result;
	}

	/**
	 * Ends in setPt(value).
	 */
	private static final Object aroundBody9Advice(AudioLivePlayView view, int value, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody8(view, value, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody8(view, value, proceedingJoinPoint);
		} else {
			try {
				aroundBody8(view, value, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in chatReplay(entity) on the operation view.
	 */
	private static final Object aroundBody11Advice(AudioLivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint,
			MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody10(view, entity, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody10(view, entity, proceedingJoinPoint);
		} else {
			try {
				aroundBody10(view, entity, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in setInputText(text) on the operation view.
	 */
	private static final Object aroundBody13Advice(AudioLivePlayView view, String text, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody12(view, text, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody12(view, text, proceedingJoinPoint);
		} else {
			try {
				aroundBody12(view, text, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in stopPlay(), which cleans the player only if it is prepared.
	 */
	private static final Object aroundBody15Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody14(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody14(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody14(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in viewState(flag).
	 */
	private static final Object aroundBody17Advice(AudioLivePlayView view, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody16(view, flag, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody16(view, flag, proceedingJoinPoint);
		} else {
			try {
				aroundBody16(view, flag, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in pressShare(value); nothing happens while mShareParams is null.
	 */
	private static final Object aroundBody19Advice(AudioLivePlayView view, int value, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody18(view, value, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody18(view, value, proceedingJoinPoint);
		} else {
			try {
				aroundBody18(view, value, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in checkAndPlay() and returns whether the player was started, boxed; a caught failure
	 * yields null.
	 */
	private static final Object aroundBody21Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		Object result;
		if (AppBaseInfoUtil.isOverSea()) {
			result = Conversions.booleanObject(aroundBody20(view, proceedingJoinPoint));
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			result = Conversions.booleanObject(aroundBody20(view, proceedingJoinPoint));
		} else {
			try {
				result = Conversions.booleanObject(aroundBody20(view, proceedingJoinPoint));
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
				result = null;
			}
		}
		return result;
	}

	/**
	 * Ends in showBigGiftView(flag).
	 */
	private static final Object aroundBody23Advice(AudioLivePlayView view, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody22(view, flag, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody22(view, flag, proceedingJoinPoint);
		} else {
			try {
				aroundBody22(view, flag, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in onStartBuffer(value), the same body that handleIntSafely reaches.
	 */
	private static final Object aroundBody25Advice(AudioLivePlayView view, int value, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody24(view, value, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody24(view, value, proceedingJoinPoint);
		} else {
			try {
				aroundBody24(view, value, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in resume(): reporter resume, listener re-registration and cover animation.
	 */
	private static final Object aroundBody27Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody26(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody26(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody26(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in setYellingChecked(flag).
	 */
	private static final Object aroundBody29Advice(AudioLivePlayView view, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody28(view, flag, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody28(view, flag, proceedingJoinPoint);
		} else {
			try {
				aroundBody28(view, flag, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in continueVideo(): loading panel, then startPlayUrl.
	 */
	private static final Object aroundBody31Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody30(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody30(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody30(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in onShareContainerVisibleChanged(flag).
	 */
	private static final Object aroundBody33Advice(AudioLivePlayView view, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody32(view, flag, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody32(view, flag, proceedingJoinPoint);
		} else {
			try {
				aroundBody32(view, flag, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in onStart(), the player start callback with its preview-mode handling.
	 */
	private static final Object aroundBody35Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody34(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody34(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody34(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in switchFullScreen().
	 */
	private static final Object aroundBody37Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody36(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody36(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody36(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in cleanView().
	 */
	private static final Object aroundBody39Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody38(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody38(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody38(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in turnOffVolume(); aroundBody43Advice below ends in turnOnVolume().
	 */
	private static final Object aroundBody41Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody40(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody40(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody40(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object aroundBody43Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody42(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody42(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody42(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in switchCamera().
	 */
	private static final Object aroundBody45Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody44(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody44(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody44(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in doLookComplete().
	 */
	private static final Object aroundBody47Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody46(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody46(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody46(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in changeFullScreen(), which itself calls switchFullScreen.
	 */
	private static final Object aroundBody49Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody48(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody48(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody48(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in onPause(), the player pause callback.
	 */
	private static final Object aroundBody51Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody50(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody50(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody50(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in onPrepared(), the player prepared callback with its timing reports.
	 */
	private static final Object aroundBody53Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody52(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody52(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody52(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in reloadWithFallback().
	 */
	private static final Object aroundBody55Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody54(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody54(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody54(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in releaeVideo().
	 */
	private static final Object aroundBody57Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody56(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody56(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody56(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in hideOnline().
	 */
	private static final Object aroundBody59Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody58(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody58(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody58(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in startPlayUrl().
	 */
	private static final Object aroundBody61Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody60(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody60(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody60(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Ends in stop(), which only pauses the reporter.
	 */
	private static final Object aroundBody63Advice(AudioLivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			aroundBody62(view, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			aroundBody62(view, proceedingJoinPoint);
		} else {
			try {
				aroundBody62(view, proceedingJoinPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

    public AudioLivePlayView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Runs before inflation finishes. The barrage layer and the display layouts must exist by
        // the time onFinishInflate builds the display controller from them.
        initContent();
    }

    @WithTryCatchRuntime
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids come from the inflated layout. Each is dereferenced right below, so a layout
        // without one of them fails here.
        operationView = (AudioLiveOperationView) findViewById(R.id.navOperation);
        overlayView = findViewById(R.id.playBack);
        freeIconView = (ImageView) findViewById(R.id.freeicon);
        onlineNumView = (TextView) findViewById(R.id.onlineNum);
        onlineNumView.setVisibility(GONE);
        overlayView.setOnClickListener(this);
        freeIconView.setOnClickListener(this);
        operationView.showInputView(false);
        // The operation view gets both the view and this as its callback, so its play, pause and
        // share actions come back to this class.
        operationView.setLivePlayView(this);
        operationView.setLiveOperationCallback(this);
        barrageView = (AudioLiveBarrageView) findViewById(R.id.barrageView);
        barragePresenter = barrageView.getPresenter();
        // Order matters. playLayout goes to index 0 first, then initDisplayLayout places the
        // display content relative to the current child count, and showLoadingView needs the
        // controller just built.
        initPlayLayout();
        initDisplayLayout();
        displayLayout.showLoadingView();
        operationView.setStarInfo(AudioSceneLiveUtils.getActStar(starList));
        lockScreen();
    }

    @WithTryCatchRuntime
    @Override
    public void callbackLiveSource(@Nullable final LiveSourceEntity liveSource) {
        // Try-look state resets for every call, including a null source.
        if (tryLookLayout != null) {
            tryLookLayout.reset();
        }
        // A null source shows the generic error and returns before liveSource is replaced, so
        // later restarts still use the previous source.
        if (liveSource == null) {
            errorLayout.clearText();
            displayLayout.showErrorView();
            return;
        }

        if (tryLookLayout != null) {
            tryLookLayout.setCameraId(liveSource.cameraId);
        }

        if (audioRoomHelper != null) {
            audioRoomHelper.setLiveSource(liveSource);
        }

        operationView.callbackLiveSource(liveSource);

        if (freeLayout != null) {
            freeLayout.setCameraId(liveSource.cameraId);
        }

        // Cleared so a new source never plays the free URL that was obtained for the previous one.
        mFreeUrl = null;
        // An empty endTime means "no end". An end time already passed shows the end view and skips
        // the else branch, so liveSource is not updated.
        if (!TextUtils.isEmpty(liveSource.endTime) && DateUtil.formatTimeSFM(liveSource.endTime) < System.currentTimeMillis()) {
            displayLayout.showEndView();
        } else {
            displayLayout.showLoadingView();
            hideFreeIcon();
            // A VIP-only source with preview 0 and a non-VIP user shows the try-look panel instead
            // of playing.
            if (liveSource.vip == 1 && liveSource.preview == 0 && !SessionManager.isUserVIP()) {
                tryLookLayout.requestNoTryView(liveSource);
                displayLayout.showTryLookView();
                MLog.d("170", "AudioLivePlayView", " play : live source is vip ");
            } else if (AudioSceneLiveUtils.isLiveNotStart(liveSource)) {
                displayLayout.hideLoadingView();
            } else if (AudioSceneLiveUtils.isVaildLiveSource(liveSource)) {
                // startLivePlay gets the argument itself, because the field is only updated at the
                // end of this branch.
                startLivePlay(liveSource);
            } else {
                // these codes come with a message that is shown to the user
                if (liveSource.code == 2040202 || liveSource.code == 2040331 ||
                        liveSource.code == 2040332 || liveSource.code == 2040353) {
                    // For the listed codes the server's message is shown; any other code gives the
                    // error panel without text.
                    errorLayout.showText(liveSource.msg);
                } else {
                    errorLayout.clearText();
                }
                displayLayout.showErrorView();
            }
            // Stored after every non-ended branch (try-look, not started, playing, error), so
            // later restarts and reports use this source.
            this.liveSource = liveSource;
        }
    }

	@WithTryCatchRuntime
    @Override
    public void changeBarrage(boolean toShow) {
        if (barragePresenter != null) {
            // Presenter and layout are toggled together; either can be missing without blocking
            // the other.
            barragePresenter.show(toShow);
        }
        if (barrageLayout != null) {
            barrageLayout.changeBarrage(toShow);
        }
    }

	@WithTryCatchRuntime
    public void showBigGiftView(boolean front) {
        // No-op before initBarrageLayout has run or if it left the layout null.
        if (barrageLayout != null)
            barrageLayout.showBigGiftView(front);
    }

	@WithTryCatchRuntime
    @Override
    public void updateLiveConfig(@Nullable LiveConfigEntity liveConfig) {
        // Stored and passed on even when null. Share params and the online-count override only
        // update when a share block exists, so a config without one does not hide the count here.
        this.liveConfig = liveConfig;
        operationView.setLiveConfig(liveConfig);
        if (this.liveConfig != null && this.liveConfig.share != null) {
            generateShareParams(liveConfig);
            hideOnline();
        }
    }

	@WithTryCatchRuntime
    @SuppressLint("ClickableViewAccessibility")
    private void initContent() {
        // The barrage layer is appended first, then the display layouts are created but not
        // attached; initDisplayLayout attaches them.
        initBarrageLayout();
        initDisplayViews();
    }

    public void setPlay(LiveAudioPlayer liveAudioPlayer) {
        // A null player is ignored and any earlier player stays bound.
        if (liveAudioPlayer == null) {
            return;
        }
        audioPlayer = liveAudioPlayer;
        // Every player callback goes to this view, which drives the display panels and timing
        // reports.
        audioPlayer.setOnPreparedListener(this);
        audioPlayer.setOnStartListener(this);
        audioPlayer.setOnCompletionListener(this);
        audioPlayer.setOnPauseListener(this);
        audioPlayer.setOnBufferListener(this);
        audioPlayer.setOnInfoListener(this);
        audioPlayer.setOnErrorListener(this);
        addBufferingView(audioPlayer);
        // The same report params object is shared with the player. Later mapPlayReportParams calls
        // update what the player reports without calling setReportParams again.
        mReportParams.setVideoType(ReportParams.VideoType.AUDIO);
        audioPlayer.setReportParams(mReportParams);
        // The reporter comes from the player and must be set before the setCpn, setCdnT and setPt
        // calls below. Those setters drop their value while it is null.
        audioRoomHelper = liveAudioPlayer.getAudioRoomReporter();
        // A fresh adapter on each setPlay. Until then, callbackStarList skips the operation view
        // and play starts find no item.
        sourceAdapter = new LiveSourceAdapter(this);
        setCpn("17");
        setCdnT(7);
        setPt(7);
        // the stars and the source that came before the player (the service still connecting)
        // take effect now: the host shows and the source plays
        if (starList != null) {
            callbackStarList(starList);
        }
        if (liveSource != null) {
            callbackLiveSource(liveSource);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onPrepared() {
        // Reports only when a start was timed. Example: startPlayer at 1000 ms and prepared at
        // 1800 ms reports 800. A clock that moved back gives duration ≤ 0, which is skipped, and
        // bufferTime still resets.
        if (bufferTime > 0) {
            long duration = System.currentTimeMillis() - bufferTime;
            if (duration > 0) {
                UmengAnalytics.StartConsume.reportEventValue("Live-Prepare-Consume", (int) duration);
            }
            bufferTime = 0;
        }
        // Kept when already set, so the render metric counts from the first prepare.
        if (playTime == 0) {
            playTime = System.currentTimeMillis();
        }
        // The player may stay idle here when it is already playing or when Constants.AD_HOT_SPLASH
        // is set.
        checkAndPlay();
        // Definition "1" is reported when no item is found. The free flag follows whether mFreeUrl
        // is non-empty.
        final LiveItemSourceEntity sourceEntity = sourceAdapter == null ? null :
            sourceAdapter.getAdapterLiveSource(liveSource);
        AudioRoomHelper.reportPlayStart(sourceEntity == null ? "1" : sourceEntity.definition,
            !TextUtils.isEmpty(mFreeUrl), audioPlayer);
        // Shows the operation view now that the stream is prepared.
        operationView.sendViewState(true);
    }

	@WithTryCatchRuntime
    final boolean checkAndPlay() {
        // All four conditions must hold: player present, prepared, not already playing, and no
        // hot-splash ad showing. The return value tells callers whether play was started.
        boolean start = audioPlayer != null && audioPlayer.isPrepared() && !audioPlayer.isPlaying() && !Constants.AD_HOT_SPLASH;
        if (start) {
            MLog.d("170", "AudioLivePlayView", " play :checkAndPlay  play url << " + audioPlayer.getVideoPath());
            audioPlayer.play();
        }
        return start;
    }

	@WithTryCatchRuntime
    private void initDisplayLayout() {
        // Combines every display layout created in initDisplayViews into one controller that
        // switches their panels; cameraLayout's panel callback points back to it.
        displayLayout = new AudioLiveDisplayController.Builder(getContext())
            .setLoadingLayout(loadingLayout)
            .setFreeLayout(freeLayout)
            .setCameraLayout(cameraLayout)
            .setTryLookLayout(tryLookLayout)
            .setErrorLayout(errorLayout)
            .setSecondaryControlLayout(controlLayout2)
            .setControlLayout(controlLayout)
            .build();
        displayLayout.init();

        // getChildCount() - 1 places the content just under the topmost child. With playLayout
        // already at index 0 there is at least one child, so the index is never negative.
        addFullView(displayLayout.getContentView(), getChildCount() - 1);
        if (cameraLayout != null) {
            cameraLayout.setPanelCallback(displayLayout);
        }
    }

    @WithTryCatchRuntime
    private void addFullView(View target) {
        // MATCH_PARENT in both directions. Because addView appends, the view becomes the topmost
        // child.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Removing the view first lets it be added again to this container without the
        // already-has-a-parent exception.
        removeView(target);
        addView(target, params);
    }

    @WithTryCatchRuntime
    private void addFullView(View target, int index) {
        // The index counts children after the removal. Example: a view at index 0 of four children
        // re-added at index 3 ends up last, since three children remain.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        removeView(target);
        addView(target, index, params);
    }

    @WithTryCatchRuntime
    private void initDisplayViews() {
        // Created only, not attached; the display controller's content view carries them into the
        // hierarchy.
        this.loadingLayout = new AudioLiveLoadingLayout(this.getContext());
        this.loadingLayout.updateLoadingText(this.getResources().getString(R.string.live_loading));
        // freeLayout, tryLookLayout, errorLayout and the definition layout take this view as their
        // listener, so their callbacks land in the overrides here.
        this.freeLayout = new AudioLiveFreeLayout(this.getContext(), this);
        this.cameraLayout = new AudioLiveCameraLayout(this.getContext());
        this.tryLookLayout = new AudioLiveTryLookLayout(this.getContext(), this);
        this.errorLayout = new AudioLiveErrorLayout(this.getContext(), this);
        this.controlLayout2 = new AudioLiveDefinitionLayout(this.getContext(), this);
        this.controlLayout = new AudioLiveCoverLayout(this.getContext());
    }

    /**
     * 构建弹幕显示容器
     */
    @WithTryCatchRuntime
    private void initBarrageLayout() {
        // Attached right away as a full-size child through addFullView.
        this.barrageLayout = new AudioLiveBarrageLayout(this.getContext(), true);
        this.addFullView(this.barrageLayout.getView());
    }

    @Override
    @WithTryCatchRuntime
    public void onStart() {
        // The display controller leaves its loading state on every start, preview or not.
        this.displayLayout.onPlayStart();
        // In preview mode the operation view hides, the try-look tip and panel show, and the
        // live-time view hides. The play state below is still set to playing.
        if (this.isPreviewMode()) {
            this.operationView.sendViewState(false);
            if (this.tryLookLayout != null) {
                this.tryLookLayout.requestShowTipView(this.liveSource);
                this.tryLookLayout.onPlayingChanged(false);
            }

            if (this.playLayout != null) {
                this.playLayout.hideLiveTimeView();
            }

            this.displayLayout.showTryLookView();
        }

        playLayout.updatePlayState(true);
        // Tells the audio service that playback is running; onPause and cleanView send the
        // matching pause.
        AudioLiveServiceManager.notifyPlay(this.mContext);
    }

    private boolean isPreviewMode() {
        // All five conditions must hold. Example: non-VIP user, preview_range 30, exp_v "exp_1_1",
        // preview 1 gives true; a VIP user, a null source, or preview_range 0 gives false.
        return !SessionManager.isUserVIP() && this.liveSource != null && this.liveSource.preview_range > 0 && TextUtils.equals("exp_1_1", this.liveSource.exp_v) && 1 == this.liveSource.preview;
    }

    @Override
    @WithTryCatchRuntime
    public void callbackLiveInfo(@Nullable LiveInfoEntity data) {
        if (this.audioRoomHelper != null) {
            this.audioRoomHelper.updateLiveInfo(data);
        }

        // The preview flag is worked out from the current liveSource at the moment live info
        // arrives.
        this.playLayout.setLiveInfoEntity(data, this.isPreviewMode());
    }

    @Override
    @WithTryCatchRuntime
    public void callbackStarList(@Nullable StarListEntity data) {
        // Always stored. The operation view updates only after setPlay has built sourceAdapter,
        // and setPlay replays the stored list.
        this.starList = data;
        if (this.sourceAdapter != null) {
            StarListEntity.StarEntity starEntity = this.sourceAdapter.getActStar(this.starList);
            operationView.setStarInfo(starEntity);
        }
    }

    private void initPlayLayout() {
        this.playLayout = new AudioLivePlayLayout(getContext(), this);
        // Index 0 keeps the play layout under the barrage and display layers.
        this.addView(this.playLayout.getView(), 0);
    }

    @WithTryCatchRuntime
    public void addBarrage(@Nullable LiveChatDataEntity data) {
        if (barragePresenter != null) {
            barragePresenter.add(data);
        }
    }

    @WithTryCatchRuntime
    public void addNewWord(@Nullable LiveChatDataEntity liveChatDataEntity) {
        if (this.barrageLayout != null) {
            this.barrageLayout.addNewWord(liveChatDataEntity);
        }
    }

    @WithTryCatchRuntime
    public void addBigGift(@Nullable LiveChatDataEntity liveChatDataEntity, @Nullable StarListEntity.StarEntity star, @Nullable LiveGiftEntity gift, boolean self) {
        if (this.barrageLayout != null) {
            this.barrageLayout.addBigGift(liveChatDataEntity, star, gift, self);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void continueVideo() {
        // Restarts through startPlayUrl, so an already obtained free URL is reused rather than
        // requested again.
        this.displayLayout.showLoadingView();
        this.startPlayUrl();
    }

    /**
     * 播放直播源
     */
    @WithTryCatchRuntime
    final void startLivePlay(@Nullable LiveSourceEntity data) {
        MLog.d("170", "AudioLivePlayView", " play : startLivePlay ");
        // Without a player nothing happens and whatever panel is showing stays.
        if (data == null || this.audioPlayer == null) {
            return;
        }
        // A detached or finishing activity only logs; the player is not touched.
        if (this.isFinishing()) {
            MLog.d("170", "AudioLivePlayView", " play : activity is finish ");
        } else {

            LiveItemSourceEntity liveItemSourceEntity = null;
            if (this.sourceAdapter != null) {
                liveItemSourceEntity = this.sourceAdapter.getAdapterLiveSource(data);
            }

            // No item for this source posts a reload event and shows loading instead of starting.
            if (liveItemSourceEntity == null) {
                MLog.d("170", "AudioLivePlayView", " play : no definition play url ");
                this.reload();
            } else {

                // The previous stream is cleaned before each new start so two plays never overlap.
                this.releaeVideo();
                this.displayLayout.showLoadingView();
                // Off Wi-Fi, playback waits for the free layout's answer instead of starting here.
                // The request time is kept for reportFreeUsage.
                if (!NetworkUtil.isWifiActive()) {
                    MLog.d("170", "AudioLivePlayView", " play : request free  url ");
                    freeRequestTime = System.currentTimeMillis();
                    this.freeLayout.requestFreeUrl(liveItemSourceEntity.url, false);
                } else {
                    // Report params are filled before startPlayer so the player reports with this
                    // definition, camera id and CDN host.
                    this.mapPlayReportParams(liveItemSourceEntity.definition, data.cameraId, liveItemSourceEntity.url);
                    // Only the first attempt is timed, so "Live-Prepare-Consume" includes retries
                    // until onPrepared resets it.
                    if (this.bufferTime == 0L) {
                        this.bufferTime = System.currentTimeMillis();
                    }

                    this.audioPlayer.startPlayer(liveItemSourceEntity.name, liveItemSourceEntity.url, liveItemSourceEntity.url, liveItemSourceEntity.sid, true);
                    if (this.audioRoomHelper != null) {
                        this.audioRoomHelper.updatePlaySource(liveItemSourceEntity);
                    }
                }

            }
        }
    }

    @WithTryCatchRuntime
    private void startPlayUrl() {
        // Same finishing check as startLivePlay: a dead activity gets no new stream.
        if (this.isFinishing()) {
            MLog.d("170", "AudioLivePlayView", " startPlayUrl : activity is finish ");
        } else {
            this.releaeVideo();
            this.displayLayout.showLoadingView();
            // Closes the free-request and free-warning timers before the stream starts, so their
            // durations stop here.
            this.reportFreeUsage();
            LiveItemSourceEntity liveItemSourceEntity = null;
            if (this.sourceAdapter != null) {
                liveItemSourceEntity = this.sourceAdapter.getAdapterLiveSource(this.liveSource);
            }

            if (liveItemSourceEntity != null && this.audioPlayer != null) {
                // The free URL wins when present. Example: mFreeUrl empty plays the item URL;
                // mFreeUrl set plays it and reports its host as the CDN.
                String playUrl = TextUtils.isEmpty(this.mFreeUrl) ? liveItemSourceEntity.url : this.mFreeUrl;
                this.mapPlayReportParams(liveItemSourceEntity.definition, this.liveSource.cameraId, playUrl);
                if (this.bufferTime == 0L) {
                    this.bufferTime = System.currentTimeMillis();
                }

                this.audioPlayer.startPlayer(liveItemSourceEntity.name, playUrl, playUrl, liveItemSourceEntity.sid, true);
                if (this.audioRoomHelper != null) {
                    this.audioRoomHelper.updatePlaySource(liveItemSourceEntity);
                }

            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void stopPlay() {
        // Only a prepared player is cleaned; an unprepared one is left as is.
        if (this.audioPlayer != null && this.audioPlayer.isPrepared()) {
            this.audioPlayer.cleanVideo();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void stop() {
        // Only the reporter pauses; the player keeps its state.
        if (this.audioRoomHelper != null) {
            this.audioRoomHelper.onPause();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void freeViewState(boolean disPlay) {
        // The warning shows only when asked to display, mobile playback is not yet confirmed, and
        // the user setting asks for a non-Wi-Fi warning. Showing it starts freeWarnShownTime.
        if (disPlay && !this.freeLayout.isMobileNetworkConfirmed() && MeSettingConfig.isPlayWarnNonWifi()) {
            this.displayLayout.showFreeView();
            this.freeLayout.reportShowPv();
            this.freeWarnShownTime = System.currentTimeMillis();
        } else {
            this.displayLayout.hideFreeView();
        }

        // Independent of the first check. Once confirmed, or with the warning setting off,
        // playback starts whatever disPlay was. Example: disPlay false, not confirmed, warning on:
        // the view hides and nothing plays.
        if (this.freeLayout.isMobileNetworkConfirmed() || !MeSettingConfig.isPlayWarnNonWifi()) {
            this.startPlayUrl();
        }

    }

    private void reportFreeUsage() {
        long timeCost;
        // Example: request at 5000 ms, called at 5600 ms reports 600. A negative gap from a clock
        // change is clamped to 0 and not reported, and the timer still resets.
        if (this.freeRequestTime > 0L) {
            timeCost = System.currentTimeMillis() - this.freeRequestTime;
            timeCost = timeCost < 0L ? 0L : timeCost;
            if (timeCost > 0L) {
                UmengAnalytics.StartConsume.reportEventValue("Api-CarrierFree-Consume", (int) timeCost);
            }

            this.freeRequestTime = 0L;
        }

        // Not reported here; the warning's on-screen time is kept so onInfo can subtract it from
        // "Live-Consume".
        if (this.freeWarnShownTime > 0L) {
            timeCost = System.currentTimeMillis() - this.freeWarnShownTime;
            this.freeConsumeDuration = timeCost < 0L ? 0L : timeCost;
            this.freeWarnShownTime = 0L;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void callFreeVideo(@NonNull String url) {
        // Stored before startPlayUrl, which picks it over the item URL. The reporter learns it is
        // a free play.
        this.mFreeUrl = url;
        if (this.audioRoomHelper != null) {
            this.audioRoomHelper.setFreeUrl(this.mFreeUrl);
        }

        this.startPlayUrl();
        ToastUtil.showToastShort(com.cyvenor.live.R.string.traffic_free_play);
    }

    @Override
    @WithTryCatchRuntime
    public void showFreeIcon(@NonNull String adFreeUrl, @NonNull String adFreeTime) {
        // The icon resource is resolved from the URL by FreeView, and the time string becomes the
        // icon's tag for onClick.
        setFreeIcon(FreeView.getFreeIconResId(adFreeUrl), adFreeTime);
    }

    @WithTryCatchRuntime
    public void switchFullScreen() {
        changeFullScreenState();
    }

    @Override
    @WithTryCatchRuntime
    protected void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The super call handles the container's own orientation work before the layers adjust.
        super.onConfigurationChanged(newConfig);
        if (audioRoomHelper != null) {
            audioRoomHelper.setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }

        // The online count is hidden in landscape and shown otherwise; hideOnline at the end can
        // still override the portrait case.
        onlineNumView.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? GONE : VISIBLE);
        if (barrageLayout != null) {
            // Big gifts are cleared before the layout hears the new configuration, so none is
            // drawn with the old orientation's geometry.
            barrageLayout.cleanBigGift();
            barrageLayout.onConfigurationChanged(newConfig);
        }

        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Only a non-landscape change restores the portrait layout and state.
            displayLayout.restorePortraitLayout();
            displayLayout.restorePortraitState();
        }
        // Runs last so the config's "online" override beats the VISIBLE set above.
        hideOnline();
    }

    @WithTryCatchRuntime
    private void hideOnline() {
        // A missing config or an empty or null hidden list leaves the count as it is.
        if (liveConfig == null || liveConfig.hiddenIcons == null || liveConfig.hiddenIcons.isEmpty()) {
            return;
        }
        for (String iconName : liveConfig.hiddenIcons) {
            // Exact match on "online"; other entries are ignored.
            if (TextUtils.equals(iconName, "online")) {
                onlineNumView.setVisibility(GONE);
            }
        }
    }

    @WithTryCatchRuntime
    public void chatReplay(@NonNull LiveChatDataEntity entity) {
        operationView.chatReplay(entity);
    }

    @WithTryCatchRuntime
    public void cleanView() {
        // The service is told about the pause before the player is cleaned and every layer reset.
        AudioLiveServiceManager.notifyPause(mContext);
        MLog.d("170", "AudioLivePlayView", " cleanView ");
        if (audioPlayer != null) {
            audioPlayer.cleanVideo();
        }
        displayLayout.resetView();
        operationView.cleanView();
        barrageView.release();
    }

    @WithTryCatchRuntime
    public void turnOffVolume() {
        if (audioPlayer != null) {
            // Volume 0 mutes without stopping the stream; turnOnVolume restores 1.
            audioPlayer.setVolume(0.0f);
        }
    }

    @WithTryCatchRuntime
    public void turnOnVolume() {
        if (audioPlayer != null) {
            audioPlayer.setVolume(1.0f);
        }
    }

    @WithTryCatchRuntime
    public void switchCamera() {
        // The reporter hears about the switch only when a prepared player was actually playing.
        if (audioPlayer != null && audioPlayer.isPrepared() && audioPlayer.isPlaying()) {
            if (audioRoomHelper != null) {
                audioRoomHelper.onSwitchCamera();
            }
        }
        // The old stream is released and loading shown; nothing here starts the new camera's
        // stream.
        releaeVideo();
        displayLayout.showLoadingView();
    }

    @Override
    @WithTryCatchRuntime
    public void doLookComplete() {
        // Read before cleanVideo, so the completion report depends on the state before cleanup.
        boolean isPlaying = audioPlayer != null && audioPlayer.isPrepared() && audioPlayer.isPlaying();

        AudioLiveServiceManager.notifyPause(mContext);
        if (audioPlayer != null) {
            audioPlayer.cleanVideo();
        }
        if (isPlaying && audioRoomHelper != null) {
            audioRoomHelper.onPlayCompletion();
        }
        // The lock-screen activity is told to finish once the try-look period ends.
        AudioLiveLockScreenActivity.sendFinishBroadcast(mContext);
    }

    @Override
    @WithTryCatchRuntime
    public void viewState(boolean visible) {
        UserInterfaceHelper.setVisibility(overlayView, VISIBLE);
    }

    @Override
    @WithTryCatchRuntime
    public void resume() {
        // Remove-then-add keeps a single network listener across repeated resumes.
        super.resume();
        if (audioRoomHelper != null) {
            audioRoomHelper.onResume();
        }
        NetworkManager.getInstance().removeOnNetworkChangedListener(networkListener);
        NetworkManager.getInstance().addOnNetworkChangeListener(networkListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadHelper.ACTION_FREE_SERVICE);
        // The cover animation runs only between resume and pause.
        playLayout.startCoverAnimation();
    }

    @Override
    @WithTryCatchRuntime
    public void pause() {
        super.pause();

        // Playback itself is not paused here; only the network listener and the cover animation
        // stop.
        NetworkManager.getInstance().removeOnNetworkChangedListener(networkListener);
        playLayout.pauseCoverAnimation();
    }

    @Override
    @WithTryCatchRuntime
    public void dispatchMsg(@NonNull ILayer layer, @NonNull MsgEntity msg,
                             @NonNull String moduleName, @NonNull MsgResponseCallback callback) {
        // Layer and module name are ignored, so every message is handled the same whichever layer
        // sent it.
        handleMsg(msg, callback);
    }

    @Override
    @WithTryCatchRuntime
    public void handleMsg(@NonNull MsgEntity msg, @NonNull MsgResponseCallback callback) {
        switch (msg.id) {
            case "play":
                MLog.d("170", "AudioLivePlayView", " play : ad finish and play url << " + (audioPlayer == null ? "" : audioPlayer.getVideoPath()));
                if (audioPlayer != null) {
                    // Unlike checkAndPlay, this plays without checking that the player is
                    // prepared.
                    audioPlayer.play();
                }
                break;
            case "pause":
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
                break;

            case "msg_start_real_url":
                // The ad's duration is stored for the start-up metric, then the stored source
                // starts playing.
                adPlayDuration = msg.intValue;
                startLivePlay(liveSource);
                break;

            case "ad_play":
                // The boolean decides whether the stream is released and the display reset. Either
                // way the reporter marks the play as having an ad.
                controlsVisible = msg.boolValue;
                if (controlsVisible) {
                    releaeVideo();
                    displayLayout.resetView();
                }
                if (audioRoomHelper != null) {
                    audioRoomHelper.setAd(true);
                }
                break;
            case "show_notify_skip_ad":
                ToastUtil.showToastShort(com.rallerel.player.R.string.notice_skipad_str);
                break;

            case "ad_click":
                // Any other payload type is ignored.
                if (msg.data instanceof AdClickInfo) {
                    AdClickInfo adClickInfo = (AdClickInfo) msg.data;
                    jumpByUrl(adClickInfo.url, adClickInfo.adUUID, adClickInfo.awayAppType);
                }
                break;

            case "click_freeicon":
                // Same event and touch report as a free-icon click in onClick, but the payload
                // comes from the message string instead of the view tag.
                AudioRoomEvent roomEvent = new AudioRoomEvent(24);
                roomEvent.obj = msg.str;
                EventBusManager.notifyCommonEvent(roomEvent);
                // An empty camera id is reported when no source is stored.
                freeLayout.getFreeReporter().touchPV(liveSource != null ? liveSource.cameraId : "", 4,
                        FreeGuideData.getMName(), "app_touchpv_watch_explain_tv");
                break;

            case "hide_control_layer":
            case "show_control_layer":
            // These three ids are handled as no-ops, as are ids no case matches.
            case "hide_control":
                break;
        }
    }

    @Nullable
    @Override
    @WithTryCatchRuntime
    public Activity provideContext() {
        // Null when the view is not inside an activity.
        return AudioSceneLiveUtils.getActivityFromView(this);
    }

    @Override
    public void exit() {

    }

    @Override
    public void registerLifecycleListener(@NonNull PageLifecycleListener listener) {
    }

    @Override
    public void requestHandleIdleTouchEvent(@NonNull OnTouchListener l) {
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return AudioSceneLiveUtils.getActivityFromView(this);
    }

    @Override
    @WithTryCatchRuntime
    public void changeFullScreen() {
        // Delegates to switchFullScreen so both entry points behave the same.
        switchFullScreen();
    }

    /**
     * 用于同步直播间相机状态
     *
     * @param model 相机列表返回
     */
    @WithTryCatchRuntime
    public void setLiveCameraList(LiveCameraListEntity model) {
        // No-op when the camera layout was not created.
        if (cameraLayout != null) {
            cameraLayout.setLiveCameraList(model);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void callbackCameraList(@Nullable LiveCameraListEntity liveCameraListEntity) {
        // As in the video room: the camera panel shows the room's cameras.
        setLiveCameraList(liveCameraListEntity);
    }

    @Override
    @WithTryCatchRuntime
    public void clickDefinition(@Nullable LiveItemSourceEntity entity) {
        // The reporter closes the current play even for a null entity.
        if (audioRoomHelper != null) {
            audioRoomHelper.onPlayCompletion();
        }
        if (entity != null) {
            releaeVideo();
            displayLayout.showLoadingView();
            // A new session id per definition change; mapPlayReportParams copies it into the
            // report for the next start.
            ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
            // Only posts the chosen definition. The stream is released here and nothing in this
            // method restarts it.
            AudioRoomEvent evnet = new AudioRoomEvent(21);
            evnet.obj = entity.definition;
            EventBusManager.notifyCommonEvent(evnet);
        }
    }

    @Override
    @Nullable
    public String getCameraId() {
        // Null before any source is stored.
        return liveSource != null ? liveSource.cameraId : null;
    }

    @WithTryCatchRuntime
    private void releaeVideo() {
        // Called before each new start and on camera switch, so no old stream runs under a new
        // one.
        if (audioPlayer != null) {
            audioPlayer.cleanVideo();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        // Pause updates the play layout and service, and the try-look layout gets the opposite
        // flag from the one onStart passes.
        playLayout.updatePlayState(false);
        AudioLiveServiceManager.notifyPause(mContext);
        if (tryLookLayout != null) {
            tryLookLayout.onPlayingChanged(true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onStartBuffer(int type) {
        // Every buffer start is reported with its type; onEndBuffer does nothing.
        UeecReporterUtil.report("直播播放卡顿buffer type:" + type, "310801", UeecReporterUtil.getLiveLob(String.valueOf(type)));
    }

    @Override
    @WithTryCatchRuntime
    public void onEndBuffer(int type) {
    }

    @Override
    public void onBufferUpdate(@NonNull String bufferDesc) {
    }

    @Override
    @WithTryCatchRuntime
    public void onCompletion(int what, int extra) {
        // Ignored entirely while the try-look countdown runs.
        if (tryLookLayout == null || !tryLookLayout.isCountDown()) {
            // For the listed codes, an H265 item switches to the H264 fallback and stops here.
            // Other formats fall through to the end-time check.
            if (what == 30030 || what == 30011 || what == 30031
                    || what == 30032) {
                LiveItemSourceEntity liveItemSource = getCurrentLiveItemSourcePlay();
                if (liveItemSource != null && "H265".equalsIgnoreCase(liveItemSource.videoFormat)) {
                    reloadWithFallback();
                    return;
                }
            }
            // A completion before the scheduled end time shows the error panel. An empty endTime
            // or one already passed shows the live-end panel and closes the lock screen.
            if (liveSource != null && !TextUtils.isEmpty(liveSource.endTime) && DateUtil.formatTimeSFM(liveSource.endTime) > System.currentTimeMillis()) {
                errorLayout.clearText();
                displayLayout.showErrorView();
            } else {
                displayLayout.showLiveEndView();
                AudioLiveLockScreenActivity.sendFinishBroadcast(mContext);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public boolean onInfo(int what, int extra) {
        // Only code 900 is handled, and both paths return false.
        if (what == 900) {
            MLog.d("170", "AudioLivePlayView", " play :onInfo  play  url success ");
            // Reports the time from first prepare to this point, then resets playTime for the next
            // start.
            if (playTime > 0) {
                long playDuration = System.currentTimeMillis() - playTime;
                if (playDuration > 0) {
                    UmengAnalytics.StartConsume.reportEventValue("Live-Render-Consume", (int) playDuration);
                }
                playTime = 0;
            }
            if (sIsAllowStartReport) {
                // Example: now 30000, sCreateTime 14000, free 1000, ad 0 gives 15000, capped to
                // 12000. A value ≤ 0 is not reported, but the flag and durations are still
                // cleared.
                long value = System.currentTimeMillis() - sCreateTime - freeConsumeDuration - adPlayDuration;
                MLog.d("170", "AudioLivePlayView", " freeViewShowDuration=" + freeConsumeDuration + ",adPlayDuration=" + adPlayDuration);
                if (value > 12000) {//最多12s
                    value = 12000;
                }
                if (value > 0) {
                    UmengAnalytics.StartConsume.reportEventValue("Live-Consume", (int) value);
                }
                sIsAllowStartReport = false;
                adPlayDuration = 0;
                freeConsumeDuration = 0;
            }
            return false;
        }
        return false;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onError(int what, int extra) {
        if (audioPlayer != null) {
            // The error is reported with the item's definition or "1", the free flag and both
            // codes; without a player nothing is reported.
            LiveItemSourceEntity sourceEntity = sourceAdapter == null ? null : sourceAdapter.getAdapterLiveSource(liveSource);
            AudioRoomHelper.reportPlayError(sourceEntity == null ? "1" : sourceEntity.definition, !TextUtils.isEmpty(mFreeUrl), what, extra, audioPlayer);
        }
        MLog.d("170", "AudioLivePlayView", " play :onError  play  url fail   what " + what + " << extra " + extra);
        // Every error shows the generic error panel without message text and returns false.
        errorLayout.clearText();
        displayLayout.showErrorView();
        return false;
    }

    @WithTryCatchRuntime
    public void setYellingChecked(boolean checked) {
        operationView.setYellingChecked(checked);
    }

    @WithTryCatchRuntime
    public void setInputText(@Nullable String flowContent) {
        operationView.setInputText(flowContent);
    }

    @Nullable
    @WithTryCatchRuntime
    public LiveItemSourceEntity getCurrentLiveItemSourcePlay() {
        // Null before setPlay, or when the adapter finds no item for the stored source.
        return sourceAdapter == null ? null : sourceAdapter.getAdapterLiveSource(liveSource);
    }

    @WithTryCatchRuntime
    public void setCpn(@NonNull String cpn) {
        // The CPN, CDN type and pt setters all drop their value while the reporter is null, which
        // is why setPlay calls them only after fetching it.
        if (audioRoomHelper != null) {
            audioRoomHelper.setCpn(cpn);
        }
    }

    @WithTryCatchRuntime
    public void setCdnT(int cdnT) {
        if (audioRoomHelper != null) {
            audioRoomHelper.setCdnT(cdnT);
        }
    }

    @WithTryCatchRuntime
    public void setPt(int duration) {
        if (audioRoomHelper != null) {
            audioRoomHelper.setPt(duration);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        int id = v.getId();
        // The back view leaves full screen first; outside full screen it finishes the host
        // activity when there is one.
        if (id == R.id.playBack) {
            if (isFullScreen()) {
                switchFullScreen();
            } else {
                Activity activity = AudioSceneLiveUtils.getActivityFromView(this);
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (id == R.id.freeicon) {
            // The tag is the time string that setFreeIcon stored; an icon without a tag does
            // nothing.
            Object tag = v.getTag();
            if (tag != null) {
                AudioRoomEvent evnet = new AudioRoomEvent(24);
                evnet.obj = tag;
                EventBusManager.notifyCommonEvent(evnet);
                freeLayout.getFreeReporter().touchPV(liveSource != null ? liveSource.cameraId : "", 4, FreeGuideData.getMName(),
                        "app_touchpv_watch_explain_tv");
            }
        }

    }

    @WithTryCatchRuntime
    public void showLoadingState() {
        // The current definition is posted, defaulting to "1", before loading shows.
        LiveItemSourceEntity sourceEntity = sourceAdapter == null ? null : sourceAdapter.getAdapterLiveSource(liveSource);
        AudioRoomEvent event = new AudioRoomEvent(19);
        event.obj = sourceEntity == null ? "1" : sourceEntity.definition;
        EventBusManager.notifyCommonEvent(event);
        displayLayout.showLoadingView();
    }

    /**
     * 播放器控制
     */
    @Override
    @WithTryCatchRuntime
    public void reload() {
        // Nothing restarts here directly; the posted event is left to bring a new source.
        EventBusManager.notifyCommonEvent(new AudioRoomEvent(AudioRoomEvent.CAMERA_CHANGE_PLAYER_INITED));
        displayLayout.showLoadingView();
    }

    public void reloadWithFallback() {
        AudioRoomEvent event = new AudioRoomEvent(33);
        // The event carries "h264", the lower-cased fallback format that onCompletion asks for
        // after an H265 failure.
        event.obj = "H264".toLowerCase();
        EventBusManager.notifyCommonEvent(event);
        displayLayout.showLoadingView();
    }

    @WithTryCatchRuntime
    private void jumpByUrl(@Nullable String url, @Nullable String aduuid, int awayAppType) {
        // Empty URLs do nothing. The branches are the app schema through the router, a resolvable
        // custom schema, an .apk download, and a web page for anything else.
        if (!StringUtils.isEmpty(url)) {
            if (StringUtils.isMGSchemaType(url)) {
                //芒果协议
                new MGRouter.Builder()
                        .create("/mgtv/ImgoOpenActivity")
                        .withString("schema_url", url)
                        .build()
                        .open(getContext());
            } else {
                Activity activity = provideContext();
                // A custom schema with no app to resolve it is dropped silently.
                if (StringUtils.isCustomSchema(url)) {
                    if (CommonUtil.getSchemaResolveInfo(url) != null) {
                        // Type 1 opens the third-party app at once; any other type asks first with
                        // a confirmation dialog whose listener gets the activity and URL.
                        if (awayAppType == 1) {
                            CommonUtil.jumThirdApp(activity, url);
                        } else {
                            try {
                                final CommonExceptionDialog dlg = new CommonExceptionDialog(mContext);
                                dlg.setExceptionTitle(mContext.getString(com.cyvenor.live.R.string.confim_leave_mgtv))
                                        .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                                        .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                                        .setDialogCanceledOnTouchOutside(true);

                                dlg.setOnButtonClickedListener(new AudioLivePlayView$1(this, dlg, activity, url, dlg)).build();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (StringUtils.isApkSuffixUrl(url)) {
                    //后缀.apk的都是下载
                    showDownloadDialog(url, aduuid);
                } else {
                    // Opened as an ad page carrying the ad id and away-app type.
                    new MGRouter.Builder().create("/mgtv/WebActivity")
                            .withString("url", url)
                            .withString("adUUID", aduuid)
                            .withInt("away_app_type", awayAppType)
                            .withBoolean("isad", true)
                            .build().open(mContext);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void showDownloadDialog(@Nullable final String url, @Nullable final String adUuid) {
        try {
            // Dismisses a dialog still showing before replacing it, so two download prompts never
            // stack.
            if (null != mDownloadDialog && mDownloadDialog.isShowing()) {
                mDownloadDialog.dismiss();
            }
            mDownloadDialog = new CommonExceptionDialog(mContext);
            mDownloadDialog.setExceptionTitle(ImgoApplication.getContext().getString(com.cyvenor.live.R.string.confirm_download))
                    .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                    .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                    .setDialogCanceledOnTouchOutside(true)
                    .setOnButtonClickedListener(new AudioLivePlayView$2(this, mDownloadDialog, url, adUuid)).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    private void addBufferingView(@Nullable LiveAudioPlayer player) {
        // A null player gets no view. Each call inflates a new buffering view, and its text view
        // goes to the player's buffering callback.
        if (null != player) {
            View view = View.inflate(getContext(), R.layout.layout_player_bufferring_view, null);
            TextView text = (TextView) view.findViewById(R.id.tvBufferringText);
            player.addBufferingView(view, new AudioLivePlayView$3(this, text));
        }
    }


    /*************************************************** 播放界面交互 **********************************************************/

    @Override
    public void onControllerVisibilityChanged(boolean visible) {
    }

    /*************************************************** 分享操作 **********************************************************/

    @Override
    @WithTryCatchRuntime
    public void onShareContainerVisibleChanged(boolean visible) {
        // The operation view hides while the share panel is up and comes back when it closes.
        if (visible) {
            displayLayout.showShareView();
            operationView.sendViewState(false);
        } else {
            displayLayout.hideShareView();
            operationView.sendViewState(true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void pressShare(int pItem) {
        // Without share params from the config, the press is ignored and the panel stays open.
        if (mShareParams != null) {
            pressCommonShareItem(pItem, mShareParams);
            displayLayout.hideShareView();
        }
    }

    @WithTryCatchRuntime
    protected void pressCommonShareItem(int pItemIndex, @NonNull ShareParams pShareParams) {
        IPlayerShare iPlayerShare = PlayerGetInstance.getIPlayerShare();
        // The share service may be missing, in which case nothing is shared.
        if (!CommonUtil.isNull(iPlayerShare)) {
            iPlayerShare.doCommonShare(AudioSceneLiveUtils.getActivityFromView(this), pItemIndex, pShareParams);
        }

    }

    /*************************************************** 界面辅助 **********************************************************/

    @WithTryCatchRuntime
    private void mapPlayReportParams(@Nullable String def, @Nullable String vid, @Nullable String cdnUrl) {
        // The session id is read from the shared manager each time, so a new id from
        // clickDefinition shows up on the next start.
        mReportParams.setVideoSession(ReportParamsManager.getInstance().suuid);
        if (def != null) {
            // A bad definition is only logged, and vid and CDN host are still set.
            try {
                mReportParams.setDef(def);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mReportParams.setVid(vid);
        mReportParams.setCdnip(StringUtils.getHost(cdnUrl));
    }

    @WithTryCatchRuntime
    private void generateShareParams(@Nullable LiveConfigEntity configEntity) {
        if (configEntity != null && configEntity.share != null) {
            // One ShareParams is reused and overwritten by each config.
            if (mShareParams == null) mShareParams = new ShareParams();
            mShareParams.setDesc(configEntity.share.desc);
            mShareParams.setImageUrl(configEntity.share.url);
            mShareParams.setName(configEntity.share.title);
            mShareParams.setUrl(configEntity.share.url);
            mShareParams.setShareType(2);
            // The share image bitmap loads asynchronously from share.img, and its callback handles
            // the result.
            ImageLoader.loadBitmap(BaseApplication.getContext(), configEntity.share.img, new AudioLivePlayView$5(this));
        }
    }

    @WithTryCatchRuntime
    public void setOnlineNum(final long onlineNum) {
        playLayout.setOnlineNum(onlineNum);
    }

    @WithTryCatchRuntime
    private void setFreeIcon(final int drawableRes, @NonNull final String tag) {
        // The icon becomes visible with its resource and keeps the tag for onClick.
        if (freeIconView != null) {
            freeIconView.setVisibility(VISIBLE);
            freeIconView.setImageResource(drawableRes);
            freeIconView.setTag(tag);
        }
    }

    @WithTryCatchRuntime
    private void hideFreeIcon() {
        freeIconView.setVisibility(GONE);
    }

    @WithTryCatchRuntime
    private boolean isFinishing() {
        Activity activity = AudioSceneLiveUtils.getActivityFromView(this);
        // No activity counts as finishing, so a detached view never starts a stream.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }


    void checkNetworkAndStop(){
        // With a network present nothing changes; without one the stream stops and the generic
        // error shows.
        if (!NetworkUtil.isNetworkAvailable()){
            stopPlay();
            errorLayout.clearText();
            displayLayout.showErrorView();
        }
    }

    @WithTryCatchRuntime
    public void showCamera(){
        if (cameraLayout != null)
            cameraLayout.show();
    }

    /***************************************************  UI返回操作 **********************************************************/

    @Override
    @WithTryCatchRuntime
    public void onClickLivePlay() {
        // Plays, then reports the toggle only when a source is stored; onClickLivePause mirrors
        // this.
        if (audioPlayer != null) audioPlayer.play();
        if (liveSource != null)
            AudioLiveReporter.reportPlayToggle(liveSource.cameraId, liveSource.activityId, true);
    }

    @Override
    @WithTryCatchRuntime
    public void onClickLivePause() {
        if (audioPlayer != null) audioPlayer.pause();
        if (liveSource != null)
            AudioLiveReporter.reportPlayToggle(liveSource.cameraId, liveSource.activityId, false);
    }

    /*
     * Bodies that the woven chains above run. No entry point of the view calls those chains; each
     * body runs the view's method with the same parameter types.
     */
    private static void hideFreeIconView(AudioLivePlayView view, JoinPoint joinPoint) {
        // Each body below forwards its arguments in order to one view method, so changing a view
        // method's signature means changing its body here.
        view.hideFreeIcon();
    }

    private static boolean isActivityInvalid(AudioLivePlayView view, JoinPoint joinPoint) {
        return view.isFinishing();
    }

    private static void showCameraLayout(AudioLivePlayView view, JoinPoint joinPoint) {
        view.showCamera();
    }

    private static void startPlayback2(AudioLivePlayView view, JoinPoint joinPoint) {
        view.onClickLivePlay();
    }

    private static void pausePlayback2(AudioLivePlayView view, JoinPoint joinPoint) {
        view.onClickLivePause();
    }

    /**
     * what and extra reach onCompletion unchanged.
     */
    private static void handlePlayFailure(AudioLivePlayView view, int a0, int a1, JoinPoint joinPoint) {
        view.onCompletion(a0, a1);
    }

    private static void shareWithPlayer(AudioLivePlayView view, int a0, ShareParams a1, JoinPoint joinPoint) {
        view.pressCommonShareItem(a0, a1);
    }

    private static void applyFreeIcon(AudioLivePlayView view, int a0, String a1, JoinPoint joinPoint) {
        view.setFreeIcon(a0, a1);
    }

    private static void handleInt(AudioLivePlayView view, int a0, JoinPoint joinPoint) {
        view.onStartBuffer(a0);
    }

    private static void handleLong(AudioLivePlayView view, long a0, JoinPoint joinPoint) {
        view.setOnlineNum(a0);
    }

    private static void handleConfiguration(AudioLivePlayView view, Configuration a0, JoinPoint joinPoint) {
        view.onConfigurationChanged(a0);
    }

    private static void handleViewWithInt(AudioLivePlayView view, View a0, int a1, JoinPoint joinPoint) {
        view.addFullView(a0, a1);
    }

    private static void handleView(AudioLivePlayView view, View a0, JoinPoint joinPoint) {
        view.onClick(a0);
    }

    private static void handleLayerMessage(AudioLivePlayView view, ILayer a0, MsgEntity a1, String a2, MsgResponseCallback a3, JoinPoint joinPoint) {
        // Layer and module name are dropped; only the message and callback reach handleMsg.
        view.handleMsg(a1, a3);
    }

    private static void handleMsgEntity(AudioLivePlayView view, MsgEntity a0, MsgResponseCallback a1, JoinPoint joinPoint) {
        view.handleMsg(a0, a1);
    }

    private static void handlePlayer(AudioLivePlayView view, LiveAudioPlayer a0, JoinPoint joinPoint) {
        view.setPlay(a0);
    }

    private static void handleCameraList(AudioLivePlayView view, LiveCameraListEntity a0, JoinPoint joinPoint) {
        view.callbackCameraList(a0);
    }

    private static void handleGiftChat(AudioLivePlayView view, LiveChatDataEntity a0, StarListEntity.StarEntity a1, LiveGiftEntity a2, boolean a3, JoinPoint joinPoint) {
        view.addBigGift(a0, a1, a2, a3);
    }

    private static void handleChatData(AudioLivePlayView view, LiveChatDataEntity a0, JoinPoint joinPoint) {
        view.addBarrage(a0);
    }

    private static void handleConfig(AudioLivePlayView view, LiveConfigEntity a0, JoinPoint joinPoint) {
        view.updateLiveConfig(a0);
    }

    private static void handleLiveInfo(AudioLivePlayView view, LiveInfoEntity a0, JoinPoint joinPoint) {
        view.callbackLiveInfo(a0);
    }

    private static void handleItemSource(AudioLivePlayView view, LiveItemSourceEntity a0, JoinPoint joinPoint) {
        view.clickDefinition(a0);
    }

    private static void handleLiveSource(AudioLivePlayView view, LiveSourceEntity a0, JoinPoint joinPoint) {
        view.callbackLiveSource(a0);
    }

    private static void handleStarList(AudioLivePlayView view, StarListEntity a0, JoinPoint joinPoint) {
        view.callbackStarList(a0);
    }

    private static void handleStringsWithInt(AudioLivePlayView view, String a0, String a1, int a2, JoinPoint joinPoint) {
        view.jumpByUrl(a0, a1, a2);
    }

    private static void handleThreeStrings(AudioLivePlayView view, String a0, String a1, String a2, JoinPoint joinPoint) {
        view.mapPlayReportParams(a0, a1, a2);
    }

    private static void handleStringPair(AudioLivePlayView view, String a0, String a1, JoinPoint joinPoint) {
        view.showFreeIcon(a0, a1);
    }

    private static void handleString(AudioLivePlayView view, String a0, JoinPoint joinPoint) {
        view.callFreeVideo(a0);
    }

    private static void handleNoArgs(AudioLivePlayView view, JoinPoint joinPoint) {
        view.reload();
    }

    private static void handleFlag(AudioLivePlayView view, boolean a0, JoinPoint joinPoint) {
        view.changeBarrage(a0);
    }

    private static boolean processIntPair(AudioLivePlayView view, int a0, int a1, JoinPoint joinPoint) {
        // Returns onInfo's answer, which is false in every path.
        return view.onInfo(a0, a1);
    }

    private static void processInt(AudioLivePlayView view, int a0, JoinPoint joinPoint) {
        view.onEndBuffer(a0);
    }

    private static void processView(AudioLivePlayView view, View a0, JoinPoint joinPoint) {
        view.addFullView(a0);
    }

    private static void processChatData(AudioLivePlayView view, LiveChatDataEntity a0, JoinPoint joinPoint) {
        view.addNewWord(a0);
    }

    private static void processConfig(AudioLivePlayView view, LiveConfigEntity a0, JoinPoint joinPoint) {
        view.generateShareParams(a0);
    }

    private static void processLiveSource(AudioLivePlayView view, LiveSourceEntity a0, JoinPoint joinPoint) {
        view.startLivePlay(a0);
    }

    private static void processStringPair(AudioLivePlayView view, String a0, String a1, JoinPoint joinPoint) {
        view.showDownloadDialog(a0, a1);
    }

    private static void aroundBody0(AudioLivePlayView view, String a0, JoinPoint joinPoint) {
        view.setCpn(a0);
    }

    private static void aroundBody2(AudioLivePlayView view, JoinPoint joinPoint) {
        view.pause();
    }

    private static void aroundBody4(AudioLivePlayView view, boolean a0, JoinPoint joinPoint) {
        view.freeViewState(a0);
    }

    private static boolean aroundBody6(AudioLivePlayView view, int a0, int a1, JoinPoint joinPoint) {
        // Returns onError's answer, always false.
        return view.onError(a0, a1);
    }

    private static void aroundBody8(AudioLivePlayView view, int a0, JoinPoint joinPoint) {
        view.setPt(a0);
    }

    private static void aroundBody10(AudioLivePlayView view, LiveChatDataEntity a0, JoinPoint joinPoint) {
        view.chatReplay(a0);
    }

    private static void aroundBody12(AudioLivePlayView view, String a0, JoinPoint joinPoint) {
        view.setInputText(a0);
    }

    private static void aroundBody14(AudioLivePlayView view, JoinPoint joinPoint) {
        view.stopPlay();
    }

    private static void aroundBody16(AudioLivePlayView view, boolean a0, JoinPoint joinPoint) {
        view.viewState(a0);
    }

    private static void aroundBody18(AudioLivePlayView view, int a0, JoinPoint joinPoint) {
        view.pressShare(a0);
    }

    private static boolean aroundBody20(AudioLivePlayView view, JoinPoint joinPoint) {
        // Returns whether checkAndPlay started the player.
        return view.checkAndPlay();
    }

    private static void aroundBody22(AudioLivePlayView view, boolean a0, JoinPoint joinPoint) {
        view.showBigGiftView(a0);
    }

    private static void aroundBody24(AudioLivePlayView view, int a0, JoinPoint joinPoint) {
        view.onStartBuffer(a0);
    }

    private static void aroundBody26(AudioLivePlayView view, JoinPoint joinPoint) {
        view.resume();
    }

    private static void aroundBody28(AudioLivePlayView view, boolean a0, JoinPoint joinPoint) {
        view.setYellingChecked(a0);
    }

    private static void aroundBody30(AudioLivePlayView view, JoinPoint joinPoint) {
        view.continueVideo();
    }

    private static void aroundBody32(AudioLivePlayView view, boolean a0, JoinPoint joinPoint) {
        view.onShareContainerVisibleChanged(a0);
    }

    private static void aroundBody34(AudioLivePlayView view, JoinPoint joinPoint) {
        view.onStart();
    }

    private static void aroundBody36(AudioLivePlayView view, JoinPoint joinPoint) {
        view.switchFullScreen();
    }

    private static void aroundBody38(AudioLivePlayView view, JoinPoint joinPoint) {
        view.cleanView();
    }

    private static void aroundBody40(AudioLivePlayView view, JoinPoint joinPoint) {
        view.turnOffVolume();
    }

    private static void aroundBody42(AudioLivePlayView view, JoinPoint joinPoint) {
        view.turnOnVolume();
    }

    private static void aroundBody44(AudioLivePlayView view, JoinPoint joinPoint) {
        view.switchCamera();
    }

    private static void aroundBody46(AudioLivePlayView view, JoinPoint joinPoint) {
        view.doLookComplete();
    }

    private static void aroundBody48(AudioLivePlayView view, JoinPoint joinPoint) {
        view.changeFullScreen();
    }

    private static void aroundBody50(AudioLivePlayView view, JoinPoint joinPoint) {
        view.onPause();
    }

    private static void aroundBody52(AudioLivePlayView view, JoinPoint joinPoint) {
        view.onPrepared();
    }

    private static void aroundBody54(AudioLivePlayView view, JoinPoint joinPoint) {
        view.reloadWithFallback();
    }

    private static void aroundBody56(AudioLivePlayView view, JoinPoint joinPoint) {
        view.releaeVideo();
    }

    private static void aroundBody58(AudioLivePlayView view, JoinPoint joinPoint) {
        view.hideOnline();
    }

    private static void aroundBody60(AudioLivePlayView view, JoinPoint joinPoint) {
        view.startPlayUrl();
    }

    private static void aroundBody62(AudioLivePlayView view, JoinPoint joinPoint) {
        view.stop();
    }

    private static void showLoadingState(AudioLivePlayView view, JoinPoint joinPoint) {
        // Body of the runSafeReset chain, reached from the refreshView forwarder.
        view.showLoadingState();
    }
}
