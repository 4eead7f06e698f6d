/*
 * Plays one row of an immersive video feed at a time and drives three network steps to reach the
 * stream. startPlay takes a row's video, playlist and clip ids and calls getVideoInfo, which sends
 * the first-step source request. executeSecondStep asks a route domain for the real address, and
 * executeThirdStep hands that address to the player. Failed second steps and player errors go
 * through retrySecondStep, which shares domainIndex, mRetryCount, fallbackDomain and serverIpParam
 * with getRouterUrl; resetData clears them before each new request. Loading, error and network-tip
 * overlays sit above the player, and play records, heartbeats, PV and click reports are sent
 * around start, reset and release.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.report.reporter.VideoPreviewReporter;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.IMediaFloatControllerPanelListener;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.ImgoPlayer.OnBufferingListener;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.reporter.data.pv.lob.VodPvLob;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.AdCompletionLayer;
import com.cyvenor.ui.channel.immersive.ImmersivePlayerManager;
import com.cyvenor.ui.channel.immersive.entity.ClipInfo;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import com.cyvenor.ui.channel.immersive.report.FeedReporter;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 沉浸式信息流中的视频播放控件 <BR/>
 */
public class ImmersiveVideoView extends FrameLayout implements AdCompletionLayer.AdCompletionCallback {

    /**
     * Tag passed to MLog by log().
     */
    private static final String TAG = "ImmersiveVideoView";

    /**
     * Context for every child view and the target of finish() on back; the feed constructor sets
     * it before init because each builder in init uses it.
     */
    Activity activity;

    /**
     * Built by initAdLayer with this view as both parent and callback; play() will not resume
     * while it reports an ad playing.
     */
    AdCompletionLayer adLayer;
    /**
     * Rows that startPlay indexes into; stored as the reference the owner passed in, so changes
     * the owner makes to the list are seen here.
     */
    ArrayList<FeedListEntity.DataBean.RowBean> feedList;

    /**
     * Owner's listener, set by setCallback; the controller's orientation handler and onBackPressed
     * call it without a null check, so it must be set before those run.
     */
    PlaybackCallback callback;

    /**
     * 播放器容器
     */
    private FrameLayout playerContainer;
    /**
     * 播放器的引用
     */
    ImgoPlayer mImgoPlayer;

    /**
     * Control overlay built over playerContainer; it also holds the fullscreen state read by
     * onBackPressed.
     */
    ImmersiveMediaController controller;

    /**
     * The error, loading and network-tip overlays are added to this view after the container, so
     * they draw above the player.
     */
    private FrameLayout mErrorView;
    private LinearLayout retryLayout;
    private TextView vipTextView;
    private RelativeLayout networkTipsLayout;
    private CommonLoadingFrame loadingFrame;

    /**
     * Mute control taken from the controller; it may be null, and then no click listener is
     * attached.
     */
    ImageView muteButton;

    /**
     * Created in the feed constructor after init and fed play session, error, pause and completion
     * events.
     */
    VideoPreviewReporter mReporter;
    /**
     * Created lazily on the first getVideoInfo and reused, so later tasks are started and
     * cancelled on the same starter; saveRemotePlayRecord sends nothing while it is null.
     */
    private TaskStarter mTaskStarter;

    private static final int SEED = 500;

    /**
     * 当前选用的播放源（二层路径）
     */
    PlayerSourceRouterEntity routerEntity;
    /**
     * 视频源信息（含二层域名列表）
     */
    PlayerSourceEntity sourceEntity;
    /**
     * 第二层域名解析失败，容错域名
     */
    String fallbackDomain;
    /**
     * 第二层域名使用坐标
     */
    int domainIndex;

    /**
     * 正常播放时的视频链接
     */
    private String videoUrl;

    /**
     * Playlist id of the current row, or null when the row has no playlist.
     */
    String mPlId;
    /**
     * The pos value of the row startPlay last loaded.
     */
    int rowPos;
    float mRatio;

    /**
     * 记录埋点数据
     */
    private PVSourceEvent pvEvent;
    /**
     * Sends the click log built in mEventClickData when retry is tapped.
     */
    ClickEvent mClickEvent;

    /**
     * BI日志数据对象
     */
    private EventClickData mEventClickData;
    /**
     * Video id of the current row; retry, the third step and play records all read it.
     */
    String mVid;
    /**
     * fpa saved by sendPvData and handed to the reporter once in executeThirdStep, which then
     * clears it.
     */
    private String mVvFpa;
    /*第一层域名请求*/
    private HttpRequest firstStepTask;
    /**
     * 第二层域名请求
     */
    private HttpRequest secondStepTask;
    long playStartTime;
    /**
     * 各层请求的开始时间
     */
    long firstStepStartTime;
    /** Set when the first step answers (ImmersiveVideoView$17). */
    long retryStartTime;
    /**
     * Set just before each second-step request; the success log prints the elapsed milliseconds.
     */
    long secondStepStartTime;
    /**
     * Set just before startPlayer in executeThirdStep.
     */
    long thirdStepStartTime;
    /**
     * 第二层域名请求当前使用的域名
     */
    String mCurDomain;
    /**
     * 防止重复发起视频信息请求
     */
    boolean isStarting = false;
    /**
     * 重试时附加的服务器地址参数
     */
    String serverIpParam = "";

    boolean autoPlayFlag;
    /**
     * Clip id of the current row, or null when the row has no clip; it also picks the wording of
     * the play-error link.
     */
    String mClipId;
    /**
     * Last index passed to startPlay, stored before the range check.
     */
    int index;

    /**
     * Cap on second-step failures. retrySecondStep increments first and gives up at 3, so after
     * the first attempt at most two retries run (counts 1 and 2).
     */
    private static final int RETRY_MAX_COUNT = 3;
    /**
     * Failures since the last resetData; getRouterUrl only uses the domain list while it is below
     * the cap.
     */
    int mRetryCount;
    /**
     * Shared reporter for play-time marks, used by reportHb and release.
     */
    FeedReporter statReporter;
    /**
     * BI数据上报对象
     */
    private BigDataReporter mBigDataReporter;

