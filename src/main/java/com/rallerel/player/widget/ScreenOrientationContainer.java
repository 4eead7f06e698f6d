/*
 * Keeps a player container's activity orientation and size in step with the device, the app lock,
 * the system rotation lock and a user-forced mode. init reads the starting orientation and, on a
 * posted task, applies setScreenOrientationAutoMode and registers an observer on the
 * accelerometer-rotation setting. Every orientation request then passes through setOrientation,
 * which canChangeOrientation and interactSensor can veto. A manual switch through setPortrait or
 * setLandScape sets isInChaosMode and enables an OrientationEventListener that gives control back
 * to the sensor once the device is held the forced way. onConfigurationChanged resizes the view
 * and notifies listeners, and the owner is expected to call resume, pause, stop and destroy around
 * the activity lifecycle.
 */
package com.rallerel.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.ref.WeakReference;

public class ScreenOrientationContainer extends FrameLayout {
    private static final String TAG = "ScreenOrientationContainer";

    private boolean isNoNetOfflineStart;

    private boolean isInteract;

    /**
     * 是否在系统锁定状态
     */
    private boolean isSystemLocked;

    /**
     * Registered in init and only removed by destroy. It holds the container weakly, so a
     * registered observer does not keep a detached view alive.
     */
    final InnerContentObserver observer;

    /**
     * @param noNetOfflineStart 网络引导离线播放入口，锁定横竖屏
     * @param interactOpen      互动视频启动，不随传感器切换方向
     */
    public ScreenOrientationContainer(Context context, boolean noNetOfflineStart, boolean interactOpen) {
        super(context);
        isNoNetOfflineStart = noNetOfflineStart;
        isInteract = interactOpen;
        observer = new InnerContentObserver(this, null);
        init(context);
    }

