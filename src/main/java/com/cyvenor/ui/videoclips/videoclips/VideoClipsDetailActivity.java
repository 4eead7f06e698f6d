/*
 * Shows one video clip's detail page: a player view that moves between a portrait container and a
 * full-screen area, the owner's avatar, name and follow button, and fragments for the intro and
 * recommendations, comment replies and text input. loadIntentData takes the clip from intent
 * extras, as a serialized entity or only an id. loadVideo then builds the fragments and asks the
 * presenter for detail, recommendations and comments, after the enter animation when there is one.
 * The presenter answers through the callback methods below, which fill the fragments, start
 * playback through the media player and keep the playback tracker in step. currentVideo, videoId,
 * nextVideo and presenter.sid are shared by all these paths, and nextVideo, the first
 * recommendation, is what playNextVideo advances to.
 */
package com.cyvenor.ui.videoclips.videoclips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.GlobalConfig;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.share.core.ImgoShare;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.net.entity.VideoClipsCommentReplyEntity;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;
import com.cyvenor.ui.videoclips.cache.VideoClipsCache;
import com.cyvenor.ui.videoclips.contract.VideoClipsDetailContract;
import com.cyvenor.ui.videoclips.fragment.VideoClipsCommentFragment;
import com.cyvenor.ui.videoclips.fragment.VideoClipsDetailFragment;
import com.cyvenor.ui.videoclips.fragment.VideoClipsInputFragment;
import com.cyvenor.ui.videoclips.player.VideoClipsMediaPlayer;
import com.cyvenor.ui.videoclips.player.VideoClipsPlayerView;
import com.cyvenor.ui.videoclips.presenter.VideoClipsDetailPresenter;
import com.cyvenor.ui.videoclips.report.ClipsTracker;
import com.cyvenor.ui.videoclips.report.PlaybackStats;
import com.cyvenor.ui.videoclips.report.VideoClipsStatistics;
import com.cyvenor.ui.videoclips.transition.ClipsTransitionHelper;
import com.cyvenor.ui.videoclips.utils.CountFormatter;
import com.cyvenor.ui.videoclips.utils.VideoClipsClickListener;
import com.cyvenor.ui.videoclips.utils.PlayerStateHelper;
import com.cyvenor.ui.videoclips.utils.VideoClipsFullScreenHelper;
import com.cyvenor.widget.CircleImageView;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页。
 */
