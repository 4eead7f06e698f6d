/*
 * Runs the live-stream player screen. It starts an IjkVideoView for the current live ID, can first
 * play an ad in a second IjkVideoView, and on mobile data puts playback behind an FSUtil order
 * query or a warning dialog. Play requests go through playVideo, which returns early until the
 * fragment is started and mAdPlayComplete is true. After that it either queries FSUtil (handled by
 * mJianQuanCallBack, which may request another URL through mLaLiuCallBack), shows a warning
 * dialog, or calls innerStartPlay. innerStartPlay stops the current player, sets the path with ID
 * headers and starts the view. Player callbacks then drive layout (onPrepared into
 * changeLayouParams), retries, the buffering spinner and reporting. Shared flags such as
 * mVideoPath, mAdPlayComplete, isStartState, mHasNotify and mVip are read on almost every path, so
 * lifecycle methods and the ad listener call playVideo again when those flags change.
 */
package com.cyvenor.live.liveplay.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.ijkplayer.IjkVideoView;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.talvibex.reconfiguration.widget.LoadingProgressView;
import com.cyvenor.live.livedetail.widget.DetailsNotifyDialog;
import com.rallerel.mglive.player.widget.VideoErrorView;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.common.receiver.network.NetworkChangeManager;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseFragment;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.tools.open.MgPreferences;
import com.cyvenor.live.tools.open.ad.IAdListener;
import com.cyvenor.live.tools.open.ad.IAdPlayerListener;
import com.cyvenor.live.tools.open.free.FSLogUtil;
import com.cyvenor.live.tools.open.free.FSUtil;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.open.free.MgLiveOrderQueryRep;
import com.cyvenor.live.tools.report.PlayMessageUploadMannager;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.statistics.FreeStreamParams;
import com.cyvenor.live.tools.statistics.Statistics;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.StringUtil;
import com.cyvenor.live.tools.utils.TimeUtil;
import com.cyvenor.live.tools.utils.VideoUtils;
import com.rallerel.mglive.freestream.FSNotifyDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallback;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

/**
 * Implements the player listener interfaces itself, so one instance receives prepare, error, info,
 * buffering, seek, size and completion events from mVideoView. It also receives button callbacks
 * from both notify dialogs, the error view's refresh and network-change notifications. The ad view
 * uses its own anonymous completion listener instead.
 */
