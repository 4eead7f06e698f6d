/*
 * Hosts a local offline video player as a layer in a LayerManager. It builds an ImgoPlayerView
 * from player switches and timeouts, and routes the view's listener callbacks to the matching
 * layer methods. Those methods update LocalPlayerData and tell PlayerStateReporter what happened.
 * Layer messages from handleMsg drive ad gating, play and pause, seeking, double taps and
 * long-press 2x speed. One currentView slot tracks the loading, error or speed overlay on top of
 * the player, and completion either plays the next queued item or finishes the Activity. attach
 * must run before setPlayerController, since attach creates the player view.
 */
package com.cyvenor.ui.player.local.layer.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.imgo.ContextHolder;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AppUtil;
import com.rallerel.imgo.util.DecodeUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NumberUtil;
import com.rallerel.imgo.util.ScreenAdaptUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.statistics.playerconfig.config.PlayerConfigStore;
import com.rallerel.player.center.MessageHandler;
import com.rallerel.player.center.MessageParams;
import com.rallerel.player.event.PlayerEventBus;
import com.rallerel.player.event.PlayerMsg;
import com.rallerel.player.layer.LayerManager;
import com.rallerel.player.layer.PlayerLayer;
import com.rallerel.player.listener.PlayerListeners;
import com.rallerel.player.player.view.ImgoPlayerView;
import com.rallerel.player.utils.PlayerTracker;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.SpeedConfig;
import com.rallerel.player.utils.ViewUtils;
import com.teltenix.ads.api.NoticeControlEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.ui.player.local.LocalPlayerController;
import com.cyvenor.ui.player.local.LocalVideoErrorListener;
import com.cyvenor.ui.player.local.LocalVideoItem;
import com.cyvenor.ui.player.local.layer.player.data.LocalPlayerData;
import com.cyvenor.ui.player.local.layer.player.report.PlayerStateReporter;
import com.cyvenor.ui.player.local.layer.player.view.ErrorView;
import com.cyvenor.ui.player.local.layer.player.view.LoadingView;
import com.cyvenor.ui.player.local.layer.player.view.SpeedView;

/**
 * Acts as player layer, message handler, event-bus host and error listener at once, so every
 * callback from the player, the lifecycle or other layers ends up in this one object, which keeps
 * LocalPlayerData in step.
 */
public class LocalPlayerLayer implements PlayerLayer, MessageHandler, PlayerEventBus.Host, LocalVideoErrorListener {

    private static final String TAG = "LocalPlayerLayer";

    public LayerManager layerManager;
    public PlayerEventBus.ViewHolder viewHolder;

    public Context context;
    public FrameLayout container;
    /**
     * Holds the overlay shown most recently; each hide method acts only when this is an instance
     * of its own view type, then swaps in emptyView.
     */
    public FrameLayout currentView;
    public ImgoPlayerView playerView;
    public LocalPlayerData playerData;
    public PlayerStateReporter stateReporter;

    /**
     * Created in the constructor so that currentView has a real, empty view to point to once an
     * overlay has been hidden.
     */
    private FrameLayout emptyView;
    private LoadingView loadingView;
    private ErrorView errorView;
    private SpeedView speedView;

    /**
     * Builds the layer's data from the launch Bundle and registers with PlayerEventBus straight
     * away; detach is the place that unregisters it.
     */
    public LocalPlayerLayer(Context context, Bundle bundle) {
        this.context = context;
        this.emptyView = new FrameLayout(this.context);
        this.playerData = new LocalPlayerData(this.context, bundle);
        PlayerEventBus.getInstance().register(this);
    }

    /**
     * Relies on playerView, which setupPlayerView creates inside attach; if this runs before
     * attach, the controller is bound to a null view.
     */
    public void setPlayerController(LocalPlayerController localPlayerController) {
        playerData.playerLayer = localPlayerController;
        playerData.playerLayer.bindPlayerView(playerView);
        playerData.playerLayer.attachPlayerView(playerView);
        playerData.playerLayer.prepare();
        playerData.playerLayer.setCallbackEnabled(true);
        playerData.playerLayer.setCallbackEnabled(true);
    }

