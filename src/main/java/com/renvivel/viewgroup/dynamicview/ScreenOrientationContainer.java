/*
 * A FrameLayout that switches its host Activity between a full-screen landscape mode and a
 * windowed portrait mode, saving its own size and margins on the way in and restoring them on the
 * way out. Switches come from explicit toggleOrientation or forceLandscape calls and from
 * onConfigurationChanged when the system rotates. An accelerometer listener hands the Activity
 * back to SCREEN_ORIENTATION_SENSOR once the device is physically held the way the requested
 * orientation expects. A ContentObserver on the system auto-rotate setting keeps
 * systemRotationLocked current and chooses between sensor-driven and fixed orientation. The flags
 * pendingRotation, screenLocked and forcedLandscape gate these paths, and the host must call
 * pause, resume and destroy to release the sensor and observer.
 */
package com.renvivel.viewgroup.dynamicview;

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
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvivel.mgutil.DeviceUtils2;

import java.lang.ref.WeakReference;

public class ScreenOrientationContainer extends FrameLayout {
    /**
     * Posted with a 300 ms delay by the sensor listener while a toggle is pending, and handled by
     * OrientationHandler, which clears pendingRotation and requests sensor orientation.
     */
    public static final int MSG_CHANGE_TO_SENSOR    = 1;

    private OrientationHandler orientationHandler;
    private OrientationSensorListener sensorListener;
    private SensorManager sensorManager;
    private Sensor orientationSensor;

    private boolean sensorRegistered;
    private boolean pausedSensor;

    /**
     * Compared in applyAutoRotation to decide whether to request sensor orientation when system
     * rotation is unlocked.
     */
    private int lockedOrientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private int screenRotation = 1;
    /**
     * Set on the first global layout; onConfigurationChanged ignores changes until then.
     */
    private boolean layoutReady;

    /**
     * Set by toggleOrientation while a switch it asked for is in progress. While set,
     * onConfigurationChanged does not handle the resulting rotation again, and the sensor listener
     * delays its return to sensor mode by 300 ms. It is cleared by the handler message or by
     * applyAutoRotation.
     */
    public boolean pendingRotation;
    /**
     * When true, setLandScape, setPortrait, applyAutoRotation, onConfigurationChanged and the
     * sensor listener all return without changing anything.
     */
    public boolean screenLocked;

    private boolean orientationFlag;
    private boolean mIsFullScreen;

    //for full screen
    int mWidth;
    /**
     * Windowed width, height and margins saved on entering full screen and written back by
     * setPortrait; the sizes are layout param values, so they may be MATCH_PARENT or WRAP_CONTENT
     * rather than pixels.
     */
    int mHeight;
    int mMarginLeft;
    int mMarginTop;
    int mMarginRight, mMarginBottom;

    //设备的方向是否锁定
    private boolean systemRotationLocked;

    public interface OrientationChangeListener{
        // 1 for landscape, 0 for portrait
        void onScreenOrientationChange(int orientation);
    }
    private OrientationChangeListener orientationListener;
    public void setOnScreenOrientationChangeListener(OrientationChangeListener listener){
        orientationListener = listener;
    }

    public ScreenOrientationContainer(Context context) {
        super(context);
        init();
    }

    public ScreenOrientationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScreenOrientationContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private ContentObserver observer;

