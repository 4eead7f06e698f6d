/*
 * Turns a video id into a playing stream inside a frame layout, with mute, play/pause, loading and
 * error overlays. Playback is requested in two steps. A source request returns the video sources
 * and a list of domains. A second request is built from one domain plus the chosen source path,
 * and a failed one moves on to the next domain. The resolved URL is handed to the player, and its
 * listeners relay first frame, pause, end and error to a PlaybackCallback and to the reporting
 * objects. Callers construct the view, set the callback, call play, then pause, resume, stop or
 * release; the mute state and the mobile-network notice live in class-level flags on
 * ColumnPlayAdapter, shared by every instance.
 */
package com.cyvenor.ui.channel.column;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.DecodePreferenceUtil;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlParamUtil;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.EventReporter;
import com.rallerel.mpdt.statistics.playback.PlaybackReporter;
import com.rallerel.mpdt.statistics.playerconfig.PlayerConfig;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.listener.PlayerListeners;
import com.rallerel.player.utils.PlayerUtils;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.SimplePlayerControlPanel;
import com.cyvenor.task.TaskHandle;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.channel.selected.PlayQualityReporter;
import com.cyvenor.ui.channel.selected.ReportConfig;
import com.cyvenor.ui.channel.utils.CornerClickable;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.widget.CommonLoadingFrame;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专栏页面短视频播放器
 */
public class ColumnVideoView extends FrameLayout {
    private static final String TAG = "ColumnVideoView";
    /**
     * Parameter key for the video id in the source request; PLAY_TYPE is the key for the fixed
     * play type 5 sent with it.
     */
    public static final String VIDEO_ID = "videoId";
    public static final String PLAY_TYPE = "playType";

    private Context context;
    private ImgoPlayer player;
    private FrameLayout errorView;
    private View retryView;
    private TextView vipText;
    ImageView voiceSwitchView;
    private CommonLoadingFrame loadingFrame;
    private PlaybackReporter playSession;
    private CornerClickable playbackTracker;
    private EventReporter dataCollector;
    private EventClickData clickData;

    /**
     * Column id written into the report config and onto the playback tracker in initView.
     */
    private String channelId = "";
    private String videoId;
    /**
     * Id given to play(); it is set on the player, the tracker and the click event, while videoId
     * holds the id passed to loadVideo.
     */
    private String vid;
    private TaskHandle sourceRequest;
    private TaskHandle realUrlRequest;
    private TaskStarter dataLoader;
    /**
     * Blocks a second loadVideo while a source request is in flight; cleared on the early returns
     * in loadVideo and in onPostExecute of the source request.
     */
    private boolean requesting = false;
    private PlayerAuthDataEntity authData;
    private PlayerAuthRouterEntity currentSource;
    /**
     * Position in authData.videoDomains used for the next real-URL request; tryNextDomain raises
     * it and a successful real-URL response resets it to 0.
     */
    private int domainIndex;
    private boolean isPreviewMode = false;
    /**
     * Position handed to play(); onPrepared seeks to it only when it is greater than 0.
     */
    private int startPosition;
    /**
     * Last position from the progress listener, passed to callback.onPaused.
     */
    private int currentPosition;
    private PlaybackCallback callback;
    /**
     * Last volume above zero seen when playback started, restored when sound is switched back on.
     */
    private float savedVolume;
    private String currentDomain;
    /**
     * Domain of the last successful real-URL request; buildPlayUrl uses it once domainIndex runs
     * past the list.
     */
    private String fallbackDomain;
    private String playUrl;

    /**
     * Builds the whole view tree through initView right away; the preview flag decides, in
     * handleResult, whether a failure ends quietly through callback.onEnd or shows the error
     * overlay.
     */
    public ColumnVideoView(@NonNull Context context, String channelId, boolean isPreview) {
        super(context);
        this.context = context;
        this.channelId = channelId;
        initView();
        this.isPreviewMode = isPreview;
    }

