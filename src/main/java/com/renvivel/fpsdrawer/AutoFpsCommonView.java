/*
 * Hosts one FpsController inside a container layout and links it to video playback. bind stores
 * the player, FpsInfo and FrameSource and registers this view as the controller's host, so it must
 * run before any method that reads those fields. The controller asks for redraws through refresh
 * and invalidateFps, and for frame-clock notifications through setNextFrameTimeTick, which
 * forwards to the player. Visibility checks and checkValidDot work from presentation timestamps,
 * and detaching from the window stops the controller.
 */
package com.renvivel.fpsdrawer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.DeviceUtil;
import com.renvivel.viewgroup.dynamicview.ContainerLayout;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.model.VASTAd;

public class AutoFpsCommonView extends ContainerLayout implements FpsHost {

    protected PositiveMutual player;
    protected FpsController mFpsObject;
    private FpsInfo fpsInfo;
    protected FrameSource frameSource;

    public AutoFpsCommonView(Context context) {
        super(context);
    }

    public AutoFpsCommonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFpsCommonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The controller must be non-null, since setHost is called on it without a check.
     */
    public void bind(FpsController controller, FpsInfo fpsInfo, FrameSource mFrameSource, PositiveMutual positiveMutual) {
        this.player = positiveMutual;
        this.fpsInfo = fpsInfo;
        this.frameSource = mFrameSource;
        mFpsObject = controller;
        mFpsObject.setHost(this);
    }


    @Override
    public void setAd(VASTAd vastAd) {

    }

    public void onFpsUpdate() {

    }

    public void onResetFps() {
    }

    public void resetFps() {
        onResetFps();
    }

    @Override
    public void refresh() {
        postInvalidate();
    }

    public boolean canShow(long pts) {
        return isShowing(pts);
    }

    public void checkValidDot(long pts) {
        if (mFpsObject != null && mFpsObject.isReady()) {
            long effectPts = mFpsObject.effectPts;
            // The window is exclusive at both ends: for effectPts 100 only pts 96 through 99 pass,
            // and then a valid controller is marked invalid and the player is asked to notify at
            // the controller's start time for its uid.
            if (mFpsObject.isValid() && pts > effectPts - 5 && pts < effectPts) {
                SourceKitLogger.d("devlog", "checkValidDot02");
                mFpsObject.markValid(false);
                player.setVideoFrameClockNotifyPts(mFpsObject.getStartTime(), mFpsObject.getUid());
            }
        }

    }


    @Override
    public float getSpeed() {
        return fpsInfo.getSpeed();
    }

    public boolean isShowing(long pts) {
        return mFpsObject != null && mFpsObject.isReady() && mFpsObject.shouldShow(pts);
    }


    @Override
    public void invalidateFps() {
        postInvalidate();
    }

    @Override
    public void setNextFrameTimeTick(long timeTick, long virableUid) {
        if (player != null) {
            player.setVideoFrameClockNotifyPts(timeTick, virableUid);
        }
    }

    @Override
    public int getResolution() {
        return fpsInfo.getResolution();
    }

    @Override
    public int getVideoFormat() {
        // Unlike getSpeed and getResolution, this tolerates an unbound fpsInfo by returning 0.
        return fpsInfo == null ? 0 : fpsInfo.getVideoFormat();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here ends the controller's work once the view leaves the window.
        stop();
    }

    public void onAttach() {}

    protected float getVideoWidth() {
        return player.getVideoWidth();
    }

    protected float getVideoHeight() {
        return player.getVideoHeight();
    }

    protected float getXOffset() {
        //视频水平居中时的左侧偏移
        if (fpsInfo.isFullScreen()) {
            return (DeviceUtil.screenHeight - getVideoWidth()) / 2;
        } else {
            return (DeviceUtil.screenWidth - getVideoWidth()) / 2;
        }
    }

    protected float getYOffset() {
        //视频垂直居中时的顶部偏移，非全屏时按16:9的播放区域计算

        if (fpsInfo.isFullScreen()) {

            return (DeviceUtil.screenWidth - getVideoHeight()) / 2;
        } else {
            // Outside full screen the area height is screenWidth*9/16, so with screenWidth 1920
            // and video height 1000 the offset is (1080-1000)/2 = 40.
            return (DeviceUtil.screenWidth * 9 / 16 - getVideoHeight()) / 2;
        }
    }


    public void stop() {
        if (mFpsObject != null) {
            mFpsObject.stop();
        }
    }


}
