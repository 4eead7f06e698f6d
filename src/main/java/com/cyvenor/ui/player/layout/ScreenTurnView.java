/*
 * Sizes a player container between a portrait box and a full-window landscape mode, and steers the
 * hosting Activity's requested orientation from the accelerometer, a user lock, the system
 * auto-rotate setting and pause/resume. The Activity is found from the view's context, either
 * directly or through a TintContextWrapper. setLandScape and setPortrait swap layout params and
 * window flags, then call onLandScape or onPortrait, which reset rotation tracking and notify a
 * listener. A sensor listener and a handler hold the view weakly and release the Activity to
 * SCREEN_ORIENTATION_SENSOR once the device tilt matches the requested orientation.
 * setAutoFullScreen needs an Activity context before auto-rotation and the settings observer
 * start.
 */
package com.cyvenor.ui.player.layout;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.TintContextWrapper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.widget.ScreenOrientationContainer;

import java.lang.ref.WeakReference;

public class ScreenTurnView extends RelativeLayout {
    /**
     * Every constructor runs init, which skips all setup in the layout editor, so the handler,
     * sensor and observer fields stay null there.
     */
    public ScreenTurnView(Context context) {
        super(context);
        init();
    }

    public ScreenTurnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScreenTurnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /*
    * 当前的方向
    * */
    private int autoRotateState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Posts message 1 with a 1000 ms delay while a toggle is pending; handling it clears
     * fullScreenPending and requests SCREEN_ORIENTATION_SENSOR.
     */
    private OrientationHandler delayHandler;
    /**
     * Set by the first global layout; onConfigurationChanged ignores changes that arrive before
     * it.
     */
    private boolean layoutReady;
    /**
     * When true and system rotation is unlocked, refreshOrientation runs the sensor and
     * onConfigurationChanged switches modes.
     */
    private boolean autoFullScreen;
    /**
     * True from setLandScape until setPortrait; the two methods use it as a guard, so a repeated
     * call in the same mode does nothing.
     */
    private boolean mIsFullScreen;
    /**
     * Set only by lockToLandScape; toggleFullScreen and the sensor listener both do nothing while
     * it is true.
     */
    private boolean landScapeLocked = false;
    /**
     * Set by toggleFullScreen so the configuration change the toggle causes does not rerun
     * setLandScape or setPortrait; cleared by the handler message or by refreshOrientation.
     */
    public boolean fullScreenPending;
    public boolean screenLocked;
    private SensorManager sensorManager;
    private SensorOrientationListener sensorListener;
    /**
     * Mirrors whether the sensor listener is registered; lockScreen and pause read it to decide
     * what to restore later.
     */
    private boolean sensorListening;
    /**
     * Records that pause stopped a running sensor, so resume knows to restart it.
     */
    private boolean sensorPausedWhileListening;
    /**
     * Requested orientation captured by pause and restored by resume; setOrientation also writes
     * it while paused, so the latest request made during a pause wins.
     */
    private int orientationBeforePause = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Margins saved by setLandScape before it zeroes them, and written back by setPortrait.
     */
    int mMarginLeft;
    int mMarginTop;
    int mMarginRight;
    int mMarginBottom;
    /**
     * Layout-param size restored by setPortrait, so it may hold MATCH_PARENT or WRAP_CONTENT
     * values as well as pixels.
     */
    int portraitWidth;
    int portraitHeight;
    /**
     * 90 after onLandScape, 0 after onPortrait, -1 before either; the sensor listener compares it
     * with the display rotation to catch a 90 to 270 flip.
     */
    private int mRotation = -1;
    private ContentObserver observer;
    /**
     * Auto-rotate lock read from ScreenUtil, refreshed by setAutoFullScreen and by the settings
     * observer.
     */
    private boolean systemRotationLocked;
    private Sensor accelerometer;
    /**
     * Display rotation in degrees last read by the landscape tracker.
     */
    private int lastDisplayRotation = -1;
    /**
     * Degrees the portrait tracker last accepted; onLandScape sets 90, onPortrait sets 0.
     */
    protected int orientationDegrees = -1;
    protected int currentDisplayRotation = -1;
    /**
     * True only when the sensor was running at lockScreen; unlockScreen restores
     * orientationBeforeLock only then.
     */
    private boolean orientationSavedOnLock;
    private int orientationBeforeLock = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * While true, setOrientation also stores each request in orientationBeforePause.
     */
    protected boolean mPaused;

