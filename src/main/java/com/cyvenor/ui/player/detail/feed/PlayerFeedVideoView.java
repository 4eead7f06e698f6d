/*
 * Hosts one feed video in a frame: it builds a player with a controller, buffering indicator,
 * error overlay, mobile-data tips panel and a short-lived toast, then plays one category item at a
 * time. startPlay picks the first video of the chosen category, requestVideoInfo and requestSource
 * fetch the source list, requestRealUrl resolves a play URL through the CDN domain list, and
 * setDataSource hands that URL to the player; a failed URL request moves to the next domain
 * through retryRequestUrl. Player events update shared flags such as hasStart, pausedOnHidden and
 * completionPending, which onVisibilityChanged and the ad callbacks read to decide whether to
 * pause, resume, release or report completion. Only the Activity-and-categories constructor runs
 * init and creates the reporters. The detached flag, set on window detach, stops network callbacks
 * and URL requests from acting on a view that has left the window.
 */
package com.cyvenor.ui.player.detail.feed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.report.reporter.VideoPreviewReporter;
import com.rallerel.player.utils.DefinitionHelper;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.channel.immersive.AdCompletionLayer;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements the ad-completion callback so the ad layer built in setupAdLayer can hand completion,
 * rotation, back presses and controller hiding back to this view.
 */
public class PlayerFeedVideoView extends FrameLayout implements AdCompletionLayer.AdCompletionCallback {
    /**
     * Request key under which the video id is sent in the source request.
     */
    public static final String KEY_VIDEO_ID = "videoId";
    /**
     * Id of the video being played; set by startPlay and reused by the retry button and the VIP
     * jump to the player page.
     */
    String mVid;
    /**
     * Last visibility passed to onVisibilityChanged; starts true, and only a change of this value
     * runs the pause, release or resume logic.
     */
    private boolean visible = true;
    /**
     * True once playback has started through onStart or play, cleared by pause and showErrorView;
     * it decides whether hiding pauses the player or releases it.
     */
    private boolean hasStart;
    /**
     * Shared with the player in initPlayer; its vid, video session and CDN host are filled in
     * later as each video is requested and started.
     */
    private ReportParams mReportParams = new ReportParams().setVideoType(ReportParams.VideoType.VOD_FEED);
    private ImgoPlayer mImgoPlayer;
    private PlayerFeedController feedController;
    Activity activity;
    /**
     * Category list given to the constructor; startPlay reads the first item of the category at
     * the requested index.
     */
    private List<CategoryMappedBean> categories;
    PlaybackCallback callback;
    /**
     * True while the view is off the window; network callbacks and requestRealUrl check it before
     * touching the view.
     */
    boolean detached;

    //error view area
    private FrameLayout mErrorView;
    /**
     * Retry row shown for playback and network errors; its visibility together with networkError
     * answers isNetworkErrorShowing.
     */
    private LinearLayout retryLayout;
    /**
     * Shown instead of the retry row when a VIP error is displayed.
     */
    private TextView vipTextView;


    //network tips
    private RelativeLayout networkTipsView;
    /**
     * Text of the transient mobile-cost toast held in toastView.
     */
    private TextView toastText;
    /**
     * Public so the owner can give it a back action; this class sets no listener on it.
     */
    public ImageView networkBackButton;

    //toast
    private RelativeLayout toastView;

    //视频真实清晰度
    PlayerSourceEntity mGetSourceData;

    /**
     * Source entry of the definition in use; set by the default pick and by switchTo, and its
     * fileSize feeds caculateSize.
     */
    PlayerSourceRouterEntity mRouterInfo;

    // 大数据
    BigDataReporter mBigDataReporter;

    // 埋点
    VideoPreviewReporter mReporter;
    /**
     * Handle of the pending source request, cancelled before a new source request is sent.
     */
    private HttpRequest mSourceTaskTag;

    /**
     * Handle of the pending play-URL request, cancelled before a new URL request is sent.
     */
    private HttpRequest mUrlTaskTag;

    /**
     * Created lazily by the first requestVideoInfo that passes its checks; requestSource and
     * requestRealUrl use it, so they must run after that point.
     */
    private TaskStarter mTaskStarter;

    String mCurDomain; //cdn域名

    String mSuperDomain; //超级域名

    //cdn节点index
    int domainIndex;
    /**
     * Category index last passed to startPlay; reused by replay and sent as the position in the
     * exposure report.
     */
    int index;
    /**
     * Stops overlapping source requests; set in requestVideoInfo and cleared on each early exit
     * there and in the source callback's onPostExecute.
     */
    boolean sourceRequesting;

    /**
     * Button of the network tips panel; its label carries the remaining data size when one can be
     * computed.
     */
    private TextView mTvContinuePlay;
    /**
     * Static, so the mute state is shared by every instance and carries over from one feed view to
     * the next; it is applied at each render start.
     */
    public static boolean soundOn = true;
    /**
     * Whether the last error view was shown for a network failure.
     */
    private boolean networkError;
    /**
     * Set when hiding paused a started video, so becoming visible again resumes only a video that
     * was paused for that reason.
     */
    private boolean pausedOnHidden;
    ImageView muteView;
    /**
     * Last positive player volume seen at render start, restored when the mute button turns sound
     * back on; 0 until such a render start.
     */
    private float savedVolume;
    /**
     * Position to seek to once the player is prepared; set by a definition switch and reset to 0
     * by startPlay so a new video starts from the beginning.
     */
    private int savedPosition;

    /**
     * Title view supplied by the owner, hidden when rendering starts and shown or hidden together
     * with the controls.
     */
    private View outsideTitleView;

    /**
     * Ad layer created in setupAdLayer; it is asked before resuming or playing and is told about
     * ticks, play state, visibility and orientation.
     */
    AdCompletionLayer adCompletionLayer;

    /**
     * Records an ad end or dismissal that arrived while hidden, so onCompletion is delivered on
     * the next show instead; cleared when a new video is requested.
     */
    private boolean completionPending;

