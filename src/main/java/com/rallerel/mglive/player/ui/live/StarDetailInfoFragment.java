/*
 * Plays a star's uploaded videos in an ijk video view and falls back to an image slideshow when
 * the star has no videos. setStarInfo stores the star and requests the first page of videos.
 * onSuccess appends the page and starts the first entry that has a video; that asks the server for
 * a play URL, which is played directly or first resolved through a second request. Player
 * callbacks then resize the view, show the bottom control bar and advance to the next video,
 * loading another page when the last loaded one starts. With an empty first page, images are
 * requested instead, cached by position in mCachePic and rotated every five seconds by handler
 * messages. Lifecycle callbacks pause, resume and release the player, using mProgress to carry the
 * position across.
 */
package com.rallerel.mglive.player.ui.live;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.cyvenor.live.tools.common.receiver.network.NetworkChangeManager;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseFragment;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.StarModel;
import com.rallerel.mglive.data.StarPicModel;
import com.cyvenor.live.tools.data.discovery.DynamicData;
import com.cyvenor.live.tools.data.VODModel;
import com.cyvenor.live.tools.data.discovery.DynamicVideo;
import com.cyvenor.live.tools.data.live.ChatData;
import com.rallerel.mglive.network.cdn.CdnCache;
import com.rallerel.mglive.player.common.FormEncodingBuilderEx;
import com.rallerel.mglive.player.ui.live.liveinterface.OnVideoPlayCallBack;
import com.cyvenor.live.tools.open.MgPreferences;
import com.cyvenor.live.tools.utils.VideoUtils;
import com.rallerel.mglive.player.widget.LiveMsgView;
import com.talvibex.reconfiguration.widget.LoadingProgressView;
import com.rallerel.mglive.player.widget.NotifyDialog;
import com.cyvenor.live.tools.report.PlayMessageUploadMannager;
import com.cyvenor.live.tools.report.ReportUtil;
import com.rallerel.mglive.sdk.R;
import com.cyvenor.live.tools.utils.StringUtil;
import com.cyvenor.live.ijkplayer.IjkVideoView;
import com.cyvenor.live.ijkplayer.VideoController;
import com.cyvenor.live.liveplay.ui.StarLiveActivity;
import com.rallerel.mglive.widget.toast.BaseToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.mglive.IjkMediaPlayer;

/**
 * The fragment is its own listener for clicks, bar animations, network switches, the mobile-data
 * dialog, controller countdowns and every player event, so all of these callbacks read and write
 * the same fields below.
 */
