/*
 * Switches a player container between a sized portrait layout and a full-window landscape layout,
 * and decides which orientation the hosting Activity requests. Fullscreen entry comes from
 * toggleFullScreen, from onConfigurationChanged when auto mode follows the device, or from
 * lockToLandscape. Each path ends in switchToLandscape or switchToPortrait, which save or restore
 * margins and size and then notify the hooks and listener. An accelerometer listener, a
 * rotation-setting observer and a delayed handler message feed back into applyOrientation, sharing
 * the flags screenLocked, manualFullScreen, systemRotationLock and temporaryOverride.
 * lockScreen/unlockScreen and beginOrientationOverride/endOrientationOverride are pairs that pause
 * the sensor and later restore a saved orientation.
 */
package com.rallerel.player.layout;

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
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.LogMessageUtil;
import com.rallerel.player.newplayer.util.ScreenOrientationContainer;

import java.lang.ref.WeakReference;

public class ScreenTurnView extends RelativeLayout {
    /** 是否已完成首次布局 **/
    private boolean laidOut;
    /** 竖屏高度 **/
    int portraitHeight;
    /** 竖屏宽度 **/
    int portraitWidth;
    /** 全屏前保存的边距 **/
    int savedTopMargin;
    /**
     * switchToLandscape captures these before zeroing the margins, and switchToPortrait writes
     * them back; its isFullScreen guard keeps a second landscape switch from overwriting them with
     * zeros.
     */
    int savedRightMargin;
    int savedBottomMargin;
    int savedLeftMargin;
    /**
     * setAutoFullScreen(true) registers this for the system accelerometer-rotation setting; it is
     * unregistered on false or in release.
     */
    private ContentObserver rotationObserver;
    /**
     * toggleFullScreen sets this. While it is true, onConfigurationChanged ignores device rotation
     * and the sensor listener delays its return to SENSOR by one second; RotateHandler and
     * updateOrientation clear it.
     */
    public boolean manualFullScreen;
    /**
     * While true, sensor callbacks return early, switchToLandscape and switchToPortrait do
     * nothing, and updateOrientation pins the displayed orientation.
     */
    public boolean screenLocked;
    /**
     * autoFullScreen mirrors setAutoFullScreen and landscape is the state isFullScreen returns;
     * sensorListening tracks sensor registration. The two resume flags remember whether the sensor
     * ran before lockScreen or beginOrientationOverride, and systemRotationLock caches
     * DisplayUtils.isRotationLocked. lockedToLandscape is set by lockToLandscape and never cleared
     * in this class.
     */
    private boolean autoFullScreen, landscape, sensorListening,sensorResumeAfterScreenLock,
            systemRotationLock, sensorResumeAfterOverride, lockedToLandscape;
    /**
     * While true, applyOrientation also records each request in savedOrientation, so
     * endOrientationOverride restores the most recent one.
     */
    protected boolean temporaryOverride;
    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * The baseline in degrees for checkPortraitFlip is 90 after switchToLandscape and 0 after
     * switchToPortrait; it is -1 before either has run.
     */
    private int currentOrientation = -1;
    private int pendingDisplayRotation = -1;
    /**
     * The baseline and latest reading for checkLandscapeFlip; their pair decides whether
     * onSensorLandscapeFlip fires.
     */
    protected int landscapeOrientation = -1;
    protected int pendingLandscapeRotation = -1;
    /**
     * Created in initView; it also serves as the Handler on which rotationObserver receives
     * onChange.
     */
    private RotateHandler handler;
    private ScreenOrientationContainer.OrientationChangeListener orientationChangeListener;
    private Sensor sensor;
    private SensorManager sensorManager;
    private SensorOrientationListener sensorListener;
    /** 传感器方向模式 **/
    private int sensorOrientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * lockScreen captures this only when the sensor was running, and unlockScreen restores it.
     */
    private int savedRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Outside the layout editor, each constructor calls initView, so the sensor, handler and
     * observer exist before any public call.
     */
    public ScreenTurnView(Context context) {
        super(context);
        initView();
    }