public class VideoClipsDetailActivity extends BaseActivity implements View.OnClickListener,
        VideoClipsDetailContract.VideoClipsDetailCallback {

    /**
     * Log tag for the error logs written when a click arrives before its listener, presenter or
     * input fragment exists.
     */
    public static final String TAG = "VideoClips";
    /**
     * Length of the enter transition passed to ClipsTransitionHelper; playback of the first clip
     * waits until it ends.
     */
    private static final int ANIM_DURATION = 500;
    /**
     * Extras of the launching intent, replaced by handleNewIntent. initPlayer reads "from" from
     * them without a null check, so every launch must carry a bundle.
     */
    private Bundle intentExtras;

    @BindView(R.id.frame_bottom)
    public FrameLayout mFrameBottom;

    @BindView(R.id.frame_video_detail)
    public FrameLayout mFrameVideoDetail;

    @BindView(R.id.frame_video_info)
    public RelativeLayout rlVideoInfo;

    @BindView(R.id.img_user_head)
    public CircleImageView imgUserHead;
    /**
     * Despite the id it is bound to, this view shows the owner's nickname, and clicking it does
     * the same as clicking the avatar.
     */
    @BindView(R.id.txt_video_type)
    public TextView txtUsername;
    @BindView(R.id.txt_focus_count)
    public TextView txtFocusCount;
    @BindView(R.id.btn_focus)
    public RoundRectCheckButton btnFocus;
    /**
     * Portrait host of playerView; the view is moved out of it for landscape and back again on
     * return to portrait.
     */
    @BindView(R.id.fl_player_container)
    public FrameLayout mPlayerContainer;
    /**
     * Landscape host of playerView, visible only while the player sits in it.
     */
    @BindView(R.id.rl_fullscreen)
    public RelativeLayout rlFullScreen;
    /**
     * Poster of the current clip; tapping it moves playerView back into mPlayerContainer and asks
     * for playback.
     */
    @BindView(R.id.view_preview)
    public SimpleDraweeView viewPreview;
    /**
     * Backdrop behind the input area, shown for opType 23 and hidden for opType 24 by
     * clickListener.
     */
    @BindView(R.id.inputBgView)
    public View bgInputView;
    /**
     * Recommendations held back past the first five of the last onRelatedVideos result; opType 16
     * appends them directly when there are at most five, otherwise they stay here.
     */
    public List<VideoClipsEntity> relatedVideos = new ArrayList<>();

    private VideoClipsDetailFragment detailFragment;
    private VideoClipsInputFragment inputFragment;
    private VideoClipsCommentFragment commentFragment;
    /**
     * True while the comment fragment fills frame_video_detail; onBackPressed then returns to the
     * detail fragment instead of leaving the page.
     */
    private boolean commentShowing;


    private VideoClipsDetailPresenter presenter;
    /**
     * lastVideoId is the id loadVideo last loaded; loadVideo does nothing again while videoId
     * still equals it.
     */
    private String videoId, lastVideoId;
    /**
     * Set from the "refresh" extra and consumed once by the next onResume, which reloads detail,
     * recommendations and comments.
     */
    private boolean needRefresh;
    /**
     * Set from the "isComment" extra; makes the detail callback open the input and the comment
     * callbacks scroll the list.
     */
    private boolean showComment;
    private VideoClipsEntity currentVideo;
    /**
     * Playback statistics instance fetched once at construction and used for tick, start and
     * source reporting.
     */
    PlaybackStats tracker = PlaybackStats.getInstance();
    /**
     * Taken lazily from playerView on the first showVideoEntity call and wired to the tracker
     * there.
     */
    ImgoPlayer videoPlayer;
    /**
     * True when the extras contain a "from" value; the activity then builds its own player view
     * before creating the media player.
     */
    private boolean fromExternal;
    private VideoClipsPlayerView playerView;
    /**
     * Read from the "needAnimation" extra. It decides whether loadVideo runs after the enter
     * animation or in onStartup, and gates the count animations in onActionResult.
     */
    public boolean needAnimation;
    private VideoClipsMediaPlayer mediaPlayer;
    /**
     * First entry of the latest recommendation list, handed to the media player with the current
     * clip; cleared whenever a new load starts so a stale clip is not played next.
     */
    private VideoClipsEntity nextVideo;

    /**
     * Starts the page with the given extras. The activity reads "needAnimation" from the bundle
     * itself, so callers that pass true here must also put that flag in the bundle.
     */
    public static void launch(Activity activity, Bundle bundle, boolean needAnimation) {
        ClipsTracker.getInstance();
        // Turns ClipsTracker reporting off before the new page starts.
        ClipsTracker.reportEnabled = false;
        Intent intent = new Intent();
        intent.setClass(activity, VideoClipsDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        if (needAnimation) {
            // Zero resources suppress the system transition so the page's own enter animation is
            // the only one shown.
            activity.overridePendingTransition(0, 0);
        }
    }

    protected boolean supportsSlideBack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoclips_detail;
    }

    @Override
    protected void initAfterCreate(@Nullable Bundle savedInstanceState) {
        super.initAfterCreate(savedInstanceState);
        intentExtras = getIntent().getExtras();
        // The player must exist before loadIntentData, which calls mediaPlayer and playerView
        // directly.
        initPlayer();
        loadIntentData();
        //因为开始有动画，此处需要在播视频前先完成动画过渡
        if (needAnimation) {
            ClipsTransitionHelper.startEnterAnimation(this, ANIM_DURATION, new DecelerateInterpolator(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Playback starts only once the transition has finished, so the first frames
                    // are not drawn under a moving view.
                    loadVideo();
                }
            });
        }
    }

    @Override
    protected void onStartup(@Nullable Bundle savedInstanceState) {
        super.onStartup(savedInstanceState);
        //使用跳转动画的时候，动画完成后再播视频，没有过渡动画时，直接播
        if (!needAnimation) {
            loadVideo();
        }
    }

    private void loadVideo() {
        // Runs when nothing has been loaded yet or the id changed; a new intent for the clip
        // already shown does nothing here. An empty lastVideoId also passes, so a null videoId is
        // loaded too.
        if (TextUtils.isEmpty(lastVideoId) || !TextUtils.equals(lastVideoId, videoId)) {
            lastVideoId = videoId;
            // Builds fresh fragments for the new clip, replacing the previous ones in both frames.
            setupFragments();
            if (presenter == null) {
                presenter = new VideoClipsDetailPresenter(this);
            }
            if (currentVideo != null) {
                // The clip's own sid is used first; a non-empty "from" extra then overrides it
                // with the sid from ClipsTracker.
                presenter.sid = currentVideo.sid;
            }
            if (intentExtras != null && !TextUtils.isEmpty(intentExtras.getString("from"))) {
                presenter.sid = ClipsTracker.getInstance().getSid();
            }
            nextVideo = null;
            // The first flag of loadDetail is true only when no entity came with the intent;
            // recommendations and comments are requested the same way in both branches.
            if (currentVideo == null) {
                presenter.loadDetail(videoId, true);
                presenter.loadRecommend(videoId, true);
                presenter.loadComments(videoId, true);
            } else {
                presenter.loadDetail(videoId, false);
                presenter.loadRecommend(videoId, true);
                presenter.loadComments(videoId, true);
            }
            // Attaches this page to the full-screen helper each time a new clip is loaded.
            VideoClipsFullScreenHelper.getInstance().attach(VideoClipsDetailActivity.this);
            bindPreviewClick();
        }
    }

    private void bindPreviewClick() {
        if (mediaPlayer != null) {
            // A back press inside the player is routed to onBackPressed, so full screen and the
            // comment panel unwind in the same order as the system back key.
            mediaPlayer.setBackListener(new VideoClipsMediaPlayer.VideoClipsPlayerBackListener() {
                @Override
                public void onBackPressedFromPlayer() {
                    onBackPressed();
                }
            });
        }
        viewPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentVideo != null && playerView != null) {
                    // A view can have only one parent, so playerView is detached first; adding it
                    // while still attached elsewhere throws IllegalStateException.
                    ViewGroup parent = (ViewGroup) playerView.getParent();
                    if (parent != null) {
                        parent.removeView(playerView);
                    }
                    mPlayerContainer.addView(playerView);
                    // playVideo returns at once if the media player already holds this clip, so
                    // tapping the poster during that clip's playback only re-parents the view.
                    playVideo(currentVideo, false);
                }
            }
        });
    }

    private void refreshVideoInfo() {
        updateFocusState();
        updateUserInfo();
    }

    /**
     * 刷新关注状态
     */
    public void updateFocusState() {
        // Needs currentVideo and its owner to be set. A fan count of 0 clears the text; otherwise
        // the formatted count gets the fans suffix.
        if (currentVideo.owner.fansCount == 0) {
            txtFocusCount.setText("");
        } else {
            String focusCount = CountFormatter.format(currentVideo.owner.fansCount) + getString(R.string.fans_follow_suffix_str);
            txtFocusCount.setText(focusCount);
        }
        // Animates only when the button's state must change. If the clip is followed and the
        // button is unchecked, the colorCheck property goes from color_F06000 to
        // skin_color_text_minor over 500 ms, then the button is checked. An already checked button
        // is left alone, so the animation is not replayed.
        if (currentVideo.isFollow) {
            if (!btnFocus.isChecked()) {
                int fromValue = getResources().getColor(R.color.color_F06000);
                int toValue = getResources().getColor(R.color.skin_color_text_minor);
                ValueAnimator colorAnimation = ObjectAnimator.ofInt(btnFocus, "colorCheck", fromValue, toValue);
                colorAnimation.setDuration(500);
                // ArgbEvaluator blends each colour channel separately; plain int interpolation
                // would pass through unrelated colours.
                colorAnimation.setEvaluator(new ArgbEvaluator());
                colorAnimation.start();
                btnFocus.setChecked(true);
            }
        } else {
            if (btnFocus.isChecked()) {
                int fromValue = getResources().getColor(R.color.color_F06000);
                int toValue = getResources().getColor(R.color.skin_color_text_minor);
                // Unfollow case: the colorUnCheck property runs the same two colours in reverse
                // order before the button is unchecked.
                ValueAnimator colorAnimation = ObjectAnimator.ofInt(btnFocus, "colorUnCheck", toValue, fromValue);
                colorAnimation.setDuration(500);
                colorAnimation.setEvaluator(new ArgbEvaluator());
                colorAnimation.start();
                btnFocus.setChecked(false);
            }
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo() {
        // default_icon is the placeholder while or if the owner's avatar is not loaded.
        ImageLoader.loadAvatar(imgUserHead, currentVideo.owner.avatar, R.drawable.default_icon);
        txtUsername.setText(currentVideo.owner.nickName);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks statistics active again; onPause clears this.
        PlaybackStats.getInstance().setActive(true);
        // needRefresh is consumed once: the three loads run only if a presenter exists, but the
        // flag is cleared either way.
        if (needRefresh) {
            if (presenter != null) {
                nextVideo = null;
                presenter.loadDetail(videoId, true);
                presenter.loadRecommend(videoId, true);
                presenter.loadComments(videoId, true);
            }
            needRefresh = false;
        }

        if (mediaPlayer != null) {
            // Tells the media player the page is in the foreground again; onPause suppresses
            // playback instead.
            mediaPlayer.setForeground(true);
        }
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        // Pending statistics are flushed before they are marked inactive.
        tracker.flush();
        PlaybackStats.getInstance().setActive(false);
        super.onPause();
        // The current position is stored before pausing, so later playback can continue from it.
        mediaPlayer.setCurrentPosition(mediaPlayer.getPosition());
        mediaPlayer.pausePlayback();
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackSuppressed(true);
        }
        // Reports status "2" to ClipsTracker on every pause.
        ClipsTracker.getInstance().reportStatus("2");
        //取消屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Moves the player between the portrait container and the full-screen area. Android calls
        // this only for configuration changes the activity declares it handles itself.
        super.onConfigurationChanged(newConfig);
        if (playerView != null) {
            if (mediaPlayer != null) {
                // The position is saved first because re-parenting the view may interrupt the
                // video surface.
                mediaPlayer.setCurrentPosition(mediaPlayer.getPosition());
            }
            // Portrait: clear the full-screen flag and area, detach playerView from whatever holds
            // it, and put it back into mPlayerContainer.
            if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                ClipsTracker.getInstance().setFullscreen(false);
                VideoClipsFullScreenHelper.setFullScreen(this, false);
                playerView.updateTitleVisibility(true);
                rlFullScreen.setVisibility(View.GONE);

                rlFullScreen.setVisibility(View.GONE);
                rlFullScreen.removeAllViews();
                // This clears every child of the player's current parent, not just the player
                // view.
                if (playerView.getParent() != null) {
                    ((ViewGroup) playerView.getParent()).removeAllViews();
                }
                mPlayerContainer.addView(playerView);
                // Restarts playback only when the player reports it is playing and prepared.
                if (mediaPlayer.isPlaying()) {
                    if (mediaPlayer != null && mediaPlayer.isPrepared()) {
                        mediaPlayer.startPlayback();
                    }
                }
                // If the helper still reports full screen, playback is suppressed and paused
                // instead of continuing.
                if (mediaPlayer != null && PlayerStateHelper.getInstance().isFullscreen()) {
                    mediaPlayer.setPlaybackSuppressed(true);
                    mediaPlayer.pausePlayback();
                }
            } else {
                ClipsTracker.getInstance().setFullscreen(true);
                playerView.updateTitleVisibility(false);
                ViewGroup parent = (ViewGroup) playerView.getParent();
                // A detached player view cannot be moved, so the method returns early and also
                // skips the resume step at the end.
                if (parent == null) {
                    return;
                }
                // Clears the whole portrait container, then moves playerView into rlFullScreen and
                // switches the window to full screen.
                parent.removeAllViews();
                rlFullScreen.removeAllViews();
                if (playerView.getParent() != null) {
                    ((ViewGroup) playerView.getParent()).removeAllViews();
                }
                rlFullScreen.addView(playerView);
                rlFullScreen.setVisibility(View.VISIBLE);
                VideoClipsFullScreenHelper.setFullScreen(this, true);
            }

            // After either branch, playback resumes only on a prepared, seekable player.
            if (mediaPlayer != null && mediaPlayer.isPrepared() && mediaPlayer.isSeekable()) {
                mediaPlayer.startPlayback();
            }
        } else {
            // With no player view there is nothing to move; the full-screen area is just kept
            // hidden.
            rlFullScreen.setVisibility(View.GONE);
        }
    }

    private void setupFragments() {
        // New fragment instances on every call, both wired to clickListener so their clicks go
        // through the same router.
        detailFragment = new VideoClipsDetailFragment();
        inputFragment = new VideoClipsInputFragment();
        detailFragment.setClickListener(clickListener);
        inputFragment.setClickListener(clickListener);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(R.id.frame_video_detail, detailFragment);
        trans.replace(R.id.frame_bottom, inputFragment);
        // commitAllowingStateLoss lets this commit run from an animation callback or a new intent
        // after state is saved, at the cost of the change not being kept in saved state.
        trans.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for these two request codes are handed to the Tencent SDK together with the
        // share module's listener.
        if (10104 == requestCode || 10103 == requestCode) {
            //QQ回调
            Tencent.onActivityResultData(requestCode, resultCode, data, ImgoShare.getQqListener());
        }
    }

    @OnClick({R.id.img_user_head, R.id.txt_video_type, R.id.btn_focus})
    @Override
    public void onClick(View view) {
        // The listener field is set when the activity is constructed, so this guard only logs and
        // drops the click if that fails.
        if (clickListener == null) {
            Log.e(TAG, "VideoClipsDetailActivity onClick mClickListener is null");
            return;
        }
        // Avatar and name clicks send opType 1, the follow button opType 2, both with
        // currentVideo; the router then also passes them to the presenter.
        switch (view.getId()) {
            case R.id.img_user_head:
            case R.id.txt_video_type:
                clickListener.onItemClick(1, currentVideo);
                break;
            case R.id.btn_focus:
                clickListener.onItemClick(2, currentVideo);
                break;
            default:
                break;
        }
    }

    private void showCommentFragment(CommentListBean comment) {
        // The fragment is reused while it exists; showDetailFragment drops it, so reopening builds
        // a new one.
        if (commentFragment == null) {
            commentFragment = new VideoClipsCommentFragment();
        }
        commentFragment.setCommentListener(new VideoClipsCommentFragment.CommentListener() {
            @Override
            public void onCommentSelected(CommentListBean comment) {
                if (presenter != null) {
                    // A comment picked inside the reply panel goes to the presenter with the flag
                    // set to true.
                    presenter.dispatchComment(VideoClipsDetailActivity.this, comment, true);
                }
            }
        });
        if (inputFragment != null) {
            // Points the input at the chosen comment, so text sent while the panel is open is
            // treated as a reply to it.
            inputFragment.startReplyToComment(comment);
        }
        commentFragment.setClickListener(clickListener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", comment);
        // The chosen comment reaches the fragment through the "comment" argument.
        commentFragment.setArguments(bundle);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
        trans.replace(R.id.frame_video_detail, commentFragment);
        trans.commitAllowingStateLoss();

        // Set after the commit so the next back press closes the panel instead of the page.
        commentShowing = true;
    }

    private void showDetailFragment() {
        if (detailFragment == null) {
            detailFragment = new VideoClipsDetailFragment();
        }
        if (inputFragment != null) {
            // Clears any reply target set by showCommentFragment.
            inputFragment.resetInput();
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
        trans.replace(R.id.frame_video_detail, detailFragment);
        trans.commitAllowingStateLoss();

        commentShowing = false;
        // Dropping the reference makes onReplyLoaded and onCommentListLoaded ignore late results
        // for the closed panel.
        commentFragment = null;
    }

    /**
     * Routes clicks from the fragments and this activity in two stages: a local switch updates UI
     * for some opTypes, then the action goes to the presenter. Example: onRelatedVideos got 8
     * clips, so 3 were buffered; opType 16 appends those 3 and clears the buffer without the
     * presenter. With 12 clips, 7 are buffered and opType 16 goes to the presenter.
     */
    private VideoClipsClickListener clickListener = new VideoClipsClickListener() {
        @Override
        public void onItemClick(int opType, Object data) {
            VideoClipsDetailActivity activity = VideoClipsDetailActivity.this;
            switch (opType) {
                case 24:
                    bgInputView.setVisibility(View.GONE);
                    break;
                case 12:
                    if (detailFragment != null) {
                        detailFragment.refreshRecyclerViewPosition();
                    }
                    break;
                case 9:
                    CommentListBean comment = (CommentListBean) data;
                    // The reply panel opens only for a comment that already has replies; others
                    // fall through to the presenter alone.
                    if (data != null) {
                        if (comment.replyList != null && comment.replyList.size() > 0) {
                            showCommentFragment(comment);
                        }
                    }
                    break;
                case 10:
                    if (presenter == null) {
                        Log.e(TAG, "OnVideoDetailListener  onClickCallBack mVideoClipsDetailPrestener is null");
                        return;
                    }
                    // Without a login the login page opens with request code 100002; the opType is
                    // still passed to the presenter below.
                    if (!UserManager.isLogin()) {
                        LoginEntry.showLogin((Context) activity, 100002);
                    } else {
                        if (inputFragment != null) {
                            inputFragment.showInput(opType, data);
                        } else {
                            Log.e(TAG, "OnVideoDetailListener  onClickCallBack mVideoClipsInputFragment is null");
                        }
                    }
                    break;

                case 20:
                    if (presenter == null) {
                        Log.e(TAG, "OnVideoDetailListener  onClickCallBack mVideoClipsDetailPrestener is null");
                        return;
                    }
                    if (!UserManager.isLogin()) {
                        LoginEntry.showLogin((Context) activity, 100002);
                    } else {
                        if (inputFragment != null) {
                            inputFragment.showInput(opType, data);
                        } else {
                            Log.e(TAG, "OnVideoDetailListener  onClickCallBack mVideoClipsInputFragment is null");
                        }
                    }
                    break;

                case 23:
                    bgInputView.setVisibility(View.VISIBLE);
                    break;
                case 15:
                    showDetailFragment();
                    break;
                default:
                    break;
            }
            // Every opType except the buffered opType 16 case reaches the presenter, including
            // those handled above.
            if (presenter != null && activity != null) {
                //剩余的推荐不多于5条时直接追加显示，不再交给presenter处理
                if (opType == 16 && relatedVideos.size() > 0 && relatedVideos.size() <= 5) {
                    detailFragment.setLoading(false);
                    detailFragment.appendRecommend(relatedVideos);
                    relatedVideos.clear();
                } else {
                    // Playback is paused before any action is dispatched to the presenter.
                    mediaPlayer.pausePlayback();
                    presenter.dispatchAction(activity, opType, data);
                }
            }
        }

        @Override
        public void onEntityClick(VideoClipsEntity entity, Object data) {
        }
    };

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        // The new extras replace the old ones; loadVideo then reloads only if the clip id changed.
        intentExtras = intent.getExtras();
        loadIntentData();
        loadVideo();
    }

    private void loadIntentData() {
        if (intentExtras != null) {
            // Two cases: a serialized "video" entity, which can start playback at once, or only a
            // "videoId", which waits for the detail load.
            currentVideo = (VideoClipsEntity) intentExtras.getSerializable("video");
            if (currentVideo != null) {
                viewPreview.setImageURI(currentVideo.poster);
                videoId = currentVideo.id;
                showVideoEntity(currentVideo);
                // If the shared player already holds this id and checkNetworkAndPlay returns true,
                // the running playback is kept instead of starting over; otherwise playVideo
                // starts a new one.
                if (mediaPlayer.isSameId(currentVideo.id) && checkNetworkAndPlay()) {
                    tracker.setClicked(true);
                    mediaPlayer.setPlaybackSuppressed(false);
                    mediaPlayer.setVideo(currentVideo, nextVideo);
                    // Starts playback unless the player is already current on this clip and
                    // playing, so continuing playback is not restarted.
                    if (!(mediaPlayer.isCurrent(currentVideo.id) && mediaPlayer.isPlaying())) {
                        mediaPlayer.startPlayback();
                    }
                } else {
                    playVideo(currentVideo, false);
                }
                // A clip without an sid gets ClipsTracker's default sid before it is handed to the
                // presenter.
                if (TextUtils.isEmpty(currentVideo.sid)) {
                    currentVideo.sid = ClipsTracker.getInstance().getDefaultSid();
                }
                if (presenter != null) {
                    presenter.sid = currentVideo.sid;
                }
                refreshVideoInfo();
            } else {
                // No entity: the tracker is prepared with no source, and the presenter's sid comes
                // from ClipsTracker.
                showVideoEntity((VideoClipsEntity) null);
                videoId = intentExtras.getString("videoId");
                if (presenter != null) {
                    presenter.sid = ClipsTracker.getInstance().getSid();
                }
            }
            String fromToReport = intentExtras.getString("from");
            String doubleReport = intentExtras.getString("did");
            // Reports a schema jump when "from" or "did" is set, unless "from" is one of three
            // in-app sources. Example: from "push" is reported, from "feed" is not, and a null
            // from with a did is reported.
            if (!TextUtils.isEmpty(fromToReport) || !TextUtils.isEmpty(doubleReport)) {
                if (!TextUtils.equals(fromToReport, "feed") &&
                        !TextUtils.equals(fromToReport, "upgc") &&
                        !TextUtils.equals(fromToReport, "feedrecommend")) {
                    VideoClipsStatistics.getInstance().reportSchemaJump(videoId, fromToReport, doubleReport);
                }
            }
            // These flags are read after playback has been decided, so they affect only the later
            // callbacks and loadVideo.
            needRefresh = intentExtras.getBoolean("refresh", false);
            showComment = intentExtras.getBoolean("isComment", false);
            needAnimation = intentExtras.getBoolean("needAnimation", false);

            // Warns when the comment view was requested for a clip that has no comments.
            if (showComment && currentVideo != null) {
                if (currentVideo.commentCount == 0) {
                    ToastUtil.show(R.string.noah_no_comment);
                }
            }
        }
        // Runs even without extras, in which case videoId may be null.
        reportPageView(videoId);
    }

    private void reportPageView(String videoId) {
        // The clicked flag is the inverse of the global auto-play setting before the page view is
        // sent.
        PlaybackStats.getInstance().setPlayConfig(GlobalConfig.getInstance().playConfig);
        PlaybackStats.getInstance().setClicked(!GlobalConfig.getInstance().autoPlay);
        sendPVData("100002", videoId);
    }

    private boolean checkNetworkAndPlay() {
        // Returns true only for network type 1. Type 2 pauses the player, shows the retry cover
        // and a toast; any other type shows the free cover. It starts nothing itself, so callers
        // start playback only when it returns true.
        int status = NetWorkObserver.getCurrentNetworkType();
        switch (status) {
            case 1:
                return true;
            case 2:
                mediaPlayer.pauseForNetwork();
                playerView.showRetryCover();
                String tips = getString(R.string.network_unavaiLable);
                ToastUtil.show(tips);
                return false;
            default:
                playerView.showFreeCover();
                return false;
        }
    }

    private void initPlayer() {
        // Reads "from" without checking intentExtras for null.
        fromExternal = intentExtras.getString("from") != null;
        if (fromExternal) {
            playerView = new VideoClipsPlayerView(this);
        }

        // create receives the view built above or null; playerView is then replaced by the view
        // the player uses, so later code works with that one.
        mediaPlayer = VideoClipsMediaPlayer.create(this, playerView);
        playerView = mediaPlayer.getClipsView();
        mediaPlayer.setPlaybackCallback(playerListener);
        mediaPlayer.setViewListener(playerViewListener);
        if (playerView != null && mPlayerContainer != null) {
            // The view may still be attached to an earlier page, so it is detached before the
            // container is emptied and refilled.
            ViewGroup parent = (ViewGroup) playerView.getParent();
            if (parent != null) {
                parent.removeView(playerView);
            }
            mPlayerContainer.removeAllViews();
            mPlayerContainer.addView(playerView);
        }
    }

    private void showVideoEntity(VideoClipsEntity curVideo) {
        // Resets the tracker state and the full-screen flag for the clip about to be shown.
        tracker.updateState("2");
        if (videoPlayer == null) {
            videoPlayer = playerView.getVideoPlayer();
        }
        ClipsTracker.getInstance().setFullscreen(false);
        if (presenter != null && curVideo != null) {
            presenter.sid = curVideo.sid;
        }
        // The tracker is rewired only when the player is not prepared, so a playback continued
        // from an earlier page keeps its existing listeners.
        if (!mediaPlayer.isPrepared()) {
            tracker.setVideoPlayer(videoPlayer);
            tracker.setVideoId(videoId);
            updateCurrentVideo(false, curVideo, null);
            videoPlayer.setOnTickListener(tracker, 1000);
            videoPlayer.setOnStartListener(tracker);
        }
    }

    private void updateCurrentVideo(boolean isPreview, VideoClipsEntity curVideo, VideoClipsCache.CacheEntry history) {
        // With curVideo null, currentVideo stays as it was but the tracker still gets a null
        // source.
        if (tracker != null) {
            PlaybackStats.getInstance().setActive(true);
            if (curVideo != null && presenter != null) {
                presenter.sid = curVideo.sid;
            }
            if (curVideo != null) {
                currentVideo = curVideo;
            }
            // Preview playback, as used by playNextVideo, is not reported; a new source also
            // clears the clicked flag.
            tracker.setNeedReport(!isPreview);
            tracker.setClicked(false);
            tracker.setSource(curVideo, history);
            tracker.updateState("2");
        }
    }

    public void playVideo(VideoClipsEntity video, boolean ignoreMobile) {
        // Returns for a null clip or one the player already holds, so repeated calls for the
        // current clip are harmless.
        if (video == null || mediaPlayer != null && mediaPlayer.isCurrent(video.id)) {
            return;
        }
        // Statistics of the previous clip are flushed before its playback is reset, stopped and
        // hidden.
        PlaybackStats.getInstance().flush();
        if (mediaPlayer != null) {
            mediaPlayer.resetState();
            mediaPlayer.stopPlayback();
            mediaPlayer.hidePlayer();
        }
        if (playerView != null) {
            // The network check runs only when the caller did not pass ignoreMobile and the
            // warning setting is on. Types other than 1 show a cover and return before setVideo,
            // so nothing is queued; onPlayClick then retries with ignoreMobile set.
            if (!ignoreMobile && MeSettingConfig.isPlayWarnNonWifi()) {
                int status = NetWorkObserver.getCurrentNetworkType();
                switch (status) {
                    case 1:
                        playerView.showControlPanel();
                        break;
                    case 2:
                        mediaPlayer.pauseForNetwork();
                        playerView.showRetryCover();
                        String tips = getApplicationContext().getString(R.string.network_unavaiLable);
                        ToastUtil.show(tips);
                        return;
                    default:
                        playerView.showFreeCover();
                        return;
                }
            } else {
                playerView.showControlPanel();
            }
        }
        mediaPlayer.setVideo(video, nextVideo);
        VideoClipsCache store = VideoClipsCache.getInstance(this);
        // A cache hit plays straight from the stored entry on a black background; a miss leaves it
        // to the presenter's showEntity call.
        VideoClipsCache.CacheEntry item = store.get(video.id);

        tracker.setSource(video, item);

        if (item != null) {
            mPlayerContainer.setBackgroundColor(getResources().getColor(R.color.black));
            mediaPlayer.playClip(video, item);
        } else {
            if (presenter != null) {
                presenter.showEntity(video, -1, true, false);
            }
        }
    }


    @Override
    public void playNextVideo() {
        // Does nothing until a recommendation has arrived.
        if (nextVideo != null) {
            reportPageView(nextVideo.id);
            // The next clip is registered as a preview, so it is not reported, and the page view
            // is sent for its id first.
            updateCurrentVideo(true, nextVideo, null);
            currentVideo = nextVideo;
            // nextVideo is cleared before playVideo so the player is given no stale follow-up;
            // onRelatedVideos sets a new one after the reload.
            nextVideo = null;
            playVideo(currentVideo, false);
            // Only videoId changes, not lastVideoId, and detail is reloaded with the flag false
            // because the entity is already known.
            videoId = currentVideo.id;
            if (presenter != null) {
                presenter.loadDetail(videoId, false);
                presenter.loadRecommend(videoId, true);
                presenter.loadComments(videoId, true);
            }
        }
    }

    @Override
    public void onRelatedVideos(List<VideoClipsEntity> relatedVideos) {
        // The first related clip becomes the next one and is passed to the player with the current
        // clip, even when the detail fragment is gone.
        if (relatedVideos != null && relatedVideos.size() > 0) {
            nextVideo = relatedVideos.get(0);
        } else {
            nextVideo = null;
        }
        mediaPlayer.setVideo(currentVideo, nextVideo);
        if (detailFragment != null) {
            this.relatedVideos.clear();
            // More than five results: the first five are shown with the loading footer on and the
            // rest are kept in this.relatedVideos. Example: 8 results show 5 and buffer 3. Five or
            // fewer are shown with loading off and nothing buffered.
            if(relatedVideos != null && relatedVideos.size() > 5){
                detailFragment.setLoading(true);
                detailFragment.updateRecommend(relatedVideos.subList(0, 5));
                for (int i = 5; i < relatedVideos.size(); i++) {
                    this.relatedVideos.add(relatedVideos.get(i));
                }
            }else {
                detailFragment.setLoading(false);
                detailFragment.updateRecommend(relatedVideos);
            }
        }
    }

    @Override
    public void onMoreRelatedVideos(List<VideoClipsEntity> videos) {
        if (detailFragment != null) {
            // Extra recommendations from the presenter are appended below the ones already shown.
            detailFragment.appendRecommend(videos);
        }
    }

    /**
     * Callbacks from the media player; onCompletion is the one that acts.
     */
    public VideoClipsMediaPlayer.PlaybackCallback playerListener = new VideoClipsMediaPlayer.PlaybackCallback() {
        @Override
        public void onPrepared() {

        }

        @Override
        public void onRenderingStart() {

        }

        @Override
        public void onPlayStateChanged(boolean isPlay) {

        }

        @Override
        public void onError() {
        }

        @Override
        public void onNonFreeNetwork() {
        }

        @Override
        public void onEnterFullscreen() {
        }

        @Override
        public void onExitFullscreen() {
        }

        @Override
        public void onCompletion() {
            // After a clip ends, any cover is removed and the same clip is registered again with
            // reporting on.
            if (playerView != null) {
                playerView.removeCover();
            }
            if (currentVideo != null) {
                updateCurrentVideo(false, currentVideo, null);
            }
        }
    };

    @Override
    public void onVideoDetailLoaded(VideoClipsEntity curVideo) {
        // The new intro is shown and the list scrolled to its top.
        if (detailFragment != null) {
            detailFragment.updateIntro(curVideo);
            detailFragment.scrollToTop();
        }
        if (inputFragment != null) {
            inputFragment.setVideoEntity(curVideo);
            if (showComment) {
                if (inputFragment != null) {
                    // With showComment set, the input opens in opType 12 mode as soon as the
                    // detail arrives.
                    inputFragment.showInput(12, null);
                }
            }
        }
        // A loaded entity becomes the current clip. playVideo returns early if the player already
        // holds it, so a clip that came with the intent is not restarted.
        if (curVideo != null && viewPreview != null) {
            currentVideo = curVideo;
            updateCurrentVideo(false, currentVideo, null);
            playVideo(currentVideo, false);
            viewPreview.setImageURI(curVideo.poster);
            updateUserInfo();
        }

    }

    @Override
    public void onCommentLoaded(VideoClipsCommentEntity.DataBean data) {
        if (detailFragment != null && data != null) {
            detailFragment.setCommentData(data);
            // showComment makes both the first load and later posts scroll the list down.
            if (showComment) {
                detailFragment.scrollToRecommend();
            }
        }
    }

    @Override
    public void onCommentPosted(VideoClipsCommentEntity.DataBean data) {
        if (detailFragment != null && data != null) {
            detailFragment.appendCommentData(data);
            if (showComment) {
                detailFragment.scrollToRecommend();
            }
        }
    }

    @Override
    public void onReplyLoaded(VideoClipsCommentReplyEntity.DataBean data) {
        // Reply pages are shown only while the reply panel exists.
        if (commentFragment != null) {
            commentFragment.updateComments(data);
        }
    }

    @Override
    public void onCommentListLoaded(List<CommentListBean> comments) {
        if (commentFragment != null) {
            commentFragment.appendComments(comments);
        }
    }


    /**
     * After a comment is sent, the input fragment maps commentId to the kind of input, and a local
     * item is built from the input text and the current user's name and avatar. msg becomes the
     * new item's id. User info is read without a null check, so this path relies on a logged-in
     * user.
     */
    @Override
    public void onCommentSubmitted(String commentId, String msg) {
        if (inputFragment != null) {
            UserInfo mUserInfo = UserManager.getInstance().getUserInfo();

            switch (inputFragment.getCommentType(commentId)) {
                // Reply: added to the open reply panel, or else placed in the detail list under
                // the reply target's comment id.
                case 10:
                    CommentListBean listBean1 = new CommentListBean();
                    listBean1.content = inputFragment.getInputText();
                    listBean1.commentId = msg;
                    listBean1.isPraise = false;
                    listBean1.upCount = 0;
                    listBean1.commentBy = mUserInfo.nickname;
                    listBean1.commentAvatar = mUserInfo.getAvatar();
                    listBean1.date = getResources().getString(R.string.just_str);
                    if (commentFragment != null) {
                        commentFragment.addComment(listBean1);
                    } else if (detailFragment != null) {
                        String commentId1 = inputFragment.getReplyComment().commentId;
                        detailFragment.addReply(commentId1, listBean1);
                    }
                    break;
                // New top-level comment: starts with an empty reply list and zero counts, and the
                // input is told the post succeeded.
                case 12:
                    CommentListBean listBean = new CommentListBean();
                    listBean.commentId = msg;
                    listBean.replyList = new ArrayList<>();
                    listBean.upCount = 0;
                    listBean.commentBy = mUserInfo.nickname;
                    listBean.commentAvatar = mUserInfo.getAvatar();
                    listBean.date = getResources().getString(R.string.just_str);
                    listBean.replyCount = 0;
                    listBean.content = inputFragment.getInputText();
                    if (detailFragment != null) {
                        detailFragment.addNewComment(listBean);
                    }

                    if (inputFragment != null) {
                        inputFragment.onCommentPosted();
                    }
                    break;

                // This kind is added only while the reply panel is open; otherwise nothing is
                // inserted.
                case 20:
                    CommentListBean listBean2 = new CommentListBean();
                    listBean2.commentId = msg;
                    listBean2.content = inputFragment.getInputText();
                    listBean2.isPraise = false;
                    listBean2.upCount = 0;
                    listBean2.commentBy = mUserInfo.nickname;
                    listBean2.commentAvatar = mUserInfo.getAvatar();
                    listBean2.date = getResources().getString(R.string.just_str);
                    if (commentFragment != null) {
                        commentFragment.addComment(listBean2);
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs last for every kind, after the input text has been read.
        if (inputFragment != null) {
            inputFragment.restoreInputMode();
        }
    }

    @Override
    public void onActionResult(int action, int result) {
        // The presenter's current entity drives the follow and count updates; the presenter must
        // exist here.
        VideoClipsEntity entity = presenter.getCurrentEntity();
        switch (action) {
            case 2:
                if (needAnimation) {
                    CountFormatter.playEnterAnimation(entity);
                }
                //继续执行，刷新关注状态
            case 0:
                // The presenter's entity replaces currentVideo before the follow button and fan
                // count are refreshed.
                if (entity != null) {
                    currentVideo = entity;
                    updateFocusState();
                }
                break;
            case 1:
                // Refreshes the input's clip info, then runs the exit count animation when the
                // page was opened with the animation.
                if (inputFragment != null) {
                    inputFragment.refreshVideoInfo();
                }
                if (needAnimation) {
                    CountFormatter.playExitAnimation(entity);
                }
                break;
            case 3:
                // Reloads the detail comment list.
                if (detailFragment != null) {
                    detailFragment.refreshCommentList();
                }
                break;
            case 4:
                // Cases 4 and 5 both redraw the reply panel if it is open.
                if (commentFragment != null) {
                    commentFragment.refreshAdapter();
                }
                break;
            case 5:
                if (commentFragment != null) {
                    commentFragment.refreshAdapter();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayRecord(VideoClipsPlayerBean playeBean) {
        // Stores the play record in the clip cache.
        VideoClipsCache store = VideoClipsCache.getInstance(this);
        store.put(playeBean);
    }

    @Override
    public void onPlayBeanSelected(VideoClipsPlayerBean playBean) {
        // An existing cache entry is kept; only a missing one is added. The entry found before
        // adding, or null, is passed to the tracker as history.
        if (playBean != null) {
            VideoClipsCache store = VideoClipsCache.getInstance(this);
            VideoClipsCache.CacheEntry item = store.get(playBean.vid);
            if (item == null) {
                store.put(playBean);
            }
            updateCurrentVideo(false, playBean.getEntity(), item);
            playVideo(playBean.getEntity(), false);
        }
    }

    @Override
    public void onMessageCode(int messageCode) {
        switch (messageCode) {
            case 2://详情数据获取失败
                if (detailFragment != null) {
                    // An empty entity clears the intro when the detail load fails.
                    detailFragment.updateIntro(new VideoClipsEntity());
                }
                break;
            case 9://播放失败
                if (playerView != null) {
                    playerView.showRetryCover();
                }
                break;
            case 4:
                //详情页没有评论了
                ToastUtil.show(R.string.no_more_comment);
                break;
            case 5:
                // Ends the reply panel's refresh indicator.
                if (commentFragment != null) {
                    commentFragment.stopRefresh();
                }
                break;
            case 6:
                ToastUtil.show(R.string.no_more_comment_reply);
                break;
            case 7:
                // No recommendations: the list is emptied and the loading footer turned off.
                detailFragment.updateRecommend(new ArrayList<VideoClipsEntity>());
                detailFragment.setLoading(false);
                break;
            case 8:
                ToastUtil.show(R.string.no_more_recommend);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and stops, resets and hides the shared player when the page goes
        // away.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stopPlayback();
            mediaPlayer.resetState();
            mediaPlayer.hidePlayer();
        }
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one level at a time: full screen first, then the reply panel, and only then
        // the page, which is the only case that stops and releases the video.
        if (VideoClipsFullScreenHelper.getInstance().isFullScreen() && mediaPlayer != null) {
            VideoClipsFullScreenHelper.getInstance().exitFullScreen();
            mediaPlayer.exitFullscreen();
        } else if (commentShowing) {
            showDetailFragment();
        } else {
            tracker.flush();
            if (mediaPlayer != null) {
                mediaPlayer.stopPlayback();
                mediaPlayer.resetState();
                mediaPlayer.releaseVideo();
            }
            super.onBackPressed();
        }
    }

    /**
     * Callbacks from the player view's buttons; most hand an action with currentVideo to the
     * presenter.
     */
    public VideoClipsPlayerView.VideoClipsPlayerViewListener playerViewListener = new VideoClipsPlayerView.VideoClipsPlayerViewListener() {

        @Override
        public void onPlayClick() {
            // Passes ignoreMobile so playVideo skips the network warning that showed the cover,
            // then clears suppression set by onPause or full screen.
            if (playerView != null) {
                playerView.removeCover();
                playVideo(currentVideo, true);

            }
            if (mediaPlayer != null) {
                mediaPlayer.setPlaybackSuppressed(false);
            }
        }

        @Override
        public void onBackClick() {
            onBackPressed();
        }

        @Override
        public void onScreenChanged(boolean toFull) {
        }

        @Override
        public void onShareClick() {
            // Share, download, report and collect send opTypes 5, 3, 4 and 7, dispatching before
            // pausing, the reverse of clickListener's order.
            presenter.dispatchAction(VideoClipsDetailActivity.this, 5, currentVideo);
            mediaPlayer.pausePlayback();
        }

        @Override
        public void onDownloadClick() {
            presenter.dispatchAction(VideoClipsDetailActivity.this, 3, currentVideo);
            mediaPlayer.pausePlayback();
        }

        @Override
        public void onReportClick() {
            presenter.dispatchAction(VideoClipsDetailActivity.this, 4, currentVideo);
            mediaPlayer.pausePlayback();
        }

        @Override
        public void onCollectClick() {
            presenter.dispatchAction(VideoClipsDetailActivity.this, 7, currentVideo);
            mediaPlayer.pausePlayback();
        }

        @Override
        public void onRemoveHistory() {
            // Removes the clip from the local cache and from the presenter, then shows the control
            // panel again.
            if (presenter != null) {
                if (currentVideo != null) {
                    VideoClipsCache store = VideoClipsCache.getInstance(VideoClipsDetailActivity.this);
                    store.remove(currentVideo.id);
                    presenter.removeEntity(currentVideo, -1);
                    if (playerView != null) {
                        playerView.showControlPanel();
                    }
                }
            }
        }

        @Override
        public void onVideoSelected() {
            // Reports an exposure for the current clip and registers it with its cache entry; it
            // plays from the cache only on a hit and otherwise stays paused.
            mediaPlayer.pausePlayback();
            if (playerView != null) {
                playerView.removeCover();
            }
            if (currentVideo != null) {
                ClipsTracker.getInstance().reportExposure(currentVideo.id, currentVideo.sid, "1", currentVideo.rdata);
                VideoClipsCache store = VideoClipsCache.getInstance(VideoClipsDetailActivity.this);
                VideoClipsCache.CacheEntry item = store.get(currentVideo.id);
                updateCurrentVideo(false, currentVideo, item);
                if (item != null) {
                    mediaPlayer.playClip(currentVideo, item);
                }
            }
        }

        @Override
        public void onCloseClick() {
            if (playerView != null) {
                playerView.removeCover();
            }
            // Clears the black background set for cached playback before leaving through the back
            // path.
            mPlayerContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
            onBackPressed();
        }

        @Override
        public void onPauseClick() {

        }

        @Override
        public void onNextVideoClick() {
            // Uses the first recommendation, if one has arrived.
            playNextVideo();
        }

        @Override
        public void onExitClick() {
            onBackPressed();
        }

        @Override
        public void onPlayToggle() {
            // While the player reports playing, it restarts only if checkNetworkAndPlay returns
            // true; otherwise playVideo runs, which returns early when the clip is already
            // current.
            if (currentVideo != null && mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    if (checkNetworkAndPlay()) {
                        playerView.removeCover();
                        mediaPlayer.startPlayback();
                    }
                } else {
                    playVideo(currentVideo, false);
                }
            }
        }
    };
}
