/*
 * Hosts the player and switches it between an inline layout and a full-window landscape layout. It
 * sets the Activity's requested orientation in response to button taps, configuration changes, the
 * accelerometer and the system auto-rotate setting. setLandScape saves the margins and zeroes
 * them, while setPortrait restores the margins plus savedWidth and savedHeight, which come from
 * the first layout pass or saveLayoutSize. The accelerometer listener and a delayed handler
 * message hand a tap-chosen orientation back to SCREEN_ORIENTATION_SENSOR once the device is held
 * in the matching posture. The host should forward onPause, onResume and release, since sensor
 * registration, the content observer and the orientation saved while paused are tracked across
 * those calls.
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
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.rallerel.imgo.Apps;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.util.ActivityHolder;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtil;

import java.lang.ref.WeakReference;

public class ViewContainer extends RelativeLayout {

    private static final String TAG = "ViewContainer";

    private OrientationSensorListener orientationListener;

    private AutoRotateHandler handler;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Starts at 1, and refreshOrientation requests SCREEN_ORIENTATION_SENSOR only while it is 1.
     */
    private int autoRotateMode = 1;
    /**
     * Mirrors whether orientationListener is registered; lockScreen and onPause read it to decide
     * what to restore later.
     */
    private boolean listeningSensor;
    private boolean pausedSensor;
    /**
     * True when the sensor was running at lockScreen, which tells unlockScreen to restore the
     * orientation and re-register.
     */
    private boolean pendingRestore;
    /**
     * While true, setRequestedOrientation2 also writes savedOrientation, so the last request made
     * during a pause is the one onResume applies.
     */
    private boolean paused;
    private boolean locked = false;
    private boolean fullScreen;
    private boolean autoFullScreen;
    /**
     * setPortrait restores this width and height. setLandScape does not update them, so they keep
     * the first-layout size unless saveLayoutSize is called.
     */
    int savedWidth;
    int savedHeight;
    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private ContentObserver settingsObserver;
    int savedLeftMargin;
    int savedTopMargin;
    int savedRightMargin;
    int savedBottomMargin;
    /**
     * Landscape side last recorded. markLandscapeOrientation sets it to 90 and
     * markPortraitOrientation to 0, and checkLandscapeFlip replaces it with the display rotation
     * after a flip.
     */
    private int landscapeOrientation = -1;
    private int displayRotation = -1;
    protected int lastOrientation = -1;
    protected int currentOrientation = -1;
    private boolean layoutReady;
    private boolean systemRotationLock;
    /**
     * Requested orientation captured at lockScreen and reapplied by unlockScreen.
     */
    private int savedRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * While true, setLandScape, setPortrait, configuration changes and sensor readings are all
     * ignored.
     */
    public boolean screenLocked;
    /**
     * Marks an orientation chosen by a tap. It makes onConfigurationChanged return early and makes
     * the sensor listener delay the return to SCREEN_ORIENTATION_SENSOR by one second.
     */
    public boolean userFullScreen;
    
    
    public ViewContainer(Context context) {
        super(context);
        initListeners();
    }

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public ViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    /**
     * Non-Activity contexts are ignored, so views hosted elsewhere never change orientation.
     */
    private void setRequestedOrientation2(Context context, int requestedOrientation) {
        if(context instanceof Activity) {
            // 暂停期间记录请求的方向，恢复时使用
            if (paused) {
                savedOrientation = requestedOrientation;
            }
            ((Activity) context).setRequestedOrientation(requestedOrientation);
        }
    }

    /***
     * onReverseLandscape
     * 反向横屏
     */
    protected void onReverseLandscape() {

    }

    /***
     * onOrientationChange
     * 切换横竖屏
     */
    protected void onOrientationChange() {

    }

    private void initListeners(){
        // In the layout editor nothing is created, so handler, sensorManager, sensor and
        // settingsObserver stay null there.
        if(!isInEditMode()){
            handler = new AutoRotateHandler(this);
            orientationListener = new OrientationSensorListener(this);
            sensorManager = (SensorManager) Apps.getContext().getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            settingsObserver = new SettingsObserver(handler);
            // One-shot listener: on the first layout pass it takes the size from the layout params
            // as the inline size and unregisters itself. Until then, onConfigurationChanged
            // ignores changes.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layoutReady = true;
                    savedWidth = getLayoutParams().width;
                    savedHeight = getLayoutParams().height;
                    // removeOnGlobalLayoutListener exists from API 16; older releases only have
                    // the deprecated removeGlobalOnLayoutListener.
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
     * 保存布局宽高 退出全屏时恢复到这里保存的尺寸
     */
    public void saveLayoutSize(int width, int height){
        savedWidth = width;
        savedHeight = height;
    }

    /***
     * addFullScreenView
     * 添加全屏播放视图
     * @param child
     */
    public void addFullScreenView(View child) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Removing the child first lets a view that is already a child here be re-added with
        // full-size params; the overridden removeView skips views that are not children.
        removeView(child);
        addView(child, params);
    }

    @Override
    public void removeView(View child) {
        if (hasChild(child)) {
            super.removeView(child);
        }
    }

    public boolean hasChild(View child) {
        int index = indexOfChild(child);
        return index >= 0;
    }

    /***
     * lockScreen
     * 锁屏操作
     * 保存屏幕状态
     * 注销感应器
     */
    public void lockScreen() {
        if (!screenLocked) {
            screenLocked = true;
            // Reset first, so a lock taken while the sensor is off restores nothing on unlock.
            pendingRestore = false;
            if (listeningSensor) {
                pendingRestore = true;
                savedRequestedOrientation = ((Activity) getContext()).getRequestedOrientation();
            }
            // Pins the current physical orientation before stopping the sensor, so the screen
            // stays where it is while locked.
            applyAutoOrientation();
            unregisterSensor();
        }
    }

    /**
     * unlockScreen
     * 解除锁屏
     */
    public void unlockScreen() {
        if (screenLocked) {
            screenLocked = false;
            // The orientation is restored only if the sensor was running at lock time and
            // systemRotationLock is now false; otherwise the orientation pinned by lockScreen
            // stays.
            if (pendingRestore && !systemRotationLock) {
                ((Activity)getContext()).setRequestedOrientation(savedRequestedOrientation);
                registerSensor();
            }
        }
    }


    /***
     * setLandScape
     * 横屏
     * 添加屏幕标识
     * 设置横屏
     * 切换标识：isFullScreen  fullScreen
     */
    protected void setLandScape() {
        if (screenLocked) {
            return;
        }

        // Runs only when not already full screen, so repeated calls do not overwrite the saved
        // margins with zeros.
        if (!isFullScreen() && getContext() instanceof Activity) {
            fullScreen = true;
            setRequestedOrientation2(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams
                    .FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            LogWorkFlow.e("00",getClass().getName(),
                    StringUtil.concat(new String[]{
                            "setLandScape screenLock: "+ screenLocked,
                            " setLandScape mSystemRotationLock: "+ systemRotationLock
                    }));

            ViewGroup.LayoutParams layoutParams = getLayoutParams();

            // Margins are saved and zeroed only for margin-capable params, but width and height
            // are set to MATCH_PARENT in every case.
            if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                savedLeftMargin = ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
                savedTopMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
                savedRightMargin = ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
                savedBottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = 0;
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = 0;
            }
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);

            // Records 90 as both the landscape side and lastOrientation, the baselines the sensor
            // listener compares the display rotation against.
            markLandscapeOrientation();

            Logger.debug(TAG, "setLandScape screenLock:"+ screenLocked);
        }
    }

    /***
     * setPortrait
     * 竖屏
     * 移除屏幕标识
     * 设置竖屏
     * 切换标识：isFullScreen  fullScreen
     */
    protected void setPortrait() {
        if (screenLocked) {
            return;
        }

        // Leaves full screen only when ActivityHolder.get() is non-null; otherwise the call does
        // nothing and the view stays landscape.
        if (isFullScreen() && getContext() instanceof Activity && ActivityHolder.get() != null) {
            // setFlags changes only the bits inside the FLAG_FULLSCREEN mask, and
            // FLAG_FORCE_NOT_FULLSCREEN lies outside that mask, so the window call below just
            // clears FLAG_FULLSCREEN.
            fullScreen = false;
            
            // SENSOR_PORTRAIT lets the device pick normal or reverse portrait; when
            // systemRotationLock is set, plain PORTRAIT is requested instead.
            if (!systemRotationLock) {
                setRequestedOrientation2(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation2(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams
                    .FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            LogWorkFlow.e("00",getClass().getName(),
                    StringUtil.concat(new String[]{
                            "setPortrait screenLock: "+ screenLocked,
                            " setPortrait mSystemRotationLock: "+ systemRotationLock
                    }));

            ViewGroup.LayoutParams layoutParams = getLayoutParams();

            if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = savedLeftMargin;
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = savedTopMargin;
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = savedRightMargin;
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = savedBottomMargin;
            }

            // Restores the inline size. If neither the first layout pass nor saveLayoutSize has
            // run, both values are 0.
            layoutParams.width = savedWidth;
            layoutParams.height = savedHeight;
            setLayoutParams(layoutParams);

            // Resets the recorded side and lastOrientation to 0, so a later rotation into either
            // landscape side counts as a change in checkOrientationChange.
            markPortraitOrientation();

        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /***
     * onFullScreenClick
     * 点击全屏切换
     */
    public void onFullScreenClick() {
        // Taps are ignored after lockToLandScape.
        if (locked ) {
            return;
        }

        // Cancels any pending sensor-scheduled release, so it cannot undo the orientation this tap
        // chooses; handler is null only in edit mode.
        if(handler != null) {
            handler.removeMessages(AutoRotateHandler.HANDLER_AUTO_FULL_SCREEN);
        }

        // Set even when the context is not an Activity, and it stays true until refreshOrientation
        // or the handler message clears it.
        userFullScreen = true;
        if (getContext() instanceof Activity) {

            LogWorkFlow.e("00",getClass().getName(),
                    StringUtil.concat(new String[]{
                            "clickFullScreenView screenLock: "+ screenLocked,
                            " mSystemRotationLock: " + systemRotationLock + " isFullScreen:" + isFullScreen()
                    }));

            if (isFullScreen()) {
                setPortrait();
            } else {
                setLandScape();
            }
        }
    }

    /***
     * registerSensor
     * 注册感应器
     * 用来获取方向
     * 搭配  unregisterSensor 使用
     */
    public void registerSensor() {
        listeningSensor = true;
        sensorManager.registerListener(orientationListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * unregisterSensor
     * 反注册
     * 搭配registerSensor
     */
    public void unregisterSensor() {
        listeningSensor = false;
        sensorManager.unregisterListener(orientationListener);
    }

    /**
     * setAutoFullScreen
     */
    public void setAutoFullScreen(boolean enabled) {
        if(getContext() instanceof Activity) {
            this.autoFullScreen = enabled;
            // The rotation-lock state is read again here because refreshOrientation branches on
            // it.
            systemRotationLock = ScreenUtil.isRotationLocked(getContext());
            refreshOrientation();
            // The observer watches the system ACCELEROMETER_ROTATION setting and reruns
            // refreshOrientation on each change, so toggling auto-rotate in system settings takes
            // effect at once.
            if (autoFullScreen) {
                getContext().getContentResolver().registerContentObserver(Settings.System
                        .getUriFor(Settings.System.ACCELEROMETER_ROTATION), true
                        , settingsObserver);
            } else {
                getContext().getContentResolver().unregisterContentObserver(settingsObserver);
            }
        }
    }

    /**
     * Brings the requested orientation in line with the current flags. While locked, it pins the
     * current side. With auto full screen and no system lock, it requests
     * SCREEN_ORIENTATION_SENSOR and listens; otherwise it fixes landscape or portrait by
     * fullScreen and stops listening. The unlocked path also drops any tap-chosen override.
     */
    private void refreshOrientation() {
        if (screenLocked) {
            applyAutoOrientation();
            unregisterSensor();
        } else {
            userFullScreen = false;
            if (autoFullScreen && !systemRotationLock) {
                if (autoRotateMode == 1) {
                    setRequestedOrientation2(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                }
                registerSensor();
            } else {
                if (isFullScreen()) {
                    setRequestedOrientation2(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation2(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                unregisterSensor();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Changes before the first layout are ignored, because savedWidth and savedHeight have not
        // been captured yet.
        if(newConfig == null || !layoutReady) {
            return;
        }
        if(userFullScreen) {
            return;
        }
        if (!autoFullScreen || screenLocked || systemRotationLock) {
            return;
        }
        LogWorkFlow.e("00",getClass().getName(),
                StringUtil.concat(new String[]{
                        "onConfigurationChanged screenLock: "+ screenLocked,
                        " mSystemRotationLock: " + systemRotationLock + " isFullScreen:" + isFullScreen()
                }));
        // Landscape is decided by the reported dp size: 640 by 360 enters full screen, and 360 by
        // 640 leaves it.
        if (newConfig.screenWidthDp > newConfig.screenHeightDp) {
            setLandScape();
        } else {
            setPortrait();
        }
    }


    /***
     * markLandscapeOrientation
     * 标识横屏
     */
    protected void markLandscapeOrientation() {
        landscapeOrientation = 90;
        lastOrientation = 90;
    }

    /***
     * markPortraitOrientation
     * 标识竖屏
     */
    protected void markPortraitOrientation() {
        landscapeOrientation = 0;
        lastOrientation = 0;
    }

    /***
     * onPause
     * 暂停
     * 获取当前方向角
     * 全屏不响应sensor
     * 竖屏展示当前sensor信息
     */
    public void onPause() {
        // Captured before paused is set, so the two fixed requests below do not overwrite it and
        // onResume restores the value from before the pause.
        savedOrientation = ((Activity) getContext()).getRequestedOrientation();

        if (isFullScreen()) {
            //不响应sensor
            setRequestedOrientation2(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //竖屏展示当前sensor信息
            setRequestedOrientation2(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        paused = true;

        // pausedSensor records that the sensor was on, so onResume can re-register it.
        if (listeningSensor) {
            pausedSensor = true;
            unregisterSensor();
        }

    }

    /***
     * onResume
     * 恢复
     * 恢复保存的方向
     */
    public void onResume() {
        paused = false;
        setRequestedOrientation2(getContext(), savedOrientation);
        // If the system rotation lock is on, pausedSensor stays true and the sensor stays off
        // until a later resume without the lock.
        if (pausedSensor && !systemRotationLock) {
            pausedSensor = false;
            registerSensor();
        }
    }



    /***
     * release
     * 释放
     */
    public void release() {
        // Stops the settings observer and the accelerometer, so neither calls back into this view
        // afterward.
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
        unregisterSensor();
    }

    /***
     * lockToLandScape
     * 锁定屏幕为横屏
     * 获取当前viewTree
     * 横屏
     */
    public void lockToLandScape() {
        // locked makes onFullScreenClick and the sensor listener ignore input, and nothing in this
        // class clears it.
        locked = true;
        registerSensor();

        LogWorkFlow.e("00",getClass().getName(),
                StringUtil.concat(new String[]{
                        "lockToLandScape screenLock: "+ screenLocked,
                        " mSystemRotationLock: " + systemRotationLock + " isFullScreen:" + isFullScreen()
                }));

        // setLandScape is put off until the next layout pass, and the listener then removes
        // itself, so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver .OnGlobalLayoutListener() {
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

    public boolean isLocked() {
        return locked;
    }

    /**
     * 获取屏幕旋转角度
     */
    public static int getRotationDegrees(Context context) {
        // Converts the default display's rotation to degrees, so Surface.ROTATION_90 gives 90. A
        // null or non-Activity context, or any exception, gives 0.
        int rotation = 0;
        if(context != null && context instanceof Activity) {
            try {
                switch (((Activity) context).getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                        rotation = 0;
                        break;
                    case Surface.ROTATION_90:
                        rotation = 90;
                        break;
                    case Surface.ROTATION_180:
                        rotation = 180;
                        break;
                    case Surface.ROTATION_270:
                        rotation = 270;
                        break;
                }
            } catch (Exception ignored) {
            }
        }
        return rotation;
    }

    public int getDisplayRotation() {
        return getRotationDegrees(getContext());
    }

    private void applyAutoOrientation() {
        if (isFullScreen()) {
            // At 270 reverse landscape is fixed; otherwise plain landscape is fixed.
            if (getDisplayRotation() == 270) {
                setRequestedOrientation2(getContext(), ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                // fix orientation
                setRequestedOrientation2(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            // When inline, rotation 180 requests REVERSE_PORTRAIT and any other rotation requests
            // PORTRAIT, so a locked screen stays on the side it is held.
            if (getDisplayRotation() == 180) {
                setRequestedOrientation2(getContext(), ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                setRequestedOrientation2(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Callbacks run on the handler's looper thread; each change reads the system lock again and
     * works out the requested orientation anew.
     */
    public class SettingsObserver extends ContentObserver {
        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            systemRotationLock = ScreenUtil.isRotationLocked(getContext());
            refreshOrientation();
        }
    }

    /**
     * Static, and it holds the view only through a WeakReference, so the registered sensor
     * listener does not keep the view alive; readings that arrive after the view is collected are
     * dropped.
     */
    private static class OrientationSensorListener implements SensorEventListener{

        private boolean sensorLatched = false;
        private float lastSensorX = 0;
        private WeakReference<ViewContainer> containerRef;

        public OrientationSensorListener(ViewContainer container){
            containerRef = new WeakReference<ViewContainer>(container);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            ViewContainer container = containerRef.get();
            if(container != null){
                if(!(container.getContext() instanceof Activity)){
                    return;
                }

                if (container.screenLocked || container.locked) {
                    return;
                }

                // values[0] and values[1] are the accelerometer x and y in m/s². Held upright, y
                // is near 9.8; held on either side, x is near ±9.8.
                float sensorX = event.values[0];
                float sensorY = event.values[1];

                int requestedOrientation = ((Activity)container.getContext()).getRequestedOrientation();
                // Only these six requested orientations are handled; any other, such as
                // unspecified, makes the reading do nothing.
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {

                    // Upright test: y above 5 and at least 4.5 more than x, so x 1 and y 9.5 pass.
                    // The release happens only if portrait is currently requested.
                    if(sensorY > 5 && sensorY - sensorX > 4.5f) {//竖屏
                        if(requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT){
                            // Resetting the latch means the next landscape reading in SENSOR mode
                            // is processed again.
                            lastSensorX = 0;
                            sensorLatched = false;
                            if(container.userFullScreen) {
                                // A tap-chosen orientation is released one second later through
                                // the handler rather than at once; each qualifying reading posts a
                                // message that does the same reset.
                                container.handler.sendEmptyMessageDelayed(AutoRotateHandler.HANDLER_AUTO_FULL_SCREEN, 1000);
                            } else {
                                container.setRequestedOrientation2(container.getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                        }
                    }else if(sensorX > 5 && sensorX - sensorY > 4.5f || sensorX < -5 && sensorY - sensorX > 4f) {//横屏
                        // Sideways test above: x over 5 and more than 4.5 over y (x 9, y 1), or x
                        // under -5 with y more than 4 over x (x -9, y 1 gives 10). When a fixed
                        // landscape is requested, it is released and the flip and change checks
                        // run on every such reading.
                        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                            sensorLatched = false;
                            lastSensorX = 0;
                            if(container.userFullScreen) {
                                container.handler.sendEmptyMessageDelayed(AutoRotateHandler.HANDLER_AUTO_FULL_SCREEN, 1000);
                            } else {
                                container.setRequestedOrientation2(container.getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                            checkLandscapeFlip(container);
                            checkOrientationChange(container);
                        }
                        // In SENSOR mode the latch limits the checks to once per side. x 9 first
                        // sets lastSensorX to 9 and runs them, and further positive readings are
                        // skipped. x -9 then passes because lastSensorX is positive, and -9 is
                        // stored.
                        if(requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                            if(sensorX > 5 && sensorX - sensorY > 4.5f) {
                                if(!sensorLatched && lastSensorX >= 0 || lastSensorX < 0) {
                                    lastSensorX = sensorX;
                                    sensorLatched = true;
                                    checkLandscapeFlip(container);
                                    checkOrientationChange(container);
                                }
                            } else if(sensorX < -5 && sensorY - sensorX > 4f){
                                if(!sensorLatched && lastSensorX <= 0 || lastSensorX > 0) {
                                    lastSensorX = sensorX;
                                    sensorLatched = true;
                                    checkLandscapeFlip(container);
                                    checkOrientationChange(container);
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Fires onReverseLandscape only on a 90-to-270 or 270-to-90 swap of the recorded side,
         * then records the new side so the same swap is not reported twice.
         */
        private void checkLandscapeFlip(ViewContainer container) {
            container.displayRotation = container.getDisplayRotation();
            if ((container.landscapeOrientation == 90 && container.displayRotation == 270) || (container.landscapeOrientation == 270 && container.displayRotation == 90)) {
                container.onReverseLandscape();
                container.landscapeOrientation = container.displayRotation;
            }
        }

        /**
         * Reports a change only when the display lands on 90 or 270 from another listed angle, as
         * in 0 then 90. Moves back to 0 or 180 update nothing here.
         */
        private void checkOrientationChange(ViewContainer container) {
            container.currentOrientation = container.getDisplayRotation();
            if(container.lastOrientation == 90 && container.currentOrientation == 270
                    ||container.lastOrientation == 270 && container.currentOrientation == 90
                    ||container.lastOrientation == 0 && container.currentOrientation == 90
                    ||container.lastOrientation == 180 && container.currentOrientation == 90
                    ||container.lastOrientation == 0 && container.currentOrientation == 270
                    ||container.lastOrientation == 180 && container.currentOrientation == 270
                    ) {
                container.lastOrientation = container.currentOrientation;
                container.onOrientationChange();
            }
        }
    }

    /**
     * Its Handler() constructor binds to the looper of the thread that creates the view, and the
     * weak reference lets a queued message find the view gone and do nothing.
     */
    protected class AutoRotateHandler extends Handler {

        private static final int HANDLER_AUTO_FULL_SCREEN = 1;
        private WeakReference<ViewContainer> containerRef;

        public AutoRotateHandler(ViewContainer container){
            containerRef = new WeakReference<ViewContainer>(container);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_AUTO_FULL_SCREEN:
                    ViewContainer container = containerRef.get();
                    if(container != null){
                        // Ends the tap override and hands orientation back to the sensor one
                        // second after the device was found held in the matching posture.
                        container.userFullScreen = false;
                        container.setRequestedOrientation2(container.getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }

                    break;
            }

        }

    }
}
