/*
 * Hosts the player and drives the activity's requested orientation, resizing itself to full screen
 * in landscape. toggleOrientation forces portrait or landscape; when system auto-rotate is on, it
 * also arms an OrientationEventListener that waits until the device is physically held that way
 * and then, after one second, hands control back to the sensor. onConfigurationChanged, active
 * only after the first global layout, records the new orientation and display rotation and calls
 * applyLayoutForOrientation, which swaps size, margins and full-screen mode and notifies the
 * listener. A ContentObserver on the auto-rotate setting keeps systemRotationLocked current, and
 * orientationLocked pins the current side; the owner must call unregisterObserver.
 */
package com.rallerel.player.newplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.rallerel.imgo.util.DisplayUtils;

public class ScreenOrientationContainer extends FrameLayout {
    /**
     * Created in initListeners, except in edit mode, and enabled only while a forced switch waits
     * for the device to reach the target.
     */
    private OrientationEventListener orientationEventListener;

    /**
     * Starts as portrait, so isLandscape is false until the first handled configuration change.
     */
    private int          configOrientation = Configuration.ORIENTATION_PORTRAIT;
    // 当前显示旋转角度（0、90、180、270）
    private int          displayRotation   = 0;
    private OrientationChangeListener orientationListener;
    /**
     * Portrait width and height from the layout params, taken at the first global layout and
     * written back when portrait is applied.
     */
    int originalWidth;
    int originalHeight;
    /**
     * Saved when landscape is first applied, not again on a turn from one landscape side to the
     * other, and written back in portrait.
     */
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;
    // Whether the landscape layout is currently applied, so the margins are saved only once.
    private boolean landscapeApplied;


    public ScreenOrientationContainer(Context context) {
        super(context);
        initListeners();
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        orientationListener = listener;
    }

    public ScreenOrientationContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    // 等待重力感应器的旋转状态稳定
    private boolean waitingForRotation = false;
    // 当前重力感应器的目标方向是否为竖屏
    private boolean targetPortrait     = false;

    /**
     * Stays false until the first global layout; configuration changes before that are ignored.
     */
    private boolean layoutReady;

    public void initListeners() {
        if (!isInEditMode()) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layoutReady = true;
                    // Both still zero means the size has not been captured yet.
                    if (originalWidth == 0 && originalHeight == 0) {
                        originalWidth = getLayoutParams().width;
                        originalHeight = getLayoutParams().height;
                    }
                    updateRotationLock();
                    // Registered in this one-shot callback, so it is registered once per view;
                    // nothing here unregisters it on detach.
                    getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor
                            (Settings.System.ACCELEROMETER_ROTATION), true, settingsObserver);
                    // Removing the listener after its first run keeps the size capture and the
                    // observer registration from repeating.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            });

            orientationEventListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (waitingForRotation) {
                        // Landscape band is within 45 degrees of 90 or 270, e.g. 100 gives
                        // |100-90| = 10 < 45; portrait band is below 45 or above 315.
                        if (Math.abs(orientation - 90) < 45 || Math.abs(orientation - 270) < 45) {
                            if (!targetPortrait) {
                                // The device now matches the forced side, so one second later the
                                // requested orientation returns to SENSOR. The flag is cleared and
                                // the listener disabled at once, so this fires only once per
                                // switch.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }
                                }, 1000);
                                waitingForRotation = false;
                                orientationEventListener.disable();
                            }
                        } else if (orientation < 45 || orientation > 315) {
                            if (targetPortrait) {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }
                                }, 1000);
                                waitingForRotation = false;
                                orientationEventListener.disable();
                            }
                        }
                    }
                }
            };
        }
    }

    // 是否锁定当前屏幕方向
    public boolean orientationLocked;

    // 锁定当前屏幕方向
    public void lockOrientation() {
        // Pins the current side through requestOrientation and pauses a pending wait, but leaves
        // waitingForRotation set so unlock can resume it.
        if (!orientationLocked) {
            orientationLocked = true;
            requestOrientation();
            if (waitingForRotation) {
                orientationEventListener.disable();
            }
        }
    }

    // 解锁屏幕方向
    public void unlockOrientation() {
        // Resumes a pending wait if there is one; otherwise it returns to SENSOR only when system
        // auto-rotate is on, and with it off the pinned orientation stays.
        if (orientationLocked) {
            orientationLocked = false;
            if (waitingForRotation) {
                orientationEventListener.enable();
            } else if (!systemRotationLocked) {
                setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    // 当前是否是横屏
    public boolean isLandscape() {
        return configOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // 切换横竖屏
    public void toggleOrientation() {
        // Ignored while locked; resetAndToggleOrientation clears the lock first and toggles
        // anyway.
        if (!orientationLocked) {
            if (isLandscape()) {
                switchToPortrait();
            } else {
                switchToLandscape();
            }
        }
    }

    public void resetAndToggleOrientation() {
        orientationLocked = false;
        if (isLandscape()) {
            switchToPortrait();
        } else {
            switchToLandscape();
        }
    }

    /**
     * pauseSensor and resumeSensor only act while a switch is still waiting, so they can be called
     * freely from lifecycle callbacks.
     */
    public void pauseSensor() {
        if (waitingForRotation) {
            orientationEventListener.disable();
        }
    }

    public void resumeSensor() {
        if (waitingForRotation) {
            orientationEventListener.enable();
        }
    }

    /**
     * Undoes the registration made in the first global layout.
     */
    public void unregisterObserver() {
        getContext().getContentResolver().unregisterContentObserver
                (settingsObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        orientationEventListener.disable();
    }

    @Override
    public void removeView(View view) {
        // A view that is not a child is ignored instead of being passed to the superclass.
        if (hasChild(view)) {
            super.removeView(view);
        }
    }

    // 设置横竖屏
    private void setOrientation(Context context, int orientation) {
        // Only an Activity can request an orientation; with any other context the call does
        // nothing.
        if (context instanceof Activity) ((Activity) context).setRequestedOrientation(orientation);
    }

    private boolean hasChild(View view) {
        return indexOfChild(view) >= 0;
    }

    /**
     * The margins are saved only when landscape is entered from portrait, so a 90 to 270 turn does
     * not save the already-zeroed margins. Landscape then zeroes them, fills the parent and goes
     * full screen; portrait restores margins, size and window mode.
     */
    private void applyLayoutForOrientation() {
        if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams ll = getLayoutParams();
            if (ll instanceof MarginLayoutParams && !landscapeApplied) {
                marginLeft = ((MarginLayoutParams) ll).leftMargin;
                marginTop = ((MarginLayoutParams) ll).topMargin;
                marginRight = ((MarginLayoutParams) ll).rightMargin;
                marginBottom = ((MarginLayoutParams) ll).bottomMargin;
            }
            if (ll instanceof MarginLayoutParams) {
                ((MarginLayoutParams) ll).leftMargin = ((MarginLayoutParams) ll).topMargin = ((MarginLayoutParams) ll).rightMargin = ((MarginLayoutParams) ll).bottomMargin = 0;
            }
            landscapeApplied = true;
            ll.width = LayoutParams.MATCH_PARENT;
            ll.height = LayoutParams.MATCH_PARENT;
            setLayoutParams(ll);

            if (getContext() instanceof Activity) {
                DisplayUtils.setFullScreen((Activity) getContext(), true);
            }
            onLandscapeEntered();
        } else {
            ViewGroup.LayoutParams ll = getLayoutParams();
            if (ll instanceof MarginLayoutParams) {
                ((MarginLayoutParams) ll).leftMargin = marginLeft;
                ((MarginLayoutParams) ll).topMargin = marginTop;
                ((MarginLayoutParams) ll).rightMargin = marginRight;
                ((MarginLayoutParams) ll).bottomMargin = marginBottom;
            }
            landscapeApplied = false;
            ll.width = originalWidth;
            ll.height = originalHeight;
            setLayoutParams(ll);
            if (getContext() instanceof Activity) {
                DisplayUtils.setFullScreen((Activity) getContext(), false);
            }
            onPortraitEntered();
        }
    }

    // 系统设置中是否关闭了自动旋转
    // 如果开启了自动旋转，所有的情况下都需要跟随 Sensor 旋转
    // 如果关闭了自动旋转，那么只允许使用 portrait 和 landscape 这两个 orientation
    private boolean systemRotationLocked;

    // 切换为竖屏
    private void switchToPortrait() {
        // With auto-rotate on, portrait is forced and the listener armed to release it later; with
        // it off, portrait stays forced. onPortraitEntered runs at once with the old
        // displayRotation and again from applyLayoutForOrientation after the configuration change.
        if (!systemRotationLocked) {
            waitingForRotation = true;
            targetPortrait = true;
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationEventListener.enable();
        } else {
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        onPortraitEntered();
    }

    // 切换为横屏
    private void switchToLandscape() {
        // With auto-rotate off, SENSOR_LANDSCAPE lets either landscape side follow the device.
        // Unlike portrait, the listener is notified only from applyLayoutForOrientation.
        if (!systemRotationLocked) {
            waitingForRotation = true;
            targetPortrait = false;
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientationEventListener.enable();
        } else {
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    // 返回当前显示旋转角度（度数）
    private int getDisplayRotation() {
        final Context context = getContext();
        if (context instanceof Activity) {
            try {
                Activity activity = (Activity) getContext();
                // Maps the Surface constants to degrees; a non-Activity context or any exception
                // gives 0.
                switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                        return 0;
                    case Surface.ROTATION_90:
                        return 90;
                    case Surface.ROTATION_180:
                        return 180;
                    case Surface.ROTATION_270:
                        return 270;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Created without a Handler, so onChange may arrive off the main thread; post moves the update
     * onto the view's thread.
     */
    private ContentObserver settingsObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            post(new Runnable() {
                @Override
                public void run() {
                    updateRotationLock();
                }
            });
        }
    };
    /**
     * With auto-rotate off, the current side is pinned; with it on and no user lock, control
     * returns to SENSOR.
     */
    private void updateRotationLock() {
        if (getContext() instanceof Activity) {
            systemRotationLocked = DisplayUtils.isRotationLocked(getContext());
            applyRotationLock();
        }
    }

    private void applyRotationLock() {
        if (systemRotationLocked) {
            requestOrientation();
        } else if (!orientationLocked) {
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A turn from 90 to 270 keeps the orientation LANDSCAPE but changes the rotation, so the
        // layout is reapplied and the listener receives 270.
        if (layoutReady) {
            int newRotation = getDisplayRotation();
            if (newConfig.orientation != configOrientation
                    || this.displayRotation != newRotation) {
                this.configOrientation = newConfig.orientation;
                this.displayRotation = newRotation;
                applyLayoutForOrientation();
            }
        }
    }

    /**
     * Both hooks pass the display rotation in degrees; subclasses may override them.
     */
    protected void onLandscapeEntered() {
        if (orientationListener != null) {
            orientationListener.onOrientationChanged2(displayRotation);
        }
    }

    protected void onPortraitEntered() {
        if (orientationListener != null) {
            orientationListener.onOrientationChanged2(displayRotation);
        }
    }

    /**
     * Landscape is pinned as SENSOR_LANDSCAPE, so the device can still flip between the two
     * landscape sides.
     */
    private void requestOrientation() {
        if (isLandscape()) {
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Receives the display rotation in degrees: 0, 90, 180 or 270.
     */
    public interface OrientationChangeListener {
        void onOrientationChanged2(int dir);
    }
}
