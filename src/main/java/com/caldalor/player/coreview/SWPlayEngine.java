/*
 * Bridges a native streaming player to an Android view: it starts and stops the native session,
 * feeds received video frames to a hardware decoder bound to the view's surface, plays AAC audio,
 * and forwards touch and key input back to the remote side. Native callbacks arrive here and are
 * posted to the main-thread handler before client listeners see them. The shared flags playing,
 * firstFrameReported, delayingStart and enablePlay decide what is decoded, heard or sent.
 * Recoverable errors restart the native player up to five times. RTMP drops are reconnected every
 * two seconds, up to ten times. setPlayerContainer must be called before startPlay.
 */
package com.caldalor.player.coreview;

import android.app.Fragment;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.caldalor.player.coreview.decoder.VideoDecoder;
import com.caldalor.player.coreview.decoder.VideoDecoderFactory;
import com.caldalor.player.coreview.decoder.VideoStats;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class SWPlayEngine implements IPlayEngine, NativePlayer.NativePlayerListener, RtmpClient.RtmpListener, PlayerViewConfig, VideoRenderer.FrameRenderListener {
    private final static SWLog LOG = SWLog.getLogger(SWPlayEngine.class.getSimpleName());

    private final static boolean DEBUG_ENABLED = Log.isLoggable("PLAYSDK-DEBUG", Log.DEBUG);
    /**
     * Guarded by formatNow's lock, because a SimpleDateFormat instance is not safe to share
     * between threads.
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    private static String formatNow() {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(new Date());
        }
    }

    /**
     * Bound to the main looper, so every listener callback posted here runs on the UI thread.
     * removeCallbacksAndMessages in stopPlay drops pending retries and the delayed first-frame
     * callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Gates the one-time onPlayReady post in onVideoDataReceived.
     */
    private boolean videoReady = false;
    private JSONObject videoConfig;
    /**
     * Reset whenever a new decoder is created, so each decoder gets the video config once before
     * its first decode.
     */
    private boolean videoConfigSent;
    private String configJson;
    private String streamUrl;
    private boolean portrait = true;
    private boolean compatibilityMode = false;
    private boolean enablePlay = true;
    /**
     * True while the post-first-frame delay runs. While it is set, onAudioDataReceived drops
     * audio, so sound starts together with the delayed onFirstFrameDrew callback.
     */
    private boolean delayingStart = false;
    /**
     * Delay in seconds, read from config key playDelayTime. For example, 3 becomes a 3000 ms
     * postDelayed in onFirstFrameDrew.
     */
    private int playDelayTime = 0;
    private AudioPlayer audioPlayer = null;

    private String sessionId;

    /**
     * Size of the remote screen, used to scale touch coordinates. It stays 720x1280 until
     * onUpdateVideoSize reports a different size.
     */
    private final Point screenSize = new Point(720, 1280);
    /**
     * Reusable per-pointer buffers for at most ten pointers. They are overwritten on each touch
     * event, so their contents are only valid for the call that fills them.
     */
    private final int[] touchXs = new int[10];
    private final int[] touchYs = new int[10];
    private final float[] touchPressures = new float[10];

    /**
     * Stays -1 until onCapTypeChanged; the value 1 swaps the width and height used in the
     * landscape touch mapping.
     */
    private int capType = -1;
    private VideoDecoder videoPlayer;

    public void setCompatibilityMode(boolean compatibility) {
        this.compatibilityMode = compatibility;
    }

    private NativePlayer nativePlayer;
    private boolean playing = false;
    private PlayCallback.PlayListener playListener;
    private PlayCallback.PlayPropertyChangedListener propertyListener;
    private PlayCallback.PlayRealTimeListener realTimeListener;
    private PlayerContainer playerContainer;

    /**
     * Timestamp of the last forwarded ACTION_MOVE, used to limit moves to one per 8 ms.
     */
    private long lastTouchTime;

    private boolean firstFrameReported = false;
    /**
     * Number of restarts in the current error streak. It is reset by startPlay and by a
     * reconnect-success report in onFirstFrameDrew.
     */
    private int retryCount = 0;

    public SWPlayEngine() {
        //初始化 native
        nativePlayer = new NativePlayer();
        // The native player is created eagerly and reports back to this engine, which handles its
        // data, error and property callbacks.
        nativePlayer.setListener(this);
        playing = false;
        firstFrameReported = false;
        retryCount = 0;
    }

    public static boolean hasRTMPSupport() {
        return true;
    }

    public static String versionName() {
        return "1.0.28";
    }

    public static int versionCode() {
        return 16;
    }

    public static String soVersionName() {
        return NativePlayer.versionName();
    }

    public static int soVersionCode() {
        return NativePlayer.versionCode();
    }

    @Override
    public void setPlayPropertyChangedListener(PlayCallback.PlayPropertyChangedListener listener) {
        this.propertyListener = listener;
    }

    @Override
    public void setPlayListener(PlayCallback.PlayListener listener) {
        this.playListener = listener;
    }

    @Override
    public void setPlayRealTimeListener(PlayCallback.PlayRealTimeListener listener) {
        this.realTimeListener = listener;
    }

    @Override
    public boolean startPlay(String url, String config, String activity, String data, Map<String, String> extras, SWPlayProperty swPlayProperty) {
        boolean ret = false;
        // Collects only the non-empty parts. For example, activity "a" with empty data and no
        // extras gives {"activity":"a"}. If nothing is added, ret stays false and the call falls
        // through to the plain overload with no app data.
        JSONObject appData = new JSONObject();
        try {
            if (!TextUtils.isEmpty(activity)) {
                appData.put("activity", activity);
                ret = true;
            }
            if (!TextUtils.isEmpty(data)) {
                appData.put("data", data);
                ret = true;
            }
            if (extras != null && !extras.isEmpty()) {
                appData.put("extras", new JSONObject(extras));
                ret = true;
            }
        } catch (Exception e) {
            LOG.w("parse app data failed " + e.getMessage());
        }
        if (ret) {
            return startPlayInternal(url, config, appData.toString(), swPlayProperty);
        } else {
            return startPlay(url, config, swPlayProperty);
        }
    }

    @Override
    public boolean startPlay(String url, String config, SWPlayProperty swPlayProperty) {
        return startPlayInternal(url, config, null, swPlayProperty);
    }

    private boolean startPlayInternal(String url, String config, String appData, SWPlayProperty swPlayProperty) {
        // A second start while a session is active is refused rather than restarted.
        if (playing) {
            return false;
        }

        if (config == null || url == null || swPlayProperty == null) {
            return false;
        }

        boolean ret;
        // Dereferences playerContainer, so setPlayerContainer must already have been called.
        playerContainer.createPlayerView(this);
        playerContainer.getPlayerView().setPlayerViewConfig(this);

        // The statistic object is replaced only when statistics are enabled at start time. When
        // disabled, the previous object, or null, is kept.
        if (this.statisticEnabled) {
            this.statistic = new PlayStatisticV2();
            this.statistic.setStartTime(formatNow());
            this.statistic.setPlayPackageName(url);
            this.statistic.parseSessionInfo(config);
        }

        this.streamUrl = url;
        this.configJson = config;
        this.playProperty = swPlayProperty;
        // Resets the first-frame flags so the new session's first rendered frame goes through the
        // first-frame branch of onFirstFrameDrew, not the reconnect branch.
        this.firstFrameReported = false;
        this.firstFrameRendered = false;
        this.retryCount = 0;
        try {
            // The config must be valid JSON. On a parse failure the start is refused, even though
            // the player view has already been created above.
            JSONObject json = new JSONObject(configJson);
            this.sessionId = json.optString("sessionId");
            this.playDelayTime = json.optInt("playDelayTime");
            this.delayingStart = this.playDelayTime > 0;
            parseVideoConfig(json.optJSONObject("decode"));
        } catch (Exception e) {
            LOG.e("sessionId not found in padList");
            return false;
        }
        // The RTMP side-channel is connected before the native player starts. If the native start
        // fails, it is torn down again below, with its listener removed first.
        reconnectRtmp();
        if (TextUtils.isEmpty(appData)) {
            ret = nativePlayer.start(config, url, swPlayProperty);
        } else {
            ret = nativePlayer.start(config, url, appData, swPlayProperty);
        }
        if (ret) {
            playing = true;
        } else if (rtmpClient != null) {
            rtmpClient.setListener(null);
            rtmpClient.disconnect();
        }
        LOG.df("[%8d] startPlay", hashCode());
        return ret;
    }

    /**
     * Stores only the "video" object found under "decode". A null decode section leaves
     * videoConfig untouched.
     */
    private void parseVideoConfig(JSONObject videoDecoderJson) {
        if (videoDecoderJson == null) {
            LOG.d("decode json is null");
            return;
        }
        this.videoConfig = videoDecoderJson.optJSONObject("video");
    }

    @Override
    public void stopPlay() {
        LOG.df("[%8d] stopPlay %b", hashCode(), playing);

        // The decoder and audio are released even when not playing, so a stop after a failed start
        // still frees the surface decoder.
        releaseVideo();

        if (playing) {
            playing = false;
            stopAudio();
            // Decoder counters and the end time are written only if no end time exists yet. This
            // keeps the end time already recorded by a fatal onPlayError.
            if (this.statistic != null && this.statistic.isEndTimeEmpty()) {
                if (this.videoPlayer != null) {
                    VideoStats videoStats = this.videoPlayer.getStats();
                    this.statistic.setVideoToDecode(videoStats.getToDecodeCount());
                    this.statistic.setVideoDecoded(videoStats.getDecodedCount());
                    this.statistic.setVideoRender(videoStats.getRenderCount());
                }
                this.statistic.setEndTime(formatNow());
            }
            handler.removeCallbacksAndMessages(null);
            nativePlayer.stop();
            // Clearing the listener before disconnecting keeps this teardown from reaching
            // onPlayDisconnected and scheduling a reconnect.
            if (rtmpClient != null) {
                rtmpClient.setListener(null);
                rtmpClient.disconnect();
            }
        }
    }

    private void releaseVideo() {
        try {
            if (videoPlayer != null) {
                videoPlayer.release();
            }
        } catch (Exception e) {
            LOG.w("release failed " + e.getMessage());
        }
        stopAudio();
    }

    /**
     * Shares audioLock with onAudioDataReceived, so the player cannot be written to while it is
     * being stopped. The field is nulled even if stop throws, so the next audio packet builds a
     * fresh player.
     */
    private void stopAudio() {
        synchronized (audioLock) {
            try {
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
            } catch (Exception e) {
                LOG.w("mAudioPlayer.stop() error happened.", e);
            } finally {
                audioPlayer = null;
            }
        }
    }

    @Override
    public boolean isEnablePlay() {
        return enablePlay;
    }

    /**
     * Builds a new ADTS AAC format each time an audio player is created: two channels, 44100 Hz
     * and 64 kbit/s, with the given codec-specific data as csd-0.
     */
    private MediaFormat createAacFormat() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        format.setInteger(MediaFormat.KEY_IS_ADTS, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);
        ByteBuffer bb = ByteBuffer.wrap(new byte[]{18, 16});
        format.setByteBuffer("csd-0", bb);
        return format;
    }


    @Override
    public void onUpdateVideoSize(final int width, final int height) {
        if (this.statistic != null) {
            this.statistic.setVideoResolution(width + "x" + height);
        }
        // Only an actual change resizes the decoder. The stored size also rescales later touch
        // coordinates in onPlayTouchEvent.
        if (width != this.screenSize.x || height != this.screenSize.y) {
            this.screenSize.set(width, height);
            if (this.videoPlayer != null) {
                this.videoPlayer.setVideoSize(width, height);
            }
        }
    }

    @Override
    public void onVideoDataReceived(byte[] frame, int capInfo) {
        // Frames that arrive before onPlaySurfaceTextureCreated has built a decoder are dropped
        // and are not counted in the statistics.
        if (videoPlayer == null) {
            LOG.d("decoder is null");
            return;
        }

        if (!videoReady) {
            if (playListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        playListener.onPlayReady(portrait);
                    }
                });
            }
            videoReady = true;

            if (this.statistic != null) {
                this.statistic.setFirstFrameReceivedTime(formatNow());
            }
        }
        //发送 csd
        if (videoPlayer.isReady()) {
            if (!videoConfigSent) {
                videoPlayer.setVideoConfig(videoConfig);
                videoConfigSent = true;
            }
            videoPlayer.decode(frame, capInfo, enablePlay);

        }
        if (this.statistic != null) {
            this.statistic.addVideoFrame(capInfo, frame.length);
        }
    }

    @Override
    public void onAudioDataReceived(byte[] buffer) {
        // Audio is played only after the first frame was reported and any start delay has passed.
        // This keeps sound from running ahead of the picture.
        if (enablePlay && firstFrameReported && !delayingStart) {
            try {
                synchronized (audioLock) {
                    // Checked under the lock so a packet that races stopPlay cannot recreate the
                    // player after stopAudio has cleared it.
                    if (playing) {
                        if (audioPlayer == null) {
                            audioPlayer = new AudioPlayer(createAacFormat());
                            audioPlayer.prepare();
                            audioPlayer.start();
                        }
                        audioPlayer.write(buffer);
                    }
                }
            } catch (Exception e) {
                LOG.w("onAudioDataReceived error:" + e.getMessage());
            }
        }
        if (this.statistic != null) {
            this.statistic.addAudioFrame(buffer.length);
        }
    }

    /**
     * The first call per session posts onFirstFrameDrew, delayed by playDelayTime seconds when
     * that value is positive. Any later call counts as a reconnect success and clears retryCount.
     * firstFrameReported is set whether or not a listener exists, so the audio gate opens either
     * way.
     */
    public void onFirstFrameDrew() {
        if (!firstFrameReported) {
            LOG.d("play onFirstFrameDrew");
            if (playListener != null) {
                if (playDelayTime > 0) {
                    delayingStart = true;
                    LOG.d("play delay start: " + playDelayTime);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LOG.d("play delay finis");
                            delayingStart = false;
                            playListener.onFirstFrameDrew();
                        }
                    }, playDelayTime * 1000L);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            playListener.onFirstFrameDrew();
                        }
                    });
                }

            }

            firstFrameReported = true;

            if (this.statistic != null) {
                this.statistic.setFirstFrameDrewTime(formatNow());
            }
        } else { //重连成功
            LOG.d("play reconnect success, retry count = " + retryCount);
            retryCount = 0;
            if (playListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        playListener.onPlayReconnectSuccess();
                    }
                });
            }
            if (this.statistic != null) {
                this.statistic.increasePlayReconnectSuccessCount();
            }
        }
    }

    /**
     * Only errorFrom 0 and 2 are retried; errorCode does not affect the choice.
     */
    private boolean isRecoverableError(int errorFrom, int errorCode) {
        return errorFrom == 0 || errorFrom == 2;
    }

    @Override
    public void onPlayError(final int status, final int errorFrom, final int errorCode, final String message) {
        LOG.w(String.format(Locale.getDefault(), "[%8d] onPlayError. status:%d errorFrom:%d errorCode:%d errorMessage:%s",
                hashCode(), status, errorFrom, errorCode, message));

        // Worked trace: the first recoverable error sets retryCount to 1 and restarts at once;
        // errors two to five restart after 3 s. The sixth finds retryCount at 5 and falls through
        // to the listener's onPlayError. Non-recoverable sources skip retries entirely.
        if (isRecoverableError(errorFrom, errorCode)) {

            if (retryCount < 5) {
                retryCount++;

                // Only the first error of a streak is recorded as the reconnect error message.
                if (retryCount == 1) { //第一次立即重试
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            restartPlay();
                            LOG.d("play reconnect start, retry count = " + retryCount);
                        }
                    });

                    if (this.statistic != null) {
                        this.statistic.setPlayEndReconnectErrorMsg(formatNow()
                                + "  status=" + status + ", errorFrom=" + errorFrom + ", errorCode=" + errorCode + ", errorMessage=" + message);
                    }
                } else { //第一次以上延时3秒重试
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restartPlay();
                            LOG.d("play reconnect start, retry count = " + retryCount);
                        }
                    }, 3000L);
                }

                if (playListener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            playListener.onPlayReconnectStart(retryCount, status, errorFrom, errorCode, message);
                        }
                    });
                }

                if (this.statistic != null) {
                    this.statistic.increasePlayReconnectCount();
                }

                return;
            }
        }

        if (playListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    playListener.onPlayError(status, errorFrom, errorCode, message);
                }
            });
        }

        // The end time is set once: the first fatal error fixes it, and stopPlay will not
        // overwrite it.
        if (this.statistic != null && this.statistic.isEndTimeEmpty()) {
            String errorTime = formatNow();
            this.statistic.setPlayEndErrorMsg(errorTime + "  status=" + status
                    + ", errorFrom=" + errorFrom + ", errorCode=" + errorCode + ", errorMessage=" + message);
            this.statistic.setEndTime(errorTime);
        }
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    private long disconnectCount = 0;

    @Override
    public void onPlayDataArrived(int dataType, byte[] frame, int capInfo) {
        // Data type 1 is routed as audio and 2 as video; any other type is only logged.
        switch (dataType) {
            case 1:
                this.onAudioDataReceived(frame);
                break;
            case 2:
                this.onVideoDataReceived(frame, capInfo);
                break;
            default:
                LOG.e("????");
                break;
        }
    }

    @Override
    public void onPlaySurfaceTextureCreated(SurfaceTexture surfaceTexture) {
        // A new surface means a new decoder. Clearing this makes the next rendered frame call
        // onFirstFrameDrew, which reports a reconnect success once the first frame has already
        // been reported.
        firstFrameRendered = false;

        LOG.d("onPlaySurfaceTextureCreated " + surfaceTexture);
        try {
            if (playListener != null) {
                playListener.onPlayUICreated();
            }

            try {
                if (videoPlayer != null) {
                    videoPlayer.release();
                }
            } catch (Exception e) {
                LOG.w("release failed " + e.getMessage());
            }
            // The old decoder is released before its replacement is bound to the new surface.
            // videoConfigSent is cleared so the stored config is sent again before the new
            // decoder's first decode.
            videoPlayer = VideoDecoderFactory.create(new Surface(surfaceTexture));
            videoConfigSent = false;
            videoPlayer.setCompatibilityMode(compatibilityMode);//兼容模式
            videoPlayer.start();
        } catch (Exception e) {
            LOG.e("videoPlayer init error", e);
        }
    }

    /**
     * Returns false without calling native when play is disabled or no session is running.
     */
    private boolean sendTouchEvent(int evtType, int pointerCount, int[] xs, int[] ys, float[] pressures) {
        boolean sent = false;
        if (enablePlay) {
            sent = playing && nativePlayer.sendTouchEvent(evtType, pointerCount, xs, ys, pressures);
        }
        return sent;
    }

    @Override
    public void setResolution(int level) {
        // Only levels 1 to 4 are forwarded, and only while playing; other values are silently
        // ignored.
        if (playing && level <= 4 && level >= 1) {
            nativePlayer.setProperty("resolution", level);
        }
    }

    @Override
    public void setQuality(int level) {
        if (playing && level <= 4 && level >= 1) {
            nativePlayer.setProperty("quality", level);
        }
    }

    @Override
    public void setFps(int value) {
        // Zero or negative values are ignored.
        if (playing && value > 0) {
            nativePlayer.setProperty("fps", value);
        }
    }

    @Override
    public void setBitrate(int value) {
        if (playing && value > 0) {
            nativePlayer.setProperty("bitrate", value);
        }
    }

    @Override
    public void sendBackKeyEvent() {
        // Sends action 1 and then action 0 with the same key code, and only while playing.
        if (playing) {
            nativePlayer.sendKeyEvent(1, 158);
            nativePlayer.sendKeyEvent(0, 158);
        }
    }

    @Override
    public void sendMenuKeyEvent() {
        if (playing) {
            nativePlayer.sendKeyEvent(1, 122);
            nativePlayer.sendKeyEvent(0, 122);
        }
    }

    @Override
    public void sendHomeKeyEvent() {
        if (playing) {
            nativePlayer.sendKeyEvent(1, 172);
            nativePlayer.sendKeyEvent(0, 172);
        }
    }

    /**
     * Returns -1 when no session is running; otherwise it returns the native result.
     */
    public int sendMessage(String type, String content) {
        if (playing) {
            return nativePlayer.sendMessage(type, content);
        } else {
            return -1;
        }
    }

    public void setPlayerContainer(PlayerContainer container) {
        this.playerContainer = container;
    }

    //receiving events from native
    @Override
    public void onUpdateAVDetail(final int deltaRecv, final int deltaSent, final int deltaRecvAudio, final int deltaSentAudio) {
        // DEBUG_ENABLED is read once at class load, so changing the log property later has no
        // effect on this logging.
        if (DEBUG_ENABLED) {
            LOG.d(String.format(Locale.getDefault(),
                    "video received:%8d %8d",
                    deltaRecv, deltaSent));
        }
        if (this.realTimeListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    realTimeListener.onUpdateAVDetail(deltaRecv, deltaSent, deltaRecvAudio, deltaSentAudio);
                }
            });
        }
    }

    @Override
    public void onUpdateFrameDelay(final int delta) {
        // The decode time is captured now, before posting, and added to the native delay. For
        // example, delta 40 with a decode time of 12.7 gives 40 + 12 = 52, because the cast
        // truncates.
        final VideoDecoder decoder = this.videoPlayer;
        final int decodeTime = decoder == null ? 0 : (int) decoder.getDecodeTime();
        if (this.realTimeListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    realTimeListener.onUpdateFrameDelay(delta + decodeTime);
                }
            });
        }
        if (this.statistic != null) {
            this.statistic.addFrameDelay(decodeTime + delta);
        }
    }

    @Override
    public void onUpdateNetworkDelay(final int delay) {
        if (this.realTimeListener != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    realTimeListener.onUpdateNetworkDelay(delay);
                    //视频解码时间
                    if (videoPlayer != null) {
                        if (videoPlayer.getDecodeTime() != 0) {
                            realTimeListener.onUpdatePlayDetail(1, (int) Math.floor(videoPlayer.getDecodeTime()), 0);
                        }
                    }

                }
            });
        }
        if (this.statistic != null) {
            this.statistic.addDelay(delay);
            if (this.videoPlayer != null) {
                if (this.videoPlayer.getDecodeTime() != 0) {
                    this.statistic.addVideoDecodeTime((int) Math.floor(this.videoPlayer.getDecodeTime()));
                }
            }
        }
    }

    @Override
    public void onPlayConnected() {
        // A successful connect restarts the ten-attempt reconnect budget used by
        // onPlayDisconnected.
        disconnectCount = 0;
        LOG.d("onPlayConnected");
    }

    @Override
    public void onPlayDisconnected(boolean isForce, Exception e) {
        if (!playing) {
            LOG.d("seemly stopped by user");
            return;
        }

        // Waits 2 s, then reconnects while still playing. disconnectCount 0 through 9 reconnects;
        // at 10 the engine reports onPlayError(1, 6, ...), whose errorFrom of 6 is not
        // recoverable, so it goes straight to the listener.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    if (disconnectCount++ < 10) {
                        reconnectRtmp();
                    } else {
                        onPlayError(1, 6, -1, e == null ? null : e.getMessage());
                    }
                }
            }
        }, 2000L);

    }

    private RtmpClient rtmpClient;

    /**
     * The old client is detached and disconnected before being replaced. The factory may return
     * null, in which case no RTMP side-channel runs.
     */
    private void reconnectRtmp() {
        if (rtmpClient != null) {
            rtmpClient.setListener(null);
            rtmpClient.disconnect();
        }

        rtmpClient = RtmpClientFactory.create(configJson);
        if (rtmpClient != null) {
            LOG.d("RTMP CONNECT");
            rtmpClient.setSessionId(sessionId);
            rtmpClient.setListener(this);
            rtmpClient.connect();
        }
    }

    //保持播放
    private void restartPlay() {
        // A fresh NativePlayer replaces the old one instead of reusing it. It starts with the url,
        // config and property stored by startPlayInternal, through the overload that takes no app
        // data.
        if (playing) {
            nativePlayer.stop();

            nativePlayer = new NativePlayer();
            nativePlayer.setListener(this);

            nativePlayer.start(configJson, streamUrl, playProperty);

            LOG.d(String.format(Locale.getDefault(), "[%8d] startPlay (restart)", hashCode()));
        }
    }

    @Override
    public void onPlayKeyDown(int keyCode, KeyEvent keyEvent) {

    }

    @Override
    public void onPlayKeyUp(int keyCode, KeyEvent keyEvent) {

    }

    @Override
    public void onPlayTouchEvent(int action, int viewWidth, int viewHeight, MotionEvent event) {
        // A zero view size would make the ratios below divide by zero, so such events are ignored.
        if (!enablePlay || viewWidth == 0 || viewHeight == 0 || event == null) {
            return;
        }

        final int outputWidth = screenSize.x;
        final int outputHeight = screenSize.y;

        final int action_masked = event.getAction() & MotionEvent.ACTION_MASK;

        // Capped at the ten-slot buffers, so extra pointers are dropped.
        final int pointerCount = Math.min(event.getPointerCount(), 10);
        for (int i = 0; i < pointerCount; ++i) {
            final float x = event.getX(i);
            final float y = event.getY(i);
            final float xRatio = x / viewWidth;
            final float yRatio = y / viewHeight;

            // Portrait scales the view position directly. For example, view 1080x1920 with a touch
            // at (540, 960) and screen 720x1280 gives (360, 640).
            if (viewWidth < viewHeight) {      //竖屏
                touchXs[i] = (int) (xRatio * outputWidth);
                touchYs[i] = (int) (yRatio * outputHeight);
            } else {                          //横屏
                touchXs[i] = (int) ((1.0f - yRatio) * outputWidth);  //横向
                touchYs[i] = (int) (xRatio * outputHeight);  //横向

                if (capType == 1) {
                    touchXs[i] = (int) ((1.0f - yRatio) * outputHeight);
                    touchYs[i] = (int) (xRatio * outputWidth);
                }
            }

            touchPressures[i] = event.getPressure(i);
        }

        switch (action_masked) {
            // The native touch codes used here are 0 for down, 2 for move and 1 for up.
            case MotionEvent.ACTION_DOWN: {
                sendTouchEvent(0, pointerCount, touchXs, touchYs, touchPressures);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                //time limit: 8 ms
                if (System.currentTimeMillis() - lastTouchTime >= 8) {
                    sendTouchEvent(2, pointerCount, touchXs, touchYs, touchPressures);
                    lastTouchTime = System.currentTimeMillis();
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // On a full release or cancel, the released slots are marked -1 and sent with a
                // pointer count of 0.
                Arrays.fill(touchXs, 0, pointerCount, -1);
                Arrays.fill(touchYs, 0, pointerCount, -1);
                Arrays.fill(touchPressures, 0, pointerCount, -1.0f);
                sendTouchEvent(1, 0, touchXs, touchYs, touchPressures);
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                sendTouchEvent(0, pointerCount, touchXs, touchYs, touchPressures);
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Only the lifted pointer's slot is marked -1. The full count is still sent, so
                // the remote side can tell which pointer left.
                int index = event.getActionIndex();
                if (index >= 0 && index < pointerCount) {
                    touchXs[index] = -1;
                    touchYs[index] = -1;
                    touchPressures[index] = -1.0f;
                }
                sendTouchEvent(1, pointerCount, touchXs, touchYs, touchPressures);
            }
            break;
        }
    }

    @Override
    public void onPlayPropertyChanged(final String propertyType, final int value, final int arg) {
        // Properties are dropped when no property listener is set, and that includes the
        // resolution size update below.
        if (this.propertyListener != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (propertyType) {
                        case "resolution": {
                            // Values reported under "resolution" that are both nonzero are treated
                            // as the video size and also update the touch mapping.
                            if (value != 0 && arg != 0) { //视频分辨率
                                onUpdateVideoSize(value, arg);
                            }
                            propertyListener.onResolutionLevelChanged(value, arg);
                        }
                        break;
                        case "quality": {
                            propertyListener.onQualityLevelChanged(value);
                        }
                        break;
                        case "fps": {
                            propertyListener.onFpsChanged(value);
                        }
                        break;
                        case "bitrate": {
                            propertyListener.onBitrateChanged(value);
                        }
                        break;
                        case "encodeType": {
                            propertyListener.onEncodeTypeChanged(value);
                        }
                        break;
                        case "maxIdr": {
                            propertyListener.onMaxIdrChanged(value);
                        }
                        break;
                    }
                }
            });
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {

    }

    @Override
    public void onPlayVideoSizeChanged(int videoWidth, int videoHeight) {
        onUpdateVideoSize(videoWidth, videoHeight);
    }

    @Override
    public void onScreenOrientationChanged(boolean portrait) {
        LOG.d("onScreenOrientationChanged: portrait " + portrait);
        // Kept even while play is disabled, because onVideoDataReceived uses it for onPlayReady.
        // The view is updated only while play is enabled.
        this.portrait = portrait;
        if (enablePlay) {
            playerContainer.getPlayerView().setPortrait(portrait);
        }
    }

    @Override
    public boolean isGrayMode() {
        return false;
    }

    @Override
    public void setGrayMode(boolean yes) {

    }

    @Override
    public void onRemoteMessage(int type, String action, final int what, final String strContent) {
        // Only the string content reaches the listener; type, action and what are not passed on.
        if (this.playListener != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    playListener.onRemoteMessage(strContent);
                }
            });
        }
    }

    @Override
    public void setEnablePlay(boolean enable) {
        // This flag gates touch and audio output, orientation updates to the view, and the flag
        // passed to decode.
        this.enablePlay = enable;
    }

    @Override
    public void onCapTypeChanged(int type) {
        this.capType = type;
    }

    @Override
    public void enableStatistic(boolean enable) {
        // Takes effect at the next startPlay, which is when the statistic object is created.
        this.statisticEnabled = enable;
    }

    @Override
    public PlayStatisticV2 getStatisticV2() {
        // Returns null when statistics were never enabled at a start.
        return this.statistic;
    }

    /**
     * Volatile because native callbacks and callers of getStatisticV2 read the reference that
     * startPlayInternal replaces.
     */
    private volatile PlayStatisticV2 statistic;

    private boolean statisticEnabled = true;

    @Override
    public void onFrameRendered() {
        // Only the first rendered frame after a reset in startPlayInternal or
        // onPlaySurfaceTextureCreated reaches onFirstFrameDrew.
        if (!firstFrameRendered) {
            onFirstFrameDrew();
            firstFrameRendered = true;
        }
    }

    boolean firstFrameRendered;

    private SWPlayProperty playProperty;

    /**
     * Guards audioPlayer between onAudioDataReceived and stopAudio.
     */
    private final Object audioLock = new Object();
}