    /**
     * Inflation path: isNoNetOfflineStart and isInteract keep their default false, so only the app
     * lock and the system lock limit orientation changes here.
     */
    public ScreenOrientationContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        observer = new InnerContentObserver(this, null);
        init(context);
    }


    /**
     * orientation 发生改变的Listener
     */
    private OnScreenOrientationChangeListener mOrientationChangeListener;

    public void setOrientationChangeListener(OnScreenOrientationChangeListener orientationChangeListener) {
        mOrientationChangeListener = orientationChangeListener;
    }

    /**
     * app界面内部是否被锁定--不随着重力感应变化
     */
    public boolean isAppLocked;

    /**
     * A Configuration.ORIENTATION_* value. It is updated only by init and onConfigurationChanged,
     * so isFullScreen reflects the last configuration seen, not the last request made.
     */
    public int currentOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Holds degrees (0, 90, 180 or 270) as mapped by getDisplayRotation, not Surface.ROTATION_*
     * constants; the listener and notifyListener both compare against degrees.
     */
    protected int mCurrentRotation = 0;  // Surface.ROTATION_0

    /**
     * 混沌模式
     */
    boolean isInChaosMode;

    boolean isChaosPortrait;

    /**
     * Margins saved on entering landscape so the portrait layout can restore them after full
     * screen zeroes them.
     */
    int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;

    protected OrientationEventListener mOrientationEventListener;

    private static class InnerContentObserver extends ContentObserver {

        private final WeakReference<ScreenOrientationContainer> mWeakReference;

        /**
         * Built with a null Handler, so onChange is not guaranteed to run on the main thread;
         * handleChange posts the real work onto the view's thread.
         */
        InnerContentObserver(ScreenOrientationContainer broadcastContainer, Handler handler) {
            super(handler);
            mWeakReference = new WeakReference<>(broadcastContainer);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            ScreenOrientationContainer container = mWeakReference.get();
            if (container != null) {
                container.handleChange();
            }
        }
    }

    @WithTryCatchRuntime
    private void handleChange() {
        // Posting moves the settings re-read and the orientation request onto the UI thread,
        // whatever thread delivered the change.
        post(new Runnable() {
            @Override
            public void run() {
                setScreenOrientationAutoMode();
            }
        });
    }

    @WithTryCatchRuntime
    private void init(Context context) {
        if (isInEditMode()) {
            return;
        }

        if (context instanceof Activity) {
            int orientation = ((Activity) context).getRequestedOrientation();
            // A landscape request or a non-default mode makes the container start in the
            // full-screen state, so the first isFullScreen and autoFixedOrientation calls already
            // treat it as landscape.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || !AgeDataModel.getInstance().isDefaultMode()) {
                currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }

        mCurrentRotation = getDisplayRotation();

        // Deferred until after construction. The second registerContentObserver argument (true)
        // also reports changes under descendant URIs of the setting.
        post(new Runnable() {
            @Override
            public void run() {
                setScreenOrientationAutoMode();
                getContext().getContentResolver()
                        .registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                                true, observer);

                // 非默认模式下直接横屏播放
                if (!AgeDataModel.getInstance().isDefaultMode() && getContext() instanceof Activity) {
                    // sScreenMode is NORMAL_FULLSCREEN for landscape and NORMAL_HALFSCREEN for
                    // portrait, matching refreshLayoutForOrientation.
                    PlayerCenter.sScreenMode = PlayerCenter.State.NORMAL_FULLSCREEN;
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }
            }
        });

        // Only enabled while isInChaosMode is set. Readings are degrees from 0 to 359, e.g. 100
        // gives |100-90| = 10 < 45, so it counts as sideways, while 30 is below 45 and counts as
        // upright.
        mOrientationEventListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {

                if (isInChaosMode) {
                    if (Math.abs(orientation - 90) < 45 || Math.abs(orientation - 270) < 45) {
                        // Landscape was forced and the device is now sideways, so after one second
                        // the sensor takes over again and the listener switches itself off.
                        if (!isChaosPortrait) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                }
                            }, 1000);
                            isInChaosMode = false;
                            mOrientationEventListener.disable();
                        }
                    } else if ((orientation < 45 || orientation > 315) && isChaosPortrait) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                        }, 1000);
                        isInChaosMode = false;
                        mOrientationEventListener.disable();
                    }
                }

            }
        };
    }

    @WithTryCatchRuntime
    public void lockScreen() {
        MLog.i("00", TAG, "lockScreen");
        if (!isAppLocked) {
            isAppLocked = true;
            autoFixedOrientation();
            if (isInChaosMode) {
                mOrientationEventListener.disable();
            }
        }
    }

    @WithTryCatchRuntime
    public void unlockScreen() {
        MLog.i("00", TAG, "unlockScreen");
        // If the system rotation lock is on, nothing is requested here and the orientation pinned
        // by lockScreen stays.
        if (isAppLocked) {
            isAppLocked = false;
            if (isInChaosMode) {
                mOrientationEventListener.enable();
            } else {
                if (!isSystemLocked) {
                    setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }

            }
        }
    }

    public boolean isFullScreen() {
        return currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @WithTryCatchRuntime
    public void changeFullScreenState() {
        if (!isAppLocked && canChangeOrientation()) {
            if (isFullScreen()) {
                MLog.i("00", TAG, "changeFullScreenState,setPortrait");
                setPortrait();
            } else {
                MLog.i("00", TAG, "changeFullScreenState,setLandScape");
                setLandScape();
            }
        }
    }

    public void resume() {
        // Re-enables sensor tracking only when a forced switch is still waiting for the device to
        // match.
        if (isInChaosMode) {
            mOrientationEventListener.enable();
        }
    }

    public void pause() {
        if (isInChaosMode) {
            mOrientationEventListener.disable();
        }
    }

    public void stop() {
        // Disables the listener and stops resume() from re-enabling it.
        isInChaosMode = false;
        mOrientationEventListener.disable();
    }

    @WithTryCatchRuntime
    public void destroy() {
        // Must be paired with init's registration; until then the observer keeps receiving
        // rotation-setting changes.
        getContext().getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mOrientationEventListener.disable();
    }

    @Override
    public void removeView(View child) {
        // Removing a view that is not a child is a no-op instead of reaching FrameLayout.
        if (!contain(child)) {
            return;
        }
        super.removeView(child);
    }

    @WithTryCatchRuntime
    final void setOrientation(Context context, int screenOrientation) {
        if (context instanceof Activity) {
            if (canChangeOrientation() && !interactSensor(screenOrientation)) {
                MLog.i("00", TAG, "setOrientation=" + screenOrientation);
                ((Activity) context).setRequestedOrientation(screenOrientation);
            }
        }
    }

    private boolean contain(View child) {
        return indexOfChild(child) >= 0;
    }

    /**
     * Static, so setting it suppresses layout refreshes on every instance at once.
     */
    public static boolean isIgnoreScreenChange = false;

    @WithTryCatchRuntime
    protected void refreshLayoutForOrientation() {
        // In these cases the size is left untouched and notifyListener is skipped too.
        if (isIgnoreScreenChange || MultiWindowManager.getInstance().isInMultiWindowMode()) {
            return;
        }

        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            MLog.i("00", TAG, "refreshLayoutForOrientation,landscape");
            PlayerCenter.sScreenMode = PlayerCenter.State.NORMAL_FULLSCREEN;
            ViewGroup.LayoutParams params = getLayoutParams();
            // Margins are saved and zeroed only for MarginLayoutParams; any other params type just
            // gets MATCH_PARENT in both directions.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                mMarginLeft = ((ViewGroup.MarginLayoutParams) params).leftMargin;
                mMarginTop = ((ViewGroup.MarginLayoutParams) params).topMargin;
                mMarginRight = ((ViewGroup.MarginLayoutParams) params).rightMargin;
                mMarginBottom = ((ViewGroup.MarginLayoutParams) params).bottomMargin;
                ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
            }
            params.height = LayoutParams.MATCH_PARENT;
            params.width = LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
            if (getContext() instanceof Activity) {
                ScreenUtil.toggleFullScreenMode(((Activity) getContext()), true);
            }
        } else {
            // 仅默认模式下恢复竖屏布局
            if (AgeDataModel.getInstance().isDefaultMode()) {
                MLog.i("00", TAG, "refreshLayoutForOrientation,portrait");
                PlayerCenter.sScreenMode = PlayerCenter.State.NORMAL_HALFSCREEN;
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params)
                            .setMargins(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
                }
                int screenWidth = ScreenUtil.getScreenWidth(getContext());

                // On these devices the parent's measured width is used instead of the screen
                // width, which is why onConfigurationChanged posts this refresh for them.
                if (DeviceHelper.isTablet(getContext()) && DeviceHelper.isHuawei()) {
                    screenWidth = ((View) getParent()).getWidth();
                }
                // Example with a 1080 x 2340 screen: ratio169Height = 1080 * 9 / 16 = 607 (integer
                // division), ratio23Height = 2340 * 6 / 10 = 1404, and the width becomes 1080.
                int ratio169Height = Math.min(ScreenUtil.getScreenHeight(getContext()), screenWidth) * 9 / 16;
                int ratio23Height = Math.max(ScreenUtil.getScreenHeight(getContext()), screenWidth) * 6 / 10;

                params.width = Math.min(ScreenUtil.getScreenHeight(getContext()), screenWidth);
                // The taller height is picked only when sScreenMode compares above
                // NORMAL_FULLSCREEN; sScreenMode was set to NORMAL_HALFSCREEN a few lines earlier.
                params.height = (PlayerCenter.sScreenMode > PlayerCenter.State.NORMAL_FULLSCREEN) ? ratio23Height : ratio169Height;
                setLayoutParams(params);
                if (getContext() instanceof Activity) {
                    ScreenUtil.toggleFullScreenMode(((Activity) getContext()), false);
                }
            }
        }
        notifyListener();
    }

    @WithTryCatchRuntime
    protected void setPortrait() {
        MLog.i("00", TAG, "setPortrait");
        // With the system rotation lock off, the forced portrait is temporary: isChaosPortrait
        // records the target, so the listener in init can release it once the device is upright.
        if (!isSystemLocked) {
            isInChaosMode = true;
            isChaosPortrait = true;
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mOrientationEventListener.enable();
        } else {
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @WithTryCatchRuntime
    public void setLandScape() {
        MLog.i("00", TAG, "setLandScape");
        // When the system lock is on, SENSOR_LANDSCAPE is requested without starting the listener,
        // so the screen stays landscape but can still flip between the two landscape sides.
        if (!isSystemLocked) {
            isInChaosMode = true;
            isChaosPortrait = false;
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mOrientationEventListener.enable();
        } else {
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }


    /**
     * Maps Surface.ROTATION_* to degrees. A non-Activity context, an unexpected constant or any
     * exception all give 0.
     */
    private int getDisplayRotation() {
        final Context mContext = getContext();
        int rotation = 0;  // Surface.ROTATION_0
        try {
            if (mContext instanceof Activity) {
                rotation = ((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation();
                switch (rotation) {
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
                    default:
                        rotation = 0;
                        break;
                }
                return rotation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Runs after init and on each change of the accelerometer-rotation setting, and refreshes
     * isSystemLocked before choosing. When the app lock or canChangeOrientation blocks it,
     * isSystemLocked keeps its old value.
     */
    public void setScreenOrientationAutoMode() {
        if (!(getContext() instanceof Activity) || isAppLocked || !canChangeOrientation()) {
            return;
        }

        isSystemLocked = ScreenUtil.isSystemRotationLocked(getContext());

        if (isSystemLocked) {
            autoFixedOrientation();
        } else {
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }


    @Override
    @WithTryCatchRuntime
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        MLog.i("00", TAG, "onConfigurationChanged");
        // 界面锁定时不响应方向变化
        if (isAppLocked) {
            return;
        }

        int rotation = getDisplayRotation();

        // A rotation change alone also triggers a refresh: flipping from 90 to 270 keeps
        // ORIENTATION_LANDSCAPE but still notifies the listener with the new degrees.
        if (newConfig.orientation != currentOrientation || mCurrentRotation != rotation) {
            currentOrientation = newConfig.orientation;
            mCurrentRotation = rotation;

            if (DeviceHelper.isTablet(getContext()) && DeviceHelper.isHuawei()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayoutForOrientation();
                    }
                });
            } else {
                refreshLayoutForOrientation();
            }

        }
    }

    @WithTryCatchRuntime
    private void notifyListener() {
        if (mOrientationChangeListener != null) {
            // Passes the rotation in degrees, e.g. 90 or 270 for landscape.
            mOrientationChangeListener.onScreenOrientationChange(mCurrentRotation);
        }

        if (getContext() instanceof Activity) {
            View view = ((Activity) getContext()).findViewById(R.id.btnDeepLinkBack);
            if (view != null) {
                // The back button with id btnDeepLinkBack is hidden when the display is turned
                // sideways (90 or 270) and shown again at 0 or 180.
                if (mCurrentRotation == 90 || mCurrentRotation == 270) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void autoFixedOrientation() {
        if (isFullScreen()) {
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean canChangeOrientation() {
        // 离线播放入口--不发生任何横竖屏切换
        return !isNoNetOfflineStart && AgeDataModel.getInstance().isDefaultMode() && PlayerCenter.isLandscapeVideo();
    }

    /**
     * True means the request is refused: only the three sensor-driven modes are blocked, and only
     * for interactive videos.
     */
    private boolean interactSensor(int orientation) {
        return isInteract && (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public interface OnScreenOrientationChangeListener {
        void onScreenOrientationChange(int rotation);
    }
}