    private ScreenOrientationContainer.OnScreenOrientationChangeListener mOrientationChangeListener;


    /**
     * Does nothing unless the context is an Activity or a TintContextWrapper around one. Because
     * pause calls this before setting mPaused, the fixed orientation pause applies is not stored
     * over the value it captured.
     */
    private void setOrientation(Context context, int screen_orientation) {
        Activity activity = null;
        if (context != null) {
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else if (context instanceof TintContextWrapper) {
                TintContextWrapper wrapper = (TintContextWrapper) context;
                if (wrapper.getBaseContext() instanceof Activity) {
                    activity = (Activity) wrapper.getBaseContext();
                }
            }
            if (activity != null) {
                if (mPaused) {
                    orientationBeforePause = screen_orientation;
                }
                activity.setRequestedOrientation(screen_orientation);
            }
        }

    }

    /**
     * Empty hook, called by the sensor listener when landscape flips between 90 and 270 degrees.
     */
    protected void onLandScapeRotationChanged() {
    }

    /**
     * Empty hook, called by the sensor listener when the display rotation reaches 90 or 270 from a
     * different tracked value.
     */
    protected void onPortraitRotationChanged() {
    }

    /**
     * Services come from the application context rather than the view's; the global layout
     * listener then captures the portrait size once.
     */
    private void init() {
        if (!isInEditMode()) {
            delayHandler = new OrientationHandler(this);
            sensorListener = new SensorOrientationListener(this);
            sensorManager = (SensorManager) BaseApplication.getContext().getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            observer = new RotationSettingObserver(delayHandler, this);
            // Removes itself after its first call, so layoutReady and the portrait size are set
            // only once; removeOnGlobalLayoutListener exists from API 16, older releases use the
            // deprecated name.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layoutReady = true;
                    // Captures only when both values are still 0, so a setPortraitSize call before
                    // the first layout wins; for example setPortraitSize(0, 300) is kept because
                    // the height is not 0.
                    if (portraitWidth == 0 && portraitHeight == 0) {
                        portraitWidth = getLayoutParams().width;
                        portraitHeight = getLayoutParams().height;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Overrides the size setPortrait restores; takes layout-param values, not measured sizes.
     */
    public void setPortraitSize(int width, int height) {
        portraitWidth = width;
        portraitHeight = height;
    }

    /**
     * Removing first lets an existing child be added again; it then sits last and draws above the
     * others, filling this view.
     */
    public void addFullView(View v) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        removeView(v);
        addView(v, lp);
    }

    /**
     * Same as addFullView, but places the view at index among the children left after the removal.
     */
    public void addFullView(View v, int index) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        removeView(v);
        addView(v, index, lp);
    }

    /**
     * Views that are not direct children are ignored instead of being passed to the superclass.
     */
    @Override
    public void removeView(View v) {
        if (contain(v)) {
            super.removeView(v);
        }
    }

    public boolean contain(View v) {
        return indexOfChild(v) >= 0;
    }

    /**
     * A repeated call does nothing. The current requested orientation is saved only when the
     * sensor was running, then autoFixedOrientation pins the screen to its present side and the
     * sensor stops.
     */
    public void lockScreen() {
        if (!screenLocked) {
            screenLocked = true;
            orientationSavedOnLock = false;
            if (sensorListening) {
                orientationSavedOnLock = true;
                Activity activity = null;
                if (getContext() instanceof Activity) {
                    activity = (Activity) getContext();
                } else if (getContext() instanceof TintContextWrapper) {
                    TintContextWrapper wrapper = (TintContextWrapper) getContext();
                    if (wrapper.getBaseContext() instanceof Activity) {
                        activity = (Activity) wrapper.getBaseContext();
                    }
                }
                if (activity != null) {
                    orientationBeforeLock = activity.getRequestedOrientation();
                }
            }
            autoFixedOrientation();
            stopSensorListener();
        }
    }

    /**
     * Restores the saved orientation and restarts the sensor only if it ran at lock time and
     * system rotation is unlocked; otherwise the pinned orientation from lockScreen stays.
     */
    public void unlockScreen() {
        if (screenLocked) {
            screenLocked = false;
            if (orientationSavedOnLock && !systemRotationLocked) {
                Activity activity = null;
                if (getContext() instanceof Activity) {
                    activity = (Activity) getContext();
                } else if (getContext() instanceof TintContextWrapper) {
                    TintContextWrapper wrapper = (TintContextWrapper) getContext();
                    if (wrapper.getBaseContext() instanceof Activity) {
                        activity = (Activity) wrapper.getBaseContext();
                    }
                }
                if (activity != null) {
                    activity.setRequestedOrientation(orientationBeforeLock);
                }
                startSensorListener();
            }
        }
    }

    /**
     * Does nothing when locked, already full screen or without an Activity; otherwise requests
     * sensor landscape, hides the status bar and grows the view to fill its parent.
     */
    protected void setLandScape() {
        if (!screenLocked && !isFullScreen()) {
            Activity activity = null;
            if (getContext() instanceof Activity) {
                activity = (Activity) getContext();
            } else if (getContext() instanceof TintContextWrapper) {
                TintContextWrapper wrapper = (TintContextWrapper) getContext();
                if (wrapper.getBaseContext() instanceof Activity) {
                    activity = (Activity) wrapper.getBaseContext();
                }
            }
            if (activity != null) {
                mIsFullScreen = true;
                setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // Mask and value are both FLAG_FULLSCREEN, so this sets only that bit and leaves
                // other window flags unchanged.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                com.rallerel.imgo.log.MLog.e("00", this.getClass().getName(), StringUtils.combineMsg("setLandScape screenLock: " + screenLocked, " setLandScape mSystemRotationLock: " + systemRotationLocked));
                ViewGroup.LayoutParams lp = getLayoutParams();
                // Margins are saved only for MarginLayoutParams; with other params the saved
                // fields keep earlier values.
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    mMarginLeft = mlp.leftMargin;
                    mMarginTop = mlp.topMargin;
                    mMarginRight = mlp.rightMargin;
                    mMarginBottom = mlp.bottomMargin;
                    mlp.leftMargin = mlp.topMargin = mlp.rightMargin = mlp.bottomMargin = 0;
                }
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(lp);

                onLandScape();
            }
        }
    }

