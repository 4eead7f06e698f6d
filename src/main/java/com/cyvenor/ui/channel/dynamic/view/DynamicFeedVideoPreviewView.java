/*
 * Plays a video preview as a full-size overlay inside a feed item. startPlay adds the view to a
 * parent, and playVideo binds the preview data and a new PlayReporter. After a 100 ms delay, a
 * two-step request chain runs: a source lookup, then an authenticated URL request. It ends in
 * setDataSource, whose prepared callback starts playback and the per-tick progress work. Which
 * controls show depends on mState together with isPlaying, and STATE_PAUSED also means "controls
 * shown" while the video keeps running. Player errors retry across the returned domains up to a
 * fixed limit before an error view appears, and positions are kept per video id in a static map so
 * a later preview of the same video resumes.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.android.YogaLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.util.UserVideoCollectUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.cdn.CdnQualityReport;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.PlayerSeekBar;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.BannerRefreshEvent;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.task.TaskCallback;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.channel.dynamic.data.ModuleData;
import com.cyvenor.ui.channel.selected.ChannelPlayReporter;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;
import com.cyvenor.ui.channel.utils.PlayReporter;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own buttons and as the listener for network-type and volume
 * changes; the two observers are registered only between onAttachedToWindow and
 * onDetachedFromWindow.
 */
public class DynamicFeedVideoPreviewView extends FrameLayout implements View.OnClickListener, NetWorkObserver.OnNetworkChangeListener, VolumeObserver.VolumeChangeListener {

    /**
     * Ticker built with 1000 whose callback is installed in configVideoView; it is started on
     * prepare or after a user seek, and stopped on completion, on removal and while the seek bar
     * is being dragged.
     */
    ExTicker mPlayerTick;
    /**
     * Created in code in initView rather than taken from the layout, so its constructor can
     * receive a mode chosen from the static hardwareFlag; it starts at alpha 0 and becomes visible
     * only once prepared or resumed by a tap.
     */
    protected MgtvVideoView videoView;
    private ImageView bgImageView;
    private View controlLayout;
    private TextView titleView;
    private PlayerSeekBar seekBar;
    TextView currentTimeView;
    TextView durationView;
    private ImageView pauseButton;
    private View retryView;
    private TextView vipView;
    private TextView timeView;

    private ReportParams mReportParams = new ReportParams().setVideoType(ReportParams.VideoType.HOME_PREVIEW_DY_FEED);
    private NetWorkObserver mNetWorkObserver;
    private VolumeObserver mVolumeObserver;
    /**
     * Last music-stream level, read in refreshMute or pushed by the volume observer; it is
     * reapplied to the player whenever mute is switched off.
     */
    private int currentVolume = 0;
    int mNetworkType;
    /**
     * Holds one of the four STATE_ constants and decides what refreshControlVisible draws; it does
     * not track the player exactly, because changeControlVisible flips it between PLAYING and
     * PAUSED while the video keeps running.
     */
    int mState;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_COMPLETED = 3;
    /**
     * Mirrors the persisted preference under the key sp_key_preview_mute; while true, every volume
     * sent to the player is 0.
     */
    private boolean isMute;

    private FrameLayout mErrorView;

    private LinearLayout completionLayout;
    private TextView replayView;
    private TextView feedVideoView;
    private TextView collectView;
    private View mProgressLayout;
    /**
     * Starts true and is cleared only by onRemoveFromList, which uses it as a once-only guard;
     * onAttachedToWindow and a click on a play control set it again. requestRealUrl and
     * setDataSource drop their results while it is false.
     */
    boolean isAttach = true;
    /**
     * Keeps removeFromParent to a single removal per play; startPlay clears it before the view is
     * added again.
     */
    private boolean isRemoved = false;
    ImageView muteButton;
    /**
     * Set by the player's prepared, start, pause and completion callbacks; it gates the tick work
     * and seek-bar labels, and chooses the pause or play icon in the PAUSED layout.
     */
    boolean isPlaying;
    private TaskManager mTaskManager;
    private TaskStarter mTaskStarter;
    Context mContext;
    CdnQualityReport cdnReport;
    /**
     * Last positive position in ms seen by the ticker; onPrepared seeks to it when non-zero, and
     * onRemoveFromList saves it into playPositions.
     */
    int currentPosition;
    /**
     * Static, so it is shared by every instance and keyed by video id; a preview removed mid-way
     * resumes at the same point the next time any instance plays that id. Completion, or a
     * position inside the first second, stores 0.
     */
    private static HashMap<String, Integer> playPositions = new HashMap<>();
    /**
     * Static and written on each attach (1 when hardware accelerated, -1 otherwise), but read only
     * when a later instance is constructed. Before any attach it is 0, which takes the same
     * constructor path as 1.
     */
    private static int hardwareFlag = 0;
    /**
     * True once playback has been prepared or the user has sought. It decides whether a tap pauses
     * or resumes, or instead starts the whole request chain, and whether a network change may
     * resume playback.
     */
    boolean hasStart;
    /**
     * Result of the source lookup; it supplies the domain list for URL retries and the ids for the
     * collect calls, which dereference it without a check.
     */
    PlayerSourceEntity mAuthDataEntity;
    VideoPreviewManager.PreviewData previewData;
    PlayReporter playReporter;
    VideoPreviewManager.ReportConfig2 previewExtra;
    String mDuration;
    /**
     * Index into the returned domain list for the next URL request; the player error handler
     * advances it, and getRouterUrl wraps it back to 0.
     */
    int domainIndex;
    PlayerSourceRouterEntity routerEntity;
    String videoUrl;
    /**
     * Local collect state drawn by updateCollectStatus; only the collect callbacks change it.
     */
    boolean isCollected;
    /**
     * Posts the 2000 ms auto-hide of the controls; every pending callback is cleared with
     * removeCallbacksAndMessages(null) on pause, on a new hide request and on removal.
     */
    Handler controlHandler = new Handler();
    /**
     * Public flag that turns false while the upcoming float is shown; while false, onClick ignores
     * every click.
     */
    public boolean controlsEnabled = true;

