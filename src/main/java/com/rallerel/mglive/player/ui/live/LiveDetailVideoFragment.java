/*
 * Plays a live stream in an IjkVideoView inside a fragment hosted by StarLiveActivity. It can show
 * an injected ad player first and, on mobile data, runs an order query that may swap in a
 * different stream URL. playVideo records the path and checks ad completion, VIP state, any open
 * dialog and the network type. The order-query callback mJianQuanCallBack either plays directly or
 * asks for a new URL through mLaLiuCallBack, and the paths that play lead to innerStartPlay, which
 * sets the path with request headers and starts the player. Player callbacks size the view from
 * the decoded video (changeLayouParams), retry errors up to RE_TRY_TIMES, send play reports and
 * open or close one upload session per path. A static handler finds the fragment through getTarget
 * to run landscape overlay show/hide and buffer timeouts, and lifecycle methods stop, pause,
 * resume and release both the player and the ad listener.
 */
package com.rallerel.mglive.player.ui.live;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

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
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.StarModel;
import com.rallerel.mglive.freestream.FSLogUtil;
import com.rallerel.mglive.freestream.FSNotifyDialog;
import com.cyvenor.live.tools.open.free.FSResultModel;
import com.rallerel.mglive.freestream.FSUtil;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.cyvenor.live.tools.open.MgLive;
import com.rallerel.mglive.open.ad.IAdListener;
import com.rallerel.mglive.open.ad.IAdPlayerListener;
import com.rallerel.mglive.player.ui.adpater.LiveStarAdapter;
import com.rallerel.mglive.player.ui.live.liveinterface.OnVideoPlayCallBack;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.cyvenor.live.tools.open.MgPreferences;
import com.rallerel.mglive.player.utils.VideoUtils;
import com.cyvenor.live.tools.widget.loading.LoadingView;
import com.rallerel.mglive.player.widget.NotifyDialog;
import com.rallerel.mglive.player.widget.VideoErrorView;
import com.rallerel.mglive.player.widget.toast.PlayLiveToast;
import com.cyvenor.live.tools.report.PlayMessageUploadMannager;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.rallerel.mglive.report.ReportUtil;
import com.rallerel.mglive.sdk.R;
import com.rallerel.mglive.statistics.FreeStreamParams;
import com.cyvenor.live.tools.statistics.Statistics;
import com.rallerel.mglive.user.UserInfoManager;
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

/**
 * The fragment registers itself in initView as every listener on the live IjkVideoView, and also
 * receives dialog button, network-switch, error-view refresh and request callbacks, so most state
 * changes arrive through these overridden methods.
 */
