/*
 * Shows one video post in a follow-feed list and plays its video inline, with a full-screen
 * toggle, likes, comments and sharing. bindData fills the card and resets the play state. The
 * hosting FollowControlPlayRecyclerView then drives playback through startPlayByScroll,
 * stopPlayByScroll, pausePlay, onResume and releasePlayer. These borrow a ComcPlayVideoView from
 * VideoViewPool when starting and hand it back when stopping. The player is gated by the two int
 * states mActionState and mPlayerState and by three boolean flags. Like and unlike update the
 * count before the request is sent and undo it if the request fails, while a sent comment is only
 * inserted once the server answers.
 */
package com.cyvenor.noah.module_main.viewHolder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.transition.Transition;
import android.support.transition.TransitionListenerAdapter;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.helper.internal.UserInfo;
import com.cyvenor.noah.compc_play.net.callback.BaseNetCallback;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.compc_play.ui.VideoRetryView;
import com.cyvenor.noah.compc_play.ui.commentView.CommentDialogFragment;
import com.cyvenor.noah.compc_play.ui.commentView.view.CommentInputDialog;
import com.cyvenor.noah.compc_play.ui.videoview.ComcPlayVideoView;
import com.cyvenor.noah.compc_play.ui.videoview.VideoActionListener;
import com.cyvenor.noah.compc_play.ui.videoview.VideoViewPool;
import com.cyvenor.noah.compc_play.ui.videoview.callback.OnVideoViewReleaseListener;
import com.cyvenor.noah.compc_play.ui.view.RotateLoadingView;
import com.cyvenor.noah.compc_play.util.CommentPopupHelper;
import com.cyvenor.noah.compc_play.util.LoginChecker;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.compc_play.util.ShareUrlBuilder;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.datalib.ShareInfo;
import com.cyvenor.noah.datalib.damang.ArtistInfoBean;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayerEventListener;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayingListener;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.ui.FollowCommentView;
import com.cyvenor.noah.module_main.ui.mango.UgcMedalLayout;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.event.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.pro_framework.service.report.ErrorReporter;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.toolslib.view.ViewHelper;
import com.cyvenor.noah.toolslib.log.Logger2;
import com.cyvenor.noah.viewlib.adapter.HeaderRecyclerAdapter;
import com.cyvenor.noah.viewlib.view.FollowControlPlayRecyclerView;
import com.cyvenor.noah.viewlib.view.NoahRatioRelativeLayout;
import com.cyvenor.noah.viewlib.view.layoutmanager.ControlScrollManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The holder is its own listener for clicks, like toggles, the retry view, player events, video
 * actions and comment-item clicks, so every callback below shares the same fields and state.
 */
public class FollowerListVierHolder extends FollowControlPlayRecyclerView.ControlPlayViewHolder implements View.OnClickListener, OnLikeListener, VideoRetryView.RetryListener, VideoActionListener, PlayerEventListener, PlayingListener, FollowCommentView.CommentClickListener, Serializable {
    private static final long serialVersionUID = -6135038359628237691L;
    /**
     * Values for mActionState: STATE_PAUSE is set only when the user pauses with the control
     * button, and STATE_FREE otherwise.
     */
    private static int STATE_FREE = 0;
    private static int STATE_PAUSE = 1;
    /**
     * Values for mPlayerState: PLAYER_PAUSE comes from a user pause, PLAYER_PAUSE_TEMP from
     * pausePlay, and PLAYER_STOP from bindData or stopPlay.
     */
    private static int PLAYER_PLAY = 0;
    private static int PLAYER_STOP = 1;
    private static int PLAYER_PAUSE = 2;
    private static int PLAYER_PAUSE_TEMP = 3;
    /**
     * The two sizes of the video area; checkScale switches between them.
     */
    private static final int PLAYVIEWNORMAL = 0;
    private static final int PLAYVIEWBIG = 2;
    private int mPlayViewState = PLAYVIEWNORMAL;
    /**
     * While this is STATE_PAUSE, startPlayByScroll will not auto-start the video.
     */
    private int mActionState;
    private int mPlayerState;
    /**
     * mWidth and mHeight hold the video layout's layout-param size taken before full screen.
     * exitFullScreen restores that size, and checkFullItem gives it to the cover as its height.
     */
    private int mHeight;
    private int mWidth;
    /**
     * Top of the item before it was scrolled to the top for full screen; checkNormalList scrolls
     * back to this offset.
     */
    private int mScrollY;
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private VideoInfo mInfo;
    /**
     * Users shown as having liked the video; the like and unlike callbacks add or remove the
     * current user here.
     */
    private List<UpperInfo> mUppers;
    private NoahDrawView mHeadIcon;
    private NoahDrawView mHeadCornIcon;
    private TextView mName;
    /**
     * Taken once from the layout so each bind can reset the name colour before any per-user colour
     * is applied.
     */
    private ColorStateList mDefaultNameColors;
    private UgcMedalLayout mMedals;
    private TextView mTime;
    private TextView mTitle;
    private View mMore;
    private NoahRatioRelativeLayout mFollowVideoLayout;
    private NoahDrawView mCover;
    private View mTagLayout;
    private TextView mTag;
    private ImageView mControler;
    private FollowCommentView mCommentView;
    private LikeButton mLikeBt;
    private TextView mLikeNum;
    private TextView mCommentNum;
    private TextView mTansNum;
    private RotateLoadingView mLoading;
    private ComcPlayVideoView mVideoView;
    private View mInfoLayout;
    private View mActionLayout;
    private View mBottomLine;

    private VideoRetryView mRetryView;
    private NoahDrawView mLevelIcon;

    /**
     * Set only while onPlayerClick scrolls to this item, so startPlayByScroll does not start
     * playback during that call.
     */
    private boolean mIsInScroll;
    /**
     * True from the start of a full-screen transition until it ends; startPlayByScroll and
     * stopPlayByScroll both ignore calls while it is set.
     */
    private boolean mIsInUnPlayState;
    /**
     * Blocks onPlayerClick and checkScale from starting a second transition while one is running.
     */
    private boolean mIsInTransition;

