package com.cyvenor.ui.play.base.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.rallerel.common.controller.ErrorListener;
import com.rallerel.common.controller.IVideoView;
import com.rallerel.common.controller.InfoListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.common.controller.PreparedListener;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.base.mvp.BasePlayerModel;
import com.rallerel.player.callback.BasePlayerFragmentCallBack;

/**
 * Base of a play.base.mvp player presenter. It drives the flow: start() asks the model for the
 * auth (the play source), its success for the real play url, and that url's success plays in the
 * view's player (the free-traffic url first, then the proxy url, then the url). Subclasses hook
 * each step (onRequest... and onVideo...) and call through to these.
 */
public abstract class BasePlayerPresenter<M extends BasePlayerModel, V extends BasePlayerView> {
    /** Player tick interval, ms. */
    private static final int TICK_INTERVAL = 1000;

    private Activity mActivity;
    private M mModel;
    private V mView;
    private ImgoPlayer mVideoPlayer;
    private BasePlayerFragmentCallBack mBaseFragmentCallBack;
    private boolean mMONETAlertEnable;
    private boolean mPausedPlaying;

    @SuppressWarnings("unchecked")
    public BasePlayerPresenter(Activity activity, M model, V view) {
        mActivity = activity;
        mModel = model;
        mView = view;
        mView.setPresenter(this);
        mVideoPlayer = view.getVideoPlayer();
        mVideoPlayer.setOnPreparedListener(new PreparedListener() {
            @Override
            public void onPrepared(MediaPlayerControl mp) {
                onVideoPrepared(mVideoPlayer);
            }
        });
        mVideoPlayer.setOnInfoListener(new InfoListener() {
            @Override
            public boolean onInfo(MediaPlayerControl mp, int what, int extra) {
                // 3 is MEDIA_INFO_RENDERING_START, 900 the player's own first-frame code.
                if (what == 3 || what == 900) {
                    onVideoRenderStart(mVideoPlayer, what, extra);
                }
                return false;
            }
        });
        mVideoPlayer.setOnErrorListener(new ErrorListener() {
            @Override
            public boolean onError(MediaPlayerControl mp, int what, int extra) {
                onVideoError(mVideoPlayer, what, extra);
                return true;
            }
        });
        mVideoPlayer.setOnTickListener(new IVideoView.onTickListener() {
            @Override
            public void onTick(IVideoView mp, int position, int tickcount, int tickdelay) {
                onVideoTick(mVideoPlayer, position, tickcount, tickdelay);
            }
        }, TICK_INTERVAL);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public M getModel() {
        return mModel;
    }

    public V getView() {
        return mView;
    }

    public void setBaseFragmentCallBack(BasePlayerFragmentCallBack baseFragmentCallBack) {
        mBaseFragmentCallBack = baseFragmentCallBack;
    }

    /** Whether playing over the mobile network (not free traffic) tells the user that it costs data. */
    public void setMONETAlertEnable(boolean enable) {
        mMONETAlertEnable = enable;
    }

    /** The flow type under which this player's work flow is logged. */
    public abstract String getLogFlowType();

    public void start() {
        if (mView != null) {
            mView.showLoadingView();
        }
        mModel.requestAuth();
    }

    protected void onRequestAuthSuccess(RequesterFlowListener.RequestInfo requestInfo) {
        mModel.requestRealUrl();
    }

    protected void onRequestAuthFailed(int httpStatus, int code, String errorMsg, Throwable throwable, RequesterFlowListener.RequestInfo requestInfo) {
    }

    protected void onRequestAuthError(int errorCode, String errorMsg, RequesterFlowListener.RequestInfo requestInfo) {
    }

    protected void onRequestRealUrlSuccess(RequesterFlowListener.RequestInfo requestInfo) {
        String freeUrl = mModel.getVideoFreeUrl();
        boolean free = !TextUtils.isEmpty(freeUrl);
        String url = free ? freeUrl : !TextUtils.isEmpty(mModel.getVideoProxyUrl()) ? mModel.getVideoProxyUrl() : mModel.getVideoUrl();
        if (mView != null) {
            mView.showFlowUnicomViewOrNot(free);
        }
        if (mMONETAlertEnable && !free && NetworkUtil.isMobileNetworkActive()) {
            ToastUtil.showToastShort(R.string.player_mobile_cost);
        }
        mVideoPlayer.startPlayer(mModel.getVideoName(), mModel.getVideoUrl(), url, mModel.getVideoId());
    }

    protected void onRequestRealUrlFailed(int httpStatus, int code, String errorMsg, Throwable throwable, RequesterFlowListener.RequestInfo requestInfo) {
    }

    protected void onRequestRealUrlError(int errorCode, String errorMsg, RequesterFlowListener.RequestInfo requestInfo) {
    }

    protected void onVideoPrepared(ImgoPlayer player) {
        player.play();
    }

    protected void onVideoRenderStart(ImgoPlayer player, int what, int extra) {
        if (mView != null) {
            mView.hideLoadingView();
        }
    }

    protected void onVideoTick(ImgoPlayer player, int tick, int updateTick, int updateInterval) {
    }

    protected void onVideoError(ImgoPlayer player, int what, int extra) {
        if (mView != null) {
            mView.loadErrorView(3, R.string.player_media_error, "3." + what + "." + extra);
        }
    }

    /** The back icon on the player; by default it leaves through the host's exit. */
    protected void pressBackIcon() {
        if (mBaseFragmentCallBack != null) {
            mBaseFragmentCallBack.exit();
        }
    }

    /** The back key; true when the player handled it. */
    public boolean pressBackKey() {
        return false;
    }

    public void onPause() {
        mPausedPlaying = mVideoPlayer.isPlaying();
        if (mPausedPlaying) {
            mVideoPlayer.pause();
        }
        if (mView != null) {
            mView.pause();
        }
    }

    public void onResume() {
        if (mView != null) {
            mView.resume();
        }
        if (mPausedPlaying) {
            mPausedPlaying = false;
            mVideoPlayer.play();
        }
    }

    public void onDestroy() {
        mModel.destroy();
        mVideoPlayer.cleanUp();
        if (mView != null) {
            mView.stopSensorListener();
        }
    }
}