public class LiveDetailVideoFragment extends AppBaseFragment implements
        OnNetworkChangedListerner, FSNotifyDialog.OnButtonClickListener, FSNotifyDialog.OnErrorRetryListener,
        LiveStarAdapter.OnStarItemClickListener, NotifyDialog.OnButtonClickListener, VideoErrorView.OnRefreshClick, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "LiveDetailVideoFragment";
    private IjkVideoView mVideoView;
    /**
     * Set by setLiveID to true only when the new id differs from the previous one; initAd returns
     * without showing an ad while this is false.
     */
    private volatile boolean mChangeLiveID;
    private volatile boolean mIsLandView;
    private boolean mIsPlaying;
    private volatile LiveDetailModel mDetailModel;
    /**
     * False until the first onPrepared after a reset; onPrepared uses it to choose between
     * reporting a fresh view and resuming the header report.
     */
    private boolean mIsAplay;
    /**
     * Set once the user answers a mobile-data prompt (onSure, onCancel, onContinuePlay); later
     * play paths then skip the prompt and play directly.
     */
    private boolean mHasNotify;
    private View mView;
    private LoadingView mLoadingView;
    private String mVideoPath;
    /**
     * Consecutive failure count: onError restarts while it is below RE_TRY_TIMES, onCompletion
     * adds one, and onPrepared resets it to 0.
     */
    private int mReTryTimes;
    private VideoErrorView mVideoErrorView;
    private int mWidth;
    private View mHideContentView;
    private OnVideoPlayCallBack mCallback;
    /**
     * Height over width; 0.5625 is 9/16, used until getVideoRatio has real video dimensions to
     * work from.
     */
    private float mVideoRatio = 0.5625f;
    /**
     * Attribute passed to every report in uploadLogs: onResume resets it to "0", restartVideo and
     * onRefreshClick set "2", refreshAttr sets any value.
     */
    private String mAttr = "0";
    /**
     * Set when a switch to mobile data stopped playback to show a prompt; onSure restarts through
     * startVideo when it receives no usable path, and onContinuePlay clears it.
     */
    private boolean mChangeToMobileNetwork = false;
    private static final int WHAT_LAND_TOUCH = 5;
    private FSNotifyDialog mFsNotifiDialog = null;
    private NotifyDialog mNotifyDialog = null;
    /**
     * Live id at the last onPrepared; a later prepare of the same id resumes the header report
     * with the delayed variant.
     */
    private String mCurrentLiveID = "";

    private IjkVideoView mAdVideoView;
    /**
     * Gates live playback: while false, playVideo only stores the path and innerStartPlay returns
     * at once. initAd clears it only when an ad is about to show, and ad states 1, 3 and 6 set it
     * back.
     */
    private boolean mAdPlayComplete = false;
    private FrameLayout mAdContent;
    /**
     * Portrait height of the video box from changeLayouParams; setFullScreenLocation places the
     * full-screen button from it.
     */
    private int liveViewHeight;

    private View mFullImage;
    /**
     * Set in onPrepared; changeLayouParams returns early before then because mVideoWidth and
     * mVideoHeight are still 0.
     */
    private boolean mVedioPreComplete;
    private ImageButton mIbtnStart;
    /**
     * Created with the field so touchView and changeLayouParams can post to it before any view
     * exists; onDestroy clears all its pending messages.
     */
    private Handler mHandler = new LiveDetailInnerHandler(this);
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Decoded height over width, e.g. 720 / 1280 = 0.5625; changeLayouParams derives box heights
     * from it.
     */
    private float mRealVedioRatio;
    /**
     * Danmaku-closed state saved in initAd before the ad forces danmaku off, and restored when the
     * ad finishes.
     */
    private boolean mIsPreDamuState;
    /**
     * Chooses the prompt in showNotifyDialog: false shows NotifyDialog, true goes to the order
     * query or the free-stream dialog.
     */
    private boolean mShowNotifyDialog = true;
    /**
     * Last URL returned by mLaLiuCallBack. When it equals mVideoPath, a successful order query
     * plays directly instead of asking for another URL.
     */
    private volatile String mJianQuanPath = "";
    private String mDefinition = "0";
    /**
     * With mReTryTimes starting at 0: error one moves it 0 to 1 and restarts, error two moves it 1
     * to 2 and restarts, error three finds 2 and gives up through onPlayVodFailure.
     */
    private static final int RE_TRY_TIMES = 2;
    private FreeStreamListener mFreeStreamListener;
    private volatile boolean mIsBuyVip = false;
    /**
     * Toast text picked by mLaLiuCallBack from the response type; it is shown at most once,
     * guarded by mShowedFreeToast.
     */
    private volatile String mFreeToastMsg = "";
    private volatile boolean mShowedFreeToast = false;
    /**
     * Set when mLaLiuCallBack got a URL, so the next onPrepared on mobile data shows the
     * free-stream toast once and then clears it.
     */
    private boolean mFsLaLiusuccessToast = false;
    /**
     * Handles the reply to the URL request made in mJianQuanCallBack; a non-empty URL with a type
     * other than "2" replaces mVideoPath and starts playback.
     */
    private a_2<PlayLTVideoRep> mLaLiuCallBack = new a_2<PlayLTVideoRep>() {
        @Override
        public void onReqSuccess(PlayLTVideoRep playLiveVideoRep) {
            String video_path = playLiveVideoRep.getUrl();
            // An empty URL is reported with its own code and shows the free-stream error dialog,
            // whose retry button calls onRetry.
            if (TextUtils.isEmpty(video_path)) {
                FSLogUtil.reportPlayUrl(false, "900001", "", mVideoPath, "1", "", true);
                initFsNotifiDialog();
                mFsNotifiDialog.showError(LiveDetailVideoFragment.this);
                return;
            }
            mFsLaLiusuccessToast = true;
            String type =playLiveVideoRep.getOverstep();
            // For type "2" this branch sets the toast and reports; it does not store or play the
            // returned URL and does not dismiss the dialog.
            if (type.equals("2")) {
                mFreeToastMsg = "您的免流流量已经用尽";
                // The toast is shown here only after the ad has finished; otherwise ad state 14 or
                // onPrepared shows it later.
                if (mAdPlayComplete && !mShowedFreeToast) {
                    PlayLiveToast.makeText(mFreeToastMsg, 0);
                    mShowedFreeToast = true;
                }
                FSLogUtil.reportPlayUrl(false, type, playLiveVideoRep.getIsvideo(), mVideoPath, "1", video_path, true);
            } else {
                String toastMsg = "";
                // Types "1" and "0" pick a toast text; any other type leaves it empty, so later
                // toasts fall back to the default text.
                if (type.equals("1")) {
                    toastMsg = "免流流量即将用尽";
                } else if (type.equals("0")) {
                    toastMsg = "您正在享受免流服务";
                }
                mFreeToastMsg = toastMsg;
                if (mAdPlayComplete && !mShowedFreeToast) {
                    PlayLiveToast.makeText(mFreeToastMsg, 0);
                    mShowedFreeToast = true;
                }
                if (mFsNotifiDialog != null && mFsNotifiDialog.isShowing()) {
                    mFsNotifiDialog.dissmiss();
                }
                if (mFreeStreamListener != null) {
                    mFreeStreamListener.onIconCome(playLiveVideoRep);
                }
                FSLogUtil.reportPlayUrl(true, type, playLiveVideoRep.getIsvideo(), mVideoPath, "1", video_path, true);
                // Recording the URL lets a later successful order query for this same mVideoPath
                // skip the URL request, because of the check in mJianQuanCallBack.
                mJianQuanPath = video_path;
                mVideoPath = mJianQuanPath;
                innerStartPlay(mVideoPath);
                if (mFreeStreamListener != null) {
                    mFreeStreamListener.showIcon();
                }
            }
        }

        @Override
        public void onReqFailed(String msg) {
            // The fragment may be detached when the reply arrives, and building the dialog needs
            // the activity.
            if (getContext() == null) {
                return;
            }
            initFsNotifiDialog();
            mFsNotifiDialog.showError(LiveDetailVideoFragment.this);
            FSLogUtil.reportPlayUrl(false, "900002", "", mVideoPath, "1", "", true);
        }
    };
    /**
     * Handles the order query started by playVideo, onResume, onSwitchNetwork, showNotifyDialog
     * and onRetry; it plays, prompts, or asks for a new URL.
     */
    private a_2<List<OrderQueryRep>> mJianQuanCallBack = new a_2<List<OrderQueryRep>>() {
        @Override
        public void onReqSuccess(List<OrderQueryRep> orderQueryReps) {
            if (orderQueryReps != null && !orderQueryReps.isEmpty()) {
                // Only the first entry of the list is looked at.
                OrderQueryRep orderQueryRep = orderQueryReps.get(0);
                // Status "0" leads to asking for a free-stream URL, unless mVideoPath is already
                // the URL that came back last time.
                if (orderQueryRep.getOrderstatus().equals("0")) {
                    FSLogUtil.reportOrderQuery("1", true, orderQueryRep.getOrderstatus());
                    try {
                        if (!TextUtils.equals(mJianQuanPath, mVideoPath)) {
                            // Saves the path from before the swap. playVideo and onSwitchNetwork
                            // put it back when the free-stream path is not used, and
                            // startUploadMessage compares against it.
                            mStartVedioPath = mVideoPath;
                            FSUtil.getPlayVideoUrl(getContext(), orderQueryRep.getUserid(), orderQueryRep.getDevid(),
                                    orderQueryRep.getVideoid(), mVideoPath, mLaLiuCallBack);
                        } else {
                            if (null != mVideoView) {
                                innerStartPlay(mVideoPath);
                            }
                        }
                    } catch (Exception e) {
                        // A thrown exception is only printed, and nothing starts playback on that
                        // path.
                        e.printStackTrace();
                    }
                } else {
                    FSLogUtil.reportOrderQuery("1", false, orderQueryRep.getOrderstatus());
                    // Any other status: on the first mobile-data warning show the free-stream
                    // dialog, after the user has answered play directly, and play directly when
                    // warnings are off.
                    if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity())
                            && getActivity() != null && !getActivity().isFinishing()) {
                        if (!mHasNotify) {
                            initFsNotifiDialog();
                            mFsNotifiDialog.show();
                        } else {
                            innerStartPlay(mVideoPath);
                        }
                    } else {
                        innerStartPlay(mVideoPath);
                    }
                }
            } else {
                // An empty or null list is only reported; nothing starts playback here.
                FSLogUtil.reportOrderQuery("1", false, "900001");
            }
        }

        @Override
        public void onReqFailed(String msg) {
            // A failed query makes the same prompt-or-play choice as an unordered result.
            FSLogUtil.reportOrderQuery("1", false, "900003");
            if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity())
                    && !mHasNotify && getActivity() != null && !getActivity().isFinishing()) {
                if (!mHasNotify) {
                    initFsNotifiDialog();
                    mFsNotifiDialog.show();
                } else {
                    innerStartPlay(mVideoPath);
                }
            } else {
                innerStartPlay(mVideoPath);
            }
        }
    };
    private String mLiveID;
    public TextView mIpTextView;
    /**
     * Path in use before mLaLiuCallBack replaced it; empty when no swap has happened.
     */
    private String mStartVedioPath;
    private LivePlayerReportHelper mLivePlayerReportHelper;
    private String mUpPlayVedioType;
    private String mActvityID;
    /**
     * True while a PlayMessageUploadMannager session is open for mVideoPath; startUploadMessage
     * and doneUpMessage flip it so each session starts and ends once.
     */
    private volatile boolean mStartKadong;
    /**
     * Receives status codes from the injected ad player and moves this fragment between its ad
     * state and its live-play state.
     */
    private IAdPlayerListener mAdPlayerListener = new IAdPlayerListener() {
        @Override
        public void notifiyAdState(int status) {
            final Activity activity = getActivity();
            switch (status) {
                // Cases 1 and 6 have no break, so they release the ad player, show the share view
                // and then fall through into case 3. All three finish the ad the same way: the ad
                // views are hidden, danmaku and large gifts return to their state from before the
                // ad, and the stored live path is played.
                case 1:
                case 6:
                    mAdVideoView.release(true);
                    if (activity != null) {
                        ((StarLiveActivity)activity).setShareView(false);
                    }
                case 3:
                    mAdPlayComplete = true;
                    mAdVideoView.setVisibility(View.GONE);
                    mAdContent.setVisibility(View.GONE);
                    setVideoVisible(View.VISIBLE);
                    if (activity != null) {
                        ((StarLiveActivity) activity).closeDamu(mIsPreDamuState);
                        ((StarLiveActivity) activity).closeShowLargeGift(mIsPreDamuState);
                        ((StarLiveActivity) activity).showContent(true);
                    }
                    if (!TextUtils.isEmpty(mVideoPath)) {
                        playVideo(mVideoPath);
                    }
                    break;
                // The ad is taking over: live playback pauses and setVideoVisible shows the cover
                // view in its place.
                case 2:
                    mVideoView.pause();
                    setVideoVisible(View.INVISIBLE);
                    break;
                // States 4 and 12 only request landscape and portrait orientation from the host
                // activity.
                case 4:
                    if (activity != null) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                case 12:
                    if (activity != null) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                case 7:
                    // Activity id wins when both are set, e.g. mLiveID "12" and mActvityID "34"
                    // give "34"; with neither set an empty id is passed.
                    String toRechargeLiveId = "";
                    if (!TextUtils.isEmpty(mLiveID)) {
                        toRechargeLiveId = mLiveID;
                    }
                    if (!TextUtils.isEmpty(mActvityID)) {
                        toRechargeLiveId = mActvityID;
                    }
                    setBuyVip(true);
                    MgLive.buyVip(getActivity(), toRechargeLiveId, 2);
                    break;
                case 14:
                    // Shows the free-stream toast at most once, using the default text when
                    // mFreeToastMsg is still empty.
                    if (!mShowedFreeToast) {
                        if (!TextUtils.isEmpty(mFreeToastMsg)) {
                            PlayLiveToast.makeShortText(mFreeToastMsg);
                        } else {
                            PlayLiveToast.makeShortText("您正在享受免流服务");
                        }
                        mShowedFreeToast = true;
                    }
                    break;
            }
        }

        @Override
        public void notifiyAdState(int state, Object... values) {
            FragmentActivity activity = getActivity();
            switch (state) {
                case 13 :
                    // The first extra value is cast to String and passed to the activity's
                    // free-stream icon.
                    if (values != null && values.length != 0 && activity != null && activity instanceof StarLiveActivity) {
                        ((StarLiveActivity)activity).showFreeIcon((String)values[0]);
                    }
                    break;
            }
        }
    };

    /**
     * Message code run by the handler's bufferTimeOut; onInfo removes any pending one of these on
     * every info event.
     */
    private static final int WHAT_BUFFER_TIME_OUT = 4;

    /**
     * Gives up on a stalled stream: tears down the player, hides loading, reports failure to the
     * callback and closes the upload session.
     */
    private void bufferTimeOut(IMediaPlayer mp) {
        if (null != mVideoView) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
        }
        if (null != mLoadingView) {
            mLoadingView.dismiss();
        }
        if (null != mCallback) {
            mCallback.onPlayVodFailure(mp);
        }
        doneUpMessage();
    }

    public void setFullImage(View fullImage) {
        this.mFullImage = fullImage;
    }

    /**
     * Must be set before initAd, which skips the ad while the container is null.
     */
    public void setAdParent(FrameLayout mAdContent) {
        this.mAdContent = mAdContent;
    }

    @Override
    protected View addView(LayoutInflater inflater, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_live_detail_video, null);
        mIsLandView = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((StarLiveActivity) activity).closeDamu(true);
            ((StarLiveActivity) activity).closeShowLargeGift(true);
        }
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity serves as the free-stream listener only when it implements
        // FreeStreamListener; otherwise icon updates are skipped.
        if (activity instanceof FreeStreamListener) {
            mFreeStreamListener = (FreeStreamListener) activity;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here, so mVideoView stays null until this runs; earlier play calls rely
        // on null checks or delayed retries.
        initView(mView);
        mView.setClickable(true);
    }

    public void setLiveID(String liveID) {
        // Compared before the assignment, so setting the same id again (null to null included)
        // gives false and initAd skips the ad.
        mChangeLiveID = !TextUtils.equals(liveID, mLiveID);
        this.mLiveID = liveID;
    }

    private void initView(View view) {
        mVideoView = (IjkVideoView) view.findViewById(R.id.sfv_star_detail_live_video);
        mHideContentView = view.findViewById(R.id.hideContent);
        mAdVideoView = (IjkVideoView) view.findViewById(R.id.ad_ijkplayer);
        mIbtnStart = (ImageButton) view.findViewById(R.id.ibtn_live_detail_wifi_pause);
        mIpTextView = (TextView) view.findViewById(R.id.live_ip_not_surport);

        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnSeekCompleteListener(this);
        mVideoView.setOnVideoSizeChangedListener(this);
        FrameLayout loadingContent = (FrameLayout) view.findViewById(R.id.loading_content);
        mLoadingView = new LoadingView(getActivity(), loadingContent);
        // mWidth is still 0 here on the first call; changeLayouParams rebuilds the error view with
        // the real screen width.
        mVideoErrorView = new VideoErrorView(getActivity(), mWidth, (int) (mWidth * 0.75));
        mVideoErrorView.setonRefreshListener(this);
        // On the first layout, this plays any path stored before the view existed and sizes the
        // view; the listener removes itself so it runs once.
        mVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playVideo(mVideoPath);
                changeLayouParams();
                mVideoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * If the ad view is showing, ends the ad as state 1, which resumes live play, then tells the
     * ad listener with code 4.
     */
    public void notifyHideVipAdStartVedio() {
        if (this.mAdPlayerListener != null && mAdVideoView != null && mAdVideoView.getVisibility() == View.VISIBLE) {
            this.mAdPlayerListener.notifiyAdState(1);
            IAdListener adlistener = MgLive.getAdListener();
            if (adlistener != null) {
                adlistener.adLost(4, "");
            }
        }
    }

    private void initAd() {
        // Before any lifecycle flag is set the views may not exist, so this checks again every 100
        // ms until one is.
        if (!isCreateView() && !isStart() && !isActivityCreate() && !isResume()) {
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    initAd();
                }
            }, 100);
            return;
        }
        // Set first so every early return below leaves live playback free to start; only the path
        // that shows an ad clears it.
        mAdPlayComplete = true;
        // && binds tighter than ||, so the last test means VIP-only content with a non-VIP user.
        if (mAdContent == null || mAdVideoView == null || !mChangeLiveID || mVip && !UserInfoManager.getInstance().isVip()) {
            return;
        }
        if (TextUtils.isEmpty(mLiveID)) {
            mAdContent.setVisibility(View.GONE);
            mAdVideoView.setVisibility(View.GONE);
            return;
        }
        mAdPlayComplete = false;
        String liveID = mLiveID;
        // The ad listener takes an int id, so only an all-digit id gets an ad; any other id ends
        // the ad as state 1 straight away.
        if (TextUtils.isEmpty(liveID) || !TextUtils.isDigitsOnly(liveID)) {
            mAdContent.setVisibility(View.GONE);
            mAdVideoView.setVisibility(View.GONE);
            this.mAdPlayerListener.notifiyAdState(1);
            return;
        }
        IAdListener adListener = MgLive.getAdListener();
        if (adListener == null) {
            mAdContent.setVisibility(View.GONE);
            mAdVideoView.setVisibility(View.GONE); //如果没有注入广告播放器，则不展示广象出来
            this.mAdPlayerListener.notifiyAdState(1);
            return;
        }
        // Sized now and again after the first layout, when display metrics and parents are
        // settled.
        changeAdVideo();
        mAdContent.setVisibility(View.VISIBLE);
        mAdVideoView.setVisibility(View.VISIBLE);
        setVideoVisible(View.INVISIBLE);
        mAdVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                changeAdVideo();
                mAdVideoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        adListener.init(getActivity(), Integer.parseInt(liveID), false, mAdContent, mAdVideoView, mAdPlayerListener);
        Activity activity = getActivity();
        if (activity != null) {
            // The saved state is restored in ad states 1, 3 and 6 when the ad ends.
            mIsPreDamuState = ((StarLiveActivity) activity).isCloseDamu();
            ((StarLiveActivity) activity).closeDamu(true, true);
            ((StarLiveActivity) activity).closeShowLargeGift(true);
            ((StarLiveActivity) activity).showContent(!mIsLandView);
            adListener.onConfigurationChanged(activity, activity.getResources()
                    .getConfiguration());
        }
    }

    public void setFullScreenLocation(View fullImage) {
        if (null != mVideoView) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fullImage.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            // Puts the button just inside the bottom edge of the video box, e.g. liveViewHeight
            // 1000 px at density 3 with a 60 px button: 1000 + 360 - 60 - 15 = 1285.
            params.topMargin = liveViewHeight + ScreenUtils.dip2px(getActivity(), 120) - fullImage.getMeasuredHeight() - ScreenUtils.dip2px(getActivity(), 5);
            params.rightMargin = ScreenUtils.dip2px(getContext(), 8);
        }
    }

    public void setIpVisibility(int visibility) {
        if (mIpTextView != null)
            mIpTextView.setVisibility(visibility);
    }

    public void setIpTextView(String ipText) {
        // Empty text leaves the label and loading view untouched; mIpTextView is bound in
        // initView, so this needs the view to exist.
        if (!TextUtils.isEmpty(ipText)) {
            this.mIpTextView.setText(ipText);
            hideLoadingView();
        }
    }

    private void changeAdVideo() {
        // Runs only once a lifecycle flag is set and the fragment is attached, since it reads
        // resources and resizes views.
        if (isCreateView() || isStart() || isActivityCreate() || isResume()) {
            if (getActivity() == null || !isAttach())
                return;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            if (!mIsLandView) {
                int adVideoWidth = displayMetrics.widthPixels;
                // Portrait ad box is full width at 16:9, e.g. 1080 px wide gives (int) 607.5 = 607
                // px high.
                int adVideoHeight = (int) (displayMetrics.widthPixels * 0.5625f);
                FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                videoParams.height = adVideoHeight;
                videoParams.width = adVideoWidth;
                videoParams.gravity = Gravity.TOP;
                mAdVideoView.setLayoutParams(videoParams);
                mAdVideoView.setVideoSize(adVideoWidth, adVideoHeight);
                mAdVideoView.refreshParams(adVideoWidth, adVideoHeight);
                mAdContent.setLayoutParams(videoParams);
            } else {
                // Landscape ad box fills the whole display.
                int adVideoWidth = displayMetrics.widthPixels;
                int adVideoHeight = displayMetrics.heightPixels;
                FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(adVideoWidth, adVideoHeight);
                videoParams.gravity = Gravity.TOP;
                mAdVideoView.setLayoutParams(videoParams);
                mAdVideoView.setVideoSize(adVideoWidth, adVideoHeight);
                mAdVideoView.refreshParams(adVideoWidth, adVideoHeight);
                mAdContent.setLayoutParams(videoParams);
            }
            if (mAdContent != null && mAdContent.getVisibility() == View.VISIBLE && mFullImage != null) {
                // The full-screen button stays hidden while an ad covers the video.
                mFullImage.setVisibility(View.GONE);
            }

        }
    }

    public void startVideo() {
        playVideo(mVideoPath);
    }

    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    private void changeLayouParams() {
        // Without decoded dimensions the ratios below would divide by zero, so layout waits for
        // onPrepared.
        if (!mVedioPreComplete) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        mWidth = displayMetrics.widthPixels;
        // Rebuilt each time so the error view matches the current width, with height at three
        // quarters of it.
        mVideoErrorView = new VideoErrorView(getActivity(), mWidth, (int) (mWidth * 0.75));

        Log.i(TAG, "changePar---->Width:" + mWidth + "isLand--->" + mIsLandView);
        if (mIsLandView) {
            int width;
            int height;
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;

            float videoRatio = getVideoRatio();
            // This category fills the height, takes the width from the real ratio and adds 20 dp
            // side margins.
            if (videoRatio == VideoUtils.VideoSize.VIDEO_51_79.getValue()) {
                videoParams.setMargins(ScreenUtils.dip2px(getContext(), 20), 0, ScreenUtils.dip2px(getContext(), 20), 0);
                width = (int) (height / mRealVedioRatio);
            } else if (videoRatio == VideoUtils.VideoSize.VIDEO_39_91.getValue()) {
                // This category fills the width and adds 45 dp top and 30 dp bottom margins.
                videoParams.setMargins(0, ScreenUtils.dip2px(getContext(), 45), 0, ScreenUtils.dip2px(getContext(), 30));
                height = (int) (width * mRealVedioRatio);
            } else {
                float screenRatio = height * 1.0f / mVideoHeight;
                float widthRatio = width * 1.0f / mVideoWidth;
                // Other videos take the larger scale factor so they cover the screen, e.g.
                // 1920x1080 with a 640x640 video gives 1.6875 vs 3, so 1920x1920, centred and
                // cropped by the parent.
                float result = screenRatio > widthRatio ? screenRatio : widthRatio;
                width = (int) (mVideoWidth * result);
                height = (int) (mVideoHeight * result);
            }

            videoParams.height = height;
            videoParams.width = width;
            videoParams.gravity = Gravity.CENTER;
            mVideoView.setLayoutParams(videoParams);
            mVideoView.setVideoSize(width, height);
            mVideoView.refreshParams(width, height);

            // The ad view and cover view get the same box, so switching between ad and live keeps
            // the same frame.
            mAdVideoView.setLayoutParams(videoParams);
            mAdVideoView.setVideoSize(width, height);
            mAdVideoView.refreshParams(width, height);

            mHideContentView.setLayoutParams(videoParams);

            // Shows the landscape overlay briefly after each resize.
            touchView();
        } else {
            int width;
            int height;
            // Shorter side becomes width and longer side height whatever the current metrics say,
            // so a call made while metrics are still landscape still yields a portrait box.
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                width = displayMetrics.heightPixels;
            } else {
                width = displayMetrics.widthPixels;
            }
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                height = displayMetrics.widthPixels;
            } else {
                height = displayMetrics.heightPixels;
            }

            liveViewHeight = height;

            float videoRatio = getVideoRatio();
            // This category uses the same cover scaling as landscape, against the full portrait
            // height.
            if (videoRatio == VideoUtils.VideoSize.VIDEO_FULL.getValue()) {
                float screenRatio = liveViewHeight * 1.0f / mVideoHeight;
                float widthRatio = width * 1.0f / mVideoWidth;
                float result = screenRatio > widthRatio ? screenRatio : widthRatio;
                width = (int) (mVideoWidth * result);
                liveViewHeight = (int) (mVideoHeight * result);
            } else if (videoRatio == VideoUtils.VideoSize.VIDEO_3_4.getValue()) {
                // A video taller than the category ratio has its height capped at width times that
                // ratio and its width narrowed to keep the aspect; a shorter one keeps full width.
                if (mRealVedioRatio > VideoUtils.VideoSize.VIDEO_3_4.getValue()) {
                    height = (int) (width * VideoUtils.VideoSize.VIDEO_3_4.getValue());
                    liveViewHeight = height;
                    width = (int) (height / mRealVedioRatio);
                } else if (mRealVedioRatio < VideoUtils.VideoSize.VIDEO_3_4.getValue()) {
                    height = (int) (width * mRealVedioRatio);
                    liveViewHeight = height;
                } else {
                    height = (int) (width * mRealVedioRatio);
                    liveViewHeight = (int) (width * mRealVedioRatio);
                }
            } else {
                // Default: full width, height from the real ratio, e.g. 1080 * 0.5625 = 607.
                height = (int) (width * mRealVedioRatio);
                liveViewHeight = (int) (width * mRealVedioRatio);
            }

            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(width, liveViewHeight);
            videoParams.gravity = Gravity.CENTER;
            mVideoView.setLayoutParams(videoParams);
            mVideoView.setVideoSize(width, liveViewHeight);
            mVideoView.refreshParams(width, liveViewHeight);

            mAdVideoView.setLayoutParams(videoParams);
            mAdVideoView.setVideoSize(width, liveViewHeight);
            mAdVideoView.refreshParams(width, liveViewHeight);

            mHideContentView.setLayoutParams(videoParams);
            if (mCallback != null && liveViewHeight > 0) {
                final int finalHeight = liveViewHeight;
                // Posted 100 ms later so the new params have been laid out; the bottom edge is the
                // view's window y plus the box height.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int location[] = {0, 0};
                        LiveDetailVideoFragment.this.mVideoView.getLocationInWindow(location);
                        mCallback.setVedioViewBottom(location[1] + finalHeight);
                    }
                }, 100);
            }
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof StarLiveActivity) {
                ((StarLiveActivity)activity).showPlaceContent(true);
            }
        }

        // With no visible ad (or no button), after 100 ms the full-screen button is shown in
        // portrait, except for VIP-only content with a non-VIP user, and hidden in landscape.
        if (mAdContent == null || mAdContent.getVisibility() != View.VISIBLE || mFullImage == null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getContext() != null) {
                            if (mFullImage != null && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                if (mVip && !UserInfoManager.getInstance().isVip()) {
                                    mFullImage.setVisibility(View.GONE);
                                } else {
                                    setFullScreenLocation(mFullImage);
                                    mFullImage.setVisibility(View.VISIBLE);
                                }
                            } else if (mFullImage != null) {
                                mFullImage.setVisibility(View.GONE);
                            } else if (mFullImage != null) {
                                mFullImage.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The host repositions its free-stream views against the resized video view.
                    FragmentActivity activity = getActivity();
                    if (activity != null && activity instanceof StarLiveActivity) {
                        ((StarLiveActivity)activity).setFsScreenLocation(mVideoView, mIsLandView, true);
                    }

                }
            }, 100);

        }

    }


    /**
     * Entry point for starting playback; the path is kept even when the ad gate or a dialog stops
     * it, so the ad finishing or the dialog answer can play it later.
     */
    public void playVideo(String path) {
        if (StringUtil.isNullorEmpty(path)) {
            return;
        }
        mVideoPath = path;
        if (!mAdPlayComplete) {
            return;
        }
        // VIP-only content for a non-VIP user is reported as failure code 2 and never starts.
        if (mVip && !UserInfoManager.getInstance().isVip()) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof StarLiveActivity) {
                ((StarLiveActivity)activity).reportPlayActionAfterMediaPlayerPrepare(2);
            }
            if (mLivePlayerReportHelper != null)
                mLivePlayerReportHelper.reportCompleteFailure(2);
            stopVideo();
            return;

        }
        if (mVideoView != null) {
            stopVideo();
        }
        // Loading is shown only with a network connection, so an offline start shows no spinner.
        if (mVideoView != null && !mVideoView.isPlaying() && NetworkUtils.isNetworkConnected(getActivity())) {
            showLoadingView();
        }
        // An open free-stream dialog owns the next step, through onContinuePlay, onStopPlay or
        // onRetry.
        if (isNotifyDialogShow())
            return;
        if (mLivePlayerReportHelper != null)
            mLivePlayerReportHelper.getVideoUrlSuccess(mVideoPath);
        // With cached free-stream data on mobile, the order query decides; otherwise a first
        // warning prompts, and all other cases play.
        if (FSUtil.getCache() != null && NetworkUtils.isMobileNetwork(getContext())) {
            FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
        } else {
            if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity()) && !mHasNotify
                    && getActivity() != null && !getActivity().isFinishing() && NetworkUtils.isMobileNetwork(getContext())) {
                showNotifyDialog(mVideoPath);
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof StarLiveActivity) {
                    ((StarLiveActivity)activity).hideIcon();
                }
                // Puts back the path from before any free-stream swap, since that swapped URL is
                // meant for the free-stream route.
                if (!TextUtils.isEmpty(mStartVedioPath)) {
                    mVideoPath = mStartVedioPath;
                } else {
                    mVideoPath = path;
                }
                innerStartPlay(mVideoPath);
            }
        }
    }

    private void innerStartPlay(final String path) {
        // Nothing plays while the ad is unfinished or the view is not bound.
        if (mVideoView == null || !isAdPlayComplete()) {
            return;
        }
        // Waits for the fragment lifecycle by trying again every 1000 ms with the same path.
        if (!isCreateView() && !isStart() && !isActivityCreate() && !isResume()) {
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    innerStartPlay(path);
                }
            }, 1000);
            return;
        }
        if (mVip && !UserInfoManager.getInstance().isVip()) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof StarLiveActivity) {
                ((StarLiveActivity)activity).reportPlayActionAfterMediaPlayerPrepare(2);
            }
            if (mLivePlayerReportHelper != null)
                mLivePlayerReportHelper.reportCompleteFailure(2);
            stopVideo();
            return;
        }
        // Stopping first closes the old upload session and header report before the new path is
        // set.
        if (mVideoView != null) {
            stopVideo();
        }
        setVideoPath(path);
        setVideoVisible(View.VISIBLE);
        mVideoView.requestFocus();
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing())
            return;
        if (activity instanceof StarLiveActivity) {
            ((StarLiveActivity)activity).hidePop();
        }
        // Starting second for onBufferingUpdate, which skips its order check until the time value
        // changes.
        mPlayTime = TimeUtil.getCurrentTime();
        mVideoView.start();
        startUploadMessage();
    }

    /**
     * Closes the upload session only if one is open, and always marks none open, so calling it
     * twice is harmless.
     */
    private void doneUpMessage() {
        if (mStartKadong) {
            PlayMessageUploadMannager.getInstance().stopUploadMessage(mVideoPath);
            PlayMessageUploadMannager.getInstance().doneUpMessage(mVideoPath);
        }
        mStartKadong = false;
    }

    private void startUploadMessage() {
        if (!mStartKadong) {
            mUpPlayVedioType = "7";
            // Last argument is "1" when no swap happened or the saved path equals the current one,
            // and "2" when playing a swapped URL.
            PlayMessageUploadMannager.getInstance().startUploadMessage(getContext(), mVideoPath, mVideoPath, mUpPlayVedioType, mDefinition, TextUtils.isEmpty(mStartVedioPath) || TextUtils.equals(mStartVedioPath, mVideoPath) ? "1" : "2");
            mStartKadong = true;
        }
    }

    /**
     * Records whether playback was running and tears the player down only in that case; the upload
     * session and header report are ended either way.
     */
    public void stopVideo() {
        if (mVideoView != null) {
            mIsPlaying = mVideoView.isPlaying();
            if (mVideoView.isPlaying()) {
                mVideoView.release(true);
                mVideoView.stopPlayback();
                mVideoView.stopBackgroundPlay();
                Logger.d(TAG, "onStop   mVideoView.onStop");
            }
        }
        doneUpMessage();
        ReportUtil.instance().endReportHeaderActVV();
    }

    public void refreshSurface() {
        if (mVideoView != null) {
            mVideoView.refreshSurface();
        }
    }

    /**
     * The cover view always takes the opposite visibility, so one of the two is shown.
     */
    public void setVideoVisible(int visible) {
        if (mVideoView != null) {
            mVideoView.setVisibility(visible);
        }
        if (mHideContentView != null) {
            if (visible == View.VISIBLE) {
                mHideContentView.setVisibility(View.GONE);
            } else {
                mHideContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setVideoPath(String path) {
        Map<String, String> header = new HashMap<>();
        // Ids go into the headers as they are, null included.
        header.put("lid", mActvityID);
        header.put("liveid", mLiveID);
        header.put("ap", "1");
        mVideoView.setVideoPath(path, header, IjkVideoView.VideoType.act);
    }

    public void showLoadingView() {
        // Loading is suppressed when there is no live id or the content is VIP-only for a non-VIP
        // user.
        if (TextUtils.isEmpty(mLiveID)) {
            hideLoadingView();
            return;
        }
        if (mVip && !UserInfoManager.getInstance().isVip()) {
            hideLoadingView();
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            mLoadingView.showAtLocation();
        }
    }

    public LiveDetailVideoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != mVideoView) {
            // Restarts only when the player reports it is still playing at start.
            mIsPlaying = mVideoView.isPlaying();
            Logger.d(TAG, "onResume   mIsPlaying=" + mIsPlaying);
            if (mIsPlaying) {
                if (!StringUtil.isNullorEmpty(mVideoPath)) {
                    playVideo(mVideoPath);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG, "onStop");
        String pageID = "";
        // Page id falls back to the activity id when no live id is set.
        if (!TextUtils.isEmpty(mLiveID)) {
            pageID = mLiveID;
        } else {
            pageID = mActvityID;
        }
        ReportConfigManager.getInstance().updatePage("65", pageID);
        if (null != mVideoView) {
            stopVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending overlay, timeout and delayed layout runnables so none reach views after
        // destroy.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (mVideoView != null) {
            mVideoView.release();
        }
        releaseAd();
        IAdListener adListener = MgLive.getAdListener();

        if (adListener != null) {
            // The ad listener is destroyed with the fragment, after the local ad view is released.
            adListener.destory(getActivity());
        }
    }

    public boolean onTouch(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        // On release, logs the button and video screen bounds, then restarts the landscape overlay
        // timer; it returns false so the event continues.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            int[] butLocation = new int[2];
            mIbtnStart.getLocationOnScreen(butLocation);
            int left = butLocation[0];
            int top = butLocation[1];
            Log.i(TAG, "buT--->" + top + "--->buL---->" + left + "--->buR---->" + (left + mIbtnStart.getWidth()) + "--->buB---->" + (top + mIbtnStart.getHeight()));


            int[] location = new int[2];
            mVideoView.getLocationOnScreen(location);
            left = location[0];
            top = location[1];
            Log.i(TAG, "videoT--->" + top + "--->videoL---->" + left + "--->videoR---->" + (left + mVideoView.getWidth()) + "--->videoB---->" + (top + mVideoView.getHeight()));
            Log.i(TAG, "eventX--->" + ev.getRawX() + "--->eventY---->" + ev.getRawY());
            touchView();
            return false;
        }
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every release restarts the overlay timer; the event is never consumed.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_UP) {
            touchView();
            return false;
        }
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // A live stream that ends counts as a failure; mCallback is used without a null check, so
        // setCallBack must come before playback.
        mReTryTimes++;
        mCallback.onPlayVodFailure(mp);
        mLoadingView.dismiss();
        doneUpMessage();
    }

    @Override
    public void onStartPreparedAsync(IMediaPlayer mp) {
        if (this.mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.startInitPlayer();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // If the view was destroyed while preparing, the player is torn down and nothing is
        // reported.
        if (mVideoView != null && isDestoryView()) {
            try {
                mVideoView.stopPlayback();
                mVideoView.release(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        startUploadMessage();
        if (this.mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.endInitPlayer();
        }
        String liveId = mLiveID;
        String actid = mActvityID;
        // The first prepare after a reset reports a new view; later prepares resume the header
        // report, using the delayed variant when the live id is unchanged.
        if (!this.mIsAplay) {
            ReportUtil.instance().reportActVV(mVideoPath, liveId, actid, mVip, mDefinition);
            if (mFullImage != null) {
                mFullImage.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(actid)) {
                ReportUtil.instance().reportHeaderActVV(liveId, actid, mVideoPath, "4", mVip, mDefinition);
            }
            uploadLogs(true, null, "1");
        } else {
            String liveId2 = mLiveID;
            if (!TextUtils.isEmpty(actid)) {
                if (!TextUtils.isEmpty(liveId2) && liveId2.equals(mCurrentLiveID)) {
                    ReportUtil.instance().resumeDelayHeaderActVV();
                } else {
                    ReportUtil.instance().resumeHeaderActVV();
                }
            }
        }
        // Saved so the next prepare can tell whether the live id changed.
        mCurrentLiveID = mLiveID;
        HashMap<String, String> map = new HashMap<>();
        map.put("def", ReportUtil.instance().defininationToReportDefValue(mDefinition));
        Statistics.updateHeadActParams(map);
        mVedioPreComplete = true;
        mLoadingView.dismiss();
        mVideoErrorView.dismiss();
        // A successful prepare clears the retry count, so each later failure streak gets the full
        // retries.
        mReTryTimes = 0;

        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        mVideoRatio = getVideoRatio();
        // E.g. a 1280x720 stream gives 720 / 1280 = 0.5625.
        mRealVedioRatio = (float) (mVideoHeight) * 1.0f / mVideoWidth;
        changeLayouParams();
        if (mCallback != null) {
            mCallback.initVideoPlay(mIsLandView);
        }

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof StarLiveActivity) {
            ((StarLiveActivity)activity).reportPlayActionAfterMediaPlayerPrepare(0);
        }
        // Shows the free-stream toast once, only on mobile data and only after mLaLiuCallBack
        // returned a URL.
        if (!mShowedFreeToast && NetworkUtils.isMobileNetwork(activity) && mFsLaLiusuccessToast) {
            if (!TextUtils.isEmpty(mFreeToastMsg)) {
                PlayLiveToast.makeShortText(mFreeToastMsg);
            } else {
                PlayLiveToast.makeShortText("您正在享受免流服务");
            }
            mShowedFreeToast = true;
            mFsLaLiusuccessToast = false;
        }

        // Later prepares, e.g. after a retry, take the resume branch above.
        mIsAplay = true;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (this.mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("ERROR");
        }
        // The upload session gets the error only after a first successful prepare.
        if (mIsAplay) {
            PlayMessageUploadMannager.getInstance().stopUploadMessage(mVideoPath);
            PlayMessageUploadMannager.getInstance().errUpMessage(mVideoPath, what, extra);
        }
        Log.i("LiveVideo", "OnErr" + mReTryTimes);
        // The final flag is "1" only on the error that finds the count at the limit; the code
        // joins what and extra with no separator.
        if (mReTryTimes == RE_TRY_TIMES) {
            uploadLogs(false, "33." + what + extra, "1");
        } else {
            uploadLogs(false, "33." + what + extra, "0");
        }
        // A retry restarts the same path and keeps loading shown; at the limit the callback is
        // told and loading hides.
        if (mReTryTimes < RE_TRY_TIMES) {
            mReTryTimes++;
            innerStartPlay(mVideoPath);
            mLoadingView.showAtLocation();
        } else {
            mCallback.onPlayVodFailure(mp);
            mLoadingView.dismiss();
        }


        // Returns false after handling the error itself.
        return false;
    }

    private void uploadLogs(boolean success, String errCode, String ifUsstreamp) {
        // With both ids set the live-id report is used; all other cases use the generic form with
        // "1" and an empty id.
        if (!TextUtils.isEmpty(mActvityID)) {
            if (!TextUtils.isEmpty(mLiveID)) {
                ReportUtil.instance().report(mVideoPath, mVideoPath, "7", "3", errCode,
                        success, mLiveID, mDefinition, ifUsstreamp, mAttr);
            } else {
                ReportUtil.instance().report(mVideoPath, mVideoPath, "7", "3", errCode,
                        success, "", "1", ifUsstreamp, "", mDefinition, mAttr);
            }
        } else {
            ReportUtil.instance().report(mVideoPath, mVideoPath, "7", "3", errCode,
                    success, "", "1", ifUsstreamp, "", mDefinition, mAttr);
        }
    }

    @Override
    public synchronized boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (this.mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent(what);
        }
        mHandler.removeMessages(WHAT_BUFFER_TIME_OUT);
        Logger.d(TAG, what + "");
        switch (what) {
            case IMediaPlayer.MEDIA_ERROR_IO:
            case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                // On these codes the callback gets a failure with no retry.
                mCallback.onPlayVodFailure(mp);
                mLoadingView.dismiss();
                break;

            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                String url = mp.getDataSource();
                Logger.d(TAG, "URL:" + url + "  path " + mVideoPath);
                // The view is shown only when the rendering source is the current path, so frames
                // from a stale source don't reveal it.
                if (!TextUtils.isEmpty(url) && url.equals(mVideoPath)) {
                    setVideoVisible(View.VISIBLE);
                }
                if (this.mLivePlayerReportHelper != null) {
                    mLivePlayerReportHelper.hasStartPlaySuccess();
                    mLivePlayerReportHelper.reportCompleteSuccess();
                }
            }
            break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Buffering start counts a pause in the upload session; buffering end hides
                // loading again.
                mLoadingView.showAtLocation();
                PlayMessageUploadMannager.getInstance().addPuseCount(mVideoPath);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                mLoadingView.dismiss();
                PlayMessageUploadMannager.getInstance().doErrCount();
                break;
        }
        return false;
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

    @Override
    public void onSure(String path) {
        // The user answered the prompt, so later play paths skip it.
        mHasNotify = true;
        if (mVideoView != null && !StringUtil.isNullorEmpty(path)) {
            innerStartPlay(path);
            mUpPlayVedioType = "7";
            Log.i("PlayStadus", "start");
            startUploadMessage();
        } else {
            // With no usable path, playback restarts only if a network switch caused the prompt.
            if (mChangeToMobileNetwork) {
                startVideo();
                mChangeToMobileNetwork = false;
            }
        }
    }

    @Override
    public void onCancel() {
        // Cancelling the mobile-data prompt finishes the whole activity.
        mHasNotify = true;
        mLoadingView.dismiss();
        mIbtnStart.setVisibility(View.VISIBLE);
        getActivity().finish();
    }


    @Override
    public void onClick(StarModel model, View v) {

    }

    @Override
    public void onRefreshClick() {
        // A manual refresh replays the current path and marks later reports with attribute "2".
        mVideoErrorView.dismiss();
        playVideo(mVideoPath);
        showLoadingView();
        mAttr = "2";
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resets the report attribute, then starts listening for network switches until onPause.
        mAttr = "0";
        NetworkChangeManager.register(this);
        // If the free-stream dialog is still open, the order query runs again to see whether the
        // status has changed.
        if (mFsNotifiDialog != null && mFsNotifiDialog.isShowing()) {
            FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
        }

        IAdListener adListener = MgLive.getAdListener();

        if (adListener != null) {
            adListener.resume(getActivity());
        }
        // mVideoView is bound in onActivityCreated, which runs before onResume, so it is used here
        // without a check.
        if (!mVideoView.isPlaying() && !StringUtil.isNullorEmpty(mVideoPath)) {
            startVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkChangeManager.unRegister(this);
        IAdListener adListener = MgLive.getAdListener();
        if (adListener != null) {
            adListener.pause(getActivity());
        }

        // A playing video stops unless background play is on, in which case it keeps going in
        // background; an idle one is paused.
        if (mVideoView != null && mVideoView.isPlaying()) {
            if (!mVideoView.isBackgroundPlayEnabled()) {
                Logger.d(TAG, "onStop   mVideoView.onStop");
                stopVideo();
            } else {
                mVideoView.enterBackground();
            }
        } else if (mVideoView != null) {
            Logger.d(TAG, "onStop   mVideoView.pause");
            mVideoView.pause();
        }
    }

    public void resetVideoInfo() {
        // Clears the live id as well, so the next setLiveID with any id counts as a change.
        mIsAplay = false;
        mVideoPath = "";
        mLiveID = null;
        mReTryTimes = 0;
        if (mVideoErrorView != null) {
            mVideoErrorView.dismiss();
        }
        hideLoadingView();
        if (mFullImage != null) {
            mFullImage.setVisibility(View.GONE);
        }
    }

    public void resetDefinition() {
        // Same reset as resetVideoInfo but keeps the live id, so a definition change does not
        // trigger a new ad.
        mIsAplay = false;
        mVideoPath = "";
        mReTryTimes = 0;
        if (mVideoErrorView != null) {
            mVideoErrorView.dismiss();
        }
        hideLoadingView();
        if (mFullImage != null) {
            mFullImage.setVisibility(View.GONE);
        }
    }

    /**
     * 重新播放
     */
    public void restartVideo() {
        playVideo(mVideoPath);
        showLoadingView();
        // Set after the play call, so the new attribute applies from the next report on.
        mAttr = "2";
    }


    public void refreshAttr(String attr) {
        mAttr = attr;
    }


    public void changeRate() {
        // Closes the upload session so the next start opens a new one.
        doneUpMessage();
    }


    public void setDetailModel(LiveDetailModel model, LiveUrlModel urlModel, boolean change) {
    }

    public float getVideoRatio() {
        // Until both dimensions are known the last value (first 0.5625) is returned.
        if (mVideoHeight != 0 && mVideoWidth != 0) {
            mVideoRatio = VideoUtils.getVideoRatio(mVideoWidth, mVideoHeight, mIsLandView);
        }
        return mVideoRatio;
    }

    /**
     * @param land true 横屏，false.竖屏
     */
    public void screenOrietantionChanged(boolean land) {
        // The new orientation must be stored before both resizes, since each reads mIsLandView.
        mIsLandView = land;
        changeLayouParams();
        changeAdVideo();
    }

    public void setCallBack(OnVideoPlayCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void onSwitchNetwork() {
        if (getActivity() == null) {
            return;
        }
        IAdListener adlistener = MgLive.getAdListener();
        // While an ad plays, the ad player is told, and the order query runs on mobile data, but
        // live playback is left to the ad end.
        if (!this.mAdPlayComplete && adlistener != null) {
            if (getActivity() != null) {
                adlistener.onSwitchNetwork(getActivity());
            }
            if (null != FSUtil.getCache() && NetworkUtils.isMobileNetwork(getContext())) {
                FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
            }
        } else {
            if (null != FSUtil.getCache() && NetworkUtils.isMobileNetwork(getContext())) {

                FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
            } else if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity()) && !mHasNotify
                    && NetworkUtils.isMobileNetwork(getContext())) {
                // Playback stops and the flag lets onSure restart it after the prompt.
                stopVideo();
                mChangeToMobileNetwork = true;
                showNotifyDialog(mVideoPath);
            } else {
                // No prompt is needed: open dialogs close, the icon hides, the path from before
                // any swap is restored, and playback restarts.
                if (mNotifyDialog != null) {
                    mNotifyDialog.dismiss();
                }
                if (this.mFsNotifiDialog != null) {
                    this.mFsNotifiDialog.dissmiss();
                }
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof StarLiveActivity) {
                    ((StarLiveActivity)activity).hideIcon();
                }
                if (!TextUtils.isEmpty(mStartVedioPath)) {
                    mVideoPath = mStartVedioPath;
                }
                innerStartPlay(mVideoPath);
            }
        }
    }

    /**
     * The NotifyDialog is created once and reused; the other branch asks the order query when
     * free-stream data is cached, otherwise shows the free-stream dialog.
     */
    private void showNotifyDialog(String path) {
        if (!this.mShowNotifyDialog) {
            if (mNotifyDialog == null) {
                mNotifyDialog = new NotifyDialog(getActivity());
                mNotifyDialog.setOnButtonClickListener(this);
            }
            mNotifyDialog.show(path);
        } else {
            if (null != FSUtil.getCache()) {
                FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
            } else {
                initFsNotifiDialog();
                mFsNotifiDialog.show();
            }
        }
    }

    private void initFsNotifiDialog() {
        // Every caller stops playback first; the dialog is built once and keeps the live id from
        // that moment.
        stopVideo();
        if (this.mFsNotifiDialog == null) {
            mFsNotifiDialog = new FSNotifyDialog(getActivity(), mLiveID, "3");
            mFsNotifiDialog.setReaLCallBackistener(this);
            mFsNotifiDialog.setListener(this);
        }
    }

    private boolean isNotifyDialogShow() {
        if (this.mFsNotifiDialog != null && this.mFsNotifiDialog.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public Object parser(String responseData, ResultModel resultModel) throws MaxException {
        return null;
    }

    @Override
    public void onFailure(RespResult respResult, MaxException e) {
        String url = respResult.getUrl();
        if (url.contains("http://flowshop-beta.example/get_product_promotion")) {
            if (MgPreferences.getInstance().isPlayWarnNonWifi(AppInfoManager.getInstance().getApp()) &&
                    NetworkUtils.isMobileNetwork(AppInfoManager.getInstance().getApp())) {
                if (mNotifyDialog == null) {
                    mNotifyDialog = new NotifyDialog(getActivity());
                    mNotifyDialog.setOnButtonClickListener(this);
                }
                if (mNotifyDialog != null && !mNotifyDialog.isShowing()) {
                    mNotifyDialog.show(mVideoPath);
                }
            } else {
                innerStartPlay(mVideoPath);
            }
        }
    }

    @Override
    public void onSuccess(RespResult respResult, ResultModel resultModel) throws MaxException {
        String url = respResult.getUrl();
        if (url.contains("http://flowshop-beta.example/get_product_promotion")) {
            FSResultModel mJianQuanBean = (FSResultModel) resultModel.getDataModel();
        } else if (url.contains("https://live-source.example/v1/live/source")) {
        }
    }

    @Override
    public void onSuccessInError(RespResult respResult, ResultModel resultModel) throws MaxException {
        // Same prompt-or-play choice as onFailure, plus any server message shown as a short toast.
        if (respResult.getUrl().contains("http://flowshop-beta.example/get_product_promotion")) {
            if (MgPreferences.getInstance().isPlayWarnNonWifi(AppInfoManager.getInstance().getApp()) &&
                    NetworkUtils.isMobileNetwork(AppInfoManager.getInstance().getApp())) {
                if (mNotifyDialog == null) {
                    mNotifyDialog = new NotifyDialog(getActivity());
                    mNotifyDialog.setOnButtonClickListener(this);
                }
                if (mNotifyDialog != null && !mNotifyDialog.isShowing()) {
                    mNotifyDialog.show(mVideoPath);
                }
            } else {
                innerStartPlay(mVideoPath);
            }
            if (!TextUtils.isEmpty(resultModel.getMsg())) {
                PlayLiveToast.makeShortText(resultModel.getMsg());
            }
        }
    }

    public void setLivePlayerReportHelper(LivePlayerReportHelper mLivePlayerReportHelper) {
        this.mLivePlayerReportHelper = mLivePlayerReportHelper;
    }

    /**
     * Time value from the last start or the last order check; compared in onBufferingUpdate.
     */
    private int mPlayTime;

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        Logger.e("onBufferingUpdate", "6666");
        // While playing, the order status is checked at most once per distinct time value, and the
        // first update after a start matches mPlayTime and is skipped.
        if (isPlaying()) {
            int current = TimeUtil.getCurrentTime();
            if (current > 0 && current != mPlayTime) {
                FSUtil.getOrderQueryOnly(getActivity(), "3");
                mPlayTime = current;
            }
        }
        if (this.mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("BUFFERING_UPDATE");
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        if (this.mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("SEEK_COMPLETE");
        }

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        if (this.mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("VIDEO_SIZE_CHANGED");
        }

    }

    @Override
    public void onStopPlay() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onContinuePlay() {
        mHasNotify = true;
        if (this.mFsNotifiDialog != null && mFsNotifiDialog.isShowing()) {
            mFsNotifiDialog.dissmiss();
        }
        if (mChangeToMobileNetwork) {
            mChangeToMobileNetwork = false;
        }
        innerStartPlay(mVideoPath);
    }

    @Override
    public void onRetry() {
        // Retries only when free-stream data is cached; otherwise the dialog stays as it is.
        if (null != FSUtil.getCache()) {
            FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
        }
    }

    private void touchView() {
        // In landscape, shows the overlay after 200 ms and hides it after 4000 ms; removing
        // pending messages first means taps at 0 s and 3 s hide it at 7 s.
        if (!this.mAdPlayComplete) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (mIsLandView && activity != null && activity instanceof StarLiveActivity) {
            mHandler.removeMessages(WHAT_LAND_TOUCH);
            mHandler.sendMessageDelayed(Message.obtain(mHandler, WHAT_LAND_TOUCH, true), 200);
            mHandler.sendMessageDelayed(Message.obtain(mHandler, WHAT_LAND_TOUCH, false), 4000);
        }
    }

    private void showPlaceContent(boolean isShow) {
        // Only landscape drives the overlay through the host activity.
        final FragmentActivity activity = getActivity();
        if (mIsLandView && activity != null) {
            ((StarLiveActivity)activity).showPlaceContent(isShow);
        }
    }

    private void releaseAd() {
        // The ad view is stopped and hidden; the ad listener itself is destroyed separately in
        // onDestroy.
        if (mAdVideoView != null) {
            mAdVideoView.stopBackgroundPlay();
            mAdVideoView.stopPlayback();
            mAdVideoView.refreshSurface();
            mAdVideoView.release();
            mAdVideoView.setVisibility(View.GONE);
        }
    }

    public void updatePlaceLiveData(String liveId, String defininationStr) {
        // The id must be set before initAd, which reads mChangeLiveID and mLiveID.
        setLiveID(liveId);
        mDefinition = defininationStr;
        initAd();
    }

    public void setActvityID(String actvityID) {
        this.mActvityID = actvityID;
    }

    public void setDefinition(String mDefinition) {
        this.mDefinition = mDefinition;
    }

    /**
     * VIP-only flag for the current content; several paths block play and loading when it is set
     * and the user is not VIP.
     */
    private volatile boolean mVip;

    public void setVip(boolean vip) {
        this.mVip = vip;
    }

    public void reportFsIcon() {
        FSLogUtil.reportLog(AppInfoManager.getInstance().getApp(), createFreeStreamParams());
    }

    /**
     * Builds the free-stream icon report; the uname depends on the app flavor and uvip is "1" or
     * "0" from the user's VIP state.
     */
    private FreeStreamParams createFreeStreamParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ptype", 4);
        String uname = "";
        if (AppInfoManager.getInstance().isMglive()) {
            uname = "app_touchpv_watch_explain_live";
        } else {
            uname = "app_touchpv_watch_explain_tv";
        }
        map.put("uname", uname);
        map.put("act", "touchpv");
        map.put("unid", mLiveID);
        if (UserInfoManager.getInstance().isVip()) {
            map.put("uvip", "1");
        } else {
            map.put("uvip", "0");
        }
        return new FreeStreamParams(map);
    }

    public boolean isAdPlayComplete() {
        return this.mAdPlayComplete;
    }

    public void setBuyVip(boolean mIsBuyVip) {
        this.mIsBuyVip = mIsBuyVip;
    }

    public boolean isIsBuyVip() {
        return mIsBuyVip;
    }

    public boolean isVip() {
        return mVip;
    }

    /**
     * Static handler that reaches the fragment through getTarget and drops messages once that
     * returns null.
     */
    private static final class LiveDetailInnerHandler extends BaseInnerHandler<LiveDetailVideoFragment> {

        public LiveDetailInnerHandler(LiveDetailVideoFragment liveDetailVideoFragment) {
            super(liveDetailVideoFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveDetailVideoFragment fragment = getTarget();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_BUFFER_TIME_OUT:
                    // The timeout message carries the player in obj.
                    IMediaPlayer mp = (IMediaPlayer) msg.obj;
                    fragment.bufferTimeOut(mp);
                    break;
                case WHAT_LAND_TOUCH:
                    // touchView sends the overlay message with a Boolean in obj: true to show,
                    // false to hide.
                    boolean isShow = (boolean) msg.obj;
                    fragment.showPlaceContent(isShow);
                    break;
            }
        }
    }

}
