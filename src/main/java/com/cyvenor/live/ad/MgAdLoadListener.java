/*
 * Answers the ad SDK's questions about the content player by reading the IjkVideoView, and turns
 * SDK ad events into the numeric states that IAdPlayerListener receives. The full-screen flag is
 * not read from the view but pushed in from outside through setFullScreen. The loader is attached
 * after construction and is used only to report the skip action in the VIP case.
 */
package com.cyvenor.live.ad;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.AdsLoader;
import com.cyvenor.live.R;
import com.cyvenor.live.ijkplayer.IjkVideoView;
import com.cyvenor.live.tools.open.ad.IAdPlayerListener;
import com.cyvenor.live.tools.toolkit.logger.Logger;

public class MgAdLoadListener implements AdsListener {
    private final IjkVideoView mIjkVideoView;
    private final IAdPlayerListener mAdListener;
    private AdsLoader mAdloader;
    /**
     * Starts as false and changes only through setFullScreen, which MgtvAdListenerImp calls on
     * orientation changes.
     */
    private boolean mFullScreen = false;

    MgAdLoadListener(IjkVideoView videoView, IAdPlayerListener mAdPlayerListener) {
        this.mIjkVideoView = videoView;
        mAdListener = mAdPlayerListener;
    }

    public void setAdloader(AdsLoader loader) {
        mAdloader = loader;
    }

    public void setFullScreen(boolean fullscreen) {
        mFullScreen = fullscreen;
    }

    @Override
    public int getContentCurrentPosition() {

        return mIjkVideoView.getCurrentPosition();
    }

    @Override
    public boolean isContentResourceAvailable() {
        // Reports the content as available in every case.
        return true;
    }

    @Override
    public int getVideoHeight() {
        // Measured size comes from the last layout pass, so it reads 0 before the view has been
        // measured.
        return mIjkVideoView.getMeasuredHeight();
    }

    @Override
    public int getVideoWidth() {
        return mIjkVideoView.getMeasuredWidth();
    }

    @Override
    public int getContentDuration() {
        return mIjkVideoView.getDuration();
    }

    @Override
    public boolean isContentPlaying() {
        return mIjkVideoView.isPlaying();
    }

    @Override
    public boolean isFullScreen() {
        return mFullScreen;
    }

    @Override
    public void onAdListener(AdsEventType type, AdWidgetInfoImp imp) {
        // Runs the interface's default handling first, then maps the event to a state number
        // below.
        AdsListener.super.onAdListener(type, imp);

        Logger.d("AdsListener", "type:" + type);
        // The numbers are the only contract with the listener: pause 2, resume 3, start 1,
        // fullscreen 4, request failure 6, VIP jump 7.
        if (type.equals(AdsEventType.PAUSE_POSITIVE_REQUESTED)) {
            mAdListener.notifiyAdState(2);
        } else if (type.equals(AdsEventType.RESUME_POSITIVE_REQUESTED)) {
            mAdListener.notifiyAdState(3);
        } else if (type.equals(AdsEventType.START_POSITIVE_REQUESTED)) {
            mAdListener.notifiyAdState(1);
        } else if (type.equals(AdsEventType.FULLSCREEN_REQUESTED)) {
            mAdListener.notifiyAdState(4);
        } else if (type.equals(AdsEventType.AD_REQUEST_FAIL)) {
            mAdListener.notifiyAdState(6);
        } else if (type.equals(AdsEventType.JUMP_VIP)) {
            mAdListener.notifiyAdState(7);
        } else if (type.equals(AdsEventType.VIP_START_POSITIVE_REQUESTED)) {
            // A VIP user skips the ad: a toast is shown, user action 4 goes to the loader if one
            // is attached, and state 1 is sent as for a normal start.
            ToastUtil.showToastShort(BaseApplication.getContext().getString(R.string.live_notice_skipad_str));
            if (mAdloader != null) {
                mAdloader.sendUserAction(4, "");
            }
            mAdListener.notifiyAdState(1);
        } else if (type.equals(AdsEventType.JUMP_SCHEMA)) {
            // A click URL that StringUtils recognises as a schema opens the router's open activity
            // with schema_url; any other URL opens the web activity. A null imp does nothing.
            if (imp !=null) {
                String clickUrl = imp.getClickUrl();
                if (StringUtils.isMGSchemaType(clickUrl)) {
                    MGRouter.Builder builder = new MGRouter.Builder();
                    builder.create("/mgtv/ImgoOpenActivity").withString("schema_url", clickUrl).build().open();
                } else {
                    MGRouter.Builder builder = new MGRouter.Builder();
                    builder.create("/mgtv/WebActivity").withString("url", clickUrl).build().open();
                }
            }
        } else if (type.equals(AdsEventType.BACK_BUTTON_REQUEST)) {
            mAdListener.notifiyAdState(12);
        } else if (type.equals(AdsEventType.USER_CLICK_FREEICON_REQUESTED)) {
            // Both free-stream events send their state along with the click URL, and send nothing
            // when imp is null.
            if (imp != null) {
                mAdListener.notifiyAdState(13, imp.getClickUrl());
            }
        } else if (type.equals(AdsEventType.AD_PLAYER_FREE_NOTICE)) {
            if (imp != null) {
                mAdListener.notifiyAdState(14, imp.getClickUrl());
            }
        } else if (type.equals(AdsEventType.START_PLAY_AD)) {
            // ad playback started: no state change to report
        } else {
            // Any event type not listed above is reported as state 1, the same state a start
            // request sends.
            mAdListener.notifiyAdState(1);
        }
    }

}