    private void initView() {
        ReportConfig.Builder builder = new ReportConfig.Builder(true, true, true);
        builder.putParam("colid", channelId);

        playbackTracker = new CornerClickable("21", builder);
        playbackTracker.columnId = channelId;
        // Player fills the frame and is added first, so the error view and loading frame added
        // later draw on top of it.
        player = new ImgoPlayer(context, 2);
        player.setPlayBreakPoint(false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(player, lp);
        // Configuration, listeners, control panel and buffering view are all attached before any
        // data source is set, so the first prepare already sees every option and listener.
        configurePlayer(player);
        setPlayerListeners(player);
        initControlPanel(player);
        initBufferingView(player);
        if (!isPreviewMode) {
            initErrorView();
            initLoadingFrame();
        }
        // Task starter shared by the source and real-URL requests; loadVideo also creates it if it
        // is still null.
        if (dataLoader == null) {
            dataLoader = new TaskStarter(context);
        }
    }

    private void initLoadingFrame() {
        loadingFrame = new CommonLoadingFrame(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(loadingFrame, params);
        loadingFrame.setVisibility(GONE);
    }

    /**
     * Decoding follows the user setting first. With user mode 0, a delivered soft-decode flag of 1
     * picks software decoding and any other flag picks hardware; any user mode other than 0 always
     * forces software.
     */
    private void configurePlayer(ImgoPlayer player) {
        // 根据本地设置和下发配置选择软解或硬解
        if (DecodePreferenceUtil.getUserDecodeMode() == 0) {
            if (PlayerConfig.Decode.getSoftDecodeFlag() == 1) {
                player.setPlayerHardwareMode(false);
            } else {
                player.setPlayerHardwareMode(true);
            }
        } else {
            player.setPlayerHardwareMode(false);
        }
        player.setImgoPlayerDebug(false);
        // 精准seek
        int isNewSeekMode = PlayerUtil.getAccurate_seek();
        // Accurate seek is enabled only when the delivered value is exactly 1.
        player.setAccurateSeekEnable(isNewSeekMode == 1);
        player.setPlayerOption(PlayerUtils.getPlayerOptionSwitch() == 1);
        player.setPlayerOptionValue(PlayerUtils.getPlayerOptionValue());
        player.setSecondaryOptionValue(PlayerUtils.getSecondaryOptionValue());
        // 禁用播放器的LongClick功能
        player.setLongClickable(false);
        // 关闭所有手势
        player.setDoubleClickSlideGesture(false);
        player.setBrightnessSlideGesture(false);
        player.setProgressSlideGesture(false);
        player.setVolumeSlideGesture(false);

        // 网络超时及缓冲时间
        int connectTimeout = PlayerUtil.getOpen_timeout();
        int receiveTimeout = PlayerUtil.getRw_timeout();
        int bufferTimeout = PlayerUtil.getBuffer_timeout();
        // Delivered timeouts are in seconds and multiplied by 1000 for the player; zero or
        // negative values fall back to 10, 10 and 180 seconds. For example, an open timeout of 5
        // becomes 5000, and 0 becomes 10000.
        if (connectTimeout > 0) {
            player.setNetWorkConnectTimeout(connectTimeout * 1000);
        } else {
            player.setNetWorkConnectTimeout(10 * 1000);
        }
        if (receiveTimeout > 0) {
            player.setDataReceiveTimeout(receiveTimeout * 1000);
        } else {
            player.setDataReceiveTimeout(10 * 1000);
        }
        if (bufferTimeout > 0) {
            player.setBufferTimeout(bufferTimeout * 1000);
        } else {
            player.setBufferTimeout(180 * 1000);
        }
        // 缓冲参数
        if (DeviceUtil.isLargeBufferDevice()) {
            // Devices flagged for large buffers use the device variant with the same low and high
            // watermarks plus a true flag; all others use the plain setter.
            player.setBufferWatermarksForDevice(PlayerUtils.getBufferLowWatermark(), PlayerUtils.getBufferHighWatermark(), true);
        } else {
            player.setBufferWatermarks(PlayerUtils.getBufferLowWatermark(), PlayerUtils.getBufferHighWatermark());
        }
    }

    private void setPlayerListeners(final ImgoPlayer player) {
        // 首帧和卡顿
        player.setOnInfoListener(new PlayerListeners.InfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                // Info code 900 is forwarded as the first frame and 701 marks a buffering start on
                // the playback session; returning false leaves other info codes unhandled here.
                if (what == 900) {
                    if (callback != null) {
                        callback.onFirstFrame();
                    }
                } else if (what == 701) {
                    if (playSession != null) {
                        playSession.onBufferStart();
                    }
                }
                return false;
            }
        });
        // 缓冲监听
        player.setOnBufferListener(new PlayerListeners.BufferListener() {
            @Override
            public void onBufferStart(int i) {
                if (playbackTracker != null) {
                    playbackTracker.onBufferStart(i);
                }
            }

            @Override
            public void onBufferEnd(int i) {
                if (playbackTracker != null) {
                    playbackTracker.onBufferEnd(i);
                }
            }

            @Override
            public void onBufferInfo(String s) {
                if (playbackTracker != null) {
                    playbackTracker.onBufferInfo(s);
                }
            }
        });
        // 开始播放
        player.setOnStartListener(new PlayerListeners.StartListener() {
            @Override
            public void onStart() {
                // Playback has started, so the loading overlay from requestSource is hidden.
                loadingFrame.setVisibility(GONE);

                playSession.onStart();
                DisplayUtils.keepScreenOn((Activity) context);
                // Only an audible volume is saved, so muting before a restart does not overwrite
                // the volume that unmuting should restore.
                if (player.getVolume() > 0) {
                    savedVolume = player.getVolume();
                }
                // Mute is a shared flag, so a view that starts after another view was muted also
                // starts silent, and the switch icon is set to match it.
                if (!ColumnPlayAdapter.soundOn) {
                    player.setVolume(0.0F);
                }
                voiceSwitchView.setSelected(!ColumnPlayAdapter.soundOn);
                // The mobile-data notice is shown at most once while the shared flag stays true;
                // loadVideo runs the same check before the request.
                if (NetworkUtil.isNetworkAvailable() && NetworkUtil.isMobileNetwork() && !NetworkUtil.isWifiConnected() && !ColumnPlayAdapter.mobileTipShown) {
                    ToastUtil.show(R.string.network_mobile_playing);
                    ColumnPlayAdapter.mobileTipShown = true;
                }
                if (playbackTracker != null) {
                    playbackTracker.onPlayStart();
                }
            }
        });
        // 暂停播放
        player.setOnPauseListener(new PlayerListeners.PauseListener() {
            @Override
            public void onPause() {
                if (callback != null) {
                    callback.onPaused(currentPosition);
                }
                // The session is stopped only if it was started, so a pause before the first start
                // does not report a stop.
                if (playSession.isStarted()) {
                    playSession.onStop("");
                }
            }
        });
        // 播放结束
        player.setOnCompletionListener(new PlayerListeners.CompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                // Screen-on is cleared on completion and on error; it is set again in the start
                // listener.
                DisplayUtils.clearKeepScreenOn((Activity) context);
                if (callback != null) {
                    callback.onEnd();
                }
                if (playbackTracker != null) {
                    playbackTracker.onPlayEnd();
                }
            }
        });
        // 播放错误
        player.setOnErrorListener(new PlayerListeners.ErrorListener() {
            @Override
            public boolean onError(int i, int i1) {
                DisplayUtils.clearKeepScreenOn((Activity) context);
                // The overlay or the end callback comes first, and only then are the tracker,
                // session and quality reports told about the error.
                handleResult(false, null);
                if (playbackTracker != null) {
                    playbackTracker.onPlayError(i, i1);
                }
                // Error string joins the fixed prefix 9 with both player codes, e.g. codes 1 and
                // -5 give 9.1.-5.
                playSession.onError("9." + i + "." + i1);
                PlayQualityReporter.reportPlayError(currentSource.definition, false, i, i1, playUrl);
                return false;
            }
        });
        // 播放进度
        player.setOnProgressListener(new PlayerListeners.ProgressListener() {
            // Registered with an interval argument of 1000; each call stores the position for
            // onPaused and forwards all three values to the tracker.
            @Override
            public void onProgress(int currentPosition, int totalDuration, int percent) {
                ColumnVideoView.this.currentPosition = currentPosition;
                playbackTracker.onProgress(currentPosition, totalDuration, percent);
            }
        }, 1000);
        // 播放准备
        player.setOnPreparedListener(new PlayerListeners.PreparedListener() {
            @Override
            public void onPrepared() {
                // Seeking before start makes playback begin at the position passed to play instead
                // of at the beginning.
                if (startPosition > 0) {
                    player.seekTo(startPosition);
                }
                player.start();
                PlayQualityReporter.reportPrepared(currentSource.definition, false, playUrl);
            }
        });
    }

    /**
     * Leaving the window closes the tracker's play record and stops a started session, but does
     * not stop or release the player; that is left to the caller.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playbackTracker != null) {
            playbackTracker.onPlayEnd();
        }
        if (playSession != null && playSession.isStarted()) {
            playSession.onStop("");
        }
    }

    private void initControlPanel(final ImgoPlayer player) {
        // Controller layout is inflated without attaching it to this view; the control panel binds
        // its seek bar, duration, position and play/pause views by id.
        View controllerView = LayoutInflater.from(context).inflate(R.layout.column_item_video_controller, this, false);
        SimplePlayerControlPanel controlPanel = new SimplePlayerControlPanel(context, controllerView);
        controlPanel.bindViews(null, R.id.vsb_seek_bar, R.id.tv_duration, R.id.tv_cur_pos, R.id.iv_play_pause);
        final ImageView playPauseIcon = controlPanel.getPlayPauseView();
        // Swaps the play/pause icon whenever the panel reports a state change.
        controlPanel.setPlayPauseIconClickingListener(new SimplePlayerControlPanel.PlayPauseClickingListener() {
            @Override
            public void onPlayStateChange(boolean isPlaying) {
                if (isPlaying) {
                    playPauseIcon.setImageResource(R.drawable.icon_common_video_play);
                } else {
                    playPauseIcon.setImageResource(R.drawable.icon_common_video_pause);
                }
            }
        });
        controlPanel.setPlayPauseIconClickListener(new SimplePlayerControlPanel.PlayPauseClickListener() {
            @Override
            public void onPlayPauseClick(boolean isPlaying) {
                // A true isPlaying records position 9; otherwise the callback gets onPlay and
                // position 8. The same click object is reused, so each report carries the last
                // position set.
                if (isPlaying) {
                    if (clickData != null) {
                        clickData.setPos("9");
                    }
                } else {
                    if (callback != null) {
                        callback.onPlay();
                    }
                    if (clickData != null) {
                        clickData.setPos("8");
                    }
                }
                if (dataCollector != null) {
                    dataCollector.reportClick(clickData);
                }
            }
        });
        player.setControlPanel(controlPanel);
        // Mute switch comes from the controller layout; its selected state means muted.
        voiceSwitchView = (ImageView) controllerView.findViewById(R.id.iv_voice_switch);
        voiceSwitchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared sound flag for every view, sets volume 0 or the saved volume,
                // and reports position 13 for mute or 12 for unmute.
                if (ColumnPlayAdapter.soundOn) {
                    // 静音
                    ColumnVideoView.this.player.setVolume(0.0f);
                    ColumnPlayAdapter.soundOn = false;
                    // 静音点击打点
                    if (clickData != null) {
                        clickData.setPos("13");
                    }
                } else {
                    // 开启声音
                    ColumnVideoView.this.player.setVolume(savedVolume);
                    ColumnPlayAdapter.soundOn = true;
                    // 声音点击打点
                    if (clickData != null) {
                        clickData.setPos("12");
                    }
                }
                voiceSwitchView.setSelected(!ColumnPlayAdapter.soundOn);
                if (dataCollector != null) {
                    dataCollector.reportClick(clickData);
                }
            }
        });
    }

    private void initBufferingView(final ImgoPlayer player) {
        // Buffering overlay owned by the player; its callback writes the player's buffering text
        // into the label.
        View bufferingView = View.inflate(context, R.layout.layout_player_bufferring_view, null);
        final TextView bufferringText = (TextView) bufferingView.findViewById(R.id.tvBufferringText);
        player.setBufferingView(bufferingView, new ImgoPlayer.BufferingTextCallback() {
            @Override
            public void onBufferingText(String s) {
                if (bufferringText != null) {
                    bufferringText.setText(s);
                }
            }
        });
    }

    /**
     * Empty or "0" ids end at once through callback.onEnd; no network shows a toast and stops. In
     * both cases the requesting flag is cleared so a later call can proceed. Calls made while a
     * request is pending are dropped, though videoId is still overwritten.
     */
    private void loadVideo(String videoId) {
        this.videoId = videoId;
        if (!requesting) {
            requesting = true;
            if (TextUtils.isEmpty(videoId) || "0".equals(videoId)) {
                if (callback != null) {
                    callback.onEnd();
                }
                requesting = false;
                return;
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.show(R.string.network_unavailable);
                requesting = false;
                return;
            }
            if (dataLoader == null) {
                dataLoader = new TaskStarter(context);
            }
            // Request is started before the mobile-network notice, so the notice never delays it.
            requestSource();
            if (NetworkUtil.isNetworkAvailable() && NetworkUtil.isMobileNetwork() && !NetworkUtil.isWifiConnected() && !ColumnPlayAdapter.mobileTipShown) {
                ToastUtil.show(R.string.network_mobile_playing);
                ColumnPlayAdapter.mobileTipShown = true;
            }
        }
    }

    /**
     * Retry also comes here, skipping the requesting guard in loadVideo. An earlier source request
     * still pending is cancelled, so only the newest response sets authData and currentSource.
     */
    private void requestSource() {
        loadingFrame.setVisibility(VISIBLE);
        ImgoHttpParams params = new ImgoHttpParams();
        params.put(VIDEO_ID, videoId);
        params.put(PLAY_TYPE, 5);
        if (sourceRequest != null) {
            dataLoader.cancel(sourceRequest);
        }
        // Source request uses a 5000 timeout on the shared task starter; its response leads to
        // requestRealUrl or to handleResult.
        sourceRequest = dataLoader.setTimeout(5000).startTask("http://mobile.api.media.example/v8/video/getSource", params, new ImgoHttpCallBack<PlayerAuthDataEntity>() {
            @Override
            public void success(PlayerAuthDataEntity result) {
                // A null result or an empty source list is treated as a failure and shows the
                // retryable error.
                if (result == null || result.videoSources == null || result.videoSources.size() == 0) {
                    handleResult(false, null);
                    return;
                }
                if (playbackTracker != null) {
                    playbackTracker.setAuthData(result);
                }
                authData = result;
                currentSource = authData.videoSources.get(0);
                // Ends on the last source with a non-empty url; if none has one, the first entry
                // stays selected. Sources [A without url, B with url, C with url] pick C.
                for (PlayerAuthRouterEntity videoSource : authData.videoSources) {
                    if (!TextUtils.isEmpty(videoSource.url)) {
                        currentSource = videoSource;
                    }
                }
                if (currentSource == null) {
                    handleResult(false, null);
                    return;
                }
                // Success is reported with the final request URL and the chosen definition before
                // the real-URL step begins.
                PlayQualityReporter.reportSourceSuccess(getTraceObject().getFinalUrl(), currentSource.definition);
                requestRealUrl();
            }

            @Override
            public void failed(@Nullable PlayerAuthDataEntity authData, int errorCode,
                               int responseCode, @Nullable String message, @Nullable Throwable e) {
                logError("requestGetSource -> failed: vid = " + vid + ", info = " + message);
                // Only business errors are inspected further; every other failure shows the
                // retryable error.
                if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                    if (authData == null || authData.videoSources == null || authData.videoSources.size() == 0) {
                        // With no sources, response code 10022 shows the VIP prompt with its link,
                        // and any other code shows the server message without retry.
                        if (responseCode == 10022) {
                            // 对于收费视频提示需要开通VIP
                            handleResult(true, null);
                        } else {
                            handleResult(true, message);
                        }
                    } else {
                        // A business error that still carries sources is handled like a success
                        // and goes on to the real-URL request.
                        if (playbackTracker != null) {
                            playbackTracker.setAuthData(authData);
                        }
                        ColumnVideoView.this.authData = authData;
                        currentSource = ColumnVideoView.this.authData.videoSources.get(0);
                        for (PlayerAuthRouterEntity videoSource : ColumnVideoView.this.authData.videoSources) {
                            if (!TextUtils.isEmpty(videoSource.url)) {
                                currentSource = videoSource;
                            }
                        }
                        if (currentSource == null) {
                            handleResult(false, null);
                            return;
                        }
                        requestRealUrl();
                    }
                } else {
                    handleResult(false, null);
                }
                // Runs after every failure branch, including the ones that go on to play.
                PlayQualityReporter.reportSourceFailed(errorCode, getTraceObject().getFinalUrl(), true, e, 0);
            }

            @Override
            public void previewCache(PlayerAuthDataEntity result) {
            }

            @Override
            public void onPostExecute(HttpResponseObject responseObject, PlayerAuthDataEntity resultObject, Throwable ex) {
                super.onPostExecute(responseObject, resultObject, ex);
                // Clears the guard once the source response is handled, whether it succeeded or
                // failed.
                requesting = false;
            }
        });
    }

    /**
     * Retry hides the overlay and calls requestSource again for the current videoId.
     */
    private void initErrorView() {
        errorView = (FrameLayout) View.inflate(context, R.layout.immersive_item_media_controller_error_view, null);
        retryView = errorView.findViewById(R.id.ll_retry);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(GONE);
                requestSource();
            }
        });
        vipText = (TextView) errorView.findViewById(R.id.tv_vip);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        ColumnVideoView.this.addView(errorView, params);
        errorView.setVisibility(GONE);
    }

    /**
     * Auth errors hide retry and show the prompt text; non-auth errors show retry and hide the
     * text.
     */
    private void showError(boolean isAuth, String message) {
        errorView.setVisibility(VISIBLE);
        retryView.setVisibility(isAuth ? GONE : VISIBLE);
        vipText.setVisibility(isAuth ? VISIBLE : GONE);

        // An empty message builds a two-part HTML string, the second part underlined, and makes
        // the text open the full player page for videoId. A non-empty message is shown as plain
        // white text and the click handler is removed.
        if (TextUtils.isEmpty(message)) {
            // 提示开通VIP，点击进入点播播放页
            String str = String.format("<font color='#FFFFFF'>%1$s</font><font color='#FF5F00'><u>%2$s</u></font>",
                    context.getString(R.string.vip_fail_retry_remind1), context.getString(R.string.vip_fail_retry_remind2));
            vipText.setText(Html.fromHtml(str));
            vipText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VodPlayerPageActivity.start(context, videoId, null, null, null, -1L, 0, "", "", "", "1");
                }
            });
        } else {
            // 显示接口返回的提示信息
            vipText.setTextColor(context.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
            vipText.setText(message);
            vipText.setOnClickListener(null);
        }
    }

    /**
     * Builds the real-URL request from the domain at domainIndex plus the chosen source path,
     * sending device id and suuid. An empty URL shows the retryable error without a request; a
     * failure or an empty response tries the next domain.
     */
    private void requestRealUrl() {
        List<String> videoDomains = authData.videoDomains;
        if (playbackTracker != null) {
            playbackTracker.setVideoSource(currentSource);
        }
        String play_url = buildPlayUrl(videoDomains, currentSource);
        if (TextUtils.isEmpty(play_url)) {
            showError(false, null);
        } else {
            HttpParams params = new HttpParams();
            params.put("did", DeviceUtil.getDeviceId());
            params.put("suuid", AppGlobal.getInstance().suuid);
            // Earlier real-URL requests are cancelled so an older response cannot replace the
            // current source.
            if (realUrlRequest != null) {
                dataLoader.cancel(realUrlRequest);
            }
            // Forced request on the shared task starter; every real-URL request, retries included,
            // goes through this call.
            realUrlRequest = dataLoader.setForceRequest(true).startTask(play_url,
                    params, new ImgoHttpCallBack<PlayerRealUrlEntity>() {
                        @Override
                        public void success(PlayerRealUrlEntity result) {
                            // A response without info counts as a failure for this domain, the
                            // same as a network failure.
                            if (result == null || TextUtils.isEmpty(result.info)) {
                                tryNextDomain();
                                return;
                            }
                            // On success the domain index restarts at 0 and the working domain is
                            // kept as the fallback for buildPlayUrl.
                            domainIndex = 0;
                            fallbackDomain = currentDomain;
                            PlayQualityReporter.reportRealUrlSuccess(getTraceObject().getFinalUrl(), currentSource.definition);
                            setDataSource(result);
                        }

                        @Override
                        public void failed(@Nullable PlayerRealUrlEntity urlEntity, int errorCode, int responseCode, @Nullable String message, @Nullable Throwable e) {
                            logError("requestRealUrl -> failed: vid = " + vid + ", info = " + message);
                            PlayQualityReporter.reportRealUrlFailed(getTraceObject().getFinalUrl(), currentSource.definition, errorCode, message, e);
                            tryNextDomain();
                        }

                        @Override
                        public void previewCache(PlayerRealUrlEntity result) {

                        }
                    });
        }
    }

    /**
     * Format and bit rate of the chosen source go to the player before the path is set. did and
     * suuid are added as query parameters to the returned info, and the result is used for the
     * session, the player and the tracker.
     */
    private void setDataSource(PlayerRealUrlEntity result) {
        if (player != null) {
            if (currentSource != null) {
                player.setDataSourceInfo(new MgtvMediaPlayer.DataSourceInfo().
                        setVideoFormat(currentSource.videoFormat).setFileFormat(currentSource.fileFormat).
                        setBitRate(currentSource.filebitrate));
            } else {
                player.setDataSourceInfo(null);
            }
            Map<String, String> extra = new HashMap<>();
            extra.put("did", DeviceUtil.getDeviceId());
            extra.put("suuid", AppGlobal.getInstance().suuid);
            playUrl = UrlParamUtil.appendParams(result.info, extra);
            // A new playback session is created for each resolved URL and replaces the previous
            // one.
            playSession = new PlaybackReporter(false, playUrl, false, 0,
                    currentSource.definition, null, null, "4");
            // Same URL is passed twice next to the video name and vid; the tracker is then bound
            // to the player and enabled.
            player.setVideoPath(authData.videoName, playUrl, playUrl, vid);
            if (playbackTracker != null) {
                playbackTracker.setPreviousPageId(AppGlobal.getInstance().previousPageId);
                playbackTracker.setPreviousPageName(AppGlobal.getInstance().previousPageName);
                playbackTracker.setPlayer(player);
                playbackTracker.setReportEnabled(true);

                playbackTracker.setVideoId(vid);
                playbackTracker.setPlayUrl(playUrl);
            }
        }
    }

    /**
     * Uses the domain at domainIndex while it is in range, else the last working domain. If
     * neither is available, the previous currentDomain stays in place.
     */
    private String buildPlayUrl(List<String> domains, PlayerAuthRouterEntity router) {
        if (domainIndex < domains.size()) {
            currentDomain = domains.get(domainIndex);
        } else if (!TextUtils.isEmpty(fallbackDomain)) {
            currentDomain = fallbackDomain;
        }
        return joinUrl(currentDomain, router);
    }

    private void tryNextDomain() {
        domainIndex++;
        // Failure is reported once domainIndex reaches the domain count; with two domains, a
        // failure on index 0 retries index 1, and a failure on index 1 gives 2 >= 2 and shows the
        // error.
        if (domainIndex >= authData.videoDomains.size()) {
            handleResult(false, null);
        } else {
            requestRealUrl();
        }
    }

    /**
     * Loading overlay is always hidden. Preview mode only signals onEnd; otherwise the callback
     * gets onError and the error overlay is shown.
     */
    private void handleResult(boolean isAuth, String message) {
        loadingFrame.setVisibility(GONE);
        if (isPreviewMode) {
            if (callback != null) {
                callback.onEnd();
            }
        } else {
            if (callback != null) {
                callback.onError();
            }
            showError(isAuth, message);
        }
    }

    /**
     * 拼接url
     */
    private String joinUrl(String url, PlayerAuthRouterEntity info) {
        // Plain concatenation with no separator added, so the domain string and the source path
        // must together form the URL.
        return url + info.url;
    }

    /**
     * 正在播放
     */
    public boolean isPlaying() {
        // False once release has cleared the player.
        return player != null && player.isPlaying();
    }

    public void resume() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Stops, then releases the player and clears the reference, so later resume, pause, stop and
     * isPlaying calls do nothing or return false.
     */
    public void release() {
        if (player != null) {
            player.stopPlayback(false);
            player.release();
            player = null;
        }
    }

    public void stop() {
        if (player != null) {
            player.stop(4);
        }
    }

    /**
     * vid and startPosition are stored before loadVideo so onPrepared and the trackers read the
     * new values. The click event is rebuilt afterwards with act columnist and the vid as its
     * value.
     */
    public void play(String videoId, int position) {
        this.vid = videoId;
        this.startPosition = position;
        loadVideo(videoId);
        dataCollector = EventReporter.getInstance(context);
        clickData = new EventClickData();
        clickData.setAct("columnist");
        clickData.setValue(vid); //值为vid
    }

    /**
     * Callback is optional; every call site checks it for null.
     */
    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * Writes to the workflow log under channel 180 with this class's tag.
     */
    private void logError(String message) {
        LogWorkFlow.i("180", TAG, message);
    }

    /**
     * Events reported to the owner: pause with last position, end, error, play tap from the panel,
     * and first frame.
     */
    public interface PlaybackCallback {
        void onPaused(int position);

        void onEnd();

        void onError();

        void onPlay();

        void onFirstFrame();
    }
}
