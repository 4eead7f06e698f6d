/*
 * Wraps a player video view in a FrameLayout and turns its playback events, touches and keys into
 * the host app's callbacks, control panel changes and saved play positions. setVideoPath resets
 * per-load state, applies timeouts and loads the path. The player's prepared, info, error and
 * completion callbacks then drive seeking to a stored position, the progress ticker, the buffering
 * overlay and the stall and seek counters. Touches become volume, brightness or seek drags, taps,
 * double taps, long presses or pinches. A weakly referenced Handler delivers delayed
 * end-of-gesture, fade-in, speed-polling and tap messages. destroy stops sampling, releases the
 * player and closes the record store.
 */
package renvivel.com.playersdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.MgtvPlayerLogger;
import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import com.rallerel.imgo.util.DensityUtil;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.ViewUtils2;

public class MGPlayerView extends FrameLayout implements IPlayerView {
    /**
     * initView compares its renderType argument with RENDER_MODE_HARDWARE, and getRenderType maps
     * the stored mode onto the matching RENDER_TYPE_* value.
     */
    public static final int RENDER_MODE_NORMAL = 1;

    public static final int RENDER_MODE_HARDWARE = 2;

    public static final int RENDER_TYPE_NORMAL = 0;

    public static final int RENDER_TYPE_HARDWARE = 1;

    /**
     * applyVideoLayout only special-cases mode 1, the same value as LAYOUT_MODE_FIT_WIDTH. Every
     * other mode, FILL and FIT_HEIGHT included, makes the video fill the container.
     */
    public static final int LAYOUT_MODE_FILL = 0;

    public static final int LAYOUT_MODE_FIT_WIDTH = 1;

    public static final int LAYOUT_MODE_FIT_HEIGHT = 2;

    /**
     * dataSourceType holds one of these values. openImgoModule sets it to IMGO or DEFAULT, info
     * event 2803 overwrites it with the player's extra, and isSourceModuleUsable needs it to be
     * IMGO.
     */
    public static final int DATA_SOURCE_DEFAULT = 0;

    public static final int DATA_SOURCE_IMGO = 1;

    public static final int DATA_SOURCE_LOCAL = 2;

    public static final int DATA_SOURCE_P2P = 3;

    public static final String SDK_TAG = "adsdk";

    private static final String TAG = "MGPlayerView";

    private static final String CALLBACK_TAG = "PlayerCallBack";