    /**
     * Video ids whose player error has already been reported, so each id is reported at most once
     * by this holder.
     */
    private Map<String, Boolean> mReportErrorMap = new HashMap<>();

    /**
     * Finds every child view once and registers this holder as the listener, so all taps arrive in
     * onClick and all like toggles in liked or unLiked.
     */
    public FollowerListVierHolder(Activity context, RecyclerView recyclerView, View itemView, LinearLayoutManager layoutManager) {
        super(itemView);
        mUppers = new LinkedList<>();
        mActivity = context;
        mRecyclerView = recyclerView;
        mLayoutManager = layoutManager;
        mHeadIcon = (NoahDrawView) itemView.findViewById(ResourceIds.id.follow_user_icon);
        mHeadCornIcon = (NoahDrawView) itemView.findViewById(ResourceIds.id.follow_user_corner_icon);
        mName = (TextView) itemView.findViewById(ResourceIds.id.follow_user_name);
        // Read before any setTextColor call, so it holds the colours defined in the layout.
        mDefaultNameColors = mName.getTextColors();
        mLevelIcon = (NoahDrawView) itemView.findViewById(ResourceIds.id.follow_user_level);
        mMedals = (UgcMedalLayout) itemView.findViewById(ResourceIds.id.follow_user_medals);
        mTime = (TextView) itemView.findViewById(ResourceIds.id.follow_user_time);
        mTitle = (TextView) itemView.findViewById(ResourceIds.id.follow_title);
        mMore = itemView.findViewById(ResourceIds.id.follow_video_more);
        mFollowVideoLayout = (NoahRatioRelativeLayout) itemView.findViewById(ResourceIds.id.follow_video_layout);
        mCover = (NoahDrawView) itemView.findViewById(ResourceIds.id.follow_video_cover);
        mTagLayout = itemView.findViewById(ResourceIds.id.follow_activity_layout);
        mTag = (TextView) itemView.findViewById(ResourceIds.id.tv_follow_activity);
        mControler = (ImageView) itemView.findViewById(ResourceIds.id.follow_video_controler);
        mCommentView = (FollowCommentView) itemView.findViewById(ResourceIds.id.follow_comment_view);
        mLikeBt = (LikeButton) itemView.findViewById(ResourceIds.id.follow_like_button);
        mLikeNum = (TextView) itemView.findViewById(ResourceIds.id.follow_like_num);
        mCommentNum = (TextView) itemView.findViewById(ResourceIds.id.tv_follow_comment_num);
        mTansNum = (TextView) itemView.findViewById(ResourceIds.id.tv_follow_trans_num);
        mLoading = (RotateLoadingView) itemView.findViewById(ResourceIds.id.follow_loading);
        mInfoLayout = itemView.findViewById(ResourceIds.id.follow_info_layout);
        mActionLayout = itemView.findViewById(ResourceIds.id.follow_ineraction_layout);
        mBottomLine = itemView.findViewById(ResourceIds.id.follow_bottom_line);
        mRetryView = (VideoRetryView) itemView.findViewById(ResourceIds.id.follow_retry_view);
        mRetryView.setListener(this);
        mHeadIcon.setOnClickListener(this);
        mName.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mTagLayout.setOnClickListener(this);
        mControler.setOnClickListener(this);
        mCommentNum.setOnClickListener(this);
        mTansNum.setOnClickListener(this);
        mLikeBt.setOnLikeListener(this);
        mCommentView.setOnItemClickListener(this);
        // This container is kept in no field; onClick recognises it by its id.
        itemView.findViewById(ResourceIds.id.follow_like_layout).setOnClickListener(this);
    }

    /**
     * Takes a video view from the shared pool. When the pool releases or detaches it, mVideoView
     * is nulled, so later calls see no player and startPlayer obtains a new one.
     */
    private void initPlayer() {
        mVideoView = VideoViewPool.getInstance().obtainVideoView(itemView.getContext(), 10, new OnVideoViewReleaseListener() {
            @Override
            public void onRelease() {
                mVideoView = null;
            }

            @Override
            public void onDetach() {
                mVideoView = null;
            }
        });
        mVideoView.setDisLikeEnabled(false);
        mVideoView.setOnPlayerEventListener(this);
        mVideoView.setOnVideoActionListener(this);
    }

    //=== start play

