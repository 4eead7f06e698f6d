/*
 * Shows one followed-feed video on its own page by taking the shared player view from the
 * singleton VideoClipsPlayerManager and moving it into this page's video container. The entity,
 * its list position and the caller's play state come from intent extras in onIntentAction, and
 * onInitializeUI relies on that having run first. Playback is set when the enter transition ends,
 * saved and restored across onPause and onResume, and also driven by network changes, player
 * callbacks and presenter results that fetch and cache play info. On destroy it posts a
 * FollowEvent carrying the list position.
 */
package com.cyvenor.ui.videoclips.follow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.NetworkMonitor;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.util.DensityUtil;
import com.rallerel.imgo.util.LogUtils;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.PreferenceUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.CommentListBean;
import com.cyvenor.event.FollowEvent;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.videoclips.cache.VideoClipsPlayerCache;
import com.cyvenor.ui.videoclips.activity.VideoClipsChallengeActivity;
import com.cyvenor.ui.videoclips.bean.FollowBaseEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;
import com.cyvenor.ui.videoclips.bean.VideoClipsReportReasonEntity;
import com.cyvenor.ui.videoclips.report.VideoClipsStatistics;
import com.cyvenor.ui.videoclips.util.VideoClipsNavigator;
import com.cyvenor.ui.videoclips.follow.mvp.FollowFeedPresenter;
import com.cyvenor.ui.videoclips.follow.mvp.FollowFeedView;
import com.cyvenor.ui.videoclips.follow.viewholder.FollowFeedViewHolder;
import com.cyvenor.ui.videoclips.player.FollowFeedPlayerView;
import com.cyvenor.ui.videoclips.player.VideoClipsPlayerManager;
import com.cyvenor.ui.videoclips.transition.MGTransitionOptions;
import com.cyvenor.ui.videoclips.transition.TransitionHelper;

import java.util.List;

/**
 * 关注页内播放页
 */
