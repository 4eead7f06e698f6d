/*
 * Adapts an IjkVideoView to the ad SDK's player controller. Loading makes the view visible and
 * sets its URI, and pause, resume, position and duration go straight to the view. playAd goes
 * through showDialog, which can pause playback and show a mobile-data warning dialog instead of
 * starting it. The dialog's continue button sets mContinuPlay and calls playAd again; its stop
 * button finishes the activity. The web-view methods are empty or return null.
 */
package com.cyvenor.live.ad;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.teltenix.platform.sdk.ImgoWebViewController;
import com.cyvenor.live.ijkplayer.IjkVideoView;
import com.cyvenor.live.mglive.network.CallBack;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.open.MgPreferences;
import com.cyvenor.live.tools.open.ad.IAdPlayerListener;
import com.cyvenor.live.tools.open.free.FSUtil;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.freestream.FSNotifyDialog;

public class MgAdPlayer implements ImgoWebViewController {
    private final IjkVideoView mPlayer;
    private final String mLiveID;
    private IAdPlayerListener mPlayerListener;
    private final Activity mActivity;
    private FSNotifyDialog mFsNotifiDialog;
    /**
     * Set only by the continue button and never cleared here, so after the user accepts once,
     * showDialog no longer shows the warning for this object.
     */
    private boolean mContinuPlay = false;
    private CallBack mCallback = new CallBack() {
        @Override
        public void onSuccess(RespResult result, ResultModel resultModel) throws MaxException {

        }

        @Override
        public void onSuccessInError(RespResult result, ResultModel resultModel) throws MaxException {

        }

        @Override
        public void onFailure(RespResult result, MaxException e) {
            // The dialog reports its network results here; when the failing request is the
            // promotion lookup, the ad is played anyway.
            if (result.getUrl().contains("http://flowshop.example/get_product_promotion")) {
                playAd();


            }
        }

        @Override
        public Object parser(String json, ResultModel resultModel) throws MaxException {
            return null;
        }

    };

    private FSNotifyDialog.OnButtonClickListener mOnButtonClickListener = new FSNotifyDialog.OnButtonClickListener() {
        @Override
        public void onContinuePlay() {
            // Set before playAd so that showDialog's check fails and playback actually starts
            // rather than reopening the dialog.
            mContinuPlay = true;
            playAd();
            if (mPlayerListener != null) {
                // State 15 is sent only after playAd has run.
                mPlayerListener.notifiyAdState(15);
            }
        }

        @Override
        public void onStopPlay() {
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    };

    public MgAdPlayer(IjkVideoView player, Activity act, String liveId, IAdPlayerListener mPlayerListener) {
        mPlayer = player;
        mLiveID = liveId;
        mActivity = act;
        this.mPlayerListener = mPlayerListener;
    }

    @Override
    public void loadAd(String url) {
        // Makes the view visible before the URI is set, so a view hidden by
        // setSurfacerender(false) shows the new ad.
        if (mPlayer.getVisibility() == View.GONE) {
            mPlayer.setVisibility(View.VISIBLE);
        }

        mPlayer.setVideoURI(Uri.parse(url));
    }

    @Override
    public void stopAd() {

    }

    @Override
    public void pauseAd() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void resumeAd() {
        mPlayer.start();
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public View getAdPlayerView() {
        return mPlayer;
    }

    @Override
    public View loadUrlByImgoWeb(int i, String s) {
        // No web view is supplied; null is returned for every request.
        return null;
    }

    @Override
    public void setLastFrameRecovery(boolean b) {

    }

    @Override
    public void destoryImgoWebView() {

    }

    @Override
    public void setZOrderMediaOverlay(boolean b) {

    }

    @Override
    public void setSurfacerender(boolean hasSurface) {
        // Visibility follows the surface flag: VISIBLE when there is a surface, GONE otherwise.
        if (hasSurface) {
            mPlayer.setVisibility(View.VISIBLE);
        } else {
            mPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVideoPath(String path, String type) {
        // A null path is ignored and the current source is kept.
        if (path != null) {
            if (mPlayer.getVisibility() == View.GONE) {
                mPlayer.setVisibility(View.VISIBLE);
            }

            mPlayer.setVideoURI(Uri.parse(path));
        }
    }

    @Override
    public void playAd() {
        // Starts the player only when showDialog returns false, meaning no warning dialog is
        // showing.
        if (!showDialog()) {
            if (mPlayer.getVisibility() == View.GONE) {
                mPlayer.setVisibility(View.VISIBLE);
            }
            mPlayer.start();
        }
    }

    /**
     * Returns true when the warning is on screen, whether newly shown or already showing. It shows
     * only when all of these hold: the preference asks for a non-WiFi warning, FSUtil has no
     * cached value, the network is mobile, and the user has not chosen to continue. The activity
     * must also exist and not be finishing. The dialog is created once, with its listeners
     * attached only at that point, and is then reused.
     */
    public boolean showDialog() {
        boolean canShow = false;
        if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(AppInfoManager.getInstance().getApp()) && FSUtil.getCache() == null && NetworkUtils.isMobileNetwork(AppInfoManager.getInstance().getApp()) && !mContinuPlay) {
            if (mActivity != null && !mActivity.isFinishing()) {
                if (mFsNotifiDialog == null) {
                    mFsNotifiDialog = new FSNotifyDialog(mActivity, mLiveID, "3");
                    mFsNotifiDialog.setListener(mOnButtonClickListener);
                    mFsNotifiDialog.setReaLCallBackistener(mCallback);
                } else if (mFsNotifiDialog.isShowing()) {
                    return canShow = true;
                }
                // Pauses the ad before showing the dialog, so the ad does not keep playing behind
                // it.
                pauseAd();
                mFsNotifiDialog.show();
                canShow = true;

            }
        }
        return canShow;
    }
}
