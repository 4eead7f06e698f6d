/*
 * Drives one shared clip player for detail pages. A lazily created singleton binds to a
 * VideoClipsPlayerView held by weak reference and wires that view's ImgoPlayer events to it. It
 * turns player events and network, volume and screen broadcasts into view updates, PlaybackStats
 * records and PlaybackCallback calls. The playing and prepared flags are the state most methods
 * share: onPrepared and startPlayback set them, and resetState, stopPlayback and hidePlayer clear
 * them. A clip starts through playClip or playUrl, and onPrepared then starts it unless playback
 * is suppressed. Full-screen state lives in PlayerStateHelper; this class picks between its two
 * switching paths and refreshes the icons.
 */
package com.cyvenor.ui.videoclips.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cyvenor.ui.ImgoApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.media.source.M3u8CacheTask;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.listener.PlayerListeners;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.player.utils.PlayerUtils;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.videoclips.cache.VideoClipsCache;
import com.cyvenor.ui.videoclips.report.PlaybackStats;
import com.cyvenor.ui.videoclips.utils.PlayerStateHelper;

import java.lang.ref.WeakReference;

/**
 * 视频片花播放器辅助类
 *
 */
public class VideoClipsMediaPlayer {

    private static final String TAG = "ImgoPlayer";
    /**
     * currentId falls back to this value on resetState, so after a completion isSameId("current")
     * is true and isCurrent is false for every id.
     */
    private final static String DEFAULT_ID = "current";
    /**
     * Posted 500 ms after buffering ends; handlePlayerMessage then shows the loading cover if the
     * player is still unprepared.
     */
    private static final int MSG_CHECK_PLAYER = 1;
    private static final int PROGRESS_DELAY_MS = 500;
    private Context context;
    /**
     * volatile makes the double-checked write in getInstance visible to other threads before the
     * lock is taken.
     */
    private static volatile VideoClipsMediaPlayer instance = null;
    /**
     * Weak, so the singleton does not keep the view or its activity alive; every accessor goes
     * through getAttachedView and must tolerate null.
     */
    private WeakReference<VideoClipsPlayerView> clipsViewRef;
    private AudioManager audioManager = null;
    public String currentId = DEFAULT_ID;// 当前播放视频的id
    private MyVolumeReceiver volumeReceiver = null;
    private NetWorkObserver mediaObserver;
    /**
     * Last nonzero music-stream level. It starts at 0, so an unmute before any volume broadcast or
     * mute passes 0 to changeVolume.
     */
    private int savedVolume = 0;// 记录当前静音时的音量大小，用于取消静音时恢复音量
    /**
     * Guards registerVolumeReceiver and unregisterVolumeReceiver against a double register or
     * unregister.
     */
    private boolean receiverRegistered = false;
    /**
     * Set by pauseForNetwork and consumed by onPlayerEvent code 1, which resumes only when
     * prepared is also true.
     */
    private boolean pausedBySystem = false;
    private boolean soundOn = true; // 是否有声播放

    /**
     * Cached result of the last isPortraitVideo call; the full-screen methods read it.
     */
    private boolean portraitVideo = false; //当前播放的是否是竖视频
    /**
     * When true, the full-screen button tap is ignored.
     */
    private boolean fullscreenDisabled = false; // 是否禁用全屏权限
    /**
     * When true, onPrepared marks the clip prepared but does not call startPlayback.
     */
    private boolean playbackSuppressed = false;

    public PlaybackCallback playbackCallback;
    /**
     * Outside full screen this alone decides whether the back icon is visible.
     */
    public boolean needBackButton;
    /**
     * Set to true whenever the markFullscreen path runs; only callers clear it through
     * setFullscreenChanged.
     */
    private boolean fullscreenChanged;
    /**
     * True between onStartBuffer and onEndBuffer, so the delayed check does not cover a player
     * that is buffering again.
     */
    private boolean buffering;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that first builds the
     * singleton.
     */
    private Handler handler = new PlayerHandler(this);
    /** The detail page's listeners (VideoClipsDetailActivity) and the page itself. */
    private VideoClipsPlayerView.VideoClipsPlayerViewListener viewListener;
    /**
     * Takes precedence over viewListener.onBackClick when the cover's back is tapped.
     */
    private VideoClipsPlayerBackListener backListener;
    /**
     * Replaced on each create call and read only by setForeground.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Runs on the handler. With no view or player it only logs, so a detached view never gets a
     * cover.
     */
    private void handlePlayerMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_PLAYER:
                ImgoPlayer player = getPlayer();
                VideoClipsPlayerView playerView = getAttachedView();
                if (playerView == null || player == null) {
                    Log.e(TAG, "onHandleMessage clipsPlayerView or player were null.");
                    return;
                }