    @Override
    public void onGetPlayUrlFailure() {
        // No play URL could be fetched, so the retry view replaces the spinner.
        mRetryView.showRetry();
        mLoading.stop();
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onFirstPlay(String param) {
        // The first frame has been drawn: the cover and spinner are removed and the control shows
        // the pause icon.
        mCover.setVisibility(View.GONE);
        mLoading.stop();
        mLoading.setVisibility(View.GONE);
        mControler.setImageResource(ResourceIds.drawable.ic_noah_follow_video_pause);
        mControler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReplay(String param) {

    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError(int what, int extra) {
        // The map is keyed by video id. A first error for an id stores true and reports; a second
        // error for the same id only shows retry. For example, two errors on one video give one
        // report.
        if (!mReportErrorMap.containsKey(mInfo.getVid()) || mReportErrorMap.get(mInfo.getVid()) == null) {
            // 上报播放器播放错误事件
            mReportErrorMap.put(mInfo.getVid(), true);
            reportPlayerError("player error what->" + what + " extra->" + extra);
        }

        // 显示错误界面
        mRetryView.showRetry();
    }

    private void reportPlayerError(String msg) {
        ErrorReporter.getInstance().reportPlayerError(msg);
    }

    @Override
    public void onBufferStart(int time) {

    }

    @Override
    public void onBufferEnd(int time, long length) {

    }

    @Override
    public void onPlayPositionUpdate(int currentPosition, int networkStatus, int duration) {

    }

    @Override
    public void onLike(float x, float y) {
        // The like animation is drawn at the given coordinates only in the normal-size view. For a
        // logged-in user who has not liked the video yet, callOnClick runs the like button's click
        // listener, the same path as a tap on it.
        if (mInfo != null && mPlayViewState != PLAYVIEWBIG) {
            ViewHelper.showLikeAnimation(x, y, mFollowVideoLayout);
            if (UserSession.getInstance().isLogin()) {
                if (!mInfo.isLiked()) {
                    mLikeBt.callOnClick();
                }
            }
        }
    }

    @Override
    public void onPlayerClick() {
        // Taps during a size transition are dropped.
        if (mIsInTransition) {
            Logger2.e("onPlayerClick in transition error");
            return;
        }

        // When stopped, a tap scrolls this item into place and tries to start it. The scroll guard
        // is true only while these calls run, so startPlayByScroll skips them.
        if (mPlayerState == PLAYER_STOP) {
            mIsInScroll = true;
            mLayoutManager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), getAdapterPosition());
            checkIfStartPrepare();
            mIsInScroll = false;
            return;
        }

        // While the video is active, a tap on the player switches between normal and full-screen
        // size.
        checkScale();
    }

    @Override
    public boolean onDisLike() {
        return false;
    }

    @Override
    public void addComment() {
        // needLogin returns false when no login is needed; the text entered in the dialog is
        // passed to sendComment.
        if (!LoginChecker.needLogin(mActivity)) {
            CommentInputDialog dialog = new CommentInputDialog(mActivity);
            dialog.setOnSendListener(new CommentInputDialog.CommentReplyDialogListener() {
                @Override
                public void onSend(String msg) {
                    sendComment(msg);
                }
            });
            dialog.show();
        }
    }

    //=== private method ===

    private void checkScale() {
        // Prevents a second transition from starting while the current one is still animating.
        if (mIsInTransition) {
            Logger2.e("checkScale in transition error");
            return;
        }

        // The playing state is taken before the pause below, so each transition listener knows
        // whether to restart the video when the animation ends.
        final boolean[] wasPlaying = {false};
        if (mVideoView != null) {
            wasPlaying[0] = mVideoView.isPlaying();
        }

        // Entering full screen. Scrolling is locked and the play flags are raised first; the item
        // is then moved and resized, other listeners are notified, and playback is paused for the
        // animation.
        if (mPlayViewState == PLAYVIEWNORMAL) {
            mPlayViewState = PLAYVIEWBIG;
            mIsInUnPlayState = true;
            mIsInTransition = true;
            enableScroll(false);
            // A synthetic ACTION_CANCEL ends any touch gesture the list is tracking, so a drag in
            // progress cannot scroll it during the transition.
            mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            mWidth = mFollowVideoLayout.getLayoutParams().width;
            mHeight = mFollowVideoLayout.getLayoutParams().height;
            // The item's view at its adapter position may be null; checkFullList then falls back
            // to itemView.
            View loadingView = mLayoutManager.findViewByPosition(getAdapterPosition());
            checkFullList(loadingView);
            checkFullItem();
            notifyPlayerFullScreen();
            if (wasPlaying[0] && mVideoView != null) {
                mVideoView.pause();
            }
            mFollowVideoLayout.setRef(10);
            // Only when the enter transition ends are the transition and play flags cleared and
            // the video restarted. Scrolling stays locked until the exit transition finishes.
            ViewHelper.enterFullScreen(mActivity, mFollowVideoLayout, mRecyclerView, loadingView, new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    mIsInTransition = false;
                    if (wasPlaying[0] && mVideoView != null) {
                        mVideoView.start();
                    }
                    mIsInUnPlayState = false;
                }


            });
        } else if (mPlayViewState == PLAYVIEWBIG) {
            // Leaving full screen restores the saved list offset before the animation. The item
            // layout, the control, scrolling and auto-play are only restored in onTransitionEnd.
            mPlayViewState = PLAYVIEWNORMAL;
            mIsInUnPlayState = true;
            mIsInTransition = true;
            checkNormalList();
            notifyPlayerSmall();
            if (wasPlaying[0] && mVideoView != null) {
                mVideoView.pause();
            }
            mControler.setVisibility(View.GONE);
            // The saved mWidth and mHeight are passed in so the animation ends at the card's
            // original size.
            ViewHelper.exitFullScreen(mFollowVideoLayout, mRecyclerView, mLayoutManager.findViewByPosition(getAdapterPosition()), mWidth, mHeight, new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    checkNormalItem();
                    mControler.setVisibility(View.VISIBLE);
                    // Resets the layout's ref value that was set to 10 on entering full screen.
                    mFollowVideoLayout.setRef(0);
                    mIsInTransition = false;
                    if (wasPlaying[0] && mVideoView != null) {
                        mVideoView.start();
                    }
                    mIsInUnPlayState = false;
                    // Playback requests were ignored during the transition, so the list is asked
                    // to start the item it now considers current.
                    checkVideo();
                    enableScroll(true);
                }
            });
        }
    }

    /**
     * Only a FollowControlPlayRecyclerView knows which item should play; with any other list this
     * does nothing.
     */
    private void checkVideo() {
        if (mRecyclerView instanceof FollowControlPlayRecyclerView) {
            ((FollowControlPlayRecyclerView) mRecyclerView).startPlayingItem();
        }
    }

    /**
     * Posts the scroll state on the EventBus and also sets it on the layout manager when that
     * manager supports it.
     */
    private void enableScroll(boolean enable) {
        EventBus.getInstance().post(MessageBuilder.build(1036, enable));
        if (mLayoutManager instanceof ControlScrollManager) {
            ((ControlScrollManager) mLayoutManager).setScrollEnabled(enable);
        }
    }

    /**
     * scrollToPositionWithOffset only requests a layout, so the getTop read next still gives the
     * item's top before the jump. For example, an item at 340 px is moved to 0 and mScrollY
     * becomes 340.
     */
    private void checkFullList(View loadingView) {
        // 移动视频播放位置到顶部相对位置
        int top = 0;
        mLayoutManager.scrollToPositionWithOffset(getAdapterPosition(), top);
        mScrollY = loadingView == null ? itemView.getTop() : loadingView.getTop();
    }

    /**
     * Makes the video area edge to edge and, for portrait videos, moves the overlays into view; it
     * must stay the mirror of checkFullItem's counterpart checkNormalItem.
     */
    private void checkFullItem() {
        // 修改视频播放布局
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFollowVideoLayout.getLayoutParams();
        // Margins are removed so the video can span the full width.
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        mFollowVideoLayout.setLayoutParams(layoutParams);
        // 竖屏视频的处理
        if (mInfo.getVideoRate() == 1.0) {
            // Example: a 1600 px list plus 243 px for the 81 dp at density 3 gives 1843. With a
            // 1000 px video layout the offset is 921 - 500 = 421, plus 33 px for 11 dp, so the
            // bottom margin is 454.
            int listBodyHeight = mRecyclerView.getHeight() + ScreenUtil.dip2px(mActivity, 81);
            int bottomOffset = listBodyHeight / 2 - mFollowVideoLayout.getHeight() / 2;
            bottomOffset += ScreenUtil.dip2px(mActivity, 11);
            ((ViewGroup.MarginLayoutParams) mControler.getLayoutParams()).bottomMargin = bottomOffset;
            ((ViewGroup.MarginLayoutParams) mLoading.getLayoutParams()).bottomMargin = bottomOffset;
            // Same centring as above, but with 10 dp added instead of 11 dp. With the numbers
            // above that gives 421 + 30 = 451.
            int activityBottomOffset = listBodyHeight / 2 - mFollowVideoLayout.getHeight() / 2;
            activityBottomOffset += ScreenUtil.dip2px(mActivity, 10);
            ((ViewGroup.MarginLayoutParams) mTagLayout.getLayoutParams()).bottomMargin = activityBottomOffset;
            // The cover gets the layout height saved before the change instead of filling the
            // enlarged area.
            mCover.getLayoutParams().height = mHeight;
        }
        // 其它View的处理
        setFullVisibility();
    }

    /**
     * Height of the window's content view, measured from its drawing rectangle.
     */
    private int getContentViewHeight(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().findViewById(android.R.id.content).getDrawingRect(r);
        return r.height();
    }

    /**
     * Hides every part of the card except the video area while in full screen.
     */
    private void setFullVisibility() {
        mInfoLayout.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mActionLayout.setVisibility(View.GONE);
        mCommentView.setVisibility(View.GONE);
        mBottomLine.setVisibility(View.GONE);
    }

    /**
     * Scrolls back to the offset that checkFullList recorded before entering full screen.
     */
    private void checkNormalList() {
        mLayoutManager.scrollToPositionWithOffset(getAdapterPosition(), mScrollY);
    }

    /**
     * Undoes checkFullItem: 10 dp side margins, fixed overlay margins for portrait videos, a
     * full-height cover, and the card's text and action rows shown again.
     */
    private void checkNormalItem() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFollowVideoLayout.getLayoutParams();
        layoutParams.leftMargin = ScreenUtil.dip2px(mActivity, 10);
        layoutParams.rightMargin = ScreenUtil.dip2px(mActivity, 10);
        mFollowVideoLayout.setLayoutParams(layoutParams);
        // 竖屏视频的处理
        if (mInfo.getVideoRate() == 1.0) {
            int bottomOffset = ScreenUtil.dip2px(mActivity, 11);
            ((ViewGroup.MarginLayoutParams) mControler.getLayoutParams()).bottomMargin = bottomOffset;
            ((ViewGroup.MarginLayoutParams) mLoading.getLayoutParams()).bottomMargin = bottomOffset;
            ((ViewGroup.MarginLayoutParams) mTagLayout.getLayoutParams()).bottomMargin = ScreenUtil.dip2px(mActivity, 10);
            mCover.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        setNormalVisibility();
    }

    private void setNormalVisibility() {
        mInfoLayout.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mActionLayout.setVisibility(View.VISIBLE);
        mCommentView.setVisibility(View.VISIBLE);
        mBottomLine.setVisibility(View.VISIBLE);
    }

    /**
     * Both notifications are posted on the EventBus for other components to react to; they are
     * protected so a subclass can replace them.
     */
    protected void notifyPlayerFullScreen() {
        EventBus.getInstance().post(MessageBuilder.build(1033, null));
    }

    protected void notifyPlayerSmall() {
        EventBus.getInstance().post(MessageBuilder.build(1034, null));
    }

    // normal logic

    public void bindData(VideoInfo info) {
        // A null item leaves the previous binding in place. Otherwise the holder is reset to
        // normal size, stopped and not user-paused, because recycled holders keep their old state.
        if (info != null) {
            mInfo = info;
            mPlayViewState = PLAYVIEWNORMAL;
            mPlayerState = PLAYER_STOP;
            mActionState = STATE_FREE;
            mLoading.setVisibility(View.GONE);
            setPlayLayout(mInfo);
            setVideoInfoLayout(mInfo);
        }
    }

    /**
     * 根据视频本身信息配置播放窗口
     */
    private void setPlayLayout(VideoInfo info) {
        // A rate of exactly 1.0 gets a 9:16 portrait frame with ref 1; every other rate gets 16:9
        // with ref 0.7. The frame is hidden while the ratio changes and shown again afterwards.
        mFollowVideoLayout.setVisibility(View.GONE);
        if (info.getVideoRate() == 1.0) {
            mFollowVideoLayout.setRatio(9, 16);
            mFollowVideoLayout.setRationRef(1);
        } else {
            mFollowVideoLayout.setRatio(16, 9);
            mFollowVideoLayout.setRationRef(0.7f);
        }
        mFollowVideoLayout.setVisibility(View.VISIBLE);
        mCover.setVisibility(View.VISIBLE);
        mCover.setNetImage(info.getStaticCover());
        // A missing activity module and an empty activity name both hide the activity tag.
        String actName = (info.getActivityModule() == null) ? "" : info.getActivityModule().getName();
        if (TextUtils.isEmpty(actName)) {
            mTagLayout.setVisibility(View.GONE);
        } else {
            mTag.setText(actName);
            mTagLayout.setVisibility(View.VISIBLE);
        }
    }

    private String getFirstAuthTitle(ArtistInfoBean artistInfoBean) {
        // Returns null when the artist info or its title list is null or empty.
        if (artistInfoBean != null && artistInfoBean.authTitles != null && artistInfoBean.authTitles.size() > 0) {
            return artistInfoBean.authTitles.get(0).authName;
        }
        return null;
    }

    private void setVideoInfoLayout(VideoInfo info) {
        // The artist info may be null; each decoration below then falls back to hidden or default.
        ArtistInfoBean artistInfoBean = info.getArtistInfo();
        //头像
        mHeadIcon.setNetImage(info.getOwner().getAvatarString());
        //角标
        if (artistInfoBean != null && !TextUtils.isEmpty(artistInfoBean.cornerIcon)) {
            mHeadCornIcon.setVisibility(View.VISIBLE);
            mHeadCornIcon.setNetImage(artistInfoBean.cornerIcon);
        } else {
            mHeadCornIcon.setVisibility(View.GONE);
        }
        //等级
        if (artistInfoBean != null && !TextUtils.isEmpty(artistInfoBean.levelName)) {
            mLevelIcon.setVisibility(View.VISIBLE);
            mLevelIcon.setNetImage(artistInfoBean.levelName);
        } else {
            mLevelIcon.setVisibility(View.GONE);
        }
        //勋章
        mMedals.updateMedals((artistInfoBean == null ? null : artistInfoBean.medals),
                info.getOwnerId(), -1);
        mName.setText(info.getOwner().getNickName());
        // The default colours are applied first, so a recycled holder does not keep the previous
        // user's custom colour.
        mName.setTextColor(mDefaultNameColors);
        if (artistInfoBean != null) {
            // A missing or malformed colour is caught. The name then keeps the layout's default
            // colour.
            try {
                int color = Color.parseColor(artistInfoBean.nicknameColor);
                mName.setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mTitle.setText(info.getTitle());
        // The time line is the release time, or a default string when it is empty, followed by "·"
        // and the first auth title when there is one.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(info.getReleaseTime())) {
            stringBuilder.append(info.getReleaseTime());
        } else {
            stringBuilder.append(mTime.getContext().getString(ResourceIds.string.noah_follow_video_release_time));
        }
        String authTitle = getFirstAuthTitle(artistInfoBean);
        if (!TextUtils.isEmpty(authTitle)) {
            stringBuilder.append("·").append(authTitle);
        }
        mTime.setText(stringBuilder.toString());
        // Comment, share and like counts go through formatCount as strings.
        mCommentView.setComments(info.getCommentCount(), info.getComments());
        mCommentNum.setText(CommonUtils.formatCount(String.valueOf(info.getCommentCount())));
        mTansNum.setText(CommonUtils.formatCount(String.valueOf(info.getShareCount())));
        mLikeNum.setText(CommonUtils.formatCount(String.valueOf(info.getLikeCount())));
        mLikeBt.setLiked(info.isLiked());
        // The like-user list is replaced, not merged, on every bind.
        mUppers.clear();
        mUppers.addAll(info.getLikeUserInfo());
    }

    /**
     * 记载播放数据
     */
    private void prepareData() {
        if (mInfo != null && !mInfo.isDeleted() && mVideoView != null) {
            // The source is set only when the view is not already prepared for this id, so
            // resuming a pooled view does not reload the same video. Deleted videos and a missing
            // view are skipped.
            if (!mVideoView.isPreparedFor(mInfo.getVid())) {
                mVideoView.setVideoSource(mInfo.getVid(), mInfo.getVrsId(), mInfo.getUrl(), mInfo.getRdata());
                mVideoView.setReportParams(34);
            }
        }
    }

    /**
     * 是否应该弹出非wifi环境下提示
     */
    private boolean isNeedShowNetTip() {
        // Returns false on free-traffic plans and when no mobile network is active.
        boolean ret = false;
        if (!PlayListManager.getInstance().isFreeTraffic()) {
            if (NetworkUtil.isMobileNetworkActive()) {
                long end = PlaySessionFlags.getLastNetTipTime();
                // 24 * 3600 * 1000 = 86,400,000 ms. After 24 hours the tip is shown again even if
                // mobile play was allowed. Within that window it is shown only while mobile play
                // is not allowed; for example, 3 hours after accepting the tip no prompt appears.
                if (System.currentTimeMillis() - end >= 24 * 3600 * 1000) {
                    ret = true;
                } else {
                    if (!PlaySessionFlags.isMobilePlayAllowed()) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // No click is handled before bindData has set an item.
        if (mInfo == null) {
            return;
        }
        if (v == mHeadIcon || v == mName) {
            ReportParamsManager.getInstance().setPvFpa("noah_card");
            PlayListManager.getInstance().openUserPage(v.getContext(), mInfo.getOwner().getUuid());
        } else if (v == mMore) {
            // Posts the position without header rows, so listeners can index the data list.
            EventBus.getInstance().post(MessageBuilder.build(1027, getDataPosition()));
        } else if (v == mTagLayout) {
            MediumApi.openActivityPage(mInfo.getActivityModule().getAid());
        } else if (v == mControler) {
            // The control toggles playback. A user pause sets STATE_PAUSE so scroll events won't
            // restart the video; resuming clears it and hides the cover.
            if (mVideoView != null) {
                if (mVideoView.isPlaying()) {
                    mActionState = STATE_PAUSE;
                    mPlayerState = PLAYER_PAUSE;
                    mVideoView.pause();
                    mControler.setImageResource(ResourceIds.drawable.ic_noah_follow_video_play);
                } else {
                    mActionState = STATE_FREE;
                    mPlayerState = PLAYER_PLAY;
                    mCover.setVisibility(View.GONE);
                    mVideoView.start();
                    mControler.setImageResource(ResourceIds.drawable.ic_noah_follow_video_pause);
                }
            }
        } else if (v == mTansNum) {
            // The share URL is rebuilt from the info's current URL and the video id, then written
            // back into the same ShareInfo before sharing.
            ShareInfo shareInfo = mInfo.getShareInfo();
            if (null != shareInfo) {
                String shareUrl = shareInfo.getShareUrl();
                shareInfo.setShareUrl(new ShareUrlBuilder().build(mActivity, shareUrl, mInfo.getVid()));
                shareInfo.setVideoInfo(mInfo);
                shareInfo.setVideoPlayUrl(mInfo.getUrl());
                PlayListManager.getInstance().share(mActivity, shareInfo);
                NoahReportManager.reportClick("7", "vid=" + mInfo.getVid());
            }
        } else if (v.getId() == ResourceIds.id.follow_like_layout) {
            // The larger like area forwards its tap to the like button, so both go through liked
            // or unLiked.
            mLikeBt.performClick();
        } else if (v == mCommentNum) {
            showComment(mInfo);
            NoahReportManager.reportClick("5", "vid=" + mInfo.getVid());
        }
    }

    private void showComment(VideoInfo info) {
        // The comment panel needs a FragmentActivity; with any other activity nothing opens.
        if (mActivity instanceof FragmentActivity) {
            CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
            commentDialogFragment.showWithInput(info, false, null);
            CommentPopupHelper.show((FragmentActivity) mActivity, commentDialogFragment, getCommentContainerId());
        }
    }

    /**
     * Protected so a subclass can place the comment panel in a different container.
     */
    protected int getCommentContainerId() {
        return PlayListManager.getInstance().getCommentContainerId();
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Reports the click, then sends the like; with no item the button is turned back off.
        NoahReportManager.reportClick("6", "vid=" + mInfo.getVid());
        if (mInfo != null) {
            likeVideo(mInfo);
        } else {
            mLikeBt.setLiked(false);
        }
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // Mirror of liked: sends the unlike, or turns the button back on when there is no item.
        NoahReportManager.reportClick("6", "vid=" + mInfo.getVid());
        if (mInfo != null) {
            dislikeVideo(mInfo);
        } else {
            mLikeBt.setLiked(true);
        }
    }

    /**
     * DaMang：
     * Like a video;
     */

    private NetworkCallback<BaseNetWorkModule> mLikeCallback = new NetworkCallback() {
        // likeVideo has already counted the like. Success adds the current user to the front of
        // mUppers if absent and posts an EventBus message; error and failure undo it. For example,
        // 12 likes become 13 before the request and go back to 12 if it fails.
        @Override
        public void onError(Object object) {
            handleLikeFailure((BaseNetWorkModule) object);
        }

        @Override
        public void onSuccess(Object object) {
            handleLikeSuccess((BaseNetWorkModule) object);
        }

        public void handleLikeSuccess(BaseNetWorkModule response) {
            boolean isExist = false;
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            for (UpperInfo upperInfo : mUppers) {
                if (TextUtils.equals(userInfo.getUid(), upperInfo.getUuid())) {
                    isExist = true;
                    break;
                }
            }
            // The user is inserted only when missing, so repeated successes never duplicate them.
            if (!isExist) {
                UpperInfo upperInfo = new UpperInfo();
                upperInfo.setAvatarString(userInfo.getAvatar());
                upperInfo.setUuid(userInfo.getUid());
                mUppers.add(0, upperInfo);
            }
            EventBus.getInstance().post(MessageBuilder.build(1007, null));
        }

        // An error answer and a failed request take the same rollback: the button is off and the
        // count is decremented again.
        public void handleLikeFailure(BaseNetWorkModule response) {
            mLikeBt.setLiked(false);
            mInfo.setLiked(false);
            mInfo.setLikeCount(mInfo.getLikeCount() - 1);
            mLikeNum.setText(CommonUtils.formatCount(String.valueOf(mInfo.getLikeCount())));
        }

        @Override
        public void onFailure(Throwable error) {
            mLikeBt.setLiked(false);
            mInfo.setLiked(false);
            mInfo.setLikeCount(mInfo.getLikeCount() - 1);
            mLikeNum.setText(CommonUtils.formatCount(String.valueOf(mInfo.getLikeCount())));
        }
    };

    /**
     * DaMang：
     * Dislike a video;
     */
    private NetworkCallback<BaseNetWorkModule> mDisLikeCallback = new NetworkCallback() {
        // Mirror of the like callback: success removes the current user from mUppers, and error or
        // failure re-mark the video as liked and add one back to the count.
        @Override
        public void onError(Object object) {
            handleDislikeFailure((BaseNetWorkModule) object);
        }

        @Override
        public void onSuccess(Object object) {
            handleDislikeSuccess((BaseNetWorkModule) object);
        }

        public void handleDislikeSuccess(BaseNetWorkModule response) {
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            // Only the first entry with the current user's id is removed.
            for (int i = 0; i < mUppers.size(); i++) {
                UpperInfo upperInfo = mUppers.get(i);
                if (TextUtils.equals(userInfo.getUid(), upperInfo.getUuid())) {
                    mUppers.remove(upperInfo);
                    break;
                }
            }
            EventBus.getInstance().post(MessageBuilder.build(1007, null));
        }

        public void handleDislikeFailure(BaseNetWorkModule response) {
            mLikeBt.setLiked(true);
            mInfo.setLiked(true);
            mInfo.setLikeCount(mInfo.getLikeCount() + 1);
            mLikeNum.setText(CommonUtils.formatCount(String.valueOf(mInfo.getLikeCount())));
        }

        @Override
        public void onFailure(Throwable error) {
            mLikeBt.setLiked(true);
            mInfo.setLiked(true);
            mInfo.setLikeCount(mInfo.getLikeCount() + 1);
            mLikeNum.setText(CommonUtils.formatCount(String.valueOf(mInfo.getLikeCount())));
        }
    };

    /**
     * DaMang：
     * Like a video;
     */
    private void likeVideo(VideoInfo info) {
        // A logged-out user gets the button turned back off and a login request instead of a
        // network call.
        if (!UserSession.getInstance().isLogin()) {
            mLikeBt.setLiked(false);
            PlayListManager.getInstance().login();
        } else {
            String ownerId = info.getOwner().getUuid();
            String vid = info.getVid();
            // The liked flag and count change before the request; when the owner id or video id is
            // empty, no request is sent and the counts stay as they are.
            if (!TextUtils.isEmpty(ownerId) && !TextUtils.isEmpty(vid)) {
                mInfo.setLiked(true);
                mInfo.setLikeCount(mInfo.getLikeCount() + 1);
                mLikeNum.setText(CommonUtils.formatCount(String.valueOf(mInfo.getLikeCount())));
                NoahApiManager.getInstance().likeVideo(new NetworkRequest.NetworkRequestBuilder().add("vid", vid).add("ownerId", ownerId).build(), mLikeCallback);
            }
        }
    }

    /**
     * DaMang：
     * Dislike a video;
     */
    private void dislikeVideo(VideoInfo info) {
        // Unlike makes no login check; the same empty-id rule skips the request.
        String ownerId = info.getOwner().getUuid();
        String vid = info.getVid();
        if (!TextUtils.isEmpty(ownerId) && !TextUtils.isEmpty(vid)) {
            // The count is lowered before the request; mDisLikeCallback restores it if the request
            // fails.
            mInfo.setLiked(false);
            mInfo.setLikeCount(mInfo.getLikeCount() - 1);
            mLikeNum.setText(CommonUtils.formatCount(String.valueOf(mInfo.getLikeCount())));
            NoahApiManager.getInstance().dislikeVideo(new NetworkRequest.NetworkRequestBuilder().add("vid", vid).add("ownerId", ownerId).build(), mDisLikeCallback);
        }
    }

    /**
     * DaMang：
     * Open the comment dialog at the clicked comment;
     */
    @Override
    public void onCommentItemClick(CommentModule module) {
        // Unlike showComment, this passes true and the clicked comment to the dialog.
        if (mActivity instanceof FragmentActivity) {
            CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
            commentDialogFragment.showWithInput(mInfo, true, module);
            CommentPopupHelper.show((FragmentActivity) mActivity, commentDialogFragment, getCommentContainerId());
        }
    }

    @Override
    public void showAllComment() {
        showComment(mInfo);
        NoahReportManager.reportClick("9", "vid=" + mInfo.getVid());
    }

    /**
     * Adds a comment that the server accepted at the top of the preview list.
     */
    private void addCommentInView(CommentModule module) {
        if (mCommentView != null) {
            mCommentView.prependComment(module);
        }
    }

    /**
     * Send a comment;
     *
     * @param commentMsg comment orginal text;
     */
    private void sendComment(final String commentMsg) {
        // The request carries the video id, title and the text as entered.
        NetworkRequest.NetworkRequestBuilder requestBuilder = new NetworkRequest.NetworkRequestBuilder();
        requestBuilder.add("videoId", mInfo.getVid());
        requestBuilder.add("subjectTitle", mInfo.getTitle());
        requestBuilder.add("content", commentMsg);

        // A local comment is built from the session user's name and avatar, with an up-count of
        // "0" and an empty id; the callback fills in the id later.
        CommentModule commentModule = new CommentModule();
        commentModule.setContent(commentMsg);
        commentModule.setCommentBy(UserSession.getInstance().getName());
        commentModule.setCommentAvatar(UserSession.getInstance().getAvatar());
        commentModule.setDate("刚刚");
        commentModule.setUpCount("0");
        commentModule.setCommentId("");

        // The comment appears in the card only after the server answers, not when it is sent.
        NoahApiManager.getInstance().sendComment(requestBuilder.build(), buildSendCommentCallback(commentModule));
    }

    private NetCallback<BaseNetWorkModule<CommentModule>> buildSendCommentCallback(CommentModule commentModule) {
        // The comment is both stored as the tag and captured by the handler, so the id set through
        // getTag also reaches the object inserted into the view.
        BaseNetCallback<BaseNetWorkModule<CommentModule>> callback = new BaseNetCallback() {
            @Override
            public void onError(Object object) {
                handleCommentFailure((BaseNetWorkModule<CommentModule>) object);
            }

            @Override
            public void onSuccess(Object object) {
                handleCommentSuccess((BaseNetWorkModule<CommentModule>) object);
            }

            public void handleCommentSuccess(BaseNetWorkModule<CommentModule> response) {
                // A null response is ignored, and the comment is then never shown.
                if (null != response) {
                    ((CommentModule) getTag()).setCommentId(response.getData().getCommentId());
                    addCommentInView(commentModule);
                }
            }

            // A server-side rejection shows the server's message as a toast.
            public void handleCommentFailure(BaseNetWorkModule<CommentModule> response) {
                ToastUtil.showToastShort(response.getMsg());
            }

            @Override
            public void onFailure(Throwable error) {
                // Transport failures use the base callback's handling.
                super.onFailure(error);
            }
        };
        callback.setTag(commentModule);
        return callback;
    }

    // === finish

    @Override
    public void startPlayByScroll() {
        //还在滚动时不需要开启视频播放
        if (mIsInScroll) {
            // The guards run in order, and any one of them stops playback, including the network
            // prompt that checkIfStartPrepare may show.
            return;
        }
        //列表、转场动画时不需要开启视频播放
        if (mIsInUnPlayState) {
            return;
        }
        //如果用户点击了暂停，不需要自动播放视频
        if (mActionState == STATE_PAUSE) {
            return;
        }
        // All guards passed: start now, or show the mobile-network prompt.
        checkIfStartPrepare();
    }

    private void startPlayer() {
        // A pooled view is attached on first use.
        if (mVideoView == null) {
            initPlayer();
            // Index 0 places the video view beneath the cover, controls and loading views in the
            // same layout.
            mFollowVideoLayout.addView(mVideoView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Nothing happens when the state already says playing, so repeated scroll callbacks do not
        // restart the video.
        if (mPlayerState != PLAYER_PLAY) {
            mRetryView.hideRetry();
            prepareData();
            // Resuming from a user pause skips the spinner because the video was already loaded.
            if (mPlayerState == PLAYER_PAUSE) {
                mControler.setVisibility(View.VISIBLE);
                mControler.setImageResource(ResourceIds.drawable.ic_noah_follow_video_pause);
                mVideoView.start();
            } else {

                // From stop or a temporary pause, the spinner shows when the view is not prepared
                // or the item was stopped; onFirstPlay or a URL failure hides it again.
                if (!mVideoView.isPrepared() || mPlayerState == PLAYER_STOP) {
                    mControler.setVisibility(View.GONE);
                    if (mLoading.getVisibility() != View.VISIBLE) {
                        mLoading.setVisibility(View.VISIBLE);
                    }
                    if (!mLoading.isStart()) {
                        mLoading.start();
                    }
                }
                mVideoView.start();
            }
            // The state is set to playing as soon as start is requested, not when the first frame
            // arrives.
            mPlayerState = PLAYER_PLAY;
        }
    }

    /**
     * 开始准备播放
     */
    private void checkIfStartPrepare() {
        // When the tip is needed the player is not started; the user's answer comes back through
        // continueNetPlay or fobitNetPlay.
        if (!isNeedShowNetTip()) {
            mRetryView.hideNetPlay();
            startPlayer();
        } else {
            mRetryView.showNetPlay();
        }
    }

    @Override
    public void stopPlayByScroll() {
        // Nothing to stop without a pooled view; during a transition the view is kept so the
        // animation can finish.
        if (mVideoView != null) {
            //transition时，不做释放
            if (mIsInUnPlayState) {
                return;
            }

            stopPlay(false);
        }
    }


    /**
     * 停止播放并交还view
     *
     * @param isLeaveAndBack 为true时释放view，否则回收view
     */
    private void stopPlay(boolean isLeaveAndBack) {
        // Calling this while already stopped does nothing.
        if (mPlayerState != PLAYER_STOP) {
            // The user pause is cleared too, so a stopped item can auto-play when it scrolls back
            // into view.
            mActionState = STATE_FREE;
            mPlayerState = PLAYER_STOP;
            if (mVideoView != null) {
                mVideoView.rewind2();

                // Leaving the screen destroys the view, while scrolling away recycles it into the
                // pool for another item.
                if (isLeaveAndBack) {
                    VideoViewPool.getInstance().destroyVideoView(mVideoView);
                } else {
                    VideoViewPool.getInstance().recycleVideoView(mVideoView);
                }

                mVideoView = null;
            }

            //对于一些显示属性，恢复原状
            mCover.setVisibility(View.VISIBLE);
            // The card returns to its unplayed look: cover shown, control and spinner hidden.
            mControler.setVisibility(View.GONE);
            mLoading.stop();
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public int getMaxScrollDistance() {
        // The list may scroll up to 90% of the video height past its top before the item counts as
        // out of range. For example, top 120 and height 600 give 120 + 540 = 660.
        return mFollowVideoLayout == null ? 0 : mFollowVideoLayout.getTop() + (int) (mFollowVideoLayout.getHeight() * 0.9f);
    }

    @Override
    public void pausePlay() {
        if (mVideoView != null) {
            // Both branches end in PLAYER_PAUSE_TEMP, so startPlayer later takes its
            // non-user-pause path. A user-paused video is already paused and is only marked.
            if (mActionState == STATE_PAUSE) {
                mPlayerState = PLAYER_PAUSE_TEMP;
            } else {
                if (mPlayerState == PLAYER_PLAY) {
                    mVideoView.pause();
                }
                mPlayerState = PLAYER_PAUSE_TEMP;
            }
        }
    }

    @Override
    public void onResume() {
        // Resuming clears any user pause and restarts the video whenever a view exists and no
        // mobile-network tip is due.
        if (mVideoView != null && !isNeedShowNetTip()) {
            mActionState = STATE_FREE;
            mPlayerState = PLAYER_PLAY;
            mControler.setImageResource(ResourceIds.drawable.ic_noah_follow_video_pause);
            mVideoView.start();
        }
    }

    @Override
    public boolean onBack() {
        // In full screen, back is consumed by clicking the video view; otherwise false lets the
        // caller handle it.
        if (mPlayViewState == PLAYVIEWBIG && mVideoView != null) { // 返回退出全屏
            mVideoView.performClick();
            return true;
        }
        return false;
    }

    @Override
    public void releasePlayer() {
        // Unlike scrolling away, release destroys the pooled view.
        stopPlay(true);
    }

    @Override
    public void doRetry() {
        // Sets the source again for the same item, without prepareData's check for an
        // already-prepared id.
        if (mInfo != null && !mInfo.isDeleted() && mVideoView != null) {
            mVideoView.setVideoSource(mInfo.getVid(), mInfo.getVrsId(), mInfo.getUrl(), mInfo.getRdata());
            mVideoView.setReportParams(34);
        }
    }

    @Override
    public void continueNetPlay() {
        // Storing the time and the permission keeps isNeedShowNetTip false for the next 24 hours,
        // then playback starts past the prompt.
        PlaySessionFlags.setLastNetTipTime(System.currentTimeMillis());
        PlaySessionFlags.setMobilePlayAllowed(true);
        startPlayer();
    }

    /**
     * Refusing mobile play leaves the player unstarted and the prompt in place.
     */
    @Override
    public void fobitNetPlay() {

    }

    /**
     * 返回数据位置
     */
    private int getDataPosition() {
        // Example: adapter position 3 in a HeaderRecyclerAdapter that has a header gives data
        // position 2; any other adapter, or one without a header, keeps 3.
        int position = getAdapterPosition();
        if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof HeaderRecyclerAdapter) {
            if (!((HeaderRecyclerAdapter) mRecyclerView.getAdapter()).hasNoHeader()) {
                position--;
            }
        }
        return position;
    }
}