public class StarDetailInfoFragment extends AppBaseFragment implements View.OnClickListener, Animation.AnimationListener, OnNetworkChangedListerner, NotifyDialog.OnButtonClickListener, VideoController.OnCountdown,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * What-codes for mHandler: WHAT_CHANGE_VIEW hides the bottom bar after a delay, and
     * MSG_TYPE_PIC_DISPLAY shows the next slideshow image and reschedules itself.
     */
    private static final int WHAT_CHANGE_VIEW = 3;
    private static final int MSG_TYPE_PIC_DISPLAY = 2;
    private static final String TAG = "BaseFragment";
    View mVideoErrorView;
    private boolean mIsPlaying;
    /**
     * Playback position in milliseconds, saved by pauseVideo and stopPlay; resumVideo seeks to it
     * once and then resets it to 0, so a later resume starts without seeking.
     */
    private int mProgress;

    /**
     * Widgets looked up inside the bottom bar handed in through setContrView; initHolderView fills
     * them and wires them into the VideoController.
     */
    class ViewHolder {
        LinearLayout mLlSeekbar;
        ImageButton mIbtnPause;
        ImageButton mIbtnNext;
        TextView mTvCurrTime;
        SeekBar mSeekbar;
        ProgressBar mProgressBar;
        TextView mTvEndTime;
        FrameLayout mFlMsg;

    }

    private ViewHolder mViewHolder;

    /**
     * Host hook told the bar's current top and bottom when the slide-in starts and when the
     * slide-out ends.
     */
    public interface BottomViewStatusChangeCallback {
        void onBottonViewShow(int top, int bottom);

        void onBottonViewHide(int top, int bottom);
    }

    /**
     * Page size sent with both the video and the image request; a video page with fewer entries
     * than this marks the list as fully loaded.
     */
    public static final int VIDEO_PAGE_SIZE = 20;
    private String mCurrId;
    /**
     * Page index for the video request, incremented when the last loaded video is chosen; the
     * image request sends the same value.
     */
    private int mPage = 0;
    /**
     * Index of the video now playing; -1 means no video page has arrived yet, which onSuccess uses
     * to tell the first page from later ones.
     */
    private int mCurPosition = -1;
    private TranslateAnimation mAnimationDownToUp;
    private TranslateAnimation mAnimationUpToDown;
    /**
     * True from the start of the slide-in until hideBottomView starts the slide-out; onTouch uses
     * it to decide whether a tap shows or hides the bar.
     */
    private boolean mIsContrShow = false;
    private LinearLayout mRvBottomView;
    View mBtnNext;
    private ImageButton mPauseSl;
    private boolean mHasVideo;
    private boolean mIsLandView;
    /**
     * Grows by one page per video response; parser may also insert the requested video at index 0
     * before the rest of the page is appended.
     */
    private List<DynamicData> mVideoList = new ArrayList<>();
    private List<StarPicModel.Images> mPicList = new ArrayList<>();
    private StarModel mStarModel;
    IjkVideoView mVideoView;
    ImageView mIvIcon;
    TextView mTvName;
    LinearLayout mStarInfo;
    TextView mTvNextInfo;
    FrameLayout mFlMsg;
    /**
     * Set once a video page comes back shorter than VIDEO_PAGE_SIZE; after that startVideoByVideo
     * stops asking for more pages.
     */
    private boolean mLoadOver;
    /**
     * True from onPrepared until completion, error or stopPlay; upload sessions are closed only
     * while it is set.
     */
    private boolean mPlaying;
    /**
     * Cleared by each startVideo and set by onPrepared, so the play reports go out once per video
     * and not again when a resume prepares the same video.
     */
    private boolean mIsAplay;
    /**
     * Final playable location of the current video; it is also the key of the upload session kept
     * for that video.
     */
    private String mCurrVideoPath;
    /**
     * Media id of the current video, sent as the "mid" header and in the play report.
     */
    private String mCurrVideo;
    /**
     * Set once image mode is chosen; it lets changeLayouParams run without a prepared video, stops
     * taps from toggling the bar and makes hideBottomView do nothing.
     */
    private boolean mShowImage = false;
    private VideoController mController;
    private boolean mAutoRotateOn;
    private int mWidth;
    private float mVideoRatio = 0.5625f;
    ImageView mPic;
    TextView mPicText;
    View mRootViewVideo;
    View mRootViewPic;
    private LoadingProgressView mLoadingView;
    /**
     * Height divided by width of the prepared video, for example 720 / 1280 = 0.5625;
     * changeLayouParams multiplies screen sizes by it.
     */
    private float mRealVedioRatio;
    /**
     * Set by the first onPrepared; until then changeLayouParams returns at once, unless image mode
     * is on.
     */
    private boolean mVideoPreComplete;
    /**
     * Slideshow bitmaps by list position; a failed load stores null, so a key can be present with
     * no bitmap and getNextBitmap skips such positions.
     */
    private HashMap<Integer, Bitmap> mCachePic = new HashMap<>();
    private boolean mIsResume;
    private LiveMsgView mLiveMsgView;
    private String mVodRequestUrl;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Set when playback was paused because the network switched to mobile data; onSure resumes
     * playback only in that case.
     */
    private boolean mChangeToMobileNetwork = false;
    /**
     * Set once the user answers the mobile-data dialog in either way; after that neither
     * startVideo nor onSwitchNetwork shows it again.
     */
    private boolean mHasNotify;
    private NotifyDialog mNotifyDialog = null;
    private OnStarDetailVideoCallBack mCallback;
    /**
     * Set by onError; while it is set onTouch ignores every tap, and the shown code does not clear
     * it again.
     */
    private boolean mDisableTouch = false;
    /**
     * Index of the image on screen; handlerMsg and getNextBitmap both move it.
     */
    private int mCurPicPos = 0;
    private BottomViewStatusChangeCallback mBottomViewStatusChange;
    private boolean mShowLoading;
    private StarPicModel mPicModel;

    private View mView;
    /**
     * Single handler for the delayed hide and slideshow messages; removing its messages in
     * stopPlay and onTouch cancels those timers.
     */
    private final Handler mHandler = new InnerHanlder(this);
    private OnVideoPlayCallBack mOnVideoPlayCallBack;
    private int mCountTime;

    /**
     * Static nested handler, so it holds no implicit reference to the fragment; the fragment is
     * reached only through getTarget, and a message is dropped when that returns null.
     */
    private static class InnerHanlder extends BaseInnerHandler<StarDetailInfoFragment> {

        public InnerHanlder(StarDetailInfoFragment target) {
            super(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StarDetailInfoFragment activity = getTarget();
            if (activity != null) {
                activity.handlerMsg(msg);
            }
        }
    }

    /**
     * Runs one slideshow step. With three cached images and position 0, getNextBitmap moves the
     * position to 1 and returns its bitmap, image 0 is fetched again into the cache, and the text
     * becomes "2/3". With an empty cache the position stays and the image there is loaded straight
     * into mPic.
     */
    private void handlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_TYPE_PIC_DISPLAY:
                // Wraps at the image count from mPicModel before the position is used to index
                // mPicList.
                if (mCurPicPos == mPicModel.getImageCount()) {
                    mCurPicPos = 0;
                }
                // Keeps the position from before getNextBitmap, because that call moves mCurPicPos
                // as a side effect.
                int curPos = mCurPicPos;
                Bitmap bitmap = getNextBitmap(mCurPicPos);
                if (bitmap == null) {
                    String url = mPicList.get(mCurPicPos).getBigImage();
                    LoadImageTarget target = new LoadImageTarget(mCurPicPos);
                    target.mImageView = mPic;
                    if (getActivity() != null) {
                        Glide.with(this).load(url).asBitmap().into(target);
                    }
                } else {
                    // The step moved to another position, so the image just left is requested
                    // again with no view attached, which only refreshes its cache entry.
                    if (curPos != mCurPicPos && getActivity() != null) {
                        String url = mPicList.get(curPos).getBigImage();
                        Glide.with(this).load(url).asBitmap().into(new LoadImageTarget(curPos));
                    }
                    mPic.setImageBitmap(bitmap);
                }
                // The counter is one-based: position 1 of 3 shows "2/3".
                mPicText.setText((mCurPicPos + 1) + "/" + mPicModel.getImageCount());
                // Reschedules itself every five seconds; the loop ends only when stopPlay removes
                // pending MSG_TYPE_PIC_DISPLAY messages.
                mHandler.sendEmptyMessageDelayed(MSG_TYPE_PIC_DISPLAY, 5000);
                break;
            case WHAT_CHANGE_VIEW:
                // The delayed hide only acts between onStart and onStop; a message that arrives
                // while stopped is dropped.
                if (mIsResume) {
                    hideBottomView();
                }
                break;
            default:
        }
    }

    /**
     * Factory that puts the two strings into the arguments bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static StarDetailInfoFragment newInstance(String param1, String param2) {
        StarDetailInfoFragment fragment = new StarDetailInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public StarDetailInfoFragment() {
        // Required empty public constructor
    }

    /**
     * 暂停播放
     */
    public void pauseVideo() {
        if (mVideoView != null) {
            // The state and position are saved before pausing, so resumVideo can restore them; a
            // video that is not playing is left alone but its position is still recorded.
            mIsPlaying = mVideoView.isPlaying();
            mProgress = mVideoView.getCurrentPosition();
            if (mIsPlaying) {
                mVideoView.pause();
            }
        }
    }

    @Override
    public void onPause() {
        // Pausing first and then unregistering means no network-switch dialog can appear while the
        // fragment is paused; onResume registers again before resuming.
        super.onPause();
        pauseVideo();
        NetworkChangeManager.unRegister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkChangeManager.register(this);
        resumVideo();
    }

    /**
     * Sets the path again, which gives the player a fresh source with headers, seeks to the saved
     * position and starts. Nothing starts while no play URL has been resolved.
     */
    public void resumVideo() {
        mIsPlaying = mVideoView.isPlaying();
        if (mVideoView != null && !StringUtil.isNullorEmpty(mCurrVideoPath)) {
            setVideoPath();
            if (mProgress > 0) {
                mVideoView.seekTo(mProgress);
                mProgress = 0;
            }
            mVideoView.start();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ijk native libraries must be loaded before any player is created in the views; the
        // profiling session begun here is ended in stopPlay or onBackPressed.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkappplayer.so");
    }

    @Override
    protected View addView(LayoutInflater inflater, Bundle savedInstanceState) {
        Logger.d(TAG, "StarDetailInfo");
        mIsLandView = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mView = inflater.inflate(R.layout.fragment_star_detail_info_fragment, null);
        initStarSpaceView(mView);
        initAnim();
        if (mRvBottomView != null) {
            initHolderView(mView, mRvBottomView);
        }
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mIsResume gates the delayed hide in handlerMsg and is one of the states startVideoAction
        // checks through the base class.
        mIsResume = true;
        // The spinner is scheduled only on the first onStart; one second later it shows only if
        // the video is still not playing and a network is connected.
        if (!mShowLoading) {
            mShowLoading = true;
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVideoView != null && !mVideoView.isPlaying() && NetworkUtils.isNetworkConnected(getActivity())) {
                        showLoadingView();
                    }
                }
            }, 1000);
        }
        // The system auto-rotate setting reads 1 when on and defaults to 0 when absent; onSuccess
        // and onBackPressed unlock sensor rotation only when it was on.
        mAutoRotateOn = (android.provider.Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }

    @Override
    public void onStop() {
        // stopPlay releases the player but keeps mProgress and mCurrVideoPath, so the next
        // onResume can rebuild the source and seek back.
        super.onStop();
        mIsResume = false;
        stopPlay();
    }

    /**
     * The bar and buttons belong to the host layout; they start hidden and showBottomView reveals
     * them once a video is prepared.
     */
    public void setContrView(LinearLayout rvBottomView, View btnNext, ImageButton pauseSl) {
        mRvBottomView = rvBottomView;
        mBtnNext = btnNext;
        mBtnNext.setOnClickListener(this);
        mPauseSl = pauseSl;
        if (mPauseSl != null) {
            mPauseSl.setVisibility(View.GONE);
        }
        if (mRvBottomView != null) {
            mRvBottomView.setVisibility(View.GONE);
        }
        if (mBtnNext != null) {
            mBtnNext.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the controller, attaches it to the video view and gives it the host pause button
     * plus the bar widgets. The user-action callbacks keep the five-second auto-hide from firing
     * during a seek drag and restart it after each drag or pause tap.
     */
    private void initHolderView(View view, LinearLayout rvBottomView) {
        mViewHolder = new ViewHolder();
        mViewHolder.mLlSeekbar = (LinearLayout) rvBottomView.findViewById(R.id.ll_live_detail_bottom_seekbar);
        mViewHolder.mIbtnPause = (ImageButton) rvBottomView.findViewById(R.id.ibtn_live_detail_bootm_pause);
        mViewHolder.mIbtnNext = (ImageButton) rvBottomView.findViewById(R.id.ibtn_star_detail_video_bootm_next);
        mViewHolder.mTvCurrTime = (TextView) rvBottomView.findViewById(R.id.tv_live_detail_bottom_curr_time);
        mViewHolder.mSeekbar = (SeekBar) rvBottomView.findViewById(R.id.seekbar_live_detail_bottom_seek);
        mViewHolder.mProgressBar = (ProgressBar) rvBottomView.findViewById(R.id.processbar_live_detail_bottom_seek);
        mViewHolder.mTvEndTime = (TextView) rvBottomView.findViewById(R.id.tv_live_detail_bottom_end_time);
        mController = new VideoController(getContext());
        mVideoView.setController(mController);
        mController.initControllerView(mPauseSl, mViewHolder.mIbtnPause, mViewHolder.mProgressBar, mViewHolder.mSeekbar, mViewHolder.mTvCurrTime, mViewHolder.mTvEndTime);
        mViewHolder.mIbtnNext.setVisibility(View.GONE);
        mViewHolder.mIbtnNext.setOnClickListener(this);
        mController.setUserActionListener(new VideoController.OnUserAction() {
            @Override
            public void onSeekBarTouchStart() {
                // Cancels the pending hide so the bar stays while the thumb is held.
                mHandler.removeMessages(WHAT_CHANGE_VIEW);
            }

            @Override
            public void onSeekBarTouchEnd() {
                mHandler.sendEmptyMessageDelayed(WHAT_CHANGE_VIEW, 5000);
            }

            @Override
            public void onPauseButtonClick() {
                mHandler.removeMessages(WHAT_CHANGE_VIEW);
                mHandler.sendEmptyMessageDelayed(WHAT_CHANGE_VIEW, 5000);
            }
        });
    }

    /**
     * Does nothing while detached; otherwise records the screen width, later used for the message
     * view and the portrait view params.
     */
    void initStarSpaceView(View view) {
        if (getActivity() != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            mWidth = displayMetrics.widthPixels;
            initView(view);
        }
    }

    /**
     * Looks up the views of the inflated layout, applies a star model that may have been set
     * before the view existed, and defers sizing until the first layout pass.
     */
    private void initView(View v) {
        mRootViewVideo = v.findViewById(R.id.rl_video_view);
        mRootViewPic = v.findViewById(R.id.rl_pic_view);
        mPic = (ImageView) v.findViewById(R.id.iv_pic);
        mPicText = (TextView) v.findViewById(R.id.tv_total);
        mVideoView = (IjkVideoView) v.findViewById(R.id.videoview_star_detail_info);
        mTvNextInfo = (TextView) v.findViewById(R.id.tv_star_detail_info_next_info);
        mFlMsg = (FrameLayout) v.findViewById(R.id.fl_star_detail_msg);
        mStarInfo = (LinearLayout) v.findViewById(R.id.ll_star_detail_bottom_info);
        mIvIcon = (ImageView) v.findViewById(R.id.iv_star_detail_bottom_star_icon);
        mTvName = (TextView) v.findViewById(R.id.tv_star_detail_star_info_name);
        mVideoErrorView = v.findViewById(R.id.v_video_error);
        // Covers setStarInfo having run before the view was inflated; with no model yet,
        // updateViewInfo returns early and setStarInfo applies it later.
        updateViewInfo(mStarModel);
        mLoadingView = new LoadingProgressView(getActivity(), (ViewGroup) mRootViewVideo);
        // Returning false leaves every touch unconsumed; taps are handled through onTouch, which
        // the host calls.
        mRootViewVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ViewTreeObserver vto = mVideoView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (mVideoView != null) {
                    // The listener removes itself before resizing, so the layout pass caused by
                    // changeLayouParams does not call it again.
                    mVideoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    changeLayouParams();
                }
            }

        });
    }

    /**
     * Builds the bar slides: down-to-up moves from one own height below into place, up-to-down
     * does the reverse, each in 300 ms. The fragment listens to both to change visibility and
     * notify the host.
     */
    private void initAnim() {

        mAnimationDownToUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        mAnimationDownToUp.setDuration(300);
        mAnimationDownToUp.setAnimationListener(this);
        mAnimationUpToDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mAnimationUpToDown.setDuration(300);
        mAnimationUpToDown.setAnimationListener(this);
    }

    /**
     * Sizes the video view, the picture and the counter for the current orientation from the
     * screen metrics and the video size. Both branches call into mController, so initHolderView
     * must have run.
     */
    private void changeLayouParams() {
        // Before a video is prepared the video size is still 0, so the size math is skipped unless
        // image mode is on.
        if (!mVideoPreComplete && !mShowImage) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        DisplayMetrics metric = getResources().getDisplayMetrics();
        mWidth = metric.widthPixels;
        // Landscape starts from the full screen and lets the ratio class decide which axis follows
        // the video.
        if (mIsLandView) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int videoHeight = metric.heightPixels;
            int videoWidth = metric.widthPixels;
            float ratio = getVideoRatio();
            // Width follows the full height: with 1080 px of height and a real ratio of 1.5, the
            // width becomes 720, with 20 dp side margins.
            if (ratio == VideoUtils.VideoSize.VIDEO_51_79.getValue()) {
                lp.setMargins(ScreenUtils.dip2px(getContext(), 20), 0, ScreenUtils.dip2px(getContext(), 20), 0);
                videoWidth = (int) (videoHeight / mRealVedioRatio);
            } else if (ratio == VideoUtils.VideoSize.VIDEO_39_91.getValue()) {
                lp.setMargins(0, ScreenUtils.dip2px(getContext(), 45), 0, ScreenUtils.dip2px(getContext(), 30));
                videoHeight = (int) (videoWidth * mRealVedioRatio);
            } else {
                // Scales by the larger screen-to-video factor of the two axes: a 1920x1080 screen
                // and a 640x480 video give factors 2.25 and 3, so 3 is used and the view becomes
                // 1920x1440.
                float widthRatio = videoHeight * 1.0f / mVideoHeight;
                float heightRatio = videoWidth * 1.0f / mVideoWidth;
                float ratioEnd = widthRatio > heightRatio ? widthRatio : heightRatio;
                videoWidth = (int) (mVideoWidth * ratioEnd);
                videoHeight = (int) (mVideoHeight * ratioEnd);
            }
            lp.height = videoHeight;
            lp.width = videoWidth;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mVideoView.setLayoutParams(lp);
            mVideoView.setVideoSize(videoWidth, videoHeight);
            mVideoView.refreshParams(videoWidth, videoHeight);
            Logger.d("fragment", " wh:" + videoWidth + " hh " + videoHeight);
            RelativeLayout.LayoutParams lpButton = (RelativeLayout.LayoutParams) mPicText.getLayoutParams();
            lpButton.setMargins(0, ScreenUtils.dip2px(getActivity(), 48), ScreenUtils.dip2px(getActivity(), 7), 0);
            mPicText.setLayoutParams(lpButton);
            ViewGroup.LayoutParams layoutParams = mPic.getLayoutParams();
            // In landscape the picture is a square as wide as the screen height.
            layoutParams.width = metric.heightPixels;
            layoutParams.height = metric.heightPixels;
            mPic.setLayoutParams(layoutParams);
            mController.showSeekBar();

        } else {
            // Takes the shorter screen side as the width and the longer as the height, so the
            // result is the same if the metrics still report landscape right after a rotation.
            int widthPixels;
            if (metric.widthPixels > metric.heightPixels) {
                widthPixels = metric.heightPixels;
            } else {
                widthPixels = metric.widthPixels;
            }
            int widthpixels = metric.widthPixels > metric.heightPixels ? metric.widthPixels : metric.heightPixels;
            float ratio = getVideoRatio();
            int videoHeight;
            // Scales the video by the larger of long side over video height and short side over
            // video width: a 1080x1920 screen and a 720x1280 video give 1.5 both ways, so
            // 1080x1920.
            if (ratio == VideoUtils.VideoSize.VIDEO_FULL.getValue()) {
                float widthRatio = widthpixels * 1.0f / mVideoHeight;
                float heightRatio = widthPixels * 1.0f / mVideoWidth;
                float ratioEnd = widthRatio > heightRatio ? widthRatio : heightRatio;
                widthPixels = (int) (mVideoWidth * ratioEnd);
                videoHeight = (int) (mVideoHeight * ratioEnd);
            } else if (ratio == VideoUtils.VideoSize.VIDEO_3_4.getValue()) {
                // A video taller than the VIDEO_3_4 value is capped at width times that value, and
                // the width is then shrunk by the real ratio so the aspect stays the same.
                if (mRealVedioRatio > VideoUtils.VideoSize.VIDEO_3_4.getValue()) {
                    videoHeight = (int) (widthPixels * VideoUtils.VideoSize.VIDEO_3_4.getValue());
                    widthPixels = (int) (videoHeight / mRealVedioRatio);
                } else if (mRealVedioRatio < VideoUtils.VideoSize.VIDEO_3_4.getValue()) {
                    videoHeight = (int) (widthPixels * mRealVedioRatio);
                } else {
                    videoHeight = (int) (widthPixels * mRealVedioRatio);
                }
            } else {
                // Other ratio classes keep the full width, for example 1080 × 0.5625 = 607 px of
                // height.
                videoHeight = (int) (widthPixels * mRealVedioRatio);
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widthPixels, videoHeight);
            lp.height = videoHeight;
            lp.width = widthPixels;
            lp.setMargins(0, 0, 0, 0);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mVideoView.setLayoutParams(lp);
            mVideoView.setVideoSize(widthPixels, videoHeight);
            // The view params get the screen width from mWidth, while setVideoSize gets the width
            // computed above.
            mVideoView.setViewParams(mWidth, videoHeight);
            mVideoView.refreshParams(mWidth, videoHeight);
            // Waits 100 ms so the new params are laid out before measuring; the bottom sent is the
            // window top plus the height, so a top of 200 and a height of 607 report 807.
            if(mOnVideoPlayCallBack != null && videoHeight>0){
                final int height = videoHeight;
                mVideoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mVideoView != null){
                            int[] location = new int[]{0,0};
                            mVideoView.getLocationInWindow(location);
                            mOnVideoPlayCallBack.setVedioViewBottom(location[1] + height);
                        }
                    }
                },100);
            }
            RelativeLayout.LayoutParams lpButton = (RelativeLayout.LayoutParams) mPicText.getLayoutParams();
            lpButton.setMargins(0, ScreenUtils.dip2px(getActivity(), 7), ScreenUtils.dip2px(getActivity(), 7), 0);
            mPicText.setLayoutParams(lpButton);
            ViewGroup.LayoutParams layoutParams = mPic.getLayoutParams();
            // In portrait the picture is a square as wide as the screen.
            layoutParams.width = metric.widthPixels;
            layoutParams.height = metric.widthPixels;
            mPic.setLayoutParams(layoutParams);
            mController.showProcressBar();
        }
    }

    private void showBottomView() {

        // The bar slides in only when at least one video is loaded and it is not already shown;
        // onAnimationEnd then schedules the auto-hide.
        if (mVideoList != null && mVideoList.size() > 0) {
            if (!mIsContrShow) {
                if (mRvBottomView != null) {
                    mRvBottomView.clearAnimation();
                    mRvBottomView.startAnimation(mAnimationDownToUp);
                    mIsContrShow = true;
                }

            }
        }
        if (!mIsLandView) {
            if (mPauseSl != null) {
                mPauseSl.setVisibility(View.VISIBLE);
            }
        }
        // Next buttons appear only with more than one video: the bar's own button in landscape and
        // the host button in portrait.
        if (mVideoList != null && mVideoList.size() > 1) {
            if (mIsLandView) {
                if (mViewHolder.mIbtnNext != null) {
                    mViewHolder.mIbtnNext.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnNext != null) {
                    mBtnNext.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.INVISIBLE);
            }
            if (mViewHolder.mIbtnNext != null) {
                mViewHolder.mIbtnNext.setVisibility(View.GONE);
            }

        }
    }

    private void hideBottomView() {
        // Image mode keeps the bar as it is. mIsContrShow clears at once, while the bar goes
        // invisible only when the slide-out ends.
        if (!mShowImage) {
            if (mIsContrShow) {
                mRvBottomView.clearAnimation();
                mRvBottomView.startAnimation(mAnimationUpToDown);
                mIsContrShow = false;
            }
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.INVISIBLE);
            }

            if (mPauseSl != null) {
                mPauseSl.setVisibility(View.INVISIBLE);
            }
        }

    }

    private void updateViewInfo(StarModel starModel) {
        // Does nothing until a star model and a live activity exist, so the player listeners are
        // attached here only on a call that passes these checks.
        if (getActivity() == null || getActivity().isFinishing() || starModel == null) {
            return;
        }
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mTvName.setText(starModel.getNickName());
        // The avatar is loaded with a rounded-corner transform sized from the 35 dp dimension.
        Glide.with(this).load(starModel.getPhoto())
                .transform(new GlideRoundTransform(getContext(), R.dimen.height_35dp))
                .into(mIvIcon);

    }

    /**
     * Second stage of URL resolution: the returned URL is itself fetched with GET, and onSuccess
     * finds its response by checking that the request URL contains mVodRequestUrl.
     */
    private void getVodUrl(String path) {
        mVodRequestUrl = path;
        CdnCache.addCdn(mVodRequestUrl);
        if (!StringUtil.isNullorEmpty(mVodRequestUrl)) {
            get(path, new HashMap<String, Object>());
        }
    }

    private void playVod(String location) {
        startVideo(location);
    }

    /**
     * Picks the first entry at or after index that has a video and requests its play URL; an index
     * past the end wraps to 0. When no later entry has a video, nothing starts and the scan does
     * not wrap.
     */
    private void startVideoByVideo(int index) {
        if (index >= mVideoList.size()) {
            index = 0;
        }
        for (int i = index; i < mVideoList.size(); i++) {
            DynamicData starVideo = mVideoList.get(i);
            if (starVideo != null) {
                DynamicVideo video = starVideo.getVideo();
                if (video != null) {
                    mCurPosition = i;
                    getVideoUrl(video.getUrl());
                    // Choosing the last loaded entry requests the next page early: with 20 loaded,
                    // playing index 19 increments mPage to 1 and fetches it.
                    if (!mLoadOver && i == mVideoList.size() - 1) {
                        mPage++;
                        getVideoList();
                    }
                    return;
                }
            }
        }

    }

    /**
     * Requests the play URL of a media id at the SD rate; an empty id does nothing. The answer
     * arrives in onSuccess, which plays it or resolves it further.
     */
    private void getVideoUrl(final String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            mCurrVideo = videoId;
            Map<String, Object> maps = new FormEncodingBuilderEx(getActivity())
                    .add("mediaId", videoId)
                    .add("rate", "SD")
                    .add("type", "key")
                    .add("userId",getUid())
                    .build();
            Logger.d(TAG,videoId);
            post("http://api.live.example/vod/getVideoURL", maps);
        }
    }

    /**
     * Plays mCurrVideoPath only while the base class reports the fragment created, started or
     * resumed; a URL that arrives later is kept in mCurrVideoPath for resumVideo.
     */
    private void startVideoAction(String location) {
        if (isCreateView() || isActivityCreate() || isStart() || isResume()) {
            setVideoPath();
            mVideoView.requestFocus();
            mVideoView.start();
            Log.i("PlayStadus", "start");
        }

    }

    /**
     * Records the location first, so resumVideo and the retry can use it even when the dialog
     * blocks playback. If the dialog is already open nothing starts; if the preference asks for a
     * warning off Wi-Fi and the user has not answered, the dialog opens and onSure starts the
     * video.
     */
    private void startVideo(String location) {
        mCurrVideoPath = location;
        mIsAplay = false;
        if (!isNotifyDialogShow()) {
            if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(getActivity()) && !mHasNotify) {
                showNotifyDialog(location);
            } else {
                startVideoAction(location);
            }
        }
    }

    private void startUploadMessage() {
        // Opens an upload session keyed by mCurrVideoPath; completion, next, error and stop close
        // it with the same key.
        PlayMessageUploadMannager.getInstance().startUploadMessage(getActivity(), mCurrVideoPath, mCurrVideoPath, "0", "low");
    }

    /**
     * Passes the star uid, the media id and "ap" = 1 as headers with the path; mStarModel must
     * already be set.
     */
    private void setVideoPath() {
        if (mVideoView != null) {
            Map<String, String> maps = new HashMap<>();
            maps.put("auid", mStarModel.getUid());
            maps.put("mid", mCurrVideo);
            maps.put("ap", 1 + "");
            mVideoView.setVideoPath(mCurrVideoPath, maps, IjkVideoView.VideoType.vod);
        }
    }

    private void showLoadingView() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // mLoadingView is created in initView, so this must run after the view exists.
        mLoadingView.showAtLocation();
    }

    @Deprecated
    private void showVideoErrorView() {

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
        // Shows the base class loading helper with an error message; the refresh button hides it,
        // shows the spinner and starts mCurrVideoPath again.
        mLoadingHelper.show(getContext().getString(R.string.load_error), R.drawable.video_load_error, getContext().getString(R.string.refresh), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.hide();
                showLoadingView();
                startVideo(mCurrVideoPath);
            }
        }, new com.cyvenor.live.tools.widget.loading.LoadingView.CustomListener() {
            @Override
            public void custom(View view, TextView tvTips, Button reBtn) {
                view.setBackgroundColor(getResources().getColor(R.color.live_alpha_black));
                tvTips.setTextColor(getResources().getColor(R.color.white));
            }
        });

    }

    /**
     * Requests page mPage of the star's videos, sending the star uid both as the user and the
     * artist, with dyType 0.
     */
    private void getVideoList() {
        post("http://feed.example/dynamic/ownVideoDynamic",
                new FormEncodingBuilderEx(getActivity()).add("uid", mStarModel.getUid()).add("page", mPage + "").add("pageSize", VIDEO_PAGE_SIZE + "").add("dyType", 0 + "").add("artistId", mStarModel.getUid()).build());
    }

    /**
     * Requests the artist's images with the same paging values as the video list.
     */
    private void getPicList() {
        post("http://feed.example/dynamic/v30/getArtistImages",
                new FormEncodingBuilderEx(getActivity()).add("artistId", mStarModel.getUid()).add("page", mPage + "").add("pageSize", VIDEO_PAGE_SIZE + "").build());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both next buttons close the current upload session before moving on, the same way
        // onCompletion does.
        if (id == R.id.ibtn_star_info_video_next || id == R.id.ibtn_star_detail_video_bootm_next) {
            mCountTime = 0;
            PlayMessageUploadMannager.getInstance().stopUploadMessage(mCurrVideoPath);
            PlayMessageUploadMannager.getInstance().doneUpMessage(mCurrVideoPath);
            startVideoByVideo(mCurPosition + 1);
        }
    }

    /**
     * Called by the host with its touch events: only an ACTION_UP inside the video view's screen
     * rectangle toggles the bar and is consumed. A view at left 0, top 200 and 1080x607 in size
     * accepts raw Y from 200 to 807.
     */
    public boolean onTouch(MotionEvent event) {
        if (!mDisableTouch && !mShowImage && event != null && event.getAction() == MotionEvent.ACTION_UP && mVideoView != null) {
            int[] location = new int[2];
            mVideoView.getLocationOnScreen(location);
            int top = location[1];
            int left = location[0];
            int right = left + mVideoView.getWidth();
            int bottom = top + mVideoView.getHeight();
            Log.i(TAG, "videoT--->" + top + "--->videoL---->" + left + "--->videoR---->" + right + "--->videoB---->" + bottom);
            float eventX = event.getRawX();
            float eventY = event.getRawY();
            Log.i(TAG, "eventX--->" + eventX + "--->eventY---->" + eventY);
            if (eventX >= left && eventX <= right && eventY >= top && eventY <= bottom) {
                if (!mIsContrShow) {
                    showBottomView();
                } else {
                    // Cancels the pending auto-hide, because the bar is being hidden now.
                    mHandler.removeMessages(WHAT_CHANGE_VIEW);
                    hideBottomView();
                }
                return true;
            }
        }
        return false;
    }

    public void setBottonViewStatusChangeCallback(BottomViewStatusChangeCallback callback) {
        mBottomViewStatusChange = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == mAnimationDownToUp) {
            mRvBottomView.setVisibility(View.VISIBLE);
            if (mBottomViewStatusChange != null) {
                mBottomViewStatusChange.onBottonViewShow(mRvBottomView.getTop(), mRvBottomView.getBottom());
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // After a slide-in the bar hides itself five seconds later. After a slide-out it becomes
        // INVISIBLE, so it still takes up layout space, and the host is told.
        if (animation == mAnimationDownToUp) {
            mHandler.sendEmptyMessageDelayed(WHAT_CHANGE_VIEW, 5000);
        } else if (animation == mAnimationUpToDown) {
            mRvBottomView.setVisibility(View.INVISIBLE);
            if (mBottomViewStatusChange != null) {
                mBottomViewStatusChange.onBottonViewHide(mRvBottomView.getTop(), mRvBottomView.getBottom());
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onCompletion(IMediaPlayer
                                     iMediaPlayer) {
        mPlaying = false;
        PlayMessageUploadMannager.getInstance().stopUploadMessage(mCurrVideoPath);
        PlayMessageUploadMannager.getInstance().doneUpMessage(mCurrVideoPath);
        startVideoByVideo(mCurPosition + 1);
        mTvNextInfo.setVisibility(View.GONE);
    }


    @Override
    public boolean onError(IMediaPlayer
                                   iMediaPlayer, int what, int extra) {
        // An error upload is sent only when the video had been prepared; the report code joins
        // "33." with what and extra as text, so what -10000 and extra 0 give "33.-100000".
        if (mPlaying) {
            PlayMessageUploadMannager.getInstance().stopUploadMessage(mCurrVideoPath);
            PlayMessageUploadMannager.getInstance().errUpMessage(mCurrVideoPath, what, extra);
        }
        mPlaying = false;
        ReportUtil.instance().report(mCurrVideoPath, mCurrVideoPath, "0", "3", "33." + what + extra, false, "", "1", "1", "0");
        Log.i("LiveVideo", "OnErr--->" + what);
        // The spinner is dismissed 1.1 seconds later rather than right away.
        ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView.dismiss();
            }
        }, 1100);
        // Taps stop toggling the bar from here on, and the bar is hidden before the host is told
        // that playback failed.
        mDisableTouch = true;
        hideBottomView();
        mOnVideoPlayCallBack.onPlayVodFailure(iMediaPlayer);
        return false;
    }

    @Override
    public void onStartPreparedAsync(IMediaPlayer player) {

    }

    @Override
    public void onPrepared(IMediaPlayer
                                   iMediaPlayer) {
        // The order matters: the video size is read before getVideoRatio and mRealVedioRatio use
        // it, and mVideoPreComplete is set before changeLayouParams so it does not return early.
        mPlaying = true;
        mVideoPreComplete = true;
        mLoadingView.dismiss();
        mController.show();
        mVideoWidth = iMediaPlayer.getVideoWidth();
        mVideoHeight = iMediaPlayer.getVideoHeight();
        mVideoRatio = getVideoRatio();
        // The division is in float, so a zero width gives Infinity or NaN rather than an
        // exception.
        mRealVedioRatio = mVideoHeight * 1.0f / mVideoWidth;

        if (mOnVideoPlayCallBack != null) {
            mOnVideoPlayCallBack.initVideoPlay(mIsLandView);
        }
        changeLayouParams();
        showBottomView();
        // Play reports go only on the first prepare after startVideo; the upload session starts on
        // every prepare.
        if (!mIsAplay) {
            ReportUtil.instance().report(mCurrVideoPath, mCurrVideoPath, "0", "3", null, true, "", "1", "1", "0");
            ReportUtil.instance().reportVodVV(mCurrVideoPath, "6", mStarModel.getUid(), mCurrVideo);
        }
        mIsAplay = true;
        startUploadMessage();
    }

    @Override
    public synchronized boolean onInfo(IMediaPlayer
                                               iMediaPlayer, int what, int extra) {
        switch (what) {
            case IjkMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.i("LiveVideo", "OnPuse");
                PlayMessageUploadMannager.getInstance().addPuseCount(mCurrVideoPath);
                break;
            case IjkMediaPlayer.MEDIA_INFO_BUFFERING_END:
                PlayMessageUploadMannager.getInstance().doErrCount();
                break;
        }
        return false;
    }

    /**
     * Entry point from the host: id may be a dynamic id or a video URL, and parser moves the
     * matching video to the front; the first video page is requested right away.
     */
    public void setStarInfo(StarModel starModel, String id) {
        mCurrId = id;
        mStarModel = starModel;
        updateViewInfo(starModel);
        getVideoList();
    }

    public void setCallBack(OnVideoPlayCallBack callBack) {
        mOnVideoPlayCallBack = callBack;
    }

    /**
     * Recomputes the ratio class through VideoUtils once both video sizes are known and stores it;
     * before that it returns the last value, the default or the 1.0 set for image mode.
     */
    public float getVideoRatio() {
        if (mVideoHeight != 0 && mVideoWidth != 0) {
            mVideoRatio = VideoUtils.getVideoRatio(mVideoWidth, mVideoHeight, mIsLandView);
        }
        Logger.d(TAG, mVideoRatio + "  ratio");
        return mVideoRatio;
    }

    /**
     * Called by the host after a rotation: the flag is updated, the views are resized and the
     * message view adapts to the new screen.
     */
    public void screenOrietantionChanged(boolean isLand) {
        mIsLandView = isLand;
        changeLayouParams();
        if (mLiveMsgView != null) {
            mLiveMsgView.changeScreenConfig();
        }

    }

    public void setOnStarDetailVideoCallBack(OnStarDetailVideoCallBack callBack) {
        mCallback = callBack;
    }

    /**
     * Glide target that stores the loaded bitmap under its list position. mImageView is set only
     * for the on-demand load in handlerMsg, so preloads from loadAllPic only fill the cache.
     */
    public class LoadImageTarget extends SimpleTarget<Bitmap> {
        private final int mPicPosition;
        private ImageView mImageView;

        public LoadImageTarget(int position) {
            mPicPosition = position;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            mCachePic.put(mPicPosition, resource);
            if (mImageView != null) {
                mImageView.setImageBitmap(resource);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // Failure stores null under the position, so the cache is no longer empty and
            // getNextBitmap skips this position.
            mCachePic.put(mPicPosition, null);
        }
    }


    @Override
    public void onSure(String path) {
        // A non-empty path means the dialog was opened by startVideo, so that video starts now; a
        // null path means it was opened by a network switch, and playback resumes only if that
        // switch paused it.
        if (!StringUtil.isNullorEmpty(path)) {
            mPlaying = false;
            mLoadingView.dismiss();
            startVideoAction(path);
        } else if (mChangeToMobileNetwork) {
            resumVideo();
            mChangeToMobileNetwork = false;
        }
        mHasNotify = true;
    }

    @Override
    public void onCancel() {
        // Declining mobile-data playback closes the host activity.
        mHasNotify = true;
        mLoadingView.dismiss();
        getActivity().finish();
    }

    @Override
    public void onCountdown(long second) {
        // Portrait only: the next-video hint shows while 1 to 4 seconds remain, so 3 shows it and
        // 5 or 0 hide it.
        if (!mIsLandView) {
            if (second < 5 && second > 0) {
                mTvNextInfo.setVisibility(View.VISIBLE);
            } else {
                mTvNextInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Saves the position for resumVideo. The player is released if it is playing or a video path
     * has been set, and the slideshow is always stopped.
     */
    public void stopPlay() {
        if (mVideoView != null) {
            mIsPlaying = mVideoView.isPlaying();
            Logger.d(TAG, "playing  1 " + mVideoView.isPlaying());
            mProgress = mVideoView.getCurrentPosition();
            Logger.d(TAG, "playing   " + mVideoView.isPlaying());
            // The player is released when it was playing or a path exists; mProgress is taken
            // before release so resumVideo can seek back.
            if (mIsPlaying || !StringUtil.isNullorEmpty(mCurrVideoPath)) {
                mVideoView.release(true);
                mVideoView.stopPlayback();
                mVideoView.stopBackgroundPlay();
                IjkMediaPlayer.native_profileEnd();
            }
            // The upload session is closed only if the video had been prepared, matching the check
            // in onError.
            if (mPlaying) {
                PlayMessageUploadMannager.getInstance().stopUploadMessage(mCurrVideoPath);
                PlayMessageUploadMannager.getInstance().doneUpMessage(mCurrVideoPath);
                Logger.d(TAG, "onStop   mVideoView.onStop");
                mPlaying = false;
            }
        }
        mHandler.removeMessages(MSG_TYPE_PIC_DISPLAY);
    }

    @Override
    public void onDestroy() {
        // The player is released and detached from the controller, then the reference is nulled so
        // later callbacks guarded by null checks do nothing; cached bitmaps are dropped.
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView.setController(null);
            mVideoView = null;
        }
        if (mController != null) {
            mController.onDestory();
        }
        mCachePic.clear();
        mCallback = null;
        super.onDestroy();
    }

    /**
     * Loads one URL straight into the picture view without touching the cache.
     */
    private void loadImage(String url) {
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                mPic.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
            }
        });
    }

    /**
     * Preloads every image into mCachePic by index; loads finish in any order, so gaps are filled
     * as each target completes.
     */
    public void loadAllPic() {

        if (mPicList == null || mPicList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mPicList.size(); i++) {
            String url = mPicList.get(i).getBigImage();
            Glide.with(this).load(url).asBitmap().into(new LoadImageTarget(i));
        }
    }

    /**
     * Moves the shared mCurPicPos forward, wrapping at the list size, past positions with no
     * cached bitmap. With curr 0 and cache {0: b0, 1: null, 2: b2}, position 1 is skipped and b2
     * is returned with the position at 2; if it wraps back to curr it returns null with the
     * position equal to curr.
     */
    public Bitmap getNextBitmap(int curr) {
        if (mCachePic.isEmpty() || mPicList.isEmpty()) {
            return null;
        }
        int size = mPicList.size();
        mCurPicPos++;
        if (mCurPicPos == size) {
            mCurPicPos = 0;
        }
        if (mCurPicPos != curr) {
            Bitmap bitmap = mCachePic.get(mCurPicPos);
            if (bitmap == null) {
                return getNextBitmap(curr);
            } else {
                return bitmap;
            }
        } else {
            return null;
        }

    }

    public void hasMsg(ChatData chatData) {
        // Only chat messages of type 3 are shown, and only after the first video page has created
        // the message view.
        if (mLiveMsgView != null && chatData.getType() == 3) {
            mLiveMsgView.displayView(chatData);
        }
    }

    public boolean onBackPressed() {
        // In landscape, back forces portrait and is consumed; with system auto-rotate on, the lock
        // is released after three seconds so the sensor can rotate again.
        if (mIsLandView) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (mAutoRotateOn) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }

                    }
                }, 3000);

            }
            return true;
        }
        if (mVideoView != null) {
            // In portrait the player is stopped and released, closing the upload session, unless
            // background play is enabled, in which case it moves to the background; false lets the
            // host go on handling back.
            if (!mVideoView.isBackgroundPlayEnabled()) {
                mVideoView.stopPlayback();
                mVideoView.release(true);
                mVideoView.stopBackgroundPlay();
                PlayMessageUploadMannager.getInstance().stopUploadMessage(mCurrVideoPath);
                PlayMessageUploadMannager.getInstance().doneUpMessage(mCurrVideoPath);
            } else {
                mVideoView.enterBackground();
            }
        }
        IjkMediaPlayer.native_profileEnd();
        return false;
    }

    public boolean isHasVideo() {
        return !mVideoList.isEmpty();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mIsLandView = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

    }

    @Override
    public void onSwitchNetwork() {
        if (!isNotifyDialogShow()) {
            if (mVideoView.isPlaying() && !mHasNotify) {
                if (NetworkUtils.isMobileNetwork(getContext())) {
                    pauseVideo();
                    mChangeToMobileNetwork = true;
                    showNotifyDialog(null);
                }
            }
        }
    }

    /**
     * The dialog is created once and reused; the path given to show is handed back through onSure.
     */
    private void showNotifyDialog(String path) {
        if (mNotifyDialog == null) {
            mNotifyDialog = new NotifyDialog(getActivity());
            mNotifyDialog.setOnButtonClickListener(this);
        }
        mNotifyDialog.show(path);

    }

    private boolean isNotifyDialogShow() {
        return mNotifyDialog != null && mNotifyDialog.isShowing();
    }

    @Override
    public Object parser(String url, ResultModel result) throws MaxException {
        Object object = null;
        if ("http://feed.example/dynamic/ownVideoDynamic".equals(url)) {
            if (StringUtil.isNullorEmpty(mCurrId)) {
                object = JSON.parseArray(result.getData(), DynamicData.class);
            } else {
                List<DynamicData> list = JSON.parseArray(result.getData(), DynamicData.class);
                if (list != null) {
                    // move the requested video to the front of the play list
                    for (int i = 0; i < list.size(); i++) {
                        DynamicData starVideo = list.get(i);
                        DynamicVideo video = starVideo.getVideo();
                        // A match on either the dynamic id or the video URL moves that entry
                        // straight into mVideoList at index 0: for page [A, B, C] matching B,
                        // mVideoList becomes [B] and [A, C] is returned, which onSuccess appends
                        // to give [B, A, C].
                        if (mCurrId.equals(starVideo.getDynamicId()) || (video != null && mCurrId.equals(video.getUrl()))) {
                            list.remove(i);
                            mVideoList.add(0, starVideo);
                            break;
                        }
                    }
                }
                object = list;
            }

        } else if (url.contains("http://api.live.example/vod/getVideoURL")) {
            object = JSON.parseObject(result.getData(), VODModel.class);
        }
        return object;
    }

    @Override
    public void onFailure(RespResult respResult, MaxException e) {

    }

    @Override
    public void onSuccess(RespResult respResult, ResultModel result) throws MaxException {
        String url = respResult.getUrl();
        if ("http://user.api.example/user/v30/getArtistInfo".equals(url)) {
            StarModel starModel = JSON.parseObject(result.getData(), StarModel.class);
            if (mCallback != null) {
                mCallback.followStarChange(starModel);
            }

        } else if ("http://feed.example/dynamic/ownVideoDynamic".equals(url)) {
            List list = (List) result.getDataModel();
            mVideoList.addAll(list);
            // Only the first page finds mCurPosition at -1, so the player setup below runs once.
            boolean firstPage = mCurPosition == -1;
            if (mCurPosition == -1) {
                mCurPosition = mVideoList.size() > 0 ? 0 : -1;
            }
            if (mCurPosition != -1 && mVideoList.size() > 0) {
                mShowImage = false;
                if (firstPage) {
                    mRootViewPic.setVisibility(View.GONE);
                    mLiveMsgView = new LiveMsgView(getActivity(), mWidth, mFlMsg);
                    // Creates the chat view and plays from index 0; sensor rotation is unlocked
                    // now that a video is shown.
                    startVideoByVideo(0);
                    if (mAutoRotateOn) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }

                    }
                    if (mStarModel != null) {
                        ReportUtil.instance().reportPVS("", mStarModel.getUid(), "81", "4", "");
                    }
                } else {
                    mLoadingView.dismiss();
                }
            } else {
                mLoadingView.dismiss();
                getPicList();
                if(mOnVideoPlayCallBack != null){
                    mOnVideoPlayCallBack.setVedioViewBottom(0);
                }
            }
            // A short page ends paging: for example 7 entries, fewer than 20, sets mLoadOver.
            if (list.size() < VIDEO_PAGE_SIZE) {
                mLoadOver = true;
            }

        } else if ("http://feed.example/dynamic/v30/getArtistImages".equals(url)) {
            mPicModel = JSON.parseObject(result.getData(), StarPicModel.class);
            // Image mode uses a square ratio and sets mShowImage so changeLayouParams runs without
            // a prepared video; a StarLiveActivity host is switched to portrait.
            mVideoRatio = 1.0f;
            mShowImage = true;
            changeLayouParams();
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof StarLiveActivity) {
                ((StarLiveActivity) activity).changeConfiguration(Configuration.ORIENTATION_PORTRAIT);
            }
            if (mPicModel != null && mPicModel.getImages() != null) {
                mPicList.addAll(mPicModel.getImages());
            }

            mBtnNext.setVisibility(View.GONE);
            mRvBottomView.setVisibility(View.GONE);
            mRootViewVideo.setVisibility(View.GONE);
            mPauseSl.setVisibility(View.GONE);
            // With images the slideshow starts at once while the bitmaps preload; otherwise the
            // star photo is shown as a single "1/1" picture.
            if(mPicModel != null && mPicModel.getImages() != null && mPicModel.getImages().size() >0){
                mRootViewPic.setVisibility(View.VISIBLE);
                loadAllPic();
                mHandler.sendEmptyMessage(MSG_TYPE_PIC_DISPLAY);
            }else if(mStarModel != null && !TextUtils.isEmpty(mStarModel.getPhoto())){
                mRootViewPic.setVisibility(View.VISIBLE);
                mPicText.setText("1/1");
                Glide.with(this).load(mStarModel.getPhoto()).centerCrop().into(mPic);
            }

            if (mStarModel != null) {
                ReportUtil.instance().reportPVS("", mStarModel.getUid(), "81", "", "");
            }

        } else if ("http://api.live.example/vod/getVideoURL".equals(url)) {
            VODModel body = (VODModel) result.getDataModel();
            if (body != null) {
                // When the model's type flag is set, the play URL must itself be fetched to get
                // the final location; otherwise it is played directly.
                if (body.isMgtvType()) {
                    getVodUrl(body.getPlayUrl());
                } else {
                    playVod(body.getPlayUrl());
                }
            }
        } else if (!StringUtil.isNullorEmpty(mVodRequestUrl) && url.contains(mVodRequestUrl)) {
            // The second-stage body carries the final location in "info"; the request URL joined
            // with its params is reported, and mVodRequestUrl is cleared so later responses don't
            // match it. A parse error is only printed and nothing plays.
            try {
                JSONObject object = new JSONObject(result.getData());
                playVod(object.getString("info"));
                String realUrl = StringUtil.urlJoint(mVodRequestUrl, result.getParam());
                ReportUtil.instance().report(mVodRequestUrl, realUrl, "0", "2", "", true);
                mVodRequestUrl = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onSuccessInError(RespResult respResult, ResultModel result) throws MaxException {
        String url = respResult.getUrl();
        // Only the second-stage request is reported as a failure here. The code replaces the first
        // character of the response code with "2", so "404001" becomes "204001"; otherwise it is
        // "201" plus the real code, so "500" gives "201500"; otherwise "203000".
        if (!"http://api.live.example/vod/getVideoURL".equals(url) && !StringUtil.isNullorEmpty(mVodRequestUrl) && mVodRequestUrl.equals(url)) {
            String realUrl = StringUtil.urlJoint(mVodRequestUrl, result.getParam());
            String reportCode = result.getResponseCode();
            if (!StringUtil.isNullorEmpty(reportCode)) {
                reportCode = "2" + reportCode.substring(1);
            } else if (!StringUtil.isNullorEmpty(result.getRealResCode())) {
                reportCode = "201" + result.getRealResCode();
            } else {
                reportCode = "203000";
            }
            ReportUtil.instance().report(mVodRequestUrl, realUrl, "0", "2", reportCode, false);
            mVodRequestUrl = null;
        }

        // Any server message is shown as a short toast, and the spinner is dismissed for every
        // request that ends here.
        if (!TextUtils.isEmpty(result.getMsg())) {
            BaseToast.makeShortText(getActivity(), result.getMsg());
        }
        mLoadingView.dismiss();

    }
}
