/*
 * Hosts a vertical list that starts with one clip and continues with recommended clips, and plays
 * the clip nearest the list's center through the single shared VideoClipsMediaPlayer, whose view
 * is moved between item holders, a standalone header container, a fullscreen container and the
 * comment panel. VideoClipsPresenter2 loads the detail, recommendation pages, comments and play
 * sources, and answers through the RelatedCallback methods; loaded sources go into VideoClipsCache
 * and back into playVideo. Timed steps run through the base class's message dispatch: first
 * playback, hiding the controls after a delay, resuming after a dislike removal, and finishing an
 * animated entry. mCurrentPosition tracks the clip actually bound to the player, while
 * mPlayingPosition moves ahead of it during scrolls and playback catches up when scrolling goes
 * idle. Entering with the animation flag builds and starts a player before the list exists and
 * builds the list only when the enter transition ends.
 */
package com.cyvenor.ui.videoclips.videoclips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.MGEventBus;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.KeyboardUtil;
import com.rallerel.imgo.util.LogUtils;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.net.NetWorkObserver;
import com.cyvenor.share.core.ImgoShare;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.videoclips.adapter.VideoClipsAdapter2;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;
import com.cyvenor.ui.videoclips.cache.VideoClipsCache;
import com.cyvenor.ui.videoclips.contract.VideoClipsCallbacks;
import com.cyvenor.ui.videoclips.fragment.VideoClipsCommentDetailFragment;
import com.cyvenor.ui.videoclips.fragment.VideoClipsDetailCommentFragment;
import com.cyvenor.ui.videoclips.listener.VideoClipsItemListener;
import com.cyvenor.ui.videoclips.player.VideoClipsMediaPlayer;
import com.cyvenor.ui.videoclips.player.VideoClipsPlayerView;
import com.cyvenor.ui.videoclips.presenter.VideoClipsPresenter2;
import com.cyvenor.ui.videoclips.report.ClipsTracker;
import com.cyvenor.ui.videoclips.report.PlaybackStats;
import com.cyvenor.ui.videoclips.transition.ClipsItemAnimator;
import com.cyvenor.ui.videoclips.transition.ClipsTransitionHelper;
import com.cyvenor.ui.videoclips.utils.ClipsDisplayUtils;
import com.cyvenor.ui.videoclips.utils.PlayerStateHelper;
import com.cyvenor.ui.videoclips.utils.ScrollPositionHelper;
import com.cyvenor.ui.videoclips.view.ScrollSpeedLinearLayoutManger;
import com.cyvenor.ui.videoclips.viewholder.RelevantRecommendViewHolder;
import com.cyvenor.ui.videoclips.viewholder.VideoClipsPlayViewHolder;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页 相关推荐页
 */

public class VideoClipsRelativeActivity extends BaseActivity implements VideoClipsCallbacks.RelatedCallback,View.OnClickListener ,MGEventObserver  {

    public static final String TAG = "RelativeActivity";

    /**
     * Keys read by parseIntent from the launch bundle; launchActivity copies a caller-built bundle
     * as is, so callers must use these keys. EXTRA_VIDEO and EXTRA_COMMENT are also reused as
     * argument keys for the comment fragments, where EXTRA_COMMENT holds a CommentListBean rather
     * than the boolean read from the intent.
     */
    public static final String EXTRA_VIDEO = "video";
    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_REFRESH = "refresh";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_DID = "did";
    public static final String EXTRA_COMMENT = "comment";

    /**
     * Length of the enter transition started in initViews; in the animated path the list is built
     * only in that animation's end callback, so this delays the first list layout.
     */
    private static final int TRANSITION_DURATION = 500;
    /**
     * A quarter of this, 50 ms, is the delay before MSG_LOAD_FIRST, which gives the list a chance
     * to bind item 0, because startFirstPlayback does nothing when that holder is not yet bound.
     */
    public static final int START_DELAY = 200;
    /**
     * Used as the item removal duration, as the delay before MSG_PLAY_SELECTED after removal
     * animations finish, and times 3 / 2 (300 ms) for the comment panel's slide and fade.
     */
    public static final int ANIM_DURATION = 200;
    /**
     * Delays passed to exitFullscreen: PORTRAIT_DELAY when a rotation to portrait triggers it,
     * FULLSCREEN_DELAY when the player callback does; both set how long restorePlayerPosition
     * waits after the list is scrolled back.
     */
    public static final int PORTRAIT_DELAY = 300;
    public static final int FULLSCREEN_DELAY = 50;
    /**
     * Read into mAnimate; it selects the whole animated entry path in initViews, initList and
     * onResume.
     */
    public static final String EXTRA_ANIMATION = "animation";


    /**
     * Message codes handled in dispatchMessage; the five values must stay distinct from one
     * another.
     */
    public static final int MSG_PLAY_SELECTED = 291;
    public static final int MSG_RESUME_PLAYER = 292;
    private static final int MSG_LOAD_FIRST = 3;

    private static final int MSG_HIDE_CONTROLS = 4;
    private static final int MSG_CLEAR_IMMERSIVE = 5;
    /**
     * Milliseconds of quiet before MSG_HIDE_CONTROLS marks the current clip immersive; every
     * reschedule removes the pending message first, so only one timer is active.
     */
    private static final int CONTROLS_HIDE_DELAY = 3000;

    private VideoClipsEntity mVideo;//当前VideoClipsEntity
    private String mVideoId;//VideoClipsEntity的id
    private String mDid;// 导流页的did
    private String mFrom;// 来源
    /**
     * Consumed once: initList clears it, and onResume reloads the detail only while it is still
     * set, then clears it.
     */
    private boolean mRefresh; // 是否更新视频详情
    /**
     * Set from EXTRA_COMMENT; whichever of startFirstPlayback, MSG_RESUME_PLAYER or the first
     * later onRenderingStart runs first opens the comment panel and clears it.
     */
    private boolean mShowComment;//是否打开了评论弹框

    private MGRecyclerView mRecyclerView;
    /**
     * Created lazily in initViews and kept when a new intent arrives, so it survives
     * handleNewIntent.
     */
    private VideoClipsPresenter2 mDataPresenter;
    //视频集合：获取了的列表，播放过的数据也会在里面
    private List<VideoClipsEntity> mVideoList = new ArrayList<>();

    // 滚动播放
    private boolean mSmoothScrolling = false;//标记 是否 滚动播放
    /**
     * Also overwritten by resetCenterVideo before it decides whether to play, so it can name the
     * centered clip while mCurrentPosition still points at the previous one.
     */
    private VideoClipsEntity mCurrentEntity; // 当前播放的VideoClipsEntity
    /**
     * Stays -1 until startFirstPlayback sets 0; several paths test it against 0 or the list size
     * before indexing mVideoList.
     */
    private int mCurrentPosition = -1;// 当前播放索引
    /**
     * Moves ahead of mCurrentPosition while scrolling: autoPlayCenterVideo and switchToTargetVideo
     * update it at once, while mCurrentPosition changes only when playVideo runs at scroll idle.
     */
    private int mPlayingPosition = 0;// 当前选中索引
    /**
     * Set by scrollToItem and playNextVideo; while mSmoothScrolling is true, resetCenterVideo and
     * autoPlayCenterVideo use it instead of the measured center.
     */
    private int mTargetPosition = 0; // 目标item索引
    /**
     * Created in initList; null before that, which matters in the animated path where initList
     * waits for the transition.
     */
    private VideoClipsAdapter2 mAdapter;

    /**
     * Player container outside the list: it holds the pre-built player during animated entry and
     * the lifted player while the comment panel is open, and its translationY is what the panel
     * animations move.
     */
    private RelativeLayout mVideoViewContainer;

    //全屏播放容器
    private RelativeLayout mPlayerFullContainer;
    //弹出评论框 容器
    private FrameLayout mCommentContainer;

    /**
     * Its alpha is faded 0 to 1 when the comment panel opens and 1 to 0 when it closes, and it is
     * hidden at the end of the close.
     */
    private View mCommentEntry; // 评论
    private RelativeLayout mTopIconsContainer;

    // 滚动状态监听器
    private class ScrollListener extends RecyclerView.OnScrollListener {

        /**
         * preloadOnScroll is called for every state change but acts only on idle; the idle case
         * then settles playback on the centered clip.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            preloadOnScroll(newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                    //非全禅模式
                    if (!PlayerStateHelper.getInstance().isZenMode()) {
                        //播放居中的视频
                        resetCenterVideo();
                    }
                    //滑动标记 初始化
                    if (mAutoScrolling){
                        // Clears the flag scrollToItem sets, which lets onScrolled resume calling
                        // autoPlayCenterVideo for manual scrolls.
                        mAutoScrolling = false;
                    }
                    // Restarts the hide timer after each scroll settles; removing first keeps a
                    // single pending MSG_HIDE_CONTROLS.
                    removeMessage(MSG_HIDE_CONTROLS);
                    sendMessageDelayed(MSG_HIDE_CONTROLS, CONTROLS_HIDE_DELAY);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING://开始滚动
                    // Dragging takes the current clip out of immersive at once; the "immersive"
                    // payload asks the adapter for a partial rebind of just that item.
                    if (mCurrentEntity != null && mCurrentEntity.isInImmersive()) {
                        mCurrentEntity.setInImmersive(false);
                        mAdapter.notifyItemChanged(mCurrentPosition, "immersive" );
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Runs for every scroll step. autoPlayCenterVideo only moves masks and mPlayingPosition;
         * actual playback waits for idle. It is skipped while a tap or auto-advance scroll
         * (mAutoScrolling, mSmoothScrolling) or a dislike removal (mDissLiked) is in progress, so
         * passing items do not take the selection.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //判断是否需要请求下一页数据
            loadMoreIfNeeded();
            //非全禅模式，没有正在初始化滚动，没有不喜欢,非scroller中
            if (!PlayerStateHelper.getInstance().isZenMode()&& !mAutoScrolling && !mDissLiked && !mSmoothScrolling){
                //滚动播放
                autoPlayCenterVideo();
            }
        }
    }
    //滚动标记
    private boolean mAutoScrolling;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoclips_relative;
    }

    /**
     * Puts a fresh VideoClipsPlayerView, with the same id, into the current holder after the real
     * player view has moved to fullscreen, so later findViewById(R.id.fl_player_container) lookups
     * in that holder still find a player. It stays hidden behind the video mask. Requires
     * mCurrentEntity to be non-null, since its videoRate is read.
     */
    private void addPlayerViewToHolder(){
        RelevantRecommendViewHolder currHolder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
        if ( currHolder != null && mAdapter != null) {
            currHolder.rl_videoview.removeAllViews();

            VideoClipsPlayerView mFlPlayerContainer = new VideoClipsPlayerView(VideoClipsRelativeActivity.this);
            mFlPlayerContainer.setId(R.id.fl_player_container);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,0);
            // Height is width times videoRate, falling back to 16:9 when videoRate is 0: a 1080 px
            // wide screen gives 607 px (607.5 truncated), or 810 px for a videoRate of 0.75.
            if (mCurrentEntity.videoRate == 0) {
                params1.height = (int) (DisplayUtils.getScreenWidth(this) * 9 / 16d);
            } else {
                params1.height = (int) (mCurrentEntity.videoRate * DisplayUtils.getScreenWidth(this));
            }
            currHolder.rl_videoview.addView(mFlPlayerContainer,params1);
            currHolder.rl_videoview.setVisibility(View.GONE);
            currHolder.videoMask.setVisibility(View.VISIBLE);
        }
    }

