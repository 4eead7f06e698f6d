/*
 * Plays a live stream inside the live room and keeps the player, its layout and its reports in
 * step with network and lifecycle changes. setData stores the artist and room ids and requests
 * play addresses. onSuccess takes the first FLV entry and either reports the room offline or
 * passes the URL to starVideo. On mobile data, starVideo may first query the free-stream order,
 * and that callback can fetch a second play URL that the player then starts with. Player callbacks
 * drive retries through a handler message that re-enters starVideo one second later, counting
 * attempts in mRetryCount, and onPrepared resizes the video view for the source's shape and the
 * screen orientation.
 */
package com.cyvenor.live.liveplay.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.push.MgPushImpl;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.ijkplayer.IjkVideoView;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.cyvenor.live.livedetail.widget.DetailsNotifyDialog;
import com.cyvenor.live.mglive.network.FormEncodingBuilderEx;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.common.receiver.network.NetworkChangeManager;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseFragment;
import com.cyvenor.live.tools.data.LiveShowUrlModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.open.MgPreferences;
import com.cyvenor.live.tools.open.free.FSLogUtil;
import com.cyvenor.live.tools.open.free.FSUtil;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.open.free.MgLiveOrderQueryRep;
import com.cyvenor.live.tools.report.PlayMessageUploadMannager;
import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.statistics.FreeStreamParams;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;
import com.cyvenor.live.tools.utils.StringUtil;
import com.cyvenor.live.tools.utils.TimeUtil;
import com.rallerel.mglive.freestream.FSNotifyDialog;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallback;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

/**
 * 直播间视频播放
 */
