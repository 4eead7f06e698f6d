/*
 * Plays a live stream for one artist id inside an IjkVideoView and keeps its layout, retries and
 * reporting in step with the player and the fragment lifecycle. setData or onResume calls
 * loadData, which requests a play URL; parser turns the reply into LiveShowUrlModel entries, and
 * onSuccess takes the first FLV entry and either schedules an offline completion or calls
 * starVideo. starVideo and onSwitchNetwork choose one of three routes: an order query through
 * mJianQuanCallBack, which can fetch a replacement URL through mLaLiuCallBack; a mobile-network
 * warning dialog; or direct playback through startVideo. Player errors and completions post
 * delayed messages to mHandler, which replay starVideo only while mIsStoped is false. onPrepared
 * records the video size and drives changeLayouParams, so layout work waits until the first
 * prepare.
 */
package com.rallerel.mglive.player.ui.live;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.rallerel.mglive.common.AppInfoManager;
import com.rallerel.mglive.common.receiver.network.NetworkChangeManager;
import com.rallerel.mglive.common.receiver.network.OnNetworkChangedListerner;
import com.rallerel.mglive.common.ui.AppBaseFragment;
import com.cyvenor.live.tools.data.LiveShowUrlModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.rallerel.mglive.freestream.FSLogUtil;
import com.rallerel.mglive.freestream.FSNotifyDialog;
import com.rallerel.mglive.freestream.FSUtil;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.rallerel.mglive.player.common.FormEncodingBuilderEx;
import com.rallerel.mglive.player.ui.live.liveinterface.OnVideoPlayCallBack;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.cyvenor.live.tools.open.MgPreferences;
import com.rallerel.mglive.player.widget.NotifyDialog;
import com.rallerel.mglive.player.widget.toast.PlayLiveToast;
import com.cyvenor.live.tools.report.PlayMessageUploadMannager;
import com.rallerel.mglive.report.ReportUtil;
import com.rallerel.mglive.sdk.R;
import com.rallerel.mglive.statistics.FreeStreamParams;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.utils.TimeUtil;
import com.cyvenor.live.ijkplayer.IjkVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import nortanor.mgtv.com.unicomdirectionaflows.a.a_2;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.OrderQueryRep;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