    // 首次进入需要传入入参VideoClipsEntity,动画效果需播放列表点击数据
    private boolean mAnimate ;

    /**
     * Measured once in initViews; used as the snap offset of the layout manager and as one end of
     * the comment panel's translationY animation.
     */
    private int mScreenHeight; //屏幕高度

    /**
     * Set by onVideoDisliked and cleared in MSG_PLAY_SELECTED; while it is set, onScrolled does
     * not move the selection, so the removal animation cannot pick a new center.
     */
    private boolean mDissLiked;



    /**
     * Handler for messages sent through the base class's sendMessage and sendMessageDelayed
     * helpers; each case re-checks holders or indexes because list state can change between
     * sending and delivery.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case MSG_LOAD_FIRST:
                startFirstPlayback();
                break;
            case MSG_HIDE_CONTROLS:
                // Skipped when the list is empty or no clip has been bound yet (mCurrentPosition
                // -1), so the timer can fire harmlessly before first playback.
                if (mVideoList.size() > 0) {
                    if (mCurrentPosition != -1 && mCurrentPosition < mVideoList.size()) {
                        VideoClipsEntity curPlayEntity = mVideoList.get(mCurrentPosition);
                        if (curPlayEntity != null) {
                            curPlayEntity.setInImmersive(true);
                            mAdapter.notifyItemChanged(mCurrentPosition, "immersive" );
                        }
                    }
                }
                break;
            case MSG_CLEAR_IMMERSIVE:
                // The index is checked at both ends: the message can arrive before first playback
                // sets the current position.
                if (mCurrentPosition >= 0 && mCurrentPosition < mVideoList.size()) {
                    VideoClipsEntity curEntity = mVideoList.get(mCurrentPosition);
                    if (curEntity != null && curEntity.isInImmersive()) {
                        curEntity.setInImmersive(false);
                        mAdapter.notifyItemChanged(mCurrentPosition, "immersive" );
                    }
                }
                break;
            // Sent ANIM_DURATION after item animations finish following a dislike.
            // mPendingPosition now points at the item that slid into the removed slot; the old
            // holder gets its mask back, and the new holder's player is bound and started. If that
            // holder is not bound, nothing plays, but the dislike lock is still released.
            case MSG_PLAY_SELECTED:
                // 标记Holder上遮罩层
                RelevantRecommendViewHolder holderOlder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mPlayingPosition);
                if (holderOlder != null && holderOlder.videoMask!=null) {
                    mAdapter.setMaskVisible(holderOlder.videoMask, true, false);
                }
                // 播放选中视频
                RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mPendingPosition);
                if (holder != null && holder.itemView !=null ) {
                    VideoClipsPlayerView player = (VideoClipsPlayerView) holder.itemView.findViewById(R.id.fl_player_container);
                    // 绑定player事件
                    bindPlayerView(player);
                    VideoClipsEntity entity = mVideoList.get(mPendingPosition);
                    // 不喜欢后重置当前选中索引
                    playVideo(mPendingPosition, entity, true,false);
                    // Assigned here as well because playVideo leaves positions untouched when the
                    // player already holds this clip's id.
                    mCurrentPosition = mPendingPosition;

                    mPlayingPosition = mCurrentPosition;
                }
                mDissLiked = false;// 解除不喜欢锁
                break;
            // Sent by onResume, 100 ms late, when an animated entry has not finished attaching its
            // player. It does the same as the animated branch of startFirstPlayback, but for
            // mCurrentPosition instead of 0.
            case MSG_RESUME_PLAYER:
                //非第一次进入页面
                RelevantRecommendViewHolder currHolder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
                if ( currHolder != null ) {
                    currHolder.videoMask.setVisibility(View.GONE);
                    currHolder.infoMask.setVisibility(View.GONE);
                    currHolder.rl_videoview.setVisibility(View.VISIBLE);
                    // The view is detached from its current parent before addView, since Android
                    // rejects adding a view that still has a parent.
                    currHolder.rl_videoview.removeAllViews();
                    if (mPlayerView != null && mPlayerView.getParent() != null) {
                        ((ViewGroup)mPlayerView.getParent()).removeView(mPlayerView);
                    }
                    currHolder.rl_videoview.addView(mPlayerView);
                    mMediaPlayer.setPlayState(false);
                    mPlayerView.setVisibility(View.VISIBLE);
                    mVideoViewContainer.setVisibility(View.GONE);
                    // The current clip becomes the launch clip; requestVideoInfo below uses the
                    // list entry at mCurrentPosition instead.
                    mCurrentEntity = mVideo;
                    if (mDataPresenter != null && mCurrentPosition >= 0) {
                        mDataPresenter.requestVideoInfo(mVideoList.get(mCurrentPosition), false);
                    }
                    if (mShowComment) {
                        mMediaPlayer.setPausedBySystem(mMediaPlayer.isPlaying());
                        showCommentPanel();
                        mShowComment = false;
                    }
                    // 标记控制条隐藏时间
                    removeMessage(MSG_HIDE_CONTROLS);
                    sendMessageDelayed(MSG_HIDE_CONTROLS, CONTROLS_HIDE_DELAY);
                    // Marks the player as attached so onResume stops scheduling MSG_RESUME_PLAYER.
                    mPlayerReady = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * parseIntent must run first because it sets mAnimate and mVideo, which choose the branch
     * below. In the animated branch a player is built in the header container, sized like the list
     * item and started on mVideo before the list exists. initList runs when the enter transition
     * ends, and mVideo becomes list item 0.
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        parseIntent(getIntent());

        DisplayUtils.updateSystemUi(this);
        mRecyclerView = (MGRecyclerView) findViewById(R.id.relative_recyclerView);
        mBackButton = (ImageView) findViewById(R.id.img_relative_back);
        mPlayerFullContainer = (RelativeLayout) findViewById(R.id.fl_player_full);
        mCommentContainer = (FrameLayout) findViewById(R.id.fl_comment_container);
        mVideoViewContainer = (RelativeLayout) findViewById(R.id.rl_videoview);
        mCommentEntry = findViewById(R.id.view_to_commet);
        mTopIconsContainer = (RelativeLayout) findViewById(R.id.rl_topicons);
        // Kept when already present so presenter state survives repeated initialisation.
        if (mDataPresenter == null ) {
            mDataPresenter = new VideoClipsPresenter2(this);
        }
        if(mVideo != null){
            mDataPresenter.sid = mVideo.sid;
        }
        if (mAnimate) {
            //如果是那个动画进来的，需要预先初始化好对象
            mMediaPlayer = VideoClipsMediaPlayer.getInstance();

            mPlayerView = new VideoClipsPlayerView(VideoClipsRelativeActivity.this);
            mPlayerView.setId(R.id.fl_player_container);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Header and player get the same height, from videoRate or a 16:9 fallback; for
            // example a 1080 px width with videoRate 0.5 gives 540 px.
            if(mVideo != null && mVideo.videoRate != 0){
                mVideoViewContainer.getLayoutParams().height = (int)( mVideo.videoRate  * DisplayUtils.getScreenWidth(this));
                params.height = (int)( mVideo.videoRate  * DisplayUtils.getScreenWidth(this));
            }else{
                mVideoViewContainer.getLayoutParams().height = (int) (DisplayUtils.getScreenWidth(this) * 9 / 16d);
                params.height = (int) (DisplayUtils.getScreenWidth(this) * 9 / 16d);
            }
            mVideoViewContainer.addView(mPlayerView, params);
            mVideoViewContainer.setVisibility(View.VISIBLE);
            //绑定player事件
            bindPlayerView(mPlayerView);
            // Called with position 0 while mVideoList is still empty; the bounds check in
            // playVideo is bypassed only because mAnimate is true.
            playVideo(0,mVideo,true,false);


            // The list is built only when the transition ends, so mAdapter and mLayoutManager are
            // null until then.
            ClipsTransitionHelper.startEnterAnimation(this, TRANSITION_DURATION, new DecelerateInterpolator(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    initList();
                }
            });
            // Added after playVideo, so item 0 of the list is the clicked clip once initList
            // creates the adapter.
            if(mVideo != null){
                mVideoList.add(mVideo);
            }
        }

        mScreenHeight = DisplayUtils.getScreenHeight((Context) this);
    }

    /**
     * The non-animated path builds the list immediately; the animated path defers it to the end of
     * the enter transition.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (!mAnimate) {
            initList();
        }
    }

    /**
     * 初始化布局参数
     */
    public void initList() {
        // 视频滚动播放
        mLayoutManager = new ScrollSpeedLinearLayoutManger(this,LinearLayoutManager.VERTICAL, false);
        // The screen height is the snap offset; exitFullscreen scrolls with the same value, so
        // both place items the same way.
        mLayoutManager.setSnapOffset(mScreenHeight);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A view cache of 0 means holders that scroll off screen are not kept in the attached
        // cache and are rebound when they return.
        mRecyclerView.setItemViewCacheSize(0);

        //设置adapter以及相应的点击响应
        mAdapter = new VideoClipsAdapter2(this, mVideoList);
        // The adapter shares mVideoList by reference, so every add, remove or clear below must be
        // followed by the matching notify call.
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemListener(mItemListener);

        // When removal animations finish, every item from mPendingPosition to the end is rebound,
        // then MSG_PLAY_SELECTED is sent. For example, disliking item 3 of 10 leaves 9 items and
        // rebinds positions 3 to 8 (count 6).
        ClipsItemAnimator animator = new ClipsItemAnimator();
        animator.setRemoveDuration(ANIM_DURATION);
        animator.setCallback(new ClipsItemAnimator.ItemAnimatorCallback() {
            @Override
            public void onAnimationsFinished() {
                // 重刷列表
                if (mAdapter != null) {
                    mAdapter.notifyItemRangeChanged(mPendingPosition, mVideoList.size() - mPendingPosition);
                    sendMessageDelayed(MSG_PLAY_SELECTED,ANIM_DURATION);
                }
            }
        });
        mRecyclerView.setItemAnimator(animator);

        //监听滚动更新索引
        mRecyclerView.addOnScrollListener(new VideoClipsRelativeActivity.ScrollListener());

        mBackButton.setOnClickListener(this);
        // The media player is a process-wide singleton, so state set on it here is shared with the
        // animated path's earlier getInstance call.
        mMediaPlayer = VideoClipsMediaPlayer.getInstance();

        // Cleared so the first onResume does not reload the detail that this method is about to
        // load.
        mRefresh = false;
        if (mVideo != null){
            mVideoId = mVideo.id;
        }
        // Animated path: the first clip is already playing, so MSG_LOAD_FIRST only moves its view
        // into holder 0, and recommendations load directly. Otherwise the detail loads first, and
        // onVideoDetailLoaded then requests recommendations and sends MSG_LOAD_FIRST itself.
        if (mAnimate) {
            // 加载第一个视频
            sendMessageDelayed(MSG_LOAD_FIRST, START_DELAY / 4);
            // 开启获取第一页推荐列表
            mDataPresenter.loadRecommend(mVideoId, true);
        } else {
            mDataPresenter.loadVideoDetail(mVideoId);
        }
        // Registers for MGEventBus events handled in onEvent.
        MGEventBus.getIns().registerObserver(this);
    }