public class FollowFeedPlayActivity extends BaseActivity implements FollowFeedView,
        FollowFeedPlayerView.PlayerClickListener, FollowFeedPlayerView.PlayerStateListener {

    //==========================页面部分======================================>
    private RelativeLayout rootContainer;
    /**
     * Hosts the borrowed player view; adjustPlayerLayout sizes it from the entity's videoRate.
     */
    private RelativeLayout videoContainer;
    private ImageView closeView;
    private TextView tagView;
    //==========================页面部分======================================<

    private FollowFeedPresenter presenter;
    private VideoClipsPlayerManager playerManager;

    //==========================数据部分======================================>
    public static final String EXTRA_FOLLOW_ENTITY = "followEntity";
    public static final String EXTRA_ENTITY_POS = "entityPos";
    public static final String EXTRA_IS_PLAYING = "isPlaying";
    /**
     * entity, entityPos and playing are read from the intent extras. entityPos defaults to 0, and
     * playing defaults to true when its extra is absent.
     */
    private FollowBaseEntity entity;
    private int entityPos;
    private boolean playing;
    //==========================数据部分======================================<

    //==========================播放部分======================================>
    private FollowFeedPlayerView playerView;
    /**
     * Created and started in onInitializeData, and stopped and cleared in onDestroy.
     */
    private NetworkMonitor networkMonitor;
    //==========================播放部分======================================<

    /**
     * 首次 onResume 时跳过恢复播放，之后每次 onResume 按暂停前的状态恢复
     */
    private boolean skipNextResume = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_feed_play;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        rootContainer = (RelativeLayout) findViewById(R.id.root_container);
        videoContainer = (RelativeLayout) findViewById(R.id.rlVideo);
        tagView = (TextView) findViewById(R.id.activity_tag);
        playerManager = VideoClipsPlayerManager.getInstance();
        presenter = new FollowFeedPresenter(this);

        // The player view is shared through the manager. It is moved here only when it already has
        // a parent, so a null or detached view leaves this container empty.
        playerView = playerManager.getPlayerView();
        if (playerView != null && playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // Re-registering both listeners routes the shared player's clicks and state changes to
            // this activity.
            playerView.setOnPlayerStateListener(this);
            playerView.setOnPlayerClickListener(this);
            playerView.getVideoPlayer().setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.color_111111));
            videoContainer.addView(playerView, layoutParams);
        }

        closeView = (ImageView) findViewById(R.id.player_video_view_iv_close);
        rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootContainer.startAnimation(AnimationFactory.fade(1.0f, 0.0f, 300L, null));
                TransitionHelper.exit(FollowFeedPlayActivity.this);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransitionHelper.exit(FollowFeedPlayActivity.this);
            }
        });

        if (entity != null) {
            if (entity.activity != null && !TextUtils.isEmpty(entity.activity.name)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText("# " + entity.activity.name);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity != null) {
                            FollowFeedPlayActivity.this.finish();
                            // finish comes before the challenge page is launched. The entity check
                            // is repeated because the click can arrive at any later time.
                            VideoClipsChallengeActivity.launch(FollowFeedPlayActivity.this, entity.activity.aid);
                        }
                    }
                });
            } else {
                tagView.setVisibility(View.GONE);
            }

            if (playerView != null) {
                // A videoRate of 1 passes aspect ratio 0, and any other rate passes 1. For
                // example, videoRate 2 gives 1.
                int ratio = entity.videoRate != 1 ? 1 : 0;
                playerView.getVideoPlayer().setAspectRatio(ratio);
            }
            adjustPlayerLayout(entity);
        }

        rootContainer.startAnimation(AnimationFactory.fade(0.0f, 1.0f, 300L, null));
        // Play state is applied only after the enter transition ends, using the playing flag
        // passed in by the launcher.
        TransitionHelper.enter(this, new DecelerateInterpolator(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (entity != null && playerManager != null) {
                    LogUtils.d(TAG, "PlayActivity mIsPlaying: " + playing);
                    if (playing) {
                        playerManager.play();
                    } else {
                        playerManager.pause();
                    }
                }

                if (closeView != null) {
                    // Keeps the close button drawn above its siblings once the transition has
                    // finished.
                    closeView.bringToFront();
                }
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        networkMonitor = new NetworkMonitor(ImgoApplication.getContext());
        networkMonitor.addListener(new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetChange(int state) {
                FollowFeedPlayActivity.this.onNetworkChanged(state);
            }
        });
        networkMonitor.start();
    }

    private void onNetworkChanged(int state) {
        // Only states 0, 1 and 2 are handled; any other value does nothing.
        switch (state) {
            case 0:
                // The non-wifi tip is due only when the device is connected but not on wifi, and
                // VideoClipsNavigator.isExpired reports the stored time as expired. -1 is the
                // value read when nothing has been stored yet.
                long lastTime = PreferenceUtils.getLong("noah_last_show_non_wifi", -1L);
                boolean tipExpired = VideoClipsNavigator.isExpired(lastTime);
                if (!NetworkUtils.isWifiConnected() && NetworkUtils.isConnected() && tipExpired) {
                    // Only a video that is actually playing is paused to show the tip.
                    if (playerManager != null && playerManager.isPlaying()) {
                        playerManager.pause();
                        playerManager.showNoWifiTip();
                    }
                }
                break;
            case 1:
                if (playerManager != null) {
                    // Covers are cleared at once, but playback resumes only when the page is
                    // resumed and the player is prepared. Otherwise onPrepared2 or onResume decide
                    // later.
                    playerManager.getPlayerView().hideAllCovers();
                    if (isOnResumed && playerManager.isPrepared()) {
                        playerManager.play();
                    }
                }
                break;
            case 2:
                if (playerManager != null && playerManager.isPlaying()) {
                    playerManager.pause();
                    playerManager.getPlayerView().showPlayErrorCover();
                }
                // The toast is shown even when nothing was playing.
                ToastUtil.show(getString(R.string.network_unavailable));
                break;
        }
    }

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        super.onIntentAction(intent, savedInstanceState);
        entity = (FollowBaseEntity) intent.getSerializableExtra(EXTRA_FOLLOW_ENTITY);
        entityPos = intent.getIntExtra(EXTRA_ENTITY_POS, 0);
        // Play state defaults to true, so a launch without this extra starts playing after the
        // transition.
        playing = intent.getBooleanExtra(EXTRA_IS_PLAYING, true);
    }

    /**
     * 没有 holder 时用普通动画启动，否则以 holder 的视频区域做转场动画启动
     */
    public static void start(Activity activity, FollowFeedViewHolder holder,
                             int pos, FollowBaseEntity entity, boolean playing) {
        Intent intent = new Intent(activity, FollowFeedPlayActivity.class);
        intent.putExtra(EXTRA_FOLLOW_ENTITY, entity);
        intent.putExtra(EXTRA_ENTITY_POS, pos);
        intent.putExtra(EXTRA_IS_PLAYING, playing);

        // With no holder there is no source view to animate from, so the page opens with an
        // ordinary start. A BaseActivity caller also gets the scale animations.
        if (holder == null) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).startActivity(intent, R.anim.scale_in_top, R.anim.scale_out_top);
            } else {
                activity.startActivity(intent);
            }
        } else {
            // The holder's rlVideo view is the region the transition starts from.
            TransitionHelper.startActivity(intent, MGTransitionOptions.create(activity, holder.rlVideo));
        }
    }

    //===================================播放器事件回调====================================================>
    @Override
    public void onPlayCompleted() {
        if (entity != null) {
            // Completion records the time and replays the same video from cached play info, if
            // any. The play report is sent even when the cache has no entry.
            VideoClipsStatistics.getInstance().lastPlayTime = System.currentTimeMillis();
            VideoClipsPlayerCache.VideoClipsPlayerInfo playerInfo =
                    VideoClipsPlayerCache.getInstance(this).get(entity.vid);
            if (playerInfo != null) {
                playerManager.setPlayData(true, entity, playerInfo);
                playerManager.startPlay(playerInfo);
            }
            if (presenter != null) {
                presenter.reportPlay(entity.vid);
            }
        }
    }

    @Override
    public void onBufferStart() {
    }

    @Override
    public void onBufferEnd() {
    }

    @Override
    public void onRenderStart() {
        if (playerManager != null) {
            playerManager.getPlayerView().hideLoading();
        }
    }

    @Override
    public void onPlayError() {
        if (playerManager != null) {
            playerManager.getPlayerView().showPlayErrorCover();
        }
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onPrepared2() {
        // Auto-plays only while the page is resumed; a prepare that lands in the background leaves
        // playback to onResume.
        if (playerManager != null && isOnResumed) {
            playerManager.play();
        }
    }

    @Override
    public void onPlayerIdle() {

    }

    //===================================播放器事件回调====================================================<


    //=================================FollowFeedView<======================================================

    @Override
    public void onFeedListLoaded(List<FollowBaseEntity> dataSet) {

    }

    @Override
    public void onMoreFeedListLoaded(List<FollowBaseEntity> dataSet) {

    }

    @Override
    public void onFeedListFailed(int code) {

    }

    @Override
    public void onVideoReportReasonsLoaded(List<VideoClipsReportReasonEntity.Databean.Reason> list) {
    }

    @Override
    public void onCommentReportReasonsLoaded(List<VideoClipsReportReasonEntity.Databean.Reason> list) {

    }

    @Override
    public void onPraiseChanged(int praiseCount, int position) {
    }

    @Override
    public void onCommentSent(VideoClipsCommentEntity.DataBean dataBean) {
    }

    @Override
    public void onReplySent(VideoClipsCommentEntity.DataBean dataBean) {
    }

    @Override
    public void onCommentListLoaded(List<CommentListBean> list) {
    }

    @Override
    public void onMoreCommentListLoaded(List<CommentListBean> list) {
    }

    @Override
    public void onPlayerBeanReady(VideoClipsPlayerBean playerBean) {
        // Same non-wifi check as state 0 in onNetworkChanged. When the tip is due it is shown in
        // place of starting playback, and the bean is not cached.
        long lastTime = PreferenceUtils.getLong("noah_last_show_non_wifi", -1L);
        boolean tipExpired = VideoClipsNavigator.isExpired(lastTime);
        if (!NetworkUtils.isWifiConnected() && NetworkUtils.isConnected() && tipExpired) {
            if (playerManager != null) {
                playerManager.showNoWifiTip();
            }
        } else if (playerBean != null) {
            VideoClipsPlayerCache.VideoClipsPlayerInfo playerInfo
                    = VideoClipsPlayerCache.getInstance(this).get(playerBean.vid);
            // The bean is stored only when its vid has no cache entry, so an existing entry is
            // kept as it is. The lookup is then repeated so playerInfo comes from the cache in
            // both cases.
            if (playerInfo == null) {
                VideoClipsPlayerCache.getInstance(this).put(playerBean);
            }
            playerInfo = VideoClipsPlayerCache.getInstance(this).get(playerBean.vid);
            if (playerManager != null) {
                playerManager.setPlayData(true, entity, playerInfo);
                playerManager.startPlay(playerInfo);
            }
        }

    }

    @Override
    public void onPlayerBeanUpdated(VideoClipsPlayerBean playerBean) {
        // Unlike onPlayerBeanReady, this always overwrites the cache entry and starts no playback.
        VideoClipsPlayerCache.getInstance(this).put(playerBean);
    }

    @Override
    public void onPlayerBeanFailed() {
    }

    @Override
    public void onPlayerBeanEmpty() {
    }

    //=================================FollowFeedView<======================================================


    private void adjustPlayerLayout(FollowBaseEntity entity) {
        if (entity != null) {
            // Example: on a screen 1080 pixels wide, videoRate 1 gives a 1080 by 607 container,
            // because 1080 * 9 / 16 = 607.5 truncates to 607 in integer math.
            int width = DensityUtil.getScreenWidth((Context) this);
            //videoRate 为 1 时按 16:9 显示
            if (entity.videoRate == 1) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
                params.width = width;
                params.height = width * 9 / 16;
                videoContainer.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
                // Any other rate fills the parent, and the player keeps the aspect ratio set in
                // onInitializeUI.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoContainer.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerManager != null) {
            // Recorded in the shared manager before pausing, so onResume can restore the state
            // from before the pause rather than the paused state.
            boolean stillPlaying = playerManager.isPlaying();
            LogUtils.d(TAG, "onPause called.isStillPlaying:" + stillPlaying);
            playerManager.setWasPlaying(stillPlaying);
            if (stillPlaying) {
                playerManager.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume comes right after creation, when the enter transition's end callback
        // decides playback, so it is skipped once.
        if (skipNextResume) {
            skipNextResume = false;
        } else if (entity != null && playerManager != null) {
            if (playerManager.wasPlaying()) {
                playerManager.play();
            } else {
                playerManager.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.d(TAG, "onDestory called --> SEND RESTORE PLAYER MESSAGE.");
        // Posted before super.onDestroy and carries entityPos, the position the launcher passed
        // in.
        FollowEvent event = new FollowEvent(7);
        event.setPosition(entityPos);
        sendEventMessage(event);
        if (networkMonitor != null) {
            networkMonitor.stop();
            networkMonitor = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The exit transition starts before the default back handling finishes the activity.
        TransitionHelper.exit(this);
        super.onBackPressed();
    }

    @Override
    public void onRetryClick() {
        // Removing the cached info for this vid keeps the retry from reusing the old entry. entity
        // must be set here, since its vid is read without a check.
        VideoClipsPlayerCache.getInstance(this).remove(entity.vid);
        if (presenter != null) {
            presenter.retryPlayerInfo(entity, entityPos);
        }
    }

    @Override
    public void onContinuePlayClick() {
        // Stores when the user chose to continue, which is the time the non-wifi checks later pass
        // to isExpired.
        PreferenceUtils.putLong("noah_last_show_non_wifi", System.currentTimeMillis());
        // A prepared player just resumes. Otherwise play info is requested again through the
        // presenter.
        if (playerManager.isPrepared()) {
            playerManager.play();
        } else if (presenter != null) {
            presenter.requestPlayerInfo(entity, entityPos, true, false);
        }
    }

    @Override
    public void onNoWifiCancelClick() {

    }

    @Override
    public void onCenterClick() {
        // A tap on the video centre closes the page with the exit transition, like the close
        // button does.
        TransitionHelper.exit(this);
    }

}