public class StarLiveVideoFragment extends AppBaseFragment implements OnNetworkChangedListerner,
        FSNotifyDialog.OnButtonClickListener, FSNotifyDialog.OnErrorRetryListener,
        NotifyDialog.OnButtonClickListener, IjkVideoView.OnRenderChangeCallback,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener
{


    /**
     * Receives pause, resume, prepared, completion and error events; several paths check it for
     * null, but onFailure and the URL branch of onCompletion call it without a check.
     */
    private OnVideoPlayCallBack mCallback;

    private AnimationDrawable mAnimationDrawable;

    private View mAnimView;
    private View mLoadingView;

    private String mPlayUrl;
    private String mNpukCode;
    /**
     * Set true in onPrepared and false in onDestroy.
     */
    private boolean mIsAplay;
    private String mLid;
    /**
     * True from onPrepared until stopPlay or onCompletion clears it; stopPlay only tears down when
     * it is set, and onPrepared uses it to choose between starting and resuming the heartbeat
     * report.
     */
    private boolean mIsplay;
    /**
     * Stays false until the first onPrepared; changeLayouParams does nothing before then because
     * the video size is still unknown.
     */
    private boolean mVedioPreComplete;
    /**
     * Last value from TimeUtil.getCurrentTime; onBufferingUpdate runs an order query only when
     * that value changes.
     */
    private int mPlayTime;

    private String mUid;

    private View mRootView;

    private IjkVideoView mVideoView;

    /**
     * Only assigned at its declaration in this file; showNotifyDialog shows the plain NotifyDialog
     * when it is false and takes the FS route when it is true.
     */
    private boolean mShowNotifyDialog = true;
    private NotifyDialog mNotifyDialog = null;

    /**
     * onError keeps retrying while mRetryCount is below this value and gives up once it reaches
     * it.
     */
    private final static int RETRY_COUNT = 4;
    /**
     * Counts consecutive retries; onPrepared and every give-up path in onError reset it to 0, and
     * onFailure schedules a retry only while it is between 1 and 3.
     */
    private long mRetryCount;
    /**
     * Video size from the player, set in onPrepared; both stay 0 before that, and fitRatio returns
     * 1 while either is 0.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * 是否是手机视频（窄幅）
     */
    private boolean mIsThePhoneVideo = true;

    /**
     * Set once the user answers a warning dialog (sure, cancel or continue); afterwards starVideo,
     * onSwitchNetwork and mJianQuanCallBack skip the warning and play directly.
     */
    private boolean mHasNotify = false;

    /**
     * Set from the configuration in addView and recomputed from the display metrics on each
     * changeLayouParams call.
     */
    private boolean mIsLandView;
    private FSNotifyDialog mFsNotifiDialog = null;

    private LivePlayerReportHelper mLivePlayerReportHelper;

    /**
     * True from addView until the first onPrepared; while it holds, onError retries without
     * reporting an error to mCallback.
     */
    private boolean mHasNotStart;
    private boolean mIsStoped = true; //最开始进入的时候，应该是stoped

    /**
     * Every message, whatever its what value, ends in handlerMessage; all senders use what 0, so
     * removeMessages(0) in onCompletion drops any retry still pending.
     */
    private final Handler mHandler = new InnerHandler(this);

    /**
     * Forwards each message to the host's handlerMessage only when getTarget returns a host.
     */
    private static class InnerHandler extends BaseInnerHandler<StarLiveVideoFragment> {

        public InnerHandler(StarLiveVideoFragment host) {
            super(host);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StarLiveVideoFragment host = getTarget();
            if (host != null) {
                host.handlerMessage();
            }
        }
    }

    /**
     * Playback is stopped before the dialog is used; the dialog is created once with this fragment
     * as both its button and its retry listener, and later calls reuse it.
     */
    private void initFsNotifiDialog() {
        stopPlay();
        if (mFsNotifiDialog == null) {
            mFsNotifiDialog = new FSNotifyDialog(getActivity(), mUid, "3");
            mFsNotifiDialog.setReaLCallBackistener(this);
            mFsNotifiDialog.setListener(this);
        }

    }


    //////////////////////////////实现 fsNotifyDialog回调//////////////////////////////

    @Override
    public void onStopPlay() {
        // Leaving the FS dialog by stopping closes the host activity when the fragment is still
        // attached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onContinuePlay() {
        // Marks the warning as answered and plays mPlayUrl through startVideo, skipping the
        // network checks in starVideo.
        mHasNotify = true;
        startVideo();
    }

    @Override
    public void onRetry() {
        // The retry button of the FS error dialog runs the order query again only when FSUtil has
        // a cache; without one nothing happens.
        if (FSUtil.getCache() != null) {
            FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
        }
    }


    /**
     * Target of every delayed retry: between onStart and onStop it restarts playback through
     * starVideo; once the fragment is stopped it asks a StarLiveActivity host to end the live
     * instead.
     */
    private void handlerMessage() {
        if (!mIsStoped) {
            starVideo();
        } else {
            try {
                FragmentActivity activity = getActivity();
                if(activity != null && activity instanceof  StarLiveActivity) {
                    ((StarLiveActivity) activity).liveEnd();
                }
            }catch (Exception es) {
                es.printStackTrace();
            }

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so mLaLiuCallBack can pass the replacement URL result to the host and show its
        // icon; a host that does not implement FreeStreamListener leaves it null.
        if (activity instanceof FreeStreamListener) {
            mFreeStreamListener = (FreeStreamListener) activity;
        }

    }


    /**
     * 子类自定义解析类型
     */
    @Override
    public Object parser(String url, ResultModel result) throws MaxException {
        // Only replies from the play-URL endpoint are parsed, into a LiveShowUrlModel list; every
        // other URL returns null data.
        Object data = null;

        if (url.contains("http://api.example/show/play/url")) {
            Logger.d(TAG, "—————————result _serialization");

            List<LiveShowUrlModel> liveShowUrlModels = JSON.parseArray(result.getData(), LiveShowUrlModel.class);
            data = liveShowUrlModels;
        }


        return data;
    }

    /**
     * Returns the first entry whose isFlv is true, or null for a null list, an empty list or a
     * list with no FLV entry.
     */
    private LiveShowUrlModel getPlayUrl(List<LiveShowUrlModel> models) {
        if (models != null && models.size() > 0) {
            for (LiveShowUrlModel model : models) {
                if (model.isFlv()) {
                    return model;
                }
            }
        }
        return null;
    }


    /**
     * 请求失败
     *
     * @param response 请求失败序列化
     */
    @Override
    public void onFailure(RespResult response, MaxException e) {
        String url = response.getUrl();
        if (url.contains("http://api.example/show/play/url")) {

            // A retry is queued only when mRetryCount is 1 to 3, so a failure before any player
            // error has counted (mRetryCount 0) queues no retry and only reports.
            if (mRetryCount > 0 && mRetryCount < RETRY_COUNT) {
                mHandler.sendEmptyMessageDelayed(0, 1000);
                mCallback.onVideoPuse();
            }
            String code = "";
            // Maps the request error code to a report code; any other code is reported as "101"
            // followed by the response code, so a response code of 500 gives "101500".
            switch (e.getCode()) {
                case "-10000":
                    code = "104000";
                    break;
                case "-10002":
                    code = "102000";
                    break;
                case "-10004":
                    code = "103000";
                    break;
                case "-10006":
                    code = "103001";
                    break;
                case "-10007":
                    code = "103000";
                    break;
                default:
                    code = "101" + response.getCode();
                    break;
            }

            ReportUtil.instance().report("http://api.example/show/play/url", url, "5", "1", code, false);
        } else if (url.contains("http://flowshop-beta.example/get_product_promotion")) {
            // When the promotion request fails, the user is warned on a mobile network if the
            // preference asks for it; otherwise playback starts anyway.
            if (MgPreferences.getInstance().isPlayWarnNonWifi(AppInfoManager.getInstance().getApp()) &&
                    NetworkUtils.isMobileNetwork(AppInfoManager.getInstance().getApp())) {
                if (mNotifyDialog == null) {
                    mNotifyDialog = new NotifyDialog(getActivity());
                    mNotifyDialog.setOnButtonClickListener(this);
                }
                // Showing only when the dialog is not already visible keeps repeated failures from
                // stacking dialogs.
                if (mNotifyDialog != null && !mNotifyDialog.isShowing()) {
                    mNotifyDialog.show(mPlayUrl);
                }
            } else {
                startVideo();
            }
        }
    }

    /**
     * 请求成功
     *
     * @param response 请求成功序列化
     */
    @Override
    public void onSuccess(RespResult response, ResultModel result) throws MaxException {
        String url = response.getUrl();
        if (url.contains("http://api.example/show/play/url")) {
            // Success is reported before the list is checked, so a reply without a usable FLV URL
            // is still reported as success and then does nothing more.
            ReportUtil.instance().report(url, url, "5", "1", "", true);

            Logger.d(TAG, "—————————onsucceed -getPlayUrl");

            List<LiveShowUrlModel> liveShowUrlModels = (List<LiveShowUrlModel>) result.getDataModel();

            LiveShowUrlModel liveShowUrlModel = getPlayUrl(liveShowUrlModels);
            // Both the URL and the npuk are stored, so the next loadData sends the npuk returned
            // here.
            if (liveShowUrlModel != null && !TextUtils.isEmpty(liveShowUrlModel.getUrl())) {
                mPlayUrl = liveShowUrlModel.getUrl();
                mNpukCode = liveShowUrlModel.getNpuk();
                // An offline show reports a failed start, then after 1.5 seconds ends playback
                // through doStarOffLine instead of starting the player.
                if ("offline".equals(liveShowUrlModel.getLiveStatus())) {
                    FragmentActivity activity = getActivity();
                    if(activity != null && activity instanceof  StarLiveActivity) {
                        ((StarLiveActivity) activity).reportPlayActionAfterMediaPlayerPrepare(1);
                    }
                    if (mLivePlayerReportHelper != null) {
                        mLivePlayerReportHelper.getVideoUrlSuccess(mPlayUrl);
                        mLivePlayerReportHelper.reportCompleteFailure(1);
                    }

                    ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doStarOffLine();
                        }
                    }, 1500);
                } else {
                    //请求成功回调
                    if (mLivePlayerReportHelper != null) {
                        mLivePlayerReportHelper.getVideoUrlSuccess(mPlayUrl);
                    }

                    // Online: the URL goes through starVideo so the network and FS checks run
                    // before playback.
                    starVideo();
                }
            }
        }
    }

    /**
     * Ends playback as a completion with a null player, which mCallback must accept.
     */
    public void doStarOffLine() {
        if(mCallback != null) {
            mCallback.onCompletion(null);
        }
    }

    /**
     * Handles replies that arrived but carry an error result: for the play-URL endpoint the error
     * is passed on and reported with the server code; for the promotion endpoint it behaves like
     * onFailure and also shows the server message.
     */
    @Override
    public void onSuccessInError(RespResult response, ResultModel result) throws MaxException {
        String url = response.getUrl();
        if (url.contains("http://api.example/show/play/url")) {
            if (mCallback != null) {
                Logger.d(TAG, "—————————error 播放地址为空");
                hideAnimView();
                mCallback.onError(null);
            }
            // Reported even when mCallback is null, using the result code rather than a mapped
            // one.
            ReportUtil.instance().report(url, url, "5", "1", result.getCode(), false);
        } else if (url.contains("http://flowshop-beta.example/get_product_promotion")) {
            if (MgPreferences.getInstance().isPlayWarnNonWifi(AppInfoManager.getInstance().getApp()) &&
                    NetworkUtils.isMobileNetwork(AppInfoManager.getInstance().getApp())) {
                if (mNotifyDialog == null) {
                    mNotifyDialog = new NotifyDialog(getActivity());
                    mNotifyDialog.setOnButtonClickListener(this);
                }
                if (mNotifyDialog != null && !mNotifyDialog.isShowing()) {
                    mNotifyDialog.show(mPlayUrl);
                }
            } else {
                startVideo();
            }

            if (!TextUtils.isEmpty(result.getMsg())) {
                PlayLiveToast.makeShortText(result.getMsg());
            }

        } else if (!TextUtils.isEmpty(result.getMsg())) {
            PlayLiveToast.makeShortText(result.getMsg());
        }
    }

    private View mFullScreenView;

    /**
     * Shows or hides the full-screen view near the lower right of the video; the work is posted to
     * that view so it runs after layout, when the getBottom values are valid. Example: root bottom
     * 1920, video bottom 1200 and a density of 3 give a bottom margin of 720 + 30 = 750 and a
     * right margin of 30.
     */
    private void setFullScreenViewLocation(final boolean isVisible) {
        if (mFullScreenView != null) {
            mFullScreenView.post(new Runnable() {
                @Override
                public void run() {
                    // Fields are checked again because they may change between posting and
                    // running.
                    if (mFullScreenView == null || mVideoView == null
                            || mRootView == null) {
                        return;
                    }
                    if (isVisible) {
                        // Margins are only set for FrameLayout parameters; any other parent type
                        // keeps the view invisible.
                        if (mFullScreenView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            mFullScreenView.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                                    mFullScreenView.getLayoutParams();
                            params.leftMargin = 0;
                            params.topMargin = 0;
                            int bottomMargin = mRootView.getBottom() - mVideoView.getBottom();
                            bottomMargin = bottomMargin + ScreenUtils.dip2px(getContext(), 10);
                            params.bottomMargin = bottomMargin;
                            params.rightMargin = ScreenUtils.dip2px(getContext(), 10);
                            mFullScreenView.setLayoutParams(params);
                        } else {
                            mFullScreenView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mFullScreenView.setVisibility(View.INVISIBLE);
                    }
                }
            });

        }
    }

    public void setFullScreenView(View view) {
        mFullScreenView = view;
    }

    @Override
    protected View addView(LayoutInflater inflater, Bundle savedInstanceState) {
        // mHasNotStart is set after initView so that errors before the first prepare are retried
        // quietly.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_star_live_video, null);
        mIsLandView = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        initView(mRootView);
        mHasNotStart = true;
        return mRootView;
    }

    private void initView(View rootView) {
        // This fragment is registered for every player callback here, so it must be inflated
        // before any playback starts.
        mVideoView = (IjkVideoView) rootView.findViewById(R.id.ijk_star_live_video);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnRenderChangeListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnSeekCompleteListener(this);
        mVideoView.setOnVideoSizeChangedListener(this);
        mLoadingView = rootView.findViewById(R.id.rl_star_live_video_loading);
        mAnimView = rootView.findViewById(R.id.ll_star_live_video_anim);
        ImageView loadingImageView = (ImageView) rootView.findViewById(R.id.iv_star_live_video_loading);
        // The layout's loading image must hold an AnimationDrawable or this cast throws.
        mAnimationDrawable = ((AnimationDrawable) loadingImageView.getDrawable());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Until onPrepared supplies the real video size, the view and the video both take the full
        // screen size in pixels.
        mVideoView.setViewParams(dm.widthPixels, dm.heightPixels);
        mVideoView.setVideoSize(dm.widthPixels, dm.heightPixels);
        startAnim();
    }


    /**
     * Accepts only CENTER_IN_PARENT or ALIGN_TOP and clears both before adding the requested one,
     * so the two never coexist; removeRule exists from API 17, and older versions clear a rule
     * with addRule and 0. Any other rule value changes nothing.
     */
    private void setReletiveLayoutSomeRule(RelativeLayout.LayoutParams params, int rules) {
        if (rules == RelativeLayout.CENTER_IN_PARENT || rules == RelativeLayout.ALIGN_TOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.ALIGN_TOP);
                params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                params.addRule(RelativeLayout.ALIGN_TOP, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            }
            params.addRule(rules);
        }


    }

    /**
     * Sizes and rotates the video view for the current display; it does nothing until onPrepared
     * has recorded the video size. Landscape means display width greater than height, and a wide
     * video shown in landscape gets an extra 90 degrees of rotation.
     */
    public void changeLayouParams() {

        if (mVedioPreComplete && getActivity() != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            mIsLandView = (dm.widthPixels > dm.heightPixels);
            int rotation = (mIsLandView && !mIsThePhoneVideo ? 90 : 0);

            // Landscape: the view fills the screen and hides the full-screen view.
            if (mIsLandView) {

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();

                params.height = height;
                params.width = width;
                setReletiveLayoutSomeRule(params, RelativeLayout.CENTER_IN_PARENT);
                params.setMargins(0, 0, 0, 0);

                mVideoView.setLayoutParams(params);

                // getDisplayRotation returns the rotation in degrees
                int displayRotation = DeviceInfoUtil.getDisplayRotation(getActivity());
                // Display rotations other than 90 and 270 leave the video rotation unchanged.
                if (displayRotation == 90) {
                    mVideoView.setVideoRotation(rotation + 270);
                } else if (displayRotation == 270) {
                    mVideoView.setVideoRotation(rotation + 90);
                }
                // The video size is scaled by fitRatio before refreshParams uses the new view
                // size.
                float fitRatio = fitRatio();
                mVideoView.setVideoSize((int) (mVideoWidth * fitRatio), (int) (mVideoHeight * fitRatio));
                mVideoView.refreshParams(width, height);
                setFullScreenViewLocation(false);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
                // A tall or square video fills the whole portrait screen.
                if (mIsThePhoneVideo) {
                    params.height = height;
                    params.width = width;
                    setReletiveLayoutSomeRule(params, RelativeLayout.CENTER_IN_PARENT);
                    params.setMargins(0, 0, 0, 0);
                    setFullScreenViewLocation(false);

                } else {
                    // A wide video spans the width, with the height taken from its aspect ratio
                    // and rounded to the nearest pixel: a 1920x1080 video on a 1080-wide screen
                    // gives (1080*1080 + 960) / 1920 = 608. It sits 120dp below the top, with the
                    // full-screen view shown.
                    params.width = width;
                    params.height = (mVideoHeight * width + mVideoWidth/2) / mVideoWidth;
                    setReletiveLayoutSomeRule(params, RelativeLayout.ALIGN_TOP);
                    params.setMargins(0, ScreenUtils.dip2px(getContext(), 120), 0, 0);
                    setFullScreenViewLocation(true);
                }
                mVideoView.setLayoutParams(params);
                float fitRatio = fitRatio();
                mVideoView.setVideoSize((int) (mVideoWidth * fitRatio), (int) (mVideoHeight * fitRatio));
                mVideoView.refreshParams(params.width, params.height);
                // mIsLandView is false in this branch, so rotation is 0 here.
                mVideoView.setVideoRotation(0 + rotation);

                Log.i(TAG, "width:" + params.width + "------height:" + params.height + "  vwidth: " + (int) (mVideoWidth * fitRatio) + "  vHeight: " + (int) (mVideoHeight * fitRatio));

            }
            FragmentActivity activity = getActivity();
            // A StarLiveActivity host repositions its own overlay against the resized video view.
            if(activity != null && activity instanceof StarLiveActivity) {
                ((StarLiveActivity) activity).setFsScreenLocation(mVideoView, mIsLandView, false);
            }

        }

    }


    /**
     * Shows the loading overlay and starts the frame animation; initView and onResume call it
     * before fetching or playing.
     */
    private void startAnim() {
        mLoadingView.setVisibility(View.VISIBLE);
        mAnimView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mAnimationDrawable.start();
    }


    /**
     * 发送请求
     */
    private void loadData() {
        // Reports the start of the URL fetch with the Wi-Fi state, then requests the play URL for
        // mUid, sending an empty npuk when none has been received yet.
        Logger.d(TAG, "—————————getPlayUrl");
        if (mLivePlayerReportHelper != null) {
            boolean wifiNetwork = NetworkUtils.isWifiNetwork(AppInfoManager.getInstance().getApp().getApplicationContext());
            mLivePlayerReportHelper.startGetVideoUrl(wifiNetwork, "liveshow", mUid);
        }
        get("http://api.example/show/play/url", new FormEncodingBuilderEx(getActivity())
                .add("artistId", mUid)
                .add("npuk", (TextUtils.isEmpty(mNpukCode) ? "" : mNpukCode))
                .build(),
                true);

    }


    /**
     * Returns false before the view is inflated.
     */
    public boolean isPlaying() {
        return mVideoView != null ? mVideoView.isPlaying() : false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared here so that delayed retries in mHandler restart playback again.
        mIsStoped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network listener is registered only while resumed; onPause removes it.
        NetworkChangeManager.register(this);


        // When a URL was obtained earlier but the player is not running, as after onPause or
        // onStop stopped it, a fresh URL is requested instead of reusing the old one.
        if (mVideoView != null && !mVideoView.isPlaying() && !StringUtil.isNullorEmpty(mPlayUrl)) {
            startAnim();
            loadData();
        }

        // When the FS dialog is still showing on return, the order query runs again to refresh its
        // state.
        if (mFsNotifiDialog != null && mFsNotifiDialog.isShowing()) {
            if (FSUtil.getCache() != null) {
                FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped when leaving the foreground unless the view supports background
        // play, in which case it is sent to the background.
        NetworkChangeManager.unRegister(this);
        if (mVideoView != null && mVideoView.isPlaying()) {
            if (!mVideoView.isBackgroundPlayEnabled()) {
                Logger.d(TAG, "onStop   mVideoView.onStop");
                stopPlay();

            } else {
                mVideoView.enterBackground();
            }
        } else if (mVideoView != null && mVideoView.isPlaying()) {
            Logger.d(TAG, "onStop   mVideoView.pause");
            mVideoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is set before stopPlay so that any retry message delivered later ends the live
        // instead of restarting it.
        mIsStoped = true;
        stopPlay();
    }



    @Override
    public void onDestroy() {
        // Stops and releases the player and ends the heartbeat report; mIsAplay is cleared.
        super.onDestroy();
        stopPlay();
        ReportUtil.instance().endReportHeaderActVV();
        mIsAplay = false;
        if (mVideoView != null) {
            mVideoView.release();
        }
    }


    /**
     * Does nothing unless onPrepared has run since the last stop, so the release and the upload
     * and heartbeat teardown happen once per prepared playback.
     */
    public void stopPlay() {
        if (mVideoView != null && mIsplay) {
            mIsplay = false;
            mVideoView.stopPlayback();
            mVideoView.stopBackgroundPlay();
            mVideoView.release(true);
            Log.d(TAG, "stop");
            PlayMessageUploadMannager.getInstance().stopUploadMessage(mPlayUrl);
            PlayMessageUploadMannager.getInstance().doneUpMessage(mPlayUrl);
            ReportUtil.instance().endReportHeaderActVV();
        }

    }

    /**
     * While playing, runs an order query only when TimeUtil.getCurrentTime returns a new positive
     * value, so repeated buffering updates with the same value trigger one query; each update is
     * also logged as an event.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        Logger.e("onBufferingUpdate", "666");
        if (isPlaying()) {
            int currentTime = TimeUtil.getCurrentTime();
            if (currentTime > 0 && currentTime != mPlayTime) {
                FSUtil.getOrderQueryOnly(getActivity(), "3");
                mPlayTime = currentTime;
            }
        }
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("BUFFERING_UPDATE");
        }


    }

    /**
     * A live stream ending with a URL on hand is treated as an interruption: pending retries are
     * cleared, one retry is queued for one second later and mCallback is told playback paused;
     * without a URL the completion is passed on.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.i(TAG, "onCompletion-->");
        Logger.d(TAG, "loadData video -onCompletion");
        mIsplay = false;
        if (!StringUtil.isNullorEmpty(mPlayUrl)) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 1000);
            mCallback.onVideoPuse();
        } else {
            hideAnimView();
            if (mCallback != null) {
                mCallback.onCompletion(iMediaPlayer);
            }
        }

        // Message uploads for the URL are stopped and finished in both cases.
        PlayMessageUploadMannager.getInstance().stopUploadMessage(mPlayUrl);
        PlayMessageUploadMannager.getInstance().doneUpMessage(mPlayUrl);
    }


    /**
     * Reports the error, then decides between a silent retry and giving up; it returns true on
     * every path, marking the error as handled. The last report field is "2" when mStartVedioPath
     * is set and differs from mPlayUrl, which holds while a replacement URL from mLaLiuCallBack is
     * playing, and "1" otherwise.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("ERROR");
        }

        if (mRetryCount == RETRY_COUNT) {
            ReportUtil.instance().report(mPlayUrl, mPlayUrl, "5", "3", "33." + what + extra,
                    false, "", "1", "1", "0",
                    !TextUtils.isEmpty(mStartVedioPath) && !TextUtils.equals(mStartVedioPath, mPlayUrl) ? "2" : "1");
        } else {
            ReportUtil.instance().report(mPlayUrl, mPlayUrl, "5", "3", "33." + what + extra,
                    false, "", "1", "0", "0",
                    !TextUtils.isEmpty(mStartVedioPath) && !TextUtils.equals(mStartVedioPath, mPlayUrl) ? "2" : "1");
        }
        System.err.println("error:" + mPlayUrl);

        // Uploads are stopped with the error codes only while playback had been prepared.
        if (mIsplay) {
            PlayMessageUploadMannager.getInstance().stopUploadMessage(mPlayUrl);
            PlayMessageUploadMannager.getInstance().errUpMessage(mPlayUrl, what, extra);
        }
        Log.i(TAG, "OnErr--->what--->" + what + "extra--->" + extra);
        if (!StringUtil.isNullorEmpty(mPlayUrl)) {
            if (mCallback != null) {
                // Example while prepared: errors with mRetryCount 0, 1, 2 and 3 each queue a retry
                // one second later and raise it by one; the fifth error sees 4, resets it to 0 and
                // reports onError.
                if (mRetryCount < RETRY_COUNT) {
                    if (mIsplay) {
                        if (mRetryCount == RETRY_COUNT) {
                            loadData();
                            mRetryCount++;
                            mCallback.onVideoPuse();
                        } else {
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                            mRetryCount++;
                            Logger.d(TAG, "—————————error 播放中断 重试10次以下");
                            mCallback.onVideoPuse();
                            Log.i(TAG, "OnErr_puse");
                        }
                    } else {
                        // Before the first prepare the retry is queued without any callback; once
                        // a prepare has happened and playback is stopped, the error goes straight
                        // to mCallback.
                        if (mHasNotStart) {
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                            mRetryCount++;
                            Logger.d(TAG, "—————————error 播放未开始 重试10次以下");
                            return true;
                        }
                        else {
                            mRetryCount = 0;
                            Logger.d(TAG, "—————————error 进入中断 重试10次以下");
                            hideAnimView();
                            mCallback.onError(iMediaPlayer);
                        }
                    }
                } else {
                    mRetryCount = 0;
                    Logger.d(TAG, "—————————error 已重试10");
                    hideAnimView();
                    mCallback.onError(iMediaPlayer);
                }
            }
        } else {
            // Without a URL there is nothing to retry, so the error is reported at once.
            mRetryCount = 0;
            if (mCallback != null) {
                Logger.d(TAG, "—————————error 播放地址为空");
                hideAnimView();
                mCallback.onError(iMediaPlayer);
            }
        }
        return true;
    }

    @Override
    public void onStartPreparedAsync(IMediaPlayer iMediaPlayer) {
         if(mLivePlayerReportHelper != null) {
             mLivePlayerReportHelper.startInitPlayer();
         }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // A prepare that arrives after the view was destroyed only stops and releases the player,
        // leaving all state unchanged.
        if (mVideoView != null && isDestoryView()) {
            try {
                mVideoView.stopPlayback();
                mVideoView.release(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if(mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.endInitPlayer();
        }

        // A successful prepare ends the quiet-retry phase and clears the retry count.
        mHasNotStart = false;
        mRetryCount = 0;
        mVedioPreComplete = true;
        Log.i(TAG, "onPrepared-->");
        //判断是横竖屏幕
        mVideoWidth = iMediaPlayer.getVideoWidth();
        mVideoHeight = iMediaPlayer.getVideoHeight();
        // A video only counts as wide when its width is strictly greater than its height; square
        // video is treated as a phone video.
        if (mVideoWidth > mVideoHeight) {
            mIsThePhoneVideo = false;
        } else {
            mIsThePhoneVideo = true;
        }

        changeLayouParams();
        if (mCallback != null) {
            mCallback.initVideoPlay(mIsLandView);

            mCallback.onPrepared(iMediaPlayer);
        }
        mRetryCount = 0;
        mLoadingView.setVisibility(View.GONE);
        // The first prepare of a playback reports a view, the start quality and the start of the
        // heartbeat; a prepare after a retry, while mIsplay is still true, only resumes the
        // heartbeat.
        if (!mIsplay) {

            ReportUtil.instance().reportArtVV(mPlayUrl, mUid);

            /***************视频质量上报***************/
            ReportUtil.instance().report(mPlayUrl, mPlayUrl, "5", "3", null,
                    true, "", "1", "1", "0",
                    !TextUtils.isEmpty(mStartVedioPath) && !TextUtils.equals(mStartVedioPath, mPlayUrl) ? "2" : "1");

            /***************开始心跳上报***************/
            ReportUtil.instance().reportHeaderActVV(mUid, mUid, mPlayUrl, "5", false, null);
        } else {
            /**************心跳续上************/
            ReportUtil.instance().resumeHeaderActVV();
        }


        mIsAplay = true;
        mIsplay = true;


    }

    /**
     * A page view is reported only when the artist id changes; the ids are stored before loadData,
     * which sends mUid.
     */
    public void setData(String lid, String uid) {
        if (!TextUtils.equals(uid, mUid)) {
            ReportUtil.instance().reportPVS("", uid, "66", "", "");
        }

        mLid = lid;
        mUid = uid;
        loadData();
    }


    /**
     * When the view is not inflated yet, it tries again every second on the UI handler until the
     * view exists.
     */
    public void hideAnimView() {
        if (mAnimView != null) {
            mAnimView.setVisibility(View.GONE);
        } else {
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    hideAnimView();
                }
            }, 1000);

        }
    }


    public void setCallBack(OnVideoPlayCallBack callback) {
        mCallback = callback;
    }

    /**
     * Confirming the mobile-data warning marks it as answered and plays the current URL.
     */
    @Override
    public void onSure(String url) {
        mHasNotify = true;
        startVideo();
    }

    /**
     * Cancelling the warning marks it as answered and closes the activity; getActivity must not be
     * null here.
     */
    @Override
    public void onCancel() {
        mHasNotify = true;
        getActivity().finish();
    }

    private void startVideo() {
        startVideo(mPlayUrl);
    }

    /**
     * Plays only while the fragment is in one of the listed lifecycle states; otherwise the call
     * is ignored. mPlayTime is reset so the buffering check waits for the next time change, and
     * uploads start before the player.
     */
    private void startVideo(String url) {
        if (isCreateView() || isActivityCreate() || isStart() || isResume()) {
            Map<String, String> param = new HashMap<>();
            param.put("auid", mUid);
            param.put("lvid", mLid);
            param.put("ap", "1");
            mVideoView.setVideoPath(url, param, IjkVideoView.VideoType.art);
            Logger.d(TAG, "—————————重试播放");
            mPlayTime = TimeUtil.getCurrentTime();
            startUploadMessage();
            mVideoView.start();
        }
    }

    /**
     * Does nothing while the FS dialog is showing. On a mobile network with an FSUtil cache it
     * runs the order query; if the user should be warned it shows the warning; otherwise it plays
     * directly.
     */
    public void starVideo() {
        if (!isNotifyDialogShow()) {
            if (FSUtil.getCache() != null && NetworkUtils.isMobileNetwork(getContext())) {
                FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
            } else if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity())
                    && !mHasNotify && getActivity() != null && !getActivity().isFinishing()
                    && NetworkUtils.isMobileNetwork(getContext())) {
                showNotifyDialog(mPlayUrl);
            } else {
                // mStartVedioPath holds the URL saved before a replacement was fetched, so direct
                // playback goes back to that URL.
                if (!TextUtils.isEmpty(mStartVedioPath)) {
                    mPlayUrl = mStartVedioPath;
                }
                FragmentActivity activity = getActivity();
                if( activity!= null && activity instanceof  StarLiveActivity) {
                    ((StarLiveActivity) activity).hideIcon();
                }
                startVideo(mPlayUrl);
            }
        }
    }

    private FreeStreamListener mFreeStreamListener;


    /**
     * Set in mJianQuanCallBack to the URL in use before a replacement URL is requested.
     */
    private String mStartVedioPath;//开始播放视频的url
    /**
     * Last URL returned by mLaLiuCallBack; when mPlayUrl already equals it, a successful order
     * query restarts the view instead of fetching again.
     */
    private volatile String mJianQuanPath = "";

    /**
     * The last argument follows the same "2" or "1" rule as the error and prepare reports.
     */
    private void startUploadMessage() {
        PlayMessageUploadMannager.getInstance().startUploadMessage(getActivity(), mPlayUrl, mPlayUrl, "5", "low",
                !TextUtils.isEmpty(mStartVedioPath) && !TextUtils.equals(mStartVedioPath, mPlayUrl) ? "2" : "1");
    }

    /**
     * Buffering start and end are forwarded to mCallback as pause and resume with upload counters;
     * the first rendered frame marks the start as successful. Returns false for every code.
     */
    @Override
    public synchronized boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.i(TAG, "OnInfo-->" + what);
        if(mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent(what);
        }

        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mCallback != null) {
                    mCallback.onVideoPuse();
                }
                Log.i(TAG, "OnPuse");

                PlayMessageUploadMannager.getInstance().addPuseCount(mPlayUrl);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (mCallback != null) {
                    mCallback.onVideoResume();
                }

                PlayMessageUploadMannager.getInstance().doErrCount();
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (mLivePlayerReportHelper != null) {
                    mLivePlayerReportHelper.hasStartPlaySuccess();
                    mLivePlayerReportHelper.reportCompleteSuccess();
                }
                break;

        }
        return false;
    }

    private float fitRatio() {
        float widthRatio = 1f;
        float heightRate;
        if (mVideoHeight == 0 || mVideoWidth == 0) {
            return widthRatio;
        }
        int desktopHeight;
        int desktopWidth;
        float rate;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            desktopHeight = getResources().getDisplayMetrics().heightPixels;
            desktopWidth = getResources().getDisplayMetrics().widthPixels;
        } else {
            desktopWidth = getResources().getDisplayMetrics().heightPixels;
            desktopHeight = getResources().getDisplayMetrics().widthPixels;
        }
        widthRatio = (desktopWidth * 1.0f / mVideoHeight);
        heightRate = (desktopHeight * 1.0f / mVideoWidth);
        rate = widthRatio > heightRate ? widthRatio : heightRate;
        return rate;
    }


    /**
     * Ignored while the FS dialog is showing. Otherwise it takes the same three routes as
     * starVideo, except that the warning route stops playback first and the direct route also
     * dismisses both dialogs before restarting from the restored URL.
     */
    @Override
    public void onSwitchNetwork() {

        if (isNotifyDialogShow()) {
            return;
        }

        if (FSUtil.getCache() != null && NetworkUtils.isMobileNetwork(getContext())) {
            FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
        } else if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity())
                && !mHasNotify
                && NetworkUtils.isMobileNetwork(getContext())) {
            stopPlay();
            showNotifyDialog(mPlayUrl);
        } else {
            if (mNotifyDialog != null) {
                mNotifyDialog.dismiss();
            }

            if (mFsNotifiDialog != null) {
                mFsNotifiDialog.dissmiss();
            }
            FragmentActivity activity = getActivity();
            if( activity!= null && activity instanceof  StarLiveActivity) {
                ((StarLiveActivity) activity).hideIcon();
            }


            if (!TextUtils.isEmpty(mStartVedioPath)) {
                mPlayUrl = mStartVedioPath;
            }
            startVideo(mPlayUrl);
        }
    }


    /**
     * With mShowNotifyDialog false it shows the plain warning dialog; otherwise it runs the order
     * query when FSUtil has a cache, or shows the FS dialog, whose setup stops playback.
     */
    private void showNotifyDialog(String url) {
        if (!mShowNotifyDialog) {
            if (mNotifyDialog == null) {
                mNotifyDialog = new NotifyDialog(getActivity());
                mNotifyDialog.setOnButtonClickListener(this);
            }
            mNotifyDialog.show(url);
        } else {
            if (FSUtil.getCache() != null) {
                FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
            } else {
                initFsNotifiDialog();
                mFsNotifiDialog.show();
            }
        }
    }

    /**
     * Only the FS dialog counts here; a visible NotifyDialog does not block starVideo or
     * onSwitchNetwork.
     */
    private boolean isNotifyDialogShow() {
        if (mFsNotifiDialog != null) {
            return mFsNotifiDialog.isShowing();
        }
        return false;
    }


    /**
     * Result of the order query: an empty or null list is reported and ignored, and only the first
     * entry is used.
     */
    private a_2<List<OrderQueryRep>> mJianQuanCallBack = new a_2<List<OrderQueryRep>>() {
        @Override
        public void onReqSuccess(List<OrderQueryRep> orderQueryRep) {
            if (orderQueryRep == null || orderQueryRep.isEmpty()) {
                FSLogUtil.reportOrderQuery("1", false, "900001");
                return;
            }
            OrderQueryRep rep = orderQueryRep.get(0);
            String orderstatus = rep.getOrderstatus();
            // Status "0": unless the current URL is already the replacement, the current URL is
            // saved in mStartVedioPath and a replacement URL is requested through mLaLiuCallBack;
            // otherwise the view just restarts.
            if (orderstatus.equals("0")) {
                FSLogUtil.reportOrderQuery("1", true, rep.getOrderstatus());
                //成功.....
                try {
                    if (!TextUtils.equals(mJianQuanPath, mPlayUrl)) {
                        mStartVedioPath = mPlayUrl;
                        FSUtil.getPlayVideoUrl(getContext(), rep.getUserid(), rep.getDevid(),
                                rep.getVideoid(), mPlayUrl, mLaLiuCallBack);
                    } else {
                        if (mVideoView != null) {
                            mVideoView.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other status is reported; the FS dialog is shown once if the preference asks
                // for a warning and the activity is alive, otherwise the current URL plays.
                FSLogUtil.reportOrderQuery("1", false, rep.getOrderstatus());

                if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity())
                        && getActivity() != null && !getActivity().isFinishing()) {
                    if (!mHasNotify) {
                        initFsNotifiDialog();
                        mFsNotifiDialog.show();
                    } else {
                        startVideo();
                    }
                } else {
                    startVideo();
                }
            }
        }

        // A failed query is reported with its own code and then falls back exactly like a status
        // other than "0".
        @Override
        public void onReqFailed(String errorMsg) {
            FSLogUtil.reportOrderQuery("1", false, "900003");
            if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity())
                    && getActivity() != null && !getActivity().isFinishing()) {
                if (!mHasNotify) {
                    initFsNotifiDialog();
                    mFsNotifiDialog.show();
                } else {
                    startVideo();
                }
            } else {
                startVideo();
            }
        }
    };

    /**
     * Result of the replacement URL request. With a URL, overstep "2" reports a failure, shows a
     * toast and starts nothing; "0" and "1" each show their tip, and any other value shows an
     * empty toast before playback continues.
     */
    private a_2<PlayLTVideoRep> mLaLiuCallBack = new a_2<PlayLTVideoRep>() {
        @Override
        public void onReqSuccess(PlayLTVideoRep rep) {
            final String url = rep.getUrl();
            if (!TextUtils.isEmpty(url)) {
                String overstep = rep.getOverstep();
                String tip = "";
                if (overstep.equals("2")) {
                    FSLogUtil.reportPlayUrl(false, overstep, rep.getIsvideo(), mPlayUrl, "1", url, true);
                    tip = "您的免流流量已经用尽";
                    Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
                    return;
                } else if (overstep.equals("1")) {
                    tip = "免流流量即将用尽";
                } else if (overstep.equals("0")) {
                    tip = "您正在享受免流服务";
                }
                Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();

                // On success the FS dialog is closed and the host receives the response.
                if (mFsNotifiDialog != null && mFsNotifiDialog.isShowing()) {
                    mFsNotifiDialog.dissmiss();
                }

                if (mFreeStreamListener != null) {
                    mFreeStreamListener.onIconCome(rep);
                }

                FSLogUtil.reportPlayUrl(true, overstep, rep.getIsvideo(), mPlayUrl, "1", url, true);
                // The replacement URL is stored both as mJianQuanPath and as mPlayUrl, so a later
                // order query sees it as current, and it is played with the prefix added.
                mJianQuanPath = url;
                mPlayUrl = mJianQuanPath;
                startVideo("ijklivehook:" + mPlayUrl);
                if (mFreeStreamListener != null) {
                    mFreeStreamListener.showIcon();
                }
            } else {
                // An empty URL is reported and the FS dialog switches to its error view, whose
                // retry button reaches onRetry.
                FSLogUtil.reportPlayUrl(false, "900001", "", mPlayUrl, "1", "", true);
                initFsNotifiDialog();
                mFsNotifiDialog.showError(StarLiveVideoFragment.this);
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            // A failed request stops playback and shows the error view only while the activity is
            // alive.
            stopPlay();
            FSLogUtil.reportPlayUrl(false, "900002", "", mPlayUrl, "1", "", true);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            initFsNotifiDialog();
            mFsNotifiDialog.showError(StarLiveVideoFragment.this);
        }
    };


    @Override
    public void onRenderCreated() {
        // do nothing
    }

    @Override
    public void onRenderChanged() {
        // Layout is recomputed through the UI handler whenever the render surface changes.
        ThreadManager.getInstance().postOnUIHandler(new Runnable() {
            @Override
            public void run() {
                changeLayouParams();
            }
        });
    }

    @Override
    public void onRenderDestroyed() {
        // do nothing
    }

    /**
     * Optional; every use in this class checks it for null first.
     */
    public void setLivePlayerReportHelper(LivePlayerReportHelper mLivePlayerReportHelper) {
        this.mLivePlayerReportHelper = mLivePlayerReportHelper;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        if(mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("SEEK_COMPLETE");
        }

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        if(mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("VIDEO_SIZE_CHANGED");
        }
    }

    /**
     * Sends a log entry built by createFreeStreamParams.
     */
    public void reportFsIcon() {

        FSLogUtil.reportLog(AppInfoManager.getInstance().getApp(), createFreeStreamParams());
    }

    private FreeStreamParams createFreeStreamParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ptype", 4);
        // uname is chosen by the AppInfoManager check, unid is the current artist id, and uvip is
        // "1" for VIP users and "0" otherwise.
        params.put("uname", (AppInfoManager.getInstance().isMglive() ? "app_touchpv_watch_explain_live" : "app_touchpv_watch_explain_tv"));
        params.put("act", "touchpv");
        params.put("unid", mUid);
        String uvip = "0";
        if (UserInfoManager.getInstance().isVip()) {
            uvip = "1";
        }
        params.put("uvip", uvip);

        return new FreeStreamParams(params);
    }

}