    /**
     * Creates an empty frame: init is not run, so the player, controller, overlays and reporters
     * all stay null.
     */
    public PlayerFeedVideoView(@NonNull Context context) {
        super(context);
    }

    /**
     * Inflation constructor; like the one above it skips init and leaves every player part null.
     */
    public PlayerFeedVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The activity is stored before init because the player and every overlay are built from it;
     * the reporters come after init because BigDataReporter takes the player that initPlayer
     * creates.
     */
    public PlayerFeedVideoView(@NonNull Activity activity, @NonNull List<CategoryMappedBean> categories) {
        this(activity);
        this.activity = activity;
        this.categories = categories;
        init();
        VideoPreviewManager.ReportConfig2 config = new
                VideoPreviewManager.ReportConfig2(true, true, true);
        mReporter = new VideoPreviewReporter("24", config);
        mBigDataReporter = new BigDataReporter(mImgoPlayer);
    }

    /**
     * Order matters: the player must exist before it is configured, given listeners and a
     * controller, and the overlays added afterwards draw above earlier children of the frame, so
     * the toast added last sits on top.
     */
    @WithTryCatchRuntime
    private void init() {
        initPlayer();
        configPlayer(mImgoPlayer);
        setPlayerListeners(mImgoPlayer);
        addMediaController(mImgoPlayer);
        addBufferingView(mImgoPlayer);
        addErrorView();
        setupAdLayer();
        addNetworkTips();
        addToastView();
    }

    /**
     * The player fills the frame and is added first, so every later overlay draws above it; it
     * shares mReportParams for reporting.
     */
    private void initPlayer() {
        mImgoPlayer = new ImgoPlayer(activity, 2);
        mImgoPlayer.setReportParams(mReportParams);
        mImgoPlayer.setPlayBreakPoint(false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mImgoPlayer, params);
    }

    /**
     * Acts only when visibility really changes. Hiding pauses a started video and marks
     * pausedOnHidden; an unstarted one is released through the manager unless fullscreen. Showing
     * first delivers a completion deferred while hidden, otherwise resumes a video paused by
     * hiding unless an ad is playing.
     */
    @WithTryCatchRuntime
    public void onVisibilityChanged(boolean visialbe) {
        if (!visialbe && this.visible) {
            this.visible = false;
            if (hasStart) {
                if (mImgoPlayer != null) {
                    mImgoPlayer.pause();
                    pausedOnHidden = true;
                }
            } else if (!feedController.isFullscreen()) {
                PlayerFeedManager.getInstance().releasePlayer();
            }
        } else if (visialbe && !this.visible) {
            this.visible = true;
            // A completion deferred while hidden is reported now in place of resuming playback.
            if (completionPending) {
                completionPending = false;
                if (callback != null) {
                    callback.onCompletion();
                }
            } else if (hasStart && pausedOnHidden) {
                // Resume is skipped while the ad layer is playing an ad.
                if (!adCompletionLayer.isAdPlaying()) {
                    if (mImgoPlayer != null) {
                        mImgoPlayer.play();
                    }
                }
            }
        }
        // The ad layer hears about every call, including ones that do not change the visible
        // state.
        if (adCompletionLayer != null) {
            adCompletionLayer.onVisibilityChanged(visialbe);
        }
    }

