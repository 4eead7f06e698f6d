/*
 * Tracks split-screen (multi-window) playback state for the video-on-demand page as one
 * process-wide instance, and turns user, back-key and automatic requests into target display
 * states sent to a PlayerMsgDispatcher. The current display state, the window size in pixels and a
 * list of callbacks are shared across calls. onConfigurationChanged refreshes the window size, and
 * changeVideoSize later uses it to size the surface container before telling callbacks the state
 * while in multi-window mode. Leaving multi-window mode, or calling onDestroy, resets the state to
 * none and the size to zero.
 */
package com.rallerel.player.multiwindow;

import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.player.PlayerMsgDispatcher;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 分屏管理类
 */

public class MultiWindowManager {

    /**
     * Android's baseline density, so that pixels = dp * densityDpi / 160 in
     * onConfigurationChanged.
     */
    private static final float DIVISOR_DENSITY_DPI_TO_DENSITY = 160.0f;
    private static final int DEFAULT_CALLBACK_INITIAL_CAPACITY = 1;

    /**
     * Base class with empty hooks so that listeners override only the events they need; instances
     * are registered through addMultiWindowModeCallback.
     */
    public abstract static class AbstractMultiWindowModeCallback {

        public void onEnterMultiWindowMode() {}

        public void onQuitMultiWindowMode() {}

        public void onConfigurationChanged() {}

        public void onVideoStateChanged(int videoState) {}
    }

    /**
     * Display states held in mVideoState. NON is private, so outside code can only pass the four
     * half/full orientations, while this class uses NON to mean no state has been chosen since the
     * last reset.
     */
    public static final class VideoState {
        private static final int NON = 0;
        public static final int LANDSCAPE_HALF = 1;
        public static final int LANDSCAPE_FULL = 2;
        public static final int PORTRAIT_HALF = 3;
        public static final int PORTRAIT_FULL = 4;

    }

    /**
     * Set by the page. It gates isInMultiWindowMode only; the sizing methods read
     * mInMultiWindowMode directly.
     */
    private boolean mCurVodPage;

    private boolean mInMultiWindowMode;

    private boolean mPlayingOnLosingAudioFocus;

    /**
     * 窗口尺寸，长度为2，index = 0 为width，index = 1 为height。
     */
    private @NonNull int[] mWindowSize = new int[2];

    /**
     * 播放器显示模式。
     * @see VideoState
     */
    private int mVideoState = VideoState.NON;

    /**
     * 分屏视图回调。
     */
    private ArrayList<AbstractMultiWindowModeCallback> mCallbacks;

    private MultiWindowManager() {}

    /**
     * Holder idiom: the JVM creates INSTANCE once, when this call first touches LazyHolder.
     */
    public static MultiWindowManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static final class LazyHolder {
        private static final MultiWindowManager INSTANCE = new MultiWindowManager();
    }

    public static void log(String msg) {
        MLog.d("00", "[Jango]", msg);
    }

    /**
     * 是否是点播页
     */
    public boolean isCurVodPage() {
        return mCurVodPage;
    }

    /**
     * 设置是否是点播页
     */
    public void setCurVodPage(boolean curVodPage) {
        mCurVodPage = curVodPage;
    }

    /**
     * 是否处于点播页且在多窗口模式。
     */
    public boolean isInMultiWindowMode() {
        // Both flags must be true, so a split-screen window outside the video page reports false
        // here, while notifyChangeVideoSizeByAuto and changeVideoSize check only
        // mInMultiWindowMode.
        return mCurVodPage && mInMultiWindowMode;
    }

    /**
     * 设置分屏状态
     */
    public void setInMultiWindowMode(boolean inMultiWindowMode) {
        mInMultiWindowMode = inMultiWindowMode;
    }

    public boolean isPlayingOnLosingAudioFocus() {
        return mPlayingOnLosingAudioFocus;
    }