    static {
        // Runs once per class load, so the forwarding applies to every instance. Levels 0 to 3 go
        // to debug, info, warn and error on SourceKitLogger with msg and extra; any other level is
        // dropped.
        MgtvPlayerLogger.setLogCallback(new MgtvPlayerLogger.OnLogCallback() {
            @Override
            public void onLogCb(int level, String tag, String msg, String extra) {
                switch (level) {
                    case 0:
                        SourceKitLogger.debug(msg, extra);
                        break;
                    case 1:
                        SourceKitLogger.info(msg, extra);
                        break;
                    case 2:
                        SourceKitLogger.warn(msg, extra);
                        break;
                    case 3:
                        SourceKitLogger.error(msg, extra);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private Context context;

    private ControlPanel controlPanel;

    private IPlayerView.OnPreparedListener prepareCallback;

    private IPlayerView.OnCompletionListener completionCallback;

    private IPlayerView.OnSeekCompleteListener seekCallback;

    private IPlayerView.OnErrorListener errorCallback;

    private IPlayerView.OnStartListener startCallback;

    private IPlayerView.OnPauseListener pauseCallback;

    private IPlayerView.OnInfoListener infoCallback;

    private IPlayerView.OnProgressChangeListener progressChangeListener;

    private SlideListener brightnessListener;

    private SlideListener volumeListener;

    private SlideListener progressSlideListener;

    /**
     * Fractions of the view width that bound the band where a vertical drag changes brightness.
     * For example, 0 and 0.5 give the left half. setBrightnessGesture sets them.
     */
    private float brightnessLeft, brightnessRight;

    /**
     * Same as the brightness bounds, but for the band where a vertical drag changes the music
     * stream volume.
     */
    private float volumeLeft, volumeRight;

    // brightness slide gesture
    private boolean hasBrightnessGesture;

    // volume slide gesture
    private boolean hasVolumeGesture;

    // progress slide gesture
    private boolean hasSlideGesture;

    /**
     * Window brightness captured on the first brightness move of a drag. -1 means no brightness
     * drag is under way, and scheduleSlideHide resets it so the next drag rereads the window
     * value.
     */
    private float slideStartRaw = -1;

    /**
     * Raw X of the first move of a seek drag. 0 means no seek drag has started yet; handleTouchUp
     * puts it back to 0 after the final seek.
     */
    private float slideAnchorX;

    /**
     * Raw X of the last processed seek move. Each move measures its offset from here and then
     * advances it, so every preview step passes only the increment since the previous move.
     */
    private float slideStartX;

    /**
     * Raw coordinates of ACTION_DOWN. The 50 px drag threshold, the choice of gesture band and the
     * volume and brightness fractions are all measured from this point.
     */
    private float downX;

    private float downY;

    private DoubleClickListener doubleClickListener;

    private PinchListener pinchListener;

    private IPlayerView.OnLongPressListener longPressListener;

    private IPlayerView.OnBufferListener bufferCallback;

    /**
     * Time of the last down that counted as a first tap. The second tap of a pair does not update
     * it, so taps at 0, 200 and 350 ms give a double tap at 200 ms, and the one at 350 ms starts a
     * new pair.
     */
    private long lastTapTime;

    /**
     * True when the current touch began as the second tap of a pair. handleTouchUp then skips
     * posting the delayed single tap.
     */
    private boolean doubleTapDetected;

    /**
     * When false, scheduleShowOverlay never posts the fade-in, but download speed polling still
     * runs while buffering.
     */
    private boolean bufferingViewEnabled = true;

    /**
     * MessageHandler keeps only a weak reference to this view, so pending delayed messages do not
     * keep a detached view alive. It runs on the looper of the thread that builds the view.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * Handler message codes. Each sender removes pending messages of the same code before posting,
     * so at most one of each is queued and a new post restarts its delay.
     */
    private static final int MSG_SHOW_BRIGHTNESS = 0x0B;

    private static final int MSG_SHOW_VOLUME = 0x0C;

    private static final int MSG_SHOW_SLIDE = 0x0D;

    private static final int MSG_SHOW_OVERLAY_FADE = 0x0E;

    private static final int MSG_UPDATE_SPEED = 0x0F;

    /**
     * Values for gestureMode. The first move past the drag threshold in a touch chooses one, and
     * it stays fixed until the next ACTION_DOWN clears gestureMoved.
     */
    private static final int GESTURE_VOLUME = 0x14;

    private static final int GESTURE_BRIGHTNESS = 0x15;

    private static final int GESTURE_SLIDE = 0x16;

    private static final int MSG_SINGLE_TAP = 0x1E;

    private static final int MSG_LONG_PRESS = 0x32;

    /**
     * True from a buffering start until hideOverlay. It decides whether the delayed fade-in still
     * applies and keeps the 500 ms speed-polling loop alive.
     */
    private boolean overlayShown;

    /**
     * Buffering indicator given to setBufferingView. It is kept INVISIBLE until the delayed
     * fade-in message makes it visible.
     */
    private View overlayView;

    private View fittedOverlay;

    /**
     * Child index the control panel had when last removed, so a replacement panel goes back at the
     * same drawing order. A value of 0 makes setControlPanel append the panel on top instead.
     */
    private int controlPanelIndex;

    /**
     * Used when the duration is unknown: a swipe across the full width then moves the preview by
     * 10% of the progress range.
     */
    private static final float MIN_SLIDE_SENSITIVITY = 0.1f;

    private boolean gestureEnabled = true;

    /**
     * Distance between the first two pointers when the second finger lands. The pointer-up
     * distance is compared with it to pick zoom in or out.
     */
    private double pinchStartDistance;

    private PlayRecordStore playerStore;

    private IPlayerView.OnTotalBufferingListener totalBufferingCallback;

    private IPlayerView.OnChangeSourceListener changeSourceListener;

    private IPlayerView.OnWarningListener warningListener;

    private String contentId;

    private String sourceUrl;

    private PlayRecord playRecord;

    private IPlayerView.OnProgressListener progressCallback;

    /**
     * Progress ticker created by setProgressListener. It is started on the first render of a load,
     * paused during pauses and stalls, and stopped on a new load, an error, completion, reset or
     * destroy.
     */
    private ExTicker ticker;

    /**
     * Size of the sliding window of download speed samples that getRecentDownloadSpeed averages.
     */
    private static final int MAX_SPEED_SAMPLES = 20;

    private NetStatusMonitor netStatusHelper;

    /**
     * Maximum music stream volume, read on the first volume drag and reused afterwards.
     */
    private int maxVolumeCache;

    /**
     * Holds the stream volume read at the start of a volume drag, or -1 when no volume drag is
     * under way. scheduleSlideHide sets it back to -1 at the end of each touch.
     */
    private int dataSourceOption = -1;

    /**
     * Selects videoView.setVideoPath (true) or resetVideoPath (false) on the next load. onPrepared
     * clears it; the resetting setVideoPath overload and destroy set it again.
     */
    private boolean firstLoad = true;

    private int dataSourceType = 0;

    private boolean touchable = true;

    /**
     * A single instance that is updated in place at the end of each stall. getLastBufferTime hands
     * out this same object, so callers see later stalls overwrite it.
     */
    private LastBufferTime lastBufferTime = new LastBufferTime();

    private View.OnTouchListener touchListener;

    /**
     * Set at a stall start and cleared at its end, on reset or on a new load. A stall end without
     * a matching start adds nothing to the counters, and onStart does not resume the ticker while
     * it is set.
     */
    private boolean buffering = false;

    private int bufferCount = 0;

    private long bufferTotalTime = 0;

    private NetSpeedSampler netStats = new NetSpeedSampler();

    private boolean canShowControlPanel = true;

    private boolean lockScreen = false;

    private boolean accurateSeekEnabled = false;

    private AudioManager audioManager;

    /**
     * Becomes true at the first render event of a load and is cleared by setVideoPath. Once set,
     * errors and surface destruction save the current position to the record store.
     */
    private boolean reportOnError = false;

    /**
     * True from setVideoPath until the first render event. It gates restoring the saved position
     * in onPrepared, starting the ticker, and forwarding that first render event.
     */
    private boolean awaitingPrepare = false;

    private boolean hardwareMode = true;

    private boolean touchDown = false;

    private boolean longPressActive = false;

    /**
     * Set by suspend when the player was prepared and data loading was paused. Cleared by resume
     * and resetPlayer.
     */
    private boolean pausedByUser = false;

    /**
     * Hardware decoding preference from setPlayerHardwareMode. Each load copies it into
     * hardwareMode, which the first render then replaces with what the player actually uses.
     */
    private boolean useHardwareDefault = true;

    private int bufferTimeout = 0;

    private long bufferStartTime;

    /**
     * Accumulates error URLs from onError. getErrorMsg replaces it with the player's own message
     * whenever a video view exists.
     */
    private String errorLog = "";

    private int gestureMode;

    /**
     * Wall clock time at which the current load began. openCost and firstFrameCost are measured
     * from it.
     */
    private long startTimeMillis;

    /**
     * Milliseconds from setVideoPath to the first render event of the load. It stays 0 if no
     * render event arrives.
     */
    private long openCost;

    /**
     * Milliseconds from setVideoPath to the most recent error reported through reportError.
     */
    private long firstFrameCost;

    /**
     * True from a load or reset until the first render event. TS-skip warnings are forwarded only
     * after it turns false.
     */
    private boolean seekReady = true;

    private boolean speedSampling;

    /**
     * Running totals for getPerformanceInfo. The ticker adds one sample every fifth tick while
     * sampling is on, and setVideoPath zeroes them.
     */
    private int sampleCount;

    private int bandwidthTotal;

    private int speedTotal;

    /**
     * Count and total duration of stalls whose end carried extra 2, kept apart from the ordinary
     * buffering totals.
     */
    private int seekCount;

    private long seekTotalTime;

    /**
     * Sliding window, at most MAX_SPEED_SAMPLES long, of speed values from info event 700001. It
     * is replaced on each load and nulled by destroy.
     */
    private List<Integer> recentSpeeds;

    /**
     * Set when onPrepared seeks to a saved record position. It is reported as hasSampled in
     * getPerformanceInfo, and each load clears it.
     */
    private boolean adPlayed = false;

    private DownloadSpeedListener controlPanelListener;

    /**
     * Connection and data-receive timeouts. They are handed to the video view only inside
     * setVideoPath, so changes take effect on the next load.
     */
    private int connectTimeout;

    private int dataReceiveTimeout;

    private ReportParams reportParams;

    /**
     * True once the current touch has moved past the 50 px threshold. It stops the tap, double-tap
     * and long-press handling for that touch.
     */
    private boolean gestureMoved;

    /**
     * Set by a second pointer going down. The rest of that touch is then ignored for drags and
     * taps.
     */
    private boolean multiTouched;

    /**
     * Reports whether the current load resumed from a position found in the record store.
     */
    public boolean isAdPlayed() {
        return adPlayed;
    }

    /**
     * renderType is one of the RENDER_MODE_* values. With RENDER_MODE_HARDWARE and an Activity
     * context, initView also keeps the screen on.
     */
    public MGPlayerView(Context context, int renderType) {
        super(context);
        initView(context, renderType);
    }

    private MgtvVideoView videoView;

    /**
     * Layout-inflation constructor. The third argument is the default style attribute passed to
     * FrameLayout, and the render mode is always RENDER_MODE_NORMAL.
     */
    public MGPlayerView(Context paramContext, AttributeSet paramAttributeSet, int paramTypedArray) {
        super(paramContext, paramAttributeSet, paramTypedArray);

        initView(paramContext, RENDER_MODE_NORMAL);
    }

    private int renderTypeValue;

    private void initView(Context context, int renderType) {
        // The keep-screen-on flag is added to the Activity window before the edit-mode check, so
        // it also applies in that case.
        if (context instanceof Activity && renderType == RENDER_MODE_HARDWARE) {
            ((Activity) context).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        this.context = context;

        // The layout editor stops here, after context is stored, so no audio service, player or
        // record store is created in previews.
        if (isInEditMode())
            return;

        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // create video view

        if (renderType == RENDER_MODE_HARDWARE && isHardwareRenderSupported()) {
            // renderTypeValue records which branch ran, and getRenderType reports it.
            this.videoView = new MgtvVideoView(context);
            renderTypeValue = RENDER_MODE_HARDWARE;
        } else {
            this.videoView = new MgtvVideoView(context);
            renderTypeValue = RENDER_MODE_NORMAL;
        }

        // open the play record store
        playerStore = PlayerUtil.getRecordStore(context);

        // set listeners

        this.videoView.setOnCompletionListener(this.onCompletionListener);
        this.videoView.setOnPreparedListener(this.onPreparedListener);
        this.videoView.setOnStartListener(this.onStartListener);
        this.videoView.setOnPauseListener(this.onPauseListener);
        this.videoView.setOnSeekCompleteListener(this.onSeekCompleteListener);
        this.videoView.setSurfaceHolderListener(this.surfaceHolderListener);

        this.videoView.setOnInfoListener(this.onInfoListener);

        this.videoView.setOnErrorListener(this.onErrorListener);

        this.videoView
                .setOnBufferingUpdateListener(this.onBufferingUpdateListener);

        this.videoView.setOnWarningListener(this.onWarningListener);

        // insert video view to this container

        FrameLayout.LayoutParams lp_2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // The video view is added before any overlay, buffering view or control panel, so those
        // children draw above it.
        this.addView(this.videoView, lp_2);

        // create net status listener

        this.netStatusHelper = new NetStatusMonitor();
    }

    public void setOnNetStatusChangedListener(NetStatusChangedListener listener) {
        // Needs initView to have run; in edit mode netStatusHelper is never created.
        this.netStatusHelper.setListener(listener);
    }

    private boolean isHardwareRenderSupported() {
        return false;
    }

    private int lastRenderMode = 0;

    private int renderMode = 0;

    public void applyVideoLayout(int mode, boolean force) {
        // The same mode is skipped unless force is set. renderMode is stored before the size
        // check, but lastRenderMode is updated only after a layout is applied, so a call made
        // before the video size is known is retried by the next call.
        if (this.videoView == null || (this.lastRenderMode == mode && !force)) {
            return;
        }
        this.renderMode = mode;

        int videoWidth = this.videoView.getVideoWidth();
        int videoHeight = this.videoView.getVideoHeight();

        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        FrameLayout.LayoutParams lp_2 = null;

        switch (this.renderMode) {
            case 1: {
                // Keeps the video's aspect ratio at the container width. For example, a 1920x1080
                // video in a 1080 px wide view gets height 1080*1080/1920 = 607 px, centred.
                // Before the first layout getWidth() is 0, which gives a 0x0 video.
                int containerWidth = this.getWidth();

                int containerHeight = videoHeight * containerWidth / videoWidth;

                lp_2 = new FrameLayout.LayoutParams(containerWidth, containerHeight,
                        Gravity.CENTER);

                this.videoView.setLayoutParams(lp_2);
                break;
            }

            default: {
                lp_2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
                this.videoView.setLayoutParams(lp_2);
                break;
            }
        }
        this.lastRenderMode = this.renderMode;
    }

    public void addOverlayViewFitted(View paramView) {
        // The reference is stored even when null. Only a non-null view is attached, through
        // ViewUtils2.addView, filling this container.
        this.fittedOverlay = paramView;

        if (this.fittedOverlay != null) {
            FrameLayout.LayoutParams lp_2 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            ViewUtils2.addView(this, this.fittedOverlay, lp_2);
        }
    }

    public void setProgressSlideGesture(boolean enable) {
        this.hasSlideGesture = enable;
    }

    /**
     * Each call adds the given view as a new child, hidden until a buffering start plus 500 ms.
     * While the overlay is shown, the listener gets the player's formatted download speed every
     * 500 ms.
     */
    public void setBufferingView(View progressBar, DownloadSpeedListener listener) {
        this.controlPanelListener = listener;
        this.overlayView = progressBar;
        this.overlayView.setVisibility(INVISIBLE);
        FrameLayout.LayoutParams lp_2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.addView(this.overlayView, lp_2);
    }

    public void addOverlayView(View paramView) {
        FrameLayout.LayoutParams lp_2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        // Removing the view first lets a view that is already a child be re-added at the top of
        // the drawing order.
        if (indexOfChild(paramView) >= 0)
            removeView(paramView);

        this.addView(paramView, lp_2);
    }

    public void setBufferingViewVisibility(boolean visible) {
        this.bufferingViewEnabled = visible;
    }

    public ControlPanel getControlPanel() {
        return this.controlPanel;
    }

    private String videoTitle = "";

    /**
     * Any previous panel is detached first, and its child index is kept for the new one. Seek
     * events from the panel reach both progress listeners with false, while touch-driven seeks
     * pass true, so listeners can tell the panel from a drag. The panel starts hidden.
     */
    public void setControlPanel(ControlPanel newControlPanel) {
        removeControlPanel();

        this.controlPanel = newControlPanel;

        this.controlPanel.setTitle(this.videoTitle);

        this.controlPanel.setOnSeekListener(new ControlPanel.OnSeekListener() {
            @Override
            public void onSeekEnd() {
                if (progressSlideListener != null) {
                    progressSlideListener.onSlideEnd();
                }
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChangeEnd(false);
                }

            }

            @Override
            public void onSeekStart() {
                if (progressSlideListener != null) {
                    progressSlideListener.onSlideStart();
                }
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChangeStart(false);
                }
            }

            @Override
            public void onSeekProgress(int percent) {
                if (progressSlideListener != null) {
                    progressSlideListener.onSlide(percent);
                }
                if (progressChangeListener != null) {
                    progressChangeListener.onProgressChanged(false, percent);
                }
            }
        });

        FrameLayout.LayoutParams lp_2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);

        // A stored index of 0, whether never set or the old panel really was first, appends the
        // panel instead.
        if (this.controlPanelIndex != 0) {
            this.addView((View) this.controlPanel, this.controlPanelIndex, lp_2);
        } else {
            this.addView((View) this.controlPanel, lp_2);
        }

        hideControlPanel();
    }

    public void removeControlPanel() {
        // The field keeps pointing at the removed panel, so getControlPanel and showControlPanel
        // still work on it while it is detached.
        if (this.controlPanel != null) {
            this.controlPanelIndex = this.indexOfChild((View) this.controlPanel);
            this.removeView((View) this.controlPanel);
        }
    }

    public int getControlPanelIndex() {
        // Refreshes the cached index from the current child list. Returns -1 without a panel; a
        // panel that is not attached gives indexOfChild's -1.
        if (this.controlPanel != null) {
            this.controlPanelIndex = this
                    .indexOfChild((View) this.controlPanel);
            return this.controlPanelIndex;
        }
        return -1;
    }

    public void setGestureEnable(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    /**
     * Called at the end of each touch that did not end a long press. It clears the captured start
     * volume and brightness so the next drag rereads them, then posts the end callbacks: volume
     * and brightness after 1000 ms, the seek slide after 100 ms. Reposting restarts the delay, so
     * quick repeated drags produce one end callback.
     */
    private void scheduleSlideHide() {
        if (!this.gestureEnabled) {
            return;
        }
        this.dataSourceOption = -1;
        this.slideStartRaw = -1;

        switch (this.gestureMode) {
            case GESTURE_VOLUME:
                if (this.hasVolumeGesture) {
                    this.handler.removeMessages(MSG_SHOW_VOLUME);
                    this.handler.sendEmptyMessageDelayed(MSG_SHOW_VOLUME, 1000);
                }
                break;

            case GESTURE_BRIGHTNESS:
                if (this.hasBrightnessGesture) {
                    this.handler.removeMessages(MSG_SHOW_BRIGHTNESS);
                    this.handler.sendEmptyMessageDelayed(MSG_SHOW_BRIGHTNESS,
                            1000);
                }
                break;

            case GESTURE_SLIDE:
                if (this.hasSlideGesture && this.videoView.isPrepared()) {
                    this.handler.removeMessages(MSG_SHOW_SLIDE);
                    this.handler.sendEmptyMessageDelayed(MSG_SHOW_SLIDE, 100);
                }
                break;

            default:
                break;

        }
    }

    /**
     * percent is the upward drag since ACTION_DOWN as a fraction of view height, so the result is
     * absolute from the brightness captured at drag start. For example, starting at 0.5 and
     * dragging up 30% gives 0.8 and onSlide(80). It only works when the context is an Activity,
     * since it changes that window's attributes.
     */
    private void adjustBrightness(final float percent) {
        // do adjust brightness

        this.handler.removeMessages(MSG_SHOW_BRIGHTNESS);

        if (this.context instanceof Activity) {
            Window w = ((Activity) this.context).getWindow();

            if (this.slideStartRaw < 0) {
                this.slideStartRaw = w.getAttributes().screenBrightness;

                // A window brightness of -1 or 0 becomes 0.5 as the base. Positive values under
                // 0.01 are raised to 0.01.
                if (this.slideStartRaw <= 0) {
                    this.slideStartRaw = 0.5f;
                }

                if (this.slideStartRaw < 0.01f) {
                    this.slideStartRaw = 0.01f;
                }

                if (this.brightnessListener != null)
                    this.brightnessListener.onSlideStart();
            }

            WindowManager.LayoutParams lp_2 = w.getAttributes();
            lp_2.screenBrightness = this.slideStartRaw + percent;
            // Clamping to [0.01, 1] keeps the window at a set brightness; the value is never 0 or
            // the negative value that follows the system.
            if (lp_2.screenBrightness > 1.0f) {
                lp_2.screenBrightness = 1.0f;
            } else if (lp_2.screenBrightness < 0.01f) {
                lp_2.screenBrightness = 0.01f;
            }

            w.setAttributes(lp_2);

            if (this.brightnessListener != null) {
                this.brightnessListener
                        .onSlide((int) (lp_2.screenBrightness * 100));
            }
        }
    }

    private int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Returns this class's own string, "default" until setTag(String) is called. It is separate
     * from the Object tag that View.setTag(Object) stores.
     */
    @Override
    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag_) {
        tag = tag_;
    }

    private String tag = "default";

    private void setSystemVolume(int newVolume, boolean showVolume) {
        try {
            // A flags value of 0 changes the music stream without showing the system volume panel.
            // Any exception from AudioManager is swallowed, so a drag cannot crash here.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        } catch (Exception e) {
        }

    }

    /**
     * The volume is absolute from the level read at drag start, because percent is measured from
     * ACTION_DOWN. For example, with max 15, start 5 and a 40% upward drag: 5 + (int)(15*0.4) =
     * 11, reported as onSlide(11*100/15) = 73. The result is clamped to 0..max.
     */
    private void adjustVolume(final float percent, final boolean showIndicator) {
        this.handler.removeMessages(MSG_SHOW_VOLUME);

        if (this.maxVolumeCache == 0) {
            this.maxVolumeCache = getMaxVolume();
        }

        if (this.dataSourceOption == -1) {
            int volume = getVolume();
            // The first move of a drag captures the start level and fires onSlideStart, once per
            // drag until scheduleSlideHide resets the captured level to -1.
            this.dataSourceOption = volume > 0 ? volume : 0;
            if (this.volumeListener != null)
                this.volumeListener.onSlideStart();
        }

        int newVolume = this.dataSourceOption + (int) (this.maxVolumeCache * percent);
        if (newVolume > this.maxVolumeCache) {
            newVolume = this.maxVolumeCache;
        } else if (newVolume < 0) {
            newVolume = 0;
        }

        setSystemVolume(newVolume, showIndicator);

        if (this.volumeListener != null)
            this.volumeListener.onSlide((newVolume * 100) / maxVolumeCache);
    }

    /**
     * Requires controlPanel to be set. showProgress is true during the drag and false for the
     * final preview on touch up.
     */
    private void previewSeek(float percent, boolean showProgress) {
        this.handler.removeMessages(MSG_SHOW_SLIDE);

        // update preview position
        this.controlPanel.previewProgress(percent, showProgress);
    }

    /**
     * Snapshot of the seek-stall counters, filled by getSeekingInfo; later stalls do not change a
     * returned instance.
     */
    public static class SeekingInfo {
        public long totalTime;

        public int count;
    }

    /**
     * Snapshot of the ordinary buffering counters, filled by getBufferingInfo.
     */
    public static class BufferingInfo {
        public long totalTime;

        public int count;
    }

    /**
     * Returns the fraction of the whole video that a full-width swipe covers. The window is 3, 5
     * or 9 minutes for videos under 10 minutes, under 20 minutes, or longer, and never more than
     * the whole video. For example, a 15 minute video (900000 ms) uses min(900000, 300000) =
     * 300000, giving 0.333. A 2 minute video gives 1.0.
     */
    private float getSlideSensitivity() {
        long duration = getDuration();

        if (duration <= 0) {
            // unknown duration
            return MIN_SLIDE_SENSITIVITY;
        } else {

            long delta = 120000;
            if (duration < 600000) {
                delta = 120000;
            } else if (duration < 1200000) {
                delta = 240000;
            } else {
                delta = 480000;
            }

            long range = Math.min(duration, delta + 60000);

            return 1.0f * range / duration;
        }
    }

    public void setZOrderMediaOverlay(boolean mediaOverlay) {
        if (this.videoView != null) {
            this.videoView.setZOrderMediaOverlay(mediaOverlay);
        }
    }

    public void setRenderViewVisible(int visibility) {
        if (this.videoView != null) {
            this.videoView.setRenderViewVisible(visibility);
        }
    }

    /**
     * With resetPlayer, the position is saved, the player is reset and released, and firstLoad is
     * set so the load goes through videoView.setVideoPath rather than resetVideoPath.
     */
    public void setVideoPath(String title, String sourceUrl, String videoPath,
                             String contentId, boolean resetPlayer) {

        if (resetPlayer) {
            this.firstLoad = true;

            this.resetPlayer(true);

            if (this.videoView != null) {
                this.videoView.release();
            }

            setVideoPath(title, sourceUrl, videoPath, contentId);
        } else {
            setVideoPath(title, sourceUrl, videoPath, contentId);
        }
    }

    /**
     * title goes to the control panel, sourceUrl is stored for records and getVideoPath, videoPath
     * is what the player opens, and contentId keys saved positions.
     */
    public void setVideoPath(String title, String sourceUrl, String videoPath, String contentId) {
        this.hardwareMode = this.useHardwareDefault;
        this.errorLog = "";

        // Closes any overlay left by the previous stall. The buffer-end callback fires only if the
        // overlay was shown, and is passed 1.
        onBufferEnd(1);

        if (this.ticker != null) {
            this.ticker.stop();
        }

        // source url or video path is null or empty

        if (sourceUrl == null || "".equals(sourceUrl.trim()) || videoPath == null
                || "".equals(videoPath.trim())) {
            reportError(7000011, 0);
            this.netStatusHelper.unregister(this.context);
            return;
        }

        PlayerUtil.checkUri(Uri.parse(sourceUrl));

        if (this.recentSpeeds != null) {

            if (this.videoView != null && isNetworkAllowed()) {
                new DecimalFormat(".00");
            }

            // The previous load's speed window is discarded, and a fresh list is created after the
            // position report.
            this.recentSpeeds.clear();
            this.recentSpeeds = null;
        }

        // Runs before contentId and sourceUrl are replaced, so the position saved belongs to the
        // content that was playing before.
        reportCurrentPosition();

        this.recentSpeeds = new LinkedList<Integer>();

        this.buffering = false;

        this.reportOnError = false;

        this.awaitingPrepare = true;

        this.videoTitle = title;

        if (this.controlPanel != null) {
            this.controlPanel.setTitle(this.videoTitle);
            // Hiding the panel makes a new load start without visible controls.
            this.hideControlPanel();
        }

        this.contentId = contentId;

        this.seekReady = true;

        // reset details

        this.openCost = 0;

        this.firstFrameCost = 0;

        // All per-load timing and counters restart here, so the info getters describe only the
        // current load.
        this.startTimeMillis = System.currentTimeMillis();

        this.adPlayed = false;

        // sample

        this.sampleCount = 0;

        this.bandwidthTotal = 0;

        this.speedTotal = 0;

        this.bufferCount = 0;

        this.bufferTotalTime = 0;

        this.seekCount = 0;

        this.seekTotalTime = 0;

        // Timeouts are applied on every load, so setTimeout and setBufferTimeout take effect from
        // the next call.
        this.videoView.setTimeout(this.connectTimeout, this.dataReceiveTimeout);
        this.videoView.setBufferTimeout(this.bufferTimeout);

        boolean useImgo = isSourceModuleUsable();

        // The IMGO data-source module is left as it is only when it is usable and the path is an
        // IMGO URL. Otherwise it is closed, which also sets dataSourceType to DEFAULT.
        if (!useImgo || !PlayerUtil.isImgoUrl(videoPath)) {
            this.openImgoModule(false);
        }

        this.videoView.setReportParams(this.reportParams);

        // The first load after construction, a reset or destroy uses setVideoPath; later loads
        // swap the path with resetVideoPath until onPrepared clears firstLoad again.
        if (this.firstLoad) {
            this.videoView.setVideoPath(videoPath);
        } else {
            this.videoView.resetVideoPath(videoPath);
        }

        this.sourceUrl = sourceUrl;

        this.netStatusHelper.register(this.context);
    }

    private boolean isNetworkAllowed() {
        return true;
    }

    private void reportError(int errorCode, int extra) {
        // firstFrameCost is overwritten by every reported error, including the empty-path error
        // raised before startTimeMillis is reset for that load.
        this.firstFrameCost = System.currentTimeMillis() - this.startTimeMillis;

        if (this.errorCallback != null) {
            this.errorCallback.onError(errorCode, extra);
        }
    }

    /**
     * Values are only stored; the player receives them at the next setVideoPath.
     */
    public void setTimeout(final int connectTimeout, final int dataReceiveTimeout) {
        this.connectTimeout = connectTimeout;
        this.dataReceiveTimeout = dataReceiveTimeout;
    }

    public void setNetWorkConnectTimeout(final int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setDataReceiveTimeout(final int dataReceiveTimeout) {
        this.dataReceiveTimeout = dataReceiveTimeout;
    }

    /**
     * Stored and passed to the player on the next setVideoPath.
     */
    public void setBufferTimeout(int bufferTimeout) {
        this.bufferTimeout = bufferTimeout;
    }

    public void stop() {
        this.videoView.stop();
    }

    public void resetPlayer(boolean isReportPlay) {
        resetPlayer(isReportPlay, false);
    }

    /**
     * cancelLongPress runs first so a long press in progress gets its end callback. Resetting
     * seekReady and buffering makes the next load behave like a fresh one. releaseRender also
     * resets the render target.
     */
    public void resetPlayer(boolean isReportPlay, boolean releaseRender) {
        cancelLongPress();

        if (isReportPlay) {
            reportCurrentPosition();
        }

        this.pausedByUser = false;

        this.seekReady = true;

        this.buffering = false;

        if (this.ticker != null) {
            this.ticker.stop();
        }

        this.videoView.cleanUri();
        this.videoView.reset();
        if (releaseRender)
            this.videoView.resetRender();
    }

    public void release() {
        if (this.videoView != null)
            this.videoView.release();
    }

    private void reportCurrentPosition() {
        // Skips when the position is 0, there is no content id, or playback completed. Completion
        // removes the record in onPlaybackCompleted, so skipping keeps it from being written
        // again.
        if (getCurrentPosition() == 0 || this.contentId == null
                || this.contentId.trim().equals("")
                || this.videoView.isCompletion()) {
            return;
        }
        PlayerUtil.saveRecord(this.playerStore, this.contentId,
                this.sourceUrl, getCurrentPosition(), getDuration());
    }

    public void start() {
        this.videoView.start();
    }

    /**
     * Starts the player, then either resumes data loading and clears pausedByUser when prepared,
     * or calls resume() on an unprepared player. suspend is the counterpart.
     */
    public void resume() {
        this.videoView.start();
        if (!isNetworkAllowed()) {
            return;
        }

        if (this.videoView.isPrepared()) {
            this.pausedByUser = false;
            this.videoView.resumeLoadData();
        } else {
            this.videoView.resume();
        }

    }

    public void seekTo(int position) {
        // Negative positions are dropped by seekVideo.
        seekVideo(this.videoView, position);
    }


    public void pause() {
        this.videoView.pause();
    }

    public boolean isPausedByUser() {
        return this.pausedByUser;
    }

    /**
     * A prepared player keeps its state and only stops loading data, with pausedByUser set. An
     * unprepared player is released, so a later resume goes through videoView.resume().
     */
    public void suspend() {
        this.videoView.pause();
        if (!isNetworkAllowed()) {
            return;
        }

        if (this.videoView.isPrepared()) {
            this.pausedByUser = true;
            this.videoView.pauseLoadData();
        } else {
            this.videoView.release();
        }
    }

    public boolean isControlPanelShowing() {
        if (controlPanel == null) {
            return false;
        } else {
            return controlPanel.isShowing();
        }
    }

    public String getVideoPath() {
        return this.sourceUrl;
    }

    public int getCurrentPosition() {
        return this.videoView.getCurrentPosition();
    }

    public int getDuration() {
        return this.videoView.getDuration();
    }

    public boolean isPlaying() {
        return this.videoView.isPlaying();
    }

    public void showControlPanel(int seconds) {
        // Does nothing when showing is disallowed, there is no panel, or it is already visible, so
        // calling again while shown does not restart its timer. seconds is passed to the panel's
        // show.
        if (this.canShowControlPanel && this.controlPanel != null
                && !this.controlPanel.isShowing()) {
            ((View) this.controlPanel).requestLayout();
            this.controlPanel.show(seconds);
        }
    }

    public void hideControlPanel() {
        if (this.controlPanel != null && this.controlPanel.isShowing()) {
            this.controlPanel.hide();
        }
    }

    public void setCanShowControlPanel(boolean canShow) {
        this.canShowControlPanel = canShow;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public ControlPanel getCurrentControlPanel() {
        return this.controlPanel;
    }

    /**
     * Arms the long-press message for 1000 ms after cancelling any earlier one. MessageHandler
     * fires it only if the finger has not moved past the drag threshold and no long press is
     * already active.
     */
    private void scheduleHideControls() {
        cancelLongPress();
        if (!this.gestureEnabled) {
            return;
        }
        this.handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, 1000);
    }

    /**
     * Always removes a pending long-press message. Returns true only when an active long press was
     * ended and its listener told; handleTouchUp then skips tap and drag handling for that touch.
     */
    private boolean cancelLongPress() {
        this.handler.removeMessages(MSG_LONG_PRESS);
        if (this.gestureEnabled && this.longPressActive
                && this.longPressListener != null) {
            this.longPressListener.onLongPressEnd();
            this.longPressActive = false;
            return true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {

        if (!this.touchable) {
            return false;
        }

        if (this.touchListener != null) {
            this.touchListener.onTouch(this, paramMotionEvent);
        }

        int width = this.getWidth();
        int height = this.getHeight();

        switch (paramMotionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                this.touchDown = true;
                this.gestureMoved = false;
                this.multiTouched = false;
                long curTime = System.currentTimeMillis();

                // check double click

                if (curTime - this.lastTapTime < 300) {
                    if (this.gestureEnabled
                            && this.doubleClickListener != null
                            && this.videoView.isPrepared()) {
                        if (!this.videoView.isCompletion()) {
                            this.doubleClickListener.onDoubleClick();
                        }
                    }

                    this.doubleTapDetected = true;
                } else {
                    this.doubleTapDetected = false;
                    this.lastTapTime = curTime;
                }

                this.downX = paramMotionEvent.getRawX();
                this.downY = paramMotionEvent.getRawY();
                // Every down arms a new long-press timer; moving past the threshold, a second
                // finger or lifting the finger stops it from firing.
                scheduleHideControls();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Moves after finishTouch or without a preceding down are consumed but ignored.
                if (!this.touchDown) {
                    return true;
                }

                if (this.longPressActive) {
                    return true;
                }

                // Once a second pointer has touched, the rest of the touch is left to the pinch
                // handling.
                if (this.multiTouched || paramMotionEvent.getPointerCount() != 1) {

                    break;
                }

                int delta_x2;
                int delta_y2;
                delta_y2 = (int) paramMotionEvent.getRawY();
                delta_x2 = (int) paramMotionEvent.getRawX();

                // A move counts only beyond 50 raw pixels from the down point on either axis. The
                // larger axis decides between a vertical drag (volume or brightness, by the band
                // holding downX) and a horizontal seek drag.
                if (Math.abs(this.downX - delta_x2) > 50 || Math.abs(this.downY - delta_y2) > 50) {
                    if (Math.abs(this.downX - delta_x2) < Math.abs(this.downY - delta_y2)) {
                        // If the volume and brightness bands overlap, the first qualifying move
                        // sets volume mode and adjusts volume, then switches to brightness mode.
                        // After gestureMoved is set, only brightness changes.
                        if (this.downX > width * this.volumeLeft && this.downX < width * this.volumeRight) {
                            if (!this.gestureMoved)
                                this.gestureMode = GESTURE_VOLUME;
                            if (this.gestureMode == GESTURE_VOLUME
                                    && this.hasVolumeGesture
                                    && this.gestureEnabled
                                    && this.videoView.isPrepared()) {
                                if (!this.videoView.isCompletion()) {
                                    // The fraction is positive when the finger moves up. For
                                    // example, height 1000, down at 800 and now at 500 give 0.3.
                                    adjustVolume((this.downY - delta_y2) / height, true);
                                }
                            }
                        }

                        if (this.downX > width * this.brightnessLeft && this.downX < width * this.brightnessRight) {
                            if (!this.gestureMoved)
                                this.gestureMode = GESTURE_BRIGHTNESS;
                            if (this.gestureMode == GESTURE_BRIGHTNESS
                                    && this.hasBrightnessGesture
                                    && this.gestureEnabled
                                    && this.videoView.isPrepared()) {
                                if (!this.videoView.isCompletion()) {
                                    adjustBrightness((this.downY - delta_y2) / height);
                                }
                            }
                        }
                    } else {
                        if (!this.gestureMoved)
                            this.gestureMode = GESTURE_SLIDE;
                        if (this.gestureMode == GESTURE_SLIDE
                                && this.hasSlideGesture
                                && this.gestureEnabled
                                && this.videoView.isPrepared()) {
                            if (!this.videoView.isCompletion()) {
                                // The first seek move of a drag sets the anchor and fires the
                                // start callbacks once; the anchor stays non-zero until touch up.
                                if (this.slideAnchorX == 0) {
                                    this.slideAnchorX = paramMotionEvent.getRawX();
                                    this.slideStartX = this.slideAnchorX;

                                    if (this.progressSlideListener != null) {
                                        this.progressSlideListener.onSlideStart();
                                    }
                                    if (this.progressChangeListener != null) {
                                        this.progressChangeListener.onProgressChangeStart(true);
                                    }
                                }

                                // Incremental offset since the previous move, scaled by
                                // sensitivity. For example, width 1000, 50 px moved and
                                // sensitivity 0.333 give 0.0167, reported as 1 percent, which
                                // truncates toward zero.
                                float percent = ((delta_x2 - this.slideStartX) / width) * getSlideSensitivity();

                                previewSeek(percent, true);

                                int percentReal = (int) (percent * 100);

                                if (this.progressSlideListener != null) {
                                    this.progressSlideListener
                                            .onSlide(percentReal);
                                }
                                if (this.progressChangeListener != null) {
                                    this.progressChangeListener.onProgressChanged(true, percentReal);
                                }

                                this.slideStartX = delta_x2;
                            }
                        }
                    }

                    // Set once the threshold is crossed even if no gesture was applied, which
                    // turns the eventual touch up into a drag end rather than a tap.
                    this.gestureMoved = true;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                handleTouchUp(paramMotionEvent.getAction(), paramMotionEvent.getRawX(), paramMotionEvent.getRawY());
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                this.multiTouched = true;
                cancelLongPress();
                if (paramMotionEvent.getPointerCount() >= 2) {
                    // Uses the first two pointers' positions relative to this view.
                    this.pinchStartDistance = Math.hypot(paramMotionEvent.getX(0) - paramMotionEvent.getX(1), paramMotionEvent.getY(0) - paramMotionEvent.getY(1));
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Compares the distance when one of two fingers lifts with the distance when the
                // second one landed. Growth beyond 30 dp (60 px at density 2) is a zoom in, and
                // shrinking beyond it a zoom out; anything in between does nothing.
                if (paramMotionEvent.getPointerCount() == 2) {
                    double d = Math.hypot(paramMotionEvent.getX(0) - paramMotionEvent.getX(1), paramMotionEvent.getY(0) - paramMotionEvent.getY(1));
                    if (d - this.pinchStartDistance > DensityUtil.dip2px(this.context, 30.0f)) {
                        if (this.pinchListener != null && this.gestureEnabled) {
                            this.pinchListener.onZoomIn();
                        }
                    } else if (d - this.pinchStartDistance < -DensityUtil.dip2px(this.context, 30.0f)) {
                        if (this.pinchListener != null && this.gestureEnabled) {
                            this.pinchListener.onZoomOut();
                        }
                    }
                }
                break;
            }

            default:
                break;
        }

        return true;
    }

    /**
     * Ends an ongoing touch as if the finger were lifted. The -1 coordinates make handleTouchUp
     * skip the final seek and volume steps, so only the tap and end-of-gesture handling runs.
     */
    public void finishTouch() {
        if (this.touchDown) {
            this.handleTouchUp(MotionEvent.ACTION_UP, -1, -1);
        }
    }

    /**
     * When a long press was active, its end is the only outcome. Otherwise a still, single-finger
     * touch is a tap, and a moved one completes the seek or volume drag. The end-of-gesture
     * messages are scheduled in both of those cases.
     */
    private void handleTouchUp(int action, float rawX, float rawY) {
        this.touchDown = false;

        int width = this.getWidth();
        int height = this.getHeight();

        if (!cancelLongPress()) {
            if (!this.multiTouched) {
                if (!this.gestureMoved) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (this.gestureEnabled && this.doubleClickListener != null) {
                            // With a double-click listener, the single tap waits 300 ms so a
                            // second tap can cancel it: the second tap's up removes the pending
                            // message and does not post another. Without a listener, the panel
                            // toggles at once.
                            this.handler.removeMessages(MSG_SINGLE_TAP);
                            if (!this.doubleTapDetected) {
                                this.handler.sendEmptyMessageDelayed(MSG_SINGLE_TAP, 300);
                            }
                        } else {
                            this.toggleControlPanel();
                        }
                    }
                } else {
                    if (this.gestureEnabled && this.videoView.isPrepared()) {
                        if (!this.videoView.isCompletion()) {
                            if (this.gestureMode == GESTURE_SLIDE
                                    && this.hasSlideGesture && rawX != -1) {
                                previewSeek(
                                        ((rawX - this.slideStartX) / width) * getSlideSensitivity(), false);

                                // The seek target is the panel's progress fraction times the
                                // duration, kept at least 1000 ms before the end. For example,
                                // duration 600000 and progress 0.999 give 599400, only 600 ms from
                                // the end, so the seek goes to 599000.
                                int percent = (int) (this.controlPanel
                                        .getProgress() * getDuration());

                                if (getDuration() - percent < 1000) {
                                    percent = getDuration() - 1000;
                                }

                                seekVideo(this.videoView, percent);
                                this.slideAnchorX = 0;
                            }
                            if (this.gestureMode == GESTURE_VOLUME
                                    && this.hasVolumeGesture && rawY != -1) {
                                // Applies the volume at the lift point once more, using the same
                                // fraction from downY as the moves did.
                                adjustVolume((this.downY - rawY) / height, false);
                            }
                        }
                    }
                }
            }

            // Also runs for plain taps. gestureMode keeps the value from the last drag, so its end
            // callback can be posted again after a tap.
            scheduleSlideHide();
        }
    }

    /**
     * Trackball rotating event handler.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent paramMotionEvent) {
        this.toggleControlPanel();
        return false;
    }

    /**
     * Only a prepared, unfinished video with a panel toggles, and it is shown for 4 seconds.
     */
    private void toggleControlPanel() {
        if (this.videoView.isPrepared() && !this.videoView.isCompletion()
                && this.controlPanel != null) {
            if (this.controlPanel.isShowing()) {
                this.hideControlPanel();
            } else {
                this.showControlPanel(4);
            }
        }
    }

    public boolean isPrepared() {
        return this.videoView.isPrepared();
    }

    public boolean isCompletion() {
        return this.videoView.isCompletion();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys, and every key before preparation, go straight to the
        // default handling. Headset hook and play/pause toggle playback and are consumed. Stop
        // pauses a playing video, and any other key toggles the panel; both of those still fall
        // through to super.
        if (this.videoView.isPrepared() && keyCode != KeyEvent.KEYCODE_BACK
                && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_MENU
                && keyCode != KeyEvent.KEYCODE_CALL
                && keyCode != KeyEvent.KEYCODE_ENDCALL) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (isPlaying()) {
                    pause();
                    showControlPanel(2);
                } else {
                    start();
                    hideControlPanel();
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && isPlaying()) {
                pause();
                showControlPanel(2);
            } else {
                toggleControlPanel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The stored record is removed so the next open starts from the beginning. Network monitoring
     * stops until the next setVideoPath registers it again.
     */
    private void onPlaybackCompleted() {
        PlayerUtil.removeRecord(this.playerStore, this.playRecord);

        if (this.ticker != null) {
            this.ticker.stop();
        }

        this.playRecord = null;

        this.hideControlPanel();

        if (this.completionCallback != null) {
            this.completionCallback.onCompletion();
        }

        this.netStatusHelper.unregister(this.context);
    }

    /**
     * what is the info extra of the stall start, passed unchanged to the buffer listener before
     * the overlay is scheduled.
     */
    private void onBufferStart(int what) {
        if (this.bufferCallback != null) {
            this.bufferCallback.onBufferStart(what);
        }

        this.scheduleShowOverlay();
    }

    private void scheduleShowOverlay() {
        // hideOverlay clears overlayShown and a pending fade-in before the flag is set again, so
        // each stall start restarts the 500 ms fade-in delay and the speed loop.
        this.hideOverlay();

        if (this.bufferingViewEnabled && this.overlayView != null) {
            // The fade-in waits 500 ms, so a stall that ends sooner never shows the view.
            if (this.overlayView.getVisibility() == INVISIBLE) {
                this.handler.removeMessages(MSG_SHOW_OVERLAY_FADE);
                this.handler.sendEmptyMessageDelayed(MSG_SHOW_OVERLAY_FADE, 500);
            }
        }
        this.overlayShown = true;

        this.handler.removeMessages(MSG_UPDATE_SPEED);
        this.handler.sendEmptyMessage(MSG_UPDATE_SPEED);
    }

    private void onBufferEnd(int what) {
        // Callbacks fire only while the overlay is marked shown, so a repeated end event, or one
        // from setVideoPath or destroy with no stall, notifies nothing.
        if (this.overlayShown) {
            if (this.bufferCallback != null) {
                this.bufferCallback.onBufferEnd(what);
            }
            this.hideOverlay();
        }
    }

    private void hideOverlay() {
        // Cancels a pending fade-in so a stall shorter than 500 ms never shows. The fade-out runs
        // only if the view had become visible.
        this.handler.removeMessages(MSG_SHOW_OVERLAY_FADE);
        if ((this.overlayView != null)
                && (this.overlayView.getVisibility() == VISIBLE)
                && this.overlayShown) {
            Animation animation = AnimationUtils.loadAnimation(
                    this.context, android.R.anim.fade_out);
            this.overlayView.startAnimation(animation);

            this.overlayView.setVisibility(INVISIBLE);
        }
        this.overlayShown = false;
    }

    /**
     * Static, with a weak reference, so queued messages never hold the view. Every case reads the
     * view's fields directly and returns quietly once the view has been collected.
     */
    private static class MessageHandler extends Handler {
        WeakReference<MGPlayerView> viewRef;

        public MessageHandler(MGPlayerView instance) {
            this.viewRef = new WeakReference<MGPlayerView>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (this.viewRef == null) {
                return;
            }

            MGPlayerView lastVideoView = this.viewRef.get();
            if (lastVideoView == null) {
                return;
            }

            switch (msg.what) {

                case MSG_SHOW_BRIGHTNESS:
                    if (lastVideoView.brightnessListener != null) {
                        lastVideoView.brightnessListener.onSlideEnd();
                    }
                    break;

                case MSG_SHOW_VOLUME:
                    if (lastVideoView.volumeListener != null) {
                        lastVideoView.volumeListener.onSlideEnd();
                    }
                    break;

                case MSG_SHOW_SLIDE:
                    if (lastVideoView.hasSlideGesture) {
                        if (lastVideoView.progressSlideListener != null) {
                            lastVideoView.progressSlideListener.onSlideEnd();
                        }
                        if (lastVideoView.progressChangeListener != null) {
                            lastVideoView.progressChangeListener
                                    .onProgressChangeEnd(true);
                        }
                    }
                    break;

                case MSG_SHOW_OVERLAY_FADE: {
                    // Fades in only if the stall is still on. When the animation ends, the view is
                    // made visible only if the stall is still on; otherwise a fade-out runs while
                    // the view stays INVISIBLE.
                    if (lastVideoView.overlayShown) {
                        final Animation animation = AnimationUtils.loadAnimation(lastVideoView.context, android.R.anim.fade_in);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                MGPlayerView videoContainerView = MessageHandler.this.viewRef.get();
                                if (videoContainerView != null) {
                                    if (videoContainerView.overlayShown) {
                                        videoContainerView.overlayView.setVisibility(VISIBLE);
                                    } else {
                                        videoContainerView.overlayView.startAnimation(AnimationUtils.loadAnimation(videoContainerView.context, android.R.anim.fade_out));
                                    }
                                }
                            }
                        });
                        lastVideoView.overlayView.startAnimation(animation);
                    }
                }
                break;

                case MSG_UPDATE_SPEED: {

                    // Reports the formatted download speed and reposts itself every 500 ms. The
                    // loop ends by itself once hideOverlay clears overlayShown. Both listeners
                    // receive "0KB/S" without a video view.
                    if (lastVideoView.overlayShown) {
                        if (lastVideoView.controlPanelListener != null) {
                            lastVideoView.controlPanelListener.onSpeed(
                                    lastVideoView.videoView != null ? lastVideoView.videoView.getDLSpeedFormat() : "0KB/S"
                            );
                        }

                        if (lastVideoView.bufferCallback != null) {
                            lastVideoView.bufferCallback.onDownloadSpeed(
                                    lastVideoView.videoView != null ? lastVideoView.videoView.getDLSpeedFormat() : "0KB/S"
                            );
                        }

                        lastVideoView.handler.sendEmptyMessageDelayed(
                                MSG_UPDATE_SPEED, 500);
                    }
                }
                break;


                case MSG_SINGLE_TAP: {
                    lastVideoView.toggleControlPanel();
                }
                break;

                // Fires at most once per touch; the touch must not have moved past the threshold
                // and gestures must be enabled.
                case MSG_LONG_PRESS: {
                    if (lastVideoView.gestureEnabled
                            && !lastVideoView.gestureMoved
                            && lastVideoView.longPressListener != null
                            && !lastVideoView.longPressActive) {
                        lastVideoView.longPressActive = true;
                        lastVideoView.longPressListener.onLongPress();
                    }
                }
                break;

                default:
                    break;
            }

        }
    }

    private IVideoView.OnBufferingUpdateListener onBufferingUpdateListener = new IVideoView.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            // Forwards the player's buffered percentage unchanged to the host's total-buffering
            // listener.
            if (MGPlayerView.this.totalBufferingCallback != null) {
                MGPlayerView.this.totalBufferingCallback.onBufferingUpdate(percent);
            }
        }
    };

    private IVideoView.OnPreparedListener onPreparedListener = new IVideoView.OnPreparedListener() {
        @Override
        public void onPrepared() {
            // Clearing firstLoad makes later setVideoPath calls swap the path with resetVideoPath.
            if (MGPlayerView.this.firstLoad) {
                MGPlayerView.this.firstLoad = false;
            }

            // The record lookup, the resume seek and the host's prepared callback happen only
            // while the load awaits its first render; a prepared event after the first render
            // notifies nothing.
            if (MGPlayerView.this.awaitingPrepare) {
                // load play record

                MGPlayerView.this.playRecord = PlayerUtil
                        .getRecord(MGPlayerView.this.playerStore,
                                MGPlayerView.this.contentId);

                // seek to recorded position

                if (PlayerUtil.isResumeEnabled() &&
                        MGPlayerView.this.playRecord != null
                        && MGPlayerView.this.playRecord
                        .getPosition() != 0) {
                    MGPlayerView.this
                            .seekTo(MGPlayerView.this.playRecord
                                    .getPosition());
                    MGPlayerView.this.adPlayed = true;
                }

                if (MGPlayerView.this.prepareCallback != null) {
                    MGPlayerView.this.prepareCallback.onPrepared();
                }
            }
        }
    };

    private IVideoView.OnStartListener onStartListener = new IVideoView.OnStartListener() {
        @Override
        public void onStart() {
            // The ticker is resumed only when not stalled; a stall end resumes it later if
            // playing.
            MGPlayerView.this.netStatusHelper.resume();
            if (!MGPlayerView.this.buffering && MGPlayerView.this.ticker != null) {
                MGPlayerView.this.ticker.resume();
            }
            MGPlayerView.this.netStats.resume();

            if (MGPlayerView.this.startCallback != null) {
                MGPlayerView.this.startCallback.onStart();
            }
        }
    };

    private IVideoView.OnPauseListener onPauseListener = new IVideoView.OnPauseListener() {
        @Override
        public void onPause() {
            // Pauses network monitoring, the ticker and speed sampling together, so pauses count
            // neither as progress ticks nor as speed samples.
            MGPlayerView.this.netStatusHelper.pause();
            if (MGPlayerView.this.ticker != null) {
                MGPlayerView.this.ticker.pause();
            }
            MGPlayerView.this.netStats.pause();

            if (MGPlayerView.this.pauseCallback != null) {
                MGPlayerView.this.pauseCallback.onPause();
            }
        }
    };

    private IVideoView.OnCompletionListener onCompletionListener = new IVideoView.OnCompletionListener() {
        @Override
        public void onCompletion(int what, int extra) {
            MGPlayerView.this.onPlaybackCompleted();
        }
    };

    private IVideoView.OnErrorListener onErrorListener = new IVideoView.OnErrorListener() {
        @Override
        public boolean onError(int errorCode, int extra) {
            if (MGPlayerView.this.videoView != null) {
                // Each error appends the player's failing URL to errorLog.
                MGPlayerView.this.errorLog += "_ErrorUrl_" + MGPlayerView.this.videoView.getErrorUrl() + "/n";
            }

            if (MGPlayerView.this.videoView != null
                    && isNetworkAllowed()) {
                new DecimalFormat(".00");
            }

            if (MGPlayerView.this.ticker != null) {
                MGPlayerView.this.ticker.stop();
            }

            // save play position

            if (MGPlayerView.this.reportOnError) {
                try {
                    PlayerUtil.saveRecord(
                            MGPlayerView.this.playerStore,
                            MGPlayerView.this.contentId,
                            MGPlayerView.this.sourceUrl,
                            getCurrentPosition(), getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // notify listener

            MGPlayerView.this.reportError(errorCode, extra);

            MGPlayerView.this.netStatusHelper.unregister(MGPlayerView.this.context);

            // Returning true marks the error as handled for the video view.
            return true;
        }
    };

    private IVideoView.OnSeekCompleteListener onSeekCompleteListener = new IVideoView.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            // Reads the player position before notifying the host's seek listener.
            long currentPos = getCurrentPosition();

            if (MGPlayerView.this.seekCallback != null) {
                MGPlayerView.this.seekCallback.onSeekComplete();
            }
        }
    };

    private IVideoView.OnInfoListener onInfoListener = new IVideoView.OnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            // A render event marks the load as started, so later errors and surface loss save
            // positions.
            if (what == 900) {
                MGPlayerView.this.reportOnError = true;

            }

            switch (what) {

                // Marks the stall, timestamps it and pauses the ticker and speed sampling so the
                // stall time is not counted as playback.
                case 701: {
                    // buffering start
                    MGPlayerView.this.buffering = true;
                    MGPlayerView.this.bufferStartTime = System.currentTimeMillis();

                    if (MGPlayerView.this.ticker != null) {
                        MGPlayerView.this.ticker.pause();
                    }

                    MGPlayerView.this.netStats.pause();

                    MGPlayerView.this.onBufferStart(extra);
                }
                break;

                case 702: {
                    // buffering end
                    if (MGPlayerView.this.buffering) {
                        if (MGPlayerView.this.bufferStartTime > 0) {
                            MGPlayerView.this.lastBufferTime.duration = System.currentTimeMillis() - MGPlayerView.this.bufferStartTime;
                        } else {
                            MGPlayerView.this.lastBufferTime.duration = 0;
                        }

                        MGPlayerView.this.lastBufferTime.type = LastBufferTime.TYPE_BUFFERING;

                        // An extra of 2 is counted as a seek stall in seekCount and seekTotalTime;
                        // any other extra counts as ordinary buffering.
                        if (extra == 2) {
                            MGPlayerView.this.lastBufferTime.type = LastBufferTime.TYPE_SEEKING;
                            MGPlayerView.this.seekCount++;
                            MGPlayerView.this.seekTotalTime += MGPlayerView.this.lastBufferTime.duration;
                        } else {
                            MGPlayerView.this.lastBufferTime.type = LastBufferTime.TYPE_BUFFERING;
                            MGPlayerView.this.bufferCount++;
                            MGPlayerView.this.bufferTotalTime += MGPlayerView.this.lastBufferTime.duration;
                        }

                        MGPlayerView.this.buffering = false;
                    }

                    // The ticker resumes only if playback is running, so a stall that ends while
                    // paused leaves it paused.
                    if (MGPlayerView.this.ticker != null && isPlaying()) {
                        MGPlayerView.this.ticker.resume();
                    }
                    MGPlayerView.this.netStats.resume();

                    MGPlayerView.this.onBufferEnd(extra);
                }
                break;

                case 900: {
                    // render start
                    if (MGPlayerView.this.seekReady) {
                        MGPlayerView.this.openCost = System.currentTimeMillis() - MGPlayerView.this.startTimeMillis;
                        MGPlayerView.this.seekReady = false;
                    }

                    if (MGPlayerView.this.videoView != null) {
                        MGPlayerView.this.hardwareMode = MGPlayerView.this.videoView.isHardware();
                    }

                    // The ticker starts and the host hears of the render only for the first render
                    // of a load; the early return keeps later render events from reaching
                    // infoCallback.
                    if (MGPlayerView.this.awaitingPrepare) {
                        if (MGPlayerView.this.ticker != null) {
                            MGPlayerView.this.ticker.start();
                        }

                        if (MGPlayerView.this.infoCallback != null) {
                            MGPlayerView.this.infoCallback.onInfo(what, extra);
                        }

                        MGPlayerView.this.awaitingPrepare = false;
                    }

                    return true;
                }


                case 2803: {
                    // The player's extra replaces dataSourceType, so isSourceModuleUsable follows
                    // the player's own report; the event is still forwarded.
                    MGPlayerView.this.dataSourceType = extra;
                }
                break;

                case 700001: {
                    // download speed sample
                    try {
                        if (MGPlayerView.this.recentSpeeds != null) {
                            // Keeps the newest 20 speed samples by dropping the oldest; these
                            // events return early and are never forwarded.
                            if (MGPlayerView.this.recentSpeeds.size() >= MAX_SPEED_SAMPLES) {
                                MGPlayerView.this.recentSpeeds.remove(0);
                            }
                            MGPlayerView.this.recentSpeeds.add(extra);
                        }
                    } catch (Exception e) {
                    }

                    return true;
                }


                default:
                    break;
            }

            if (MGPlayerView.this.infoCallback != null) {
                MGPlayerView.this.infoCallback.onInfo(what, extra);
            }

            return true;
        }
    };

    private MgtvPlayerListener.OnWarningListener onWarningListener = new MgtvPlayerListener.OnWarningListener() {
        @Override
        public void onWarning(int warning, String path, String msg, Object userdata) {
        }

        // onWarning is ignored. TS-skip reports are forwarded only after the first render, when
        // seekReady is false.
        @Override
        public void onTsSkip(String url, int start, int num) {
            if (!MGPlayerView.this.isSeekReady()) {
                if (MGPlayerView.this.warningListener != null) {
                    MGPlayerView.this.warningListener.onTsSkip(
                            url, start, num);
                }
            }
        }
    };

    private IVideoView.SurfaceHolderListener surfaceHolderListener = new IVideoView.SurfaceHolderListener() {
        @Override
        public void surfaceCreated() {
        }

        @Override
        public void surfaceChanged() {
        }

        @Override
        public void surfaceDestroyed() {
            // Losing the surface after the first render saves the position, unless playback
            // completed.
            if (reportOnError) {
                if (!videoView.isCompletion()) {
                    PlayerUtil.saveRecord(playerStore, contentId, sourceUrl, getCurrentPosition(), getDuration());
                }
            }
        }
    };


    /**
     * For brightness and volume, onSlide gets the resulting absolute level 0 to 100. For the seek
     * drag it gets the step since the previous move, which may be negative.
     */
    public interface SlideListener {
        void onSlideStart();

        void onSlide(int percent);

        void onSlideEnd();
    }

    /**
     * Stops sampling and the ticker, hides the overlay, drops the speed window, then releases the
     * player and closes the record store. Exceptions from those two calls are printed and ignored,
     * so unregistering network monitoring still runs. firstLoad is set again for any later load.
     */
    public void destroy() {
        this.netStats.stop();

        if (videoView != null && isNetworkAllowed()) {
            new DecimalFormat(".00");
        }

        // reset status

        this.firstLoad = true;
        this.buffering = false;

        this.onBufferEnd(1);

        if (this.ticker != null) {
            this.ticker.stop();
        }

        if (this.overlayView != null) {
            this.overlayView.clearAnimation();
        }

        if (this.recentSpeeds != null) {
            this.recentSpeeds.clear();
            this.recentSpeeds = null;
        }

        try {
            this.videoView.release();

            this.playerStore.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

        this.netStatusHelper.unregister(this.context);
    }

    /**
     * Kind and duration in milliseconds of the most recent completed stall; type is one of the two
     * constants below.
     */
    public static class LastBufferTime {
        public static final int TYPE_BUFFERING = 0;

        public static final int TYPE_SEEKING = 1;

        public int type;

        public long duration;
    }

    public void setImgoPlayerDebug(boolean enable) {
        if (this.videoView != null) {
            this.videoView.setPlayerDebug(enable);
        }
    }

    public void setPlayerHardwareMode(boolean enable) {
        // Below API 16 hardware decoding is forced off. The choice is also kept as the default
        // that the next setVideoPath copies into hardwareMode.
        if (Build.VERSION.SDK_INT < 16) {
            enable = false;
        }
        this.useHardwareDefault = enable;

        if (this.videoView != null) {
            this.videoView.setPlayerHardwareMode(enable);
        }
    }

    public boolean isHardwareMode() {
        // Holds the load's default until the first render, then whatever the player reports it is
        // using.
        return this.hardwareMode;
    }

    public void setPlayerAudioMode(boolean enable) {
        if (this.videoView != null) {
            this.videoView.setPlayerAudioMode(enable);
        }
    }

    /**
     * Returns "unknown" before API 16 or when the codec query throws.
     */
    public static String getH264Decoder() {
        String name = "unknown";

        try {
            if (BuildHelper.isApi16_JellyBeanOrLater()) {
                name = MediaCodecHelp.getH264Decoder();
            }
        } catch (Exception e) {
        }

        return name;
    }

    public String getPlayerVersion() {
        if (this.videoView != null) {
            return this.videoView.getPlayerVersion();
        }
        return "default";
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * A null player or negative position is ignored; zero is allowed.
     */
    private void seekVideo(MgtvVideoView player, int position) {
        if (player == null) {
            return;
        }

        if (position < 0) {
            return;
        }

        player.seekTo(position);

    }

    public void removeRecord(String contentId) {
        if (playerStore != null) {
            // Looks up the record for contentId and removes it; the lookup result, possibly null,
            // is passed to removeRecord as it is.
            PlayRecord recordItem = PlayerUtil
                    .getRecord(playerStore, contentId);
            PlayerUtil.removeRecord(this.playerStore, recordItem);
        }
    }

    /**
     * Replaces any earlier ticker. The new one is started on the first render of a load, and its
     * ticks report the current position together with the tick count and getTotalTicks.
     */
    public void setProgressListener(IPlayerView.OnProgressListener progressListener, int tickInterval) {
        this.progressCallback = progressListener;

        if (this.ticker != null) {
            this.ticker.stop();
            this.ticker = null;
        }

        this.ticker = new ExTicker(tickInterval);
        this.ticker.setOnTickListener(new ExTicker.OnTickListener() {
            @Override
            public void onTick(int tick) {
                // While sampling is on, every fifth tick adds the system network speed and the
                // sampler bandwidth to the totals. A pair is skipped if either value is negative,
                // so both sums always have the same number of samples.
                if (MGPlayerView.this.speedSampling && tick % 5 == 0) {
                    int speed = PlayerUtil.getNetSpeed(MGPlayerView.this.context);
                    float bandwidth = MGPlayerView.this.netStats.getBandwidth();

                    if (speed >= 0 && bandwidth >= 0) {
                        MGPlayerView.this.speedTotal += speed;
                        MGPlayerView.this.bandwidthTotal = (int) (bandwidth + MGPlayerView.this.bandwidthTotal);
                        MGPlayerView.this.sampleCount++;
                    }
                }
                if (MGPlayerView.this.progressCallback != null) {
                    MGPlayerView.this.progressCallback.onProgress(MGPlayerView.this.getCurrentPosition(), tick, MGPlayerView.this.ticker.getTotalTicks());
                }
            }
        });
    }

    /**
     * Saves the given value as the current content's play position, together with the current
     * duration; nothing is saved without a content id.
     */
    public void reportPlayProgress(int duration) {
        if (this.playerStore == null || this.contentId == null
                || this.contentId.trim().equals("")) {
            return;
        }
        PlayerUtil.saveRecord(
                this.playerStore, this.contentId,
                this.sourceUrl, duration, this.getDuration());
    }

    /**
     * Opens the page for the current content id; nothing happens without a record store or a
     * content id.
     */
    public void openPage() {
        if (this.playerStore == null || this.contentId == null
                || this.contentId.trim().equals("")) {
            return;
        }
        PlayerUtil.openPage(getContext(), this.contentId);
    }

    /**
     * Returns the stored position for contentId, or 0 when there is no store or no record.
     */
    public int getRecordValue(String contentId) {
        if (this.playerStore != null) {
            PlayRecord recordItem = PlayerUtil
                    .getRecord(this.playerStore, contentId);
            if (recordItem != null) {
                return recordItem.getPosition();
            }
        }
        return 0;
    }

    /**
     * All fields stay 0 when there is no video view.
     */
    public StreamInfo getStreamInfo() {
        StreamInfo streamInfo = new StreamInfo();

        if (this.videoView != null) {
            streamInfo.videoWidth = this.videoView.getVideoWidth();
            streamInfo.videoHeight = this.videoView.getVideoHeight();
            streamInfo.bitRate = this.videoView.getBitRate();
            streamInfo.fps = this.videoView.getFPS();
        }

        return streamInfo;
    }

    public String getPlayerTypeStr() {
        return "mgtv";
    }

    /**
     * Starts or stops the bandwidth sampler. The ticker checks the same flag to decide whether to
     * take samples.
     */
    public void setSpeedSampling(boolean enable) {
        this.speedSampling = enable;

        if (this.speedSampling) {
            this.netStats.start();
        } else {
            this.netStats.stop();
        }
    }

    public PerformanceInfo getPerformanceInfo() {
        PerformanceInfo performanceInfo = new PerformanceInfo();

        // Integer averages per sample. For example, a bandwidth total of 3000 over 4 samples gives
        // 750. With no samples both stay 0.
        if (this.sampleCount != 0) {
            performanceInfo.avgBandwidth = this.bandwidthTotal / this.sampleCount;
            performanceInfo.avgSpeed = this.speedTotal / this.sampleCount;
        }

        performanceInfo.hasSampled = this.adPlayed ? 1 : 0;

        return performanceInfo;
    }

    public TimeCostInfo getTimeCostInfo() {
        TimeCostInfo timeCostInfo = new MGPlayerView.TimeCostInfo();

        timeCostInfo.openCost = this.openCost;
        timeCostInfo.firstFrameCost = this.firstFrameCost;

        return timeCostInfo;
    }

    public BufferingInfo getBufferingInfo() {
        BufferingInfo bufferingInfo = new BufferingInfo();

        bufferingInfo.count = this.bufferCount;
        bufferingInfo.totalTime = this.bufferTotalTime;

        return bufferingInfo;
    }

    public SeekingInfo getSeekingInfo() {
        SeekingInfo seekingInfo = new MGPlayerView.SeekingInfo();

        seekingInfo.count = this.seekCount;
        seekingInfo.totalTime = this.seekTotalTime;

        return seekingInfo;
    }

    public String getErrorMsg() {
        if (this.videoView == null) {
            return this.errorLog;
        } else {
            // With a video view, the player's message replaces errorLog, including the URLs that
            // onError appended.
            this.errorLog = this.videoView.getErrorMsg();
            return this.errorLog;
        }
    }

    public float getRecentDownloadSpeed() {
        float recentDownloadSpeed = 0;
        // Copies the window before summing and divides by 1000 per sample. For example, samples
        // 2000 and 4000 give 6000 / 2000 = 3.0. An empty or missing window gives 0, and exceptions
        // are swallowed the same way.
        if (this.recentSpeeds != null && this.recentSpeeds.size() > 0) {
            try {
                long speedTotal = 0;

                List<Integer> speedList = new LinkedList<Integer>(
                        this.recentSpeeds);
                for (int currentSpeed : speedList) {
                    speedTotal += currentSpeed;
                }

                recentDownloadSpeed = (float) speedTotal
                        / (speedList.size() * 1000);
            } catch (Exception ex) {
            }
        }
        return recentDownloadSpeed;
    }

    public LastBufferTime getLastBufferTime() {
        return this.lastBufferTime;
    }

    public boolean isSeekReady() {
        return this.seekReady;
    }

    public void setPlayBackSpeed(float speed) {
        if (this.videoView == null || !isNetworkAllowed()) {
            return;
        }
        this.videoView.setPlaybackSpeed(speed);
    }

    /**
     * Switches source through the IMGO module only when it is usable and the new URL is an IMGO
     * URL. Otherwise the change-source listener receives failure 7000013 and the module is closed,
     * which also sets dataSourceType to DEFAULT.
     */
    public void changeSource(String newSourceUrl, int playerPosition,
                             int currentFormatId, int newFormatId) {
        if (this.videoView == null || !isNetworkAllowed()) {
            return;
        }

        boolean useImgo = isSourceModuleUsable();

        if (useImgo && PlayerUtil.isImgoUrl(newSourceUrl)) {
            this.videoView.changeSourceAsync(newSourceUrl,
                    playerPosition, currentFormatId, newFormatId);
        } else {
            if (this.changeSourceListener != null) {
                this.changeSourceListener.onChangeSourceFailed(newSourceUrl,
                        7000013, 0);
            }

            // source change failed, close imgo module
            this.openImgoModule(false);
        }
    }

    public boolean isSourceModuleUsable() {
        // Needs all four: a video view, its IMGO module open, SourceModule not disabled, and
        // dataSourceType still IMGO.
        return this.videoView != null
                && this.videoView.isImgoSourceModuleOpen()
                && !SourceModule.isDisabled()
                && this.dataSourceType == DATA_SOURCE_IMGO;
    }

    public void openImgoModule(boolean open) {
        // Also updates dataSourceType, so closing the module alone makes isSourceModuleUsable
        // false.
        if (open) {
            this.dataSourceType = DATA_SOURCE_IMGO;
        } else {
            this.dataSourceType = DATA_SOURCE_DEFAULT;
        }

        if (this.videoView != null) {
            this.videoView.openImgoDSModule(open);
        }
    }

    public boolean isSourceModuleOpen() {
        return this.videoView != null ? this.videoView
                .isImgoSourceModuleOpen() : false;
    }

    public void setStreamKey(int streamKey) {
        if (this.videoView != null) {
            this.videoView.setStreamKey(streamKey);
        }
    }

    public int getDataSourceType() {
        return this.dataSourceType;
    }

    public int getRenderType() {
        // renderTypeValue holds a RENDER_MODE_* value set in initView; this converts it to the
        // RENDER_TYPE_* numbering.
        return this.renderTypeValue == RENDER_MODE_HARDWARE ? RENDER_TYPE_HARDWARE : RENDER_TYPE_NORMAL;
    }

    public void useSystemPlayer(boolean enable) {
        if (this.videoView != null && isNetworkAllowed()) {
            this.videoView.useSystemPlayer(enable);
        }
    }

    public void reBindTexture() {
        if (this.videoView != null) {
            this.videoView.reBindTexture();
        }
    }

    /**
     * All three player outcomes reach the same onChangeSource method. On success the third
     * argument is the format id, on info it is the error code, and on failure the error code comes
     * second and the position third. The video view must exist when this is called.
     */
    public void setOnChangeSourceListener(
            final IPlayerView.OnChangeSourceListener listener) {
        this.changeSourceListener = listener;

        this.videoView
                .setOnChangeSourceListener(new IVideoView.OnChangeSourceListener() {
                    @Override
                    public void onChangeSourceInfo(String url, int playerPosition,
                                                   int errorCode) {
                        if (listener != null) {
                            listener.onChangeSource(url, playerPosition,
                                    errorCode);
                        }
                    }

                    @Override
                    public void onChangeSourceSuccess(String url, int playerPosition,
                                                      int formatId) {
                        if (listener != null) {
                            listener.onChangeSource(url, playerPosition,
                                    formatId);
                        }
                    }

                    @Override
                    public void onChangeSourceFailed(String url, int errorCode,
                                                     int position) {
                        if (listener != null) {
                            listener.onChangeSource(url, errorCode,
                                    position);
                        }
                    }
                });
    }

    public boolean isAccurateSeek() {
        return this.accurateSeekEnabled;
    }

    public void setAccurateSeekEnable(boolean enable) {
        // Kept locally and passed to the video view when one exists.
        this.accurateSeekEnabled = enable;
        if (this.videoView != null) {
            this.videoView.setAccurateSeekEnable(this.accurateSeekEnabled);
        }
    }

    public void setNetAddress(int netAddress, int netInterface) {
        if (this.videoView != null) {
            this.videoView.setNetAddrinfo(netAddress, netInterface);
        }
    }

    public Bitmap takeSnapshot(int width, int height) {
        return this.videoView != null ? this.videoView.getSnapshot(width,
                height) : null;
    }

    public boolean isSnapshotSupported() {
        return this.videoView != null ? this.videoView.isSupportedSnapshot()
                : false;
    }

    public String getFps() {
        return this.videoView != null ? String.valueOf(this.videoView.getFPS())
                : "none";
    }

    public String getBitRate() {
        return this.videoView != null ? String.valueOf(this.videoView
                .getBitRate()) : "none";
    }

    public void setLastFrameRecovery(boolean enable) {
        if (this.videoView != null) {
            this.videoView.setLastFrameRecovery(enable);
        }
    }

    public void setReportParams(ReportParams reportParams) {
        this.reportParams = reportParams;
    }

    public ReportParams getReportParams() {
        return this.reportParams;
    }

    public void setTsNotSkip(boolean notSkip) {
        if (this.videoView != null) {
            this.videoView.configTsNotSkip(notSkip);
        }
    }

    public void setMaxRetryTime(int milliseconds) {
        if (this.videoView != null) {
            this.videoView.configLoadMaxRetryTime(milliseconds);
        }
    }

    public void setWeakNetSpeed(int kbyte) {
        if (this.videoView != null) {
            this.videoView.configWeakNetSpeed(kbyte);
        }
    }

    /**
     * Receives the player's formatted download speed every 500 ms while the buffering overlay is
     * shown.
     */
    public interface DownloadSpeedListener {
        void onSpeed(String speed);
    }

    public void crashTest(int type) {
        if (this.videoView != null) {
            this.videoView.nativeCrashTest(type);
        }
    }

    public int getBufferingPercent() {
        return this.videoView != null ? this.videoView
                .getBufferingPercentage() : 0;
    }

    public int getVideoWidth() {
        return this.videoView != null ? this.videoView.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return this.videoView != null ? this.videoView.getVideoHeight() : 0;
    }

    /**
     * Snapshot filled by getStreamInfo.
     */
    public static class StreamInfo {
        public int videoWidth;

        public int videoHeight;

        public int bitRate;

        public int fps;
    }


    /**
     * Snapshot of openCost and firstFrameCost, both in milliseconds from the start of the load.
     */
    public static class TimeCostInfo {

        public long openCost;


        public long firstFrameCost;
    }


    /**
     * Averages from getPerformanceInfo. hasSampled is 1 when the load resumed from a saved
     * position, otherwise 0.
     */
    public static class PerformanceInfo {

        public int avgBandwidth;


        public int avgSpeed;

        public int hasSampled;
    }

    public interface DoubleClickListener {
        void onDoubleClick();
    }

    public void setOnDoubleClickListener(DoubleClickListener callback) {
        this.doubleClickListener = callback;
    }

    public void setOnPinchListener(PinchListener listener) {
        this.pinchListener = listener;
    }

    public void setOnProgressChangeListener(IPlayerView.OnProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    public void setOnPreparedListener(IPlayerView.OnPreparedListener listener) {
        this.prepareCallback = listener;
    }

    public void setOnCompletionListener(IPlayerView.OnCompletionListener listener) {
        this.completionCallback = listener;
    }

    public void setOnSeekCompleteListener(IPlayerView.OnSeekCompleteListener listener) {
        this.seekCallback = listener;
    }

    public void setOnErrorListener(IPlayerView.OnErrorListener listener) {
        this.errorCallback = listener;
    }

    public void setOnStartListener(IPlayerView.OnStartListener listener) {
        this.startCallback = listener;
    }

    public void setOnPauseListener(IPlayerView.OnPauseListener listener) {
        this.pauseCallback = listener;
    }

    public void setOnInfoListener(IPlayerView.OnInfoListener listener) {
        this.infoCallback = listener;
    }

    /**
     * Enables the brightness drag; this method cannot disable it again. The bounds are fractions
     * of the view width, for example 0 and 0.5 for the left half.
     */
    public void setBrightnessGesture(SlideListener brightnessListener, float left, float right) {
        this.brightnessLeft = left;
        this.brightnessRight = right;
        this.hasBrightnessGesture = true;
        this.brightnessListener = brightnessListener;
    }

    /**
     * Enables the volume drag inside the given width fractions; this method cannot disable it
     * again.
     */
    public void setVolumeGesture(SlideListener volumeListener, float left, float right) {
        this.volumeLeft = left;
        this.volumeRight = right;
        this.hasVolumeGesture = true;
        this.volumeListener = volumeListener;
    }

    public interface PinchListener {
        void onZoomOut();

        void onZoomIn();
    }

    public void setOnTotalBufferingListener(IPlayerView.OnTotalBufferingListener listener) {
        this.totalBufferingCallback = listener;
    }

    public void setOnBufferListener(IPlayerView.OnBufferListener listener) {
        this.bufferCallback = listener;
    }

    public void setOnWarningListener(IPlayerView.OnWarningListener listener) {
        this.warningListener = listener;
    }

    public void setOnLongPressListener(IPlayerView.OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    /**
     * Locking hides the panel and turns off every gesture, including taps, double taps, long
     * presses and pinches. Unlocking shows the panel for 3 seconds and turns gestures back on.
     */
    public void setLockScreen(boolean isLock) {
        this.lockScreen = isLock;
        if (isLock) {
            this.hideControlPanel();
            this.gestureEnabled = false;
        } else {
            this.showControlPanel(3);
            this.gestureEnabled = true;
        }
    }
}