    /**
     * Keys of the first-step request parameters set in executeFirstStep.
     */
    public static final String PARAM_VIDEO_ID = "videoId";
    public static final String PARAM_PL_ID = "plId";
    public static final String PARAM_CLIP_ID = "clipId";
    public static final String PARAM_PLAY_TYPE = "playType";

    /**
     * Events this view sends to its owner. rotateScreen returns the new fullscreen state, which is
     * passed straight to controller.setPlayerState.
     */
    public interface PlaybackCallback {

        void onCompletion();

        /**
         * Delivers the source entity of a row; the preload flag tells whether the source is only
         * being fetched ahead.
         */
        void onGetSource(PlayerSourceEntity entity, int row, boolean preload);

        void onStart();

        void onError();

        /**
         * Called by startPlay with the row index before the request for that row starts.
         */
        void play(int pos);

        boolean rotateScreen();

        /**
         * Called by onBackPressed after rotateScreen when the controller is in fullscreen.
         */
        void releaseFullscreen();
    }

    /**
     * Builds no children and no player; only the Activity and feed-list constructor runs init.
     */
    public ImmersiveVideoView(@NonNull Context context) {
        super(context);
    }

    public ImmersiveVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * activity and feedList must be set before init, since every builder it calls uses activity.
     * The BigDataReporter is created after init because it takes mImgoPlayer, which initPlayer
     * creates. The click data fixed here (act "imm", pos "1") is what each retry tap reports.
     */
    public ImmersiveVideoView(@NonNull Activity activity, @NonNull ArrayList<FeedListEntity.DataBean.RowBean> feedList) {
        this(activity);
        this.activity = activity;
        this.feedList = feedList;
        init();
        VideoPreviewManager.ReportConfig2 config = new VideoPreviewManager.ReportConfig2(true, true, true);
        mReporter = new VideoPreviewReporter("22", config);
        pvEvent = PVSourceEvent.createEvent(this.activity);
        mClickEvent = ClickEvent.createEvent(this.activity);
        mEventClickData = new EventClickData();
        mEventClickData.setAct("imm");
        mEventClickData.setPos("1");
        statReporter = FeedReporter.getInstance(this.activity);
        mBigDataReporter = new BigDataReporter(mImgoPlayer);
    }

    @WithTryCatchRuntime
    private void init() {
        initContainer();
        initPlayer();
        configPlayer(mImgoPlayer);
        setPlayerListeners(mImgoPlayer);
        addMediaController(mImgoPlayer);
        addBufferingView(mImgoPlayer);
        addLoadingView();
        addErrorView();
        initAdLayer();
        addNetworkTips();
    }

    /**
     * 重置整个View的UI显示控件
     */
    @WithTryCatchRuntime
    private void resetUI() {
        //重置黑屏
        controller.setPlayerState(false);
        hideLoadingView();
        hideErrorView();
        hideNetworkTips();
    }

    /**
     * 初始化视频播放容器，黑色背景
     */
    @WithTryCatchRuntime
    private void initContainer() {
        playerContainer = new FrameLayout(activity);
        // Black fills the area until the first frame renders.
        playerContainer.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(playerContainer, layoutParams);
    }

    @WithTryCatchRuntime
    private void initPlayer() {
        // 创建播放器引用
        mImgoPlayer = new ImgoPlayer(activity, 2);
        mImgoPlayer.setPlayBreakPoint(false);
        mImgoPlayer.setReportParams(new ReportParams().setVideoType(ReportParams.VideoType.IMMERSIVE));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The player fills the container, and the controller later adds its panels to the same
        // container.
        playerContainer.addView(mImgoPlayer, layoutParams);
    }

