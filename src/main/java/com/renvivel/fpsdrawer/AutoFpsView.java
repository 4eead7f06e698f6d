/*
 * Shows the same AI-placed dots in an ordinary view that redraws on invalidation instead of
 * through a drawing thread. On attach it hands a DotLoader the dot list; addDot, the listener
 * callback, links each added dot to this view as its host. Playback time reaches ready dots
 * through dispatchTime and checkDotTime, and noticeDraw and noticeFinish post an invalidate. Video
 * size and visibility come from the player connection, while offsets, speed and resolution come
 * from the display config.
 */
package com.renvivel.fpsdrawer;

import android.content.Context;

import com.renvivel.mgutil.DeviceUtil;
import com.renvivel.mgutil.SourceKitLogger;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.config.AdConfig;
import com.teltenix.model.VASTAd;
import com.teltenix.net.AdNetManager;
import com.teltenix.platform.view.PlayerController;
import com.teltenix.reporter.AdEventReporter;
import com.teltenix.reporter.core.AdReporter;

import java.util.ArrayList;
import java.util.List;

public class AutoFpsView extends AutoDrawableView implements DotLoader.DotListener, FpsHost  {

    /**
     * Fetches the dots, and its prepared state gates checkDotTime.
     */
    private DotLoader mController;
    private FpsInfo mFpsConfig;
    private PositiveMutual mMutual;
    private AdReporter mReporter;

    public AutoFpsView(Context context, AdConfig vastParams, List<PlayerController> adList,
                       FpsInfo fpsConfig, PositiveMutual mutual) {
        super(context);
        mController = new DotLoader(adList, vastParams);
        mMutual = mutual;
        mFpsConfig = fpsConfig;
        mReporter = AdNetManager.getInstance().getReporter();
    }


    @Override
    public void setNextFrameTimeTick(long pst, long clockPst) {
        if (mMutual != null) {
            mMutual.setVideoFrameClockNotifyPts(pst,clockPst);
        }
    }

    @Override
    public int getVideoFormat() {
        // Falls back to 0 when no display config was given.
        return mFpsConfig != null ? mFpsConfig.getVideoFormat() : 0;
    }

    @Override
    public void reportAd(VASTAd adStrategy) {
        if (mReporter != null) {
            // A new event object is built for each report.
            AdEventReporter adt = new AdEventReporter();
            mReporter.reportEvent(adStrategy, adt);
        }
    }

    public boolean isPrepared() {
        return mController.isPrepared();
    }

    @Override
    public void noticeFinish() {
        SourceKitLogger.d("fz","noticeFinish");
        // postInvalidate can be called from any thread and schedules a redraw on the UI thread.
        postInvalidate();
    }


    public void checkDotTime(long time) {
        if (mController.isPrepared() && fpsObjects != null && fpsObjects.size() > 0) {
            for (FpsController controller : fpsObjects) {
                if (controller != null && controller.isResourceReady()) {
                    // Uses the same five-second window as the surface view. With dotSeconds 10,
                    // times from 5001 to 9999 ms fire the dot once and pass its start time and
                    // clock pts to the player; no draw thread is started.
                    long startTime = controller.dotSeconds * 1000;
                    if (controller.isValid()
                            && time > startTime - 5000
                            && time < startTime) {
                        SourceKitLogger.d("zhengfeng","checkValidDot time success");
                        controller.setValid(false);
                        mMutual.setVideoFrameClockNotifyPts(controller.getStartTime(),controller.getClockPts());
                    }
                }
            }
        }
    }


    public boolean dispatchTime(long time) {
        if (fpsObjects != null && fpsObjects.size() > 0) {
            for (FpsController controller : fpsObjects) {
                if (controller != null && controller.isResourceReady()){
                    controller.updateTime(time);
                }
            }
        }
        return true;
    }

    @Override
    public float getSpeed() {
        return this.mFpsConfig.getSpeed();
    }

    @Override
    public void noticeDraw() {
        postInvalidate();
    }

    @Override
    protected float getVideoWidth() {
        return mMutual.getVideoWidth();
    }

    @Override
    protected float getVideoHeight() {
        return mMutual.getVideoHeight();
    }

    @Override
    protected boolean shouldDraw() {
        return mMutual.isRendered();
    }

    @Override
    protected float getXOffset() {
        // Centers like the surface view: in normal mode, a 1080-wide screen with 1000-wide video
        // gives an offset of 40.
        return mFpsConfig.isFullScreen() ? (DeviceUtil.screenHeight - getVideoWidth())/2f
                : (DeviceUtil.screenWidth - getVideoWidth())/2f;
    }

    @Override
    public int getResolution() {
        return mFpsConfig.getResolution();
    }

    @Override
    protected float getYOffset() {
        return mFpsConfig.isFullScreen() ? (DeviceUtil.screenWidth - getVideoHeight())/2f
                : (DeviceUtil.screenWidth * 9 / 16 - getVideoHeight())/2f;
    }

    /**
     * Stops the loader first, then stops and drops every dot; fpsObjects is null afterwards, and
     * addDot or the next attach creates a new list.
     */
    public void stop() {
        mController.stop();
        if (fpsObjects != null && fpsObjects.size() > 0) {
            for (FpsController controller : fpsObjects) {
                if (controller != null) {
                    controller.stop();
                }
            }
            fpsObjects.clear();
            fpsObjects = null;
        }
    }

    public void pause() {

    }

    public void resume() {

    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loader is always given a non-null list.
        if (fpsObjects == null)
            fpsObjects = new ArrayList<FpsController>();
        mController.load(getContext(), this, fpsObjects);
    }

    @Override
    public void addDot(FpsController controller) {
        // Links the dot to this view as its FpsHost before it joins the drawn list.
        controller.setHost(this);
        if (fpsObjects == null)
            fpsObjects = new ArrayList<FpsController>();
        fpsObjects.add(controller);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops loading and releases all dots.
        stop();
    }
}