    /**
     * The first resume after creation skips reconciliation; later ones, outside fullscreen, first
     * mark the centered clip (autoPlayCenterVideo) and then play it (resetCenterVideo), in that
     * order, because resetCenterVideo relies on mPendingAutoPlay set by the first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PlayerStateHelper.getInstance().attach(this);
        PlayerStateHelper.getInstance().applyState();
        if(!mFirstResume){
            if (!PlayerStateHelper.getInstance().isFullscreen()) {
                autoPlayCenterVideo();
                resetCenterVideo();
            }
        }
        // On the first resume mFirstResume is only cleared. On a later resume during an animated
        // entry whose player is not yet attached, MSG_RESUME_PLAYER retries the attachment after
        // 100 ms.
        if (mAnimate && !mPlayerReady && !mFirstResume) {
            sendMessageDelayed(MSG_RESUME_PLAYER,100);
        } else {
            if(mFirstResume){
                mFirstResume = false;
            }
        }
        // Playback resumes only if the player still holds the current clip, onPause recorded it as
        // playing, and no new selection is pending; a pending selection is left to
        // resetCenterVideo.
        if (mMediaPlayer != null && mCurrentEntity != null && mMediaPlayer.isCurrent(mCurrentEntity.id)) {
            if(mMediaPlayer.isPausedBySystem() && !mPendingAutoPlay){
                //恢复播放
                mMediaPlayer.setPlayState(false) ;
            }
        }

        if (mRefresh && mDataPresenter != null && !TextUtils.isEmpty(mVideoId)) {
            mDataPresenter.loadVideoDetail(mVideoId);
            mRefresh = false;
        }
    }

    /**
     * 全屏控制
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mMediaPlayer != null && !mMediaPlayer.isFullscreenChanged()){
            LogUtils.debug(TAG, "ignore onConfigurationChanged event.");
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            exitFullscreen(PORTRAIT_DELAY);
        }else{
            enterFullscreen() ;
        }
        mMediaPlayer.setFullscreenChanged(false);
        if (mMediaPlayer != null){
            mMediaPlayer.updateFullscreenUi();
        }
    }

    /**
     * 退出全屏
     */
    public void exitFullscreen(int delay) {
        ClipsTracker.getInstance().setFullscreen(false);
        // Recorded so restorePlayerPosition resumes playback only if the clip was playing when
        // fullscreen ended.
        mWasPlaying = mMediaPlayer.isPlaying();
        // 修改播放器UI样式
        mTopIconsContainer.setVisibility(View.VISIBLE);
        mPlayerFullContainer.setVisibility(View.GONE);
        mPlayerView.updateTitleVisibility(true);
        // 修改全屏状态
        PlayerStateHelper.applyFullscreen(this, false);
        PlayerStateHelper.getInstance().setFullscreen(false);
        // 更新状态栏UI及排版
        DisplayUtils.updateSystemUi(this);
        if (mCurrentPosition >= 0) {
            int screenHeight = DisplayUtils.getScreenHeight((Context) this);
            mLayoutManager.scrollToPositionWithOffset(mCurrentPosition, screenHeight);
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                restorePlayerPosition();
            }
        };
        mRecyclerView.postDelayed(r, delay);
    }

    /**
     * 进入全屏
     */
    public void enterFullscreen() {
        ClipsTracker.getInstance().setFullscreen(true);
        mTopIconsContainer.setVisibility(View.GONE);
        mWasPlaying = mMediaPlayer.isPlaying();
        mPlayerView = mMediaPlayer.getClipsView();
        // 先释放绑定
        if (mPlayerView != null && mPlayerView.getParent() != null) {
            // 释放绑定的player，加载底部view
            ViewGroup savedPlayerParent = (ViewGroup) mPlayerView.getParent();
            if (savedPlayerParent != null) {
                savedPlayerParent.removeView(mPlayerView);
                //重新设置在recyclerview中可播放的形式
                addPlayerViewToHolder();
            }

            PlayerStateHelper.applyFullscreen(this, true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.FILL_PARENT);
            //全屏播放
            PlayerStateHelper.getInstance().setFullscreen(true);
            mPlayerFullContainer.addView(mPlayerView, params);
            mPlayerFullContainer.setVisibility(View.VISIBLE);

            mPlayerView.updateTitleVisibility(false);
            // Playback resumes in fullscreen only if the clip was playing before the switch, and
            // the view is made visible first.
            if (mWasPlaying) {
                // 当屏幕旋转时自动播放视频
                if (mPlayerView.getVisibility() != View.VISIBLE) {
                    mPlayerView.setVisibility(View.VISIBLE);
                }
                mMediaPlayer.setPlayState(false);
            }
        }
        PlayerStateHelper.getInstance().applyState();
    }

    /**
     * Reverses enterFullscreen once the current holder is bound: clears the placeholder and moves
     * the real player view back at the item height. While the comment panel is open, the view goes
     * into the header container instead of the holder.
     */
    @Override
    public void restorePlayerPosition(){

        RelevantRecommendViewHolder currHolder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
        if ( currHolder != null && currHolder.mPlayerContainer != null && currHolder.rl_videoview != null) {
            currHolder.rl_videoview.setVisibility(View.VISIBLE);
            currHolder.videoMask.setVisibility(View.GONE);
            // Removes the placeholder player that addPlayerViewToHolder left in the holder.
            currHolder.rl_videoview.removeAllViews();
            if (mPlayerView != null && mPlayerView.getParent() != null) {
                ((ViewGroup) mPlayerView.getParent()).removeView(mPlayerView);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,0);
                if (mCurrentEntity.videoRate == 0) {
                    params1.height = (int) (DisplayUtils.getScreenWidth(this) * 9 / 16d);
                } else {
                    params1.height = (int) (mCurrentEntity.videoRate * DisplayUtils.getScreenWidth(this));
                }
                // With the comment panel open, the player belongs in the header above the panel,
                // matching where showCommentPanel put it.
                if(mCommentShowing){
                    mVideoViewContainer.setVisibility(View.VISIBLE);
                    mVideoViewContainer.addView(mPlayerView,params1);
                }else{
                    currHolder.rl_videoview.addView(mPlayerView,params1);
                }
            }

            // 当屏幕旋转时自动播放视频
            if (mWasPlaying ) {
                if (mPlayerView.getVisibility() != View.VISIBLE) {
                    mPlayerView.setVisibility(View.VISIBLE);
                }
                mMediaPlayer.setPlayState(false);
            }
        }

        PlayerStateHelper.getInstance().applyState();
    }

    /**
     * The back icon closes the comment panel if it is open; otherwise it forces portrait and
     * finishes. mFinishing stops suspendPlayer in onPause from calling setSoundOn(true).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_relative_back:
                if(mCommentShowing){
                    hideCommentPanel();
                }else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mFinishing = true;
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Back is handled in priority order: leave fullscreen, close reply details, close the comment
     * list, then finish. The first three return true to consume the key; the last falls through to
     * the superclass after finish().
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = keyCode == KeyEvent.KEYCODE_BACK;
        if (isBack) {
            //全屏返回
            if(PlayerStateHelper.getInstance().isFullscreen() && null != mMediaPlayer){
                // 退出全屏模式
                mMediaPlayer.exitFullscreen();
                return  isBack;
            }else if(mCommentDetailFragment != null){
                //评论详情返回
                hideCommentDetail();
                return  isBack;
            }else if(mDetailCommentFragment != null){//评论列表返回
                // Records whether the clip was playing so that hideCommentPanel's animation end
                // can check isPausedBySystem before resuming.
                mMediaPlayer.setPausedBySystem(mMediaPlayer.isPlaying());
                hideCommentPanel();
                return  isBack;
            }else{
                //页面退出
                mFinishing = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Appends the first recommendation page after the clips already in the list; for example with
     * only the head clip present, positionStart is 1 and items 1..n are inserted. Ignored while
     * mVideo is null. Then the first clips are queued for source preloading.
     */
    @Override
    public void onRecommendListLoaded(List<VideoClipsEntity> videoClipsEntities) {
        //第一次获取视频Clips列表
        if (videoClipsEntities != null
                && mVideo != null) {
            mPlayingPosition = 0;
            int positionStart = mVideoList.size();
            mVideoList.addAll(videoClipsEntities);
            mAdapter.notifyItemRangeInserted(positionStart, videoClipsEntities.size());
            preloadNextVideos();
        }
    }
    
    /**
     * Appends a later page at the end and clears the tracker's loading-more flag; unlike the first
     * page, it has no null check on the incoming list.
     */
    @Override
    public void onMoreRecommendLoaded(List<VideoClipsEntity> videoClipsEntities) {
        //向后请求并展示视频列表
        int positionStart = mVideoList.size();
        ClipsTracker.getInstance().setLoadingMore(false);
        mVideoList.addAll(videoClipsEntities);
        mAdapter.notifyItemRangeInserted(positionStart, videoClipsEntities.size());
    }

    /**
     * Replaces the whole list with the loaded clip as its only item, asks for the first
     * recommendation page, and schedules MSG_LOAD_FIRST, which plays item 0 once its holder is
     * bound.
     */
    @Override
    public void onVideoDetailLoaded(VideoClipsEntity videoClipsEntity) {
        if(videoClipsEntity != null){
            mVideo = videoClipsEntity;
            mVideoId = videoClipsEntity.id;
            if (mDataPresenter != null && !TextUtils.isEmpty(mVideoId)){
                // 开启获取第一页推荐列表
                mDataPresenter.loadRecommend(mVideoId, true);
            }
            mVideoList.clear();
            mVideoList.add(mVideo);
            mAdapter.notifyDataSetChanged();
            sendMessageDelayed(MSG_LOAD_FIRST,START_DELAY/4);
        }
    }

    /**
     * The first page of comments goes to the comment list fragment with true and later pages with
     * false; results arriving after the panel has closed are dropped.
     */
    @Override
    public void onCommentsRefreshed(VideoClipsCommentEntity.DataBean result) {
        if(result != null && mDetailCommentFragment != null){
            mDetailCommentFragment.showComments(result,true);
        }
    }

    @Override
    public void onCommentsLoadedMore(VideoClipsCommentEntity.DataBean result) {
        if(result != null && mDetailCommentFragment != null){
            mDetailCommentFragment.showComments(result,false);
        }
    }

    /**
     * Only these two request codes are passed to the Tencent SDK together with the share listener
     * from ImgoShare.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10104 == requestCode || 10103 == requestCode){
            Tencent.onActivityResultData(requestCode, resultCode, data, ImgoShare.getQqListener());
        }
    }

    /**
     * Reply pages go to the reply-detail fragment, true for a refresh and false for more; dropped
     * if that fragment has been closed.
     */
    @Override
    public void onCommentRepliesRefreshed(List<CommentListBean> result) {
        if(result != null && mCommentDetailFragment != null){
            mCommentDetailFragment.updateComments(result,true);
        }
    }

    @Override
    public void onCommentRepliesLoadedMore(List<CommentListBean> result) {
        if(result != null && mCommentDetailFragment != null){
            mCommentDetailFragment.updateComments(result,false);
        }
    }

    /**
     * Applies a finished action from the presenter. Codes 1 and 2 turn off adapter animation and
     * partially rebind the item with a "praise" or "follow" payload, and 1 also syncs mVideo.
     * Codes 3 and 4 go to the open comment fragments, and 5 and 0 act on the holder of
     * mCurrentPosition.
     */
    @Override
    public void onActionResult(int action, int position) {
        switch (action) {
            case 1:
                if(mAdapter != null){
                    mAdapter.animationEnabled = false;//关闭动画
                    // 更新Item
                    mAdapter.notifyItemChanged(position, "praise" );
                    if (mVideo != null) {
                        ClipsDisplayUtils.syncPraiseState(mVideo);
                    }
                }
                break;
            case 2:
                if(mAdapter != null){
                    mAdapter.animationEnabled = false;//关闭动画
                    // 更新Item
                    mAdapter.notifyItemChanged(position, "follow" );
                }
                break;
            case 3:
                if(mDetailCommentFragment != null){
                    mDetailCommentFragment.refreshPrise(position);
                }
                break;
            case 4:
                if(mCommentDetailFragment != null){
                    mCommentDetailFragment.notifyPraiseChanged(position);
                }
                break;
            case 5:
                // getCenterViewHolder returns null when the current clip is off screen, and that
                // null is passed on to the adapter as is.
                RelevantRecommendViewHolder currHolder = getCenterViewHolder();
                mAdapter.praiseInVideoView(currHolder, mCurrentPosition);
                break;
            case 0:
                if(mAdapter != null){
                    mAdapter.updateHolderState(getCenterViewHolder(), 21,mCurrentPosition);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts a dislike: remembers the index, locks scroll selection, hides the vanishing item's
     * mask if it is on screen, then removes the data and animates the removal. The item animator
     * callback and then MSG_PLAY_SELECTED finish the sequence by playing whatever now sits at that
     * index.
     */
    @Override
    public void onVideoDisliked(int position) {
        mPendingPosition = position;
        mDissLiked = true;
        int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        // 标记消失Holder上遮罩层
        if (position >= firstVisible && position <= lastVisible) {
            RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder.videoMask!=null) {
                mAdapter.setMaskVisible(holder.videoMask, false, false);
            }
        }

        // 更新Item数据
        mVideoList.remove(mPendingPosition);
        mAdapter.notifyItemRemoved(mPendingPosition);
        ToastUtil.show(getResources().getString(R.string.diss_like));
    }

    /**
     * Turns presenter status codes into UI: two codes stop a fragment's loading indicator, and two
     * others show toasts; other codes are ignored.
     */
    @Override
    public void onLoadStatusChanged(int code) {
        switch (code){
            case 3:
                if(mDetailCommentFragment != null){
                    mDetailCommentFragment.hideLoading();
                }
                break;
            case 5:
                if(mCommentDetailFragment != null){
                    mCommentDetailFragment.hideLoading();
                }
                break;
            case 7:
                ToastUtil.showRes(R.string.get_detail_recommend);
                break;
            case 8:
                ToastUtil.showRes(R.string.no_more_recommend);
                break;
            default:
                break;
        }
    }

    /**
     * Sources delivered by preloading are only cached, so a later playVideo for that clip finds a
     * cache entry and plays without another request.
     */
    @Override
    public void onPlaySourceCached(VideoClipsPlayerBean url) {
        //获取了资源后设置
        VideoClipsCache.getInstance(this).put(url);
    }

    /**
     * Answer to the source request made by playVideo on a cache miss or by onRetry. The entry is
     * cached if it is not already present; then, with the comment panel open, the current clip
     * plays directly, otherwise playVideo runs again with the bean's position and entity, this
     * time finding the cache entry. Beans with position -1 are only cached.
     */
    @Override
    public void onPlaySourceLoaded(VideoClipsPlayerBean url) {
        if(url != null){
            VideoClipsCache.CacheEntry entry = VideoClipsCache.getInstance(this).get(url.vid);
            if(entry == null){
                VideoClipsCache.getInstance(this).put(url);
                entry = VideoClipsCache.getInstance(this).get(url.vid);
            }
            if (mItemListener != null && url.position != -1) {
                if(mCommentShowing){
                    mMediaPlayer.playClip(mCurrentEntity,entry);
                }else{
                    playVideo(url.getPosition(), url.getEntity(),true,false);
                }
            }
        }
    }

    /**
     * Reacts to a single module and event pair by handing the current clip to the presenter's
     * onSettingChanged; all other events are ignored.
     */
    @Override
    @Subscribe
    public void onEvent(@NonNull MGBaseEvent event) {
        int category = event.getModule();
        int type = event.getEvent();
        if (65536 == category) {
            switch (type) {
                case 3:
                    if (mDataPresenter != null && mCurrentPosition >= 0) {
                        mDataPresenter.onSettingChanged(mVideoList.get(mCurrentPosition));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A single scratch list shared by both preload methods; each call clears and refills it before
     * passing it to the presenter.
     */
    private List<VideoClipsEntity> mPreloadList = new ArrayList<>();
    /**
     * 滑动抵达，获取将要播放的预缓存视频，获取播放地址
     * 默认预缓存三个视频
     */
    public void preloadOnScroll(int state){
        if(state == RecyclerView.SCROLL_STATE_IDLE){
            mPreloadList.clear();
            if(mVideoList == null || mVideoList.size() == 0){
                Log.e(TAG ,"manageCacheM3u8 mListInfo is null.");
                return;
            }
            int cacheIndex = 0;
            LinearLayoutManager layoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItem >= 0 && firstVisibleItem < mAdapter.getItemCount()){
                mPreloadList.add(mVideoList.get(firstVisibleItem));
            }
            cacheIndex = firstVisibleItem + 1;
            if (cacheIndex >= 0 && cacheIndex < mAdapter.getItemCount()){
                mPreloadList.add(mVideoList.get(cacheIndex));
            }
            cacheIndex++;
            if (cacheIndex >= 0 && cacheIndex < mAdapter.getItemCount()){
                mPreloadList.add(mVideoList.get(cacheIndex));
            }

            if(mDataPresenter != null ){
                mDataPresenter.preloadSources(mPreloadList,false);
            }
        }
    }

    /**
     * 缓存列表前四个视频
     */
    public void preloadNextVideos(){
        if(mPreloadList == null || mVideoList == null){
            return;
        }
        mPreloadList.clear();
        if(mVideoList.size() > 4){
            for(int i=0;i<4;i++){
                mPreloadList.add(mVideoList.get(i));
            }
        }
        if(mDataPresenter != null ){
            mDataPresenter.preloadSources(mPreloadList,false);
        }
    }

    /**
     * Tapping an item other than the selected one only scrolls to it. Tapping the selected item
     * leaves immersive now, restarts the 3 s hide timer, opens the comment panel for action 2,
     * reports the action and lets the presenter handle it.
     */
    private VideoClipsItemListener mItemListener = new VideoClipsItemListener() {
        @Override
        public void onItemEvent(int actionId, VideoClipsEntity source, int position) {
            if (mDataPresenter != null) {
                if (position != mPlayingPosition) { // 切换详情到播放
                    scrollToItem(position);
                } else {
                    // The order matters: drop the pending hide, clear immersive now, then schedule
                    // a new hide.
                    removeMessage(MSG_HIDE_CONTROLS);
                    sendMessage(MSG_CLEAR_IMMERSIVE);
                    sendMessageDelayed(MSG_HIDE_CONTROLS, CONTROLS_HIDE_DELAY);
                    switch (actionId) {
                        case 2:
                            mMediaPlayer.setPausedBySystem(mMediaPlayer.isPlaying());
                            showCommentPanel();
                            break;
                        default:
                            break;
                    }
                    // 埋点
                    ClipsTracker.getInstance().reportAction("4");
                    mDataPresenter.handleAction(VideoClipsRelativeActivity.this, actionId, source, null, position);
                }
            }
        }

        @Override
        public void onItemData(VideoClipsEntity sourceData, Object extraData) {
        }

        @Override
        public void onItemViewChanged(int position, VideoClipsPlayViewHolder holder, VideoClipsEntity sourceData, boolean isChangedView) {
        }

        // As with onItemEvent, selecting another item scrolls to it; selecting the current one
        // rebinds its holder's player view before passing action 11 to the presenter.
        @Override
        public void onItemSelected(VideoClipsEntity source, int position,RecyclerView.ViewHolder holder) {
            if (position != mPlayingPosition) { // 切换详情到播放
                scrollToItem(position);
            } else {
                if (holder != null && holder.itemView != null){
                    VideoClipsPlayerView player = (VideoClipsPlayerView) holder.itemView.findViewById(R.id.fl_player_container);
                    bindPlayerView(player);
                }
                mDataPresenter.handleAction(VideoClipsRelativeActivity.this, 11, source, null, position);
            }
        }
    };

    /**
     * Set by parseIntent so that the first bindPlayerView after an intent does not flush
     * PlaybackStats.
     */
    private boolean mSkipResume;
    /**
     * Makes the given view the player view used everywhere else, attaches it to the shared media
     * player and connects cover, playback and statistics callbacks. Every call after the first one
     * following an intent flushes the statistics collected so far.
     */
    public void bindPlayerView(VideoClipsPlayerView player) {
        if (player == null) {
            Log.e(TAG, "resetPlayListener: playerView is null");
            return;
        }
        if (mSkipResume) {
            // 首次进入过滤一次
            mSkipResume = false;
        }else {
            PlaybackStats.getInstance().flush();
        }
        mPlayerView = player;
        mMediaPlayer.attachView(mPlayerView);
        mMediaPlayer.setCoverClickListener(mPlayerViewCallback);
        mMediaPlayer.setPlaybackCallback(mPlayerCallback);
        bindPlayerCallbacks();
    }

    /**
     * Playback events from the shared media player; bindPlayerView installs it each time a view is
     * bound.
     */
    public VideoClipsMediaPlayer.PlaybackCallback mPlayerCallback = new VideoClipsMediaPlayer.PlaybackCallback() {

        // The first rendering start after an intent is skipped (mSkipPlayback is set by
        // parseIntent). Later ones refresh the clip's info, and if a comment panel was requested
        // at launch and is still pending, open it.
        @Override
        public void onRenderingStart() {
            if (!mSkipPlayback) {
                RelevantRecommendViewHolder holderLoading = getCenterViewHolder();
                if (mAdapter != null && holderLoading != null && mDataPresenter != null && mCurrentPosition >= 0) {
                    mDataPresenter.requestVideoInfo(mVideoList.get(mCurrentPosition), false);
                }
                if (mShowComment) {
                    mMediaPlayer.setPausedBySystem(mMediaPlayer.isPlaying());
                    showCommentPanel();
                    mShowComment = false;
                }
            } else {
                mSkipPlayback = false;
            }
        }

        @Override
        public void onPrepared() {
        }

        // Resets the finished holder's state, then advances to the next clip; while the comment
        // panel is open, the current clip is played again in place, with showHolder false so an
        // exposure is reported.
        @Override
        public void onCompletion() {
            RelevantRecommendViewHolder currHolder = getCenterViewHolder();
            if (currHolder != null && mAdapter != null) {
                mAdapter.updateHolderState(currHolder, 22, mCurrentPosition);
            }
            if (!mCommentShowing) {//评论框未弹出
                playNextVideo();
            } else {//评论框弹出
                playVideo(mCurrentPosition, mCurrentEntity, false, false);
            }
        }

        // Removes the cover and restarts the current clip through playVideo with recreate false,
        // so the network warning check in playVideo runs again.
        @Override
        public void onNonFreeNetwork() {
            // 加载界面
            if (mPlayerView != null) {
                mPlayerView.removeCover();
            }
            playVideo(mCurrentPosition, mCurrentEntity, false, false);
        }

        @Override
        public void onError() {
        }

        @Override
        public void onEnterFullscreen() {
            enterFullscreen();
        }

        @Override
        public void onExitFullscreen() {
            exitFullscreen(FULLSCREEN_DELAY);
        }

        // The hide timer is always cancelled; it is restarted only when visible is true.
        @Override
        public void onPlayStateChanged(boolean visible) {
            removeMessage(MSG_HIDE_CONTROLS);
            if (visible) {
                // 重启计时器
                sendMessageDelayed(MSG_HIDE_CONTROLS, CONTROLS_HIDE_DELAY);
            }

        }
    };

    /**
     * Cover and control events from the player view; bindPlayerView installs it as the cover click
     * listener.
     */
    public VideoClipsPlayerView.PlayerCallback mPlayerViewCallback = new VideoClipsPlayerView.PlayerCallback() {
        // Showing the controls during playback leaves immersive and restarts the 3 s hide timer;
        // hiding them or showing them while paused changes nothing.
        @Override
        public void onControlsVisibilityChanged(boolean visible) {
            //播放中 显示3秒隐藏
            if(mMediaPlayer.isPlaying()){
                if (visible) {
                    removeMessage(MSG_HIDE_CONTROLS);
                    sendMessage(MSG_CLEAR_IMMERSIVE);
                    // 重启计时器
                    sendMessageDelayed(MSG_HIDE_CONTROLS, CONTROLS_HIDE_DELAY);
                }
            }

        }

        // When online, drops the cached source for the current clip so the reload cannot reuse it,
        // requests a fresh one and shows a loading cover; when offline, only the retry cover is
        // shown. Requires mCurrentEntity to be non-null.
        @Override
        public void onRetry() {

            if(mDataPresenter != null){
                if (NetworkUtil.isNetworkAvailable()) {
                    VideoClipsCache.getInstance(VideoClipsRelativeActivity.this).remove(mCurrentEntity.id);
                    mDataPresenter.reloadPlaySource(mCurrentEntity, mCurrentPosition);

                    if (mPlayerView != null) {
                        mPlayerView.showLoadingCover(null, null, mCurrentEntity);
                    }

                } else {
                    if (mPlayerView != null) {
                        mPlayerView.showRetryCover();
                    }
                }
            }
        }

        // Replays the current clip with recreate true, which skips playVideo's network warning
        // branch, then calls setPlayState(false) and setSoundOn(false) on the player.
        @Override
        public void onBack() {
            if (mPlayerView != null) {
                mPlayerView.removeCover();
                playVideo(mCurrentPosition, mCurrentEntity, false,true);
            }
            if(mMediaPlayer != null) {
                mMediaPlayer.setPlayState(false);
                mMediaPlayer.setSoundOn(false) ;
            }
        }

        @Override
        public void onNext() {

        }

        // Resets and hides the player and its holder, leaves fullscreen through the player's flag
        // so onConfigurationChanged will act, and closes the comment panel with
        // setPausedBySystem(false) so its close animation does not resume playback.
        @Override
        public void onShare() {
            if (mPlayerView != null) {
                mPlayerView.removeCover();
            }
            mMediaPlayer.resetState();
            RelevantRecommendViewHolder currHolder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
            if (mAdapter != null && currHolder != null) {
                currHolder.mPlayerContainer.setVisibility(View.GONE);
                mAdapter.updateHolderState(currHolder, 22, mCurrentPosition);
            }
            VideoClipsPlayerView clipsView = mMediaPlayer.getClipsView();
            if (clipsView != null) {
                clipsView.setVisibility(View.GONE);
            }

            if (PlayerStateHelper.getInstance().isFullscreen()) {
                mMediaPlayer.setFullscreenChanged(true);
                PlayerStateHelper.getInstance().resetFullscreen();
                mMediaPlayer.updateFullscreenUi();
            }
            if (mCommentShowing) {
                mMediaPlayer.setPausedBySystem(false);
                hideCommentPanel();
            }
        }

        // For a prepared player with sound on, network type 1 skips the warnings, type 2 pauses
        // and shows the retry cover, and any other type shows the free cover. Otherwise the
        // loading cover is shown and removed, and playback starts. An unprepared player goes
        // through playVideo, and an empty list also reloads the detail.
        @Override
        public void onRefresh() {
            if (mCurrentEntity != null && mMediaPlayer != null) {
                if (mMediaPlayer.isPrepared()) {
                    int netStatus = NetWorkObserver.getCurrentNetworkType();
                    if (netStatus != 1 && mMediaPlayer.isSoundOn()) {
                        if (netStatus == 2) {
                            mMediaPlayer.pausePlayback();
                            mPlayerView.showRetryCover();
                            // 提示网络无法使用
                            ToastUtil.show(getString(R.string.network_unavaiLable));
                        } else {
                            mPlayerView.showFreeCover();
                        }
                    } else {
                        mPlayerView.showLoadingCover(null, null, mCurrentEntity);
                        mPlayerView.removeCover();
                        mMediaPlayer.startPlayback();
                    }
                } else {
                    playVideo(mCurrentPosition, mCurrentEntity, false, false);
                    if (mVideoList.size() == 0 && mDataPresenter != null) {
                        mDataPresenter.loadVideoDetail(mVideoId);
                    }
                }
            }
        }
    };

    /**
     * The shared singleton; assigned in initViews for animated entry and again in initList.
     */
    private VideoClipsMediaPlayer mMediaPlayer;
    private ImageView mBackButton;
    /**
     * The view the player is currently attached to; enterFullscreen and bindPlayerView reassign
     * it, and playVideo does nothing while it is null.
     */
    private VideoClipsPlayerView mPlayerView;//主要承载点

    /**
     * Runs from MSG_LOAD_FIRST and needs holder 0 bound; otherwise nothing happens and
     * mPlayerReady stays false. For animated entry it moves the pre-built player from the header
     * into holder 0; otherwise it binds holder 0's own player and plays mVideo. Both paths start
     * the hide timer.
     */
    private void startFirstPlayback() {
        mCurrentPosition = 0;
        RelevantRecommendViewHolder currHolder =  (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
        if ( currHolder != null) {
            currHolder.videoMask.setVisibility(View.GONE);
            currHolder.infoMask.setVisibility(View.GONE);
            if (mAnimate) {
                currHolder.rl_videoview.setVisibility(View.VISIBLE);
                currHolder.rl_videoview.removeAllViews();
                if (mPlayerView != null && mPlayerView.getParent() != null) {
                    ((ViewGroup)mPlayerView.getParent()).removeView(mPlayerView);
                }
                currHolder.rl_videoview.addView(mPlayerView);
                mMediaPlayer.setPlayState(false);
                mPlayerView.setVisibility(View.VISIBLE);
                mVideoViewContainer.setVisibility(View.GONE);
                mCurrentEntity = mVideo;
                if (mDataPresenter != null && mCurrentPosition >= 0){
                    mDataPresenter.requestVideoInfo(mVideoList.get(mCurrentPosition), false);
                }
                if(mShowComment){
                    mMediaPlayer.setPausedBySystem(mMediaPlayer.isPlaying());
                    showCommentPanel();
                    mShowComment = false;
                }
            } else {
                // 加载第一个视频
                bindPlayerView(currHolder.mPlayerContainer);
                playVideo(mCurrentPosition, mVideo, true, false);
            }

            // 标记控制条隐藏时间
            removeMessage(MSG_HIDE_CONTROLS);
            sendMessageDelayed(MSG_HIDE_CONTROLS, CONTROLS_HIDE_DELAY);
            mPlayerReady = true;
        }
    }


    /**
     * Central playback entry. It does nothing unless the player holds a different id, so repeated
     * calls for the same clip change nothing. It updates the current position and entity, prepares
     * covers and sizes, may stop on a network warning, reports statistics, then plays from cache
     * or asks the presenter for a source, whose callback comes back here.
     */
    public void playVideo(int position, VideoClipsEntity source, boolean showHolder, boolean recreate) {
        // Out-of-range positions are rejected except during animated entry, where position 0 is
        // played before the list is filled.
        if((position < 0 || position >= mVideoList.size()) && !mAnimate ){
            LogUtils.error(TAG, "startPlay failed, position is error, position = " + position );
            return;
        }
        if(this.mPlayerView == null || source == null || mMediaPlayer == null ){
            return;
        }
        if (!mMediaPlayer.isSameId(source.id)) {
            mMediaPlayer.setPlaybackSuppressed(false);
            // In fullscreen the player view lives in the full-screen container, so item holders
            // are left alone and only the cover is changed.
            if(!PlayerStateHelper.getInstance().isFullscreen()){
                RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
                // 关闭上一个播放器封面
                if (holder != null) {
                    // Uses the previous mCurrentPosition, so it must run before mCurrentPosition
                    // is reassigned just below.
                    mAdapter.updateHolderState(holder, 22, mCurrentPosition);
                }
                mCurrentPosition = position;
                mCurrentEntity = source;
                RelevantRecommendViewHolder clipsHolder = (RelevantRecommendViewHolder) mRecyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
                if (clipsHolder != null && clipsHolder.itemView != null) {
                    final VideoClipsPlayerView clipsView = (VideoClipsPlayerView) clipsHolder.itemView.findViewById(R.id.fl_player_container);
                    if (clipsView != null) {
                        clipsHolder.rl_videoview.setVisibility(View.VISIBLE);
                        // 还原ItemView播放器尺寸
                        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) clipsView.getLayoutParams();
                        layout.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        if (mCurrentEntity.videoRate == 0) {
                            layout.height = (int) (DisplayUtils.getScreenWidth(this) * 9 / 16d);
                        } else {
                            layout.height = (int) (mCurrentEntity.videoRate * DisplayUtils.getScreenWidth(this));
                        }
                        clipsView.setLayoutParams(layout);

                    }
                }
                // 滚动后加载状态
                if (!recreate && MeSettingConfig.isPlayWarnNonWifi() && mMediaPlayer.isSoundOn()) {
                    int netStatus = NetWorkObserver.getCurrentNetworkType();
                    if (netStatus != 1) {
                        if (netStatus == 2) {
                            mMediaPlayer.pausePlayback();
                            // 提示网络无法使用
                            this.mPlayerView.showRetryCover();
                            ToastUtil.show(getString(R.string.network_unavaiLable));
                            return;
                        }
                        this.mPlayerView.showFreeCover();
                        return;
                    }
                    // 设置封面图片
                    if(clipsHolder != null){
                        // The preview bitmap is read from a view tag on the holder's preview view,
                        // so the loading cover can show the item's thumbnail.
                        this.mPlayerView.showLoadingCover((Bitmap) clipsHolder.viewPreview.getTag(R.id.videooclips_bitmap_tag), clipsHolder.viewPreview, null);
                    }else{
                        // 播放器缓冲动画
                        this.mPlayerView.showLoadingCover(null,null,mCurrentEntity);
                    }
                } else { // 停止播放状态
                    if(clipsHolder != null){
                        this.mPlayerView.showLoadingCover((Bitmap) clipsHolder.viewPreview.getTag(R.id.videooclips_bitmap_tag), clipsHolder.viewPreview, null);
                    }else{
                        this.mPlayerView.showLoadingCover(null,null,mCurrentEntity);
                    }
                }
            }
            else{
                mCurrentPosition = position;
                mCurrentEntity = source;
                // 滚动后加载状态
                if (!recreate && MeSettingConfig.isPlayWarnNonWifi() && mMediaPlayer.isSoundOn()) {
                    int netStatus = NetWorkObserver.getCurrentNetworkType();
                    if (netStatus != 1) {
                        if (netStatus == 2) {
                            mMediaPlayer.pausePlayback();
                            // 提示网络无法使用
                            this.mPlayerView.showRetryCover();
                            ToastUtil.show(getString(R.string.network_unavaiLable));
                            return;
                        }
                        this.mPlayerView.showFreeCover();
                        return;
                    }
                    this.mPlayerView.showLoadingCover(null,null,mCurrentEntity);
                } else { // 停止播放状态
                    this.mPlayerView.showLoadingCover(null,null,mCurrentEntity);
                }
            }
            // 曝光埋点
            if (!showHolder) {
                ClipsTracker.getInstance().reportExposure(source.id, source.sid, "2", source.rdata);
            }
            VideoClipsCache.CacheEntry entry = VideoClipsCache.getInstance(this).get(source.id);
            // 更新播放状态
            updateStatistics(showHolder, source, entry);
            // The jump report id from reportPageEnter is sent with the first play that has
            // showHolder set and then cleared, so it is reported once per intent.
            if (!TextUtils.isEmpty(mReportId) && showHolder) {
                ClipsTracker.getInstance().reportJump(mReportId);
                mReportId = null;
            }
            // Cache hit plays immediately; a miss requests the source, and onPlaySourceLoaded
            // brings it back here.
            if (entry != null) {
                mMediaPlayer.playClip(source,entry);
            } else {
                if (mDataPresenter != null){
                    mDataPresenter.requestPlaySource(source, position, true, false);
                }
            }
        }
    }

    // 待播放视频索引
    private int mPendingPosition;

    /**
     * True from showCommentPanel until hideCommentPanel starts closing; it sends the player to the
     * header in restorePlayerPosition and onPlaySourceLoaded, and changes completion and back-icon
     * behavior.
     */
    private boolean mCommentShowing;

    /**
     * Created in initList; null before that in the animated path.
     */
    private ScrollSpeedLinearLayoutManger mLayoutManager;


    /**
     * Moves the player from the selected holder into the header container at the same height,
     * starts a 300 ms slide of the header from the holder's top to the screen height together with
     * a fade-in of the comment entry, and shows the comment fragment. Nothing happens if the
     * selected holder is not bound.
     */
    public void showCommentPanel() {
        final RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mPlayingPosition);
        if (holder == null || holder.itemView == null) return;
        final int top = ClipsDisplayUtils.getViewTop(this, holder.itemView);
        if (mPlayerView != null) {
            // 从ItemView剥离
            if (mPlayerView.getParent() != null) {
                ((ViewGroup) mPlayerView.getParent()).removeView(mPlayerView);
            }
            // The header takes the player's current height before the view is added, so the video
            // keeps its on-screen size.
            mVideoViewContainer.getLayoutParams().height = mPlayerView.getHeight();
            mVideoViewContainer.addView(mPlayerView);
            // 重置播放器状态
            if (mMediaPlayer.isPausedBySystem()){
                mMediaPlayer.setPlayState(false);
            }

            AnimatorSet set = new AnimatorSet();
            ObjectAnimator translateY = ObjectAnimator.ofFloat(mVideoViewContainer, "translationY", top, mScreenHeight);
            translateY.setDuration(ANIM_DURATION * 3 / 2);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mCommentEntry, "alpha", 0, 1);
            alpha.setDuration(ANIM_DURATION * 3 / 2);
            // The fragment and its arguments are created once and kept until hideCommentPanel
            // clears the field, so arguments keep the clip that was current at creation.
            if(mDetailCommentFragment == null){
                mDetailCommentFragment = new VideoClipsDetailCommentFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(EXTRA_VIDEO,mCurrentEntity);
                mDetailCommentFragment.setArguments(bundle);
            }
            // The listener is reset on every open; one action closes the panel, one goes to the
            // presenter, and one opens reply details, only for comments whose replyCount is above
            // 0.
            mDetailCommentFragment.setListener(new VideoClipsDetailCommentFragment.CommentListener() {
                @Override
                public void onItemAction(int action, Object source, int position) {
                    switch (action) {
                        case 15:
                            mMediaPlayer.setPausedBySystem(mMediaPlayer.isPlaying());
                            // 隐藏评论框
                            hideCommentPanel();
                            break;
                        case 17:
                            if (mDataPresenter != null) {
                                mDataPresenter.handleAction(VideoClipsRelativeActivity.this, action, mCurrentEntity, source, position);
                            }
                            break;
                        case 18:
                            CommentListBean bean =(CommentListBean)source;
                            if(bean != null && bean.replyCount > 0){//有回复
                                openCommentDetail((CommentListBean)source);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void loadComments(boolean isRefresh) {
                    if(mDataPresenter != null && mCurrentEntity != null){
                        mDataPresenter.loadComments(mCurrentEntity.id,isRefresh);
                    }
                }
            });
            // The panel replaces whatever fragment is in the comment container and goes onto the
            // back stack; commitAllowingStateLoss lets the commit proceed even after state has
            // been saved.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_in_bottom,
                    R.anim.fragment_slide_out_up);
            transaction.replace(R.id.fl_comment_container, mDetailCommentFragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();

            // The views become visible when the animation starts, so the panel does not appear
            // before its slide begins.
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mVideoViewContainer.setVisibility(View.VISIBLE);
                    mCommentEntry.setVisibility(View.VISIBLE);
                    mCommentContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }


            });
            // 播放双动画
            set.play(alpha).with(translateY);
            set.start();
            // Set as soon as the animation starts, not when it ends.
            mCommentShowing = true;
        }
    }

    private VideoClipsCommentDetailFragment mCommentDetailFragment;



    /**
     * Shows the reply detail for a comment in the comment container and routes its actions: one
     * closes it, two go to the presenter, and reply page requests load through loadCommentReplies.
     * The fragment is created once until hideCommentDetail clears the field, so a later open with
     * a different bean reuses the old arguments if it was not closed.
     */
    public void openCommentDetail(CommentListBean bean) {
        if(mCommentDetailFragment == null){
            mCommentDetailFragment =  new VideoClipsCommentDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_COMMENT,bean);
            bundle.putSerializable(EXTRA_VIDEO,mCurrentEntity);
            mCommentDetailFragment.setArguments(bundle);
        }

        mCommentDetailFragment.setCommentListener(new VideoClipsCommentDetailFragment.CommentActionListener() {
            @Override
            public void onItemAction(int action, Object source, int position) {
                switch (action) {
                    case 19:
                        // 隐藏评论详情
                        hideCommentDetail();
                        break;
                    case 20:
                    case 23:
                        if (mDataPresenter != null) {
                            mDataPresenter.handleAction(VideoClipsRelativeActivity.this, action, mCurrentEntity, source, position);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void requestComments(boolean isComment, VideoClipsEntity entity, CommentListBean commentSource) {
                if(commentSource != null && entity != null){
                    mDataPresenter.loadCommentReplies(entity.id,commentSource.commentId,isComment);
                }
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The custom animations are set before replace, so they apply to that replace.
        transaction.setCustomAnimations(
                R.anim.fragment_slide_in_bottom, 0);
        transaction.replace(R.id.fl_comment_container, mCommentDetailFragment);

        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }


    /**
     * Hides the keyboard, removes the reply-detail fragment and clears the field, so the next
     * openCommentDetail builds a new one with fresh arguments.
     */
    public void hideCommentDetail() {

        if(mCommentDetailFragment != null){
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            KeyboardUtil.hideSoftInput(fm);
            transaction.setCustomAnimations(
                    R.anim.fragment_slide_in_bottom,
                    R.anim.fragment_slide_out_up);
            transaction.remove(mCommentDetailFragment);
            transaction.commitAllowingStateLoss();
            mCommentDetailFragment = null;
        }
    }

    /**
     * Reverses showCommentPanel: a 300 ms slide from the screen height back to the holder's top
     * plus a fade-out, and removal of the comment fragment. When the animation ends, the header's
     * first child, the player, returns to the holder captured at the start and resumes if paused
     * by the system. Nothing happens if the selected holder is not bound.
     */
    public void hideCommentPanel() {
        final RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mPlayingPosition);
        if (holder == null || holder.itemView == null) return;
        final int top = ClipsDisplayUtils.getViewTop(this, holder.itemView);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translateY = ObjectAnimator.ofFloat(mVideoViewContainer, "translationY", mScreenHeight, top);
        translateY.setDuration(ANIM_DURATION * 3 / 2);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mCommentEntry, "alpha", 1, 0);
        alpha.setDuration(ANIM_DURATION * 3 / 2);

        FragmentManager fm = getSupportFragmentManager();
        KeyboardUtil.hideSoftInput(fm);
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.setCustomAnimations(
                R.anim.fragment_slide_in_bottom,
                R.anim.fragment_slide_out_up);
        // Requires mDetailCommentFragment to be set; callers reach this only while the comment
        // panel is open.
        transaction.remove(mDetailCommentFragment);
        transaction.commitAllowingStateLoss();

        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mVideoViewContainer.getChildCount() > 0) {
                    View curView = mVideoViewContainer.getChildAt(0);
                    if (curView.getParent() != null) {
                        mVideoViewContainer.removeView(curView);
                    }
                    if(holder.rl_videoview!=null){
                        holder.rl_videoview.addView(curView);
                        if(mMediaPlayer.isPausedBySystem()) {
                            mMediaPlayer.setPlayState(false);
                        }
                    }
                }
                mCommentEntry.setVisibility(View.GONE);
                mVideoViewContainer.setVisibility(View.GONE);
                mCommentContainer.setVisibility(View.GONE);
                mDetailCommentFragment = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // 播放双动画
        set.play(alpha).with(translateY);
        set.start();
        // Cleared immediately, before the player view has moved back to the holder at animation
        // end.
        mCommentShowing = false;
    }

    /**
     * Advances to the clip after the current one. In fullscreen it plays directly without
     * scrolling, and asks for more when within the last five; for example, 20 clips with target 15
     * triggers a load. Otherwise it smooth-scrolls and moves the selection masks now, and playback
     * starts in resetCenterVideo at scroll idle.
     */
    private void playNextVideo(){
        mTargetPosition = mCurrentPosition + 1;
        // 全屏不需要滚动
        if (PlayerStateHelper.getInstance().isFullscreen()) {
            if (mVideoList.size() > mTargetPosition) {
                VideoClipsEntity source = mVideoList.get(mTargetPosition);
                if (source != null) {
                    playVideo(mTargetPosition, source, true, false);
                    mPlayingPosition = mTargetPosition;
                    if( mTargetPosition >= (mVideoList.size() - 5)){
                        mDataPresenter.loadMoreRecommend(mVideoId);
                    }
                }
            }
        } else {
            // 缓动布局
            mSmoothScrolling = true;
            mRecyclerView.smoothScrollToPosition(mTargetPosition);
            //滚动切换视频状态
            switchToTargetVideo();
        }
    }
    /**
     * True only until the first onResume, which uses it to skip reconciliation and the resume
     * retry.
     */
    private boolean mFirstResume = true;
    /**
     * Captured when fullscreen starts or ends; restorePlayerPosition and enterFullscreen resume
     * playback only if it is true.
     */
    private boolean mWasPlaying = true;

    /**
     * Set when the selection moves to a new clip and cleared by resetCenterVideo; it forces
     * resetCenterVideo to play even when the index equals mCurrentPosition, and it stops onResume
     * from resuming the old clip.
     */
    private boolean mPendingAutoPlay;

    /**
     * Reports leaving the page, stops statistics, records whether the clip was playing so onResume
     * can resume it, then suspends the player and pauses the shared state helper.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ClipsTracker.getInstance().reportPageLeave("2");
        PlaybackStats.getInstance().setActive(false);
        mMediaPlayer.setPausedBySystem(mMediaPlayer.isPlaying());
        // 释放播放视频资源，维持播放器状态
        suspendPlayer();
        PlayerStateHelper.getInstance().pause();
    }

    /**
     * Statistics are flushed before the player is reset and released; the adapter is disabled and
     * isActive starts returning false.
     */
    @Override
    protected void onDestroy() {
        // 释放播放器相关统计资源
        mStatsReporter.flush();
        // 重置播放器状态
        mMediaPlayer.resetState();
        // 释放播放器资源
        mMediaPlayer.releaseVideo();
        PlayerStateHelper.getInstance().release();
        if (mAdapter != null) {
            mAdapter.setEnabled(false);
        }
        mActive = false;
        super.onDestroy();
    }

    /**
     * Runs for each intent, via parseIntent: copies referrer values into PlaybackStats, sends the
     * page view for the clip id, stores the report id for the first play with showHolder set, and
     * reconnects statistics to the current player.
     */
    private void reportPageEnter(String vid) {
        PlaybackStats.getInstance().setRefCode(ReportParamsManager.getInstance().pvFpn);
        PlaybackStats.getInstance().setRefSource(ReportParamsManager.getInstance().pvFpid);
        sendPVData("100002", vid);
        mReportId = ClipsTracker.getInstance().getReportId();
        bindPlayerCallbacks();
    }

    /**
     * Connects PlaybackStats to the current view's video player as start listener and as a tick
     * listener every 1000 ms. When called from parseIntent before any view exists, it only records
     * a null player.
     */
    private void bindPlayerCallbacks() {
        PlaybackStats.getInstance().setActive(true);
        mStatsReporter.setPageType("2");
        mStatsReporter.setVideoPlayer(mPlayerView == null ? null : mPlayerView.getVideoPlayer());
        if (mPlayerView != null && mPlayerView.getVideoPlayer() != null) {
            ClipsTracker.getInstance().setFullscreen(PlayerStateHelper.getInstance().isFullscreen());
            mPlayerView.getVideoPlayer().setOnStartListener(mStatsReporter);
            mPlayerView.getVideoPlayer().setOnTickListener(mStatsReporter, 1000);
            updateStatistics(true, null, null);
        }
    }

    private VideoClipsDetailCommentFragment mDetailCommentFragment;//评论弹框Fragment

    /**
     * 用于向统计填充播放数据
     *  @param clicked 是否有点击事件
     * @param source 视频实体数据
     */
    private void updateStatistics(boolean clicked, VideoClipsEntity source, VideoClipsCache.CacheEntry entry) {
        if (mStatsReporter != null) {
            PlaybackStats.getInstance().setActive(true);
            mStatsReporter.setClicked(clicked);
            mStatsReporter.setNeedReport(true);
            mStatsReporter.setSource(source, entry);
            mStatsReporter.setPageType("2");
        }
    }

    /**
     * The same singleton that PlaybackStats.getInstance() returns elsewhere, captured when the
     * activity is constructed.
     */
    PlaybackStats mStatsReporter = PlaybackStats.getInstance();
    private String mReportId;

    /**
     * False after each intent until the player is attached to a list holder by startFirstPlayback
     * or MSG_RESUME_PLAYER.
     */
    public boolean mPlayerReady;

    /**
     * Called from onPause: changes the player state, suppresses playback until playVideo switches
     * clips, sets sound on unless the page is finishing, and shows the control panel when no cover
     * is displayed.
     */
    private void suspendPlayer() {
        if (mMediaPlayer != null && mPlayerView != null) {
            mMediaPlayer.setPlayState(true);
            mMediaPlayer.setPlaybackSuppressed(true);
            if (!mFinishing) {
                mMediaPlayer.setSoundOn(true);
            }
            // 加载播放器控制条
            if (!mPlayerView.hasCover()) {
                mPlayerView.showControlPanel();
            }
        }
    }

    /**
     * Set on every exit path that finishes the activity; read only by suspendPlayer.
     */
    private boolean mFinishing = false;
    private boolean mActive = true;


    /**
     * Tap-to-select: works only if the target holder is bound. It blocks scroll-driven selection,
     * hides the old clip's video mask, smooth-scrolls and moves the selection masks now;
     * resetCenterVideo then plays the target at idle with showHolder false because
     * mScrollPlayPending is set.
     */
    public void scrollToItem(int position) {
        int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null || holder.itemView == null) return;
        mScrollPlayPending = true;
        mAutoScrolling = true;
        //隐藏当前视频
        if (mPlayingPosition >= firstVisible && mPlayingPosition <= lastVisible) {
            RelevantRecommendViewHolder holdOld = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mPlayingPosition);
            if (holdOld != null && holdOld.videoMask!=null) {
                mAdapter.setMaskVisible(holdOld.videoMask, false, false);
            }
        }
        mRecyclerView.smoothScrollToPosition(position);
        mSmoothScrolling = true;
        mTargetPosition = position;
        //滚动切换视频状态
        switchToTargetVideo();

    }

    /**
     * False once onDestroy has run.
     */
    public boolean isActive() {
        return mActive;
    }

    /**
     * Set by scrollToItem and cleared after the next resetCenterVideo play, which then reports the
     * play as an exposure instead of a holder play.
     */
    private boolean mScrollPlayPending = false;//点击切换时的滚动播放标记

    /**
     * Requests more when the last visible index is within three of the end; for example, 10 clips
     * with last visible 7 loads. Lists with fewer than three clips never trigger it, since count
     * minus 3 is negative; exactly three clips with last visible 0 does trigger it.
     */
    private void loadMoreIfNeeded() {
        int lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        int count = -1;
        if (mVideoList != null) {
            count = mVideoList.size();
        }
        if (lastVisibleItem >= count - 3) {
            count -= 3;
            if (count >= 0) {
                mDataPresenter.loadMoreRecommend(mVideoId);
            }
        }
    }

    /**
     * 滚动结束后，重定位并播放居中的视频
     */
    private void resetCenterVideo() {
        int centerIndex = ScrollPositionHelper.getInstance().findCenterPosition(mRecyclerView);
        if (centerIndex < 0 || centerIndex >= mVideoList.size()) {
            LogUtils.error(TAG, "autoPlayCenterVideo: not exist this position in list");
            return;
        }
        if (mSmoothScrolling && mTargetPosition != centerIndex) {
            centerIndex = mTargetPosition;
            mSmoothScrolling = false;
        } else if (mSmoothScrolling) {
            mSmoothScrolling = false;
        }


        mCurrentEntity = mVideoList.get(centerIndex);
        if (mCurrentEntity == null) {
            LogUtils.error(TAG, "resetVideoClipsRecommentList: curPlayEntity is null");
            return;
        }
        if (mCurrentPosition == centerIndex && !mPendingAutoPlay){
            return;
        }
        RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(centerIndex);
        if (holder != null && holder.itemView != null) {
            VideoClipsPlayerView player = (VideoClipsPlayerView) holder.itemView.findViewById(R.id.fl_player_container);
            // 绑定player事件
            bindPlayerView(player);
            playVideo(centerIndex, mCurrentEntity, !mScrollPlayPending, false);
            mScrollPlayPending = false;
        }
        mPendingAutoPlay = false;
    }

    /**
     * 滚动中标记居中的视频区域
     */
    private void autoPlayCenterVideo() {
        int centerIndex = ScrollPositionHelper.getInstance().findCenterPosition(mRecyclerView);
        if (centerIndex < 0 || centerIndex >= mVideoList.size()) {
            LogUtils.error(TAG, "autoPlayCenterVideo: not exist this position in list");
            return;
        }
        if (mSmoothScrolling && mTargetPosition != centerIndex) {
            centerIndex = mTargetPosition;
        }
        if (mPlayingPosition != centerIndex) {
            RelevantRecommendViewHolder holderOld = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mPlayingPosition);
            if (holderOld != null) {
                mAdapter.setMaskVisible(holderOld.infoMask, true, false);
                mAdapter.setMaskVisible(holderOld.videoMask, false, false);
            }

            RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(centerIndex);
            if (holder != null && holder.videoMask!=null) {
                mAdapter.setMaskVisible(holder.videoMask, true, false);
                mAdapter.setMaskVisible(holder.infoMask, true, false);
            }

            mPlayingPosition = centerIndex;
            mPendingAutoPlay = true;
        }
        if (mVideoList.size() > mPlayingPosition && mPendingAutoPlay) {
            ClipsTracker.getInstance().setCurrentVideo(mVideoList.get(mPlayingPosition));
        }
    }

    /**
     * 启动滚动时更换视频区域
     *
     */
    private void switchToTargetVideo() {
        if (mTargetPosition != mPlayingPosition) {
            //停止当前滚动播放
            RelevantRecommendViewHolder holderOld = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mPlayingPosition);
            if (holderOld != null) {
                mAdapter.setMaskVisible(holderOld.infoMask, true, true);
                mAdapter.setMaskVisible(holderOld.videoMask, false, true);
            }

            RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)mRecyclerView.findViewHolderForAdapterPosition(mTargetPosition);
            if (holder != null && holder.videoMask!=null) {
                mAdapter.setMaskVisible(holder.videoMask, true, true);
                mAdapter.setMaskVisible(holder.infoMask, true, true);
            }
            mPlayingPosition = mTargetPosition;
            mPendingAutoPlay = true;
            if (mVideoList.size() > mPlayingPosition && mPendingAutoPlay) {
                ClipsTracker.getInstance().setCurrentVideo(mVideoList.get(mPlayingPosition));
            }
        }
    }

    /**
     * Returns the holder for mCurrentPosition when it lies between the first and last visible
     * positions, using its offset from the first visible child. For example, first visible 4 and
     * current 5 gives child 1; otherwise it returns null.
     */
    private RelevantRecommendViewHolder getCenterViewHolder() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        if (firstIndex < 0 || lastIndex < firstIndex || mCurrentPosition < 0
                || mCurrentPosition < firstIndex || mCurrentPosition > lastIndex) return null;
        View holder = mRecyclerView.getChildAt(mCurrentPosition - firstIndex);
        if (mRecyclerView.getChildViewHolder(holder) != null) {
            return (RelevantRecommendViewHolder)mRecyclerView.getChildViewHolder(holder);
        }
        return null;
    }

    /**
     * A new intent only re-reads the extras and resets the one-shot flags; it does not reload the
     * list.
     */
    @Override
    protected void handleNewIntent(Intent it) {
        super.handleNewIntent(it);
        parseIntent(it);
    }

    /**
     * Set by parseIntent so that the first onRenderingStart after an intent is ignored.
     */
    private boolean mSkipPlayback;

    /**
     * Reads all launch extras and resets the one-shot flags (mSkipResume, mSkipPlayback,
     * mPlayerReady). It then reports the page enter even when the intent is null, using mVideo's
     * id if present and otherwise the id passed as EXTRA_VIDEO_ID.
     */
    public void parseIntent(Intent mIntent) {
        if (mIntent != null){
            Bundle bundle = mIntent.getExtras();
            mVideo = (VideoClipsEntity)bundle.getSerializable(EXTRA_VIDEO);
            mVideoId = bundle.getString(EXTRA_VIDEO_ID,"");
            mShowComment = bundle.getBoolean(EXTRA_COMMENT,false);
            mRefresh = bundle.getBoolean(EXTRA_REFRESH,false);
            mDid = bundle.getString(EXTRA_DID,"");
            mFrom = bundle.getString(EXTRA_FROM,"");
            mAnimate = bundle.getBoolean(EXTRA_ANIMATION,false);
            mSkipResume = true;
            mSkipPlayback = true;
            mPlayerReady = false;
        }

        reportPageEnter(mVideo == null ? mVideoId:mVideo.id);
    }
    /**
     * The bundle is copied into the intent as is, so it should be built with the EXTRA_ keys
     * above.
     */
    public static void launchActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoClipsRelativeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same order as onKeyDown without the fullscreen step: close reply details, then the comment
     * list, and only then leave the page with mFinishing set.
     */
    @Override
    public void onBackPressed() {
        if(mCommentDetailFragment != null){
            hideCommentDetail();
        }else if(mDetailCommentFragment != null){
            // 如果评论框在显示，隐藏起来
            mMediaPlayer.setPausedBySystem(mMediaPlayer.isPlaying());
            hideCommentPanel();
        }else {
            mFinishing = true;
            super.onBackPressed();
        }
    }

}