                // Example: buffering ends and 500 ms later the player is still unprepared and no
                // new buffering began, so the loading cover is shown.
                if (!player.isPrepared() && !buffering) {
                    playerView.showLoadingCover(null, null, null);
                }
                break;
        }
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setPlaybackSuppressed(boolean playbackSuppressed) {
        this.playbackSuppressed = playbackSuppressed;
    }
    /**
     * Only stores the flag and mirrors it into the cache as muted = !soundOn; the player's volume
     * is left as it is.
     */
    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        VideoClipsCache.getInstance(context).setMuted(!soundOn);
    }

    /**
     * The view reports a mute toggle here; nothing happens unless both a player and a view are
     * attached.
     */
    private VideoClipsPlayerView.VolumeChangeListener volumeChangeListener = new VideoClipsPlayerView.VolumeChangeListener() {
        @Override
        public void onVolumeChanged(boolean soundOn) {
            ImgoPlayer player = getPlayer();
            VideoClipsPlayerView clipsPlayerView = getAttachedView();
            if (player != null && clipsPlayerView != null) {
                if (soundOn) {
                    player.changeVolume(savedVolume, false);
                    clipsPlayerView.setMute(false);
                } else {
                    // The level is read before changeVolume(0), so a later unmute has a nonzero
                    // level to restore.
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    player.changeVolume(0, false);
                    clipsPlayerView.setMute(true);
                }
            }
        }
    };

    private PlayerListeners.OnStartListener videoStartListener = new PlayerListeners.OnStartListener() {
        @Override
        public void onStart() {
            VideoClipsPlayerView clipsPlayerView = getAttachedView();
            if (clipsPlayerView != null) {
                clipsPlayerView.removeCover();
            }
        }
    };

    /**
     * Stats are closed and the state reset before the callback, so onCompletion sees playing and
     * prepared false and currentId back at the default.
     */
    private PlayerListeners.OnCompletionListener completionListener = new PlayerListeners.OnCompletionListener() {
        @Override
        public void onCompletion(int what, int extra) {
            PlaybackStats.getInstance().setActive(false);
            PlaybackStats.getInstance().onCompleted();
            resetState();
            if (playbackCallback != null) {
                playbackCallback.onCompletion();
            }
        }
    };

    private PlayerListeners.OnBufferListener bufferListener = new PlayerListeners.OnBufferListener() {
        @Override
        public void onEndBuffer(int what) {
            // Any pending check is removed before a new one is posted, so at most one check is
            // queued.
            PlaybackStats.getInstance().recordBufferEnd(what);
            buffering = false;
            handler.removeMessages(MSG_CHECK_PLAYER);
            handler.sendEmptyMessageDelayed(MSG_CHECK_PLAYER, PROGRESS_DELAY_MS);
        }

        @Override
        public void onStartBuffer(int what) {
            // Cancels the pending check so the loading cover is not shown over a buffering player;
            // the existing cover is removed instead.
            buffering = true;
            handler.removeMessages(MSG_CHECK_PLAYER);
            PlaybackStats.getInstance().recordBufferStart(what);
            VideoClipsPlayerView clipsPlayerView = getAttachedView();
            if (clipsPlayerView != null) {
                clipsPlayerView.removeCover();
            }
        }

        @Override
        public void onBufferUpdate(String url) {
            PlaybackStats.getInstance().recordUrl(url);
        }
    };

    private PlayerListeners.OnInfoListener infoListener = new PlayerListeners.OnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            // Any info event cancels the pending loading check.
            handler.removeMessages(MSG_CHECK_PLAYER);
            PlaybackStats.getInstance().recordInfo(what, extra);
            VideoClipsPlayerView clipsPlayerView = getAttachedView();
            switch (what) {
                // Only rendering start is acted on. It removes the cover, hides the controls and
                // reports it. Other info codes are only recorded.
                case PlayerListener.MEDIA_INFO_RENDERING_START:
                    if (clipsPlayerView != null) {
                        clipsPlayerView.removeCover();
                        clipsPlayerView.hideControlPanel();
                    }
                    if (playbackCallback != null) {
                        playbackCallback.onRenderingStart();
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * The end cover and the state reset happen only with a view attached; the stats record and
     * onError run either way.
     */
    private PlayerListeners.OnErrorListener errorListener = new PlayerListeners.OnErrorListener() {
        @Override
        public boolean onError(int what, int extra) {
            PlaybackStats.getInstance().recordError(what, extra);
            VideoClipsPlayerView clipsPlayerView = getAttachedView();
            if (clipsPlayerView != null) {
                clipsPlayerView.showEndCover();
                resetState();
            }
            if (playbackCallback != null) {
                playbackCallback.onError();
            }
            return false;
        }
    };

    /**
     * Does nothing unless a view is attached. The flags are set before the optional startPlayback,
     * which sets playing again.
     */
    private PlayerListeners.OnPreparedListener preparedListener = new PlayerListeners.OnPreparedListener() {
        @Override
        public void onPrepared() {
            VideoClipsPlayerView clipsPlayerView = getAttachedView();
            if (clipsPlayerView != null) {
                clipsPlayerView.updateProgressTimer(true, true);
                playing = true;
                prepared = true;
                if (!playbackSuppressed) {
                    startPlayback();
                }
                if (playbackCallback != null) {
                    playbackCallback.onPrepared();
                }
            }
        }
    };
    /**
     * Play state as this class tracks it; isPlaying returns it without asking the player.
     */
    private boolean playing = false;
    /**
     * Gates seeking, isSeekable and isCurrent; onPrepared sets it, and resetState, stopPlayback
     * and hidePlayer clear it.
     */
    private boolean prepared = false;
    private VideoClipsPlayerView.ViewClickListener eventListener = new VideoClipsPlayerView.ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.ivFullscreenBack:
                    exitFullscreen();
                    break;
                case R.id.iv_play_or_pause:
                    ImgoPlayer player = getPlayer();
                    // setPlayState(true) pauses, so passing isPlaying toggles. Example: a playing
                    // player gives setPlayState(true), playing becomes false and onPauseClick is
                    // sent. With no player, the listener is told from the unchanged flag.
                    if (player != null)
                        setPlayState(player.isPlaying());
                    if (viewListener != null) {
                        if (playing) {
                            viewListener.onPlayClick();
                        } else {
                            viewListener.onPauseClick();
                        }
                    }
                    break;
                case R.id.iv_player_fullscreen:
                    // enterFullscreen toggles, so the listener receives the state after the
                    // switch.
                    if (!fullscreenDisabled) {
                        enterFullscreen();
                        if (viewListener != null) {
                            viewListener.onScreenChanged(PlayerStateHelper.getInstance().isFullscreen());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 单例模式
     */
    public static VideoClipsMediaPlayer getInstance() {
        // Double-checked locking on the VideoClipsPlayerView class monitor; only the first caller
        // builds the instance.
        if (instance == null) {
            synchronized (VideoClipsPlayerView.class) {
                if (instance == null) {
                    instance = new VideoClipsMediaPlayer();
                }
            }
        }
        return instance;
    }

    private VideoClipsMediaPlayer() {
        // The application context outlives any activity, and the receivers registered next stay
        // for the singleton's lifetime.
        context = ImgoApplication.getContext();
        initVolumeControl();
    }

    /**
     * The player of a detail page: the given view, or (none given) the view already attached, or a
     * new one. A view that is attached already keeps its playback.
     */
    public static VideoClipsMediaPlayer create(Activity activity, VideoClipsPlayerView view) {
        VideoClipsMediaPlayer mediaPlayer = getInstance();
        mediaPlayer.activityRef = new WeakReference<>(activity);
        if (view == null) {
            view = mediaPlayer.getAttachedView();
        }
        if (view == null) {
            view = new VideoClipsPlayerView(activity);
        }
        // A new view goes through attachView, which tears down the old view's playback; the same
        // view keeps its playback.
        if (view != mediaPlayer.getAttachedView()) {
            mediaPlayer.attachView(view);
        }
        return mediaPlayer;
    }

    /** The page's taps on the player and its covers. */
    public void setViewListener(final VideoClipsPlayerView.VideoClipsPlayerViewListener listener) {
        this.viewListener = listener;
        // The callback goes only to the view attached now; a view attached later needs this method
        // called again.
        setCoverClickListener(new VideoClipsPlayerView.PlayerCallback() {
            @Override
            public void onBack() {
                if (backListener != null) {
                    backListener.onBackPressedFromPlayer();
                } else if (viewListener != null) {
                    viewListener.onBackClick();
                }
            }

            @Override
            public void onControlsVisibilityChanged(boolean show) {
            }

            @Override
            public void onShare() {
                if (viewListener != null) {
                    viewListener.onShareClick();
                }
            }

            // Retry is forwarded as a play click, while refresh below is forwarded as
            // onPlayToggle.
            @Override
            public void onRetry() {
                if (viewListener != null) {
                    viewListener.onPlayClick();
                }
            }

            @Override
            public void onNext() {
                if (viewListener != null) {
                    viewListener.onNextVideoClick();
                }
            }

            @Override
            public void onRefresh() {
                if (viewListener != null) {
                    viewListener.onPlayToggle();
                }
            }
        });
    }

    public void setBackListener(VideoClipsPlayerBackListener backListener) {
        this.backListener = backListener;
    }

    /** The video about to play: its title shows over the player in full screen. */
    public void setVideo(VideoClipsEntity video, VideoClipsEntity nextVideo) {
        VideoClipsPlayerView clipsPlayerView = getAttachedView();
        // The title is set only when a view and its holder exist.
        if (video != null && clipsPlayerView != null && clipsPlayerView.getViewHolder() != null) {
            clipsPlayerView.getViewHolder().txtVideoTitle.setText(video.title);
        }
    }

    /** The page came to the front (its screen state applies to it) or left it. */
    public void setForeground(boolean foreground) {
        // In the foreground with the activity already collected, nothing happens; only the
        // background branch pauses the helper.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (foreground && activity != null) {
            PlayerStateHelper.getInstance().attach(activity);
        } else if (!foreground) {
            PlayerStateHelper.getInstance().pause();
        }
    }

    /** Paused for a network that plays are not allowed on: a free network resumes it (onPlayerEvent). */
    public void pauseForNetwork() {
        // Pauses only when playing, but the flag is set in every case; onPlayerEvent code 1
        // resumes only if the clip is also prepared.
        if (playing) {
            setPlayState(true);
        }
        pausedBySystem = true;
    }

    public int getPosition() {
        ImgoPlayer player = getPlayer();
        return player != null ? player.getCurrentPosition() : 0;
    }

    /** Moves the prepared clip to position (ms). */
    public void setCurrentPosition(int position) {
        ImgoPlayer player = getPlayer();
        // Seeks are dropped until onPrepared has run.
        if (player != null && prepared) {
            player.seekTo(position);
        }
    }

    public boolean isSeekable() {
        // Example: a prepared clip with a duration of 0, or no player, is not seekable.
        return prepared && getDuration() > 0;
    }

    private VideoClipsPlayerView getAttachedView() {
        return clipsViewRef != null ? clipsViewRef.get() : null;
    }

    private ImgoPlayer getPlayer() {
        VideoClipsPlayerView clipsPlayerView = getAttachedView();
        return clipsPlayerView == null ? null : clipsPlayerView.getVideoPlayer();
    }

    /**
     * The new view must be non-null and have a player, since both are dereferenced. A non-null
     * player here means the old view was attached when it was read.
     */
    public void attachView(VideoClipsPlayerView clipsPlayerView) {
        ImgoPlayer player = getPlayer();
        VideoClipsPlayerView attachedView = getAttachedView();
        if (player != null && attachedView != null) {
            // Order: clear the flags, stop the player and timer, then reset, release and hide the
            // old player.
            resetState();
            stopPlayback();
            hidePlayer();
        }
        if (player != null) {
            // The old render view and view are hidden so only the new view shows.
            player.setRenderViewVisible(View.GONE);
            attachedView.setVisibility(View.GONE);
        }
        this.clipsViewRef = new WeakReference<>(clipsPlayerView);
        clipsPlayerView.setVisibility(View.VISIBLE);
        // Brings the new view's mute icon in line with the current volume before its controls are
        // set up.
        clipsPlayerView.syncMuteWithVolume();
        clipsPlayerView.initControlPanel();
        player = clipsPlayerView.getVideoPlayer();
        player.setRenderViewVisible(View.VISIBLE);
        player.setRenderEnabled(true);
        clipsPlayerView.setOnEventListener(eventListener);
        clipsPlayerView.setChangeVolumeListener(volumeChangeListener);
        // All listeners except the prepared one are bound here; playUrl binds that one.
        bindPlayerListeners();
        updateFullscreenUi();
    }

    private void initVolumeControl() {
        // Built from the application context. The filter covers volume, screen-off and screen-on
        // broadcasts, and the network observer forwards its codes to onPlayerEvent.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);// 获取音量控制对象
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyVolumeReceiver.VOLUME_CHANGED_ACTION);// 音量改变广播
        filter.addAction(Intent.ACTION_SCREEN_OFF);// 屏幕关闭广播
        filter.addAction(Intent.ACTION_SCREEN_ON);// 屏幕打开广播
        mediaObserver = new NetWorkObserver(context);
        mediaObserver.setOnNetworkChangeListener(new NetWorkObserver.OnNetworkChangeListener() {
            @Override
            public void onChange(int eventCode) {
                onPlayerEvent(eventCode);
            }
        });
        registerVolumeReceiver(context, volumeReceiver, filter);
    }

    public void setCoverClickListener(VideoClipsPlayerView.PlayerCallback playerCallback) {
        VideoClipsPlayerView clipsPlayerView = getAttachedView();
        if (clipsPlayerView != null)
            clipsPlayerView.setOnCoverClick(playerCallback);
    }

    /**
     * Clears only the flags and id; the player keeps running.
     */
    public void resetState() {
        playing = false;
        currentId = DEFAULT_ID;
        prepared = false;
    }

    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }


    /**
     * The prepared listener is not set here; playUrl sets it after startPlayer.
     */
    public void bindPlayerListeners() {
        ImgoPlayer player = getPlayer();
        if (player != null) {
            player.setOnErrorListener(errorListener);
            player.setOnInfoListener(infoListener);
            player.setOnBufferListener(bufferListener);
            player.setOnCompletionListener(completionListener);
            player.setOnStartListener(videoStartListener);
        }
    }

    public VideoClipsPlayerView getClipsView() {
        return getAttachedView();
    }

    /**
     * Events are ignored while no view is attached.
     */
    private void onPlayerEvent(int eventCode) {
        VideoClipsPlayerView view = getAttachedView();
        if (view == null) {
            return;
        }
        switch (eventCode) {
            case 0:// 免流
                if (view != null) {
                    // Pauses only when playing, then shows the free cover whatever the play state.
                    if (this.playing) {
                        setPlayState(true);
                    }
                    view.showFreeCover();
                }
                break;
            case 1: // 非免流
                // Resumes only when both prepared and pausedBySystem hold, clearing the flag
                // first; otherwise, if a cover is showing, the callback is told.
                if (PlayerUtils.shouldHandleNetworkChange()) {
                    if (prepared && pausedBySystem) {
                        pausedBySystem = false;
                        setPlayState(false);
                        if (view != null)
                            view.removeCover();
                    } else if (null != playbackCallback && view.coverShowing) {
                        playbackCallback.onNonFreeNetwork();
                    }
                }
                break;
            case 2://断网
                // setPlayState(true) runs pausePlayback even when nothing is playing, then the
                // retry cover and a toast are shown.
                setPlayState(true);
                view.showRetryCover();
                ToastUtil.show(context.getString(R.string.network_unavaiLable));
                break;
        }
    }

    public void playClip(VideoClipsEntity clip, VideoClipsCache.CacheEntry entry) {
        // A null clip or entry returns before any stats are touched.
        if (clip == null || entry == null) return;
        M3u8CacheTask task = entry.task;
        // A cached entry points the player at local files by prefixing getFullPath to each name.
        // Example: two segment names give a two-element tsPaths in segment order.
        if (entry.cached) {
            String m3u8Path = task.getFullPath() + task.getM3u8Name();
            String[] tsPaths = new String[task.getTsNames().length];
            int i = 0;
            for (String segment : task.getTsNames()) {
                tsPaths[i++] = task.getFullPath() + segment;
            }
            ImgoPlayer player = getPlayer();
            if (player != null) {
                player.setM3u8Caches(m3u8Path, tsPaths);
            }
        }
        // The stats run restarts for this clip even when no player took the cached paths.
        PlaybackStats.getInstance().reset();
        PlaybackStats.getInstance().setActive(true);
        PlaybackStats.getInstance().setClipId(entry.clipId);
        PlaybackStats.getInstance().recordStart();
        // The clip's title is passed as the url, entry.clipId as the ptoken and clip.id as the id.
        playUrl(clip.title, entry.clipId, clip.id);
    }

    /**
     * With no player nothing happens, and currentId keeps its old value.
     */
    public void playUrl(String url, String ptoken, String id) {
        ImgoPlayer player = getPlayer();
        if (player != null) {
            currentId = id;
            player.setVisibility(View.VISIBLE);
            // ptoken is passed for two arguments.
            player.startPlayer(url, ptoken, ptoken, id);
            // Bound after startPlayer; onPrepared runs only while a view is attached.
            player.setOnPreparedListener(preparedListener);
        }
    }

    /**
     * Logs info 0,0 to the stats before play. The view holder is used without a null check.
     */
    public void startPlayback() {
        ImgoPlayer player = getPlayer();
        if (player != null) {
            PlaybackStats.getInstance().setActive(true);
            PlaybackStats.getInstance().recordInfo(0, 0);
            player.play();
            playing = true;
            VideoClipsPlayerView clipsPlayerView = getAttachedView();
            if (clipsPlayerView != null) {
                clipsPlayerView.updateProgressTimer(true, false);
                clipsPlayerView.getViewHolder().imgPlayPause.setImageResource(R.drawable.icon_common_video_pause);
            }
        }
    }

    /**
     * With no view, playing is left unchanged.
     */
    public void pausePlayback() {
        VideoClipsPlayerView clipsPlayerView = getAttachedView();
        if (clipsPlayerView != null) {
            ImgoPlayer player = clipsPlayerView.getVideoPlayer();
            if (player != null) {
                player.pause();
            }
            clipsPlayerView.updateProgressTimer(false, false);
            playing = false;
        }
    }

    /**
     * Flags are cleared before stop, so onPrepared must run again before seeks or isCurrent
     * succeed.
     */
    public void stopPlayback() {
        VideoClipsPlayerView clipsPlayerView = getAttachedView();
        if (clipsPlayerView != null) {
            ImgoPlayer player = clipsPlayerView.getVideoPlayer();
            prepared = false;
            playing = false;
            if (player != null) {
                player.stop();
            }
            clipsPlayerView.updateProgressTimer(false, false);
        }
    }

    /**
     * The player is reset and released, then made invisible; a later clip needs startPlayer again
     * through playUrl.
     */
    public void hidePlayer() {
        VideoClipsPlayerView clipsPlayerView = getAttachedView();
        if (clipsPlayerView != null) {
            playing = false;
            prepared = false;
            clipsPlayerView.updateProgressTimer(false, false);
            ImgoPlayer player = clipsPlayerView.getVideoPlayer();
            if (player != null) {
                player.reset(false, true);
                player.release();
                player.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Releases the player but leaves playing and prepared as they were.
     */
    public void releaseVideo() {
        VideoClipsPlayerView clipsPlayerView = getAttachedView();
        if (clipsPlayerView != null) {
            ImgoPlayer player = clipsPlayerView.getVideoPlayer();
            if (player != null) {
                player.release();
            }
        }
    }

    public int getDuration() {
        ImgoPlayer player = getPlayer();
        return player != null ? player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Needs both prepared and a matching id; isSameId below checks the id alone.
     */
    public boolean isCurrent(String currentId) {
        return prepared && TextUtils.equals(currentId, this.currentId);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isSameId(String videoId) {
        return TextUtils.equals(videoId, this.currentId);
    }

    /**
     * 注册音量、屏幕开关广播接收器
     */
    private void registerVolumeReceiver(Context mContext, BroadcastReceiver receiver, IntentFilter filter) {
        // Registers the receiver and the network observer once; later calls do nothing.
        if (!receiverRegistered) {
            mContext.registerReceiver(receiver, filter);
            if (mediaObserver != null)
                mediaObserver.registerObserver();
            receiverRegistered = true;
        }
    }

    /**
     * 解注册音量、屏幕开关广播接收器
     */
    public void unregisterVolumeReceiver() {
        if (context == null || volumeReceiver == null) return;
        // If unregisterReceiver throws, the observer is not unregistered, but the flag is still
        // cleared below.
        if (receiverRegistered) {
            try {
                context.unregisterReceiver(volumeReceiver);
                if (mediaObserver != null) {
                    mediaObserver.unregisterObserver();
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "unregisterReceiverAndObserver, e:"
                        + e.getMessage());
            }
        }
        receiverRegistered = false;
    }

    /**
     * 音量广播接收器
     */
    public class MyVolumeReceiver extends BroadcastReceiver {

        // 音量调节，或者按音量键，系统会发出这个广播，通过判断音量值，可以设置静音/非静音
        public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Log.e("MediaPlayer", "MyVolumeReceiver onReceive intent is null");
                return;
            }
            // A nonzero level becomes savedVolume and unmutes the view, while 0 mutes it. Example:
            // volume 5 gives savedVolume 5 and an unmuted view.
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                int currVolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                if (currVolume > 0) {
                    savedVolume = currVolume;
                }
                if (currVolume > 0) {
                    applyMute(false);
                } else if (currVolume <= 0) {
                    applyMute(true);
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // 屏幕关闭时如果是播放状态，则暂停
                if (playing)
                    setPlayState(true);
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                //屏幕唤醒时刷新全屏状态并显示控制面板
                if (PlayerStateHelper.getInstance().isFullscreen()) {
                    // After the screen wakes in full screen, the helper is marked again and the
                    // flag and icons are refreshed.
                    PlayerStateHelper.getInstance().markFullscreen();
                    fullscreenChanged = true;
                    updateFullscreenUi();
                }
                VideoClipsPlayerView clipsPlayerView = getAttachedView();
                if (clipsPlayerView != null) {
                    clipsPlayerView.showControlPanel();
                }
            }
        }
    }

    /**
     * Changes only the view's mute state, not the player's volume.
     */
    private void applyMute(boolean mute) {
        VideoClipsPlayerView clipsPlayerView = getAttachedView();
        if (clipsPlayerView != null) {
            clipsPlayerView.setMute(mute);
        }
    }

    /**
     * 同时更新播放/暂停按钮图标
     */
    public void setPlayState(boolean isPlay) {
        // isPlay names the current state: true pauses and false plays. With no view nothing
        // happens, not even the callback, which otherwise receives the new playing value.
        VideoClipsPlayerView clipsPlayerView = getAttachedView();
        if (clipsPlayerView != null) {
            VideoClipsPlayerView.ControlViewHolder viewHolder = clipsPlayerView.getViewHolder();
            if (isPlay) {
                this.playing = false;
                viewHolder.imgPlayPause.setImageResource(R.drawable.icon_common_video_play);
                pausePlayback();
            } else {
                this.playing = true;
                viewHolder.imgPlayPause.setImageResource(R.drawable.icon_common_video_pause);
                startPlayback();
                if (clipsViewRef != null) {
                    clipsPlayerView.updateControlPanel();
                }
            }
            if (playbackCallback != null) {
                playbackCallback.onPlayStateChanged(this.playing);
            }
        }
    }

    public boolean isPortraitVideo() {
        // Portrait means height greater than width. Example: 720x1280 gives true and a square
        // video gives false. With no player it returns false and leaves the cached field as it
        // was.
        boolean portrait = false;
        ImgoPlayer player = getPlayer();
        if (player != null) {
            int width = player.getVideoWidth();
            int height = player.getVideoHeight();
            portraitVideo = height > width;
            portrait = portraitVideo;
        }
        return portrait;
    }

    /**
     * In full screen, the title and back icon follow controlsShown; otherwise the title is hidden
     * and the back icon follows needBackButton.
     */
    public void updateFullscreenUi() {
        VideoClipsPlayerView clipsPlayerView = getAttachedView();
        if (clipsPlayerView != null) {
            VideoClipsPlayerView.ControlViewHolder viewHolder = clipsPlayerView.getViewHolder();
            VideoClipsPlayerView.BackAndVolumeViewHolder backViewHolder = clipsPlayerView.getBackViewHolder();
            if (PlayerStateHelper.getInstance().isFullscreen()) {
                viewHolder.imgFullScreen.setImageResource(R.drawable.videoclips_full_icon);
                if (clipsPlayerView.controlsShown) {
                    viewHolder.txtVideoTitle.setVisibility(View.VISIBLE);
                    backViewHolder.ivBack.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtVideoTitle.setVisibility(View.GONE);
                    backViewHolder.ivBack.setVisibility(View.GONE);
                }
            } else {
                viewHolder.imgFullScreen.setImageResource(R.drawable.icon_full_screen);
                viewHolder.txtVideoTitle.setVisibility(View.GONE);
                if (needBackButton) {
                    backViewHolder.ivBack.setVisibility(View.VISIBLE);
                } else {
                    backViewHolder.ivBack.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 退出当前的全屏模式。
     */
    public void exitFullscreen() {
        // The helper is refreshed before it is read. Portrait video with a callback leaves full
        // screen completely; other video goes through markFullscreen. When not in full screen,
        // only the icons are refreshed.
        PlayerStateHelper.getInstance().refresh();
        if (PlayerStateHelper.getInstance().isFullscreen()) {
            if (portraitVideo && playbackCallback != null) {
                PlayerStateHelper.getInstance().setFullscreen(false);
                playbackCallback.onExitFullscreen();
            } else {
                PlayerStateHelper.getInstance().markFullscreen();
                fullscreenChanged = true;
            }
        }
        updateFullscreenUi();
    }

    /**
     * 进入当前全屏模式。
     */
    public void enterFullscreen() {
        // Works as a toggle: a tap while in full screen leaves it.
        PlayerStateHelper.getInstance().refresh();
        boolean isFullscreen = PlayerStateHelper.getInstance().isFullscreen();
        if (isFullscreen) {
            // portraitVideo holds the result of the last isPortraitVideo call, which is not
            // refreshed on this branch. The portrait branches are taken only when a callback is set.
            if (portraitVideo && playbackCallback != null) {
                // 完全退出当前的全屏模式
                PlayerStateHelper.getInstance().setFullscreen(false);
                playbackCallback.onExitFullscreen();
            } else {
                PlayerStateHelper.getInstance().markFullscreen();
                fullscreenChanged = true;
            }
        } else {
            // Only this branch refreshes portraitVideo from the current video size.
            boolean isPortraitVideo = isPortraitVideo();
            if (isPortraitVideo && playbackCallback != null) {
                // 完全进入当前的全屏模式
                PlayerStateHelper.getInstance().setFullscreen(true);
                playbackCallback.onEnterFullscreen();
            } else {
                PlayerStateHelper.getInstance().markFullscreen();
                fullscreenChanged = true;
            }
        }
        updateFullscreenUi();
    }

    public boolean isFullscreenChanged() {
        return fullscreenChanged;
    }

    public void setFullscreenChanged(boolean fullscreenChanged) {
        this.fullscreenChanged = fullscreenChanged;
    }

    public void setPausedBySystem(boolean pausedBySystem) {
        this.pausedBySystem = pausedBySystem;
    }

    public boolean isPausedBySystem() {
        return pausedBySystem;
    }

    /**
     * Holds the media player weakly, so messages handled after it is gone are dropped.
     */
    private static class PlayerHandler extends Handler {
        private final WeakReference<VideoClipsMediaPlayer> playerRef;

        private PlayerHandler(VideoClipsMediaPlayer mediaPlayer) {
            this.playerRef = new WeakReference<>(mediaPlayer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoClipsMediaPlayer mediaPlayer = playerRef.get();
            if (mediaPlayer != null) {
                mediaPlayer.handlePlayerMessage(msg);
            }
        }
    }

    public interface VideoClipsPlayerBackListener {
        void onBackPressedFromPlayer();
    }

    /**
     * Receives the player's events; the page implements it. onEnterFullscreen and onExitFullscreen
     * are called only for portrait video.
     */
    public interface PlaybackCallback {

        void onCompletion();

        /**
         * Receives the playing value after setPlayState: true after a play and false after a
         * pause.
         */
        void onPlayStateChanged(boolean isPlay);

        void onRenderingStart();

        void onError();

        /**
         * Sent on a non-free network while a cover shows and playback was not paused by the
         * system.
         */
        void onNonFreeNetwork();

        void onPrepared();

        void onEnterFullscreen();

        void onExitFullscreen();
    }
}