    /**
     * The layout must be inflated before initView, because initView looks up the background image
     * in it. The ticker must exist before initView, since configVideoView installs the tick
     * callback on it.
     */
    public DynamicFeedVideoPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPlayerTick = new ExTicker(1000);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_dynamic_video_preview, this);
        initView();
        mCacheManager = CacheManager.getManager(mContext);
    }

    /**
     * Views are added in order: video, then control layer, then error view. This stacks them above
     * the inflated background in that order. configVideoView and setPlayerListeners need videoView
     * to exist. The observers are created here but registered only on attach.
     */
    @WithTryCatchRuntime
    protected void initView() {

        videoView = new MgtvVideoView(mContext, hardwareFlag == -1 ? 1 : 2);
        videoView.setId(R.id.video_preview_videoview);
        videoView.setReportParams(mReportParams);
        videoView.setAlpha(0);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        videoView.setPlayerHardwareMode(false);
        videoView.setOnClickListener(this);
        videoView.setAspectRatio(1);
        addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        configVideoView();
        setPlayerListeners();
        addControlLayer();
        bgImageView = (ImageView) findViewById(R.id.bgImg);
        addErrorView();
        mTaskManager = new TaskManager();
        mTaskStarter = new TaskStarter(mContext, mTaskManager, null);
        mNetWorkObserver = new NetWorkObserver(ImgoApplication.getContext());
        mNetWorkObserver.setOnNetworkChangeListener(this);
        mVolumeObserver = new VolumeObserver(ImgoApplication.getContext());
        mVolumeObserver.setVolumeChangeListener(this);
    }

    CacheManager mCacheManager;

    /**
     * Reads the current music-stream volume, then the mute preference, which defaults to true so
     * previews start silent. When muted, volume is 0,0; otherwise the raw stream level goes to
     * setVolume. It runs after the 100 ms delay in playVideo and again just before setVideoPath.
     */
    @WithTryCatchRuntime
    private void refreshMute() {
        AudioManager audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        isMute = PreferencesUtil.getBoolean("sp_key_preview_mute", true);
        if (isMute) {
            muteButton.setSelected(true);
            videoView.setVolume(0, 0);
        } else {
            muteButton.setSelected(false);
            videoView.setVolume(currentVolume, currentVolume);
        }
    }

    /**
     * Inflated with attachToRoot false and then added explicitly so it fills the view above the
     * video. The play, replay, collect, jump and mute buttons all route into this view's onClick.
     */
    @WithTryCatchRuntime
    protected void addControlLayer() {
        controlLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_feed_video_preview_controller, this, false);
        addView(controlLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressWheel = controlLayout.findViewById(R.id.progressWheel);
        pauseButton = (ImageView) controlLayout.findViewById(R.id.ivPlayerPauseNormal);
        pauseButton.setOnClickListener(this);
        completionLayout = (LinearLayout) controlLayout.findViewById(R.id.ll_completion);
        replayView = (TextView) controlLayout.findViewById(R.id.tv_feed_replay);
        feedVideoView = (TextView) controlLayout.findViewById(R.id.tv_feed_video);
        collectView = (TextView) controlLayout.findViewById(R.id.tv_feed_kandan);
        replayView.setOnClickListener(this);
        feedVideoView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        muteButton = (ImageView) controlLayout.findViewById(R.id.mute_button);
        muteButton.setOnClickListener(this);
        titleView = (TextView) controlLayout.findViewById(R.id.title);
        currentTimeView = (TextView) controlLayout.findViewById(R.id.tvCurrentPosition);
        durationView = (TextView) controlLayout.findViewById(R.id.tvDuration);
        seekBar = (PlayerSeekBar) controlLayout.findViewById(R.id.seekbar);
        mProgressLayout = controlLayout.findViewById(R.id.progress_layout);
        timeView = (TextView) controlLayout.findViewById(R.id.videoTime);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags during playback update the label; the player is not sought until
                // the finger lifts. Example: duration 120000, progress 250 of max 1000 gives 30000
                // ms. The long cast keeps duration*progress from overflowing int.
                if (isPlaying && fromUser) {
                    int duration = videoView.getDuration();
                    int newPosition = (int) ((long) duration * progress / seekBar.getMax());
                    currentTimeView.setText(StringUtils.stringForTime(newPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the ticker keeps tick updates from moving the thumb while the user is
                // dragging it.
                mPlayerTick.stop();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only if still attached, then restarts the ticker. Setting hasStart makes
                // later taps pause or resume instead of requesting a new source.
                if (isAttach) {
                    int newPosition = (int) ((long) videoView.getDuration() * seekBar.getProgress() / seekBar.getMax());
                    videoView.seekTo(newPosition);
                    mPlayerTick.start();
                    hasStart = true;
                }
            }
        });
    }

    /**
     * Inflated without a parent, centered, and added after the control layer so it covers the
     * video and the controls; it starts GONE. Retry hides it and reruns the full chain from the
     * source lookup, not just the URL step.
     */
    @WithTryCatchRuntime
    private void addErrorView() {
        mErrorView = (FrameLayout) View.inflate(mContext, R.layout.immersive_item_media_controller_error_view, null);
        retryView = mErrorView.findViewById(R.id.ll_retry);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrorView();
                requestGetSource();
            }
        });
        vipView = (TextView) mErrorView.findViewById(R.id.tv_vip);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mErrorView, params);
        mErrorView.setVisibility(GONE);
    }

    /**
     * Maps position onto the bar's max with long arithmetic; a duration of 0 or less leaves the
     * primary progress unchanged. The buffering value is scaled as a percentage of max. Example:
     * max 1000, position 30000, duration 120000 gives 250; buffering 40 gives secondary progress
     * 400.
     */
    @WithTryCatchRuntime
    final void refreshSeekBar(final int position, final int duration) {
        if (seekBar != null) {
            if (duration > 0) {
                long pos = (long) seekBar.getMax() * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = videoView.getTotalBuffering();
            seekBar.setSecondaryProgress(Long.valueOf((long) percent * seekBar.getMax() / 100L).intValue());
        }
    }

    View progressWheel;

    /**
     * IDLE shows title, time label and play icon. PLAYING hides every control. PAUSED shows the
     * progress row and title, with a pause or play icon depending on isPlaying. COMPLETED shows
     * only the completion row over color_000000_50. PAUSED does not touch the spinner. Callers
     * must invoke this after changing mState, because setting mState alone changes nothing on
     * screen.
     */
    @WithTryCatchRuntime
    protected void refreshControlVisible() {
        switch (mState) {
            case STATE_IDLE:
                completionLayout.setVisibility(View.GONE);
                mProgressLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
                pauseButton.setImageResource(R.drawable.icon_common_video_play);
                // Resources.getColor(int, Theme) exists only from API M, so older versions use the
                // one-argument form; the same split recurs in each state below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    controlLayout.setBackgroundColor(mContext.getResources().getColor(com.rallerel.base.R.color.transparent, null));
                } else {
                    controlLayout.setBackgroundColor(mContext.getResources().getColor(com.rallerel.base.R.color.transparent));
                }
                timeView.setVisibility(View.VISIBLE);
                break;
            case STATE_PLAYING:
                mProgressLayout.setVisibility(View.GONE);
                progressWheel.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                completionLayout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    controlLayout.setBackgroundColor(mContext.getResources().getColor(com.rallerel.base.R.color.transparent, null));
                } else {
                    controlLayout.setBackgroundColor(mContext.getResources().getColor(com.rallerel.base.R.color.transparent));
                }
                break;
            case STATE_PAUSED:
                mProgressLayout.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.GONE);
                if (isPlaying) {
                    pauseButton.setImageResource(R.drawable.icon_common_video_pause);
                } else {
                    pauseButton.setImageResource(R.drawable.icon_common_video_play);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    controlLayout.setBackgroundColor(mContext.getResources().getColor(com.rallerel.base.R.color.transparent, null));
                } else {
                    controlLayout.setBackgroundColor(mContext.getResources().getColor(com.rallerel.base.R.color.transparent));
                }
                break;
            case STATE_COMPLETED:
                // Refreshes the collect label first, since the collect button becomes visible in
                // this state.
                updateCollectStatus();
                mProgressLayout.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                progressWheel.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                completionLayout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    controlLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_000000_50, null));
                } else {
                    controlLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_000000_50));
                }
                break;
        }
    }

    /**
     * Forwards buffering time and status to the reporter; does nothing before playVideo has
     * created one.
     */
    @WithTryCatchRuntime
    final void endBuffering(int statusCode, long time) {
        if (playReporter != null) {
            playReporter.setBufferTime(time);
            playReporter.onEndBuffer(statusCode);
        }
    }

    /**
     * Hides the spinner and play button and pauses the player. isVip true shows only vipView and
     * no retry; false shows only retry. With an empty msg, vipView gets two string resources as
     * HTML, the first in #FFFFFF and the second underlined in #FF4500. Otherwise it shows msg in
     * plain white with its click listener cleared.
     */
    @WithTryCatchRuntime
    final void showErrorView(boolean isVip, String msg) {
        progressWheel.setVisibility(GONE);
        pauseButton.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
        retryView.setVisibility(isVip ? GONE : VISIBLE);
        vipView.setVisibility(isVip ? VISIBLE : GONE);
        videoView.pause();
        if (TextUtils.isEmpty(msg)) {
            String vipStr = String.format("<font color='#FFFFFF'>%1$s</font><font color='#FF4500'><u>%2$s</u></font>",
                    mContext.getString(R.string.vip_fail_retry_remind1),
                    mContext.getString(R.string.vip_fail_retry_remind2));
            vipView.setText(Html.fromHtml(vipStr));
            vipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {

            vipView.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
            vipView.setText(msg);
            vipView.setOnClickListener(null);
        }
    }

    @WithTryCatchRuntime
    final void hideErrorView() {
        if (mErrorView.getVisibility() != GONE) {
            mErrorView.setVisibility(GONE);
        }
    }

    /**
     * Counts URL-request retries for the current play; with RETRY_MAX_COUNT at 2, at most two
     * retries follow the first request.
     */
    private int retryCount = 0;
    private final int RETRY_MAX_COUNT = 2;
    /**
     * Query suffix appended to every URL request; appendSvrIp builds it from failed video URLs,
     * and resetData clears it.
     */
    private String svripParam = "";

    /**
     * Runs at every startPlay, so each new play begins at the first domain with zero retries and
     * no failed-server suffix.
     */
    final void resetData() {
        retryCount = 0;
        domainIndex = 0;
        svripParam = "";
    }

    /**
     * First step of the chain. It needs playReporter and previewData from playVideo, since both
     * are used without a null check. A new play id is generated per request, and the spinner stays
     * visible until a later state change hides it. A non-200 reply, or no source matching this
     * screen, ends in the error view with retry.
     */
    @WithTryCatchRuntime
    final void requestGetSource() {
        playReporter.generatePlaySUUID();
        progressWheel.setVisibility(View.VISIBLE);
        HttpParams params = new ImgoHttpParams();
        params.put("videoId", previewData.videoId);
        params.put("playType", 11);
        params.put("source", 1);

        ChannelPlayReporter.reportEntry(6);
        mTaskStarter.setTimeout(5000).get("http://mobile.api.media-app.example/v8/video/getSource", params, new TaskCallback<PlayerSourceEntity>() {
            @Override
            public void onCallback(int errCode, PlayerSourceEntity result) {
                if (errCode != 200) {
                    showErrorView(false, null);
                    return;
                }
                // Stored before the route check so later retries and the collect actions can reuse
                // its domains and ids.
                mAuthDataEntity = result;
                routerEntity = getRouteInfo(result.videoSources);
                if (routerEntity == null) {
                    showErrorView(false, null);
                    return;
                }
                requestRealUrl(result);
            }
        });
    }

    /**
     * Second step. If the view was detached meanwhile, it falls back to idle. The URL is
     * domain[domainIndex] + route url + svripParam. A 200 reply goes to setDataSource, 407 shows
     * the VIP variant of the error view, and any other code goes through retryRequestUrl. That
     * re-enters this method with the same domainIndex until the limit, after which this path does
     * nothing more.
     */
    @WithTryCatchRuntime
    final void requestRealUrl(final PlayerSourceEntity authDataEntity) {
        if (!isAttach) {
            resetToIdle();
            return;
        }
        final List<String> videoDomains = authDataEntity.videoDomains;
        if (playReporter != null) {
            playReporter.setCurrentVideoUrlInfo(routerEntity);
        }
        String requestUrl = getRouterUrl(videoDomains, routerEntity);
        if (TextUtils.isEmpty(requestUrl)) {
            showErrorView(false, null);
            return;
        }

        ImgoHttpParams params = new ImgoHttpParams();

        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("suuid", ReportParamsManager.getInstance().suuid);
        // Gives the player's report parameters the same suuid that is sent with the URL request.
        mReportParams.setVideoSession(ReportParamsManager.getInstance().suuid);

        mTaskStarter.setNeedAuth(true).get(requestUrl, params, new TaskCallback<PlayerUrlEntity>() {
            @Override
            public void onCallback(int errCode, PlayerUrlEntity result) {
                if (errCode == 200) {
                    setDataSource(result);
                } else if (errCode == 407) {
                    showErrorView(true, null);
                } else {
                    retryRequestUrl(authDataEntity);
                }
            }
        });
    }

    /**
     * True once retryCount reaches 2: counts 0 and 1 allow another attempt, 2 does not.
     */
    final boolean hasReachedRetryLimit() {
        return (retryCount + 1) > RETRY_MAX_COUNT;
    }

    /**
     * Counts a retry and repeats the URL step. At the limit it returns without any action, leaving
     * the caller to decide what to show.
     */
    final void retryRequestUrl(PlayerSourceEntity authDataEntity) {
        if (!hasReachedRetryLimit()) {
            ++retryCount;
            requestRealUrl(authDataEntity);
        }
    }

    /**
     * A null or empty list resets to idle and returns null, which requestGetSource turns into the
     * error view. Screen width caps the definition: 1080 or more allows up to 2, 720 or more up to
     * 1, otherwise 0. The first entry in list order with a non-empty url and a definition within
     * the cap wins. Example: width 720 with definitions [2, 1, 0] picks the entry with definition
     * 1.
     */
    @WithTryCatchRuntime
    final PlayerSourceRouterEntity getRouteInfo(List<PlayerSourceRouterEntity> videoSources) {
        if (videoSources == null || videoSources.size() == 0) {
            resetToIdle();
            return null;
        }
        int screenWidth = ScreenUtil.getScreenWidth(ImgoApplication.getContext());

        int maxFormat;

        if (screenWidth >= 1080) {
            maxFormat = 2;
        } else if (screenWidth >= 720) {
            maxFormat = 1;
        } else {
            maxFormat = 0;
        }

        for (PlayerSourceRouterEntity entity : videoSources) {
            if (!TextUtils.isEmpty(entity.url) && entity.definition <= maxFormat) {
                return entity;
            }
        }
        return null;
    }

    /**
     * If the view was detached meanwhile, it falls back to idle. Decoder hints come from the
     * chosen route, and did, oaid and suuid are appended to the returned URL. The host is recorded
     * as the CDN address; a malformed URL is only logged, and playback still proceeds. refreshMute
     * runs before setVideoPath so the first frames follow the mute setting. videoUrl is kept for
     * the error handler's appendSvrIp.
     */
    @WithTryCatchRuntime
    final void setDataSource(PlayerUrlEntity urlEntity) {
        if (!isAttach) {
            resetToIdle();
            return;
        }
        if (routerEntity != null) {
            videoView.setDataSourceInfo(new MgtvMediaPlayer.DataSourceInfo()
                    .setVideoFormat(routerEntity.videoFormat)
                    .setFileFormat(routerEntity.fileFormat)
                    .setBitRate(routerEntity.filebitrate));
        } else {
            videoView.setDataSourceInfo(null);
        }
        Map<String, String> params = new HashMap<>();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("suuid", ReportParamsManager.getInstance().suuid);
        try {
            URL url = new URL(urlEntity.info);
            mReportParams.setCdnip(url.getHost());
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoUrl = UrlUtil.addParams(urlEntity.info, params);
        refreshMute();
        cdnReport = new CdnQualityReport(videoUrl, false, 0, routerEntity.definition, "", "", "4");
        videoView.setVideoPath(videoUrl);
    }

    /**
     * Wraps an index that ran past the end back to 0; example: domains [A, B] with index 2 uses A.
     * Expects a non-empty domain list.
     */
    @WithTryCatchRuntime
    private String getRouterUrl(List<String> videoDomains, PlayerSourceRouterEntity routerInfo) {
        if (domainIndex >= videoDomains.size()) {
            domainIndex = 0;
        }
        String curDomain = videoDomains.get(domainIndex);
        String url = getCdnAuthPackUrl(curDomain, routerInfo);
        return url + svripParam;
    }

    /**
     * Plain concatenation with no separator added, so the domain and route url must already fit
     * together as given.
     */
    @WithTryCatchRuntime
    private String getCdnAuthPackUrl(String curDomain, PlayerSourceRouterEntity routerInfo) {
        return curDomain + routerInfo.url;
    }

    final void appendSvrIp(String url) {
        if (url != null) {
            int startIndex = url.indexOf("//");
            if (startIndex >= 0 && startIndex + 2 < url.length()) {
                startIndex += 2;
                url = url.substring(startIndex);
                int n = url.indexOf("/");
                if (n >= 0) {
                    url = url.substring(0, n);
                }
            }
            if (TextUtils.isEmpty(svripParam)) {
                svripParam = "&svrip=" + url;
            } else {
                svripParam = svripParam + "," + url;
            }
        }
    }

    /**
     * Hardware decoding is used only when play mode is 0 and the debug decode type is not
     * MODE_SOFT; any other play mode forces software decoding. This overrides the
     * setPlayerHardwareMode(false) call made earlier in initView.
     */
    @WithTryCatchRuntime
    private void configVideoView() {
        if (MeSettingConfig.getPlayMode() == 0) {
            if (BackDoorConfig.decodeType == BackDoorConfig.Decode.MODE_SOFT) {
                videoView.setPlayerHardwareMode(false);
            } else {
                videoView.setPlayerHardwareMode(true);
            }
        } else {
            videoView.setPlayerHardwareMode(false);
        }
        videoView.setPlayerDebug(false);
        //视频播放超时
        int open_timeout = PlayerUtil.getOpen_timeout();
        int rw_timeout = PlayerUtil.getRw_timeout();
        int buffer_timeout = PlayerUtil.getBuffer_timeout();
        // The timeouts arrive in seconds and are converted to ms; example: 8 becomes 8000. Open
        // and read/write timeouts of exactly 0 default to 10000 ms. A buffer timeout of 0 or less
        // defaults to 180000 ms.
        open_timeout = open_timeout * 1000;
        rw_timeout = rw_timeout * 1000;
        buffer_timeout = buffer_timeout * 1000;
        if (open_timeout == 0) {
            open_timeout = 10 * 1000;
        }
        if (rw_timeout == 0) {
            rw_timeout = 10 * 1000;
        }
        if (buffer_timeout <= 0) {
            buffer_timeout = 3 * 60 * 1000;
        }
        videoView.setTimeout(open_timeout, rw_timeout);
        videoView.setBufferTimeout(buffer_timeout);
        // Does work only while playing. With a positive position and duration it moves the bar and
        // label and records currentPosition. Otherwise it sets the bar to 0 and refreshes
        // buffering only. doProgress runs on every playing tick.
        mPlayerTick.setCallback(new ExTicker.ExTickCallbackWrapper() {
            @Override
            public void onTicked(long tickCount) {
                if (isPlaying && videoView != null) {
                    long position = videoView.getCurrentPosition();
                    int duration = videoView.getDuration();
                    if (position > 0 && duration > 0) {
                        refreshSeekBar((int) position, duration);
                        currentTimeView.setText(StringUtils.stringForTime((int) position));
                        currentPosition = (int) position;
                    } else {
                        refreshSeekBar(0, duration);
                    }

                    doProgress((int) position, duration);

                    // Within the first second of playback (100 to 1000 ms exclusive), the value
                    // just recorded is reset to 0 and 0 is saved for this id. A removal at that
                    // point therefore stores no resume position.
                    if (position > 100 && position < 1000) {
                        currentPosition = 0;
                        playPositions.put(previewData.videoId, 0);
                    }
                }
            }
        });
    }

    /**
     * Returns the controls to the idle layout and hides the error view; the player itself is not
     * paused here.
     */
    @WithTryCatchRuntime
    final void resetToIdle() {
        mState = STATE_IDLE;
        hideErrorView();
        refreshControlVisible();
    }

    /**
     * onPrepared formats the duration, seeks to the saved position before starting, makes the
     * video visible with alpha 1, starts the ticker and draws the PLAYING layout.
     */
    @WithTryCatchRuntime
    private void setPlayerListeners() {
        this.videoView.setOnPreparedListener(new IVideoView.OnPreparedListener() {
            @Override
            public void onPrepared() {
                mDuration = StringUtils.stringForTime(videoView.getDuration());
                if (currentPosition != 0) {
                    videoView.seekTo(currentPosition);
                }
                isPlaying = true;
                mState = STATE_PLAYING;
                videoView.setAlpha(1);
                videoView.start();
                mPlayerTick.start();
                refreshControlVisible();
                hasStart = true;
            }
        });
        this.videoView.setOnInfoListener(this.mInfoListener);
        this.videoView.setOnStartListener(new IVideoView.OnStartListener() {
            @Override
            public void onStart() {
                // Only updates flags; the controls are not redrawn here.
                isPlaying = true;
                mState = STATE_PLAYING;
            }
        });
        this.videoView.setOnPauseListener(new IVideoView.OnPauseListener() {
            @Override
            public void onPause() {
                // The redraw shows the PAUSED layout with the play icon, because isPlaying is
                // already false.
                isPlaying = false;
                mState = STATE_PAUSED;
                refreshControlVisible();
            }
        });
        this.videoView.setOnCompletionListener(new IVideoView.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                // Stops the ticker first so no tick runs against the finished state. Saving 0
                // makes the next preview of this id start from the beginning.
                mPlayerTick.stop();
                mState = STATE_COMPLETED;
                refreshControlVisible();
                isPlaying = false;
                playPositions.put(previewData.videoId, 0);
                currentPosition = 0;
            }
        });
        this.videoView.setOnErrorListener(new IVideoView.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                // The reporter gets the first chance; if it returns true, no retry happens here.
                // Otherwise the next domain is tried until the retry limit, then the player is
                // released and the error view shown. Every path returns true.
                if (playReporter != null && playReporter.onError(what)) {
                    return true;
                }
                if (!hasReachedRetryLimit()) {
                    // try the next domain, remembering the failed server
                    appendSvrIp(videoUrl);
                    domainIndex++;
                    retryRequestUrl(mAuthDataEntity);
                } else {
                    //提示无法播放
                    releaseVideo();
                    showErrorView(false, null);
                }
                return true;
            }
        });
    }

    /**
     * Besides registering the observers, each attach rewrites the static hardwareFlag, which only
     * instances constructed later will read.
     */
    @WithTryCatchRuntime
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttach = true;
        hardwareFlag = isHardwareAccelerated() ? 1 : -1;
        if (mNetWorkObserver != null) {
            mNetWorkObserver.registerObserver();
        }
        if (mVolumeObserver != null) {
            mVolumeObserver.registerObserver();
        }
    }

    /**
     * Clears keep-screen-on when the context is an Activity and unregisters both observers. It
     * then runs the same teardown as removal from the list, which also takes the view out of its
     * parent.
     */
    @WithTryCatchRuntime
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getContext() instanceof Activity) {
            ScreenUtil.quitKeepScreenOn((Activity) getContext());
        }
        if (mNetWorkObserver != null) {
            mNetWorkObserver.unregisterObserver();
        }
        if (mVolumeObserver != null) {
            mVolumeObserver.unregisterObserver();
        }
        onRemoveFromList();
    }


    /**
     * Any visibility other than VISIBLE sets IDLE and pauses the player without redrawing the
     * controls; videoView is null-checked before use.
     */
    @WithTryCatchRuntime
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            mState = STATE_IDLE;
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    /**
     * Same pause-and-idle handling as a visibility change, triggered by focus loss; on any device
     * where isVivoY66 is false, focus changes do nothing here.
     */
    @WithTryCatchRuntime
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // on this device model, losing window focus is handled like becoming invisible
        if (isVivoY66() && !hasWindowFocus) {
            mState = STATE_IDLE;
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    private static final String VIVO_MANUFACTURER = "vivo";
    private static final String VIVO_BRAND = "vivo";
    private static final String VIVO_MODEL = "vivo Y66";

    /**
     * True only when manufacturer, brand and model each equal the constants exactly
     * (case-sensitive). The constants are the receivers of equals, so a null Build field yields
     * false.
     */
    private boolean isVivoY66() {
        return VIVO_MANUFACTURER.equals(Build.MANUFACTURER)
                && VIVO_BRAND.equals(Build.BRAND)
                && VIVO_MODEL.equals(Build.MODEL);
    }

    /**
     * Runs at most once per attach, guarded by isAttach. It saves the resume point for this id,
     * cancels requests made through mTaskStarter (which shares mTaskManager), hides and pauses the
     * video, and stops the CDN report and ticker. It then reports completion, resets to idle and
     * detaches from the parent. It dereferences previewData, so playVideo must have run first.
     */
    @WithTryCatchRuntime
    protected void onRemoveFromList() {
        if (isAttach) {
            isAttach = false;
            hasStart = false;
            isPlaying = false;
            controlHandler.removeCallbacksAndMessages(null);
            // A finished preview saves 0 so it restarts from the beginning next time.
            if (mState == STATE_COMPLETED) {
                playPositions.put(previewData.videoId, 0);
            } else {
                playPositions.put(previewData.videoId, currentPosition);
            }
            mTaskManager.cancel(null);
            videoView.setAlpha(0);
            videoView.pause();
            if (cdnReport != null && cdnReport.isHasStart()) {
                cdnReport.stop("", false);
            }
            mPlayerTick.stop();
            if (playReporter != null) {
                playReporter.onPlayCompletion();
            }
            resetToIdle();
            removeFromParent();
        }
    }

    /**
     * Acts only while attached. Type 2 pauses and returns to idle. Any other type resumes only if
     * playback had started and the ticker has counted at least one tick; it then draws PLAYING and
     * hides the error view.
     */
    @WithTryCatchRuntime
    @Override
    public void onChange(int networkType) {
        mNetworkType = networkType;
        if (isAttach) {
            if (networkType == 2) {
                videoView.pause();
                resetToIdle();
            } else if (hasStart && mPlayerTick.getTickCount() != 0) {
                videoView.start();
                mState = STATE_PLAYING;
                refreshControlVisible();
                hideErrorView();
            }
        }
    }

    /**
     * The level is always stored but reaches the player only when not muted, so a later unmute
     * uses the latest level.
     */
    @Override
    public void onVolumeChanged(int can) {
        currentVolume = can;
        if (!isMute) {
            videoView.setVolume(can, can);
        }
    }

    /**
     * Adds itself at full size to the parent. In a YogaLayout, its node is made absolute at 100%
     * width and height so it overlays the other children instead of taking a flex slot.
     */
    @WithTryCatchRuntime
    public void startPlay(ViewGroup parent, @NonNull VideoPreviewManager.PreviewData previewData) {
        isRemoved = false;
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (parent instanceof YogaLayout) {
            YogaNode yn = ((YogaLayout) parent).getYogaNodeForView(this);
            yn.setPositionType(YogaPositionType.ABSOLUTE);
            yn.setWidthPercent(100);
            yn.setHeightPercent(100);
        }
        playVideo(previewData);
    }

    /**
     * Builds a new reporter per video from the preview's report config and the last page ids. It
     * clears the old cover before loading the new one, restores the saved position for this id (0
     * if none) and shows the idle layout. After 100 ms it reapplies mute and runs
     * startPlay(false).
     */
    @WithTryCatchRuntime
    private void playVideo(@NonNull VideoPreviewManager.PreviewData previewData) {
        this.hasStart = false;
        this.previewData = previewData;
        previewExtra = previewData.reportConfig;
        playReporter = new PlayReporter(previewExtra == null ? "" : previewExtra.cpn, previewExtra);
        playReporter.setFpn(ReportParamsManager.getInstance().lastCpn);
        playReporter.setFpid(ReportParamsManager.getInstance().lastCpid);
        playReporter.bindPlayer(videoView);
        playReporter.setCurrentVideoId(previewData.videoId);
        playReporter.setChannelFpa(previewData.moduleId);
        mReportParams.setVid(previewData.videoId);
        bgImageView.setImageBitmap(null);
        ImageLoader.loadImage(bgImageView, previewData.img);
        titleView.setText(previewData.name);
        Integer currentPostion = playPositions.get(previewData.videoId);
        if (currentPostion != null) {
            currentPosition = currentPostion;
        } else {
            currentPosition = 0;
        }
        resetToIdle();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMute();
                startPlay(false);
            }
        }, 100);
    }

    @WithTryCatchRuntime
    @Override
    public void onClick(View v) {
        // Every click is ignored while controlsEnabled is false, i.e. while the upcoming float is
        // showing.
        if (controlsEnabled) {
            switch (v.getId()) {
                case R.id.tv_feed_replay:
                case R.id.ivPlayerPauseNormal:
                case R.id.video_preview_videoview:
                    // Resets isAttach so a play started by a tap after removal can pass the attach
                    // checks in the request chain.
                    isAttach = true;
                    if (hasStart) {
                        // If playing, a tap on the video toggles the controls, while the play or
                        // replay buttons pause and cancel the pending auto-hide. If not playing,
                        // the tap makes the video visible, calls start and schedules the
                        // auto-hide.
                        if (isPlaying && v.getId() == R.id.video_preview_videoview) {
                            changeControlVisible();
                        } else if (isPlaying) {
                            videoView.pause();
                            controlHandler.removeCallbacksAndMessages(null);
                        } else {
                            videoView.setAlpha(1);
                            videoView.start();
                            hideControlWithDelay();
                        }
                    } else {
                        // Before a first play, a toast appears when only a mobile network is
                        // active; a click event is then reported and the request chain starts.
                        if (NetworkUtil.isNetworkAvailable() && NetworkUtil.isMobileNetworkActive() && !NetworkUtil.isWifiActive()) {
                            ToastUtil.showToastShort(R.string.network_mobile_playing);
                        }
                        //********播点击大数据数据********
                        EventClickData data = new EventClickData("btclick", "16", "");
                        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                        startPlay(false);
                    }
                    break;
                case R.id.mute_button:
                    // The new value is the inverse of the button's selected state, so it stays in
                    // step with the visible icon. It is saved asynchronously for refreshMute to
                    // read on the next play.
                    isMute = !muteButton.isSelected();
                    PreferencesUtil.putBooleanAsync("sp_key_preview_mute", isMute);
                    muteButton.setSelected(isMute);
                    if (isMute) {
                        videoView.setVolume(0, 0);
                    } else {
                        videoView.setVolume(currentVolume, currentVolume);
                    }
                    if (isPlaying) {
                        hideControlWithDelay();
                    }
                    break;
                case R.id.tv_feed_kandan://看单
                    // Only works after a successful source lookup, because the collect calls need
                    // the ids from mAuthDataEntity.
                    if (mAuthDataEntity != null) {
                        if (isCollected) {
                            removeFromCollect();
                        } else {
                            addToCollect();
                        }
                    }

                    break;
                case R.id.tv_feed_video:
                    // Jumps only when dslBean.data holds a primitive jumpUrl that
                    // StringUtils.isMGSchemaType accepts and the context is an Activity; otherwise
                    // the click has no effect.
                    if (previewData != null && previewData.dslBean != null && previewData.dslBean.data != null){
                        JsonElement jumpUrl = previewData.dslBean.data.get("jumpUrl");
                        if (jumpUrl != null && jumpUrl.isJsonPrimitive()){
                            String jumpUrlValue = jumpUrl.getAsString();
                            if (StringUtils.isMGSchemaType(jumpUrlValue)) {
                                if (getContext() instanceof Activity){
                                    ImgoOpenScheme.jumpInternal((Activity) getContext(),jumpUrlValue);
                                }
                            }
                        }
                    }

                    break;
                default:
                    if (isPlaying) {
                        changeControlVisible();
                    }
                    break;
            }
        }
    }

    /**
     * Clears retry state, starts the request chain, swaps the play button for the spinner and
     * records the auto-play flag. doFirstPlay then hides the upcoming float if it was showing.
     */
    @WithTryCatchRuntime
    final void startPlay(boolean isAutoPlay) {
        LogUtil.d("dev_preview", "FeedImageVideoPreviewView.startPlay: " + isAutoPlay + hashCode());
        resetData();
        requestGetSource();
        pauseButton.setVisibility(GONE);
        progressWheel.setVisibility(View.VISIBLE);
        mAutoPlay = isAutoPlay;
        doFirstPlay();
    }

    /**
     * Called on the final playback error: clears the player's URI, then releases it.
     */
    @WithTryCatchRuntime
    public void releaseVideo() {
        if (videoView != null) {
            videoView.cleanUri();
            videoView.release();
        }
    }

    /**
     * For a logged-in user, queries the collect status of the current ids and sets isCollected
     * when the flag equals SUCCESS; needs mAuthDataEntity to be set.
     */
    @WithTryCatchRuntime
    final void checkVideoAddedCollect() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            UserVideoCollectUtil.searchCollectStatus(mTaskStarter, new UserVideoCollectUtil.UserVideoCollectListener() {
                @Override
                public void onCallback(int flag) {
                    isCollected = flag == UserVideoCollectUtil.VideoCollectStatus.SUCCESS;
                    updateCollectStatus();
                }
            }, mAuthDataEntity.plId, mAuthDataEntity.clipId, mAuthDataEntity.videoId);
        } else {
            UserVideoCollectUtil.addCollectForUnLogined(mTaskStarter, new UserVideoCollectUtil.UserVideoCollectListener() {
                @Override
                public void onCallback(int flag) {
                    isCollected = flag == UserVideoCollectUtil.VideoCollectStatus.SUCCESS;
                    updateCollectStatus();
                }
            }, mAuthDataEntity.plId, mAuthDataEntity.clipId, mAuthDataEntity.videoId);
        }
    }

    /**
     * Chooses the logged-in or logged-out call. SUCCESS marks the video collected and NORMAL marks
     * it not collected, each with a short toast and a redraw; any other flag leaves the state and
     * label unchanged.
     */
    @WithTryCatchRuntime
    private void addToCollect() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            UserVideoCollectUtil.addCollectForLogined(mTaskStarter, new UserVideoCollectUtil.UserVideoCollectListener() {
                @Override
                public void onCallback(int flag) {
                    switch (flag) {
                        case UserVideoCollectUtil.VideoCollectStatus.SUCCESS:
                            isCollected = true;
                            updateCollectStatus();
                            ToastUtil.showToastShort("已添加到看单");
                            break;
                        case UserVideoCollectUtil.VideoCollectStatus.NORMAL:
                            isCollected = false;
                            updateCollectStatus();
                            ToastUtil.showToastShort("添加到看单失败");
                            break;
                    }
                }
            }, mAuthDataEntity.plId, mAuthDataEntity.clipId, mAuthDataEntity.videoId);
        } else {
            UserVideoCollectUtil.addCollectForUnLogined(mTaskStarter, new UserVideoCollectUtil.UserVideoCollectListener() {
                @Override
                public void onCallback(int flag) {
                    switch (flag) {
                        case UserVideoCollectUtil.VideoCollectStatus.SUCCESS:
                            isCollected = true;
                            updateCollectStatus();
                            ToastUtil.showToastShort("已添加到看单");
                            break;
                        case UserVideoCollectUtil.VideoCollectStatus.NORMAL:
                            isCollected = false;
                            updateCollectStatus();
                            ToastUtil.showToastShort("添加到看单失败");
                            break;
                    }
                }
            }, mAuthDataEntity.plId, mAuthDataEntity.clipId, mAuthDataEntity.videoId);
        }
    }

    /**
     * For a logged-in user, SUCCESS clears the collected state and NORMAL keeps it, each followed
     * by a toast and a redraw; other flags change nothing.
     */
    @WithTryCatchRuntime
    private void removeFromCollect() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            UserVideoCollectUtil.removeCollect(mTaskStarter, new UserVideoCollectUtil.UserVideoCollectListener() {
                @Override
                public void onCallback(int flag) {
                    switch (flag) {
                        case UserVideoCollectUtil.VideoCollectStatus.SUCCESS:
                            isCollected = false;
                            ToastUtil.showToastShort("已删除");
                            updateCollectStatus();
                            break;
                        case UserVideoCollectUtil.VideoCollectStatus.NORMAL:
                            isCollected = true;
                            updateCollectStatus();
                            ToastUtil.showToastShort("删除失败");
                            break;
                    }
                }
            }, mAuthDataEntity.plId, mAuthDataEntity.clipId, mAuthDataEntity.videoId);
        } else {
            UserVideoCollectUtil.addCollectForUnLogined(mTaskStarter, new UserVideoCollectUtil.UserVideoCollectListener() {
                @Override
                public void onCallback(int flag) {
                    switch (flag) {
                        case UserVideoCollectUtil.VideoCollectStatus.SUCCESS:
                            isCollected = false;
                            ToastUtil.showToastShort("已删除");
                            updateCollectStatus();
                            break;
                        case UserVideoCollectUtil.VideoCollectStatus.NORMAL:
                            isCollected = true;
                            updateCollectStatus();
                            ToastUtil.showToastShort("删除失败");
                            break;
                    }
                }
            }, mAuthDataEntity.plId, mAuthDataEntity.clipId, mAuthDataEntity.videoId);
        }
    }

    /**
     * The pid prefers plId, then clipId, and falls back to ""; example: plId "" and clipId "c1"
     * gives "c1".
     */
    @WithTryCatchRuntime
    final VideoCollect getVideoCollectData() {
        VideoCollect collect = new VideoCollect();
        collect.vid = mAuthDataEntity.videoId;
        if (TextUtils.isEmpty(mAuthDataEntity.plId) && TextUtils.isEmpty(mAuthDataEntity.clipId)) {
            collect.pid = "";
        } else if (!TextUtils.isEmpty(mAuthDataEntity.plId)) {
            collect.pid = mAuthDataEntity.plId;
        } else if (!TextUtils.isEmpty(mAuthDataEntity.clipId)) {
            collect.pid = mAuthDataEntity.clipId;
        }
        return collect;
    }

    /**
     * Sets the label and the top drawable from isCollected. Context.getDrawable exists only from
     * API LOLLIPOP, so older versions go through Resources.
     */
    @WithTryCatchRuntime
    final void updateCollectStatus() {
        if (isCollected) {
            collectView.setText(R.string.added_collect);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                collectView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getDrawable(R.drawable.icon_feedplayer_kandan), null, null);
            } else {
                collectView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.icon_feedplayer_kandan), null, null);
            }
        } else {
            collectView.setText(R.string.add_collect);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                collectView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getDrawable(R.drawable.icon_feedplayer_pre_kandan), null, null);
            } else {
                collectView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.icon_feedplayer_pre_kandan), null, null);
            }
        }
    }


    /**
     * Public entry that sets IDLE and pauses the player without redrawing the controls.
     */
    @WithTryCatchRuntime
    public void pause() {
        mState = STATE_IDLE;
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Does nothing in IDLE. PAUSED becomes PLAYING, which hides the controls. Any other state,
     * including COMPLETED, becomes PAUSED, which shows the controls and starts the auto-hide
     * timer.
     */
    @WithTryCatchRuntime
    private void changeControlVisible() {
        if (mState != STATE_IDLE) {
            if (mState == STATE_PAUSED) {
                mState = STATE_PLAYING;
            } else {
                mState = STATE_PAUSED;
                hideControlWithDelay();
            }
            refreshControlVisible();
        }
    }

    /**
     * Cancels any earlier timer so only the latest one counts. After 2000 ms it hides the controls
     * only if the state is still PAUSED, so a change to idle or completed in the meantime is left
     * alone.
     */
    @WithTryCatchRuntime
    final void hideControlWithDelay() {
        controlHandler.removeCallbacksAndMessages(null);
        controlHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_PAUSED) {
                    mState = STATE_PLAYING;
                    refreshControlVisible();
                }
            }
        }, 2000);
    }

    @WithTryCatchRuntime
    private void doFirstPlay() {
        if (previewData != null) {
        }
        showPreviewFloat(false, null);
    }

    boolean mAutoPlay = false;

    // 视频状态信息监听
    private IVideoView.OnInfoListener mInfoListener = new IVideoView.OnInfoListener() {

        // Delegates to the reporter and returns false when no reporter exists yet.
        @Override
        public boolean onInfo(int what, int arg2) {
            return playReporter != null && playReporter.onInfo(videoView, what, arg2);
        }
    };

    /**
     * Integer seconds left decide the float. Example: duration 60000 at position 55500 leaves 4,
     * so the next-video float is shown if dslBean.mTag is a DSLBean. At 54000, 6 is left, and at
     * 59500, 0 is left; both hide it.
     */
    @WithTryCatchRuntime
    final void doProgress(int position, final int duration) {
        if (previewData != null && previewData.dslBean != null) {
            int result = (duration - position) / 1000;
            if (result <= 5 && result > 0) {
                if (previewData.dslBean.mTag instanceof ModuleData.DataBean.DSLBean) {
                    ModuleData.DataBean.DSLBean bean = (ModuleData.DataBean.DSLBean) previewData.dslBean.mTag;
                    showPreviewFloat(true, bean);
                }
            } else {
                showPreviewFloat(false, null);
            }
        }
    }

    /**
     * Posts a BannerRefreshEvent(8) with the preview position and the next DSLBean only when mTag
     * has that type, and returns whether it did; previewData must be set.
     */
    @WithTryCatchRuntime
    final boolean doNextVideo() {
        boolean isNext = false;
        if (previewData.dslBean != null && previewData.dslBean.mTag instanceof ModuleData.DataBean.DSLBean) {
            isNext = true;
            BannerRefreshEvent event = new BannerRefreshEvent(8);
            event.intValue = previewData.position;
            event.data = previewData.dslBean.mTag;
            EventBusManager.notifyCommonEvent(event);
        }
        return isNext;
    }

    /**
     * Remembers the last requested float state. showPreviewFloat ignores repeats, so the fade runs
     * once per change even though doProgress calls it on every tick.
     */
    private boolean isFloatShown = false;

    /**
     * Data is refreshed only when a bean is given. A 1000 ms animator fades the float between
     * alpha 0 and 1, and controlsEnabled flips at once rather than when the fade ends. Hiding
     * leaves the view in place at alpha 0.
     */
    @WithTryCatchRuntime
    final void showPreviewFloat(final boolean show, ModuleData.DataBean.DSLBean bean) {
        if (show != isFloatShown) {
            isFloatShown = show;
            if (bean != null) {
                refreshPreviewFloatData(bean.data);
            }
            ValueAnimator va = ValueAnimator.ofFloat(show ? 0f : 1f, show ? 1f : 0f);
            va.setDuration(1000);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (upcomingFloatView != null) {
                        upcomingFloatView.setAlpha(value);
                    }
                }
            });
            va.start();
            controlsEnabled = !show;
        }

    }

    /**
     * Inflated lazily by refreshPreviewFloatData; until then it is null and every fade update is
     * skipped.
     */
    View upcomingFloatView;

    /**
     * Reads previewTitle and img only when they are JSON primitives, and needs both non-empty. The
     * float is inflated once as a 55 dp bar at the bottom and reused for later videos.
     */
    @WithTryCatchRuntime
    private void refreshPreviewFloatData(JsonObject data) {
        if (data != null) {
            JsonElement namePe = data.get("previewTitle");
            String name = namePe instanceof JsonPrimitive ? namePe.getAsString() : null;
            JsonElement imgPe = data.get("img");
            String img = imgPe instanceof JsonPrimitive ? imgPe.getAsString() : null;
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(img)) {
                if (upcomingFloatView == null) {
                    upcomingFloatView = LayoutInflater.from(mContext).inflate(R.layout.vfdlvod_upcoming_float, this, false);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 55));
                    layoutParams.gravity = Gravity.BOTTOM;
                    addView(upcomingFloatView, layoutParams);
                }
                if (upcomingFloatView != null) {
                    TextView nameTv = (TextView) upcomingFloatView.findViewById(R.id.pre_name);
                    nameTv.setText(name);
                    MgFrescoImageView imageView = (MgFrescoImageView) upcomingFloatView.findViewById(R.id.next_preview_image);
                    if (imageView != null) {
                        ImageLoader.loadImage(imageView, img, R.drawable.shape_placeholder);
                        // corner radius fixed at 2dp
                        int radius = ScreenUtil.dip2px(mContext, 2);
                        // Uses the image view's own overlay colour when it is non-zero, otherwise
                        // color_v60_bg_primary. A failure to resolve the colour is only logged,
                        // and the rounding is still applied.
                        int overlayColor = imageView.mOverlayColor == 0 ? R.color.color_v60_bg_primary : imageView.mOverlayColor;
                        RoundingParams roundingParams = RoundingParams.fromCornersRadii(radius, radius, radius, radius);
                        try {
                            imageView.setOverlayColor(overlayColor);
                            roundingParams.setOverlayColor(BaseApplication.getContext().getResources().getColor(overlayColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imageView.getHierarchy().setRoundingParams(roundingParams);
                    }
                }
            }

        }
    }

    /**
     * Removes the view at most once per play, and only when the parent is a ViewGroup that still
     * contains it.
     */
    @WithTryCatchRuntime
    public void removeFromParent() {
        if (isRemoved) {
            return;
        }
        isRemoved = true;
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = ((ViewGroup) getParent());
            if (parent != null && parent.indexOfChild(this) != -1) {
                parent.removeView(this);
            }
        }
    }


}