public class StarLiveVideoFragment extends AppBaseFragment implements
        IjkVideoView.OnRenderChangeCallback,
        DetailsNotifyDialog.OnButtonClickListener,
        OnNetworkChangedListerner,
        FSNotifyDialog.OnButtonClickListener,
        FSNotifyDialog.OnErrorRetryListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Log tag used by every Logger and Log call in this fragment.
     */
    private final static String TAG = "BaseFragment";

    private AnimationDrawable mAnimationDrawable;
    private LivePlayerReportHelper mLivePlayerReportHelper;
    private IjkVideoView mVideoView;
    private String mUid;
    private String mLid;
    private View mLoadingView;
    private String mPlayUrl;
    private String mStartVedioPath;
    /**
     * Set from TimeUtil.getCurrentTime each time a video starts; onBufferingUpdate compares
     * against it so its order query fires once per new value.
     */
    private int mPlayTime;
    /**
     * npuk value returned with the last play address; loadData sends it back, or an empty string
     * when none has arrived yet.
     */
    private String mNpukCode;
    /**
     * True from view creation until the first onPrepared; while true, onError keeps retrying
     * quietly instead of handing the error to the callback.
     */
    private boolean mHasNotStart;
    private long mRetryCount; //拉流失败的重试次数
    /**
     * onError retries while mRetryCount is below this, so the counts 0 to 3 each queue a restart
     * and the error that arrives at count 4 goes to the callback.
     */
    private static final int RETRY_COUNT = 4; //重试次数
    private OnVideoPlayCallBack mCallback;
    /**
     * While true, showNotifyDialog takes the free-stream route (order query or FSNotifyDialog)
     * instead of the plain DetailsNotifyDialog.
     */
    private boolean mShowNotifyDialog = true;
    private DetailsNotifyDialog mNotifyDialog = null;
    private View mAnimView;
    private View mRootView;
    private View mLiveVipLookTopView;
    /**
     * Source video size read in onPrepared; both stay 0 until then, and fitRatio returns 1 for
     * that case.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    //视频是否已经准备完成，用于屏幕横竖屏切换，
    private boolean mVedioPreComplete;
    /**
     * Set in onPrepared: true when the source width is not greater than its height. A tall source
     * fills a portrait screen, and a wide one is placed near the top at its own aspect ratio.
     */
    private boolean mIsThePhoneVideo = true; //是否是手机视频
    private boolean mIsLandView;//是否是横屏

    private View mFullScreenView; //视频放大按钮
    /**
     * Set in onAttach only when the host activity implements FreeStreamListener, so every use
     * checks it for null.
     */
    private FreeStreamListener mFreeStreamListener;

    /**
     * Becomes true once the user has answered a mobile-data prompt (onSure, onCancel,
     * onContinuePlay); starVideo and the order callbacks then stop prompting again.
     */
    private boolean mHasNotify = false;
    private FSNotifyDialog mFsNotifiDialog = null;
    /**
     * True before onStart and after onStop; handlerMessage uses it to choose between restarting
     * playback and ending the live room.
     */
    private boolean mIsStoped = true;

    //播放上报
    private boolean mIsplay;
    private boolean mIsAplay;

    /**
     * Handles a transport failure of either request and returns at once when the activity is gone.
     * For the play-address request, a restart is queued one second later only when mRetryCount is
     * 1 to 3. The exception code is then mapped to a fail code for the CDN report; for example
     * "-10004" reports "103000", and an unlisted code with result code 500 reports "101500".
     */
    @Override
    public void onFailure(RespResult result, MaxException exception) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String url = result.getUrl();
        if (url.contains("http://api.example/live-show/play/url")) {
            // mRetryCount only grows in onError, so a first failure at count 0 is reported here
            // but not retried.
            if (mRetryCount > 0 && mRetryCount < RETRY_COUNT) {
                //此处重试拉流。
                mHandler.sendEmptyMessageDelayed(0, 1000);
                // The callback is told playback is paused while the queued retry waits.
                mCallback.onVideoPuse();
            }
            String failcode;
            String codes = exception.getCode();
            switch (codes) {
                case "-10002":
                    failcode = "102000";
                    break;
                case "-10004":
                    failcode = "103000";
                    break;
                case "-10006":
                    failcode = "103001";
                    break;
                case "-10007":
                    failcode = "103000";
                    break;
                case "-10000":
                    failcode = "104000";
                    break;
                default:
                    failcode = "101" + result.getCode();
                    break;
            }
            ReportUtil.instance().reportCDN1("http://api.example/live-show/play/url", url, "5", failcode, false, "", "1", "1", "0", "", "1");
        } else if (url.contains("http://flowshop-beta.example/get_product_promotion")) {
            // The prompt appears only when the user preference asks for a warning off Wi-Fi and
            // the device is on a mobile network; otherwise playback starts straight away.
            if (MgPreferences.getInstance().isPlayWarnNonWifi(AppInfoManager.getInstance().getApp()) && NetworkUtils.isMobileNetwork(AppInfoManager.getInstance().getApp())) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The dialog is created once and reused, with this fragment receiving its onSure
                // and onCancel.
                if (mNotifyDialog == null) {
                    mNotifyDialog = new DetailsNotifyDialog(getActivity());
                    mNotifyDialog.setOnButtonClickListener(this);
                }

                if (mNotifyDialog != null && !mNotifyDialog.isShowing()) {
                    mNotifyDialog.show(mPlayUrl);
                }

            } else {
                startVideo();
            }
        }
    }

    /**
     * Parses the response data into a LiveShowUrlModel list with fastjson only when data contains
     * the play-address endpoint; every other request yields null.
     */
    @Override
    public Object parser(String data, ResultModel resultModel) throws MaxException {
        List<LiveShowUrlModel> lives = null;
        if (data.contains("http://api.example/live-show/play/url")) {
            Logger.d(TAG, "—————————result _serialization");
            lives = JSON.parseArray(resultModel.getData(), LiveShowUrlModel.class);
        }
        return lives;
    }

    /**
     * Handles a successful reply, acting only on the play-address request after logging a
     * successful CDN step. Nothing more happens when no FLV entry exists or its URL is empty. An
     * offline status reports a failed play and ends the room after 1.5 seconds through
     * doStarOffLine; any other status hands the URL to starVideo.
     */
    @Override
    public void onSuccess(RespResult result,
                          ResultModel resultModel) throws MaxException {
        String uri = result.getUrl();
        if (uri.contains("http://api.example/live-show/play/url")) {
            ReportUtil.instance().reportCDN1(uri, uri, "5", "", true, "", "1", "1", "0", "", "1");
            Logger.d(TAG, "—————————onsucceed -getPlayUrl");
            List<LiveShowUrlModel> livemodel = ((List<LiveShowUrlModel>) resultModel.getDataModel());
            LiveShowUrlModel model = getPlayUrl(livemodel);

            if (model != null && !TextUtils.isEmpty(model.getUrl())) {
                mPlayUrl = model.getUrl();//从这里获取直播地址才是真正的播放地址
                // Kept so the next loadData sends it back as npuk.
                mNpukCode = model.getNpuk();
                if ("offline".equals(model.getLiveStatus())) {//直播状态
                    FragmentActivity activity = getActivity();
                    if (null != activity && activity instanceof StarLiveActivity) {
                        ((StarLiveActivity) activity).reportPlayActionAfterMediaPlayerPrepare(1);
                    }
                    if (mLivePlayerReportHelper != null) {
                        mLivePlayerReportHelper.getVideoUrlSuccess(mPlayUrl);
                        mLivePlayerReportHelper.reportCompleteFailure(1);
                    }
                    // The 1500 ms delay lets the offline report go out before the callback sees
                    // completion.
                    ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doStarOffLine();
                        }
                    }, 1500);
                } else {//播放状态
                    if (mLivePlayerReportHelper != null) {
                        mLivePlayerReportHelper.getVideoUrlSuccess(mPlayUrl);
                    }
                    starVideo();
                }
            }
        }
    }

    /**
     * Ends the room by calling the callback's onCompletion with a null player, so implementations
     * must accept null there.
     */
    public void doStarOffLine() {
        if (mCallback != null) {
            mCallback.onCompletion(null);
        }
    }

    /**
     * Handles replies that arrive but carry a server error. For the play address, the loading
     * animation is hidden, onError(null) goes to the callback and the server code is reported. For
     * the promotion request, the same warn-or-start path as onFailure runs and the server message
     * is toasted. Any other request only toasts its message.
     */
    @Override
    public void onSuccessInError(RespResult result,
                                 ResultModel resultModel) throws MaxException {
        String uri = result.getUrl();
        if (uri.contains("http://api.example/live-show/play/url")) {
            if (mCallback != null) {
                Logger.d(TAG, "—————————error 播放地址为空");
                hideAnimView();
                mCallback.onError(null);

            }
            ReportUtil.instance().reportCDN1(uri, uri, "5", resultModel.getCode(), false, "", "1", "1", "0", "", "1");
        } else if (uri.contains("http://flowshop-beta.example/get_product_promotion")) {
            if (MgPreferences.getInstance().isPlayWarnNonWifi(AppInfoManager.getInstance().getApp()) && NetworkUtils.isMobileNetwork(AppInfoManager.getInstance().getApp())) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (mNotifyDialog == null) {
                    mNotifyDialog = new DetailsNotifyDialog(getActivity());
                    mNotifyDialog.setOnButtonClickListener(this);
                }

                if (mNotifyDialog != null && !mNotifyDialog.isShowing()) {
                    mNotifyDialog.show(mPlayUrl);
                }
            } else {
                startVideo();
            }
            if (!TextUtils.isEmpty(resultModel.getMsg())) {
                ToastUtil.showToastShort(resultModel.getMsg());
            }
        } else {
            if (!TextUtils.isEmpty(resultModel.getMsg())) {
                ToastUtil.showToastShort(resultModel.getMsg());
            }
        }
    }

    /**
     * Returns the first entry whose isFlv is true, so for [hls, flvA, flvB] it gives flvA; a null
     * list, an empty list or one without FLV entries gives null.
     */
    private LiveShowUrlModel getPlayUrl(List<LiveShowUrlModel> lives) {
        if (null == lives || lives.size() <= 0) {
            return null;
        }
        for (LiveShowUrlModel live : lives) {
            if (live.isFlv()) {
                return live;
            }
        }
        return null;
    }

    /**
     * Keeps the host as the free-stream listener when it implements FreeStreamListener; the icon
     * callbacks in mLaLiuCallBack depend on this.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FreeStreamListener) {
            mFreeStreamListener = (FreeStreamListener) activity;
        }
    }

    /**
     * Inflates the layout without a parent, records the orientation from the configuration and
     * wires the player in initView. mHasNotStart is set so errors before the first prepare are
     * retried.
     */
    @Override
    protected View addView(LayoutInflater inflater, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_star_live_video, null);
        mIsLandView = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        initView(mRootView);
        mHasNotStart = true;
        return mRootView;
    }

    /**
     * Posts the work to the button's queue so the root and video bottoms are laid out before
     * margins are read. When shown inside FrameLayout params, the button sits 10 dp from the right
     * and 10 dp above the video's bottom edge. For example, a root bottom of 1920, a video bottom
     * of 1035 and 10 dp = 30 px give a bottomMargin of 915. Otherwise the button is made
     * invisible.
     */
    private void setFullScreenViewLocation(final boolean isVisible) {
        if (mFullScreenView != null) {
            mFullScreenView.post(new Runnable() {
                @Override
                public void run() {
                    // Fields are checked again because the runnable runs after this method has
                    // returned.
                    if (mFullScreenView == null || mVideoView == null || mRootView == null) {
                        return;
                    }
                    if (isVisible) {
                        if (mLiveVipLookTopView != null) {
                        }
                        if ((mFullScreenView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
                            mFullScreenView.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFullScreenView.getLayoutParams();
                            layoutParams.leftMargin = 0;
                            layoutParams.topMargin = 0;
                            layoutParams.bottomMargin = mRootView.getBottom() - mVideoView.getBottom() + ScreenUtils.dip2px(getContext(), 10);
                            layoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 10);
                            mFullScreenView.bringToFront();
                            mFullScreenView.setLayoutParams(layoutParams);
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

    /**
     * The button only moves once this has been set; while it is null, setFullScreenViewLocation
     * does nothing.
     */
    public void setFullScreenView(View view) {
        mFullScreenView = view;
    }

    public void setPortraitMoney(View view) {
        mLiveVipLookTopView = view;
    }

    /**
     * Registers this fragment for every player callback and takes the loading image's drawable as
     * an AnimationDrawable, so the layout must supply one. The view is sized to the display before
     * the video size is known, and the loading animation starts.
     */
    private void initView(View view) {
        mVideoView = (IjkVideoView) view.findViewById(R.id.ijk_star_live_video);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnRenderChangeListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnSeekCompleteListener(this);
        mVideoView.setOnVideoSizeChangedListener(this);
        mLoadingView = view.findViewById(R.id.rl_star_live_video_loading);
        mAnimView = view.findViewById(R.id.ll_star_live_video_anim);
        ImageView image = (ImageView) view.findViewById(R.id.iv_star_live_video_loading);
        Drawable drawable = image.getDrawable();
        mAnimationDrawable = (AnimationDrawable) drawable;
        DisplayMetrics display = getResources().getDisplayMetrics();
        mVideoView.setViewParams(display.widthPixels, display.heightPixels);
        mVideoView.setVideoSize(display.widthPixels, display.heightPixels);
        startAnim();
    }

    /**
     * Makes anchor the only one of ALIGN_TOP and CENTER_IN_PARENT set on the params. On API 17 and
     * later removeRule clears both; older versions clear them by adding each rule with subject 0.
     * Any other anchor leaves the params unchanged.
     */
    private void setReletiveLayoutSomeRule(RelativeLayout.LayoutParams layoutParams, int anchor) {

        if (anchor == RelativeLayout.ALIGN_TOP || anchor == RelativeLayout.CENTER_IN_PARENT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.removeRule(RelativeLayout.ALIGN_TOP);
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            }
            layoutParams.addRule(anchor);
        }
    }


    /**
     * Re-lays out the video view for the current screen and source shape, but only after prepare
     * and while attached. A landscape screen gets a full-screen centred view with rotation taken
     * from the display rotation. A portrait screen fills the screen for a tall source. A wide
     * source instead spans the width at its aspect ratio, sits 115 dp from the top and shows the
     * full-screen button. The host StarLiveActivity is then told the new position.
     */
    public void changeLayouParams() {
        if (!mVedioPreComplete || getActivity() == null) {
            return;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int sWidth = dm.widthPixels;
        int sHeight = dm.heightPixels;

        // Orientation is recomputed from the display size rather than from the configuration used
        // in addView.
        mIsLandView = dm.widthPixels > dm.heightPixels;
        int r = 0;
        // The extra 90 degrees applies only to a wide source on a landscape screen.
        if (mIsLandView && !mIsThePhoneVideo) {
            r = 90;
        }
        if (mIsLandView) {


            RelativeLayout.LayoutParams mVideoViewLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            mVideoViewLayoutParams.height = sHeight;
            mVideoViewLayoutParams.width = sWidth;
            setReletiveLayoutSomeRule(mVideoViewLayoutParams, RelativeLayout.CENTER_IN_PARENT);

            mVideoViewLayoutParams.setMargins(0, 0, 0, 0);

            mVideoView.setLayoutParams(mVideoViewLayoutParams);

            int or = DeviceInfoUtil.getDisplayRotation(getActivity());

            // Display rotation 90 gives rotation r + 270 (360 for a wide source, 270 for a tall
            // one) and 270 gives r + 90; rotations 0 and 180 leave the video rotation as it was.
            if (or == 90) {
                mVideoView.setVideoRotation(r + 270);
            } else if (or == 270) {
                mVideoView.setVideoRotation(r + 90);
            }

            // fitRatio scales the source size up so it covers the screen before the view is
            // refreshed with the screen size.
            float ratio = fitRatio();

            mVideoView.setVideoSize((int) (mVideoWidth * ratio), (int) (mVideoHeight * ratio));
            mVideoView.refreshParams(sWidth, sHeight);
            setFullScreenViewLocation(false);
        } else {

            RelativeLayout.LayoutParams mVideoViewLayoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();

            if (mIsThePhoneVideo) {

                mVideoViewLayoutParams.height = sHeight;
                mVideoViewLayoutParams.width = sWidth;
                setReletiveLayoutSomeRule(mVideoViewLayoutParams, RelativeLayout.CENTER_IN_PARENT);
                mVideoViewLayoutParams.setMargins(0, 0, 0, 0);
                setFullScreenViewLocation(false);
            } else {
                // The source is wider than tall here, so mVideoWidth is non-zero. For example,
                // 1280x720 on a 1080 px width gives (777600 + 640) / 1280 = 608.
                mVideoViewLayoutParams.width = sWidth;
                // 按视频宽高比计算高度，四舍五入
                mVideoViewLayoutParams.height = (mVideoHeight * sWidth + mVideoWidth / 2) / mVideoWidth;
                setReletiveLayoutSomeRule(mVideoViewLayoutParams, RelativeLayout.ALIGN_TOP);
                mVideoViewLayoutParams.setMargins(0, ScreenUtils.dip2px(getContext(), 115), 0, 0);
                setFullScreenViewLocation(true);
            }
            mVideoView.setLayoutParams(mVideoViewLayoutParams);

            float ratio = fitRatio();
            mVideoView.setVideoSize((int) (mVideoWidth * ratio), (int) (mVideoHeight * ratio));
            mVideoView.refreshParams(mVideoViewLayoutParams.width, mVideoViewLayoutParams.height);
            // In portrait r is always 0, so any earlier landscape rotation is cleared.
            mVideoView.setVideoRotation(0 + r);

            Log.i(TAG, "width:" + mVideoViewLayoutParams.width + "------height:" + mVideoViewLayoutParams.height + "  vwidth: " + (int) (mVideoWidth * ratio) + "  vHeight: " + (int) (mVideoHeight * ratio));
        }
        FragmentActivity activity = getActivity();
        if (null != activity && activity instanceof StarLiveActivity) {
            ((StarLiveActivity) activity).setFsScreenLocation(mVideoView, mIsLandView, false);
        }
    }

    /**
     * Makes the loading overlay and its animation visible and starts the frame animation.
     */
    private void startAnim() {
        mLoadingView.setVisibility(View.VISIBLE);
        mAnimView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mAnimationDrawable.start();
    }

    /**
     * Starts the URL-fetch timing in the report helper with the current Wi-Fi state, then requests
     * play addresses for mUid with the saved npuk. The reply comes back through onSuccess,
     * onSuccessInError or onFailure.
     */
    private void loadData() {
        Logger.d(TAG, "—————————getPlayUrl");
        if (mLivePlayerReportHelper != null) {
            boolean isWifi = NetworkUtils.isWifiNetwork(AppInfoManager.getInstance().getApp().getApplicationContext());
            mLivePlayerReportHelper.startGetVideoUrl(isWifi, "liveshow", mUid);
        }
        get("http://api.example/live-show/play/url", new FormEncodingBuilderEx(getActivity())
                .add("artistId", mUid).add("npuk", TextUtils.isEmpty(mNpukCode) ? "" : mNpukCode)
                .build(), true);
    }

    /**
     * Reports false when the video view has not been created.
     */
    public boolean isPlaying() {
        return mVideoView == null ? false : mVideoView.isPlaying();
    }

    /**
     * Registers for network changes. If a URL was obtained earlier but nothing is playing, the
     * loading view is shown and a fresh address is fetched instead of replaying the old URL. An
     * open free-stream dialog with a cached entry re-runs the order query.
     */
    @Override
    public void onResume() {
        super.onResume();
        NetworkChangeManager.register(this);
        if (mVideoView != null && !mVideoView.isPlaying()) {
            if (!StringUtil.isNullorEmpty(mPlayUrl)) {
                startAnim();
                loadData();
            }
        }

        if (mFsNotifiDialog != null && mFsNotifiDialog.isShowing()) {
            if (FSUtil.getCache() != null) {
                FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
            }
        }


    }

    /**
     * Unregisters from network changes. Playing video is stopped unless background play is
     * enabled, in which case the view enters background mode.
     */
    @Override
    public void onPause() {
        super.onPause();
        NetworkChangeManager.unRegister(this);
        if (null != mVideoView && mVideoView.isPlaying()) {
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


    /**
     * Clears the stopped flag so queued retries restart playback again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mIsStoped = false;
    }

    /**
     * Marks the fragment stopped, so a retry that fires later ends the live room instead, and
     * stops playback.
     */
    @Override
    public void onStop() {
        super.onStop();
        mIsStoped = true;
        stopPlay();

    }


    /**
     * Stops playback, closes the header report, clears mIsAplay and releases the video view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlay();
        ReportUtil.instance().endReportHeaderActVV();
        mIsAplay = false;
        if (null != mVideoView) {
            mVideoView.release();
        }
    }

    /**
     * Stops playback and background play and releases the player, then ends message upload and the
     * header report for the current URL. Nothing happens while the video view is null.
     * initFsNotifiDialog and the free-stream failure paths call this too.
     */
    public void stopPlay() {
        if (null != mVideoView) {
            mVideoView.stopPlayback();
            mVideoView.stopBackgroundPlay();
            mVideoView.release(true);
            PlayMessageUploadMannager.getInstance().stopUploadMessage(mPlayUrl);
            PlayMessageUploadMannager.getInstance().doneUpMessage(mPlayUrl);
            ReportUtil.instance().endReportHeaderActVV();
        }
    }

    /**
     * With a known URL, completion of a live stream counts as an interruption. Any pending restart
     * is removed before a new one is queued one second later, so repeated completions do not stack
     * retries. Without a URL, the animation is hidden and completion goes to the callback.
     */
    @Override
    public void onCompletion(final IMediaPlayer mp) {
        Logger.d(TAG, "loadData video -onCompletion");
        if (!StringUtil.isNullorEmpty(mPlayUrl)) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 1000);
            mCallback.onVideoPuse();
        } else {
            hideAnimView();
            if (mCallback != null) {
                mCallback.onCompletion(mp);
            }
        }
        PlayMessageUploadMannager.getInstance().stopUploadMessage(mPlayUrl);
        PlayMessageUploadMannager.getInstance().doneUpMessage(mPlayUrl);

    }

    /**
     * Reports the failed CDN step, with the eighth flag "1" only once retries are used up. The
     * code string is built by text concatenation, so what = 1 and extra = -110 give "33.1-110".
     * Retries are queued one second apart while under the limit and either playing has begun or
     * the first start is still pending. Otherwise the count is reset and onError goes to the
     * callback. Returning true marks the error handled.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("ERROR");
        }
        if (mRetryCount == RETRY_COUNT) {
            ReportUtil.instance().reportCDN3(mPlayUrl, mPlayUrl, "5", "33." + what + extra, false, "", "1", "1", "0", "",
                    !TextUtils.isEmpty(mStartVedioPath) && !TextUtils.equals(mStartVedioPath, mPlayUrl) ? "2" : "1");
        } else {
            ReportUtil.instance().reportCDN3(mPlayUrl, mPlayUrl, "5", "33." + what + extra, false, "", "1", "0", "0", "",
                    !TextUtils.isEmpty(mStartVedioPath) && !TextUtils.equals(mStartVedioPath, mPlayUrl) ? "2" : "1");
        }
        System.err.println("error:" + mPlayUrl);
        // Error details are uploaded only for a stream that has prepared at least once.
        if (mIsplay) {
            PlayMessageUploadMannager.getInstance().stopUploadMessage(mPlayUrl);
            PlayMessageUploadMannager.getInstance().errUpMessage(mPlayUrl, what, extra);
        }
        if (!StringUtil.isNullorEmpty(mPlayUrl)) {
            if (mCallback != null) {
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
                        }

                    } else {
                        // Before the first prepare, errors are retried without telling the
                        // callback.
                        if (mHasNotStart) {
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                            mRetryCount++;
                            Logger.d(TAG, "—————————error 播放未开始 重试10次以下");
                        } else {
                            // A stream that neither played nor awaits its first start gives up at
                            // once and resets the count.
                            mRetryCount = 0;
                            Logger.d(TAG, "—————————error 进入中断 重试10次以下");
                            hideAnimView();
                            mCallback.onError(mp);
                        }
                    }
                } else {
                    mRetryCount = 0;
                    Logger.d(TAG, "—————————error 已重试10");
                    hideAnimView();
                    mCallback.onError(mp);
                }
            }
        } else {
            mRetryCount = 0;
            if (mCallback != null) {
                Logger.d(TAG, "—————————error 播放地址为空");
                hideAnimView();
                mCallback.onError(mp);
            }
        }
        return true;
    }

    //----------------OnPreparedListener------------------------------------ //
    @Override
    public void onStartPreparedAsync(IMediaPlayer mp) {
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.startInitPlayer();
        }
    }


    /**
     * If the view is already destroyed when prepare arrives, the player is stopped and released
     * instead. Otherwise retry state is cleared, the source size is recorded and classified as
     * tall or wide, and the view is re-laid out. The callback is then notified, the loading view
     * hidden and success reported.
     */
    @Override
    public void onPrepared(IMediaPlayer player) {
        if (mVideoView != null && isDestoryView()) {
            try {
                mVideoView.stopPlayback();
                mVideoView.release(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mLivePlayerReportHelper != null) {
                mLivePlayerReportHelper.endInitPlayer();
            }
            mHasNotStart = false;
            mRetryCount = 0;
            mVedioPreComplete = true;
            mVideoWidth = player.getVideoWidth();
            mVideoHeight = player.getVideoHeight();


            // Equal width and height count as a tall, phone-style source.
            if (mVideoWidth > mVideoHeight) {
                mIsThePhoneVideo = false;
            } else {
                mIsThePhoneVideo = true;
            }

            changeLayouParams();

            if (mCallback != null) {
                mCallback.initVideoPlay(mIsLandView);
                mCallback.onPrepared(player);
            }
            mRetryCount = 0;
            mLoadingView.setVisibility(View.GONE);

            ReportUtil.instance().reportCDN3(mPlayUrl, mPlayUrl, "5", null, true, "", "1", "1", "0", "",
                    !TextUtils.isEmpty(mStartVedioPath) && !TextUtils.equals(mStartVedioPath, mPlayUrl) ? "2" : "1");

            // The first prepare opens the view reports; prepares after retries resume the existing
            // header report.
            if (!mIsplay) {
                ReportUtil.instance().reportArtVV(mPlayUrl, mUid);
                ReportUtil.instance().reportHeaderActVV(mUid, mUid, mPlayUrl, "5", false, null);
            } else {
                ReportUtil.instance().resumeHeaderActVV();
            }
            mIsAplay = true;
            mIsplay = true;
        }

    }

    /**
     * Entry point that starts playback for an artist. A page view is reported only when uid
     * differs from the current one, so calling again with the same uid just reloads the address.
     */
    public void setData(String lid, String uid) {
        if (!TextUtils.equals(uid, mUid)) {
            ReportUtil.instance().reportPVS("", uid, "66", "", "");

            OtherPvLob otherPvLob = new OtherPvLob();
            otherPvLob.cpid = uid;
            otherPvLob.stid = ReportParamsManager.getInstance().giuid;
            otherPvLob.spid = MgPushImpl.getInstance().getClientId();
            ReportManager.getInstance().reportPv("live_personLive", otherPvLob);
        }
        mLid = lid;
        mUid = uid;
        loadData();
    }

    /**
     * If the animation view does not exist yet, retries every second on the UI handler until it
     * does.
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


    /**
     * Every callback use in this fragment is guarded except the pause calls on the retry paths in
     * onFailure and onCompletion.
     */
    public void setCallBack(OnVideoPlayCallBack callBack) {
        mCallback = callBack;
    }


    /**
     * The user accepted playing on mobile data: the answer is remembered and the current URL
     * plays.
     */
    @Override
    public void onSure(String url) {
        mHasNotify = true;
        startVideo();

    }

    /**
     * Declining the mobile-data prompt closes the whole activity.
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
     * Acts only in one of the created, activity-created, started or resumed states. It passes
     * auid, lvid and ap = 1 with the art video type, stamps mPlayTime and starts message upload
     * before starting the player.
     */
    private void startVideo(String playUrl) {
        if (isCreateView() || isActivityCreate() || isStart() || isResume()) {
            Map<String, String> params = new HashMap<>();
            params.put("auid", mUid);
            params.put("lvid", mLid);
            params.put("ap", "1");
            mVideoView.setVideoPath(playUrl, params, IjkVideoView.VideoType.art);
            Logger.d(TAG, "—————————重试播放");
            mPlayTime = TimeUtil.getCurrentTime();
            startUploadMessage();
            mVideoView.start();
        }
    }

    /**
     * Decides how to start playback and does nothing while the free-stream dialog is open. On
     * mobile data with a cached free-stream entry, the order query decides. Otherwise a required,
     * still unanswered mobile-data warning shows a dialog. If no dialog is needed,
     * mStartVedioPath, the plain address saved before a free-stream switch, replaces mPlayUrl so
     * this path plays the ordinary stream.
     */
    public void starVideo() {
        if (isNotifyDialogShow()) {
            return;
        }
        if (FSUtil.getCache() != null && NetworkUtils.isMobileNetwork(getContext())) {
            FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
        } else {
            if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity()) && !mHasNotify) {

                if (getActivity() != null && !getActivity().isFinishing() && NetworkUtils.isMobileNetwork(getContext())) {
                    showNotifyDialog(mPlayUrl);
                    return;
                }
            }

            if (!TextUtils.isEmpty(mStartVedioPath)) {
                mPlayUrl = mStartVedioPath;
            }
            FragmentActivity activity = getActivity();
            if (null != activity && activity instanceof StarLiveActivity) {
                ((StarLiveActivity) activity).hideIcon();
            }
            startVideo(mPlayUrl);
        }

    }

    /**
     * The last argument is "2" when a free-stream switch saved a different start path and "1"
     * otherwise, the same rule the CDN reports use.
     */
    private void startUploadMessage() {
        PlayMessageUploadMannager.getInstance().startUploadMessage(getActivity(), mPlayUrl, mPlayUrl, "5", "low",
                !TextUtils.isEmpty(mStartVedioPath) && !TextUtils.equals(mStartVedioPath, mPlayUrl) ? "2" : "1");
    }


    /**
     * Forwards every message to handlerMessage while getTarget still returns the fragment; the
     * message's what is not read.
     */
    private static class InnerHandler extends BaseInnerHandler<StarLiveVideoFragment> {
        public InnerHandler(StarLiveVideoFragment activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StarLiveVideoFragment target = getTarget();
            if (target != null) {
                target.handlerMessage();
            }
        }
    }

    /**
     * Runs a queued retry: playback restarts through starVideo if the fragment is started,
     * otherwise the host StarLiveActivity is told the live ended.
     */
    private void handlerMessage() {
        if (!mIsStoped) {
            starVideo();
        } else {
            try {
                FragmentActivity activity = getActivity();
                if (null != activity && activity instanceof StarLiveActivity) {
                    ((StarLiveActivity) activity).liveEnd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Receives the what = 0 retry messages that onError, onFailure and onCompletion queue with a
     * one-second delay.
     */
    private final Handler mHandler = new InnerHandler(this);


    /**
     * Code 701 tells the callback playback paused and counts a pause; 702 tells it playback
     * resumed and updates the error count. Rendering start reports a complete, successful start.
     * Returning false leaves the event unconsumed.
     */
    @Override
    public synchronized boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent(what);
        }
        switch (what) {
            case 701:
                if (mCallback != null) {
                    mCallback.onVideoPuse();
                }
                PlayMessageUploadMannager.getInstance().addPuseCount(mPlayUrl);
                break;
            case 702:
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
            default:
                break;
        }
        return false;
    }

    /**
     * Returns the larger of two scales so the scaled source covers the screen; screenWidth always
     * holds the longer side. For a 1080x1920 portrait screen, a 720x1280 source gives 1920/1280
     * and 1080/720, both 1.5. A 1280x720 source gives 1920/720 ≈ 2.67 against 1080/1280 ≈ 0.84, so
     * ≈ 2.67. Unknown sizes give 1.
     */
    private float fitRatio() {
        if (mVideoHeight == 0 || mVideoWidth == 0) {
            return 1;
        }
        int screenWidth;
        int screenHeight;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }
        float ParentScaleH = screenWidth * 1.0f / mVideoHeight;
        float ParentScaleW = screenHeight * 1.0f / mVideoWidth;

        return ParentScaleH > ParentScaleW ? ParentScaleH : ParentScaleW;


    }

    /**
     * Reacts to a network switch with the same gates as starVideo. Moving to mobile data with an
     * unanswered warning stops playback and prompts. Any other change closes both dialogs,
     * restores the plain start path and restarts.
     */
    @Override
    public void onSwitchNetwork() {
        if (isNotifyDialogShow()) {
            return;
        }
        if (FSUtil.getCache() != null && NetworkUtils.isMobileNetwork(getContext())) {
            FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
        } else {
            if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity()) && !mHasNotify && NetworkUtils.isMobileNetwork(getContext())) {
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
                if (null != activity && activity instanceof StarLiveActivity) {
                    ((StarLiveActivity) activity).hideIcon();
                }
                if (!TextUtils.isEmpty(mStartVedioPath)) {
                    mPlayUrl = mStartVedioPath;
                }
                startVideo(mPlayUrl);
            }
        }

    }

    /**
     * While mShowNotifyDialog is false, the plain mobile-data dialog opens. Otherwise a cached
     * free-stream entry triggers the order query, and without one the free-stream dialog opens,
     * which stops playback through initFsNotifiDialog.
     */
    private void showNotifyDialog(String url) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!mShowNotifyDialog) {
            if (mNotifyDialog == null) {
                mNotifyDialog = new DetailsNotifyDialog(getActivity());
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
     * Only the free-stream dialog counts here; an open DetailsNotifyDialog does not block
     * starVideo or onSwitchNetwork.
     */
    private boolean isNotifyDialogShow() {
        if (mFsNotifiDialog != null && mFsNotifiDialog.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public void onRenderCreated() {
    }

    /**
     * Re-layout is posted to the UI thread because the render change may arrive off it.
     */
    @Override
    public void onRenderChanged() {
        ThreadManager.getInstance().postOnUIHandler(new Runnable() {
            @Override
            public void run() {
                changeLayouParams();
            }
        });

    }

    @Override
    public void onRenderDestroyed() {
    }


    /**
     * Optional; each use of the helper checks it for null.
     */
    public void setLivePlayerReportHelper(LivePlayerReportHelper livePlayerReportHelper) {
        mLivePlayerReportHelper = livePlayerReportHelper;
    }

    /**
     * While playing, each new TimeUtil value fires one order query without a callback, so repeated
     * buffering updates within the same value query only once.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        Logger.e("onBufferingUpdate", "666");
        if(isPlaying()){
            int playTime = TimeUtil.getCurrentTime();
            if(playTime>0&&playTime!=mPlayTime){
                FSUtil.getOrderQueryOnly(getActivity(), "3");
                mPlayTime = playTime;
            }
        }
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("BUFFERING_UPDATE");
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("SEEK_COMPLETE");
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("VIDEO_SIZE_CHANGED");
        }
    }

    /**
     * Sends the free-stream icon touch log built by createFreeStreamParams.
     */
    public void reportFsIcon() {
        FSLogUtil.reportLog(AppInfoManager.getInstance().getApp(), createFreeStreamParams());
    }

    /**
     * Builds the touch-log page params: ptype 4, act "touchpv", the artist id, a uname chosen by
     * isMglive, and uvip "1" for VIP users or "0" otherwise.
     */
    private FreeStreamParams createFreeStreamParams() {
        HashMap<String, Object> pageParams = new HashMap<String, Object>();
        pageParams.put("ptype", 4);

        pageParams.put("uname", AppInfoManager.getInstance().isMglive() ? "app_touchpv_watch_explain_live" : "app_touchpv_watch_explain_tv");
        pageParams.put("act", "touchpv");
        pageParams.put("unid", mUid);

        String uvip = UserInfoManager.getInstance().isVip() ? "1" : "0";
        pageParams.put("uvip", uvip);
        return new FreeStreamParams(pageParams);
    }

    /**
     * Last free-stream URL obtained; the order callback compares it with mPlayUrl to skip fetching
     * again when already switched.
     */
    private volatile String mJianQuanPath = "";

    /**
     * Receives the free-stream play URL. A non-empty URL closes the dialog, notifies the listener
     * and replaces mPlayUrl before playback starts. An empty URL reports 900001 and shows the
     * free-stream error dialog, which stops playback.
     */
    private ReqCallback<PlayLTVideoRep> mLaLiuCallBack = new ReqCallback<PlayLTVideoRep>() {
        @Override
        public void onReqSuccess(PlayLTVideoRep response) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            String url = response.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (mFsNotifiDialog != null && mFsNotifiDialog.isShowing()) {
                    mFsNotifiDialog.dissmiss();
                }
                if (mFreeStreamListener != null) {
                    mFreeStreamListener.onIconCome(response);
                }
                FSLogUtil.reportPlayUrl(true, "0", response.getIsvideo(), mPlayUrl, "1", url, true);
                mJianQuanPath = url;
                mPlayUrl = mJianQuanPath;
                // The player gets the URL with the ijklivehook: prefix while mPlayUrl keeps it
                // bare, so the later comparison with mJianQuanPath still matches.
                startVideo("ijklivehook:" + mPlayUrl);
                if (mFreeStreamListener != null) {
                    mFreeStreamListener.showIcon();
                }
            } else {
                FSLogUtil.reportPlayUrl(false, "900001", "", mPlayUrl, "1", "", true);
                initFsNotifiDialog();
                mFsNotifiDialog.showError(StarLiveVideoFragment.this);
            }

        }

        // Stops playback and reports the failure before checking the activity, so the stop happens
        // even when no dialog can be shown.
        @Override
        public void onReqFailed(String errorMsg) {
            stopPlay();
            FSLogUtil.reportPlayUrl(false, "900002", "", mPlayUrl, "1", "", true);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            initFsNotifiDialog();
            mFsNotifiDialog.showError(StarLiveVideoFragment.this);
        }
    };

    /**
     * Receives the order query and reads only its first entry; an empty or null response is
     * reported and nothing else happens. Without the order, it plays directly or shows the
     * free-stream dialog. With it, the plain URL is saved in mStartVedioPath and a free-stream URL
     * is requested, unless playback is already on one, in which case the player simply resumes.
     */
    private ReqCallback<List<MgLiveOrderQueryRep>> mJianQuanCallBack = new ReqCallback<List<MgLiveOrderQueryRep>>() {

        @Override
        public void onReqSuccess(List<MgLiveOrderQueryRep> response) {
            if (response != null && !response.isEmpty()) {

                MgLiveOrderQueryRep mgLiveOrderQueryRep = response.get(0);

                // The mode entry under key "3", the same value every getOrderQuery call here
                // passes as its type, must equal "1" for the free-stream route.
                if (!TextUtils.equals((CharSequence) mgLiveOrderQueryRep.getMode().get("3"), "1")) {
                    FSLogUtil.reportOrderQuery("1", false, mgLiveOrderQueryRep.getOrderstatus());
                    // When no warning is wanted, or no usable activity remains, the plain stream
                    // starts at once.
                    if (!MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity()) || getActivity() == null || getActivity().isFinishing()) {
                        startVideo();
                        return;
                    }
                    if (!mHasNotify) {
                        initFsNotifiDialog();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mFsNotifiDialog.show();
                        }
                    } else {
                        startVideo();
                    }
                    return;
                }


                FSLogUtil.reportOrderQuery("1", true, mgLiveOrderQueryRep.getOrderstatus());
                try {
                    if (!TextUtils.equals(mJianQuanPath, mPlayUrl)) {
                        mStartVedioPath = mPlayUrl;
                        FSUtil.getPlayVideoUrl(getContext(), mgLiveOrderQueryRep.getUserid(), mgLiveOrderQueryRep.getDevid(), mgLiveOrderQueryRep.getVideoid(), mPlayUrl, mLaLiuCallBack);
                    } else {
                        if (mVideoView != null) {
                            mVideoView.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                FSLogUtil.reportOrderQuery("1", false, "900001");
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {

            FSLogUtil.reportOrderQuery("1", false, "900003");
            if (!MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity()) || getActivity() == null || getActivity().isFinishing()) {
                startVideo();
                return;
            }

            if (!mHasNotify) {
                initFsNotifiDialog();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mFsNotifiDialog.show();
                }
            } else {
                startVideo();
            }


        }
    };

    /**
     * Always stops playback first so video does not continue behind the dialog. The dialog is
     * created once with the artist id and type "3", and this fragment handles both its retry and
     * its buttons.
     */
    private void initFsNotifiDialog() {
        stopPlay();
        if (mFsNotifiDialog == null) {
            mFsNotifiDialog = new FSNotifyDialog(getActivity(), mUid, "3");
            mFsNotifiDialog.setReaLCallBackistener(this);
            mFsNotifiDialog.setListener(this);
        }
    }

    /**
     * Choosing to stop from the free-stream dialog closes the activity when one is attached.
     */
    @Override
    public void onStopPlay() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

    /**
     * Continuing from the free-stream dialog records the answer and plays the current URL on the
     * plain path.
     */
    @Override
    public void onContinuePlay() {
        mHasNotify = true;
        startVideo();
    }

    /**
     * Retries the order query only when a free-stream entry is cached; otherwise nothing happens.
     */
    @Override
    public void onRetry() {
        if (FSUtil.getCache() != null) {
            FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
        }
    }
}