    /**
     * 配置播放器；若用户设置软解播放时,强制切软解播放
     *
     * @param player
     */
    @WithTryCatchRuntime
    private void configPlayer(ImgoPlayer player) {
        // Play mode 0 uses hardware decoding unless the back-door setting asks for software; any
        // other play mode forces software decoding.
        if (MeSettingConfig.getPlayMode() == 0) {
            // 判断是否为后门：声明自己是软解还是硬解
            if (BackDoorConfig.decodeType == BackDoorConfig.Decode.MODE_SOFT) {
                player.setPlayerHardwareMode(false);
            } else {
                player.setPlayerHardwareMode(true);
            }
        } else {
            player.setPlayerHardwareMode(false);
        }

        // 关闭debug模式
        player.setImgoPlayerDebug(false);
        // Each value is a config flag stored as an int, where 1 enables it.
        player.setAccurateSeekEnable(PlayerUtil.getAccurate_seek() == 1);
        player.configTsNotSkip(PlayerUtil.getTs_not_skip() == 1);
        player.configLoadMaxRetryTime(PlayerUtil.getLoad_retry_time());
        player.configWeakNetSpeed(PlayerUtil.getWeak_net_speed());
        player.setLongClickable(false);
        player.setDoubleClickSlideGesture(false);
        player.setBrightnessSlideGesture(false);
        player.setProgressSlideGesture(false);
        player.setVolumeSlideGesture(false);
        // Config values are seconds, turned into milliseconds here; for example 8 gives 8000. Zero
        // or negative values fall back to 10000 ms for connect and read and 180000 ms for
        // buffering.
        int open_timeout = PlayerUtil.getOpen_timeout() * 1000;
        int rw_timeout = PlayerUtil.getRw_timeout() * 1000;
        int buffer_timeout = PlayerUtil.getBuffer_timeout() * 1000;
        if (open_timeout > 0) {
            // 设置超时时间
            player.setNetWorkConnectTimeout(open_timeout);
        } else {
            player.setNetWorkConnectTimeout(10000);
        }

        if (rw_timeout > 0) {
            player.setDataReceiveTimeout(rw_timeout);
        } else {
            player.setDataReceiveTimeout(10000);
        }

        if (buffer_timeout > 0) {
            player.setBufferTimeout(buffer_timeout);
        } else {
            player.setBufferTimeout(180000);
        }

        // Overseas builds pass an extra true to the address-resolution setup; both forms use the
        // same type and timeout from config.
        if (AppBaseInfoUtil.isOverSea()) {
            player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout(), true);
        } else {
            player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
        }
    }

    @WithTryCatchRuntime
    private void setPlayerListeners(final ImgoPlayer player) {
        // The player's listeners are ImmersiveVideoView$1 and $4 to $8 (they fit
        // PlayerListener); the info and pause listeners, which have no such file, are
        // lambdas, so that no anonymous class takes one of those names.
        player.setOnPreparedListener(new ImmersiveVideoView$1(this, player));
        // Hides the loading overlay when a seek completes, the first frame renders or a freeze
        // ends. On first render it also starts the controller's auto-hide, but only if playback is
        // running. Returning false leaves the event to any other handling.
        player.setOnInfoListener((what, extra) -> {
            try {
                if (what == MgtvMediaPlayer.MEDIA_INFO_PLAY_SEEK_COMPLETED) {
                    hideLoadingView();
                } else if (what == MgtvMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    hideLoadingView();
                    if (mImgoPlayer.isPlaying()) {
                        controller.startHide();
                    }
                } else if (what == MgtvMediaPlayer.MEDIA_INFO_FREEZE_END) {
                    hideLoadingView();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return false;
        });
        // Forwards pauses to the preview reporter.
        player.setOnPauseListener(() -> {
            log("ImmersiveVideoView.onPause");
            if (mReporter != null) {
                mReporter.onPause();
            }
        });
        player.setOnCompletionListener(new ImmersiveVideoView$4(this));
        player.setOnErrorListener(new ImmersiveVideoView$5(this));
        player.setOnBufferListener(new ImmersiveVideoView$6(this));
        // The tick listener fires every 1000 ms.
        player.setOnTickListener(new ImmersiveVideoView$7(this), 1000);
        player.setOnUpdateStatusListener(new ImmersiveVideoView$8(this));
    }

    /**
     * 播放中心跳上报
     *
     * @param pos 当前播放时间（秒）
     */
    @WithTryCatchRuntime
    final void reportHb(int pos) throws Throwable {
        // Sends play-time marks at set seconds: 3 as type 0, 5 as 1, 15 as 3, 45 as 4, 60 as 5,
        // then every 120 seconds after 60 as type 6. For example 180 gives (180 - 60) % 120 == 0,
        // so type 6; 30 sends nothing. Type 2 is used by release.
        if (3 == pos) {
            statReporter.reportPlayTime(pos, 0);
        } else if (5 == pos) {
            statReporter.reportPlayTime(pos, 1);
        } else if (15 == pos) {
            statReporter.reportPlayTime(pos, 3);
        } else if (45 == pos) {
            statReporter.reportPlayTime(pos, 4);
        } else if (60 == pos) {
            statReporter.reportPlayTime(pos, 5);
        } else if ((pos - 60) % 120 == 0) {
            statReporter.reportPlayTime(pos, 6);
        }
    }

    @WithTryCatchRuntime
    private void addMediaController(final ImgoPlayer player) {
        controller = new ImmersiveMediaController(activity, playerContainer, player);
        controller.setPanelListener(new IMediaFloatControllerPanelListener() {
            @Override
            public boolean onOrientation(boolean isFull) {
                // The isFull argument is ignored; the controller state follows whatever the
                // owner's rotation returns.
                boolean result = callback.rotateScreen();
                controller.setPlayerState(result);
                return result;
            }

            // Seek and next-item actions from the panel do nothing here.
            @Override
            public void rewind() {
            }

            @Override
            public void forward() {
            }

            @Override
            public void nextOne() {
            }
        });
        // The player uses the controller's panel as its control panel.
        player.setControlPanel(controller.getControlPanel());
        muteButton = controller.getMuteView();
        if (muteButton != null) {
            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.toggleMute();
                }
            });
        }
        if (controller.getIvFullscreen() != null) {
            // Fullscreen tap rotates through the owner and applies the returned state; with no
            // callback the tap does nothing.
            controller.getIvFullscreen().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        controller.setPlayerState(callback.rotateScreen());
                    }
                }
            });
        }

        if (controller.getIvBack() != null) {
            // Back in the controller closes the whole activity.
            controller.getIvBack().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * 添加缓冲loading
     */
    @WithTryCatchRuntime
    private void addBufferingView(ImgoPlayer player) {
        final TextView bufferingString;
        // The buffering layout is inflated without a parent; the player places it.
        View bufferView = View.inflate(activity, R.layout.layout_player_bufferring_view, null);
        bufferingString = bufferView.findViewById(R.id.tvBufferringText);
        // ImmersiveVideoView$13 shows the speed (an anonymous class here would
        // take that name).
        player.addBufferingView(bufferView, new ImmersiveVideoView$13(this, bufferingString));
    }

    /**
     * 添加视频加载过程中的Loading界面
     */
    @WithTryCatchRuntime
    private void addLoadingView() {
        // Added hidden, and shown only by getVideoInfo when a request starts.
        loadingFrame = new CommonLoadingFrame(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(loadingFrame, params);
        loadingFrame.setVisibility(GONE);
    }

    @WithTryCatchRuntime
    private void showLoadingView() throws Throwable {
        loadingFrame.setVisibility(VISIBLE);
    }

    @WithTryCatchRuntime
    final void hideLoadingView() {
        loadingFrame.setVisibility(GONE);
    }

    /**
     * 添加错误提示
     */
    @WithTryCatchRuntime
    private void addErrorView() {
        mErrorView = (FrameLayout) View.inflate(activity, R.layout.immersive_item_media_controller_error_view, null);
        retryLayout = mErrorView.findViewById(R.id.ll_retry);
        // Retry restarts from the first step with the stored ids, but only while nothing is
        // playing. getVideoInfo ignores the tap if a first-step request is still outstanding, yet
        // the click log is sent first in either case.
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImgoPlayer == null || !mImgoPlayer.isPlaying()) {
                    try {
                        reportClick();
                        getVideoInfo(mVid, mPlId, mClipId);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        });
        // VIP text replaces the retry layout for play errors.
        vipTextView = mErrorView.findViewById(R.id.tv_vip);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mErrorView, params);
        mErrorView.setVisibility(GONE);
    }

    private void initAdLayer() {
        // adLayer needs this view as parent and as AdCompletionCallback for the ad end, rotate,
        // back and size calls below.
        adLayer = new AdCompletionLayer(activity, this);
        adLayer.setCallback(this);
    }

    /**
     * 上报BI点击日志
     */
    @WithTryCatchRuntime
    final void reportClick() throws Throwable {
        // Sends the click log with the act and pos the constructor set.
        mClickEvent.reportDataNormal(mEventClickData);
    }

    @WithTryCatchRuntime
    public void showErrorView(boolean isPlayErr, String err, boolean isNetErr) {
        // The loading overlay is hidden first so it does not cover the error.
        hideLoadingView();
        mErrorView.setVisibility(VISIBLE);
        // A play error hides retry and shows the VIP text. With no message, the text is a link
        // whose wording depends on whether a clip id other than empty or "0" is set, and tapping
        // it opens the video's play page (ImmersiveVideoView$15). A given message is shown plainly, and the link's click listener is
        // removed so it does not linger.
        if (isPlayErr) {
            retryLayout.setVisibility(GONE);
            vipTextView.setVisibility(VISIBLE);
            String url;
            if (TextUtils.isEmpty(err)) {
                if (!TextUtils.isEmpty(mClipId) && !"0".equals(mClipId)) {
                    url = String.format("<font color='#FFFFFF'>%1$s</font><font color='#FF4500'><u>%2$s</u></font>",
                            activity.getString(com.rallerel.player.R.string.vip_fail_retry_remind1), activity.getString(com.rallerel.player.R.string.vip_fail_retry_remind3));
                } else {
                    url = String.format("<font color='#FFFFFF'>%1$s</font><font color='#FF4500'><u>%2$s</u></font>",
                            activity.getString(com.rallerel.player.R.string.vip_fail_retry_remind1), activity.getString(com.rallerel.player.R.string.vip_fail_retry_remind2));
                }
                // Html.fromHtml applies the font colour and underline tags built above.
                vipTextView.setText(Html.fromHtml(url));
                vipTextView.setOnClickListener(new ImmersiveVideoView$15(this));
            } else {
                vipTextView.setTextColor(activity.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
                vipTextView.setText(err);
                vipTextView.setOnClickListener(null);
            }
        } else {
            // Other errors show retry instead; isNetErr chooses the network or the generic play
            // message in the retry tips.
            retryLayout.setVisibility(VISIBLE);
            vipTextView.setVisibility(GONE);
            if (isNetErr) {
                TextView tvRetryTips = retryLayout.findViewById(R.id.tv_retry_tips);
                tvRetryTips.setText(com.rallerel.player.R.string.network_fail_retry_remind);
            } else {
                TextView tvRetryTips = retryLayout.findViewById(R.id.tv_retry_tips);
                tvRetryTips.setText(com.rallerel.player.R.string.play_fail_retry_remind);
            }
        }
    }

    @WithTryCatchRuntime
    final void hideErrorView() {
        mErrorView.setVisibility(GONE);
    }

    @WithTryCatchRuntime
    private void addNetworkTips() {
        // Shown by showNetworkTips; the play button inside it is handled by ImmersiveVideoView$16.
        networkTipsLayout = (RelativeLayout) View.inflate(activity, R.layout.immersive_item_media_controller_netwotk_tips_view, null);
        TextView tvNetworkPlay = networkTipsLayout.findViewById(R.id.immersive_item_tv_network_play);
        tvNetworkPlay.setOnClickListener(new ImmersiveVideoView$16(this));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(networkTipsLayout, params);
        networkTipsLayout.setVisibility(GONE);
    }

    @WithTryCatchRuntime
    final void showNetworkTips() throws Throwable {
        networkTipsLayout.setVisibility(VISIBLE);
    }

    @WithTryCatchRuntime
    final void hideNetworkTips() {
        networkTipsLayout.setVisibility(GONE);
    }

    @WithTryCatchRuntime
    final void getVideoInfo(String vid, String plId, String clipId) throws Throwable {
        // isStarting blocks a second request while the first-step request is outstanding. Every
        // exit path clears it, including the empty-vid and no-network returns here. It is cleared
        // when the first step answers, not when playback begins, so a later call can restart
        // during the second or third step. startPlay clears it before calling, so a move to
        // another row always sends its own request.
        if (!isStarting) {
            isStarting = true;
            showLoadingView();
            // An empty or "0" id fails at once: error view, onError, and the guard is cleared so
            // retry can run again.
            if (TextUtils.isEmpty(vid) || "0".equals(vid)) {
                showErrorView(false, null, false);
                if (callback != null) {
                    callback.onError();
                }
                isStarting = false;
                return;
            }

            // Without a network only a toast is shown; no error view appears and onError is not
            // called.
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
                isStarting = false;
                return;
            }
            if (mTaskStarter == null) {
                TaskManager taskManager = new TaskManager(ThreadManager.getSystemExecutorServiceForVod(), false);
                mTaskStarter = new TaskStarter(ImgoApplication.getContext(), taskManager, null);
            }
            // A new play session id is made before each request so reports of different attempts
            // stay apart.
            mReporter.generatePlaySUUID();
            // Clears retry counters, domain index, fallback domain, server-ip parameter and the
            // last video URL, so a new video does not inherit the previous one's retry state.
            resetData();
            executeFirstStep(vid, plId, clipId);
            // The mobile-data toast comes after the request is sent and only when mobile data is
            // active and Wi-Fi is not.
            if (NetworkUtil.isNetworkAvailable() && NetworkUtil.isMobileNetworkActive() && !NetworkUtil.isWifiActive()) {
                ToastUtil.showToastShort(com.cyvenor.live.R.string.network_mobile_playing);
            }
        }
    }

    /**
     * 第一层，视频源请求
     */
    @WithTryCatchRuntime
    private void executeFirstStep(String vid, String plId, String clipId) throws Throwable {
        log("ImmersiveVideoView.executeFirstStep: IN");

        // 第一层域名请求
        mReporter.setPlayer(mImgoPlayer);
        ImgoHttpParams params = new ImgoHttpParams();
        params.put(PARAM_VIDEO_ID, vid);
        params.put(PARAM_PL_ID, plId);
        params.put(PARAM_CLIP_ID, clipId);
        // The ids go in as given, null included; the play type is a fixed number.
        params.put(PARAM_PLAY_TYPE, 6);
        // 取消上次的一层请求
        if (firstStepTask != null) {
            mTaskStarter.cancel(firstStepTask);
        }
        UmengAnalytics.PlayableRatio.reportEvent("VOD-Focus", "start");
        // Start time read when the first step answers, for timing logs.
        firstStepStartTime = System.currentTimeMillis();

        // The first-step task has a 5000 ms timeout, and its handler receives the response. It is
        // kept in firstStepTask so the next call can cancel it.
        firstStepTask = mTaskStarter.setTimeout(5000).startTask("http://mobile.api.video.example/feed/source", params,
                new ImmersiveVideoView$17(this));
    }

    /**
     * 第二层，播放源请求
     */
    @WithTryCatchRuntime
    final void executeSecondStep() throws Throwable {
        log("ImmersiveVideoView.executeSecondStep: IN");
        // sourceEntity and routerEntity must already be set. A missing entity, domain list, source
        // list or first source fails straight to the error view and onError without any retry.
        if (sourceEntity == null || sourceEntity.videoDomains == null || sourceEntity.videoSources == null
                || sourceEntity.videoSources.isEmpty() || sourceEntity.videoSources.get(0) == null || routerEntity == null) {
            showErrorView(false, null, false);
            if (callback != null) {
                callback.onError();
            }
            return;
        }

        if (mReporter != null) {
            mReporter.setCurrentVideoUrlInfo(routerEntity);
        }

        // 清晰度全局存储
        controller.setDefinitionData(routerEntity.definition, sourceEntity.videoSources);

        // 取第二层URL
        String url = getRouterUrl();
        log("ImmersiveVideoView.executeSecondStep: url=" + url);
        // A null address means no domain is left, either list or fallback, so the step fails
        // without retrying.
        if (TextUtils.isEmpty(url)) {
            showErrorView(false, null, false);
            if (callback != null) {
                callback.onError();
            }
            return;
        }

        // 第二层域名请求
        HttpParams params = new HttpParams();
        // Device id, OAID and play session id are sent on the route request and again appended to
        // the final URL in the third step.
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("suuid", ReportParamsManager.getInstance().suuid);

        // Only one second-step task is kept; a retry cancels the previous one before starting.
        if (secondStepTask != null) {
            // 取消上次的二层请求
            mTaskStarter.cancel(secondStepTask);
        }
        secondStepStartTime = System.currentTimeMillis();
        // The route's answer ({status, info, isothercdn}) is not wrapped in code/data: the whole
        // answer is the entity.
        secondStepTask = mTaskStarter.setDirectRequest(true).setHttpWholeResponse(true).startTask(url, params, new HttpCallBack<PlayerUrlEntity>() {
            @Override
            public void success(final PlayerUrlEntity urlEntity) {
                log("ImmersiveVideoView.executeSecondStep: onSuccess=" + (System.currentTimeMillis() - secondStepStartTime));
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Focus", "ssp");
                try {
                    // An empty answer is treated like a failed request: it retries the second step
                    // with fromPlayer false, so no server address is added.
                    if (urlEntity == null) {
                        UmengAnalytics.PlayableRatio.reportEvent("VOD-Focus", "sspe");
                        // 如果返回数据为空，重试二层
                        log("ImmersiveVideoView.executeSecondStep: entity=null");
                        retrySecondStep(MgtvMediaPlayer.MEDIA_ERROR_UNKNOWN, -500, false);
                        return;
                    }
                    log("ImmersiveVideoView.executeSecondStep: url=" + urlEntity.info);
                    executeThirdStep(urlEntity);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // Every failure, whatever the status or code, takes the same retry path.
            @Override
            public void failed(int httpStatus, int errorCode, String errorMsg, Throwable t) {
                log("ImmersiveVideoView.executeSecondStep: onFailure=" + t);
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Focus", "sspe");
                try {
                    retrySecondStep(MgtvMediaPlayer.MEDIA_ERROR_UNKNOWN, -500, false);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 第三层，设置真实播放源
     */
    @WithTryCatchRuntime
    final void executeThirdStep(PlayerUrlEntity urlEntity) throws Throwable {
        log("ImmersiveVideoView.executeThirdStep: IN");
        if (mImgoPlayer != null) {
            // With a route, the player gets its video format, file format and bit rate; without
            // one the data-source info is cleared.
            if (routerEntity != null) {
                mImgoPlayer.setDataSourceInfo(new MgtvMediaPlayer.DataSourceInfo()
                        .setVideoFormat(routerEntity.videoFormat)
                        .setFileFormat(routerEntity.fileFormat)
                        .setBitRate(routerEntity.filebitrate));
            } else {
                mImgoPlayer.setDataSourceInfo(null);
            }

            // The same three ids as in the second step are appended to the address the route
            // returned; the result is kept in videoUrl, which retrySecondStep reads to find the
            // failing host.
            Map<String, String> urlParams = new HashMap<>(2);
            urlParams.put("did", AppBaseInfoUtil.getDeviceId());
            urlParams.put("oaid", AppBaseInfoUtil.getOAID());
            urlParams.put("suuid", ReportParamsManager.getInstance().suuid);
            videoUrl = UrlUtil.addParams(urlEntity.info, urlParams);
            log("ImmersiveVideoView.executeThirdStep: videoUrl=" + videoUrl);
            thirdStepStartTime = System.currentTimeMillis();
            // 播放地址
            mImgoPlayer.startPlayer(sourceEntity.videoName, videoUrl, videoUrl, mVid);
            mImgoPlayer.play();

            // Reporter fields come from the last page's cpn and cpid. The fpa is passed once and
            // mVvFpa is cleared, so a later play on this view reports it empty unless sendPvData
            // runs again.
            if (mReporter != null) {
                mReporter.setFpn(ReportParamsManager.getInstance().lastCpn);
                mReporter.setFpid(ReportParamsManager.getInstance().lastCpid);
                mReporter.setNeedPostVV(true);
                mReporter.setCurrentVideoId(mVid);
                mReporter.setChannelFpa(mVvFpa);
                mVvFpa = "";
                mReporter.setRealVideo(videoUrl);
            }
        }
    }

    /**
     * 二层地址生成
     *
     * @return
     */
    @WithTryCatchRuntime
    private String getRouterUrl() throws Throwable {
        // Cleared first so a null return also leaves mCurDomain null.
        mCurDomain = null;
        List<String> videoDomains = sourceEntity.videoDomains;
        // The domain at domainIndex is used while the index is in range and the retry count is
        // below the cap; otherwise the fallback domain, if set. For example, domains [A, B] with
        // domainIndex 0 and retry count 1 give A + route path + serverIpParam. With the index past
        // the list and no fallback the result is null.
        if (domainIndex < videoDomains.size() && mRetryCount < RETRY_MAX_COUNT) {
            mCurDomain = videoDomains.get(domainIndex);
        } else if (!TextUtils.isEmpty(fallbackDomain)) {
            mCurDomain = fallbackDomain;
        }
        log("ImmersiveVideoView.getRouterUrl: secondUrlIndex=" + domainIndex);
        return mCurDomain == null ? null : mCurDomain + routerEntity.url + serverIpParam;
    }

    /**
     * Clears only retry and address state; sourceEntity, routerEntity and mCurDomain keep their
     * last values.
     */
    private void resetData() {
        log("ImmersiveVideoView.resetData: =========================");
        serverIpParam = "";
        mRetryCount = 0;
        domainIndex = 0;
        fallbackDomain = null;
        videoUrl = null;
    }

    /** The retry that the player's completion and error listeners ($4, $5) start. */
    static void retryPlayback(ImmersiveVideoView view, int what, int extra, boolean fromPlayer) {
        try {
            view.retrySecondStep(what, extra, fromPlayer);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 重试第二层请求；fromPlayer 为 true 时由播放失败发起，此时附带出错的服务器地址
     */
    private void retrySecondStep(int what, int extra, boolean fromPlayer) throws Throwable {
        // The retry time is stored in a static field of ImmersivePlayerManager, so it is shared by
        // every view.
        ImmersivePlayerManager.lastRetryTime = System.currentTimeMillis();
        // The count is raised before the check, so the third failure (count 3) ends the retries.
        mRetryCount++;
        Log.e("[devlog]",
                new StringBuilder().append("ImmersiveVideoView.retrySecondStep: retryCount=").append(mRetryCount)
                .append(fromPlayer ? ", \u7531\u4e09\u5c42\u5931\u8d25\u53d1\u8d77"
                : ", \u7531\u4e8c\u5c42\u5931\u8d25\u53d1\u8d77").toString());
        log(new StringBuilder().append("ImmersiveVideoView.retrySecondStep: retryCount=").append(mRetryCount)
                .append(fromPlayer ? ", \u7531\u4e09\u5c42\u5931\u8d25\u53d1\u8d77"
                : ", \u7531\u4e8c\u5c42\u5931\u8d25\u53d1\u8d77").toString());
        if (mRetryCount >= RETRY_MAX_COUNT) {
            Log.e("[devlog]",
                    "ImmersiveVideoView.retrySecondStep: retryCount=" + mRetryCount
                    + ", \u91cd\u8bd5\u6b21\u6570\u8fc7\u591a\uff0c\u4e0d\u518d\u91cd\u8bd5");
            log("ImmersiveVideoView.retrySecondStep: retryCount=" + mRetryCount
                    + ", \u91cd\u8bd5\u6b21\u6570\u8fc7\u591a\uff0c\u4e0d\u518d\u91cd\u8bd5");
            // Giving up shows the generic error view and calls onError; the counter is not reset
            // until the next getVideoInfo.
            showErrorView(false, null, false);
            if (callback != null) {
                callback.onError();
            }
        } else {
            if (fromPlayer) {
                if (mReporter != null) {
                    // The last flag is true only on the second retry.
                    mReporter.onError(what, extra, mRetryCount == 2);
                }
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Focus", "error-3");
                String host = this.videoUrl;
                if (host != null) {
                    // 取出播放地址中的主机部分
                    int schemeEnd = host.indexOf("//");
                    if (schemeEnd >= 0 && schemeEnd + 2 < host.length()) {
                        schemeEnd += 2;
                        host = host.substring(schemeEnd);
                        int pathStart = host.indexOf("/");
                        if (pathStart >= 0) {
                            host = host.substring(0, pathStart);
                        }
                    }
                    // The first retry starts the parameter, later ones append to it; player
                    // failures on hosts A then B give "&svrip=A,B". A second-step failure leaves
                    // it unchanged.
                    if (mRetryCount == 1) {
                        serverIpParam = "&svrip=" + host;
                    } else {
                        serverIpParam = serverIpParam + "," + host;
                    }
                    log("ImmersiveVideoView.retrySecondStep: svrip=" + serverIpParam);
                }
            }
            // The retry calls the second step again; getRouterUrl picks the domain from the
            // current index and count.
            executeSecondStep();
        }
    }

    /**
     * 获取当前播放时间
     *
     * @return
     */
    @WithTryCatchRuntime
    public int getCurrentPosition() {
        // Returns 0 without a player; release divides the position by 1000 for seconds.
        return mImgoPlayer != null ? mImgoPlayer.getCurrentPosition() : 0;
    }

    /**
     * 获取影片时长
     *
     * @return
     */
    public int getDuration() {
        return mImgoPlayer != null ? mImgoPlayer.getDuration() : 0;
    }

    /**
     * 通知上报播放器播放结束
     */
    @WithTryCatchRuntime
    public void reportPlayCompletion() {
        if (mReporter != null) {
            mReporter.onPlayCompletion();
        }
    }

    /**
     * 隐藏控制器
     */
    @WithTryCatchRuntime
    public void hideController() {
        if (mImgoPlayer != null) {
            mImgoPlayer.hideController();
        }
    }

    @WithTryCatchRuntime
    public boolean isPlaying() {
        return mImgoPlayer != null ? mImgoPlayer.isPlaying() : false;
    }

    @WithTryCatchRuntime
    public void play() {
        // Does not resume the video while the ad layer reports an ad playing.
        if (mImgoPlayer != null && !adLayer.isAdPlaying()) {
            mImgoPlayer.play();
        }
    }

    @WithTryCatchRuntime
    public void pause() {
        if (mImgoPlayer != null) {
            mImgoPlayer.pause();
        }
    }

    /**
     * 销毁播放器，释放资源
     */
    @WithTryCatchRuntime
    public void release() {
        // Saves the record and sends the type 2 play-time mark in seconds before the player is
        // cleaned up. mImgoPlayer is then null, so the player methods here do nothing; this view
        // does not rebuild its player. The ad layer is released only when a player existed.
        if (mImgoPlayer != null) {
            savePlayRecord();
            statReporter.reportPlayTime(mImgoPlayer.getCurrentPosition() / 1000, 2);
            mImgoPlayer.reset(false);
            mImgoPlayer.cleanUp();
            mImgoPlayer = null;
            adLayer.release();
        }
    }

    /**
     * 重置播放器
     */
    @WithTryCatchRuntime
    public void reset() {
        // Unlike release, keeps the player object for the next startPlay. resetUI runs even
        // without a player.
        if (mImgoPlayer != null) {
            savePlayRecord();
            mImgoPlayer.reset(true);
            adLayer.release();
        }
        resetUI();
    }

    @Override
    @WithTryCatchRuntime
    protected void onDetachedFromWindow() {
        // Completion is reported when the view leaves the window, whether or not the video ended.
        super.onDetachedFromWindow();
        if (mReporter != null) {
            mReporter.onPlayCompletion();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // adLayer is null before init reaches initAdLayer, so the check is needed for early
        // visibility calls.
        if (adLayer != null) {
            adLayer.onVisibilityChanged(visibility == VISIBLE);
        }
    }

    @WithTryCatchRuntime
    public void startPlay(int index) {
        try {
            this.index = index;

            // An index past the end is ignored, and no request is sent.
            if (feedList == null || index >= feedList.size()) {
                return;
            }
            // The record of the previous video is saved only if it is still playing.
            if (mImgoPlayer != null && mImgoPlayer.isPlaying()) {
                savePlayRecord();
            }
            mVid = feedList.get(index).videoId;
            // Ids are cleared first so a row without a playlist or clip does not keep the previous
            // row's ids.
            mPlId = null;
            mClipId = null;
            if (feedList.get(index).playlist != null) {
                mPlId = feedList.get(index).playlist.plId;
            }
            if (feedList.get(index).clip != null) {
                mClipId = feedList.get(index).clip.clipId;
            }
            rowPos = feedList.get(index).pos;

            if (callback != null) {
                callback.play(index);
            }

            // The guard is cleared so a move to another row always sends its own request, even
            // while an older one is outstanding.
            isStarting = false;
            getVideoInfo(mVid, mPlId, mClipId);
            //设置当前视频信息
            controller.setCurrentItem(feedList.get(index));
            // 查找下一个可播放的条目
            if (index < feedList.size() - 2) {
                do {
                    index++;
                } while (index < feedList.size() - 1
                        && (feedList.get(index) == null || feedList.get(index).metaType == 2));

                if (index < feedList.size() - 1) {
                    controller.setNextItem(feedList.get(index));
                } else {
                    controller.setNextItem(null);
                }
            } else {
                controller.setNextItem(null);
            }

            // A report is sent on every startPlay that gets past the range check.
            mBigDataReporter.reportKbb();
        } catch (Throwable throwable) {
            // Passes the throwable on unchanged, even a checked one.
            throw rethrow(throwable);
        }
    }

    @WithTryCatchRuntime
    public void setClipInfo(ClipInfo info) {
        if (controller != null) {
            controller.setClipInfo(info);
        }
    }

    @WithTryCatchRuntime
    public void onBackPressed() {
        //全屏状态下退出全屏
        if (controller.isFullscreen) {
            callback.rotateScreen();
            callback.releaseFullscreen();
        } else {
            if (callback != null) {
                controller.setPlayerState(callback.rotateScreen());
            }
            if (mImgoPlayer != null) {
                mImgoPlayer.hideController();
            }
        }
    }

    public void setOrientation(final boolean isFull) {
        // Applies an orientation chosen by the owner without asking it to rotate.
        controller.setPlayerState(isFull);
    }

    /**
     * Logged-in users get a server heartbeat; others get a local database record.
     */
    final void savePlayRecord() {
        if (SessionManager.isUserLogined()) {
            saveRemotePlayRecord();
        } else {
            saveLocalPlayRecord();
        }
    }

    @WithTryCatchRuntime
    private void saveRemotePlayRecord() {
        // Needs a non-null player; every caller here checks that first. Watch time is in seconds:
        // a finished video counts its full length with isEnd 1. Otherwise the position is used
        // when between 0 and the duration, or else the full duration; for example 45500 ms of
        // 120000 gives 45, and 0 gives 120.
        int duration = mImgoPlayer.getDuration();
        int currentPosition = mImgoPlayer.getCurrentPosition();
        int watchTime;
        int isEnd = 0;
        if (mImgoPlayer.isCompletion()) {
            watchTime = duration / 1000;
            isEnd = 1;
        } else {
            watchTime = currentPosition > 0 && currentPosition < duration ? currentPosition / 1000 : duration / 1000;
        }

        HttpParams params = new ImgoHttpParams();
        params.put("vid", mVid);
        params.put("pid", mPlId);
        params.put("cid", mClipId);
        if (sourceEntity != null) {
            params.put("sid", sourceEntity.seriesId);
            params.put("fstlvlType", sourceEntity.fstlvlId);
        }
        params.put("watchTime", watchTime);
        params.put("from", 2);
        params.put("isEnd", isEnd);

        // Without a task starter, that is before any getVideoInfo, the heartbeat is skipped.
        if (mTaskStarter != null) {
            mTaskStarter.startTask("http://playhistory.person.video.example/playHistory/v2/heartbeat", params, new ImgoHttpCallBackNoResult());
        }
    }

    @WithTryCatchRuntime
    private void saveLocalPlayRecord() {
        PlayRecordEntityDB entityDB = new PlayRecordEntityDB();
        // Ids and name are filled only when source info exists. The pid falls back to the clip id
        // when there is no playlist id.
        if (sourceEntity != null) {
            entityDB.setVid(NumericUtil.parseInt(mVid));
            entityDB.setVname(sourceEntity.videoName);
            if (TextUtils.isEmpty(mPlId)) {
                entityDB.setPid(NumericUtil.parseInt(mClipId));
            } else {
                entityDB.setPid(NumericUtil.parseInt(mPlId));
            }
            entityDB.setSid(NumericUtil.parseInt(sourceEntity.seriesId));
        }
        if (mImgoPlayer != null) {
            int duration = mImgoPlayer.getDuration();
            int currentPosition = mImgoPlayer.getCurrentPosition();
            // Nothing is stored when duration or position is zero or negative, which is the case
            // before playback starts.
            if (duration <= 0 || currentPosition <= 0) {
                return;
            }

            // Duration and watch time are stored in seconds; watch time is capped at the duration,
            // and a finished video counts as fully watched.
            entityDB.setDuration(duration / 1000);
            if (mImgoPlayer.isCompletion()) {
                entityDB.setWatchTime(duration / 1000);
            } else {
                if (currentPosition < duration) {
                    entityDB.setWatchTime(currentPosition / 1000);
                } else {
                    entityDB.setWatchTime(duration / 1000);
                }
            }
            entityDB.setUpdateTime(System.currentTimeMillis());
            try {
                PlayRecordDBHelper.update(entityDB);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCallback(PlaybackCallback listener) {
        // Replaces any previous listener; null is allowed and most calls then skip the owner.
        callback = listener;
    }

    @Override
    public void onAdEnded() {
        // Ad end and ad dismissal both lead to the same completion handling.
        handlePlaybackEnd();
    }

    @Override
    public void onAdDismissed() {
        handlePlaybackEnd();
    }

    @Override
    public void onAdRotate() {
        // Ad rotation applies the owner's result just like the fullscreen button.
        if (callback != null) {
            controller.setPlayerState(callback.rotateScreen());
        }
    }

    @Override
    public void onAdBack() {
        onBackPressed();
    }

    @Override
    public int[] getAdVideoSize() {
        // Width and height of the current video, or zeros without a player.
        return new int[]{
                mImgoPlayer == null ? 0 : mImgoPlayer.getVideoWidth(),
                mImgoPlayer == null ? 0 : mImgoPlayer.getVideoHeight(),
        };
    }

    @Override
    public void onAdHideController() {
        if (mImgoPlayer != null) {
            mImgoPlayer.hideController();
        }
    }

    public void onOrientationChanged(boolean isLandscape) {
        if (adLayer != null) {
            adLayer.onOrientationChange(isLandscape);
        }
    }

    public void destroyAd() {
        if (adLayer != null) {
            adLayer.onDestroy();
        }
    }

    /**
     * Shows the completion tips instead of moving on if a tip was shown or a mobile warning given
     * earlier. It also shows them on mobile data without Wi-Fi while the non-Wi-Fi warning setting
     * is on, which it is by default. Only otherwise does it tell the owner and report completion.
     */
    final void handlePlaybackEnd() {
        // 播放完毕后，检查是否需要提示
        if (ImmersivePlayerManager.hasShownTip
                || ImmersivePlayerManager.hasWarnedMobile
        ) {
            controller.showCompletionTips();
        } else if (!NetworkUtil.isWifiActive() && NetworkUtil.isMobileNetworkActive()
                && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)) {
            controller.showCompletionTips();
        } else {
            if (callback != null) {
                callback.onCompletion();
            }

            // 上报播放完成
            if (mReporter != null) {
                mReporter.onPlayCompletion();
            }
        }
    }

    /**
     * 已有视频源信息时上报PV
     */
    public void reportPvIfReady() {
        // Sends nothing until source info exists.
        if (sourceEntity != null) {
            sendPvData(sourceEntity);
        }
    }

    final void sendPvData(PlayerSourceEntity entity) {
        // The fpa is also kept for the next third step, which passes it once to the reporter.
        String fpa = ReportParamsManager.getInstance().getPvFpa();
        mVvFpa = fpa;
        pvEvent.sendPlayerPVData(
                "1101",
                entity.videoId,
                entity.fstlvlId,
                null,
                fpa,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                0,
                false,
                null);
        // The PV record carries this video's ids. When the previous PV was a video PV, its ctl and
        // pt are copied as ftl and fpt, linking this PV to the page before it.
        VodPvLob lob = new VodPvLob();
        lob.cpid = entity.videoId;
        lob.cid = entity.fstlvlId;
        lob.plid = entity.clipId;
        lob.fpa = fpa;
        lob.bdid = entity.plId;
        lob.bsid = entity.seriesId;
        BasePvLob base_lob = ReportManager.getInstance().getLastPvLob();
        if (base_lob instanceof VodPvLob) {
            VodPvLob v_base_lob = (VodPvLob) base_lob;
            lob.ftl = v_base_lob.ctl;
            lob.fpt = v_base_lob.pt;
        }
        ReportManager.getInstance().reportPv("v_immerse", lob);
    }

    final void log(String content) {
        // Debug log with a fixed first argument and this class's tag.
        MLog.d("190", TAG, content);
    }

    /**
     * The unchecked cast to T lets any Throwable leave without being declared. It never returns
     * normally; the return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