public class LiveDetailVideoFragment extends AppBaseFragment implements DetailsNotifyDialog.OnButtonClickListener,
        VideoErrorView.OnRefreshClick, OnNetworkChangedListerner, FSNotifyDialog.OnButtonClickListener, FSNotifyDialog.OnErrorRetryListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener{
    private static final String TAG = "LiveDetailVideoFragment";
    private int mWidth;
    private VideoErrorView mVideoErrorView;
    /**
     * 0.5625 equals 9/16. It stays the value until getVideoRatio sees non-zero mVideoWidth and
     * mVideoHeight and replaces it with the VideoUtils result.
     */
    private float mVideoRatio = 0.5625f;
    /**
     * Passed to reportCDN3. onResume sets it to "0", onRefreshClick and restartVideo set it to
     * "2", and refreshAttr lets callers set any value.
     */
    private String mAttr = "0";
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Reset to 0 by onPrepared, resetVideoInfo and resetDefinition. onError retries while it is
     * below RE_TRY_TIMES, and onCompletion increments it too.
     */
    private int mReTryTimes;//播放错误时的重试次数
    private LoadingProgressView mLoadingView;
    private IjkVideoView mVideoView;
    private ImageButton mIbtnStart;
    private String mVideoPath;
    private String mActvityID;
    private String mLiveID;
    private View mView;
    /**
     * Set from the configuration in addView and afterwards only by screenOrietantionChanged. It
     * selects the landscape or portrait branch in changeLayouParams, changeAdVideo, initAd and
     * touchView.
     */
    private volatile boolean mIsLandView;
    /**
     * Set by onSwitchNetwork when it stops playback to show the warning dialog. onSure uses it to
     * restart via startVideo, and onContinuePlay clears it.
     */
    private boolean mChangeToMobileNetwork = false;
    /**
     * Snapshot of isPlaying taken by stopVideo and onStart before they act.
     */
    private boolean mIsPlaying;
    private FSNotifyDialog mFsNotifiDialog = null;
    private DetailsNotifyDialog mNotifyDialog = null;
    /**
     * Live ID of the last prepared stream. On repeat plays, onPrepared compares it with mLiveID to
     * choose which header report to resume.
     */
    private String mCurrentLiveID = "";
    private OnVideoPlayCallBack mCallback;
    /**
     * URL last delivered by mLaLiuCallBack. mJianQuanCallBack compares it with mVideoPath to
     * decide whether a new URL must be requested or the current path can play as is.
     */
    private volatile String mJianQuanPath = "";
    private volatile LiveDetailModel mDetailModel;
    private String mDefinition = "0";
    private String mUpPlayVedioType;
    private volatile boolean mIsBuyVip = false;
    /**
     * True when setLiveID received an ID different from the stored one. initAd loads an ad only
     * when this is true; otherwise it marks the ad as finished at once.
     */
    private volatile boolean mChangeLiveID;
    /**
     * Marks the stream as VIP-only. When it is set, isLookUpVideo is false and the user is not
     * VIP, playback is stopped and the activity's payVip is called instead.
     */
    private volatile boolean mVip;
    private FreeStreamListener mFreeStreamListener;
    /**
     * Set once the user answers a mobile-data prompt (onSure, onCancel, onContinuePlay) or the ad
     * reports state 15. After that, the order-query and failure paths play directly instead of
     * prompting again.
     */
    private boolean mHasNotify;
    private String mSourceId;
    //免流量弹窗标识符
    private boolean mShowNotifyDialog = true;
    /**
     * Custom text for the free-data toast. When it is empty, the live_free_service string resource
     * is shown instead.
     */
    private volatile String mFreeToastMsg = "";
    /**
     * Keeps the free-data toast to one showing across ad state 14, onPrepared and mLaLiuCallBack.
     */
    private volatile boolean mShowedFreeToast = false;
    /**
     * Set when mLaLiuCallBack receives a URL and cleared by onPrepared after showing the toast, so
     * the toast waits until the new stream is prepared.
     */
    private boolean mFsLaLiusuccessToast = false;
    private View mLiveVipLookTopView;
    /**
     * When true, the VIP checks in playVideo, innerStartPlay, showLoadingView and the ad
     * completion listener are skipped, and the look-tip view is shown.
     */
    private boolean isLookUpVideo;
    /**
     * With 2, the errors seen at counts 0 and 1 each restart the stream. The third error, at count
     * 2, reports vvType "1" and calls onPlayVodFailure.
     */
    private static final int RE_TRY_TIMES = 2;
    private View mFullImage;
    private FrameLayout mAdContent;
    private View mHideContentView;
    private IjkVideoView mAdVideoView;
    private LivePlayerReportHelper mLivePlayerReportHelper;
    public TextView mIpTextView;
    /**
     * Height divided by width of the decoded video, set in onPrepared; for example, 1280x720 gives
     * 0.5625. The portrait and special landscape branches of changeLayouParams use it.
     */
    private float mRealVedioRatio;
    /**
     * Becomes true in onPrepared. changeLayouParams does nothing before then, because it needs the
     * decoded video size.
     */
    private boolean mVedioPreComplete;

    /**
     * Clears the player URI, shows the placeholder background and forgets mVideoPath. Later
     * startVideo or playVideo calls with the stored path then have nothing to play until a new
     * path arrives.
     */
    public void setVideoViewBack()
    {
        if (mVideoView!=null) {
            mVideoView.setVideoURI(null);
            mHideContentView.setBackgroundResource(R.drawable.mgtv_live_look_video_bg);
        }
        mVideoPath = null;
        if (mLiveVipLookTopView!=null) {
            mLiveVipLookTopView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles WHAT_BUFFER_TIME_OUT. It tears down the player, hides the spinner, reports failure
     * to the callback with the player carried by the message, then closes the upload session.
     */
    private void bufferTimeOut(IMediaPlayer mp) {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
        }

        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }

        if (mCallback != null) {
            mCallback.onPlayVodFailure(mp);
        }

        doneUpMessage();
    }


    /**
     * Delivers delayed messages to the fragment through BaseInnerHandler.getTarget. When getTarget
     * returns null, the message is dropped.
     */
    private static final class LiveDetailInnerHandler extends BaseInnerHandler<LiveDetailVideoFragment> {
        public LiveDetailInnerHandler(LiveDetailVideoFragment target) {
            super(target);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveDetailVideoFragment target = getTarget();
            if (target == null) {
                return;
            }

            int what = msg.what;
            switch (what) {
                // msg.obj must be the IMediaPlayer that stalled, since it is cast and passed on to
                // the failure callback.
                case WHAT_BUFFER_TIME_OUT:
                    target.bufferTimeOut((IMediaPlayer)msg.obj);
                    break;

                // msg.obj is the Boolean built in touchView: true shows the landscape overlay
                // content, false hides it.
                case WHAT_LAND_TOUCH:
                    target.showPlaceContent((Boolean) msg.obj);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Message codes for mHandler. onInfo removes any pending WHAT_BUFFER_TIME_OUT, and touchView
     * clears pending WHAT_LAND_TOUCH messages before queueing new ones.
     */
    private static final int WHAT_BUFFER_TIME_OUT   = 4;
    private static final int WHAT_LAND_TOUCH        = 5;

    /**
     * onDestroy removes all of this handler's callbacks and messages, so nothing queued here runs
     * after the fragment is destroyed.
     */
    private Handler mHandler = new LiveDetailInnerHandler(this);
    /**
     * Receives the result of FSUtil.getPlayVideoUrl. A non-empty URL becomes both mJianQuanPath
     * and mVideoPath and plays at once, and mFreeStreamListener is told to show its icon. An empty
     * URL or a failed request instead shows the FSNotifyDialog error state, whose retry button
     * calls onRetry.
     */
    private ReqCallback<PlayLTVideoRep> mLaLiuCallBack = new ReqCallback<PlayLTVideoRep>() {

        @Override
        public void onReqSuccess(PlayLTVideoRep ltPlayRep) {
                String path = ltPlayRep.getUrl();
                if (!TextUtils.isEmpty(path)) {
                    mFsLaLiusuccessToast = true;
                    // If the ad has already finished, marking the toast as shown here stops
                    // onPrepared from showing the free-data toast for this URL.
                    if(mAdPlayComplete&&!mShowedFreeToast){
                        mShowedFreeToast = true;
                    }
                    if (mFsNotifiDialog != null && mFsNotifiDialog.isShowing()) {
                        mFsNotifiDialog.dissmiss();
                    }
                    if (mFreeStreamListener != null) {
                        mFreeStreamListener.onIconCome(ltPlayRep);
                    }
                    FSLogUtil.reportPlayUrl(true, "0", ltPlayRep.getIsvideo(), mVideoPath, "1", path, true);

                    // Storing the URL here means the next successful order query sees matching
                    // paths and plays directly instead of requesting a URL again.
                    mJianQuanPath = path;
                    mVideoPath = mJianQuanPath;
                    innerStartPlay(mVideoPath);
                    if (mFreeStreamListener != null) {
                        mFreeStreamListener.showIcon();
                    }

                } else {
                    //拉獽接口返回的数据URL为空，不能拼接URL
                    FSLogUtil.reportPlayUrl(false, "900001", "", mVideoPath, "1", "", true);
                    // The dialog is built and shown only while the activity is alive.
                    // initFsNotifiDialog also stops current playback first.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        initFsNotifiDialog();
                        mFsNotifiDialog.showError(LiveDetailVideoFragment.this);
                    }
                }

        }

        @Override
        public void onReqFailed(String errorMsg) {
            if (getContext() != null && getActivity() != null && !getActivity().isFinishing()) {
                initFsNotifiDialog();
                mFsNotifiDialog.showError(LiveDetailVideoFragment.this);
                FSLogUtil.reportPlayUrl(false, "900002", "", mVideoPath, "1", "", true);
            }
        }
    };
    /**
     * Handles the order query. Only the first list entry is examined. When its mode map holds "1"
     * under key "3", the stream is either replaced (paths differ) or replayed. Any other value
     * leads to the mobile-data prompt, shown unless the preference turns warnings off or the user
     * already answered. A null or empty list is only reported: nothing plays and no dialog
     * appears.
     */
    private ReqCallback<List<MgLiveOrderQueryRep>> mJianQuanCallBack = new ReqCallback<List<MgLiveOrderQueryRep>>() {

        @Override
        public void onReqSuccess(List<MgLiveOrderQueryRep> list) {

            if (list != null && !list.isEmpty()) {
                MgLiveOrderQueryRep rep = list.get(0);
                if (TextUtils.equals((CharSequence) rep.getMode().get("3"), "1")) {
                    FSLogUtil.reportOrderQuery("1", true, rep.getOrderstatus());
                    //判断是否一样-----不一样的话拉漏
                    try {
                        if (!TextUtils.equals(mJianQuanPath,mVideoPath)) {
                            // mStartVedioPath keeps the path from before the replacement.
                            // startUploadMessage uses it to tell a replaced URL from the first
                            // one, and playVideo and onSwitchNetwork use it to return to that path
                            // off mobile data.
                            mStartVedioPath=mVideoPath;
                            FSUtil.getPlayVideoUrl(getContext(), rep.getUserid(), rep.getDevid(), rep.getVideoid(), mVideoPath, mLaLiuCallBack);
                        } else {
                            if (mVideoView != null) {
                                innerStartPlay(mVideoPath);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    FSLogUtil.reportOrderQuery("1", false, rep.getOrderstatus());
                    //查询到没有免流订单，提示是否直播
                    if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity())
                            && getActivity() != null
                            && !getActivity().isFinishing()) {
                        // mHasNotify means the user already answered a prompt, so the stream plays
                        // instead of the dialog appearing again.
                        if (!mHasNotify) {
                            initFsNotifiDialog();
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                mFsNotifiDialog.show();
                            }
                        } else {
                            innerStartPlay(mVideoPath);
                        }
                    } else {
                        innerStartPlay(mVideoPath);
                    }
                }
            } else {
                FSLogUtil.reportOrderQuery("1", false, "900001");
            }
        }

        // A failed query is reported and then handled like the no-order case. The dialog is shown
        // once on mobile data when the preference asks for warnings; otherwise the stream plays.
        @Override
        public void onReqFailed(String errorMsg) {
            FSLogUtil.reportOrderQuery("1", false, "900003");
            if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity())
                    && !mHasNotify
                    && getActivity() != null
                    && !getActivity().isFinishing()) {
                if (!mHasNotify) {
                    initFsNotifiDialog();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        mFsNotifiDialog.show();
                    }
                } else {
                    innerStartPlay(mVideoPath);
                }
            } else {
                innerStartPlay(mVideoPath);
            }
        }
    };

    /**
     * Stores the top view that is brought to front over the video and shown in look-up mode.
     * setFullScreenLocation uses it without a null check.
     */
    public void setPortraitMoney(View liveVipLookTopView) {
        mLiveVipLookTopView = liveVipLookTopView;
    }

    /**
     * Needed for an ad to appear. If it is null, initAd marks the ad finished at once, while
     * innerStartPlay still reads this view's visibility.
     */
    public void setAdParent(FrameLayout adParent) {
        mAdContent = adParent;
    }

    @Override
    protected View addView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent, and mIsLandView is read from the current configuration. The
        // casts require the host to be a StarLiveActivity. Both overlay switches are closed while
        // the player view is created.
        mView = inflater.inflate(R.layout.fragment_live_detail_video, null);
        mIsLandView = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        final Activity activity = getActivity();
        if (activity != null) {
            ((StarLiveActivity) activity).closeDamu(true);
            ((StarLiveActivity) activity).closeShowLargeGift(true);
        }
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Optional. Activities that do not implement FreeStreamListener leave it null, and the
        // icon calls in mLaLiuCallBack are then skipped.
        if (activity instanceof FreeStreamListener) {
            mFreeStreamListener = (FreeStreamListener) activity;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the mView built in addView, so it runs here. Making the root clickable
        // lets it consume touches instead of passing them to views behind it.
        initView(mView);
        mView.setClickable(true);
    }

    public void setFullImage(View fullImage) {
        mFullImage = fullImage;
    }

    public void setLiveID(final String liveID) {
        // The change flag is computed before the ID is overwritten, and initAd reads it. Passing
        // the same ID again leaves it false, so no ad is loaded.
        mChangeLiveID = !TextUtils.equals(liveID, mLiveID);
        mLiveID = liveID;
    }



    /**
     * Portrait video height from changeLayouParams. setFullScreenLocation places the full-screen
     * button relative to it.
     */
    private int liveViewHeight;

    private void initView(View view) {
        this.mVideoView = (IjkVideoView) view.findViewById(R.id.sfv_star_detail_live_video);
        this.mHideContentView = view.findViewById(R.id.hideContent);
        this.mAdVideoView = (IjkVideoView) view.findViewById(R.id.ad_ijkplayer);
        this.mIbtnStart = (ImageButton) view.findViewById(R.id.ibtn_live_detail_wifi_pause);
        this.mIpTextView = (TextView) view.findViewById(R.id.live_ip_not_surport);

        this.mVideoView.setOnCompletionListener(this);
        this.mVideoView.setOnPreparedListener(this);
        this.mVideoView.setOnErrorListener(this);
        this.mVideoView.setOnInfoListener(this);
        this.mVideoView.setOnBufferingUpdateListener(this);
        this.mVideoView.setOnSeekCompleteListener(this);
        this.mVideoView.setOnVideoSizeChangedListener(this);

        FrameLayout loadingContent = (FrameLayout) view.findViewById(R.id.loading_content);
        this.mLoadingView = new LoadingProgressView(getActivity(), loadingContent);

        // mWidth is still 0 on the first run, so this error view is sized 0x0. changeLayouParams
        // rebuilds it from the screen width once the video is prepared.
        this.mVideoErrorView = new VideoErrorView(getActivity(), mWidth, (int) (mWidth * 0.75));
        mVideoErrorView.setonRefreshListener(this);

        // This one-time layout listener waits until the video view is laid out, then tries any
        // stored path and sizes the views. It removes itself so later layouts do not restart
        // playback.
        this.mVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playVideo(mVideoPath);
                changeLayouParams();
                mVideoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Acts only while the ad view is visible. State 1 of mAdPlayerListener releases the ad and
     * replays the main stream; the global IAdListener then receives adLost.
     */
    public void notifyHideVipAdStartVedio() {
        if (mAdPlayerListener!=null&&mAdVideoView!=null&&mAdVideoView.getVisibility()==View.VISIBLE) {
            mAdPlayerListener.notifiyAdState(1);
            IAdListener adImp=MgLive.getAdListener();
            if (adImp!=null) {
                adImp.adLost(4, "");
            }
        }
    }

    /**
     * False until the first onPrepared after resetVideoInfo. It selects first-play or resume
     * reporting in onPrepared and decides whether onError stops the upload session.
     */
    private boolean mIsAplay;

    private String mStartVedioPath;

    /**
     * True while a PlayMessageUploadMannager session is open for mVideoPath. startUploadMessage
     * opens at most one session and doneUpMessage closes it, so the two must stay paired.
     */
    private volatile boolean mStartKadong;
    /**
     * The activity's isCloseDamu value saved when an ad starts. Ad states 1, 6 and 3 pass it back
     * to closeDamu and closeShowLargeGift.
     */
    private boolean mIsPreDamuState;
    /**
     * Starts false, so nothing plays until initAd or the ad listener sets it true. It returns to
     * false only when initAd begins an ad for a changed, non-empty live ID.
     */
    private boolean mAdPlayComplete = false;

    /**
     * Polls every 100 ms until the fragment reports any lifecycle stage, then decides on the ad.
     * An unchanged live ID marks the ad done. An empty ID only hides the ad views. A non-numeric
     * ID, or no registered IAdListener, hides them and reports state 1 so the stream plays.
     * Otherwise the ad views are sized and shown, the main video is hidden, and the listener is
     * initialised with the numeric ID.
     */
    private void initAd() {
        isReloadViewVisibilityState = false;
        if (!isCreateView()&&!isStart()&&!isActivityCreate()&&!isResume()) {
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                public void run() {
                    initAd();
                }
            }, 100);
        } else if (mAdContent != null && mAdVideoView != null) {

            if (!mChangeLiveID) {
                mAdPlayComplete = true;
            } else if (TextUtils.isEmpty(mLiveID)) {
                mAdContent.setVisibility(View.GONE);
                mAdVideoView.setVisibility(View.GONE);
            } else {
                mAdPlayComplete = false;
                String activityId = mLiveID;
                // isDigitsOnly guards the Integer.parseInt call below: "12345" goes on to load an
                // ad, "live-7" ends the ad here.
                if (TextUtils.isEmpty(activityId) || !TextUtils.isDigitsOnly(activityId)) {
                    mAdContent.setVisibility(View.GONE);
                    mAdVideoView.setVisibility(View.GONE);
                    mAdPlayerListener.notifiyAdState(1);
                    return;
                }
                IAdListener adImp = MgLive.getAdListener();
                if (adImp != null) {
                    changeAdVideo();
                    mAdContent.setVisibility(View.VISIBLE);
                    mAdVideoView.setVisibility(View.VISIBLE);
                    setVideoVisible(View.INVISIBLE);

                    // The ad view is sized again after its first layout, when its final size is
                    // known, and the listener removes itself.
                    mAdVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            changeAdVideo();
                            mAdVideoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
                    // When the ad ends on a VIP-only stream that has a path and the user lacks
                    // VIP, the purchase flow opens through payVip.
                    mAdVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(IMediaPlayer iMediaPlayer) {
                            if (!isLookUpVideo && mVip && !UserInfoManager.getInstance().isVip()
                                    && !TextUtils.isEmpty(mVideoPath)) {
                                if (getActivity() != null) {
                                    ((StarLiveActivity) getActivity()).payVip();
                                }
                            }
                        }
                    });
                    adImp.init(getActivity(), Integer.parseInt(activityId), false, mAdContent, mAdVideoView, mAdPlayerListener);
                    Activity activity = getActivity();
                    if (activity != null) {
                        ((StarLiveActivity) getActivity()).playAdVideo();
                        mIsPreDamuState = ((StarLiveActivity) activity).isCloseDamu();
                        ((StarLiveActivity) activity).closeDamu(true, true);
                        ((StarLiveActivity) activity).closeShowLargeGift(true);
                        ((StarLiveActivity) activity).showContent(!mIsLandView);
                        adImp.onConfigurationChanged(activity, activity.getResources().getConfiguration());
                    }
                } else {
                    mAdContent.setVisibility(View.GONE);
                    mAdVideoView.setVisibility(View.GONE);
                    mAdPlayerListener.notifiyAdState(1);
                }
            }
        } else {
            mAdPlayComplete = true;
        }

    }

    /**
     * Set by setReloadViewVisibilityState and cleared in initAd. When true, ad states 1 and 6 make
     * the activity's reload view visible once and then clear it.
     */
    private boolean isReloadViewVisibilityState = false;
    /**
     * Receives ad state codes. States 1 and 6 release the ad and fall into 3, which marks the ad
     * done, restores the main video and activity overlays and replays mVideoPath. State 2 pauses
     * the main video, 7 starts the VIP purchase, 4 and 12 force an orientation, 14 shows the
     * free-data toast once, and 15 marks the mobile prompt as answered.
     */
    private IAdPlayerListener mAdPlayerListener = new IAdPlayerListener() {
        @Override
        public void notifiyAdState(int state) {
            final Activity activity = getActivity();
            switch (state) {
                case 1:
                case 6:
                    mAdVideoView.release(true);
                    if (isReloadViewVisibilityState) {
                        if (activity != null) {
                            ((StarLiveActivity) activity).setReloadViewVisibility(View.VISIBLE);
                        }
                        isReloadViewVisibilityState = false;
                    }
                    if (activity!=null) {
                        ((StarLiveActivity)activity).setShareView(false);
                    }
                    // falls through
                case 3:
                    mAdPlayComplete = true;
                    mAdVideoView.setVisibility(View.GONE);
                    mAdContent.setVisibility(View.GONE);
                    setVideoVisible(View.VISIBLE);
                    if (activity!=null) {
                        ((StarLiveActivity)activity).closeDamu(mIsPreDamuState);
                        ((StarLiveActivity)activity).closeShowLargeGift(mIsPreDamuState);
                        ((StarLiveActivity)activity).showContent(true);
                    }
                    Log.i(TAG, "notifiyAdState mAdComplete:"+mAdPlayComplete+" isStart:"+isStartState+" isLookUp:"+isLookUpVideo+"  mVPath:"+mVideoPath);
                    // This replay is what starts the stream after an ad, because playVideo
                    // returned early while mAdPlayComplete was false.
                    if (!TextUtils.isEmpty(mVideoPath)) {
                        playVideo(mVideoPath);
                    }
                    if (mVip && !UserInfoManager.getInstance().isVip()) {
                        if(activity!=null){
                            ((StarLiveActivity) getActivity()).payVip();
                        }
                    }
                    break;
                case 2:
                    mVideoView.pause();
                    setVideoVisible(View.INVISIBLE);
                    break;
                case 7:
                    // A non-empty activity ID takes precedence over the live ID as the purchase
                    // target. With both empty, an empty string is passed.
                    String activityId = !TextUtils.isEmpty(mLiveID) ? mLiveID : "";
                    if (!TextUtils.isEmpty(mActvityID)) {
                        activityId = mActvityID;
                    }
                    setBuyVip(true);
                    MgLive.buyVip(getActivity(), activityId, 2);
                    break;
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
                case 14://存在免流
                    // mShowedFreeToast keeps this toast and the one in onPrepared to a single
                    // showing.
                    if(!mShowedFreeToast){
                        if (!TextUtils.isEmpty(mFreeToastMsg)) {
                            ToastUtil.showToastShort(mFreeToastMsg);
                        } else {
                            ToastUtil.showToastShort(R.string.live_free_service);
                        }
                        mShowedFreeToast = true;
                    }
                    break;
                case 15:
                    mHasNotify = true;
                    break;

            }
        }

        // Only state 13 is handled here. The first extra is cast to String for showFreeIcon; an
        // empty extras array or a non-StarLiveActivity host is ignored.
        @Override
        public void notifiyAdState(int state, Object... extParams) {
            final FragmentActivity activity = getActivity();
            switch (state) {
                case 13:
                    if(extParams!=null&&extParams.length!=0&&activity != null&&activity instanceof  StarLiveActivity){
                        ((StarLiveActivity) activity).showFreeIcon((String)extParams[0]);
                    }
                    break;
            }
        }
    };


    /**
     * Anchors the view top-right with its bottom 5dp above liveViewHeight plus 115dp. For example,
     * liveViewHeight 608, 115dp as 345px, a 60px-tall view and 5dp as 15px give a top margin of
     * 608 + 345 - 60 - 15 = 878. The view's measured height is used, so it counts as 0 before the
     * first measure pass.
     */
    public void setFullScreenLocation(final View view) {
        if (mVideoView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            int topMargin = liveViewHeight + ScreenUtils.dip2px(getActivity(), 115.0f) - view.getMeasuredHeight() - ScreenUtils.dip2px(getActivity(), 5f);
            params.topMargin = topMargin;
            params.rightMargin = ScreenUtils.dip2px(getContext(), 8.0f);
            mLiveVipLookTopView.bringToFront();
        }
    }

    public void setIpVisibility(int visible){
        if(mIpTextView!=null){
            mIpTextView.setVisibility(visible);
        }
    }
    public void setIpTextView(String ip){
        // A non-empty text also hides the spinner; an empty string leaves both views unchanged.
        if(!TextUtils.isEmpty(ip)){
            mIpTextView.setText(ip);
            hideLoadingView();
        }
    }
    /**
     * Runs only when the fragment is in some lifecycle stage, has an activity and is attached.
     * Portrait gives the ad a full-width 16:9 box (1080px wide becomes 607px high); landscape
     * gives it the whole screen. mAdContent gets the same params, and the full-screen button is
     * hidden while the ad is visible.
     */
    private void changeAdVideo() {
        if ((isCreateView()||isStart()||isActivityCreate()||isResume())&&getActivity() != null && isAttach()) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (!mIsLandView) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                int width = dm.widthPixels;
                int height = (int) (dm.widthPixels * 0.5625f);
                params.height = height;
                params.width = width;
                params.gravity = Gravity.TOP;
                mAdVideoView.setLayoutParams(params);
                mAdVideoView.setVideoSize(width, height);
                mAdVideoView.refreshParams(width, height);
                mAdContent.setLayoutParams(params);
            } else {
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.gravity = Gravity.TOP;
                mAdVideoView.setLayoutParams(params);
                mAdVideoView.setVideoSize(width, height);
                mAdVideoView.refreshParams(width, height);
                mAdContent.setLayoutParams(params);
            }
            if (mAdContent != null && mAdContent.getVisibility() == View.VISIBLE) {
                showFullImage(false);
            }
        }

    }


    /**
     * Replays the stored path, so every gate in playVideo still applies.
     */
    public void startVideo() {
        playVideo(mVideoPath);
    }

    public boolean isAdPlaying() {
        return (mAdVideoView == null ? false : mAdVideoView.isPlaying());
    }
    public boolean isVisibleAdPlay(){
        return (mAdVideoView!=null&&mAdVideoView.getVisibility()==View.VISIBLE);
    }

    public boolean isPlaying() {
        return (mVideoView == null ? false : mVideoView.isPlaying());
    }

    /**
     * Sizes mVideoView, mAdVideoView and mHideContentView with one shared params object, and only
     * after onPrepared has supplied the video size. Landscape picks a fit rule from the ratio
     * class returned by getVideoRatio; portrait uses the shorter screen side as the width.
     */
    private void changeLayouParams() {
        if (mVedioPreComplete&&getActivity()!=null) {
            boolean isLandView = mIsLandView;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            Rect outRect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            mWidth = dm.widthPixels;
            // Rebuilt on each call so the error view follows the current screen width; 1080px
            // gives 1080x810.
            mVideoErrorView = new VideoErrorView(getActivity(), mWidth, (int) (mWidth * 0.75));
            // 横屏
            if (isLandView) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                int height = dm.heightPixels;
                int width = dm.widthPixels;

                float videoRatio = getVideoRatio();
                // Height fills the screen and width follows the real ratio, with 20dp side
                // margins. For example, height 1080 with ratio 1.5 gives width 720.
                if (videoRatio == VideoUtils.VideoSize.VIDEO_51_79.getValue()) {
                    params.setMargins(ScreenUtils.dip2px(getContext(), 20), 0, ScreenUtils.dip2px(getContext(), 20), 0);
                    width = (int) (height / mRealVedioRatio);

                } else if (videoRatio == VideoUtils.VideoSize.VIDEO_39_91.getValue()) {
                    // Width fills the screen and height follows the real ratio, with 45dp top and
                    // 30dp bottom margins. For example, width 2340 with ratio 0.4 gives height
                    // 936.
                    params.setMargins(0, ScreenUtils.dip2px(getContext(), 45), 0, ScreenUtils.dip2px(getContext(), 30));
                    height = (int) (width * mRealVedioRatio);

                } else {
                    // Scales by the larger screen-to-video ratio, so the video covers the screen
                    // and one side overflows. For a 2340x1080 screen and a 1280x720 video, the
                    // ratios are 1.5 and 1.828, giving a 2340x1316 view.
                    float ratioHeight = (float) height * 1.0f / mVideoHeight;
                    float ratioWidth = (float) width * 1.0f / mVideoWidth;
                    float optimalRatio = ratioHeight > ratioWidth ? ratioHeight : ratioWidth;
                    width = (int) (mVideoWidth * optimalRatio);
                    height = (int) (mVideoHeight * optimalRatio);
                }
                params.height = height;
                params.width = width;
                params.gravity = Gravity.CENTER;
                mVideoView.setLayoutParams(params);
                mVideoView.setVideoSize(width, height);
                mVideoView.refreshParams(width, height);
                mAdVideoView.setLayoutParams(params);
                mAdVideoView.setVideoSize(width, height);
                mAdVideoView.refreshParams(width, height);
                mHideContentView.setLayoutParams(params);
                // Called with true, it hides the landscape overlay at once instead of scheduling
                // the show-then-hide pair.
                touchView(true);
            } else {
                // The shorter side becomes the width and the longer side the starting height,
                // whichever side the metrics report as width.
                int width = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
                int height = (dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels);
                liveViewHeight = height;
                float videoRatio = getVideoRatio();
                // Same cover scaling as landscape: a 1080x2340 screen and 720x1280 video give
                // ratios 1.828 and 1.5, so the view becomes 1316x2340.
                if (videoRatio == VideoUtils.VideoSize.VIDEO_FULL.getValue()) {
                    float ratioHeight = (float) height * 1.0f / mVideoHeight;
                    float ratioWidth = (float) width * 1.0f / mVideoWidth;
                    float optimalRatio = ratioHeight > ratioWidth ? ratioHeight : ratioWidth;
                    width = (int) (mVideoWidth * optimalRatio);
                    height = (int) (mVideoHeight * optimalRatio);
                } else if (videoRatio == VideoUtils.VideoSize.VIDEO_3_4.getValue()) {
                    // For this class's value v, a video taller than v is capped at height width·v
                    // and narrowed to height divided by its real ratio. Otherwise the height is
                    // width times the real ratio.
                    if (mRealVedioRatio > VideoUtils.VideoSize.VIDEO_3_4.getValue()) {
                        height = (int) (width * VideoUtils.VideoSize.VIDEO_3_4.getValue());
                        width = (int) (height / mRealVedioRatio);

                    } else if (mRealVedioRatio < VideoUtils.VideoSize.VIDEO_3_4.getValue()) {
                        height = (int) (width * mRealVedioRatio);
                    } else {
                        height = (int) (width * mRealVedioRatio);
                    }
                } else {
                    // For example, a 16:9 video at width 1080 gets height 1080 * 0.5625 = 607.
                    height = (int) (width * mRealVedioRatio);
                }
                // Overwrites the long-side value set above with the final video height, which
                // setFullScreenLocation uses.
                liveViewHeight = height;

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.gravity = Gravity.CENTER;

                mVideoView.setLayoutParams(params);
                mVideoView.setVideoSize(width, height);
                mVideoView.refreshParams(width, height);
                mAdVideoView.setLayoutParams(params);
                mAdVideoView.setVideoSize(width, height);
                mAdVideoView.refreshParams(width, height);
                mHideContentView.setLayoutParams(params);
                if (mCallback != null) {
                    if (height > 0) {
                        final int mHeight = height;
                        // After 100 ms the callback receives the video's bottom edge in window
                        // coordinates; a top of 200 and height of 607 give 807.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int[] local = new int[]{0, 0};
                                mVideoView.getLocationInWindow(local);
                                mCallback.setVideoViewBottom(local[1] + mHeight);
                            }
                        }, 100);
                    }
                }

                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof StarLiveActivity) {
                    ((StarLiveActivity) activity).showPlaceContent(true, true);
                }
            }
            // The full-screen button and overlays are repositioned after 100 ms, except when an ad
            // is visible and a full-screen button has been supplied.
            if (mAdContent == null || mAdContent.getVisibility() != View.VISIBLE || mFullImage == null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions here are caught, so the bring-to-front steps after this block
                        // run whenever the fragment still has a context.
                        try {
                            if (getContext() == null) {
                                return;
                            }
                            if (mFullImage != null && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                // The full-screen button appears only in portrait and only when
                                // the stream is not VIP-gated for this user.
                                if (isLookUpVideo || !mVip || UserInfoManager.getInstance().isVip() ) {
                                    setFullScreenLocation(mFullImage);
                                    showFullImage(true);
                                }else {
                                    showFullImage(false);
                                }

                            } else {
                                showFullImage(false);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mLiveVipLookTopView != null) {
                            mLiveVipLookTopView.bringToFront();
                        }

                        FragmentActivity activity = getActivity();
                        if (activity != null && activity instanceof StarLiveActivity) {
                            ((StarLiveActivity) activity).setFsScreenLocation(mVideoView, mIsLandView, true);
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * True from onStart or onResume until onPause. playVideo does nothing while it is false.
     */
    private boolean isStartState;
    /**
     * Stores vPath first, so a call that returns early (not started, or ad unfinished) is replayed
     * later by onStart, onResume, the layout listener or ad state 3. Once ready, it applies the
     * VIP check, stops current playback and takes one of three paths. It queries the order when
     * FSUtil has cached data on mobile, shows the warning when the preference asks and no prompt
     * was answered, and otherwise plays directly.
     */
    public void playVideo(final String vPath) {
        mVideoPath = vPath;
        Log.i(TAG, "playV vfragment  mAdComplete:"+mAdPlayComplete+" isStart:"+isStartState+" isLookUp:"+isLookUpVideo+"  mVPath:"+mVideoPath+" vPath:"+vPath);
        if (!isStartState||!mAdPlayComplete){
            return;
        }

        if (!isLookUpVideo && mVip && !UserInfoManager.getInstance().isVip()) {
            Activity activity = getActivity();
            if(activity!=null&&activity instanceof StarLiveActivity){
                ((StarLiveActivity)activity).reportPlayActionAfterMediaPlayerPrepare(2);
                ((StarLiveActivity) activity).payVip();
            }
            if (mLivePlayerReportHelper != null) {
                mLivePlayerReportHelper.reportCompleteFailure(2);
            }
            stopVideo();
            return;
        }

        if (!StringUtil.isNullorEmpty(mVideoPath)) {
            if (mVideoView != null) {
                stopVideo();
            }

            // The spinner appears only when a network is connected; offline, no spinner is shown.
            if (mVideoView != null && !mVideoView.isPlaying() && NetworkUtils.isNetworkConnected(getActivity())) {
                showLoadingView();
            }

            // While the FSNotifyDialog is showing, nothing more happens here; its buttons later
            // call onContinuePlay, onStopPlay or onRetry.
            if (!isNotifyDialogShow()) {
                if (mLivePlayerReportHelper != null){
                    mLivePlayerReportHelper.getVideoUrlSuccess(mVideoPath);
                }
                boolean hasCache = FSUtil.getCache() != null;
                boolean isMobileNet = NetworkUtils.isMobileNetwork(getContext());
                if (hasCache && isMobileNet) {
                    FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
                } else if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity()) && !mHasNotify
                        && (getActivity() != null) && (!getActivity().isFinishing()) && isMobileNet) {
                    showNotifyDialog(mVideoPath);
                } else {
                    FragmentActivity activity = getActivity();
                    if(activity != null && activity instanceof StarLiveActivity){
                        ((StarLiveActivity) activity).hideIcon();
                    }
                    // After a URL replacement, mStartVedioPath holds the earlier path, so direct
                    // play returns to it instead of the replacement URL.
                    if (!TextUtils.isEmpty(mStartVedioPath)) {
                        mVideoPath = mStartVedioPath;
                    }else {
                        mVideoPath = vPath;
                    }
                    innerStartPlay(mVideoPath);
                }
            }
        }
    }

    /**
     * Returns at once while the ad is unfinished, and retries every second until the fragment
     * reports a lifecycle stage. It then tears down any visible ad and applies the VIP check.
     * Finally it restarts the player on path with the ID headers, starts it and opens the upload
     * session, but only while the activity is alive.
     */
    private void innerStartPlay(final String path) {
        if (mVideoView == null) {
            return;
        }
        boolean adPlayedComplete = isAdPlayComplete();
        if (!adPlayedComplete){
            return;
        }

        // 页面尚未就绪时延迟重试
        if (!isCreateView()&&!isStart()&&!isActivityCreate()&&!isResume()) {
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                public void run() {
                    innerStartPlay(path);
                }
            }, 1000);
            return;
        }

        Log.i(TAG, " innerStartPlay mAdVideoView:"+(mAdVideoView.getVisibility() == View.VISIBLE)+" mAdContent:"+(mAdContent.getVisibility() == View.VISIBLE));
        if (mAdVideoView.getVisibility() == View.VISIBLE||mAdContent.getVisibility() == View.VISIBLE) {
            releaseAd();
            mAdContent.setVisibility(View.GONE);
        }

        setVideoVisible(View.VISIBLE);
        if (!isLookUpVideo && mVip && !UserInfoManager.getInstance().isVip()) {
            Activity activity = getActivity();
            if(activity!=null&&activity instanceof StarLiveActivity){
                ((StarLiveActivity)activity).reportPlayActionAfterMediaPlayerPrepare(2);
            }
            if (mLivePlayerReportHelper != null) {
                mLivePlayerReportHelper.reportCompleteFailure(2);
            }
            stopVideo();
            return;
        }
        if (mVideoView != null) {
            stopVideo();
        }
        setVideoPath(path);
        setVideoVisible(View.VISIBLE);
        mVideoView.requestFocus();
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof StarLiveActivity) {
                ((StarLiveActivity) activity).hidePop();
            }
            // mPlayTime records the start time, so onBufferingUpdate queries the order only once
            // TimeUtil returns a different value.
            mPlayTime = TimeUtil.getCurrentTime();
            mVideoView.start();
            startUploadMessage();
        }

        if (mLiveVipLookTopView != null) {
            mLiveVipLookTopView.bringToFront();
        }

    }

    /**
     * Closes the session only if one is open, then clears the flag, so a second call sends
     * nothing.
     */
    private void doneUpMessage() {
        if (mStartKadong) {
            PlayMessageUploadMannager.getInstance().stopUploadMessage(mVideoPath);
            PlayMessageUploadMannager.getInstance().doneUpMessage(mVideoPath);
        }
        mStartKadong = false;
    }

    /**
     * Opens one session per play. The last argument is "2" when a replacement URL is playing
     * (mStartVedioPath set and different from mVideoPath) and "1" otherwise.
     */
    private void startUploadMessage() {
        if (mStartKadong == false) {
            mUpPlayVedioType = "7";
            PlayMessageUploadMannager.getInstance().startUploadMessage(getContext(), mVideoPath, mVideoPath, mUpPlayVedioType, mDefinition,
                    !TextUtils.isEmpty(mStartVedioPath)&&!TextUtils.equals(mStartVedioPath,mVideoPath)?"2":"1");
            mStartKadong = true;
        }
    }

    /**
     * Tears the player down only when it reports playing, so a paused or idle player is left
     * alone. The upload session and header report are ended in every case.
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
     * A hidden video is replaced by mHideContentView, and whenever it is not VISIBLE the video's
     * background is set to black.
     */
    public void setVideoVisible(int visibility) {
        if (mVideoView != null) {
            mVideoView.setVisibility(visibility);
        }

        if (mHideContentView != null) {
            if (visibility == View.VISIBLE){
                mHideContentView.setVisibility(View.GONE);
            } else {
                mHideContentView.setVisibility(View.VISIBLE);
                mVideoView.setBackgroundColor(Color.BLACK);
            }
        }
    }

    /**
     * The headers carry the activity and live IDs, so either is null when its setter has not run
     * yet.
     */
    private void setVideoPath(String videoUrl) {
        Map<String, String> header = new HashMap<>();
        header.put("lid", mActvityID);
        header.put("liveid", mLiveID);
        header.put("ap","1");
        mVideoView.setVideoPath(videoUrl, header, IjkVideoView.VideoType.act);
    }

    /**
     * No spinner is shown without a live ID or for a VIP-gated stream; both cases hide it instead.
     */
    public void showLoadingView() {
        if(TextUtils.isEmpty(mLiveID)){
            hideLoadingView();
            return;
        }
       if(!isLookUpVideo && mVip && !UserInfoManager.getInstance().isVip()){
            hideLoadingView();
        } else {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                mLoadingView.showAtLocation();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // Raised before the playVideo call below so that call passes its gate. Playback restarts
        // only if the player still reports playing.
        isStartState = true;
        super.onStart();
        if (mVideoView != null) {
            mIsPlaying = mVideoView.isPlaying();
            Logger.d(TAG, "onStart   mIsPlaying=" + mIsPlaying + "");
            if (mIsPlaying && !StringUtil.isNullorEmpty(mVideoPath)) {
                playVideo(mVideoPath);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG, "onStop");
        //更新统计信息
        String pageID = !TextUtils.isEmpty(mLiveID) ? mLiveID : mActvityID;
        ReportConfigManager.getInstance().updatePage("65", pageID);
        if (mVideoView != null) {
            stopVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued timeouts and overlay messages before releasing the player, the ad view and
        // the ad listener.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mVideoView != null) {
            mVideoView.release();
        }
        releaseAd();

        IAdListener adImp = MgLive.getAdListener();
        if (adImp != null) {
            adImp.destory(getActivity());
        }
    }


    /**
     * On a finger lift it reads the start button and video positions for the log, then schedules
     * the landscape overlay to show after 200 ms and hide 5 s later. It returns false so the event
     * keeps propagating.
     */
    public boolean onTouch(MotionEvent ev) {
        if (ev != null && ev.getAction() == MotionEvent.ACTION_UP) {
            int[] location = new int[2];
            mIbtnStart.getLocationOnScreen(location);
            int l = location[0];
            int t = location[1];
            int r = l + mIbtnStart.getWidth();
            int b = t + mIbtnStart.getHeight();
            int[] videoLocation = new int[2];
            mVideoView.getLocationOnScreen(videoLocation);
            int videoL = videoLocation[0];
            int videoT = videoLocation[1];
            Log.i(TAG, "videoT--->" + videoT + "--->videoL---->" + videoL + "--->videoR---->" + (mVideoView.getWidth() + videoL) + "--->videoB---->" + (mVideoView.getHeight() + videoT));
            int touchX = (int) ev.getRawX();
            int touchY = (int) ev.getRawY();
            touchView(false);
        }
        return false;
    }

    /**
     * Same overlay scheduling as onTouch on a finger lift, without the position reads; it also
     * returns false.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null && ev.getAction() == MotionEvent.ACTION_UP) {
            touchView(false);
        }
        return false;
    }


    private int mPlayTime;

    /**
     * Completion is handled as a failure: the retry count rises, the callback is told, the spinner
     * closes and the upload session ends. mCallback must be set.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        mReTryTimes++;
        mCallback.onPlayVodFailure(iMediaPlayer);
        mLoadingView.dismiss();
        doneUpMessage();
    }

    @Override
    public void onStartPreparedAsync(IMediaPlayer iMediaPlayer) {
        Activity activity = getActivity();
        // In look-up mode with a path, the activity shows its look-tip view while the player
        // prepares.
        if (activity != null && isLookUpVideo) {
            if(!TextUtils.isEmpty(mVideoPath)){
                ((StarLiveActivity) activity).showLookVipTipView();
            }
        }
        //回调：start initPlayer
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.startInitPlayer();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // If the view was destroyed while the player was preparing, the player is stopped and
        // released and nothing else runs.
        if(mVideoView!=null&&isDestoryView()){
            try{
                mVideoView.stopPlayback();
                mVideoView.release(true);
            }catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startUploadMessage();
            if (mLivePlayerReportHelper != null) {
                mLivePlayerReportHelper.endInitPlayer();
            }
            String liveId = mLiveID;
            // The source ID falls back to the live ID when none was set through setSourceId.
            String sourceId = TextUtils.isEmpty(mSourceId) ? mLiveID : mSourceId;
            // Sends the one CDN report allowed per arming of isNeedSendCDN3.
            sendCDN3(true, null, "1");
            if (!mIsAplay) {
                ReportUtil.instance().reportActVV(mVideoPath, sourceId, liveId, mVip, mDefinition);
                showFullImage(true);
                if (!TextUtils.isEmpty(sourceId)) {
                    ReportUtil.instance().reportHeaderActVV(sourceId, liveId, mVideoPath, "4", mVip, mDefinition);
                }
            } else {
                String currentLiveId = mLiveID;
                if (!TextUtils.isEmpty(sourceId)) {
                    // Preparing the same live ID again resumes the delayed header report; a
                    // different live ID resumes the plain one.
                    if (!TextUtils.isEmpty(currentLiveId) && currentLiveId.equals(mCurrentLiveID)) {
                        ReportUtil.instance().resumeDelayHeaderActVV();
                    } else {
                        ReportUtil.instance().resumeHeaderActVV();
                    }
                }
            }
            mCurrentLiveID = mLiveID;
            HashMap<String, String> extra = new HashMap<>();
            extra.put("def", ReportUtil.instance().defininationToReportDefValue(mDefinition));
            Statistics.updateHeadActParams(extra);

            mVedioPreComplete = true;
            mLoadingView.dismiss();
            mVideoErrorView.dismiss();
            // A successful prepare resets the retry budget, so a later error gets two fresh
            // restarts.
            mReTryTimes = 0;
            mVideoWidth = iMediaPlayer.getVideoWidth();
            mVideoHeight = iMediaPlayer.getVideoHeight();
            mVideoRatio = getVideoRatio();
            // The float casts avoid integer division: 720/1280 gives 0.5625. A zero width makes
            // the result Infinity, or NaN when both are zero.
            float vedioRatio = (float) mVideoHeight * 1.0f / mVideoWidth;
            mRealVedioRatio = vedioRatio;
            changeLayouParams();
            if (mCallback != null) {
                mCallback.initVideoPlay(mIsLandView);
            }

            FragmentActivity activity = getActivity();
            if(activity!=null&&activity instanceof StarLiveActivity){
                ((StarLiveActivity)activity).reportPlayActionAfterMediaPlayerPrepare(0);
            }
            // Shows the toast once, only on mobile data, and only after mLaLiuCallBack delivered a
            // replacement URL.
            if (!mShowedFreeToast && NetworkUtils.isMobileNetwork(activity)&&mFsLaLiusuccessToast) {
                if (!TextUtils.isEmpty(mFreeToastMsg)) {
                    ToastUtil.showToastShort(mFreeToastMsg);
                } else {
                    ToastUtil.showToastShort(getString(R.string.live_free_service));
                }
                mShowedFreeToast = true;
                mFsLaLiusuccessToast=false;
            }
            // From here on, errors stop the upload session and later prepares take the
            // resume-report branch.
            mIsAplay = true;
            if (mLiveVipLookTopView != null) {
                mLiveVipLookTopView.bringToFront();
            }
        }
    }

    public void setSourceId(String sourceLiveId) {
        mSourceId = sourceLiveId;
    }


    /**
     * Traced with RE_TRY_TIMES 2: at count 0 it reports vvType "0", moves to 1 and restarts; at
     * count 1 it moves to 2 and restarts. At count 2 it reports vvType "1" and calls
     * onPlayVodFailure. Only the first of these CDN reports is sent unless setNeedSendCDN3 re-arms
     * it.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("ERROR");
        }
        if (mIsAplay) {
            PlayMessageUploadMannager.getInstance().stopUploadMessage(mVideoPath);
            PlayMessageUploadMannager.getInstance().errUpMessage(mVideoPath, what, extra);
        }
        if (mReTryTimes == RE_TRY_TIMES) {
            sendCDN3(false, "33." + what + extra, "1");
        } else {
            sendCDN3(false, "33." + what + extra, "0");
        }
        if (mReTryTimes < RE_TRY_TIMES) {

            mReTryTimes++;
            innerStartPlay(mVideoPath);
            mLoadingView.showAtLocation();
        } else {
            mCallback.onPlayVodFailure(iMediaPlayer);
            mLoadingView.dismiss();
        }


        return false;
    }
    /**
     * One-shot switch for sendCDN3. It is cleared on the first send and set again only through
     * setNeedSendCDN3.
     */
    private boolean isNeedSendCDN3 = true;
    /**
     * The argument layout depends on the IDs. When both activity and live IDs are set, the live
     * ID, definition and mAttr fill their slots. Otherwise blanks and "1" are sent, and the
     * definition and mAttr move to the last two positions.
     */
    private void sendCDN3(boolean isSuccess, String errorCode, String vvType) {
        if (isNeedSendCDN3){
            isNeedSendCDN3 = false;
            if (!TextUtils.isEmpty(mActvityID)) {
                if (!TextUtils.isEmpty(mLiveID)) {
                    ReportUtil.instance().reportCDN3(mVideoPath, mVideoPath, "7", errorCode, isSuccess, mLiveID, mDefinition, vvType, mAttr, "", "1");
                } else {
                    ReportUtil.instance().reportCDN3(mVideoPath, mVideoPath, "7", errorCode, isSuccess, "", "1", vvType, "", mDefinition, mAttr);
                }
            } else {
                ReportUtil.instance().reportCDN3(mVideoPath, mVideoPath, "7", errorCode, isSuccess, "", "1", vvType, "", mDefinition, mAttr);
            }
        }
    }

    /**
     * Both branches reposition the button; only the visible case also brings it to front. The
     * look-up top view is shown whenever look-up mode is on and the main stream, not the ad, is
     * playing.
     */
    private void showFullImage(boolean what) {
        if (mFullImage != null) {
            mFullImage.setVisibility(what ? View.VISIBLE : View.INVISIBLE);
            if(what) {
                mFullImage.bringToFront();
                setFullScreenLocation(mFullImage);
            }else {
                setFullScreenLocation(mFullImage);
            }
        }
        if (mLiveVipLookTopView != null && isLookUpVideo && (!isAdPlaying())  && (isPlaying())) {
            mLiveVipLookTopView.setVisibility(View.VISIBLE);
            mLiveVipLookTopView.bringToFront();
        }
    }
    @Override
    public synchronized boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent(what);
        }
        // Any info event cancels a pending buffer timeout.
        mHandler.removeMessages(WHAT_BUFFER_TIME_OUT);
        Logger.d(TAG, "" + what);

        switch (what) {
            // These error codes arriving as info events are treated as playback failure, which
            // needs mCallback set.
            case IMediaPlayer.MEDIA_ERROR_IO:
            case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                mCallback.onPlayVodFailure(iMediaPlayer);
                mLoadingView.dismiss();
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                final String url = iMediaPlayer.getDataSource();
                Logger.d(TAG, "URL:" + url + "  path " + mVideoPath);
                // The view is revealed only when the player's data source equals mVideoPath, so a
                // player opened on another URL does not reveal it.
                if (!TextUtils.isEmpty(url) && url.equals(mVideoPath)) {
                    setVideoVisible(View.VISIBLE);
                }
                if (mLivePlayerReportHelper != null) {
                    mLivePlayerReportHelper.hasStartPlaySuccess();
                    mLivePlayerReportHelper.reportCompleteSuccess();
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                mLoadingView.showAtLocation();
                // Each buffering start adds a pause count to the open upload session, and the
                // matching end below calls doErrCount.
                PlayMessageUploadMannager.getInstance().addPuseCount(mVideoPath);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                mLoadingView.dismiss();

                PlayMessageUploadMannager.getInstance().doErrCount();
                break;
            default:
                break;
        }
        return false;
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

    /**
     * When the user accepts the warning with a path, that path plays; startUploadMessage opens a
     * session only if none is open. Without a path, a stream stopped by a network switch is
     * restarted.
     */
    @Override
    public void onSure(String path) {
        mHasNotify = true;
        if (mVideoView != null && !StringUtil.isNullorEmpty(path)) {
            innerStartPlay(path);
            mUpPlayVedioType = "7";
            startUploadMessage();
        } else {
            if (mChangeToMobileNetwork) {
                startVideo();
                mChangeToMobileNetwork = false;
            }
        }
    }


    /**
     * Declining the warning closes the host activity; getActivity must be non-null here.
     */
    @Override
    public void onCancel() {
        mHasNotify = true;
        mLoadingView.dismiss();
        mIbtnStart.setVisibility(View.VISIBLE);
        getActivity().finish();
    }

    @Override
    public void onRefreshClick() {
        // The error view closes and the stored path replays; later CDN reports carry attr "2".
        mVideoErrorView.dismiss();
        playVideo(mVideoPath);
        showLoadingView();
        mAttr = "2";
    }

    @Override
    public void onResume() {
        isStartState = true;
        super.onResume();
        // mAttr returns to "0" on every resume.
        mAttr = "0";
        // Registered here and unregistered in onPause, so network changes reach onSwitchNetwork
        // only while the fragment is resumed.
        NetworkChangeManager.register(this);
        // While the free-data dialog is still showing, the order is queried again. Otherwise a
        // stopped stream with a path restarts.
        if (mFsNotifiDialog != null && mFsNotifiDialog.isShowing()) {
            String typeString = "3";
            FSUtil.getOrderQuery(getActivity(), typeString, mJianQuanCallBack);
        } else if (!mVideoView.isPlaying() && !StringUtil.isNullorEmpty(mVideoPath)) {
            startVideo();
        }

        IAdListener adImp = MgLive.getAdListener();
        if (adImp != null) {
            adImp.resume(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isStartState = false;
        NetworkChangeManager.unRegister(this);
        IAdListener adImp = MgLive.getAdListener();

        if (adImp != null) {
            adImp.pause(getActivity());
        }

        // A playing stream is stopped, or sent to the background when the view allows background
        // play; a stream that is not playing is paused.
        if (mVideoView != null && mVideoView.isPlaying()) {
            if (!mVideoView.isBackgroundPlayEnabled()) {
                Logger.d(TAG, "onPause   mVideoView.onStop");
                stopVideo();
            } else {
                mVideoView.enterBackground();
            }
        } else if (mVideoView != null) {
            Logger.d(TAG, "onPause   mVideoView.pause");
            mVideoView.pause();
        }
    }

    /**
     * Clears per-stream state before switching streams. With mIsAplay false, the next onPrepared
     * takes the first-play reporting branch.
     */
    public void resetVideoInfo() {
        mIsAplay = false;
        mVideoPath = "";

        mLiveID = null;
        mSourceId = null;
        mReTryTimes = 0;

        if (mVideoErrorView != null) {
            mVideoErrorView.dismiss();
        }

        hideLoadingView();
        showFullImage(false);
    }

    /**
     * Like resetVideoInfo but keeps mLiveID and mIsAplay, so the next prepare follows the
     * resume-report branch.
     */
    public void resetDefinition() {
        mVideoPath = "";
        mReTryTimes = 0;
        mSourceId=null;

        if (mVideoErrorView != null) {
            mVideoErrorView.dismiss();
        }

        hideLoadingView();
        showFullImage(false);
    }

    public void restartVideo() {
        playVideo(mVideoPath);
        showLoadingView();
        // Later CDN reports for this restart carry attr "2".
        mAttr = "2";
    }

    public void refreshAttr(String attr) {
        mAttr = attr;
    }

    /**
     * Closes the upload session so the next start opens a new one for the changed stream.
     */
    public void changeRate() {
        doneUpMessage();
    }


    @Override
    public void onSwitchNetwork() {
        if (getActivity() != null) {
            IAdListener adImp = MgLive.getAdListener();
            // Once the ad is done, or when no ad listener exists, this makes the same three-way
            // choice as playVideo. The warning path here also stops playback and flags the switch
            // so onSure can restart it. While an ad runs, only the ad listener is told and cached
            // order data is queried again.
            if (mAdPlayComplete || adImp == null) {
                if (FSUtil.getCache() != null && NetworkUtils.isMobileNetwork(getContext())) {
                    FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
                } else if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity()) && !mHasNotify && NetworkUtils.isMobileNetwork(getContext())) {
                    stopVideo();
                    mChangeToMobileNetwork = true;
                    showNotifyDialog(mVideoPath);
                } else {
                    if (mNotifyDialog != null) {
                        mNotifyDialog.dismiss();
                    }
                    if (mFsNotifiDialog != null) {
                        mFsNotifiDialog.dissmiss();
                    }
                    FragmentActivity activity = getActivity();
                    if (activity != null && activity instanceof StarLiveActivity) {
                        ((StarLiveActivity) activity).hideIcon();
                    }
                    // Returns to the path from before any URL replacement, as in playVideo.
                    if (!TextUtils.isEmpty(mStartVedioPath)) {
                        mVideoPath = mStartVedioPath;
                    }
                    innerStartPlay(mVideoPath);
                }

            } else {
                adImp.onSwitchNetwork(getActivity());
                if (FSUtil.getCache() != null && NetworkUtils.isMobileNetwork(getContext())) {
                    FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
                }
            }
        }
    }

    /**
     * With mShowNotifyDialog true, cached order data triggers a query and missing data shows the
     * FSNotifyDialog. When it is false, the DetailsNotifyDialog shows the path, and its buttons
     * arrive in onSure and onCancel.
     */
    private void showNotifyDialog(String path) {

        if (!mShowNotifyDialog) {
            if (mNotifyDialog == null) {
                mNotifyDialog = new DetailsNotifyDialog(getActivity());
                mNotifyDialog.setOnButtonClickListener(this);
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                mNotifyDialog.show(path);
            }
        } else {
            if (FSUtil.getCache() != null) {
                FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
            } else {
                initFsNotifiDialog();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mFsNotifiDialog.show();
                }
            }
        }
    }

    private void initFsNotifiDialog() {
        // Stops playback on every call but builds the dialog only once, using the mLiveID current
        // at that time.
        stopVideo();
        if (mFsNotifiDialog == null) {
            mFsNotifiDialog = new FSNotifyDialog(getActivity(), mLiveID, "3");
            mFsNotifiDialog.setReaLCallBackistener(this);
            mFsNotifiDialog.setListener(this);
        }
    }

    private boolean isNotifyDialogShow() {
        return mFsNotifiDialog != null && mFsNotifiDialog.isShowing();
    }

    /**
     * Recomputes from the decoded size and orientation when both dimensions are non-zero. Before
     * onPrepared it returns the last value, at first 0.5625.
     */
    public float getVideoRatio() {
        if (mVideoHeight != 0 && mVideoWidth != 0) {
            mVideoRatio = VideoUtils.getVideoRatio(mVideoWidth, mVideoHeight, mIsLandView);
        }

        return mVideoRatio;
    }

    /**
     * The host must call this on rotation; otherwise mIsLandView is set only in addView. Both the
     * main and ad layouts are redone.
     */
    public void screenOrietantionChanged(boolean isLandView) {
        mIsLandView = isLandView;
        changeLayouParams();
        changeAdVideo();
    }

    /**
     * mCallback is used without null checks in onCompletion, in onError's final failure and in
     * onInfo's error cases, so it must be set before playback starts.
     */
    public void setCallBack(OnVideoPlayCallBack callBack) {
        mCallback = callBack;
    }

    @Override
    public Object parser(String result, ResultModel result1) throws MaxException {
        return null;
    }

    /**
     * Handles only responses whose URL contains the endpoint below. On mobile data with the
     * warning preference on, the DetailsNotifyDialog is shown once for mVideoPath; otherwise the
     * stream plays.
     */
    @Override
    public void onFailure(RespResult result, MaxException e) {
        if (result.getUrl().contains("http://flowshop-beta.example/get_product_promotion")) {
            if (MgPreferences.getInstance().isPlayWarnNonWifi(AppInfoManager.getInstance().getApp())
                    && NetworkUtils.isMobileNetwork(AppInfoManager.getInstance().getApp())) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (mNotifyDialog == null) {
                        mNotifyDialog = new DetailsNotifyDialog(getActivity());
                        mNotifyDialog.setOnButtonClickListener(this);
                    }

                    if (mNotifyDialog != null && !mNotifyDialog.isShowing()) {
                        mNotifyDialog.show(mVideoPath);
                    }
                }
            } else {
                innerStartPlay(mVideoPath);
            }
        }
    }

    @Override
    public void onSuccess(RespResult result, ResultModel result1) throws MaxException {

    }

    @Override
    public void onSuccessInError(RespResult result, ResultModel result1) throws MaxException {
        // Same choice as onFailure for the same endpoint; afterwards any server message is also
        // shown as a toast.
        if (result.getUrl().contains("http://flowshop-beta.example/get_product_promotion")) {

            if (MgPreferences.getInstance().isPlayWarnNonWifi(AppInfoManager.getInstance().getApp())
                    && NetworkUtils.isMobileNetwork(AppInfoManager.getInstance().getApp())) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (mNotifyDialog == null) {
                    mNotifyDialog = new DetailsNotifyDialog(getActivity());
                    mNotifyDialog.setOnButtonClickListener(this);
                }

                if (mNotifyDialog != null && !mNotifyDialog.isShowing()) {
                    mNotifyDialog.show(mVideoPath);
                }
            } else {
                innerStartPlay(mVideoPath);
            }

            if (!TextUtils.isEmpty(result1.getMsg())) {
                ToastUtil.showToastShort(result1.getMsg());
            }
        }
    }

    public void setLivePlayerReportHelper(LivePlayerReportHelper livePlayerReportHelper) {
        mLivePlayerReportHelper = livePlayerReportHelper;

    }

    /**
     * While the stream plays, a silent order query runs whenever TimeUtil returns a positive value
     * different from the last stored one. Updates that arrive within the same time value trigger
     * no query.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        Logger.e("onBufferingUpdate", "6666");
        if(isPlaying()){
            int nowTime = TimeUtil.getCurrentTime();
            if(nowTime>0&& nowTime!=mPlayTime){
                String typeString = "3";
                FSUtil.getOrderQueryOnly(getActivity(), typeString);
                mPlayTime = nowTime;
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
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        if (mLivePlayerReportHelper != null) {
            mLivePlayerReportHelper.addEvent("VIDEO_SIZE_CHANGED");
        }
    }

    /**
     * Stopping from the FSNotifyDialog closes the host activity.
     */
    @Override
    public void onStopPlay() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onContinuePlay() {
        // Continuing marks the prompt as answered, closes the dialog and plays the stored path.
        mHasNotify = true;
        if (mFsNotifiDialog != null && mFsNotifiDialog.isShowing()) {
            mFsNotifiDialog.dissmiss();
        }
        if (mChangeToMobileNetwork) {
            mChangeToMobileNetwork = false;
        }
        innerStartPlay(mVideoPath);
    }

    @Override
    public void onRetry() {
        // A retry queries the order only when FSUtil has cached data; otherwise the button does
        // nothing.
        if (FSUtil.getCache() != null) {
            FSUtil.getOrderQuery(getActivity(), "3", mJianQuanCallBack);
        }
    }

    /**
     * Acts only in landscape after the ad, with a StarLiveActivity host. Pending messages are
     * dropped first so the latest touch wins. For example, lifts at 0 s and 3 s leave one show at
     * 3.2 s and one hide at 8 s.
     */
    private void touchView(boolean immediately) {
        if(!mAdPlayComplete){
            return;
        }
        FragmentActivity activity = getActivity();
        if(mIsLandView&&activity != null&&activity instanceof  StarLiveActivity){
            mHandler.removeMessages(WHAT_LAND_TOUCH);
            if(immediately){
                mHandler.sendMessage(Message.obtain(mHandler,WHAT_LAND_TOUCH,false));
            }else{
                mHandler.sendMessageDelayed(Message.obtain(mHandler,WHAT_LAND_TOUCH,true),200);
                mHandler.sendMessageDelayed(Message.obtain(mHandler,WHAT_LAND_TOUCH,false),5000);
            }
        }
    }
    /**
     * The cast assumes a StarLiveActivity host, which touchView checks before queueing.
     */
    private void showPlaceContent(boolean show){
        FragmentActivity activity = getActivity();
        if(mIsLandView&&activity != null){
            ((StarLiveActivity)activity).showPlaceContent(show,false);
        }
    }
    /**
     * Stops, refreshes and releases the ad player, then hides it.
     */
    private void releaseAd(){
        if(mAdVideoView!=null) {
            mAdVideoView.stopBackgroundPlay();
            mAdVideoView.stopPlayback();
            mAdVideoView.refreshSurface();
            mAdVideoView.release();
            mAdVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * setLiveID must run before initAd so that initAd sees whether the ID changed.
     */
    public void updatePlaceLiveData(String liveID,String definition){
        setLiveID(liveID);
        mDefinition = definition;
        initAd();
    }
    public void setActvityID(String actvityID) {
        mActvityID = actvityID;
    }
    public void setDefinition(String definition) {
        mDefinition = definition;
    }
    public void setVip(boolean vip) {
        mVip = vip;
    }

    public void setLookUpVideo(boolean lookUpVideo) {
        isLookUpVideo = lookUpVideo;
    }


    public void reportFsIcon() {
        FSLogUtil.reportLog(AppInfoManager.getInstance().getApp(), createFreeStreamParams());
    }

    /**
     * uname depends on AppInfoManager.isMglive, and uvip is "1" for VIP users and "0" otherwise.
     */
    private FreeStreamParams createFreeStreamParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ptype",4);
        params.put("uname", AppInfoManager.getInstance().isMglive() ? "app_touchpv_watch_explain_live" : "app_touchpv_watch_explain_tv");
        params.put("act", "touchpv");
        params.put("unid", mLiveID);
        params.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");
        return new FreeStreamParams(params);
    }

    public boolean isAdPlayComplete() {
        return mAdPlayComplete;
    }

    public void setBuyVip(boolean bVip){
        mIsBuyVip = bVip;
    }

    public boolean isIsBuyVip() {
        return mIsBuyVip;
    }

    public boolean isVip() {
        return mVip;
    }

    /**
     * Re-arms sendCDN3 so the next prepare or error sends one more report.
     */
    public void setNeedSendCDN3(boolean needSendCDN3) {
        isNeedSendCDN3 = needSendCDN3;
    }

    public void setReloadViewVisibilityState(boolean adPlayCompleteState) {
        this.isReloadViewVisibilityState = adPlayCompleteState;
    }
}