    /**
     * Hardware decoding is used only when the play mode setting is 0 and the decode type is not
     * soft; any other play mode forces software decoding.
     */
    private void configPlayer(ImgoPlayer imgoPlayer) {
        if (MeSettingConfig.getPlayMode() == 0) {
            if (BackDoorConfig.decodeType == BackDoorConfig.Decode.MODE_SOFT) {
                imgoPlayer.setPlayerHardwareMode(false);
            } else {
                imgoPlayer.setPlayerHardwareMode(true);
            }
        } else {
            imgoPlayer.setPlayerHardwareMode(false);
        }
        imgoPlayer.setImgoPlayerDebug(false);
        // A value of 1 from PlayerUtil turns accurate seek and ts-not-skip on; any other value
        // leaves them off.
        imgoPlayer.setAccurateSeekEnable(PlayerUtil.getAccurate_seek() == 1);
        imgoPlayer.configTsNotSkip(PlayerUtil.getTs_not_skip() == 1);
        imgoPlayer.configLoadMaxRetryTime(PlayerUtil.getLoad_retry_time());
        imgoPlayer.configWeakNetSpeed(PlayerUtil.getWeak_net_speed());
        // Long press, double-click slide and the brightness, progress and volume slide gestures
        // are all turned off for this player.
        imgoPlayer.setLongClickable(false);
        imgoPlayer.setDoubleClickSlideGesture(false);

        imgoPlayer.setBrightnessSlideGesture(false);
        imgoPlayer.setProgressSlideGesture(false);
        imgoPlayer.setVolumeSlideGesture(false);

        // Settings are scaled by 1000; a value of 8 becomes 8000. A result of 0 or less falls back
        // to the defaults below: 10000 for connect and receive, 180000 for buffering.
        int openTimeout = PlayerUtil.getOpen_timeout() * 1000;
        int rwTimeout = PlayerUtil.getRw_timeout() * 1000;
        int bufferTimeout = PlayerUtil.getBuffer_timeout() * 1000;

        if (openTimeout > 0) {
            imgoPlayer.setNetWorkConnectTimeout(openTimeout);
        } else {
            imgoPlayer.setNetWorkConnectTimeout(10000);  // 使用默认值
        }

        if (rwTimeout > 0) {
            imgoPlayer.setDataReceiveTimeout(rwTimeout);
        } else {
            imgoPlayer.setDataReceiveTimeout(10000); // 使用默认值
        }

        if (bufferTimeout > 0) {
            imgoPlayer.setBufferTimeout(bufferTimeout);
        } else {
            imgoPlayer.setBufferTimeout(180000); // 使用默认值
        }

        // Overseas builds pass an extra true to the address-lookup setup; both branches use the
        // same type and timeout settings.
        if (AppBaseInfoUtil.isOverSea()) {
            imgoPlayer.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout(), true);
        } else {
            imgoPlayer.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
        }
    }

    /**
     * Wires player events to this view: start, render, pause, completion and error update the
     * shared flags and the owner's callback, while buffer, tick and status events are forwarded to
     * the reporter, controller and ad layer.
     */
    private void setPlayerListeners(final ImgoPlayer imgoPlayer) {
        imgoPlayer.setOnPreparedListener(new PlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Restores the position saved by a definition switch; 0 means the video starts
                // from the beginning.
                if (savedPosition > 0) {
                    imgoPlayer.seekTo(savedPosition);
                }
            }
        });
        imgoPlayer.setOnStartListener(new PlayerListener.OnStartListener() {
            @Override
            public void onStart() {
                // A fresh start clears any pause-on-hide record, so a later show does not treat
                // this video as paused by hiding.
                hasStart = true;
                pausedOnHidden = false;
                if (callback != null) {
                    callback.onPlayingChanged(true);
                }
                // Starting any video turns on the global auto-play flag that the fullscreen button
                // checks.
                PlayerFeedManager.isAutoPlayEnabled = true;
            }
        });
        imgoPlayer.setOnInfoListener(new PlayerListener.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                // Only the first rendered frame is acted on; every info event is reported as
                // handled by returning true.
                if (what == PlayerListener.MEDIA_INFO_RENDERING_START) {
                    if (callback != null) {
                        callback.onRenderStart();
                    }
                    if (outsideTitleView != null) {
                        outsideTitleView.setVisibility(View.GONE);
                    }
                    feedController.onStart();
                    // Volume is sampled before the mute is applied, so savedVolume keeps the
                    // audible level for unmuting.
                    if (imgoPlayer.getVolume() > 0) {
                        savedVolume = imgoPlayer.getVolume();
                    }
                    if (!soundOn) {
                        imgoPlayer.setVolume(0.0f);
                    }
                    muteView.setSelected(!soundOn);
                    if (mReporter != null) {
                        // A new session id is generated at each render start and shared through
                        // ReportParamsManager before the reporter starts.
                        ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
                        mReporter.onStart();
                    }
                    // 首次播放无网络连接提示，开始播放后再toast
                    if (networkTipsView.getVisibility() != View.VISIBLE) {
                        showMobileCostToast();
                    }
                }
                return true;
            }
        });
        imgoPlayer.setOnPauseListener(new PlayerListener.OnPauseListener() {
            @Override
            public void onPause() {
                if (callback != null) {
                    callback.onPlayingChanged(false);
                }
            }
        });
        imgoPlayer.setOnCompletionListener(new PlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                // When the ad layer takes over at the end (showBackVideo returns true), completion
                // is left to the ad callbacks onAdEnded and onAdDismissed.
                if (!adCompletionLayer.showBackVideo()) {
                    if (callback != null) {
                        callback.onCompletion();
                    }
                }
                // The reporter is told about the end whether or not the ad layer took over.
                if (mReporter != null) {
                    mReporter.onPlayCompletion();
                }

            }
        });
        imgoPlayer.setOnErrorListener(new PlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                // Any player error shows the generic play-failure view and is reported; the
                // listener returns false.
                showErrorView(false, null, false);
                if (mReporter != null) {
                    mReporter.onError(what, extra, true);
                }
                return false;
            }
        });

        imgoPlayer.setOnBufferListener(new PlayerListener.OnBufferListener() {
            @Override
            public void onStartBuffer(int position) {
                if (mReporter != null) {
                    mReporter.onStartBuffer(position);
                }
            }

            @Override
            public void onEndBuffer(int endBuffer) {
                if (mReporter != null) {
                    mReporter.onEndBuffer(endBuffer);
                }
            }

            @Override
            public void onBufferUpdate(String status) {
                if (mReporter != null) {
                    mReporter.onBufferUpdate(status);
                }

            }
        });

        // Each tick feeds progress and duration to the controller and speed figures to the
        // reporter and the ad layer; registered with an interval of 1000.
        imgoPlayer.setOnTickListener(new PlayerListener.OnTickListener() {
            @Override
            public void onTick(int position, int domainInputSpeed, int domainOutputSpeed) {
                feedController.onTick(position, mImgoPlayer.getDuration());
                mReporter.onTick(position, domainInputSpeed, domainOutputSpeed);
                adCompletionLayer.onTick(position, domainInputSpeed, domainOutputSpeed);
            }
        }, 1000);

        imgoPlayer.setOnUpdateStatusListener(new PlayerListener.OnUpdateStatusListener() {
            @Override
            public void onUpdateStatus() {
                if(null != mImgoPlayer) {
                    // Keeps the ad layer in step with the playing, prepared and completion state
                    // each time the player reports a status change.
                    adCompletionLayer.playState(isPlaying(), mImgoPlayer.isPrepared(), mImgoPlayer.isCompletion());
                }
            }
        });
    }

    /**
     * Builds the controller overlay, wires its events and buttons back to this view and gives the
     * player the controller's panel through setControlPanel.
     */
    private void addMediaController(ImgoPlayer imgoPlayer) {
        feedController = new PlayerFeedController(activity, imgoPlayer);
        feedController.setCallback(new PlayerFeedController.PlayerEventListener() {
            @Override
            public void switchTo(int definition) {
                if (mImgoPlayer != null) {
                    // Remembers the current position so onPrepared can seek back to it once the
                    // new definition has loaded.
                    savedPosition = mImgoPlayer.getCurrentPosition();
                }
                // Takes the first source whose definition matches; if none matches, mRouterInfo
                // keeps the entry already in use. Example: sources for definitions 1, 2 and 3 and
                // a request for 2 select the second entry.
                for (PlayerSourceRouterEntity router : mGetSourceData.videoSources) {
                    if (router.definition == definition) {
                        mRouterInfo = router;
                        break;
                    }
                }
                // The choice is stored asynchronously under video_definition.
                PreferencesUtil.putIntAsync("video_definition", definition);
                if (mRouterInfo != null) {
                    adCompletionLayer.setVideoInfo(mRouterInfo.definition, mRouterInfo.videoFormat);
                }
                requestRealUrl(mRouterInfo);
            }

            @Override
            public void onPlayClick(boolean isPlay) {
                callback.onPlayClick(isPlay);
            }

            @Override
            public void onControlsVisibilityChanged(boolean showing) {
                if (outsideTitleView != null) {
                    outsideTitleView.setVisibility(showing ? VISIBLE : GONE);
                }
            }

            @Override
            public void replay() {
                // Replay runs the full request chain again for the current category index.
                startPlay(index);
            }
        });
        addView(feedController, -1, -1);
        imgoPlayer.setControlPanel(feedController.getControlPanel());
        muteView = feedController.getMuteView();
        if (muteView != null) {
            muteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Muting sets volume 0; unmuting restores savedVolume. The static soundOn flag
                    // flips with it and the button's selected state mirrors muted.
                    if (soundOn) {
                        mImgoPlayer.setVolume(0.0f);
                        soundOn = false;
                    } else {
                        mImgoPlayer.setVolume(savedVolume);
                        soundOn = true;
                    }
                    muteView.setSelected(!soundOn);
                }
            });
        }
        if (feedController.getIvFullscreen() != null) {
            feedController.getIvFullscreen().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fullscreen toggle works only when already fullscreen or once some video
                    // has started and set isAutoPlayEnabled; the value returned by rotateScreen
                    // becomes the controller's state.
                    if (feedController.isFullscreen() || PlayerFeedManager.isAutoPlayEnabled) {
                        if (callback != null) {
                            feedController.setPlayerState(callback.rotateScreen());
                        }
                        mImgoPlayer.hideController();
                    }
                }
            });
        }
        if (feedController.getIvBack() != null) {
            feedController.getIvBack().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button rotates through the owner in the same way, with no auto-play
                    // check.
                    if (callback != null) {
                        feedController.setPlayerState(callback.rotateScreen());
                    }
                }
            });
        }
    }

    /**
     * Buffering overlay whose text shows the speed string the player reports while buffering.
     */
    private void addBufferingView(ImgoPlayer player) {
        View bufferingView = View.inflate(activity, R.layout.layout_player_bufferring_view, null);
        final TextView tvBufferringText = (TextView) bufferingView.findViewById(R.id.tvBufferringText);

        player.addBufferingView(bufferingView, new ImgoPlayer.OnBufferingListener() {
            @Override
            public void onBuffering(String speed) {
                if (tvBufferringText != null) {
                    tvBufferringText.setText(speed);
                }
            }
        });
    }

    /**
     * The ad layer gets this frame as its host and this view as its callback.
     */
    private void setupAdLayer() {
        adCompletionLayer = new AdCompletionLayer(activity, this);
        adCompletionLayer.setCallback(this);
    }

    /**
     * The error overlay fills the frame, starts hidden, and is clickable so that while shown it
     * takes the touches that would reach the views below.
     */
    private void addErrorView() {
        mErrorView = (FrameLayout) View.inflate(activity, R.layout.immersive_item_media_controller_error_view, null);
        retryLayout = (LinearLayout) mErrorView.findViewById(R.id.ll_retry);
        retryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts again from the source request, not from the URL request.
                hideErrorView();
                requestVideoInfo(mVid);
            }

        });
        vipTextView = (TextView) mErrorView.findViewById(R.id.tv_vip);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mErrorView, params);
        mErrorView.setVisibility(GONE);
        mErrorView.setClickable(true);
    }

    /**
     * Shows the error overlay in one of three forms: VIP (built-in link text or a server message),
     * network failure, or playback failure. It also clears hasStart, records whether the error is
     * a network one and tells the owner through onError.
     */
    @WithTryCatchRuntime
    public void showErrorView(boolean vipError, final String vipErrorMsg, final boolean netError) {
        // With hasStart cleared, a later hide releases the player instead of pausing it, unless
        // fullscreen.
        hasStart = false;
        networkError = netError;
        if (callback != null) {
            callback.onError();
        }
        mErrorView.setVisibility(View.VISIBLE);
        if (vipError) {
            retryLayout.setVisibility(View.GONE);
            vipTextView.setVisibility(View.VISIBLE);
            // An empty message gets the built-in two-part HTML text, white then underlined orange,
            // which opens the VOD player page for this video when tapped.
            if (TextUtils.isEmpty(vipErrorMsg)) {
                String text = String.format("<font color='#FFFFFF'>%1$s</font><font color='#FF4500'><u>%2$s</u></font>", activity.getString(com.rallerel.player.R.string.vip_fail_retry_remind1),
                        activity.getString(com.rallerel.player.R.string.vip_fail_retry_remind2));
                Spanned spanned = Html.fromHtml(text);
                vipTextView.setText(spanned);
                vipTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转点播播放页
                        MGRouter.Builder builder = new MGRouter.Builder()
                                .create("/mgtv/VodPlayerPageActivity");
                        builder.withString("videoid", mVid)
                                .withString("plid", "")
                                .withString("clipid", "")
                                .withLong("comment_id", -1L)
                                .withString("report_fpn", "1101")
                                .build().open(activity);
                    }
                });
            } else {
                // A server message is shown as plain white text; the listener is cleared so a link
                // set by an earlier VIP error does not stay active.
                vipTextView.setTextColor(activity.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
                vipTextView.setText(vipErrorMsg);
                vipTextView.setOnClickListener(null);
            }
        } else {
            retryLayout.setVisibility(View.VISIBLE);
            vipTextView.setVisibility(View.GONE);

            if (netError) {
                TextView retryTips = (TextView) retryLayout.findViewById(R.id.tv_retry_tips);
                retryTips.setText(com.rallerel.player.R.string.network_fail_retry_remind);
                // The network tips panel is hidden so that only the network error is on screen.
                hideNetworkTips();
            } else {
                TextView retryTips = (TextView) retryLayout.findViewById(R.id.tv_retry_tips);
                retryTips.setText(com.rallerel.player.R.string.play_fail_retry_remind);
            }
        }

    }

    public void hideErrorView() {
        mErrorView.setVisibility(GONE);
    }

    /**
     * True only when the retry row is visible and the last error was a network one; the error
     * overlay's own visibility is not checked.
     */
    public boolean isNetworkErrorShowing() {
        return retryLayout.getVisibility() == View.VISIBLE && networkError;
    }

    /**
     * Tips panel shown before playing on mobile data; it fills the frame and starts hidden.
     */
    private void addNetworkTips() {
        networkTipsView = (RelativeLayout) View.inflate(activity, R.layout.immersive_item_media_controller_netwotk_tips_view, null);

        mTvContinuePlay = (TextView) networkTipsView.findViewById(R.id.immersive_item_tv_network_play);
        mTvContinuePlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a connection the button only shows a toast and leaves the panel up.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
                    return;
                }

                // Records through DownloadHelper that mobile play is allowed, then hides the
                // panel, shows the cost toast and starts playback.
                DownloadHelper.setMobilePlayAllowed(true);
                hideNetworkTips();
                showMobileCostToast();
                play();

            }
        });
        networkBackButton = (ImageView) networkTipsView.findViewById(R.id.ivBack);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(networkTipsView, params);
        networkTipsView.setVisibility(GONE);
    }

    /**
     * Added last, so it draws above the other overlays; starts hidden.
     */
    private void addToastView() {
        toastView = (RelativeLayout) View.inflate(activity, R.layout.layout_player_toast, null);
        toastText = (TextView) toastView.findViewById(com.cyvenor.live.R.id.tvToast);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(toastView, params);
        toastView.setVisibility(GONE);
    }

    /**
     * Returns the data still to play in megabytes as text, or "0" when it cannot be worked out or
     * is below 0.1. fileSize is divided by 1024*1024: whole numbers from 1 upward, one decimal
     * between 0.1 and 1. Example: 157286400 bytes gives 150, and at position 30000 of duration
     * 60000 the remaining half gives 75.
     */
    private String caculateSize() {
        String fileSize = "0";
        if (mImgoPlayer != null && mGetSourceData != null && mRouterInfo != null) {
            if (!TextUtils.isEmpty(mRouterInfo.fileSize)) {
                float caculatedSize = NumericUtil.parseFloat(mRouterInfo.fileSize);
                int mCurrentPosition = mImgoPlayer.getCurrentPosition();
                int mDuration = mImgoPlayer.getDuration();
                final DecimalFormat decimalFormat = new DecimalFormat("0.0");
                if (caculatedSize > 0) {
                    caculatedSize = 1.0f * caculatedSize / (1024 * 1024);
                    if (caculatedSize >= 1.0) {
                        fileSize = String.valueOf((int) caculatedSize);
                    } else if (caculatedSize >= 0.1) {
                        fileSize = decimalFormat.format(caculatedSize);
                    }

                    // The played share is subtracted only while the position is strictly inside
                    // the duration. Example: 524288 bytes is 0.5, and a quarter of the way through
                    // 0.375 remains, formatted as 0.4.
                    if (mCurrentPosition > 0 && mDuration > 0 && mCurrentPosition < mDuration) {
                        float percentSize = 1.0f * caculatedSize * mCurrentPosition / mDuration;
                        caculatedSize -= percentSize;
                        if (caculatedSize >= 1.0) {
                            fileSize = String.valueOf((int) caculatedSize);
                        } else if (caculatedSize >= 0.1) {
                            fileSize = decimalFormat.format(caculatedSize);
                        }
                    }
                }
            }
        }
        return fileSize;
    }

    /**
     * The label shows the remaining size followed by M and the free-cost text, or the plain play
     * text when the size is 0; a network error under the panel is hidden.
     */
    public void showNetworkTips() {
        if (!TextUtils.isEmpty(caculateSize()) && !"0".equals(caculateSize())) {
            mTvContinuePlay.setText(caculateSize() + "M" + activity.getResources().getString(R.string.player_free_mobile_cost));
        } else {
            mTvContinuePlay.setText(activity.getResources().getString(com.rallerel.player.R.string.network_play));
        }
        networkTipsView.setVisibility(View.VISIBLE);
        if (isNetworkErrorShowing()) {
            hideErrorView();
        }
    }

    public void hideNetworkTips() {
        networkTipsView.setVisibility(View.GONE);
    }

    /**
     * Shown only on mobile data while the non-Wi-Fi warning setting is on (default true) and the
     * remaining size is not 0; the size appears in orange between two white texts.
     */
    public void showMobileCostToast() {
        // 首次播放无网络连接提示，开始播放后再toast
        if (NetworkUtil.isMobileNetworkActive() && PreferencesUtil.getBoolean(
                "me_setting_play_warn_non_wifi", true)) {
            String size = caculateSize();
            if (!TextUtils.isEmpty(size) && !"0".equals(size)) {
                String toastStr = StringUtils.wrapperHtmlFontColorTag("#FFFFFF",
                        getContext().getResources().getString(R.string.player_mobile_play_cost)) +
                        StringUtils.wrapperHtmlFontColorTag("#FF4500", size + "M") +
                        StringUtils.wrapperHtmlFontColorTag("#FFFFFF",
                                getContext().getResources().getString(R.string.player_free_mobile_cost));
                Spanned spanned = Html.fromHtml(toastStr);
                toastText.setText(spanned);
                toastView.setVisibility(View.VISIBLE);
                // The toast hides itself after 3000 ms.
                toastView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        toastView.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        }
    }

    /**
     * Entry point of the request chain for one video: rejects overlapping calls, missing ids and a
     * missing network, creates the task starter if needed, then starts the source request.
     */
    @WithTryCatchRuntime
    private void requestVideoInfo(String vid) {
        if (sourceRequesting) {
            return;
        }
        sourceRequesting = true;
        // An empty id or "0" counts as no video and shows the play-failure view without any
        // request.
        if (TextUtils.isEmpty(vid) || "0".equals(vid)) {
            showErrorView(false, null, false);
            sourceRequesting = false;
            return;
        }
        // Without a network a toast and the network error view are shown, and the guard flag is
        // cleared so a retry can run.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
            sourceRequesting = false;
            showErrorView(false, null, true);
            return;
        }

        if (mTaskStarter == null) {
            TaskManager taskManager = new TaskManager(ThreadManager.getSystemExecutorServiceForVod(), false);
            mTaskStarter = new TaskStarter(activity, taskManager, null);
        }

        // A new play session id is generated and any deferred completion from the previous video
        // is dropped before the source request.
        mReporter.generatePlaySUUID();
        completionPending = false;
        requestSource(vid);
    }

    /**
     * Requests the source list for a video. Success with sources requests the ad, reports
     * exposure, picks the default definition and resolves its URL; business errors that still
     * carry sources play the same way, while other outcomes show an error view.
     */
    @WithTryCatchRuntime
    private void requestSource(String vid) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put(KEY_VIDEO_ID, vid);
        params.put("playType", Integer.valueOf(7));
        // A source request still pending is cancelled before the new one is sent.
        if (mSourceTaskTag != null) {
            mTaskStarter.cancel(mSourceTaskTag);
        }
        mReporter.setPlayer(mImgoPlayer);
        // The request uses a timeout of 5000; the empty previewCache ignores cached data.
        mSourceTaskTag = mTaskStarter.setTimeout(5000)
                .request("http://mobile.api.example/feed/source", params, new ImgoHttpCallBack<PlayerSourceEntity>() {
                    @Override
                    public void previewCache(PlayerSourceEntity previewData) {

                    }

                    @Override
                    public void success(PlayerSourceEntity data) {
                        PlayerSourceInfo sourceInfo = new PlayerSourceInfo();
                        // Request time and final URL are copied from the trace when one exists,
                        // for the reporter.
                        if (getTraceObject() != null) {
                            sourceInfo.requestTime = getTraceObject().getStepDuration(1);
                            sourceInfo.finalUrl = getTraceObject().getFinalUrl();
                        }
                        if (mReporter != null) {
                            mReporter.setVideoUrlData(data);
                            mReporter.authSuccess(data, sourceInfo);
                        }
                        // A success without any video source is treated as a play failure.
                        if (data != null && data.videoSources != null && data.videoSources.size() != 0) {
                            mGetSourceData = data;
                            adCompletionLayer.requestAd(data.videoId, data.clipId, data.plId,
                                    data.fstlvlId, data.time, 1);
                            // 大数据曝光上报
                            ExposureEvent.createEvent(activity).reportData("", mGetSourceData.videoId,
                                    String.valueOf(index), "", "", "6");
                            // The default definition is chosen from the sources and its play URL
                            // is resolved next.
                            mRouterInfo = DefinitionHelper.getDefaultDefinition(mGetSourceData);
                            requestRealUrl(mRouterInfo);
                            callback.onSeriesReport(false);
                        } else {
                            showErrorView(false, null, false);
                        }
                    }

                    @Override
                    public void failed(@Nullable PlayerSourceEntity data, int errno, int errCode, @Nullable String msg, @Nullable Throwable tr) {
                        PlayerSourceInfo sourceInfo = new PlayerSourceInfo();
                        if (getTraceObject() != null) {
                            sourceInfo.requestTime = getTraceObject().getStepDuration(1);
                            sourceInfo.finalUrl = getTraceObject().getFinalUrl();
                        }
                        // A business error can still carry sources; then playback goes ahead and
                        // onSeriesReport(true) is called. Without sources a VIP error view is
                        // shown, with the built-in text for 10022 and the server message
                        // otherwise.
                        if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                            mGetSourceData = data;
                            if (data != null && mGetSourceData.videoSources != null && mGetSourceData.videoSources.size() > 0) {
                                mRouterInfo = DefinitionHelper.getDefaultDefinition(mGetSourceData);
                                requestRealUrl(mRouterInfo);
                                callback.onSeriesReport(true);
                            } else {
                                // 10022: VIP required
                                if (errCode == 10022) {
                                    showErrorView(true, null, false);
                                } else {
                                    showErrorView(true, msg, false);
                                }
                            }
                            if (mReporter != null) {
                                mReporter.setVideoUrlData(data);
                                mReporter.onAuthError(errno, errCode, msg, data, sourceInfo);
                            }
                        } else {
                            // Network and other failures are reported as auth failures and show
                            // the generic play-failure view.
                            if (mReporter != null) {
                                mReporter.onAuthFailed(errno, errCode, msg, tr, sourceInfo);
                            }
                            showErrorView(false, null, false);
                        }
                        // Each failure path ends with onSeriesReport(false) when a callback is
                        // set.
                        if (callback != null) {
                            callback.onSeriesReport(false);
                        }
                    }

                    @Override
                    public void onPostExecute(HttpResponseObject trace, Object bundle, Throwable tr) {
                        // When detached, the base handling is skipped. sourceRequesting is
                        // always cleared.
                        if (!detached) {
                            super.onPostExecute(trace, bundle, tr);
                        }
                        sourceRequesting = false;
                    }
                });
    }

    /**
     * Resolves the play URL for one source through the current CDN domain: the domain from
     * getRouterUrl is joined with the source's url and requested with device ids and the session
     * id. Success plays it; failure or an empty answer moves to the next domain through
     * retryRequestUrl. Nothing is requested when the built URL is empty.
     */
    @WithTryCatchRuntime
    final void requestRealUrl(PlayerSourceRouterEntity router) {
        if (detached) {
            return;
        }
        // Missing source data or domain list shows the play-failure view instead of a request.
        if (mGetSourceData == null || mGetSourceData.videoDomains == null
                || mGetSourceData.videoSources.get(0) == null) {
            showErrorView(false, null, false);
            return;
        }

        if (mReporter != null) {
            mReporter.setCurrentVideoUrlInfo(router);
        }
        List<String> cdnDomains = mGetSourceData.videoDomains;
        // The controller's definition list is refreshed with the chosen definition before the
        // request.
        feedController.setDefinitionData(router.definition, mGetSourceData.videoSources);
        String packUrl = getRouterUrl(cdnDomains, router);
        if (!TextUtils.isEmpty(packUrl)) {
            HttpParams params = new HttpParams();
            params.put("did", AppBaseInfoUtil.getDeviceId());
            params.put("oaid", AppBaseInfoUtil.getOAID());
            params.put("suuid", ReportParamsManager.getInstance().suuid);
            // The session id sent with the request is also stored as the video session for the
            // player's reports.
            mReportParams.setVideoSession(ReportParamsManager.getInstance().suuid);
            if (mUrlTaskTag != null) {
                mTaskStarter.cancel(mUrlTaskTag);
            }
            // A URL request still pending is cancelled first; this request is sent with raw params
            // turned on.
            mUrlTaskTag = mTaskStarter.setRawParams(true).request(packUrl, params, new ImgoHttpCallBack<PlayerUrlEntity>() {
                @Override
                public void previewCache(PlayerUrlEntity previewData) {

                }

                @Override
                public void failed(@Nullable PlayerUrlEntity data, int errno, int errCode, @Nullable String msg, @Nullable Throwable tr) {
                    PlayerSourceInfo sourceInfo = new PlayerSourceInfo();
                    if (getTraceObject() != null) {
                        sourceInfo.requestTime = getTraceObject().getStepDuration(1);
                        sourceInfo.finalUrl = getTraceObject().getUrl();
                        sourceInfo.response = getTraceObject().getResponse();
                    }
                    if (mReporter != null) {
                        // Business errors and other failures are reported separately, but both
                        // move on to the next domain.
                        if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                            mReporter.onGetPlayUrlError(errno, errCode, msg, data, sourceInfo);
                        } else {
                            mReporter.onGetPlayUrlFailed(errno, errCode, msg, tr, sourceInfo);
                        }
                    }
                    retryRequestUrl();
                }

                @Override
                public void success(PlayerUrlEntity data) {
                    PlayerSourceInfo sourceInfo = new PlayerSourceInfo();
                    if (getTraceObject() != null) {
                        sourceInfo.requestTime = getTraceObject().getStepDuration(1);
                        sourceInfo.finalUrl = getTraceObject().getFinalUrl();
                    }
                    if (mReporter != null) {
                        mReporter.onGetPlayUrlSuccess(data, sourceInfo);
                    }
                    // A success with no info URL counts as a failure and tries the next domain.
                    if (data == null || TextUtils.isEmpty(data.info)) {
                        retryRequestUrl();
                    } else {
                        // On success the domain counter goes back to 0 and the domain that worked
                        // becomes mSuperDomain, the fallback getRouterUrl uses once the list is
                        // used up.
                        domainIndex = 0;
                        mSuperDomain = mCurDomain;
                        setDataSource(data);
                    }
                }

                @Override
                public void onPostExecute(HttpResponseObject trace, Object bundle, Throwable tr) {
                    // Base handling runs only while attached.
                    if (!detached) {
                        super.onPostExecute(trace, bundle, tr);

                    }
                }
            });
        }
    }

    /**
     * Starts playback of a resolved URL: format details go to the player, the CDN host goes to the
     * report params, session parameters are appended, and the reporter is primed for this video.
     */
    @WithTryCatchRuntime
    final void setDataSource(PlayerUrlEntity data) {
        if (mImgoPlayer != null) {
            // Video format, file format and bit rate are taken from the first source in the list.
            PlayerSourceRouterEntity router = mGetSourceData.videoSources.get(0);
            if (router != null) {
                mImgoPlayer.setDataSourceInfo(new MgtvMediaPlayer.DataSourceInfo().setVideoFormat(router.videoFormat)
                        .setFileFormat(router.fileFormat).setBitRate(router.filebitrate));
            } else {
                mImgoPlayer.setDataSourceInfo(null);
            }

            Map<String, String> map = new HashMap<>();
            map.put("did", AppBaseInfoUtil.getDeviceId());
            map.put("oaid", AppBaseInfoUtil.getOAID());
            map.put("suuid", ReportParamsManager.getInstance().suuid);
            // The CDN host for reporting is read from the URL; a malformed URL is only printed and
            // playback goes on.
            try {
                URL url = new URL(data.info);
                mReportParams.setCdnip(url.getHost());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Device id, OAID and session id are appended to the URL, which is passed to
            // startPlayer in both URL arguments.
            String originUrl = UrlUtil.addParams(data.info, map);
            mImgoPlayer.startPlayer(mGetSourceData.videoName, originUrl, originUrl, mVid);

            mImgoPlayer.play();

            // Page ids come from ReportParamsManager, and a view report is requested for this
            // video.
            if (mReporter != null) {
                mReporter.setFpn(ReportParamsManager.getInstance().pvFpn);
                mReporter.setFpid(ReportParamsManager.getInstance().pvFpid);
                mReporter.setNeedPostVV(true);
                mReporter.setCurrentVideoId(mVid);

                mReporter.setRealVideo(originUrl);
            }
        }
    }

    /**
     * Picks mCurDomain by domainIndex; past the end it falls back to mSuperDomain, and if that is
     * empty mCurDomain keeps its old value. Example: domains [a, b] and index 1 give b; index 2
     * with mSuperDomain a gives a.
     */
    private String getRouterUrl(List<String> cdnDomains, PlayerSourceRouterEntity router) {
        if (domainIndex < cdnDomains.size()) {
            mCurDomain = cdnDomains.get(domainIndex);
        } else {
            if (!TextUtils.isEmpty(mSuperDomain)) {
                mCurDomain = mSuperDomain;
            }
        }
        return getCdnAuthPackUrl(mCurDomain, router);
    }

    /**
     * Moves to the next CDN domain and requests again with the default definition; once every
     * domain has been tried the play-failure view is shown. Example: with 3 domains the counter
     * goes 1, 2, then 3, which ends the retries.
     */
    final void retryRequestUrl() {
        domainIndex += 1;
        if (domainIndex >= mGetSourceData.videoDomains.size()) {
            showErrorView(false, null, false);
        } else {
            mRouterInfo = DefinitionHelper.getDefaultDefinition(mGetSourceData);
            requestRealUrl(mRouterInfo);
        }
    }

    /**
     * Builds the URL by plain concatenation of domain and the source's url, with no separator
     * added.
     */
    private String getCdnAuthPackUrl(String cdnIp, PlayerSourceRouterEntity router) {
        return cdnIp + router.url;
    }

    /**
     * False once release has dropped the player.
     */
    public boolean isPlaying() {
        return mImgoPlayer != null && mImgoPlayer.isPlaying();
    }

    /**
     * Ignored while the ad layer is playing an ad; otherwise plays and marks the video as started.
     */
    public void play() {
        if (mImgoPlayer != null && !adCompletionLayer.isAdPlaying()) {
            mImgoPlayer.play();
            hasStart = true;
        }
    }

    /**
     * Clearing hasStart means a later hide releases through the manager instead of pausing, unless
     * fullscreen.
     */
    public void pause() {
        if (mImgoPlayer != null) {
            mImgoPlayer.pause();
            hasStart = false;
        }
    }

    /**
     * Reports completion, resets and cleans up the player, then drops it so later calls guarded by
     * a null check do nothing; the ad layer is released only when a player was present, so a
     * second call does nothing.
     */
    public void release() {
        if (mImgoPlayer != null) {
            mReporter.onPlayCompletion();
            mImgoPlayer.reset(false);
            mImgoPlayer.cleanUp();
            mImgoPlayer = null;
            adCompletionLayer.release();
        }
    }

    /**
     * Marks the view detached so pending network callbacks skip their handling.
     */
    @WithTryCatchRuntime
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    /**
     * Reattaching clears the flag, letting callbacks and URL requests act on the view again.
     */
    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
    }

    /**
     * Stores the index first, even when a guard below returns, so replay reuses it. Plays the
     * first item of the category at that index, which must be a PlayerVideoBean; missing or empty
     * categories or lists do nothing.
     */
    @WithTryCatchRuntime
    public void startPlay(int index) {
        this.index = index;
        if (categories == null) {
            return;
        }
        if (categories.size() == 0) {
            return;
        }
        CategoryMappedBean category = categories.get(index);
        if (category == null) {
            return;
        }
        if (category.list == null) {
            return;
        }
        if (category.list.size() == 0) {
            return;
        }
        PlayerVideoBean video = (PlayerVideoBean) category.list.get(0);
        mVid = video.videoId;
        mReportParams.setVid(mVid);
        // Reset so onPrepared does not seek the new video to an old position.
        savedPosition = 0;
        requestVideoInfo(mVid);
        // The controller shows the new video while its source request runs.
        feedController.setCurrentVideo(video);
        mBigDataReporter.reportKbb();
    }

    public void hideController() {
        if (mImgoPlayer != null) {
            mImgoPlayer.hideController();
        }
    }

    /**
     * Asks the owner to rotate and stores the returned state in the controller; nothing happens
     * without a callback.
     */
    public void onBackPressed() {
        if (callback != null) {
            feedController.setPlayerState(callback.rotateScreen());
        }
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * Owner's hooks for rotation, rendering, play state, completion, errors, play clicks and the
     * source-request report.
     */
    public interface PlaybackCallback {

        /**
         * Returns the state the controller stores after the rotation.
         */
        boolean rotateScreen();

        void onRenderStart();

        void onPlayingChanged(boolean playing);

        void onCompletion();

        void onError();

        void onPlayClick(boolean isPlay);

        /**
         * isError is true when a business error still allowed playback.
         */
        void onSeriesReport(boolean isError);

    }

    public void setOutSideTitle(View view) {
        outsideTitleView = view;
    }

    /**
     * Shows the controller's ending layout.
     */
    public void showReplayView() {
        feedController.showEndingLayout();
    }

    /**
     * Passes orientation changes to the ad layer when one exists.
     */
    public void notifyOrientationChange(boolean isLandscape) {
        if (adCompletionLayer != null) {
            adCompletionLayer.onOrientationChange(isLandscape);
        }
    }

    /**
     * Defers completion while hidden; onVisibilityChanged reports it when the view is shown again.
     */
    @Override
    public void onAdEnded() {
        if (!visible) {
            completionPending = true;
        } else if (callback != null){
            callback.onCompletion();
        }
    }

    /**
     * Same deferral as onAdEnded.
     */
    @Override
    public void onAdDismissed() {
        if (!visible) {
            completionPending = true;
        } else if (callback != null){
            callback.onCompletion();
        }
    }

    /**
     * Rotation asked for by the ad layer goes through the owner like the fullscreen button.
     */
    @Override
    public void onAdRotate() {
        if (callback != null) {
            feedController.setPlayerState(callback.rotateScreen());
        }
    }

    @Override
    public void onAdBack() {
        onBackPressed();
    }

    /**
     * Returns width and height of the video, or 0 and 0 once the player is released.
     */
    @Override
    public int[] getAdVideoSize() {
        return new int[] {mImgoPlayer == null ? 0 : mImgoPlayer.getVideoWidth(),
                mImgoPlayer == null ? 0 : mImgoPlayer.getVideoHeight()};
    }

    @Override
    public void onAdHideController() {
        if (mImgoPlayer != null) {
            mImgoPlayer.hideController();
        }
    }

    /**
     * Destroys the ad layer when one exists; the player itself is left as it is.
     */
    public void destroyAd() {
        if (adCompletionLayer != null) {
            adCompletionLayer.onDestroy();
        }
    }
}