    /**
     * Mirror of setLandScape: only runs when full screen and unlocked, and restores the margins
     * and the portrait size.
     */
    protected void setPortrait() {
        if (!screenLocked && isFullScreen()) {
            Activity activity = null;
            if (getContext() instanceof Activity) {
                activity = (Activity) getContext();
            } else if (getContext() instanceof TintContextWrapper) {
                TintContextWrapper wrapper = (TintContextWrapper) getContext();
                if (wrapper.getBaseContext() instanceof Activity) {
                    activity = (Activity) wrapper.getBaseContext();
                }
            }
            // Returns before touching any state when there is no Activity or prepareLooper returns
            // null, so the view stays full screen.
            if (activity == null || UserInterfaceHelper.prepareLooper() == null)
                return;
            {
                mIsFullScreen = false;
                // With system rotation unlocked the portrait request still follows the sensor
                // between portrait and reverse portrait; with it locked, plain portrait is fixed.
                if (!systemRotationLocked) {
                    setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // The mask limits the change to FLAG_FULLSCREEN, and since the value carries
                // FLAG_FORCE_NOT_FULLSCREEN rather than that bit, the call clears the full-screen
                // bit.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                com.rallerel.imgo.log.MLog.e("00", this.getClass().getName(), StringUtils.combineMsg("setPortrait screenLock: " + screenLocked, " setPortrait mSystemRotationLock: " + systemRotationLocked));
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    mlp.leftMargin = mMarginLeft;
                    mlp.topMargin = mMarginTop;
                    mlp.rightMargin = mMarginRight;
                    mlp.bottomMargin = mMarginBottom;
                }
                lp.height = portraitHeight;
                lp.width = portraitWidth;
                setLayoutParams(lp);

                onPortrait();
            }
        }

    }


    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Cancels any queued message 1 so an earlier delayed release to SENSOR cannot undo this
     * toggle. fullScreenPending stays set until a matching tilt plus 1000 ms, or
     * refreshOrientation, clears it.
     */
    public void toggleFullScreen() {
        if (!landScapeLocked) {
            if (delayHandler != null) {
                delayHandler.removeMessages(1);
            }
            fullScreenPending = true;
            Activity activity = null;
            if (getContext() instanceof Activity) {
                activity = (Activity) getContext();
            } else if (getContext() instanceof TintContextWrapper) {
                TintContextWrapper wrapper = (TintContextWrapper) getContext();
                if (wrapper.getBaseContext() instanceof Activity) {
                    activity = (Activity) wrapper.getBaseContext();
                }
            }
            if (activity != null) {
                com.rallerel.imgo.log.MLog.e("00", this.getClass().getName(), StringUtils.combineMsg("clickFullScreenView screenLock: " + screenLocked, " mSystemRotationLock: " + systemRotationLocked + " isFullScreen:" + isFullScreen()));
                if (isFullScreen()) {
                    setPortrait();
                } else {
                    setLandScape();
                }
            }
        }
    }

