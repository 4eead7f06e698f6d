/*
 * Plays feed preview videos in place inside a FrameLayout that stacks the player, a media
 * controller overlay, a loading frame, an error view and a network tips view, with later children
 * drawn on top. Loading an item runs loadItem, then loadVideoInfo and requestVideoSource to fetch
 * the source list, then loadStream to resolve a real stream URL on one of the returned domains,
 * then setDataSource to start playback. If a domain fails, tryNextDomain moves on to the next one.
 * Player events go to the host's PreviewCallback, the media controller and PlayStatistics. The
 * flags requesting, playing, pausedByPlayer and detached keep the async callbacks in step with the
 * view lifecycle. Static flags in CommentManager and ColumnPlayAdapter are shared with other code.
 */
package com.cyvenor.ui.player.detail.comment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PlayerDecodeConfig;
import com.rallerel.imgo.util.PreferenceUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlParamUtil;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.statistics.bigdata.BigDataReporter;
import com.rallerel.mpdt.statistics.playerconfig.PlayerConfigManager;
import com.rallerel.player.bean.DetailItemBean;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.bean.PlayerRecommendDataBean;
import com.rallerel.player.control.base.PlayerController;
import com.rallerel.player.core.listener.BufferListener;
import com.rallerel.player.core.listener.CompletionListener;
import com.rallerel.player.core.listener.ErrorListener;
import com.rallerel.player.core.listener.InfoListener;
import com.rallerel.player.core.listener.PauseListener;
import com.rallerel.player.core.listener.PreparedListener;
import com.rallerel.player.core.listener.ProgressListener;
import com.rallerel.player.core.listener.StartListener;
import com.rallerel.player.utils.PlayerUtils;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.task.Task;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.channel.column.ColumnPlayAdapter;
import com.cyvenor.ui.channel.immersive.RouterSelector;
import com.cyvenor.ui.channel.immersive.entity.ImmersiveEntity;
import com.cyvenor.ui.channel.selected.config.AdConfig;
import com.cyvenor.ui.channel.utils.PlayStatistics;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.rallerel.imgo.widget.CommonLoadingFrame;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VodFeedPreviewView extends FrameLayout {
    /**
     * Key under which the video id is sent in the source request parameters.
     */
    public static final String VIDEO_ID = "videoId";
    private Context context;
    private List<DetailItemBean> feedList;
    private TaskManager taskManager;
    private int currentIndex;
    private int seekPosition;
    /**
     * True while a source request is in flight; loadVideoInfo drops calls made while it is set.
     */
    private boolean requesting = false;
    /**
     * Tracks page visibility so setPageVisible reacts only when the value changes.
     */
    private boolean pageVisible = true;
    /**
     * Last positive player volume seen at first render; unmuting restores it.
     */
    private float savedVolume;
    private VodFeedPreviewMediaController mediaController;
    private Task urlTask;
    private Task detailTask;
    private PlayerAuthRouterEntity currentSource;
    private ImgoPlayer player;
    private boolean playing = false;
    /**
     * Set only when setPageVisible paused playback, so showing the page again resumes only a pause
     * it caused itself.
     */
    private boolean pausedByPlayer = false;
    private PlayStatistics playStatistics;
    private CommonLoadingFrame loadingFrame;
    private FrameLayout errorView;
    private LinearLayout retryLayout;
    private LinearLayout networkTipsView;
    private TextView vipTextView;
    private PlayerAuthDataEntity authData;
    private String currentVideoId;
    /**
     * Index into authData.videoDomains for the next real-URL request; reset to 0 after a success.
     */
    private int domainIndex;
    /**
     * fallbackDomain is the last domain that returned a real URL; buildStreamUrl uses it once
     * domainIndex runs past the list.
     */
    private String currentDomain, fallbackDomain;
    /**
     * True between detach and reattach; async callbacks check it before touching the view.
     */
    private boolean detached = false;
    ImageView muteView;
    private PreviewCallback callback;
    private View outSideTitleView;
    PlayerController playerController;

    /**
     * Host hooks that receive playback state from this view.
     */
    public interface PreviewCallback {
        void setPlayingState(boolean playing);

        void onPlaybackStarted();

        void onRenderStart();

        void setLoadingState(boolean loading);

        void onPlaybackError();

        void onPlaybackCompleted();

        /**
         * The value returned here is pushed into the media controller before a fullscreen toggle,
         * on a back click and in restoreState.
         */
        boolean getPlayerState();
    }

    /**
     * Creates no player or child views; only the list constructor builds them.
     */
    public VodFeedPreviewView(@NonNull Context context) {
        super(context);
    }

    public VodFeedPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * context must be assigned before initViews, because every child is built from it.
     * playerController is created last because it wraps the player that initViews creates.
     */
    public VodFeedPreviewView(@NonNull Context context, @NonNull List<DetailItemBean> list) {
        this(context);
        this.context = context;
        this.feedList = list;
        initViews();
        AdConfig adConfig = new AdConfig(true, true, true);
        this.playStatistics = new PlayStatistics("24", adConfig);
        playerController = new PlayerController(player);
    }

    /**
     * The player comes first because the media controller and buffering view are attached to it.
     * Because views are added in this order, the loading, error and tips overlays sit above the
     * player and the controller.
     */
    private void initViews() {
        createPlayer();
        configurePlayer(player);
        setPlayerListeners(player);

        initMediaController(player);
        initBufferingView(player);

        initLoadingFrame();
        initErrorView();
        initNetworkTips();
    }

    private void createPlayer() {
        player = new ImgoPlayer(context, 2);
        player.setReportParams(new ReportParams().setVideoType(ReportParams.VideoType.VOD_FEED));
        player.setPlayBreakPoint(false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Fills the layout and, as the first child, lies beneath every overlay.
        addView(player, layoutParams);
    }

    /**
     * Hiding while playing calls player.pause() directly rather than pause(), so playing stays
     * true. That is what lets the visible branch resume. Hiding while not playing and not
     * fullscreen stops playback through CommentManager instead. Showing calls start only if
     * playing is still true and this method did the pause.
     */
    public void setPageVisible(boolean visible) {
        if (!visible && pageVisible) {
            pageVisible = false;
            if (playing) {
                if (player != null) {
                    player.pause();
                    pausedByPlayer = true;
                }
            } else if (!mediaController.isFullscreenState()) {
                CommentManager.getInstance().stopPlay();
            }
        } else if (visible && !pageVisible) {
            pageVisible = true;
            if (playing && pausedByPlayer && player != null) {
                player.start();
            }
        }
    }

    /**
     * Hardware decoding is used only when the global decode type is 0 and the soft-decode config
     * is not 1. Every other combination forces software decoding.
     */
    private void configurePlayer(ImgoPlayer player) {
        if (PlayerDecodeConfig.getDecodeType() == 0) {
            if (PlayerConfigManager.DecodeConfig.getSoftDecode() == 1) {
                player.setPlayerHardwareMode(false);
            } else {
                player.setPlayerHardwareMode(true);
            }
        } else {
            player.setPlayerHardwareMode(false);
        }

        player.setImgoPlayerDebug(false);

        // 精准seek
        player.setAccurateSeekEnable(PlayerUtil.getAccurate_seek() == 1);

        player.setHardwareCodecCacheEnable(PlayerUtils.getHardwareCodecCache() == 1);

        player.setFastLoadMode(PlayerUtils.getFastLoadMode());
        player.setFastLoadConfig(PlayerUtils.getFastLoadConfig());

        // Turns off long-click and every slide gesture on the player surface.
        player.setLongClickable(false);
        player.setDoubleClickSlideGesture(false);
        player.setBrightnessSlideGesture(false);
        player.setProgressSlideGesture(false);
        player.setVolumeSlideGesture(false);

        // 通过配置优先采用配置策略
        int connectTimeout = PlayerUtil.getOpen_timeout() * 1000;
        int receiveTimeout = PlayerUtil.getRw_timeout() * 1000;
        int bufferTimeout = PlayerUtil.getBuffer_timeout() * 1000;

        // Configured values are in seconds and are scaled to milliseconds. For example, an open
        // timeout of 5 becomes 5000. A value of 0 or less falls back to 10 s for connect and
        // receive, or 3 min for buffering.
        if (connectTimeout > 0) {
            player.setNetWorkConnectTimeout(connectTimeout);
        } else {
            player.setNetWorkConnectTimeout(10 * 1000);
        }
        if (receiveTimeout > 0) {
            player.setDataReceiveTimeout(receiveTimeout);
        } else {
            player.setDataReceiveTimeout(10 * 1000);
        }
        if (bufferTimeout > 0) {
            player.setBufferTimeout(bufferTimeout);
        } else {
            player.setBufferTimeout(3 * 60 * 1000);
        }
        // High-refresh devices use the compare variant of the resolution limit; other devices use
        // the plain limit with the same width and height.
        if (DeviceUtil.isHighRefreshDevice()) {
            player.setResolutionLimitWithCompare(PlayerUtils.getResolutionWidth(), PlayerUtils.getResolutionHeight(), true);
        } else {
            player.setResolutionLimit(PlayerUtils.getResolutionWidth(), PlayerUtils.getResolutionHeight());
        }
    }

    private void setPlayerListeners(final ImgoPlayer player) {
        player.setOnPreparedListener(new PreparedListener() {
            @Override
            public void onPrepared() {
                // Seeks only for a positive position. seekPosition is set only when the definition
                // changes and is cleared when an item loads, so a new item starts from zero.
                if (seekPosition > 0) {
                    player.seekTo(seekPosition);
                }
            }
        });

        // 设置播放器的事件回调
        player.setOnStartListener(new StartListener() {
            @Override
            public void onStart() {
                // Marks playback as running and clears any page-hide pause. It also sets the
                // shared playStarted flag, which the fullscreen button needs before its first
                // toggle.
                playing = true;
                pausedByPlayer = false;
                callback.onPlaybackStarted();
                CommentManager.playStarted = true;
            }
        });

        player.setOnInfoListener(new InfoListener() {
            @Override
            public boolean onInfo(int i, int i1) {
                // Only the first-frame code has a case here; every code, handled or not, returns
                // true.
                switch (i) {
                    // 首帧开始渲染
                    case 900:
                        if (callback != null) {
                            callback.onRenderStart();
                        }
                        if (outSideTitleView != null) {
                            outSideTitleView.setVisibility(View.GONE);
                        }
                        mediaController.onRenderStart();
                        hideLoading();

                        // The cast needs the view to have been built with an Activity context.
                        DisplayUtils.applyWindowFlags((Activity) context);

                        // Records the volume only when it is above zero, so a muted player never
                        // overwrites the level that unmuting restores.
                        if (player.getVolume() > 0) {
                            savedVolume = player.getVolume();
                        }
                        // Mute is a global flag, applied again at each new first frame, so each
                        // item starts silent while sound is off.
                        if (!ColumnPlayAdapter.soundEnabled) {
                            player.setVolume(0);
                        }
                        // A selected mute icon means muted.
                        muteView.setSelected(!ColumnPlayAdapter.soundEnabled);
                        if (playStatistics != null) {
                            playStatistics.onRenderStart();
                        }
                        break;
                }
                return true;
            }
        });

        player.setOnPauseListener(new PauseListener() {
            @Override
            public void onPause() {
                // A pause only gives feedback when the network is down; nothing else happens.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.show(R.string.network_unavailable);
                }
            }
        });

        player.setOnCompletionListener(new CompletionListener() {
            @Override
            public void onCompletion(int i, int i1) {
                // Completion only notifies the host and closes the statistics session; moving to
                // the next item is left to the host.
                if (callback != null) {
                    callback.onPlaybackCompleted();
                }

                if (playStatistics != null) {
                    playStatistics.onStop();
                }
            }
        });

        player.setOnErrorListener(new ErrorListener() {
            @Override
            public boolean onError(int i, int i1) {
                // Any player error shows the generic play-failure retry view. Returning false
                // leaves the error unconsumed.
                showError(false, null, false);
                if (playStatistics != null) {
                    playStatistics.onError(i, i1);
                }
                return false;
            }
        });

        player.setOnBufferListener(new BufferListener() {
            @Override
            public void onBufferUpdate(int currentProgress) {
                if (playStatistics != null) {
                    playStatistics.onBufferStart(currentProgress);
                }
            }

            @Override
            public void onBufferEnd(int playTime) {
                if (playStatistics != null) {
                    playStatistics.onBufferEnd(playTime);
                }
            }

            @Override
            public void onBufferTip(String buffer) {
                if (playStatistics != null) {
                    playStatistics.onBufferTip(buffer);
                }
            }
        });

        player.setOnProgressListener(new ProgressListener() {
            @Override
            public void onProgress(int cur, int dur, int per) {
                // Reads the duration from the player field rather than the dur argument. The
                // listener is registered with an interval of 1000.
                mediaController.updateProgress(cur, VodFeedPreviewView.this.player.getDuration());
                playStatistics.onProgress(cur, dur, per);
            }
        }, 1000);
    }

    private void initMediaController(ImgoPlayer player) {
        mediaController = new VodFeedPreviewMediaController(context, player);
        mediaController.setCallback(new VodFeedPreviewMediaController.PreviewCallback() {
            @Override
            public void onDefinitionSelected(int definition) {
                // Saves the current position, so that onPrepared seeks back to it on the new
                // stream.
                if (VodFeedPreviewView.this.player != null) {
                    seekPosition = VodFeedPreviewView.this.player.getCurrentPosition();
                }
                PlayerAuthRouterEntity selectedEntity = null;
                // Linear scan that takes the first source whose definition matches the chosen one.
                Iterator<PlayerAuthRouterEntity> iterator = authData.videoSources.iterator();
                while (iterator.hasNext()) {
                    PlayerAuthRouterEntity routerEntity = iterator.next();
                    if (routerEntity.definition == definition) {
                        selectedEntity = routerEntity;
                        break;
                    }
                }
                // 记录清晰度选项
                PreferenceUtil.putInt("video_definition", definition);
                loadStream(selectedEntity);
            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                callback.setPlayingState(isPlaying);
            }

            @Override
            public void onControlsVisibilityChanged(boolean visible) {
                if (outSideTitleView != null) {
                    outSideTitleView.setVisibility(visible ? VISIBLE : GONE);
                }
            }

            @Override
            public void onReplay() {
                // A replay reloads the item from scratch, and loadItem resets seekPosition to 0.
                loadItem(currentIndex);
            }
        });
        // -1 is MATCH_PARENT for both width and height.
        addView(mediaController, -1, -1);
        player.setControlPanel(mediaController.getControlPanel());

        muteView = mediaController.getMuteView();
        if (muteView != null) {
            muteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the global sound flag shared with ColumnPlayAdapter, so the choice
                    // carries over to later items.
                    if (ColumnPlayAdapter.soundEnabled) {
                        VodFeedPreviewView.this.player.setVolume(0);
                        ColumnPlayAdapter.soundEnabled = false;
                    } else {
                        VodFeedPreviewView.this.player.setVolume(savedVolume);
                        ColumnPlayAdapter.soundEnabled = true;
                    }
                    muteView.setSelected(!ColumnPlayAdapter.soundEnabled);
                }
            });
        }

        if (mediaController.getIvFullscreen() != null) {
            mediaController.getIvFullscreen().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click works only to leave fullscreen, or once some preview has started.
                    // Before the first start it does nothing.
                    if (mediaController.isFullscreenState() || CommentManager.playStarted) {
                        if (callback != null) {
                            mediaController.setPlayerState(callback.getPlayerState());
                        }
                        VodFeedPreviewView.this.player.toggleFullScreen();
                    }
                }
            });
        }

        if (mediaController.getIvBack() != null) {
            mediaController.getIvBack().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button only syncs the controller's player state from the host.
                    if (callback != null) {
                        mediaController.setPlayerState(callback.getPlayerState());
                    }
                }
            });
        }
    }

    private void initBufferingView(ImgoPlayer player) {
        View bufferLayoutView = View.inflate(context, R.layout.layout_player_bufferring_view, null);
        final TextView speedTextView = (TextView) bufferLayoutView.findViewById(R.id.tvBufferringText);
        player.setBufferingView(bufferLayoutView, new ImgoPlayer.BufferingTextListener() {
            @Override
            public void onUpdate(String message) {
                // The speed text is updated from the player's buffering messages; the null check
                // covers a layout without that id.
                if (speedTextView != null) {
                    speedTextView.setText(message);
                }
            }
        });
    }

    private void initLoadingFrame() {
        loadingFrame = new CommonLoadingFrame(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(loadingFrame, layoutParams);
        // Starts hidden; loadVideoInfo and loadStream show it, and the first frame or showError
        // hides it.
        loadingFrame.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingFrame.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingFrame.setVisibility(View.GONE);
    }

    private void initErrorView() {
        errorView = (FrameLayout) View.inflate(context, R.layout.immersive_item_media_controller_error_view, null);
        retryLayout = (LinearLayout) errorView.findViewById(R.id.ll_retry);
        retryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts again at the source request for the current video id, not at the
                // stream URL.
                hideError();
                loadVideoInfo(currentVideoId);
            }
        });
        vipTextView = (TextView) errorView.findViewById(R.id.tv_vip);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(errorView, params);
        errorView.setVisibility(View.GONE);
        // A clickable overlay consumes taps, so they do not reach the player or controller beneath
        // it.
        errorView.setClickable(true);
    }

    /**
     * Clears playing, so setPageVisible will neither pause nor resume a failed item. Error modes:
     * VIP with no message shows a default two-part prompt that opens the full player page. VIP
     * with a message shows that text and has no click action. Non-VIP shows retry, with a network
     * or play-failure tip. In requestVideoSource, a business error with no sources and code 10022
     * takes the default prompt; any other code shows the server message.
     */
    public void showError(boolean isVIPError, String errMsg, boolean isNetWorkError) {
        playing = false;
        if (callback != null) {
            callback.onPlaybackError();
        }
        hideLoading();
        errorView.setVisibility(View.VISIBLE);

        if (isVIPError) {
            retryLayout.setVisibility(GONE);
            vipTextView.setVisibility(VISIBLE);

            if (TextUtils.isEmpty(errMsg)) {
                // Positional placeholders let each string resource fill its own colored span,
                // first the plain part and then the underlined one.
                String firstStr = "<font color='#FFFFFF'>%1$s</font>";
                String secondStr = "<font color='#FF5F00'><u>%2$s</u></font>";
                String replaceStr = String.format(firstStr + secondStr,
                        context.getString(R.string.vip_fail_retry_remind1),
                        context.getString(R.string.vip_fail_retry_remind2));
                vipTextView.setText(Html.fromHtml(replaceStr));
                vipTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full player page for the current video.
                        VodPlayerPageActivity.start(context, currentVideoId, null, "", null
                                , -1L, 0, "1101");
                    }
                });
            } else {
                vipTextView.setTextColor(context.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
                vipTextView.setText(errMsg);
                // Removes any click action left by an earlier default prompt, since the view is
                // reused.
                vipTextView.setOnClickListener(null);
            }
        } else {
            retryLayout.setVisibility(VISIBLE);
            vipTextView.setVisibility(GONE);

            if (isNetWorkError) {
                ((TextView) retryLayout.findViewById(R.id.tv_retry_tips)).setText(R.string.network_fail_retry_remind);
            } else {
                ((TextView) retryLayout.findViewById(R.id.tv_retry_tips)).setText(R.string.play_fail_retry_remind);
            }
        }
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
    }

    private void initNetworkTips() {
        networkTipsView = (LinearLayout) View.inflate(context, R.layout.immersive_item_media_controller_netwotk_tips_view, null);
        ((TextView) networkTipsView.findViewById(R.id.immersive_item_tv_network_play))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Offline taps only toast. Online taps set the shared mobile-play flag,
                        // hide the tips and start the player, which must already hold a source.
                        // The mobile-playing toast appears only while the flag was still unset.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            ToastUtil.show(R.string.network_unavailable);
                        } else {
                            if (!CommentManager.mobilePlayAllowed) {
                                ToastUtil.show(R.string.network_mobile_playing);
                            }
                            CommentManager.mobilePlayAllowed = true;
                            hideNetworkTips();
                            play();
                        }
                    }
                });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(networkTipsView, params);
        networkTipsView.setVisibility(View.GONE);
    }

    public void showNetworkTips() {
        // Callers decide when the tips appear; nothing in this view shows them itself.
        networkTipsView.setVisibility(VISIBLE);
    }

    public void hideNetworkTips() {
        networkTipsView.setVisibility(View.GONE);
    }

    /**
     * Entry point for loading one video. The requesting flag drops retries made while a request is
     * still in flight. Each early exit clears the flag itself. For a real request, the flag is
     * cleared in onPostExecute.
     */
    private void loadVideoInfo(String vid) {
        if (requesting) {
            return;
        }
        requesting = true;

        // Loading shows before the checks, so each error path below replaces it with the error
        // view.
        showLoading();

        // An empty id or "0" counts as no video and goes straight to the generic error.
        if (TextUtils.isEmpty(vid) || "0".equals(vid)) {
            showError(false, null, false);
            requesting = false;
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.show(R.string.network_unavailable);
            requesting = false;
            showError(false, null, true);
            return;
        }

        // Created lazily on the first real request. loadStream also uses it, and loadStream is
        // reached only after a source response.
        if (taskManager == null) {
            taskManager = new TaskManager(context);
        }
        requestVideoSource(vid);
    }

    /**
     * Cancels the previous source request so only the latest item's response is applied. Requests
     * time out after 5000.
     */
    private void requestVideoSource(String vid) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put(VIDEO_ID, vid);
        params.put("playType", 7);
        if (detailTask != null) {
            taskManager.cancel(detailTask);
        }

        detailTask = taskManager.setTimeout(5000).request("http://mobile.api.example/feed/source", params, new ImgoHttpCallBack<PlayerAuthDataEntity>() {
            @Override
            public void previewCache(PlayerAuthDataEntity entity) {
            }

            @Override
            public void success(PlayerAuthDataEntity entity) {
                onVideoSourceSuccess(entity);
            }

            @Override
            public void failed(@Nullable PlayerAuthDataEntity data, int requestCode, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                // A business error may still carry playable sources in its payload. In that case
                // it plays them as a success would.
                if (getErrorType() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
                    authData = data;
                    if (data != null && data.videoSources != null && data.videoSources.size() > 0) {
                        PlayerAuthRouterEntity routerEntity = RouterSelector.select(authData);
                        loadStream(routerEntity);
                        callback.setLoadingState(true);
                    } else if (errorCode == 10022) {
                        showError(true, null, false);
                    } else {
                        showError(true, message, false);
                    }
                } else {
                    // Transport or parse failures show the generic retry view.
                    showError(false, null, false);
                }
                if (callback != null) {
                    callback.setLoadingState(false);
                }
            }

            // Needs at least one source. It stores the auth data for definition changes and domain
            // fallback, reports the source with the feed index as a string, and lets
            // RouterSelector pick the route to load.
            private void onVideoSourceSuccess(PlayerAuthDataEntity entity) {
                if (entity != null && entity.videoSources != null && entity.videoSources.size() > 0) {
                    authData = entity;
                    if (playStatistics != null) {
                        playStatistics.setAuthData(entity);
                    }
                    BigDataReporter.getInstance(context).reportVideoSource("", authData.videoId, String.valueOf(currentIndex), "", "", "6");
                    PlayerAuthRouterEntity routerEntity = RouterSelector.select(authData);
                    loadStream(routerEntity);
                    callback.setLoadingState(false);
                } else {
                    showError(false, null, false);
                }
            }

            // When detached, the base post-processing is skipped. requesting is cleared either
            // way, so later loadVideoInfo calls run.
            @Override
            public void onPostExecute(HttpResponseObject responseObject, Object parseObject, Throwable closeable) {
                if (!detached) {
                    super.onPostExecute(responseObject, parseObject, closeable);
                }
                requesting = false;
            }
        });
    }

    /**
     * Builds the stream URL from the current domain and the route, then requests the real URL with
     * retries enabled. An empty info field or a failure moves to the next domain. A success resets
     * domainIndex to 0, remembers the domain as the fallback and starts playback. Returns silently
     * when detached.
     */
    private void loadStream(PlayerAuthRouterEntity r) { // 解析视频源子路由逻辑
        if (detached) {
            return;
        }
        showLoading();
        if (authData == null || authData.videoDomains == null
                || authData.videoSources.get(0) == null) {
            showError(false, null, false);
            return;
        }
        if (playStatistics != null) {
            playStatistics.setRouterEntity(r);
        }
        currentSource = r;
        List<String> domains = authData.videoDomains;
        // Gives the controller the active definition and the full source list for its definition
        // menu.
        mediaController.setDefinitions(r.definition, authData.videoSources);
        String fullUrl = buildStreamUrl(domains, r);

        // If the URL is empty, no request is made and the loading frame stays up.
        if (!TextUtils.isEmpty(fullUrl)) {
            HttpParams p = new HttpParams();
            p.put("did", DeviceUtil.getDeviceId());
            p.put("suuid", AppGlobal.getInstance().suuid);
            // Cancels any pending real-URL request, so a quick definition change never plays a
            // stale URL.
            if (urlTask != null) {
                taskManager.cancel(urlTask);
            }
            urlTask = taskManager.setRetryEnabled(true).request(fullUrl, p, new ImgoHttpCallBack<PlayerRealUrlEntity>() {
                @Override
                public void previewCache(PlayerRealUrlEntity realUrlEntity) {
                }

                @Override
                public void success(PlayerRealUrlEntity realUrlEntity) {
                    if (realUrlEntity == null || TextUtils.isEmpty(realUrlEntity.info)) {
                        tryNextDomain();
                    } else {
                        domainIndex = 0;
                        fallbackDomain = currentDomain;
                        setDataSource(realUrlEntity);
                    }
                }

                @Override
                public void failed(@Nullable PlayerRealUrlEntity data, int requestCode, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                    tryNextDomain();
                }

                @Override
                public void onPostExecute(HttpResponseObject responseObject, Object parseObject, Throwable closeable) {
                    if (!detached) {
                        super.onPostExecute(responseObject, parseObject, closeable);
                    }
                }
            });
        }
    }

    /**
     * Applies the format info of the source being loaded as the data-source info. It appends the
     * did and suuid parameters to the real URL, then starts
     * playback and binds the statistics session.
     */
    private void setDataSource(PlayerRealUrlEntity realUrlEntity) {
        if (player != null) {
            PlayerAuthRouterEntity entity = currentSource;
            if (entity != null) {
                player.setDataSourceInfo(
                        new MgtvMediaPlayer.DataSourceInfo()
                                .setVideoFormat(entity.videoFormat)
                                .setFileFormat(entity.fileFormat)
                                .setBitRate(entity.filebitrate));
            } else {
                // Clears the format info when no source is current.
                player.setDataSourceInfo(null);
            }

            Map<String, String> headfoot = new HashMap<>();
            headfoot.put("did", DeviceUtil.getDeviceId());
            headfoot.put("suuid", AppGlobal.getInstance().suuid);
            String encodeUrl = UrlParamUtil.appendParams(realUrlEntity.info, headfoot);

            // The same URL is passed in both URL positions.
            player.setVideoSource(authData.videoName, encodeUrl, encodeUrl, currentVideoId);
            player.start();
            // Statistics are bound after start, with the final URL that includes the appended
            // parameters.
            if (playStatistics != null) {
                playStatistics.setSessionId(AppGlobal.getInstance().sessionId);
                playStatistics.setSourceId(AppGlobal.getInstance().sourceId);
                playStatistics.setPlayer(player);
                playStatistics.setAutoPlay(true);
                playStatistics.setVideoId(currentVideoId);
                playStatistics.setPlayUrl(encodeUrl);
            }
        }
    }

    /**
     * Uses the domain at domainIndex while it is in range. Past the end it uses fallbackDomain if
     * set, and otherwise keeps the previous currentDomain. For example, with domains [A, B] and
     * index 1, it picks B.
     */
    private String buildStreamUrl(List<String> domains, PlayerAuthRouterEntity videoSource) {
        if (domainIndex < domains.size()) {
            currentDomain = domains.get(domainIndex);
        } else if (!TextUtils.isEmpty(fallbackDomain)) {
            currentDomain = fallbackDomain;
        }

        return concatUrl(currentDomain, videoSource);
    }

    /**
     * With domains [A, B]: A fails, so the index becomes 1 and B is tried. If B fails, the index
     * becomes 2, which is not below 2, so the error view shows. Each retry asks RouterSelector for
     * the route again instead of reusing the current one.
     */
    private void tryNextDomain() {
        domainIndex++;
        if (domainIndex >= authData.videoDomains.size()) {
            showError(false, null, false);
        } else {
            loadStream(RouterSelector.select(authData));
        }
    }

    private String concatUrl(String domain, PlayerAuthRouterEntity videoSource) {
        return domain + videoSource.url;
    }

    /**
     * Reads the player's own state, not the playing flag.
     */
    public boolean isPlayerActive() {
        return player != null && player.isPlaying();
    }

    /**
     * play and pause keep the playing flag in step, which setPageVisible reads. After pause(),
     * hiding and showing the page does not resume playback.
     */
    public void play() {
        if (player != null) {
            player.start();
            playing = true;
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
            playing = false;
        }
    }

    /**
     * Closes the statistics session, then stops and releases the player and drops the reference.
     * After that, play, pause, isPlayerActive and another release do nothing.
     */
    public void release() {
        if (player != null) {
            playStatistics.onStop();
            player.stop(false);
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Makes in-flight request callbacks skip their post-processing and makes loadStream return
        // without work.
        detached = true;
    }

    @Override
    protected void onAttachedToWindow() {
        // Cleared before super, so callbacks run during attach already see the view as attached.
        detached = false;
        super.onAttachedToWindow();
    }

    /**
     * Resets seekPosition and requesting, so a new item always starts from zero and always issues
     * a request. requestVideoSource then cancels the older one. The index must lie within
     * feedList, or List.get throws. Only the first entry of the item's dataList is used.
     */
    public void loadItem(int index) {
        currentIndex = index;
        seekPosition = 0;
        requesting = false;
        if (feedList == null || feedList.size() == 0) {
            return;
        }
        DetailItemBean itemBean = feedList.get(index);
        if (itemBean == null || itemBean.dataList == null || itemBean.dataList.size() == 0) {
            return;
        }
        PlayerRecommendDataBean bean = (PlayerRecommendDataBean) itemBean.dataList.get(0);
        currentVideoId = bean.videoId;

        // The source request starts before the controller shows the item's details.
        loadVideoInfo(currentVideoId);
        mediaController.setCurrentVideo(bean);

        // The next video comes from index + 1 when that item exists and has data. For example,
        // with 3 items and index 2, the next video is null.
        if (index < feedList.size() - 1) {
            DetailItemBean nextItem = feedList.get(index + 1);
            if (nextItem == null || nextItem.dataList == null || nextItem.dataList.size() == 0) {
                mediaController.setNextVideo(null);
            } else {
                mediaController.setNextVideo((PlayerRecommendDataBean) nextItem.dataList.get(0));
            }
        } else {
            mediaController.setNextVideo(null);
        }

        // Tells the wrapping controller that the item changed, after all per-item state is set.
        playerController.onItemChanged();
    }

    public void updateItem(ImmersiveEntity data, String sectionId) {
        if (mediaController != null) {
            mediaController.updateItem(data, sectionId);
        }
    }

    /**
     * Toggles the player's fullscreen state; it does not restart playback.
     */
    public void resume() {
        if (player != null) {
            player.toggleFullScreen();
        }
    }

    /**
     * Syncs the controller's player state from the host, as the back and fullscreen buttons do.
     */
    public void restoreState() {
        if (callback != null) {
            mediaController.setPlayerState(callback.getPlayerState());
        }
    }

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    /**
     * The title view is hidden at the first frame, then follows the controller's visibility.
     */
    public void setOutSideTitle(View titleView) {
        outSideTitleView = titleView;
    }

    public void hideControls() {
        mediaController.hideControls();
    }
}