    @Override
    public void attach(LayerManager mgr, FrameLayout container) {
        // Creates the reporter before the player view, because callbacks from the view go through
        // stateReporter.
        this.layerManager = mgr;
        this.stateReporter = new PlayerStateReporter(this.layerManager, this);
        this.container = container;
        container.setBackgroundColor(this.context.getResources().getColor(android.R.color.black));
        playerData.initReporter(false);
        layerManager.addLayer(this);

        // The player view has to exist before listeners can be set on it, so setupPlayerView runs
        // first.
        setupPlayerView(container);
        setPlayerListeners();
    }

    private void setupPlayerView(FrameLayout container) {
        PlayerUtil.setTimedStopEnabled(true);
        playerView = new ImgoPlayerView(context, this, false);
        // setSpeedMode does nothing while playerView is null, so this call comes after the view is
        // constructed.
        setSpeedMode(SpeedConfig.getSpeedMode());
        // Uses hardware decoding only when the decode mode is 0 and the soft-decode flag is not 1;
        // a non-zero decode mode, or flag 1, selects software decoding.
        if (DecodeUtil.getDecodeMode() == 0) {
            if (PlayerConfigStore.getSoftDecodeFlag() == 1) {
                playerView.setPlayerHardwareMode(false);
            } else {
                playerView.setPlayerHardwareMode(true);
            }
        } else {
            playerView.setPlayerHardwareMode(false);
        }
        boolean enable = PlayerUtil.getAccurateSeekSwitch() == 1;
        playerView.setAccurateSeekEnable(enable); // 开启精准seek功能
        boolean c = PlayerUtil.getAudioFocusSwitch() == 1;
        playerView.setAudioFocusOnLoading(c);
        playerView.setFastOpen(PlayerUtil.getFastOpenSwitch());
        playerView.setPlayerOption(PlayerUtil.getPlayerOption());
        // The configured timeouts are in seconds and are turned into milliseconds here. A value of
        // 15 becomes 15000 ms, and 0 or a negative value falls back to the default (10000, 10000
        // or 180000 ms).
        int connecTime = PlayerUtil.getConnectTimeout() * 1000;
        int receiveTime = PlayerUtil.getReceiveTimeout() * 1000;
        int bfTime = PlayerUtil.getBufferTimeout() * 1000;
        if (connecTime > 0) {
            playerView.setNetWorkConnectTimeout(connecTime);
        } else {
            playerView.setNetWorkConnectTimeout(10000);//默认10秒
        }
        if (receiveTime > 0) {
            playerView.setDataReceiveTimeout(receiveTime);
        } else {
            playerView.setDataReceiveTimeout(10000);//默认10秒
        }
        if (bfTime > 0) {
            playerView.setBufferTimeout(bfTime);
        } else {
            playerView.setBufferTimeout(180000);//设置缓冲超时时间 默认3分钟
        }

        // In debug builds the three-argument overload is called with true; release builds use the
        // two-argument form.
        if (AppUtil.isDebug()) {
            playerView.setSwitchConfig(PlayerUtil.getSdkSwitch(), PlayerUtil.getCdnSwitch(), true);
        } else {
            playerView.setSwitchConfig(PlayerUtil.getSdkSwitch(), PlayerUtil.getCdnSwitch());
        }
        playerView.setImgoPlayerDebug(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        container.addView(playerView, params);
    }

    /**
     * Each listener only forwards to a layer method, so the layer methods below hold all of the
     * reaction to player events.
     */
    private void setPlayerListeners() {
        playerView.setOnStartListener(new PlayerListeners.OnStartListener() {
            @Override
            public void onStart() {
                onPlayStart();
            }
        });
        playerView.setOnPauseListener(new PlayerListeners.OnPauseListener() {
            @Override
            public void onPause() {
                onPlayPause();
            }
        });
        playerView.setOnPreparedListener(new PlayerListeners.OnPreparedListener() {
            @Override
            public void onPrepared() {
                onPlayPrepared();
            }
        });
        // A finished seek is reported at the player's current position, not at the position that
        // was asked for.
        playerView.setOnSeekCompleteListener(new PlayerListeners.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                if (playerView != null) {
                    LocalPlayerLayer.this.onSeekTo(playerView.getCurrentPosition());
                }
            }
        });
        playerView.setOnErrorListener(new PlayerListeners.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                return onVideoError(what, extra);
            }
        });
        playerView.setOnCompletionListener(new PlayerListeners.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                LocalPlayerLayer.this.onCompletion(what, extra);
            }
        });
        playerView.setOnBufferListener(new PlayerListeners.OnBufferListener() {

            @Override
            public void onStartBuffer(int position) {
                onStartBuffer2(position);
            }

            @Override
            public void onEndBuffer(int position) {
                onEndBuffer2(position);
            }

            @Override
            public void onBufferUpdate(String progress) {
            }
        });
        playerView.setOnInfoListener(new PlayerListeners.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                return LocalPlayerLayer.this.onInfo(what, extra);
            }
        });
        // Ticks arrive about once a second (interval 1000), and onTick uses them to check for the
        // near-end window.
        playerView.setOnTickListener(new PlayerListeners.OnTickListener() {
            @Override
            public void onTick(int currentTime, int totalTime, int bufferPercent) {
                LocalPlayerLayer.this.onTick(currentTime, totalTime, bufferPercent);
            }
        },1000);
        playerView.setOnWarningListener(new PlayerListeners.OnWarningListener() {
            @Override
            public void onTsSkip(String message, int code, int httpCode) {
                LocalPlayerLayer.this.onWarning(message, code, httpCode);
            }

            @Override
            public void onWarning(int what, String text, String message) {
                LocalPlayerLayer.this.onWarning(what, text, message);
            }
        });
    }

    @Override
    public void handleMsg(String from, PlayerMsg msg, MessageParams params) {
        // msg.type is matched against fixed string names, and any type not listed is ignored.
        switch (msg.type) {
            case "MSG_AD_START":
                // skipRecord stays true from the start of an ad until one of the done or resume
                // messages clears it, and onPause and onResume read it when deciding on seeking
                // and locked.
                playerData.skipRecord = true;
                break;
            case "MSG_AD_DONE":
                playerData.skipRecord = false;
                startOfflinePlay();
                break;
            case "MSG_AD_VIP_DONE":
                playerData.skipRecord = false;
                // muted is handed to stateReporter.setVipDone on the first frame and then cleared,
                // so it affects a single playback start.
                playerData.muted = true;
                startOfflinePlay();
                break;
            case "MSG_AD_JUMP_VIP":
                playerData.jumpVip();
                break;
            case "MSG_RESUME_VIDEO":
                playerData.skipRecord = false;
                // playerData.playing is set true by onPause and false by onResume, so the video
                // resumes here only while the host is in the foreground, unless background play is
                // enabled.
                if (PlayerUtil.isBackgroundPlayEnabled() || !playerData.playing) {
                    playerView.play();
                }
                break;
            case "MSG_PAUSE_VIDEO":
                // prepared marks a pause made on purpose; onPlayPause passes it to the reporter,
                // and onPlayStart clears it again.
                playerData.prepared = false;
                playerView.pause();
                break;
            case "MSG_HIDE_LOADING_VIEW":
                hideLoadingView();
                break;
            case "MSG_CLICK_BACK":
                playerData.onClickBack();
                break;
            case "MSG_LOCK":
                playerData.buffering = true;
                break;
            case "MSG_UNLOCK":
                playerData.buffering = false;
                break;
            case "MSG_PLAY":
                if (PlayerUtil.isBackgroundPlayEnabled() || !playerData.playing) {
                    playerView.play();
                }
                break;
            case "MSG_PAUSE":
                // Here the caller chooses, through msg.flag, whether this pause counts as one made
                // on purpose.
                playerData.prepared = msg.flag;
                playerView.pause();
                break;
            case "MSG_SEEK_FROM":
                onSeekFrom(msg.value);
                break;
            case "MSG_SEEK_TO":
                playerView.seekTo(msg.value);
                break;
            case "MSG_CLICK_PLAY_NEXT":
                playNextVideo(false);
                break;
            case "MSG_LONG_PRESS_START":
                onLongPressStart();
                break;
            case "MSG_LONG_PRESS_END":
                hidePlaySpeedView();
                break;
            // Toggles on the real player state: pausing sets prepared to true and resuming sets it
            // to false, the same flag MSG_PAUSE sets from msg.flag.
            case "MSG_DOUBLE_CLICK":
                if (playerView.isPlaying()) {
                    // playing
                    playerData.prepared = true;
                    playerView.pause();
                } else {
                    // pause
                    playerData.prepared = false;
                    playerView.play();
                }
                break;
        }
    }

    @Override
    public void detach() {
        // The player and error view are released before the data is destroyed. The layer also
        // unregisters from PlayerEventBus here.
        PlayerEventBus.getInstance().unregister(this);
        // playerView is still null if attach never ran, and errorView stays null until an error
        // has been shown, hence the null checks.
        if (playerView != null) {
            playerView.release();
        }
        if (errorView != null) {
            errorView.release();
        }
        playerData.onDestroy();
    }

    @Override
    public void onOrientationChange(int orientation) {
    }

    @Override
    public void sendMsg(PlayerMsg msg, String tag) {
        // Messages are dispatched with this layer as sender and no MessageParams.
        layerManager.dispatchMsg(this, msg, tag, null);
    }

    @Override
    public PlayerEventBus.ViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public void setViewHolder(PlayerEventBus.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void setStateIdle() {
        // pendingSeekTime records the lifecycle stage as a code: 1 idle, 2 started, 3 resumed, 4
        // paused, 5 stopped, 6 loaded.
        playerData.pendingSeekTime = 1;
    }

    @Override
    public void setStateStarted() {
        playerData.pendingSeekTime = 2;
        playerData.onStart();
    }

    @Override
    public void onResume() {
        playerData.pendingSeekTime = 3;
        playerData.playing = false;
        stateReporter.notifyAdEvent(NoticeControlEvent.RESUME);
        ScreenAdaptUtil.adapt(container, ContextHolder.getContext());
        // A seek that was left hanging while an ad held playback is dropped instead of being
        // resumed.
        if (playerData.seeking && playerData.skipRecord) {
            playerData.seeking = false;
        }
        // locked was set in onPause when playback was running or a load was still pending, so this
        // restarts the player. Otherwise, if playback had started and not completed, only the play
        // timer is reset.
        if (playerData.locked) {
            playerData.seeking = false;
            playerView.play();
        } else if (!playerView.playState.isCompletion()) {
            if (playerData.playStarted) {
                stateReporter.resetPlayTimer();
            }
        }
        playerData.onResume();
    }

    @Override
    public void onPause() {
        playerData.pendingSeekTime = 4;
        playerData.playing = true;
        stateReporter.notifyAdEvent(NoticeControlEvent.PAUSE);
        // seeking here means the player had not reached the prepared state when the host paused;
        // onPlayPrepared will then hold off autoplay.
        playerData.seeking = !playerView.playState.isPrepared();
        boolean isPlaying = playerView.isPlaying();
        // Reads as isPlaying || (seeking && !skipRecord). For example, a paused, prepared player
        // gives false, and a load still pending with no ad gives true, so onResume restarts it.
        playerData.locked = isPlaying || playerData.seeking && !playerData.skipRecord;
        playerView.pause();
        playerData.onPause();
    }

    @Override
    public void onStop() {
        playerData.pendingSeekTime = 5;
        playerData.onStop();
    }

    @Override
    public void setStateLoaded() {
        playerData.pendingSeekTime = 6;
    }

    @Override
    public void onSaveState(Bundle bundle) {
    }

    @Override
    public void onPlayStart() {
        // A start that arrives while the host is paused (playing is true) is reversed at once, so
        // nothing plays in the background.
        if (playerData.playing) {
            playerView.pause();
        } else {
            if (playerData.prepared) {
                playerData.prepared = false;
            }
            playerData.onPlayStart();
            stateReporter.onPlayStart();
            if (playerView.isPlaying()) {
                saveWatchHistory();
            }
            // With no resolvable Activity the orientation step is skipped; the start has already
            // been recorded above.
            Activity activity = AppUtil.getActivity(context);
            if (activity == null) {
                return;
            }
            int orientation = activity.getRequestedOrientation();
            // Any requested orientation that is not one of the four landscape variants is forced
            // into full screen.
            switch (orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                    break;
                default:
                    sendMsg(new PlayerMsg("unlock"), null);
                    // 返回全屏
                    layerManager.changeFullScreen();

                    // Posting to the view's queue sends "lock" only after the full-screen change
                    // has been handled; "unlock" is sent before the change.
                    playerView.post(new Runnable() {
                        @Override
                        public void run() {
                            sendMsg(new PlayerMsg("lock"), null);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onPlayPause() {
        hideSpeedViewIfShown();
        playerData.onPlayPause();
        stateReporter.onPlayPause(playerData.prepared);
        // After completion, history is saved by onCompletion, which can substitute the full
        // duration; this path would save the raw position instead.
        if (!playerView.playState.isCompletion()) {
            saveWatchHistory();
        }
        reportPlayState();
    }

    @Override
    public void onPlayPrepared() {
        stateReporter.onPrepared(playerView.getDuration());
        playerData.onPlayPrepared();
        // Playback starts automatically unless onPause found a load still pending, in which case
        // onResume restarts it once locked is set.
        if (!playerData.seeking) {
            playerView.play();
        }
    }

    @Override
    public void onFirstFrame(int w, int h) {
        // The loading overlay stays up until the first frame arrives; onInfo's code 900 leads
        // here.
        hideLoadingView();
        stateReporter.onFirstFrame();
        if (playerData != null) {
            playerData.onFirstFrame(w, h);
            stateReporter.setVipDone(playerData.muted);
            playerData.muted = false;
        }
        // The reported size is taken from the render view's layout width and height, not from the
        // w and h arguments.
        View v = playerView.getVideoView().getRenderView();
        if (v != null) {
            stateReporter.setVideoSize(v.getWidth(), v.getHeight());
        }
    }

    @Override
    public void onSeekFrom(int pos) {
        playerData.onSeekFrom(pos);
    }

    @Override
    public void onSeekTo(int pos) {
        stateReporter.onSeekComplete();
        playerData.onSeekTo(pos);
    }

    @Override
    public void onStartBuffer2(int pos) {
        playerData.onStartBuffer(pos);
    }

    @Override
    public void onEndBuffer2(int pos) {
        playerData.onEndBuffer(pos);
    }

    @Override
    public void onWarning(int what, String text, String message) {
        playerData.onWarning(what, text, message);
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // On code 900 the info code and its extra are passed as w and h to onFirstFrame. On 10011
        // the reporter is told that the URL changed.
        switch (what) {
            case 900:
                onFirstFrame(what, extra);
                break;

            case 10011:
                stateReporter.onChangeUrl();
                break;
        }
        // Returns false for every info code, including the two that are handled.
        return false;
    }

    @Override
    public void onTick(int currentTime, int totalTime, int bufferPercent) {
        LocalVideoItem videoItem = playerData.peekNextVideo();
        // playerData.fullScreen works here as a latch: the next-item tip is shown once on entering
        // the window and hidden on each tick outside it.
        if (videoItem != null && isNearEnd()) {
            if (!playerData.fullScreen) {
                playerData.fullScreen = true;
                this.stateReporter.showNextTip(videoItem.title);
            }
        } else {
            playerData.fullScreen = false;
            this.stateReporter.hideNextTip();
        }
        playerData.onTick(currentTime, totalTime, bufferPercent);
    }

    @Override
    public void onWarning(String message, int code, int httpCode) {
        playerData.onWarning(message, code, httpCode);
    }

    @Override
    @WithTryCatchRuntime
    public boolean onVideoError(int what, int extra) {
        return handleVideoError(this, what, extra);
    }

    @Override
    public void onCompletion(int what, int extra) {
        stateReporter.onCompletion();
        stateReporter.notifyAdEvent(NoticeControlEvent.CONTENT_ONEND);
        // A non-zero what marks an abnormal ending. With ready true, saveWatchHistory and
        // reportPlayState then use the real position instead of the full duration.
        if (what != 0) {
            playerData.ready = true;
        }
        // 30020 falls through with 30030 to 30032 as errors, so none of these tries the next item.
        switch (what) {

            case 30020:

            case 30030:
            case 30031:
            case 30032:
                playerData.onVideoError(what, extra);
                break;

            default:
                saveWatchHistory();
                reportPlayState();
                playerData.onCompletion(what, extra);
                // When the queue is empty and the context is an Activity, the screen closes at the
                // end of playback.
                if (!playNextVideo(true) && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
        }
    }

    /**
     * 显示倍速播放触发view
     */
    public void showPlaySpeedView() {
        // Created lazily and reused. The listener keeps stateReporter's speed-tip flag matched to
        // what the view shows.
        if (speedView == null) {
            speedView = new SpeedView(context);
            speedView.setOnInnerListener(new SpeedView.OnInnerListener() {
                @Override
                public void onShow() {
                    playerData.onSpeedPlayStart();
                    stateReporter.setSpeedTipShown(true);
                }

                @Override
                public void onHide() {
                    stateReporter.setSpeedTipShown(false);
                }
            });
        }
        currentView = speedView;
        ViewUtils.addFullView(playerView, currentView);
        speedView.show();

        // The rate is fixed at 2.0 and restored to 1.0 in hidePlaySpeedView. onSpeedPlayStart is
        // called here and again from the view's onShow callback.
        playerData.inPlayback = true;
        playerData.playSpeed = 2.0f;
        playerView.setPlayBackSpeed(2.0f);
        playerData.onSpeedPlayStart();
        LogUtil.debug(TAG, "showPlaySpeedView: ");
    }

    /**
     * 关闭倍速播放触发view
     */
    public void hidePlaySpeedView() {
        // The overlay is removed only when it is the current view, but the speed reset below
        // always runs, so resetViews can call this without checking first.
        if (currentView instanceof SpeedView) {
            if (speedView != null) {
                speedView.hide();
            }
            ViewUtils.removeView(playerView, currentView);
            currentView = emptyView;
            LogUtil.debug(TAG, "removeView: ");
        }
        playerData.inPlayback = false;
        playerData.playSpeed = 1.0f;
        playerView.setPlayBackSpeed(1.0f);
        playerData.onSpeedPlayEnd();
        LogUtil.debug(TAG, "hidePlaySpeedView: ");
    }

    /**
     * 加载进度View
     */
    public void showLoadingView(String lvText) {
        // 已添加loadingView不再重复添加
        if (currentView instanceof LoadingView && ViewUtils.isViewAttach(playerView, currentView)) {
            if (loadingView != null) {
                loadingView.setText(TextUtils.isEmpty(lvText) ? "" : lvText);
            }
            return;
        }
        // loadingShown on the player view mirrors whether the overlay is up; hideLoadingView
        // clears it even when another overlay is current.
        playerView.loadingShown = true;

        if (loadingView == null) {
            loadingView = new LoadingView(context);
            loadingView.init();
        }

        loadingView.setText(TextUtils.isEmpty(lvText) ? "" : lvText);

        currentView = loadingView;
        ViewUtils.addFullView(playerView, currentView);

        stateReporter.onOverlayShown();
    }

    /**
     * 更新LoadingView显示文案
     */
    public void updateLoadingText(String lvText) {
        // Text changes apply only while the loading overlay is current and attached, so late
        // updates after hide are dropped.
        if (currentView instanceof LoadingView && ViewUtils.isViewAttach(playerView, currentView)) {
            loadingView.setText(lvText);
        }
    }

    public void hideLoadingView() {
        playerView.loadingShown = false;

        if (currentView instanceof LoadingView) {
            ViewUtils.removeView(playerView, currentView);
            currentView = emptyView;
        }
    }

    /**
     * Showing an error replaces currentView without removing a view that was there before, so a
     * later hide of the older type has no effect.
     */
    public void showErrorView(int type, String msg, String detail) {
        if (errorView == null) {
            errorView = new ErrorView(context);
            errorView.setOnInnerListener(errorViewListener);
        }
        errorView.show(type, msg, detail);
        currentView = errorView;
        ViewUtils.addFullView(playerView, currentView);

        stateReporter.onOverlayShown();
    }

    public void hideErrorView() {
        if (currentView instanceof ErrorView) {
            ViewUtils.removeView(playerView, currentView);
            currentView = emptyView;
        }
    }

    /**
     * Retry does nothing here, and the two buttons hand their data to LocalPlayerData.
     */
    private ErrorView.OnInnerListener errorViewListener = new ErrorView.OnInnerListener() {
        @Override
        public void onRetry() {
        }

        @Override
        public void onPrimaryClick(Object data) {
            playerData.onErrorPrimaryClick(data);
        }

        @Override
        public void onSecondaryClick(Object data) {
            playerData.onErrorSecondaryClick(data);
        }
    };

    /**
     * 重置播放
     */
    public void resetPlayback() {
        // resetViews clears the reporter first, and only then are the new play data and a reset
        // event passed in.
        resetViews();
        stateReporter.setPlayData(playerData.playData);
        stateReporter.onReset();
    }

    /**
     * 启动离线播放
     */
    private void startOfflinePlay() {
        // Plays from position 0 using the downloaded file's localUrl, without looping, behind a
        // blank loading overlay.
        PlayerTracker.TRACKER.track("VOD-Offline", "start");
        showLoadingView("");
        stateReporter.setVideoName(playerData.videoName);
        if (playerView != null) {
            playerView.setLoop(false);
            playerView.setReportParams(playerData.reportParams);
            playerView.startPlay(0, playerData.localUrl, null, null, playerData.videoId);
        }

        updatePlayState();
    }

    /**
     * 播放下一条视频
     */
    private boolean playNextVideo(boolean byError) {
        // A user click (false) saves and reports the current item first; onCompletion passes true
        // after it has already done both.
        if (!byError) {
            saveWatchHistory();
            reportPlayState();
        }
        LocalVideoItem item = playerData.takeNextVideo();
        if (item != null) {
            // The current item's download record is removed by its numeric id before initData
            // switches playerData to the next item.
            DownloaderManager.getInstance().deletePlay(NumberUtil.toInt(playerData.videoId));
            playerData.initData(item);
            playerData.initReporter(byError);
            resetPlayback();
            return true;
        }
        return false;
    }

    /**
     * 更新状态
     */
    private void updatePlayState() {
        stateReporter.setHasNext(playerData.peekNextVideo() != null);
    }

    /**
     * Leaves the player paused behind a loading overlay with the speed and error overlays removed
     * and the data reset.
     */
    private void resetViews() {
        stateReporter.clear();
        hidePlaySpeedView();
        hideErrorView();
        showLoadingView("");
        if (playerView != null) {
            playerView.pause();
        }
        if (playerData != null) {
            playerData.reset();
        }
    }

    public void setSpeedMode(int value) {
        // Only modes 0 and 1 reach the player; any other value, or a null playerView, is ignored.
        switch (value) {
            case 0:
                if (playerView != null) {
                    playerView.setSpeedMode(0, false);
                }
                break;
            case 1:
                if (playerView != null) {
                    playerView.setSpeedMode(1, false);
                }
                break;
            default:
        }
    }

    private static final boolean handleVideoError(LocalPlayerLayer target, int what, int extra) {
        // The toast is shown on every error. The detail text and error view depend on playerView,
        // while playerData.onVideoError is always called.
        ToastUtil.show(R.string.player_fail_to_play);

        if (target.playerView != null) {
            int errMgs;
            String errMsg;
            String err = target.context.getString(R.string.player_local);
            // The detail code is the player_local text followed by 20 (ijk player) or 21, then
            // what and extra. For example, what 1 and extra 100201 give 20.1.100201.
            if (target.playerView.isIjkPlayer()) {
                errMsg = err + "20." + what + "." + extra;
            } else {
                errMsg = err + "21." + what + "." + extra;
            }
            // The extra code chooses the user message. Unknown codes get a generic decode message
            // and 22 in place of 20 or 21.
            switch (extra) {
                case 100201:
                case 100702:
                case 100204:
                    errMgs = com.rallerel.player.R.string.player_local_file_not_exist;
                    break;
                case 100800:
                case 100606:
                case 100401:
                case 100300:
                case 100905:
                case 100607:
                case 100701:
                case 100400:
                    errMgs = com.rallerel.player.R.string.player_local_file_decode_failed;
                    break;
                case 100906:
                    errMgs = com.rallerel.player.R.string.player_local_play_error;
                    break;
                case 100203:
                    errMgs = com.rallerel.player.R.string.player_local_file_read_error;
                    // A read error also shows a second toast about storage permission.
                    ToastUtil.show(target.context.getString(com.cyvenor.apm.R.string.storage_permission_denied_toast));
                    break;
                default:
                    errMgs = com.rallerel.player.R.string.player_local_decode_error;
                    errMsg = target.context.getString(R.string.player_local) + "22." + what + "." + extra;
                    break;
            }
            target.showErrorView(6, target.context.getString(errMgs), errMsg);
            MLog.d("00", TAG, errMsg);
        }
        target.playerData.onVideoError(what, extra);
        return false;
    }

    private boolean canReportProgress() {
        // History and progress are written only for an item with a known duration that has started
        // playing and has a positive numeric videoId.
        return (playerView != null
                && playerView.getDuration() > 0
                && playerData.playStarted
                && NumberUtil.toInt(playerView.videoId) > 0);
    }

    /**
     * 长按播放开始
     */
    private void onLongPressStart() {
        hideSpeedViewIfShown();
        // The speed view is offered only while the video is playing, not buffering and not already
        // at 2x.
        if (playerView.isPlaying()) {
            // already playing
            if (!playerData.buffering && !playerData.inPlayback) {
                showPlaySpeedView();
            }
        }
    }

    private void hideSpeedViewIfShown() {
        if (playerData.inPlayback) {
            hidePlaySpeedView();
        }
    }

    /**
     * 是否接近结尾
     */
    private boolean isNearEnd() {
        // Applies only to videos of at least 30 seconds and covers the last 5 seconds, ends
        // excluded. For a 60000 ms video, positions 55001 to 59999 count.
        if (playerView != null && playerView.getDuration() >= 30000) {
            int currentPosition = playerView.getCurrentPosition();
            int excursion = playerView.getDuration() - 5000;
            int totalPosition = playerView.getDuration();
            return currentPosition > excursion && currentPosition < totalPosition;
        }

        return false;
    }

    /**
     * Desc：保存观看历史记录
     */
    private void saveWatchHistory() {
        if (canReportProgress()) {
            int total = playerView.getDuration();
            int current = playerView.getCurrentPosition();
            // Nothing is saved when the position is 0, so a just-opened item keeps its earlier
            // history.
            if (total > 0 && current > 0) {
                // A normal completion (ready false) saves the full duration, so 119500 of 120000
                // becomes 120000; in any other case the position is capped at total.
                if (playerView.playState != null && playerView.playState.isCompletion() && !playerData.ready) {
                    current = total;
                } else if (current >= total) {
                    current = total;
                }
                playerData.saveHistory(total, current);
            }
        }
    }

    /**
     * 上报播放进度
     */
    private void reportPlayState() {
        if (canReportProgress()) {
            int total = playerView.getDuration();
            int current = playerView.getCurrentPosition();
            int isShowErrorMsg = 0;
            // A normal completion reports the full duration with flag 1. Otherwise the position is
            // capped at total, or 0 is reported when the position is not positive.
            if (playerView.playState != null && playerView.playState.isCompletion() && !playerData.ready) {
                if (total > 0) {
                    current = total;
                    isShowErrorMsg = 1;
                } else {
                    total = 0;
                    current = 0;
                }
            } else if (current > 0) {
                if (current >= total) {
                    current = total;
                }
            } else {
                total = 0;
                current = 0;
            }
            playerData.reportProgress(current, isShowErrorMsg);
        }
    }
}