    /**
     * Registers for accelerometer events at SENSOR_DELAY_NORMAL; sensorListening is set first so
     * lockScreen and pause see it.
     */
    public void startSensorListener() {
        sensorListening = true;
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopSensorListener() {
        sensorListening = false;
        sensorManager.unregisterListener(sensorListener);
    }


    /**
     * Holds the view weakly so the sensor registration does not keep a removed view alive;
     * lastTiltX and flipTriggered remember which landscape side was last seen while orientation is
     * SENSOR.
     */
    private static class SensorOrientationListener implements SensorEventListener {
        private float lastTiltX = 0;
        private boolean flipTriggered = false;
        private WeakReference<ScreenTurnView> targetView;

        public SensorOrientationListener(ScreenTurnView view) {
            targetView = new WeakReference<ScreenTurnView>(view);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            ScreenTurnView view = this.targetView.get();
            // Locked or detached views ignore every event.
            if (view == null || view.getContext() == null || view.screenLocked) {
                return;
            }
            Activity activity = null;
            if (view.getContext() instanceof Activity) {
                activity = (Activity) view.getContext();
            } else if (view.getContext() instanceof TintContextWrapper) {
                TintContextWrapper wrapper = (TintContextWrapper) view.getContext();
                if (wrapper.getBaseContext() instanceof Activity) {
                    activity = (Activity) wrapper.getBaseContext();
                }
            }
            if (activity == null || view.landScapeLocked) {
                return;
            }
            // Acceleration in m/s² along the device x and y axes; gravity puts about 9.8 on
            // whichever axis points down.
            float tiltX = event.values[0];
            float tiltY = event.values[1];

            // Only the listed requested orientations are acted on; any other value, such as
            // reverse portrait or unspecified, ends the event here.
            int orientation = activity.getRequestedOrientation();
            if ((orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE &&
                    orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE &&
                    orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                    orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                    orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT &&
                    orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR)) {
                return;
            }

            // Ignores tilts that fit none of the three patterns. For example x=6, y=3 fails the
            // landscape test because 6-3 is not above 4.5, and a phone lying flat with x and y
            // near 0 fails all three.
            if (!(tiltY > 5 && tiltY - tiltX > 4.5) &&
                    !(tiltX > 5 && tiltX - tiltY > 4.5)
                    && !(tiltX < -5 && tiltY - tiltX > 4.0)) {
                return;
            }

            // Upright test: x=1, y=8 passes since 8>5 and 8-1=7>4.5. A fixed portrait request is
            // then released to SENSOR, at once or 1000 ms later when a toggle is pending, and flip
            // tracking resets.
            if (tiltY > 5 && tiltY - tiltX > 4.5) { //  竖屏判断
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                    lastTiltX = 0;
                    flipTriggered = false;
                    if (view.fullScreenPending) {
                        view.delayHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        view.setOrientation(view.getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
                return;
            }

            // Landscape tests: x=8, y=1 passes the first since 8-1=7>4.5; x=-8, y=1 passes the
            // second since 1-(-8)=9>4.0.
            if ((tiltX > 5 && tiltX - tiltY > 4.5) //横屏判断，正
                    || (tiltX < -5 && tiltY - tiltX > 4.0)) {    //横屏判断，反
                // When a fixed landscape request meets a landscape tilt, it is released to SENSOR
                // the same way and both rotation trackers run.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    flipTriggered = false;
                    lastTiltX = 0;
                    if (view.fullScreenPending) {
                        view.delayHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        view.setOrientation(view.getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    this.trackLandScapeRotation(view);
                    this.trackPortraitRotation(view);
                }
                // Under SENSOR the trackers run once per side change: x=8 first records 8; further
                // x=8 events are skipped; x=-8 then passes because lastTiltX is above 0 and
                // records -8.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    if (tiltX > 5 && tiltX - tiltY > 4.5) {
                        if (!flipTriggered || lastTiltX < 0) {
                            lastTiltX = tiltX;
                            flipTriggered = true;
                            this.trackLandScapeRotation(view);
                            this.trackPortraitRotation(view);
                        }
                    } else if (tiltX < -5 && tiltY - tiltX > 4.0) {
                        if (!flipTriggered || lastTiltX > 0) { //进入过反屏,返回正屏,则翻转布局
                            lastTiltX = tiltX;
                            flipTriggered = true;
                            this.trackLandScapeRotation(view);
                            this.trackPortraitRotation(view);
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Reports only a switch between 90 and 270 relative to mRotation, so after onPortrait (0)
         * or before any mode (-1) it never fires; the hook runs before mRotation takes the new
         * value.
         */
        private void trackLandScapeRotation(ScreenTurnView view) {
            view.lastDisplayRotation = view.getDisplayRotation();
            if ((view.mRotation == 90 && view.lastDisplayRotation == 270) || (view.mRotation == 270 && view.lastDisplayRotation == 90)) {
                view.onLandScapeRotationChanged();
                view.mRotation = view.lastDisplayRotation; //横屏检测
            }
        }

        /**
         * Fires when the display reaches 90 or 270 from another tracked value; moves to 0 or 180
         * are never reported. Example: 0 after onPortrait, display at 90, stores 90 and calls the
         * hook; a second event at 90 does nothing.
         */
        private void trackPortraitRotation(ScreenTurnView view) {
            view.currentDisplayRotation = view.getDisplayRotation();
            if ((view.orientationDegrees == 90 && view.currentDisplayRotation == 270) ||
                    (view.orientationDegrees == 270 && view.currentDisplayRotation == 90) ||
                    (view.orientationDegrees == 0 && view.currentDisplayRotation == 90) ||
                    (view.orientationDegrees == 180 && view.currentDisplayRotation == 90) ||
                    (view.orientationDegrees == 0 && view.currentDisplayRotation == 270) ||
                    (view.orientationDegrees == 180 && view.currentDisplayRotation == 270)) {
                view.orientationDegrees = view.currentDisplayRotation; //竖屏检测
                view.onPortraitRotationChanged();
            }
        }
    }


    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the view;
     * only what 1 is handled.
     */
    protected static class OrientationHandler extends Handler {
        private WeakReference<ScreenTurnView> mWeakObj;

        public OrientationHandler(ScreenTurnView obj) {
            this.mWeakObj = new WeakReference<>(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ScreenTurnView target = this.mWeakObj.get();
                    if (target != null) {
                        target.fullScreenPending = false;
                        target.setOrientation(target.getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    break;
            }
        }
    }

    /**
     * Delivers changes on the given handler's thread, then rereads the auto-rotate lock and reruns
     * refreshOrientation; setAutoFullScreen(true) registers it for the accelerometer-rotation
     * setting.
     */
    public static class RotationSettingObserver extends ContentObserver {
        private WeakReference<ScreenTurnView> observedView;

        public RotationSettingObserver(Handler handler, ScreenTurnView observedView) {
            super(handler);
            this.observedView = new WeakReference<ScreenTurnView>(observedView);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (observedView != null) {
                ScreenTurnView view = observedView.get();
                if (view != null) {
                    view.systemRotationLocked = ScreenUtil.isSystemRotationLocked(view.getContext());
                    view.refreshOrientation();
                }
            }
        }
    }

    /**
     * Without an Activity context nothing changes, not even the stored flag. Otherwise the lock is
     * reread, orientation refreshed, and the observer registered when true or unregistered when
     * false.
     */
    public void setAutoFullScreen(boolean autoFullScreen) {
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        } else if (getContext() instanceof TintContextWrapper) {
            TintContextWrapper wrapper = (TintContextWrapper) getContext();
            if (wrapper.getBaseContext() instanceof Activity) {
                activity = (Activity) wrapper.getBaseContext();
            }
        }
        if (activity != null) {
            this.autoFullScreen = autoFullScreen;
            systemRotationLocked = ScreenUtil.isSystemRotationLocked(getContext());
            refreshOrientation();
            if (autoFullScreen) {
                getContext().getContentResolver().registerContentObserver(
                        android.provider.Settings.System.getUriFor(android.provider.Settings.System.ACCELEROMETER_ROTATION),
                        true, observer);
            } else {
                getContext().getContentResolver().unregisterContentObserver(observer);
            }
        }

    }

    /**
     * Three cases: locked pins the current side and stops the sensor; auto off or system lock on
     * fixes landscape or portrait by mode and stops it; otherwise it requests SENSOR when
     * autoRotateState is PORTRAIT and starts it. The unlocked cases also clear fullScreenPending.
     */
    private void refreshOrientation() {
        if (screenLocked) {
            autoFixedOrientation();
            stopSensorListener();
        } else {
            fullScreenPending = false;
            if (!autoFullScreen || systemRotationLocked) {
                if (isFullScreen()) {
                    setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                stopSensorListener();
            } else {
                if (autoRotateState == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                startSensorListener();
            }
        }
    }

    /**
     * Views get this only when the Activity handles configuration changes itself. Example: width
     * 640 dp and height 360 dp give setLandScape, which does nothing if already full screen.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null && layoutReady && !fullScreenPending && autoFullScreen && !screenLocked) {
            if (!systemRotationLocked) {
                com.rallerel.imgo.log.MLog.e("00", this.getClass().getName(), StringUtils.combineMsg("onConfigurationChanged screenLock: " + screenLocked, " mSystemRotationLock: " + systemRotationLocked + " isFullScreen:" + isFullScreen()));
                if (newConfig.screenWidthDp > newConfig.screenHeightDp) {
                    setLandScape();
                } else {
                    setPortrait();
                }
            }
        }
    }

    /**
     * Resets both rotation trackers to 90, reports 90 to the listener and hides the back button
     * found by id in the Activity, if present.
     */
    protected void onLandScape() {
        mRotation = 90; //横屏检测
        orientationDegrees = 90; //竖屏检测

        if (mOrientationChangeListener != null) {
            mOrientationChangeListener.onScreenOrientationChange(mRotation);
        }

        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        } else if (getContext() instanceof TintContextWrapper) {
            TintContextWrapper wrapper = (TintContextWrapper) getContext();
            if (wrapper.getBaseContext() instanceof Activity) {
                activity = (Activity) wrapper.getBaseContext();

            }
        }
        if (null != activity) {
            View back = activity.findViewById(R.id.btnDeepLinkBack);
            if (null != back)
                back.setVisibility(View.GONE);
        }

    }

    /**
     * Resets both trackers to 0, reports 0 and shows the same back button again.
     */
    protected void onPortrait() {
        mRotation = 0; //横屏检测
        orientationDegrees = 0; //竖屏检测

        if (mOrientationChangeListener != null) {
            mOrientationChangeListener.onScreenOrientationChange(mRotation);
        }

        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        } else if (getContext() instanceof TintContextWrapper) {
            TintContextWrapper wrapper = (TintContextWrapper) getContext();
            if (wrapper.getBaseContext() instanceof Activity) {
                activity = (Activity) wrapper.getBaseContext();
            }
        }
        if (null != activity) {
            View back = activity.findViewById(R.id.btnDeepLinkBack);
            if (null != back)
                back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Captures the requested orientation before pinning landscape or portrait, and sets mPaused
     * only afterwards so the pin is not stored; a running sensor is stopped and remembered.
     */
    public void pause() {
        // save orientation
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        } else if (getContext() instanceof TintContextWrapper) {
            TintContextWrapper wrapper = (TintContextWrapper) getContext();
            if (wrapper.getBaseContext() instanceof Activity) {
                activity = (Activity) wrapper.getBaseContext();
            }
        }
        if (activity != null) {
            orientationBeforePause = activity.getRequestedOrientation();
        }
        if (isFullScreen()) {
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mPaused = true;
        if (sensorListening) {
            sensorPausedWhileListening = true;
            stopSensorListener();
        }
    }

    /**
     * mPaused is cleared first so the restore is not stored back. With system rotation locked the
     * sensor stays off and the flag stays set, so a later resume can still restart it.
     */
    public void resume() {
        mPaused = false;
        setOrientation(getContext(), orientationBeforePause);
        if (sensorPausedWhileListening && !systemRotationLocked) {
            sensorPausedWhileListening = false;
            startSensorListener();
        }
    }

    /**
     * Undoes what setAutoFullScreen and the sensor calls registered.
     */
    public void destroy() {
        getContext().getContentResolver().unregisterContentObserver(observer);
        stopSensorListener();
    }

    //锁横屏
    public void lockToLandScape() {
        // While this flag is set, toggleFullScreen and sensor events are ignored, so the switch to
        // landscape below is the last mode change they make.
        landScapeLocked = true;
        startSensorListener();
        com.rallerel.imgo.log.MLog.e("00", this.getClass().getName(), StringUtils.combineMsg("lockToLandScape screenLock: " + screenLocked, " mSystemRotationLock: " + systemRotationLocked + " isFullScreen:" + isFullScreen()));
        // Switches mode on the next global layout, when layout params exist; setLandScape does
        // nothing if locked or already full screen.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setLandScape();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public boolean isScreenLocked() {
        return screenLocked;
    }

    public boolean isLandScapeLocked() {
        return landScapeLocked;
    }

    /**
     * 获取水平和垂直方向的按角度
     */
    public static int getRotationDegrees(Context context) {
        // Falls back to 0 when the context is not itself an Activity or the display query throws.
        int degrees = 0;
        if (context != null && context instanceof Activity) {
            try {
                switch (((Activity) context).getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }
            } catch (Exception ignore) {
            }

        }
        return degrees;
    }

    /**
     * Uses the view's own context, so a wrapped Activity context also yields 0.
     */
    public int getDisplayRotation() {
        return ScreenTurnView.getRotationDegrees(getContext());
    }

    /**
     * 这是用于当用户锁住屏幕菜单或者重置手机屏幕显示方向，而屏幕仍然呈现全屏状态时，我们会重置为固定横屏或者固定竖屏
     */
    private void autoFixedOrientation() {
        // Example: full screen at display rotation 270 pins reverse landscape, any other rotation
        // pins landscape; out of full screen, 180 pins reverse portrait and any other pins
        // portrait.
        if (isFullScreen()) {
            if (getDisplayRotation() == 270) {
                setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (getDisplayRotation() == 180) {
                setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * The listener receives 90 on entering full screen and 0 on leaving it.
     */
    public void setOrientationChangeListener(ScreenOrientationContainer.OnScreenOrientationChangeListener l) {
        mOrientationChangeListener = l;
    }

    /** The layout mode that the player's layers follow: 1 in full screen, 0 in portrait. */
    protected int layoutMode;

    public boolean isLandscapeMode() {
        return isFullScreen();
    }

    public boolean isFullscreen() {
        return isFullScreen();
    }

    /** Adds a layer of the player over the whole view, above the ones added before. */
    public void addLayoutView(View v) {
        addFullView(v);
    }

    public void addLayerView(View v) {
        addFullView(v);
    }

    public void onScreenLocked() {
        lockScreen();
    }

    public void onScreenUnlocked() {
        unlockScreen();
    }

    /** Full screen was laid out: the layers follow the landscape mode. */
    protected void addLayoutListener() {
        layoutMode = 1;
    }

    /**
     * Takes 1 in full screen and 0 otherwise, read at the moment of the call.
     */
    protected void addLayoutListenerCompat() {
        layoutMode = isFullScreen() ? 1 : 0;
    }

    public void refreshLayers() {
    }

    /** Stops following the sensor when the player goes away. */
    public void release() {
        // Stops only the sensor; unlike destroy, it leaves the settings observer registered.
        stopSensorListener();
    }
}