    /**
     * 设置失去音频焦点时是否正在播放
     */
    public void setPlayingOnLosingAudioFocus(boolean playingOnLosingAudioFocus) {
        mPlayingOnLosingAudioFocus = playingOnLosingAudioFocus;
    }

    /**
     * 设置当前的窗口尺寸
     */
    public void setWindowSize(int width , int height) {
        // Values are pixels; onConfigurationChanged computes them from dp, and clear resets both
        // to 0.
        mWindowSize[0] = width;
        mWindowSize[1] = height;
    }

    /**
     * 获取当前窗口宽
     */
    public int getWindowWidth() {
        return mWindowSize[0];
    }


    public int getVideoState() {
        return mVideoState;
    }

    public void setVideoState(int videoState) {
        mVideoState = videoState;
    }


    /**
     * 来自用户对播放器的调整
     * @param dispatcher 消息分发者
     */
    public void notifyChangeVideoSizeByUser(@NonNull PlayerMsgDispatcher dispatcher) {
        // With no state yet, the start state comes from the video orientation and sScreenMode.
        // Portrait with PORTRAIT_HALFSCREEN gives PORTRAIT_FULL, and landscape with
        // NORMAL_HALFSCREEN gives LANDSCAPE_FULL. The auto path maps the same inputs to the
        // opposite size.
        if (mVideoState == VideoState.NON) {
            if (PlayerCenter.isPortraitVideo()) {
                if (PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_HALFSCREEN) {
                    dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.PORTRAIT_FULL);
                } else {
                    dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.PORTRAIT_HALF);
                }
            } else {
                if (PlayerCenter.sScreenMode == PlayerCenter.State.NORMAL_HALFSCREEN) {
                    dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.LANDSCAPE_FULL);
                } else {
                    dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.LANDSCAPE_HALF);
                }
            }
        } else {
            // Once a state exists, a user toggle flips between half and full within the same
            // orientation, e.g. LANDSCAPE_HALF goes to LANDSCAPE_FULL, whatever the video's
            // orientation. Only the target is sent to the dispatcher; mVideoState is not changed
            // here.
            switch (mVideoState) {
                case VideoState.LANDSCAPE_HALF:
                    dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.LANDSCAPE_FULL);
                    break;
                case VideoState.LANDSCAPE_FULL:
                    dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.LANDSCAPE_HALF);
                    break;
                case VideoState.PORTRAIT_HALF:
                    dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.PORTRAIT_FULL);
                    break;
                case VideoState.PORTRAIT_FULL:
                    dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.PORTRAIT_HALF);
                    break;
            }
        }
    }

    /**
     * 来自用户点击后退键：半屏状态时退出，全屏状态时切换回对应的半屏。
     * @param dispatcher 消息分发者。
     * @param playCenter 播放引擎接口
     */
    public void notifyChangeVideoSizeByUserBack(@NonNull PlayerMsgDispatcher dispatcher,
                                                @NonNull IPlayCenter playCenter) {
        // Half states exit playback through the play center, full states step back to the half
        // state of the same orientation, and NON does nothing.
        switch (mVideoState) {
            case VideoState.LANDSCAPE_HALF:
            case VideoState.PORTRAIT_HALF:
                playCenter.exit();
                break;
            case VideoState.LANDSCAPE_FULL:
                dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.LANDSCAPE_HALF);
                break;
            case VideoState.PORTRAIT_FULL:
                dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.PORTRAIT_HALF);
                break;
        }
    }

    /**
     * 自动调整视频尺寸，仅在多窗口模式下生效。
     * @param dispatcher 消息分发者
     */
    public void notifyChangeVideoSizeByAuto(@NonNull PlayerMsgDispatcher dispatcher) {
        // Does nothing outside multi-window mode; unlike isInMultiWindowMode it ignores
        // mCurVodPage.
        if (mInMultiWindowMode) {
            // The first sizing keeps the size that matches the current screen mode, e.g. a
            // portrait video in PORTRAIT_HALFSCREEN gives PORTRAIT_HALF, the inverse of the user
            // toggle.
            if (mVideoState == VideoState.NON) {
                if (PlayerCenter.isPortraitVideo()) {
                    if (PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_HALFSCREEN) {
                        dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.PORTRAIT_HALF);
                    } else {
                        dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.PORTRAIT_FULL);
                    }
                } else {
                    if (PlayerCenter.sScreenMode == PlayerCenter.State.NORMAL_HALFSCREEN) {
                        dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.LANDSCAPE_HALF);
                    } else {
                        dispatcher.notifyChangeVideoSizeInMultiWindowMode(VideoState.LANDSCAPE_FULL);
                    }
                }
            } else if (checkVideoState()) {
                dispatcher.notifyChangeVideoSizeInMultiWindowMode(mVideoState);
            } else {
                dispatcher.notifyChangeVideoSizeInMultiWindowMode(getNewVideoStateOnContinuouslyPlay());
            }
        }
    }

    /**
     * 以当前的视频状态通知更新。
     */
    public void notifyChangeVideoSizeWithSameState(@NonNull  PlayerMsgDispatcher dispatcher) {
        // Resends mVideoState even when it is NON; in that case changeVideoSize falls back to
        // sizing by the screen mode.
        dispatcher.notifyChangeVideoSizeInMultiWindowMode(mVideoState);
    }

    /**
     * 检测上一次播放是否是同方向的视频，即竖屏对竖屏，横屏对横屏。
     * @return true 是同方向视频，否则为false。
     */
    private boolean checkVideoState() {
        // && binds tighter than ||, so this reads as (portrait video and portrait state) or
        // (landscape video and landscape state); NON matches neither.
        return PlayerCenter.isPortraitVideo() && isPortraitState()
                || PlayerCenter.isLandscapeVideo() && isLandscapeState();
    }

    /**
     * 返回当前是否是竖屏状态——竖屏半屏，竖屏全屏。
     */
    private boolean isPortraitState() {
        return mVideoState == VideoState.PORTRAIT_HALF || mVideoState == VideoState.PORTRAIT_FULL;
    }

    /**
     * 返回当前是否是横屏状态——横屏半屏，横屏全屏。
     */
    private boolean isLandscapeState() {
        return mVideoState == VideoState.LANDSCAPE_HALF || mVideoState == VideoState.LANDSCAPE_FULL;
    }

    /**
     * 连续播放时，获取一个匹配当前视频尺寸的最优显示状态。
     */
    private int getNewVideoStateOnContinuouslyPlay() {
        // Only a half state carries over as half: LANDSCAPE_HALF followed by a portrait video
        // gives PORTRAIT_HALF, and PORTRAIT_HALF followed by a landscape video gives
        // LANDSCAPE_HALF. Any other earlier state gives full.
        if (PlayerCenter.isPortraitVideo()) {
            return mVideoState == VideoState.LANDSCAPE_HALF
                    ? VideoState.PORTRAIT_HALF : VideoState.PORTRAIT_FULL;
        } else {
            return mVideoState == VideoState.PORTRAIT_HALF
                    ? VideoState.LANDSCAPE_HALF : VideoState.LANDSCAPE_FULL;
        }
    }

    /**
     * 调整 surface 尺寸.
     * @param surfaceContainer 渲染容器
     */
    public void changeVideoSize(@NonNull View surfaceContainer) {
        // The container must sit in a FrameLayout; other layout params would make this cast throw
        // ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)surfaceContainer.getLayoutParams();
        switch (mVideoState) {
            case VideoState.LANDSCAPE_HALF:
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Height is the 16:9 height for the window width, e.g. width 1080 gives 1080 * 9 /
                // 16 = 607.5, cast to 607.
                lp.height = (int) (mWindowSize[0] * 9.0F / 16.0F);
                break;
            case VideoState.LANDSCAPE_FULL:
            case VideoState.PORTRAIT_FULL:
            case VideoState.PORTRAIT_HALF:
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // 小米机型（非 MIUI11、非 Mix3）直接使用窗口高度
                if (DeviceHelper.isXiaomi() && !DeviceHelper.isMIUIV11() && !DeviceHelper.isMix3()) {
                    lp.height = mWindowSize[1];
                } else {
                    lp.height =  ViewGroup.LayoutParams.MATCH_PARENT;
                }
                break;
            default:
                // With no state chosen, the size depends on PlayerCenter.sScreenMode. Mode 0 uses
                // the same 16:9 height as LANDSCAPE_HALF, modes 1 and 3 fill the parent, and mode
                // 2 uses a 6:10 height. Any other mode leaves lp as it was.
                switch (PlayerCenter.sScreenMode) {
                    case 0:
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = (int) (mWindowSize[0] * 9.0F / 16.0F);
                        break;
                    case 1:
                    case 3:
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        break;
                    case 2:
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        // For example, width 1080 gives 1080 * 6 / 10 = 648.
                        lp.height = (int) (mWindowSize[0] * 6.0F / 10.0F);
                        break;
                }
                break;
        }
        // Setting the params again is what makes the view lay out at the new size.
        surfaceContainer.setLayoutParams(lp);
        // Callbacks hear the state only in multi-window mode, and null entries are skipped.
        if (mInMultiWindowMode && mCallbacks != null && !mCallbacks.isEmpty()) {
            for (AbstractMultiWindowModeCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onVideoStateChanged(mVideoState);
                }
            }
        }
    }

    /**
     * 来自多窗口模式变化
     * @param inMultiWindowMode 是否处于分屏
     */
    public void onMultiWindowModeChanged(boolean inMultiWindowMode) {
        // The flag is set before callbacks run so that they read the new mode. clear runs after
        // them, so quit callbacks still see the last state and window size.
        setInMultiWindowMode(inMultiWindowMode);
        if (mCallbacks != null && !mCallbacks.isEmpty()) {
            for (AbstractMultiWindowModeCallback callback : mCallbacks) {
                if (callback != null) {
                    if (inMultiWindowMode) {
                        callback.onEnterMultiWindowMode();
                    } else {
                        callback.onQuitMultiWindowMode();
                    }
                }
            }
        }
        if (!inMultiWindowMode) {
            clear();
        }
    }

    /**
     * 来自窗口尺寸变化
     */
    public void onConfigurationChanged(Configuration configuration) {
        // Converts dp to pixels, e.g. 360 dp at 480 dpi gives 360 * 480 / 160 = 1080. The int
        // product is divided as a float and the cast truncates.
        setWindowSize((int)(configuration.screenWidthDp * configuration.densityDpi / DIVISOR_DENSITY_DPI_TO_DENSITY)
                , (int)(configuration.screenHeightDp * configuration.densityDpi / DIVISOR_DENSITY_DPI_TO_DENSITY));

        // Callbacks run after the size is stored so that they read the new size.
        if (mCallbacks != null && !mCallbacks.isEmpty()) {
            for (AbstractMultiWindowModeCallback callback : mCallbacks) {
                if (callback != null) {
                    callback.onConfigurationChanged();
                }
            }
        }
    }


    /**
     * A null callback is ignored, the list is created on the first add, and a callback already
     * present (by equals) is not added twice.
     */
    public void addMultiWindowModeCallback(AbstractMultiWindowModeCallback callback) {
        if (callback != null) {
            if (mCallbacks == null) {
                mCallbacks = new ArrayList<>(DEFAULT_CALLBACK_INITIAL_CAPACITY);
            }

            if (!mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }
    }

    /**
     * Resetting to NON makes the next automatic sizing start again from the video orientation and
     * screen mode; the callback list is kept.
     */
    private void clear() {
        mVideoState = VideoState.NON;
        Arrays.fill(mWindowSize, 0);
    }


    /**
     * Unlike leaving multi-window mode, this also drops all callbacks. The singleton itself stays,
     * so flags such as mCurVodPage keep their values.
     */
    public void onDestroy() {
        clear();
        if (mCallbacks != null) {
            mCallbacks.clear();
        }
    }

}