    /**
     * Created with orientationHandler, so onChange runs on that handler's thread. Each change of
     * the auto-rotate setting re-reads the lock and reapplies sensor or fixed orientation.
     */
    public class SettingsObserver extends ContentObserver {
        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            systemRotationLocked = DeviceUtils2.isSystemRotationLocked(getContext());
            applyAutoRotation();
        }
    }

    private void init() {
        // Layout editor previews skip all sensor, observer and listener setup.
        if (isInEditMode()) return;

        orientationHandler = new OrientationHandler(this);
        sensorListener = new OrientationSensorListener(this);

        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The observer is registered for the lifetime of the view and is only removed in destroy.
        observer = new SettingsObserver(orientationHandler);
        systemRotationLocked = DeviceUtils2.isSystemRotationLocked(getContext());
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, observer);

        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // keep the original size once the first layout is done
                layoutReady = true;
                // This snapshot of the windowed size lets setPortrait restore something sensible
                // even if it runs before any landscape switch.
                mWidth = ScreenOrientationContainer.this.getLayoutParams().width;
                mHeight = ScreenOrientationContainer.this.getLayoutParams().height;
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                    getViewTreeObserver().removeOnGlobalLayoutListener( this);
                }else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void removeView(View child) {
        // A view that is not a child is silently ignored.
        if (contain(child))
            super.removeView(child);
    }

    public boolean contain(View child) {
        int index = indexOfChild(child);
        if (index >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setLandScape() {
        if (screenLocked || !(getContext() instanceof Activity)){
            return;
        }
        // When already full screen, the saved size and margins are not overwritten with the
        // full-screen MATCH_PARENT values, so a repeated call from onConfigurationChanged after a
        // toggle keeps the windowed values.
        boolean wasFullScreen = mIsFullScreen;
        mIsFullScreen = true;
        // With auto-rotate on, sensor landscape lets either landscape side be used; with it
        // locked, plain landscape is requested.
        if(!systemRotationLocked) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else{
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        //全屏显示
        ((Activity) getContext()).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!wasFullScreen) {
            mHeight = getLayoutParams().height;
            mWidth = getLayoutParams().width;
        }
        // Margins are only saved and cleared for these two parents, where the params are cast to
        // MarginLayoutParams. onLandScape and the listener also fire only there, while for other
        // parents only the flag, orientation and window flags change.
        if (getParent() instanceof LinearLayout || getParent() instanceof RelativeLayout) {
            MarginLayoutParams layoutParams =
                    (MarginLayoutParams) getLayoutParams();
            if (!wasFullScreen) {
                mMarginLeft = layoutParams.leftMargin;
                mMarginTop = layoutParams.topMargin;
                mMarginRight = layoutParams.rightMargin;
                mMarginBottom = layoutParams.bottomMargin;
            }
            layoutParams.bottomMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
            onLandScape();
            if (orientationListener != null) {
                orientationListener.onScreenOrientationChange(1);
            }
        }
    }

    /**
     * Unlike setLandScape, this always restores mWidth and mHeight, which are still 0 if neither
     * the first layout nor a landscape switch has stored them.
     */
    public void setPortrait() {
        if (screenLocked || !(getContext() instanceof Activity)){
            return;
        }

        mIsFullScreen = false;
        if(!systemRotationLocked) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }else{
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ((Activity) getContext()).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getLayoutParams().height = mHeight;
        getLayoutParams().width = mWidth;
        // As in setLandScape, margins, onPortrait and the listener apply only to these two
        // parents.
        if (getParent() instanceof LinearLayout || getParent() instanceof RelativeLayout) {
            MarginLayoutParams layoutParams =
                    (MarginLayoutParams) getLayoutParams();
            layoutParams.leftMargin = mMarginLeft;
            layoutParams.topMargin = mMarginTop;
            layoutParams.rightMargin = mMarginRight;
            layoutParams.bottomMargin = mMarginBottom;
            setLayoutParams(layoutParams);
            onPortrait();
            if (orientationListener != null) {
                orientationListener.onScreenOrientationChange(0);
            }
        }
    }

    public boolean isFullScreen(){
        return mIsFullScreen;
    }

    public void toggleOrientation(){
        if(forcedLandscape){
            return;
        }
        // Any delayed return to sensor mode from an earlier event is dropped, so it cannot
        // override the switch made here.
        if(orientationHandler != null){
            orientationHandler.removeMessages(MSG_CHANGE_TO_SENSOR);
        }
        // Set before switching so the configuration change this causes is not handled twice and
        // the sensor listener waits before re-enabling sensor mode.
        pendingRotation = true;
        if(getContext() instanceof Activity){
            if (isFullScreen()) {
                setPortrait();
            } else {
                setLandScape();
            }
        }
    }

    public void registerSensor() {
        // The flag records whether pause has to stop the listener and resume has to restart it.
        sensorRegistered = true;
        sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregisterSensor() {
        sensorRegistered = false;
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Casts the context to Activity without checking.
     */
    private void applyAutoRotation() {
        if (screenLocked == true){
            return;
        }
        pendingRotation = false;

        // With auto-rotate on, the accelerometer listener is started; with it locked, a fixed
        // orientation matching the current display rotation is requested and the listener stopped.
        if (!systemRotationLocked) {
            if (lockedOrientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            registerSensor();
        } else {
            autoFixedOrientation();
            unregisterSensor();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig == null) return;

        // Changes caused by a toggle, a lock, or locked system rotation are handled elsewhere, so
        // only free device rotation after the first layout reaches the switch below.
        if (layoutReady == false || pendingRotation == true || screenLocked == true || systemRotationLocked == true) return;

        // The mode follows the new dp size: 800 by 360 is landscape, while a square or taller
        // screen is portrait.
        if (newConfig.screenWidthDp > newConfig.screenHeightDp) {
            setLandScape();
        } else {
            setPortrait();
        }
    }

    protected void onLandScape() {

    }

    protected void onPortrait() {

    }

    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public void pause() {

        // The requested orientation is saved and then pinned to the current mode, so the screen
        // does not rotate while paused; resume restores the saved value.
        savedOrientation = ((Activity) getContext()).getRequestedOrientation();
        if (isFullScreen()) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // pausedSensor remembers that the listener was running, so resume restarts it only in that
        // case.
        if (sensorRegistered == true) {
            pausedSensor = true;
            unregisterSensor();
        }
    }

    public void resume() {
        ((Activity) getContext()).setRequestedOrientation(savedOrientation);

        if (pausedSensor == true) {
            pausedSensor = false;
            registerSensor();
        }
    }

    public void destroy() {
        // Releases the settings observer registered in init and the sensor listener; the host
        // should call it when the view is done.
        getContext().getContentResolver().unregisterContentObserver(observer);
        unregisterSensor();
    }

    private boolean forcedLandscape = false;
    /**
     * forcedLandscape makes toggleOrientation a no-op from now on. The work waits for the next
     * global layout, so layout params exist before setLandScape reads them.
     */
    public void forceLandscape(){
        forcedLandscape = true;
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                setLandScape();
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                unregisterSensor();
                // The listener removes itself, so the switch runs once.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                    getViewTreeObserver().removeOnGlobalLayoutListener( this);
                }else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public boolean isScreenLocked(){
        return this.screenLocked;
    }

    public boolean isForcedLandscape(){
        return this.forcedLandscape;
    }

    /**
     * Holds the container weakly, so the registered sensor listener does not keep the view alive.
     */
    private static class OrientationSensorListener implements SensorEventListener {
        private WeakReference<ScreenOrientationContainer> containerRef;

        public OrientationSensorListener(ScreenOrientationContainer container) {
            this.containerRef = new WeakReference<>(container);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            ScreenOrientationContainer container = containerRef.get();
            if (container == null || !(container.getContext() instanceof Activity) || container.screenLocked == true)
                return;

            // Accelerometer readings in m/s² along the device's x and y axes; gravity of about 9.8
            // falls mostly on y when the device is upright and mostly on x when it is on its side.
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            int preRotatonMode = ((Activity) container.getContext()).getRequestedOrientation();
            // Only the listed fixed or sensor portrait and landscape requests are handled. Once
            // SCREEN_ORIENTATION_SENSOR has been requested, later events return here until
            // something requests a fixed mode again.
            if ((preRotatonMode != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) && (preRotatonMode !=  ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) && (preRotatonMode !=ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                    &&(preRotatonMode !=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) && (preRotatonMode !=ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT))
            return;

            // Upright posture, e.g. x 1 and y 9. Sensor mode is restored only when the app is
            // already asking for portrait, so a landscape request made while the device is upright
            // is not undone.
            if (y > 5.0f && (y - x) > 4.5f) {
                if ((preRotatonMode ==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) || (preRotatonMode ==ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)) {
                    if (container.pendingRotation)
                        container.orientationHandler.sendEmptyMessageDelayed(MSG_CHANGE_TO_SENSOR, 300);
                    else
                        ((Activity) container.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            } else if (((x > 5.0f && (x - y) > 4.5f) || (x < -5.0f && (y - x) > 4.0f))
                    && ((preRotatonMode ==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (preRotatonMode ==  ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) || (preRotatonMode ==ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE))) {
                // While a toggle is pending the switch is delayed 300 ms through the handler,
                // which also clears pendingRotation.
                if (container.pendingRotation)
                    container.orientationHandler.sendEmptyMessageDelayed(MSG_CHANGE_TO_SENSOR, 300);
                else
                    ((Activity) container.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            return;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Holds the container weakly so queued messages do not keep it alive; a message arriving after
     * the container is gone is ignored.
     */
    protected class OrientationHandler extends Handler {
        private WeakReference<ScreenOrientationContainer> mWeakObj;

        public OrientationHandler(ScreenOrientationContainer orientationContainer) {
            this.mWeakObj = new WeakReference<>(orientationContainer);
        }

        @Override
        public void handleMessage(Message msg) {
            ScreenOrientationContainer container = mWeakObj.get();
            switch (msg.what) {
                case MSG_CHANGE_TO_SENSOR:
                    if (container != null) {
                        container.pendingRotation = false;
                        ((Activity) container.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    break;
            }
        }
    }

    /**
     * Converts the display's Surface rotation constant to degrees; a missing or non-Activity
     * context, an exception, or an unknown value gives 0.
     */
    public int getDisplayRotation() {
        final Context context = getContext();
        if (context == null)
            return 0;
        if(context instanceof Activity){
            try {
                final int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();

                switch (rotation) {
                    case Surface.ROTATION_90:
                        return 90;
                    case Surface.ROTATION_180:
                        return 180;
                    case Surface.ROTATION_270:
                        return 270;

                    case Surface.ROTATION_0:
                        return 0;
                    default:
                        break;
                }
            }catch (Exception e){
               return 0;
            }
        }
        return 0;
    }
    /**
     * 系统固定方向时将屏幕方向根据屏幕旋转的角度进行调整
     */
    private void autoFixedOrientation() {
        // Full screen picks landscape, reversed when the display is at 270 degrees, so the current
        // landscape side is kept; otherwise portrait, reversed at 180 degrees.
        if (isFullScreen()) {
            if (getDisplayRotation() == 270) {
                // SCREEN_ORIENTATION_REVERSE_LANDSCAPE = 8;
                ((Activity) getContext()).setRequestedOrientation(8);
            } else {
                // SCREEN_ORIENTATION_LANDSCAPE = 0;
                ((Activity) getContext()).setRequestedOrientation(0);
            }
        } else {
            if (getDisplayRotation() == 180) {
                // SCREEN_ORIENTATION_REVERSE_PORTRAIT= 9;
                ((Activity) getContext()).setRequestedOrientation(9);
            } else {
                // SCREEN_ORIENTATION_PORTRAIT=1 ;
                ((Activity) getContext()).setRequestedOrientation(1);
            }
        }
    }
}