    public ScreenTurnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScreenTurnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Holds the view weakly so a pending delayed message does not keep a detached view alive; a
     * cleared reference turns the message into a no-op.
     */
    protected static class RotateHandler extends android.os.Handler {
        private WeakReference<ScreenTurnView> viewRef;

        public RotateHandler(ScreenTurnView view) {
            viewRef = new WeakReference<ScreenTurnView>(view);
        }

        public static final int ORIENTATION_STATE = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ORIENTATION_STATE:
                    ScreenTurnView screenTurnView = viewRef.get();
                    if (screenTurnView != null) {
                        // This runs one second after a sensor event found the device matching the
                        // orientation that a manual toggle forced. Clearing manualFullScreen first
                        // lets onConfigurationChanged follow the device again once SENSOR is
                        // requested.
                        screenTurnView.manualFullScreen = false;
                        screenTurnView.applyOrientation(screenTurnView.getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    break;

                default:break;
            }
        }
    }

    /**
     * On a change of the system rotation setting, it re-reads the lock state and lets
     * updateOrientation choose between a fixed orientation and sensor mode.
     */
    public static class RotationSettingObserver extends ContentObserver {
        private WeakReference<ScreenTurnView> viewRef;

        public RotationSettingObserver(android.os.Handler handler, ScreenTurnView view) {
            super(handler);
            viewRef = new WeakReference<ScreenTurnView>(view);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().systemRotationLock = DisplayUtils.isRotationLocked(viewRef.get().getContext());
                viewRef.get().updateOrientation();
            }
        }
    }

    /**
     * Reads accelerometer X and Y in m/s², where an upright hold gives Y near 9.8 and a sideways
     * hold gives X near ±9.8. It returns control to SENSOR once the device matches the orientation
     * currently forced, and in SENSOR mode it detects changes of side.
     */
    private static class SensorOrientationListener implements SensorEventListener {
        private WeakReference<ScreenTurnView> viewRef;
        private float lastSensorX = 0;
        private boolean flipPending = false;

        public SensorOrientationListener(ScreenTurnView view) {
            viewRef = new WeakReference<ScreenTurnView>(view);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            ScreenTurnView view = viewRef.get();
            // 锁屏或锁横屏时不处理
            if (view == null || !(view.getContext() instanceof Activity) ||
                    view.screenLocked || view.lockedToLandscape) {
                return;
            }

            float X = event.values[0];
            float Y = event.values[1];

            int orientation = ((Activity)view.getContext()).getRequestedOrientation();
            // Only these six requested orientations are handled; any other, such as unspecified or
            // reverse portrait, makes the event a no-op.
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                    orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE &&
                    orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE &&
                    orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                    orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT &&
                    orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                return;
            }
            // Upright test: X=1, Y=9.5 passes because Y>5 and Y-X=8.5>4.5. Every upright reading
            // returns here, whatever the requested orientation.
            if (Y > 5 && (Y - X > 4.5f)) {
                /*
                 * 设备竖直持握
                 */
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                    lastSensorX = 0;
                    flipPending = false;
                    // After a manual toggle, sensor mode resumes after 1000 ms through
                    // RotateHandler; otherwise it resumes at once.
                    if (view.manualFullScreen) {
                        view.handler.sendEmptyMessageDelayed(RotateHandler.ORIENTATION_STATE, 1000);
                    } else {
                        view.applyOrientation(view.getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
                return;
            }

            // Sideways test for either side: X=9, Y=1 gives X-Y=8>4.5, and X=-9, Y=1 gives
            // Y-X=10>4.0. Flat or diagonal readings match neither test and are ignored.
            if ((X > 5 && (X - Y) > 4.5f) ||
                    (X < -5 && (Y - X) > 4.0f)) {
                // The device lies sideways while landscape is forced, so flip tracking is reset,
                // SENSOR is requested, and the display rotation is compared with the stored
                // baselines.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    flipPending = false;
                    lastSensorX = 0;
                    if (view.manualFullScreen) {
                        view.handler.sendEmptyMessageDelayed(RotateHandler.ORIENTATION_STATE, 1000);
                    } else {
                        view.applyOrientation(view.getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    this.checkPortraitFlip(view);
                    this.checkLandscapeFlip(view);
                }
                // In SENSOR mode the flip checks run only on the first sideways reading or when X
                // changes sign. X=8 followed by X=8 runs them once, while X=8 followed by X=-8
                // runs them twice; lastSensorX remembers the side.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    if (X > 5 && (X - Y) > 4.5f &&
                            (!flipPending || lastSensorX < 0)) {
                        lastSensorX = X;
                        flipPending = true;
                        this.checkPortraitFlip(view);
                        this.checkLandscapeFlip(view);
                    } else if (X < -5 && (Y - X) > 4.0f &&
                            (!flipPending || lastSensorX > 0)) {
                        flipPending = true;
                        lastSensorX = X;
                        this.checkPortraitFlip(view);
                        this.checkLandscapeFlip(view);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        /**
         * Fires onSensorPortraitFlip only for a change between 90 and 270 against
         * currentOrientation. The hook runs before currentOrientation is updated, so it still sees
         * the old value.
         */
        private void checkPortraitFlip(ScreenTurnView view) {
            view.pendingDisplayRotation = view.getDisplayRotation();
            if ((view.currentOrientation == 90 && view.pendingDisplayRotation == 270) ||
                    (view.currentOrientation == 270 && view.pendingDisplayRotation == 90)) {
                view.onSensorPortraitFlip();
                view.currentOrientation = view.pendingDisplayRotation;
            }
        }

        /**
         * Accepts a new rotation of 90 or 270 that differs from landscapeOrientation, including a
         * change from 0 or 180; from -1 nothing fires. The field is updated before
         * onSensorLandscapeFlip, so the hook sees the new value.
         */
        private void checkLandscapeFlip(ScreenTurnView view) {
            view.pendingLandscapeRotation = view.getDisplayRotation();
            if ((view.landscapeOrientation == 90 && view.pendingLandscapeRotation == 270) ||
                    (view.landscapeOrientation == 270 && view.pendingLandscapeRotation == 90) ||
                    (view.landscapeOrientation == 0 && view.pendingLandscapeRotation == 90) ||
                    (view.landscapeOrientation == 180 && view.pendingLandscapeRotation == 90) ||
                    (view.landscapeOrientation == 0 && view.pendingLandscapeRotation == 270) ||
                    (view.landscapeOrientation == 180 && view.pendingLandscapeRotation == 270)) {
                view.landscapeOrientation = view.pendingLandscapeRotation;
                view.onSensorLandscapeFlip();
            }
        }
    }

    /**
     * Only an Activity context can request an orientation; other contexts are ignored. During an
     * override the request is also stored, so endOrientationOverride restores it instead of the
     * orientation saved at the start.
     */
    private void applyOrientation(Context context, int orientation) {
        if (context instanceof Activity) {
            if (temporaryOverride) {
                this.savedOrientation = orientation;
            }
            ((Activity) context).setRequestedOrientation(orientation);
        }
    }

    /**
     * Empty hook for subclasses, called by the sensor listener when the display rotation moves
     * between 90 and 270 relative to currentOrientation.
     */
    protected void onSensorPortraitFlip() {

    }

    /**
     * Empty hook for subclasses, called after landscapeOrientation has changed to 90 or 270.
     */
    protected void onSensorLandscapeFlip() {

    }


    private void initView() {
        // In the layout editor no handler, sensor or observer is created, so those fields stay
        // null.
        if (isInEditMode()) {
            return;
        }
        this.handler = new RotateHandler(this);
        this.sensorListener = new SensorOrientationListener(this);
        this.sensorManager = (SensorManager) ImgoApp.getContext().getSystemService(Context.SENSOR_SERVICE);
        // Every registration in startSensorListening and stopSensorListening uses this default
        // accelerometer together with sensorListener.
        this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.rotationObserver = new RotationSettingObserver(handler, this);
        // This one-shot listener marks the view laid out, which onConfigurationChanged requires.
        // It takes the layout params width and height as the portrait size unless setPortraitSize
        // already set either to nonzero. These may be size constants such as MATCH_PARENT, which
        // switchToPortrait writes back unchanged.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                laidOut = true;
                if (portraitWidth == 0 && portraitHeight == 0) {
                    portraitWidth = getLayoutParams().width;
                    portraitHeight = getLayoutParams().height;
                }
                // removeOnGlobalLayoutListener exists from API 16; older releases only offer the
                // deprecated removeGlobalOnLayoutListener.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Sets the size that switchToPortrait restores; when called before the first layout, it also
     * keeps the layout pass from replacing it.
     */
    public void setPortraitSize(int portraitWidth, int portraitHeight) {
        this.portraitWidth = portraitWidth;
        this.portraitHeight = portraitHeight;
    }

    /**
     * Removing first means a view already in this layout moves to the last, top-drawn position
     * with match-parent params instead of making addView fail. A view attached to a different
     * parent is not detached here.
     */
    public void addFullSizeView(View view) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        removeView(view);
        addView(view, layoutParams);
    }

    /**
     * The index applies after the view's own removal, so if the view was already a child before
     * that index, later positions shift down by one.
     */
    public void addFullSizeViewAt(View view, int index) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        removeView(view);
        addView(view, index, layoutParams);
    }


    /**
     * Makes removal of a non-child a no-op, which the add helpers rely on.
     */
    @Override
    public void removeView(View view) {
        if (hasChildView(view)) {
            super.removeView(view);
        }
    }

    public boolean hasChildView(View view) {
        return indexOfChild(view) >= 0;
    }

    /**
     * Pins the orientation currently shown and stops the sensor; a repeat call while locked does
     * nothing. The requested orientation is saved only when the sensor was running, since
     * unlockScreen restores it only in that case.
     */
    public void lockScreen() {
        if (!screenLocked) {
            this.screenLocked = true;
            sensorResumeAfterScreenLock = false;
            if (sensorListening) {
                sensorResumeAfterScreenLock = true;
                this.savedRequestedOrientation = ((Activity) getContext()).getRequestedOrientation();
            }

            /*
             * Lock to the orientation currently displayed.
             */
            applyDisplayOrientation();

            stopSensorListening();
        }
    }

    /**
     * Restores the saved orientation and restarts the sensor only if the sensor ran before locking
     * and the system rotation lock is off; otherwise the pinned orientation stays.
     */
    public void unlockScreen() {
        if (screenLocked) {
            screenLocked = false;
            if (sensorResumeAfterScreenLock && !systemRotationLock) {
                ((Activity) getContext()).setRequestedOrientation(savedRequestedOrientation);
                startSensorListening();
            }
        }
    }

    /**
     * No-op while screen-locked, already fullscreen, or without an Activity. The flag is set
     * before applyOrientation and the layout change, so isFullScreen already reports true during
     * them.
     */
    protected void switchToLandscape() {
        if (screenLocked || isFullScreen() || !(getContext() instanceof Activity)) {
            return;
        }
        landscape = true;
        applyOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.join(new String[]{"setLandScape screenLock: " + screenLocked, " setLandScape mSystemRotationLock: " + systemRotationLock}));
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Only MarginLayoutParams carry margins; other params skip the save and just get the
        // match-parent size.
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams params = (MarginLayoutParams) layoutParams;
            savedLeftMargin = params.leftMargin;
            savedTopMargin = params.topMargin;
            savedRightMargin = params.rightMargin;
            savedBottomMargin = params.bottomMargin;
            params.bottomMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.leftMargin = 0;
        }
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
        onLandscapeOrientationSet();
    }

    protected void switchToPortrait() {
        // No-op while screen-locked, when not fullscreen, without an Activity, or when
        // DialogUtil.getCurrent() returns null.
        if (screenLocked || !isFullScreen() || !(getContext() instanceof Activity) || DialogUtil.getCurrent() == null) {
            return;
        }
        landscape = false;
        // With the system rotation lock on, plain portrait is forced; otherwise sensor portrait
        // lets the device pick either upright side.
        if (!systemRotationLock) {
            applyOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            applyOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.join(new String[]{"setPortrait screenLock: " + screenLocked, " setPortrait mSystemRotationLock: " + systemRotationLock}));
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams params = (MarginLayoutParams) layoutParams;
            params.leftMargin = savedLeftMargin;
            params.topMargin = savedTopMargin;
            params.rightMargin = savedRightMargin;
            params.bottomMargin = savedBottomMargin;
        }
        // These values come from the first layout or from setPortraitSize; if neither set them,
        // both are 0.
        layoutParams.height = portraitHeight;
        layoutParams.width = portraitWidth;
        setLayoutParams(layoutParams);
        onPortraitOrientationSet();
    }

    /**
     * Reports the flag set by switchToLandscape and switchToPortrait, not the actual display
     * orientation.
     */
    public boolean isFullScreen() {
        return landscape;
    }

    /**
     * Ignored while locked to landscape. A pending delayed resume is removed first, so it cannot
     * clear manualFullScreen right after this manual switch.
     */
    public void toggleFullScreen() {
        if(lockedToLandscape){
            return;
        }
        if (handler != null) {
            handler.removeMessages(RotateHandler.ORIENTATION_STATE);
        }
        manualFullScreen = true;
        if (getContext() instanceof Activity) {
            LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.join(new String[]{"clickFullScreenView screenLock: " + screenLocked, " mSystemRotationLock: " + systemRotationLock + " isFullScreen:" + isFullScreen()}));
            if (isFullScreen()) {
                switchToPortrait();
            } else {
                switchToLandscape();
            }
        }
    }

    /**
     * lockScreen and beginOrientationOverride check sensorListening to decide whether to resume
     * the sensor later.
     */
    public void startSensorListening() {
        this.sensorListening = true;
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopSensorListening() {
        this.sensorListening = false;
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Works only with an Activity context. It refreshes the cached rotation lock and reapplies the
     * orientation. The ACCELEROMETER_ROTATION setting, including descendant URIs, is watched only
     * while auto mode is on.
     */
    public void setAutoFullScreen(boolean flag) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        autoFullScreen = flag;
        systemRotationLock = DisplayUtils.isRotationLocked(getContext());
        updateOrientation();
        if (flag) {
            getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);
        } else {
            getContext().getContentResolver().unregisterContentObserver(rotationObserver);
        }
    }

    /**
     * A screen lock pins the shown orientation. With auto mode off or the system lock on,
     * landscape or portrait is fixed by isFullScreen and the sensor stops; otherwise SENSOR is
     * requested and the sensor runs. Every unlocked path clears manualFullScreen.
     */
    private void updateOrientation() {
        if (screenLocked) {
            applyDisplayOrientation();
            stopSensorListening();
        } else {
            this.manualFullScreen = false;
            if (!autoFullScreen || systemRotationLock) {
                if (isFullScreen()) {
                    applyOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    applyOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                stopSensorListening();
            } else {
                // sensorOrientationMode is private and only assigned at its declaration, so this
                // request is always made.
                if (this.sensorOrientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    applyOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                startSensorListening();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Follows the device only after the first layout, in auto mode, and with no manual toggle,
        // screen lock or system rotation lock.
        if (newConfig != null && laidOut && !manualFullScreen &&
                autoFullScreen && !screenLocked && !systemRotationLock) {
            LogWorkFlow.e("00", getClass().getName(), LogMessageUtil.join(new String[]{"onConfigurationChanged screenLock: " + screenLocked, " mSystemRotationLock: " + systemRotationLock + " isFullScreen:" + isFullScreen()}));
            // Wider than tall means landscape: 640x360 dp switches to fullscreen and 360x640 dp
            // switches back. Each switch method ignores a call that matches the current state.
            if (newConfig.screenWidthDp > newConfig.screenHeightDp) {
                switchToLandscape();
            } else {
                switchToPortrait();
            }
        }
    }

    /**
     * Sets both flip baselines to 90, so the sensor checks compare later display rotations against
     * it, then reports 90 to the listener.
     */
    protected void onLandscapeOrientationSet() {
        currentOrientation = 90;
        landscapeOrientation = 90;
        if (orientationChangeListener != null) {
            orientationChangeListener.onOrientationChanged2(currentOrientation);
        }
    }

    /**
     * Sets both baselines to 0. checkPortraitFlip cannot fire until a landscape switch, while
     * checkLandscapeFlip fires on the first reading of 90 or 270.
     */
    protected void onPortraitOrientationSet() {
        currentOrientation = 0;
        landscapeOrientation = 0;
        if (orientationChangeListener != null) {
            orientationChangeListener.onOrientationChanged2(currentOrientation);
        }
    }

    /**
     * Saves the requested orientation, pins landscape or portrait according to isFullScreen, and
     * pauses the sensor. temporaryOverride is set after the pin, so the pin itself is not recorded
     * as the orientation to restore.
     */
    public void beginOrientationOverride() {
        if (getContext() instanceof Activity) {
            savedOrientation = ((Activity) getContext()).getRequestedOrientation();
        }
        if (isFullScreen()) {
            applyOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            applyOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.temporaryOverride = true;
        if (sensorListening) {
            sensorResumeAfterOverride = true;
            stopSensorListening();
        }
    }

    /**
     * Restores savedOrientation, which reflects any request made during the override. The sensor
     * restarts only if it ran before and the system rotation lock is off; otherwise
     * sensorResumeAfterOverride stays set.
     */
    public void endOrientationOverride() {
        this.temporaryOverride = false;
        applyOrientation(getContext(), savedOrientation);
        if (sensorResumeAfterOverride && !systemRotationLock) {
            sensorResumeAfterOverride = false;
            startSensorListening();
        }
    }

    public void release() {
        // Undoes the observer registration made by setAutoFullScreen and the sensor registration.
        getContext().getContentResolver().unregisterContentObserver(rotationObserver);
        stopSensorListening();
    }

    /**
     * Locks the view to landscape.
     */
    public void lockToLandscape() {
        // While this is set, toggleFullScreen returns early and every sensor event is ignored.
        lockedToLandscape = true;
        startSensorListening();

        LogWorkFlow.e("00",getClass().getName(),LogMessageUtil.join(new String[]{
                "lockToLandScape screenLock: " + screenLocked,
                " mSystemRotationLock: " + systemRotationLock + " isFullScreen:" + isFullScreen()
        }));

        // The switch is deferred to the next global layout and runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                switchToLandscape();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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

    public boolean isLockedToLandscape() {
        return lockedToLandscape;
    }

    /**
     * Maps the Surface rotation constants to degrees; a null or non-Activity context, an unknown
     * value or an exception from the display lookup yields 0.
     */
    public static int getRotationDegrees(Context ctx) {
        if (ctx == null || !(ctx instanceof Activity)) {
            return 0;
        }

        try {
            int rotation = ((Activity) ctx).getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return 270;
                default:
            }
        } catch (Exception e) {
            return 0;
        }

        return 0;
    }

    public int getDisplayRotation() {
        return ScreenTurnView.getRotationDegrees(getContext());
    }

    /**
     * Pins the current side: at 270 it uses reverse landscape, otherwise fixed landscape; at 180 it
     * uses reverse portrait.
     */
    private void applyDisplayOrientation() {
        // isFullScreen is the stored flag, so the display rotation only chooses the side within
        // the current mode.
        if (isFullScreen()) {
            if (getDisplayRotation() == 270) {
                applyOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                applyOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (getDisplayRotation() == 180) {
                applyOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                applyOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * The listener receives onOrientationChanged2 with 90 or 0 after each switch; passing null
     * stops the notifications.
     */
    public void setOrientationChangeListener(ScreenOrientationContainer.OrientationChangeListener listener) {
        orientationChangeListener = listener;
    }
}
