/*
 * Renders one short video's details as an overlay on its player page, and turns taps on it into
 * like, follow, comment, share and navigation actions. bind stores the VideoInfo with its host and
 * callbacks, then refreshViews fills the tags, recommendation, activity, uploader, music disc,
 * title and counts. Likes and follows change the bound VideoInfo and the views at once, before the
 * presenter sends the request; cancelLike and applyLike let a caller adjust the result afterwards.
 * onStartPlayback and onPlayStart start the disc spin, the loading view and the follow tips, while
 * reset stops the animations and hides the layers until onItemShown. While attached, the layout
 * listens on the event bus for follow changes made elsewhere.
 */
package com.cyvenor.noah.compc_play.ui.videoInfoLayout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.ui.PlayActionCallback;
import com.cyvenor.noah.compc_play.ui.PlayerHost;
import com.cyvenor.noah.compc_play.ui.VideoInfoPresenter2;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.compc_play.util.ShareUrlBuilder;
import com.cyvenor.noah.datalib.ActivityModule;
import com.cyvenor.noah.datalib.ShareInfo;
import com.cyvenor.noah.datalib.media.Music;
import com.cyvenor.noah.datalib.media.SysTag;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.bus.BusSubscriber;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.bus.MessageListener;
import com.cyvenor.noah.pro_framework.service.message.BusMessage;
import com.cyvenor.noah.pro_framework.service.report.bussiness.monitor.ScreenStateMonitor;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.toolslib.view.ViewHelper;
import com.cyvenor.noah.viewlib.view.VideoLoadingView;

import java.util.List;

/**
 * 视频信息界面
 */

public class ShortVideoInfoLayout extends FrameLayout implements View.OnClickListener, OnLikeListener, MessageListener {

    public static final int VIDEO_INFO_REQUEST_CODE = 0x111;

    /**
     * The bound video. Stays null until bind receives a non-null VideoInfo, and reset does not
     * clear it.
     */
    private VideoInfo mVideoInfo;
    private View mView;
    private NoahDrawView mHeadIcon;
    private ContentLoadingProgressBar progressBar;
    private PlayActionCallback actionListener;
    private VideoInfoCallback callback;
    private TextView wellChoiceTag;
    private LikeButton likeButton;
    private TextView commentsView;
    private ImageView shareIcon;
    private NoahDrawView musicIcon;
    private NoahDrawView musicIconBg;
    private ObjectAnimator musicRotateAnimator;
    private LinearLayout followLayout;
    private TextView followNoticeView;
    private TextView mLikeNum;
    private ImageView followAddIcon;
    private TextView followTipsView;
    private View followIcon;
    private ImageView alreadyFollowIcon;
    private TextView activityView;
    private TextView recommendReasonView;
    public VideoLoadingView loadingView;
    private VideoInfoPresenter2 presenter;
    private PlayerHost host;
    /**
     * Set when follow is tapped while logged out. resumePendingFollow consumes it;
     * clearPendingFollow and the logged-out like path drop it.
     */
    private boolean pendingFollow = false;
    private ViewGroup infoLayout;

    /**
     * Guards startShareAnimation so the breathing animation is loaded and started only once until
     * stopShareAnimation clears it.
     */
    private boolean shareAnimating = false;
    private Animation animation;
    private LinearLayout shareLayout;
    /**
     * True from onStartPlayback until reset; exposed to subclasses through isLoading.
     */
    private boolean loading = false;
    private View musicIconLayout;
    private TextView titleView;
    private TextView upNameView;
    private TextView shareCountView;
    /**
     * Cached title width, computed lazily on the first bindTitleAndCounts and reused for every
     * later bind.
     */
    private int mScreenWidth;
    /**
     * A new subscriber is created on each attach, and the same one is unregistered on detach.
     */
    private BusSubscriber eventListener;

    /**
     * Each constructor runs the same init, so the layout is usable however it is created.
     */
    public ShortVideoInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public ShortVideoInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShortVideoInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected View getView() {
        return mView;
    }

    protected PlayerHost getHost() {
        return host;
    }

    protected VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    private void init(Context context) {
        presenter = new VideoInfoPresenter2(this);
        // Passing this as the root attaches the inflated layout to it, so mView is this layout
        // itself. The presenter is created first because it is given this view.
        mView = LayoutInflater.from(context).inflate(getLayoutResource(), this);
        setView(mView);
    }

    /**
     * Subclasses may supply another layout, but it must contain every id that setView looks up.
     * upNameView, likeButton, musicIconLayout and followLayout are used immediately, with no null
     * check.
     */
    protected int getLayoutResource() {
        return ResourceIds.LayoutResources.layout_noah_video_info;
    }

    private void setView(View view) {

        wellChoiceTag = (TextView) view.findViewById(ResourceIds.IdResources.play_well_choise);
        activityView = (TextView) view.findViewById(ResourceIds.IdResources.play_activity);
        recommendReasonView = (TextView) view.findViewById(ResourceIds.IdResources.play_recommend_reason);
        upNameView = (TextView) view.findViewById(ResourceIds.IdResources.play_up_name);
        titleView = (TextView) view.findViewById(ResourceIds.IdResources.play_video_title);
        musicIconLayout = view.findViewById(ResourceIds.IdResources.play_music_icon_layout);
        progressBar = (ContentLoadingProgressBar) view.findViewById(ResourceIds.IdResources.play_progress);
        mHeadIcon = (NoahDrawView) view.findViewById(ResourceIds.IdResources.play_head_icon);
        followIcon = view.findViewById(ResourceIds.IdResources.play_follow_icon);
        alreadyFollowIcon = (ImageView) view.findViewById(ResourceIds.IdResources.play_already_follow_icon);
        likeButton = (LikeButton) view.findViewById(ResourceIds.IdResources.video_like_button);
        mLikeNum = (TextView) view.findViewById(ResourceIds.IdResources.play_like_tv);
        commentsView = (TextView) view.findViewById(ResourceIds.IdResources.play_comments_tv);
        shareLayout = (LinearLayout) view.findViewById(ResourceIds.IdResources.share_layout);
        shareIcon = (ImageView) view.findViewById(ResourceIds.IdResources.share_icon);
        shareCountView = (TextView) view.findViewById(ResourceIds.IdResources.play_share_tv);
        infoLayout = (ViewGroup) view.findViewById(ResourceIds.IdResources.info_layout);
        musicIcon = (NoahDrawView) mView.findViewById(ResourceIds.IdResources.play_music_icon);
        musicIconBg = (NoahDrawView) mView.findViewById(ResourceIds.IdResources.play_music_icon_bg);

        upNameView.setOnClickListener(this);
        likeButton.setOnLikeListener(this);
        musicIconLayout.setOnClickListener(this);

        /* 添加关注提示 */
        followNoticeView = (TextView) view.findViewById(ResourceIds.IdResources.tv_notice_follow);
        loadingView = (VideoLoadingView) view.findViewById(ResourceIds.IdResources.video_loading_view);
        followLayout = (LinearLayout) view.findViewById(ResourceIds.IdResources.ll_play_follow);
        followAddIcon = (ImageView) view.findViewById(ResourceIds.IdResources.iv_play_follow_add);
        followTipsView = (TextView) view.findViewById(ResourceIds.IdResources.tv_play_follow_tips);
        followLayout.setOnClickListener(this);
    }

    /**
     * 外部播放时设置最大进度
     *
     * @param duration 时长
     */
    public void setMaxDuration(int duration) {
        // The null check lets the setter run safely when a layout has no progress bar.
        if (progressBar != null) {
            progressBar.setMax(duration);
        }
    }

    /**
     * 外部播放时设置当前进度
     *
     * @param progress 当前时长
     */
    public void setCurrentDuration(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * 设置seek进度
     *
     * @param seekPosition seek进度
     */
    public void setSeekPosition(int seekPosition) {

    }

    @CallSuper
    public void onStartPlayback() {
        // The flag is set before the animations start, so subclasses that check isLoading see the
        // playing state.
        loading = true;
        // The rotation starts only if the music disc is already on screen. Otherwise
        // onStartPlayback must be called again later.
        startMusicRotation();
        startLoading();
    }

    @CallSuper
    public void bind(PlayerHost host,
                     final VideoInfo videoInfo,
                     final PlayActionCallback listener,
                     VideoInfoCallback callback) {
        // Binding a video with the same vid returns at once. The host, listener and callback are
        // then not replaced, and the progress is not reset. This still applies after reset,
        // because reset keeps mVideoInfo.
        if (mVideoInfo != null && videoInfo != null) {
            if (TextUtils.equals(mVideoInfo.getVid(), videoInfo.getVid())) {
                return;
            }
        }

        this.mVideoInfo = videoInfo;
        // A null video clears mVideoInfo but keeps the previous host, listener and callback, and
        // leaves the views as they were.
        if (this.mVideoInfo != null) {
            this.host = host;
            this.actionListener = listener;
            this.callback = callback;
            // The progress bar is set back to 0 so the new video does not start with the previous
            // video's position.
            setCurrentDuration(0);
            refreshViews();
        }
    }

    /**
     * Every bind step reads mVideoInfo, so this runs only after a non-null video has been stored.
     */
    private void refreshViews() {
        bindTags();
        bindSuggestion();
        bindActivity();
        bindOwner();
        bindMusic();
        bindTitleAndCounts();
    }

    private void bindSuggestion() {
        String suggestion = mVideoInfo.getSuggestion();
        if (TextUtils.isEmpty(suggestion)) {
            recommendReasonView.setVisibility(View.GONE);
        } else {
            recommendReasonView.setVisibility(View.VISIBLE);
            recommendReasonView.setText(suggestion);
        }
    }

    private void bindTitleAndCounts() {
        // Example: on a 1080 px wide screen, 1080 × 0.618 = 667.44, which the cast makes 667 px
        // for the title.
        if (mScreenWidth <= 0) {
            mScreenWidth = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.618);
        }
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        layoutParams.width = mScreenWidth;
        titleView.setLayoutParams(layoutParams);

        // For priType 2 the title shows the episode description, and bindOwner shows the episode
        // title in place of the uploader name.
        if (mVideoInfo.getPriType() == 2) {
            titleView.setText(mVideoInfo.getEpisodeDesc());
        } else {
            titleView.setText(mVideoInfo.getTitle());
        }

        likeButton.setLiked(mVideoInfo.isLiked());
        // Each count is turned into a String first, because formatNumber takes a String.
        mLikeNum.setText(CommonUtils.formatNumber(String.valueOf(mVideoInfo.getLikeCount())));
        commentsView.setText(CommonUtils.formatNumber(String.valueOf(mVideoInfo.getCommentCount())));
        shareCountView.setText(CommonUtils.formatNumber(String.valueOf(mVideoInfo.getShareCount())));

        // The comment and share listeners are only attached here, so taps on them do nothing until
        // the first successful bind.
        commentsView.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    private void bindOwner() {
        UpperInfo upper = mVideoInfo.getOwner();
        // With no owner, the avatar, the name and the follow views are left as the previous video
        // set them.
        if (upper != null) {
            if (!mVideoInfo.isDeleted()) {
                mHeadIcon.setNetImage(upper.getAvatarString());
                // The avatar listener is not removed when a later video is deleted. onClick
                // therefore checks isDeleted again before opening the owner page.
                mHeadIcon.setOnClickListener(this);
            }

            if (mVideoInfo.getPriType() == 2) {
                upNameView.setText(mVideoInfo.getEpisodeTitle());
            } else {
                upNameView.setText("@" + upper.getNickName());
            }
            if (!mVideoInfo.isDeleted()) {
                if (upper.isFollowed()) {
                    followIcon.setVisibility(View.INVISIBLE);
                } else {
                    // Full opacity is restored before the follow button is shown, so a button
                    // faded earlier appears fully visible.
                    followIcon.setAlpha(1f);
                    followIcon.setVisibility(VISIBLE);
                }
            } else {
                followIcon.setVisibility(INVISIBLE);
            }
            followIcon.setOnClickListener(this);
            // Any follow tip left over from the previous video is hidden.
            hideFollowLayout();
        }
    }

    private void bindActivity() {
        ActivityModule activityModule = mVideoInfo.getActivityModule();
        if (activityModule != null) {
            if (!TextUtils.isEmpty(activityModule.getName())) {
                activityView.setVisibility(View.VISIBLE);
                activityView.setText(activityModule.getName());
            } else {
                activityView.setVisibility(View.GONE);
            }
        } else {
            activityView.setVisibility(View.GONE);
        }
        // The listener is attached even when the activity view is GONE; a gone view gets no taps.
        activityView.setOnClickListener(this);
    }

    private void bindTags() {
        List<SysTag> sysTags = mVideoInfo.getSysTag();
        if (sysTags != null && !sysTags.isEmpty()) {
            // Only the first system tag is shown. A null first entry hides the tag view.
            SysTag sysTag = sysTags.get(0);
            if (sysTag != null) {
                wellChoiceTag.setVisibility(VISIBLE);
                wellChoiceTag.setText(sysTag.getTagName());
                // Type 1 uses a drawable background; any other type uses a flat gray color.
                if (sysTag.getType() == 1) {
                    wellChoiceTag.setBackground(ContextCompat.getDrawable(getContext(), ResourceIds.DrawableResources.shape_noah_staggered_first_publish));
                } else {
                    wellChoiceTag.setBackgroundColor(ContextCompat.getColor(getContext(), ResourceIds.ColorResources.comment_gray_white));
                }
            } else {
                wellChoiceTag.setVisibility(GONE);
            }
        } else {
            wellChoiceTag.setVisibility(GONE);
        }
    }

    protected void bindMusic() {
        if (musicIcon != null) {
            UpperInfo upperInfo = mVideoInfo.getOwner();
            if (upperInfo != null) {
                // The disc background shows the uploader's avatar. Without an owner it is given an
                // empty path.
                musicIconBg.setNetImage(upperInfo.getAvatarString());
            } else {
                musicIconBg.setNetImage("");
            }
            musicIcon.setResourceImage(getContext().getPackageName(), ResourceIds.MipmapResources.ic_noah_video_music);
        }
        if (musicIconLayout != null) {
            // The disc is made visible again here, which undoes fadeMusicIcon and hideMusicIcon
            // for the new video.
            musicIconLayout.setVisibility(View.VISIBLE);
        }
    }

    public void startMusicRotation() {
        // isShown is true only when the view and all of its ancestors are visible and attached. A
        // disc that is not shown gets no animator.
        if (musicIconLayout != null && musicIconLayout.isShown()) {
            if (musicRotateAnimator == null) {
                float rotation = musicIconLayout.getRotation();
                // The animation starts from the current angle, so after a cancel the spin
                // continues from where it stopped. 3600 degrees over 50000 ms is 10 turns, or 5 s
                // for each turn.
                musicRotateAnimator = ObjectAnimator.ofFloat(musicIconLayout, "rotation", rotation, rotation + 3600);
                //一直循环
                musicRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                //重新开始
                musicRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
                //匀速转动
                musicRotateAnimator.setInterpolator(new LinearInterpolator());
                musicRotateAnimator.setDuration(50000);
                musicRotateAnimator.start();
            }
        }
    }

    public void stopMusicRotation() {
        if (musicRotateAnimator != null) {
            // The animator is dropped after cancel so that the next startMusicRotation builds a
            // new one from the current angle.
            musicRotateAnimator.cancel();
            musicRotateAnimator = null;
        }
    }

    @CallSuper
    @Override
    public void onClick(View v) {
        // Two separate if-chains handle the clicks. A view matches at most one branch, so each tap
        // runs one action.
        if (v == activityView) {
            MediumApi.openActivity(mVideoInfo.getActivityModule().getAid());
        } else if (v == mHeadIcon) {
            if (mVideoInfo.isDeleted()) {
                return;
            }
            openVideoDetail();
        } else if (v == followIcon || v == followLayout) {
            // When logged out, the follow is only recorded. The host should call
            // resumePendingFollow once the login has finished.
            if (!PlayListManager.getInstance().isLogin()) {
                pendingFollow = true;
                PlayListManager.getInstance().login();
            } else {
                followUploader();
            }
        }

        if (v == commentsView) {
            // The shake runs on every tap, before checking whether commenting is possible.
            YoYo.with(Techniques.Shake)
                    .duration(200)
                    .playOn(commentsView);
            if (mVideoInfo.isDeleted()) {
                ToastUtil.showToastShort(getContext().getString(ResourceIds.StringResources.noah_video_deleted));
            } else if (!mVideoInfo.isAllowComment()) {
                ToastUtil.showToastShort(getContext().getString(ResourceIds.StringResources.noah_video_comment_forbid));
            } else {
                if (actionListener != null) {
                    actionListener.openComments(mVideoInfo, false, null);
                }
            }
        } else if (v == shareLayout) {
            YoYo.with(Techniques.Shake)
                    .duration(200)
                    .playOn(shareLayout);
            if (mVideoInfo.isDeleted()) {
                ToastUtil.showToastShort(getContext().getString(ResourceIds.StringResources.noah_video_deleted));
            } else {
                if (actionListener != null) {
                    ShareInfo shareInfo = mVideoInfo.getShareInfo();
                    // Sharing needs both a ShareInfo and a play URL; without either, the tap only
                    // shakes. The ShareInfo object of the video is changed in place, so a later
                    // tap starts from the URL stored by this one.
                    if (shareInfo != null && !TextUtils.isEmpty(mVideoInfo.getUrl())) {
                        String shareUrl = shareInfo.getShareUrl();
                        shareUrl = new ShareUrlBuilder().build(getContext(), shareUrl, mVideoInfo.getVid());
                        shareInfo.setShareUrl(shareUrl);
                        shareInfo.setVideoInfo(mVideoInfo);
                        shareInfo.setVideoPlayUrl(mVideoInfo.getUrl());
                        actionListener.share(shareInfo);
                    }
                }
            }
        } else if (v.getId() == ResourceIds.IdResources.play_music_icon_layout) {
            Music music = mVideoInfo.getMusic();
            if (music != null && !TextUtils.isEmpty(music.getMid())) {
                MediumApi.openMusic(mVideoInfo.getMusic().getMid());
            } else {
                ToastUtil.showToastShort(getContext().getString(ResourceIds.StringResources.noah_tip_empty_music));
            }
        } else if (v == upNameView) {
            onUpNameClicked();
        }
    }

    protected void openVideoDetail() {
        if (actionListener != null) {
            actionListener.openOwnerPage(mVideoInfo);
        }
    }

    /**
     * Does nothing here; subclasses override it to react to taps on the uploader name.
     */
    protected void onUpNameClicked() {
    }

    public void resumePendingFollow() {
        // The flag is cleared whether or not a follow was pending, so a follow runs at most once
        // per login.
        if (pendingFollow) {
            followUploader();
        }
        pendingFollow = false;
    }

    private void followUploader() {
        // 先隐藏浮层
        hideFollowLayout();
        ViewHelper.animateFollow(followIcon, alreadyFollowIcon);
        // The follow icon stops taking taps, so the follow request can't be sent twice.
        followIcon.setClickable(false);
        // The owner is marked followed before the request is sent. This method needs a non-null
        // owner.
        mVideoInfo.getOwner().setFollowed(true);
        presenter.follow(mVideoInfo.getVid(), mVideoInfo.getRdata(), mVideoInfo.getOwner().getUuid());
    }

    public void clearPendingFollow() {
        pendingFollow = false;
    }

    @CallSuper
    public void release() {
        stopShareAnimation();
        stopMusicRotation();
    }

    public void hideFollowIcon() {
        if (followIcon != null) {
            followIcon.setVisibility(INVISIBLE);
        }
    }

    public void showFollowIcon() {
        if (followIcon != null) {
            followIcon.setAlpha(1f);
            followIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void liked(LikeButton likeButton) {
        // A tap before any video is bound is ignored; the button keeps whatever state the library
        // gave it.
        if (mVideoInfo == null) {
            return;
        }
        if (mVideoInfo.isDeleted()) {
            ToastUtil.showToastShort(getContext().getString(ResourceIds.StringResources.noah_video_deleted));
            // A deleted video can't be liked, so the button is put back to unliked after the
            // toast.
            this.likeButton.setLiked(false);
        } else {
            ScreenStateMonitor.getInstance().onLiked();
            // 发送点赞请求
            likeVideo(mVideoInfo);
        }
    }

    public void likeVideo(VideoInfo videoInfo) {
        // When logged out, the button is reverted and any pending follow is dropped before login
        // starts, so the login does not also trigger a follow.
        if (!PlayListManager.getInstance().isLogin()) {
            pendingFollow = false;
            likeButton.setLiked(false);
            PlayListManager.getInstance().login();
        } else {
            // The owner id comes from the owner's uuid and falls back to getOwnerId when the uuid
            // is empty or there is no owner.
            String onwerId = "";
            UpperInfo upperInfo = videoInfo.getOwner();
            if (upperInfo != null) {
                onwerId = videoInfo.getOwner().getUuid();
            }
            if (TextUtils.isEmpty(onwerId)) {
                onwerId = videoInfo.getOwnerId();
            }
            String videoId = videoInfo.getVid();
            if (!TextUtils.isEmpty(onwerId) && !TextUtils.isEmpty(videoId)) {
                // The ids come from the argument, but the change is applied to mVideoInfo. The
                // count goes up before the request, for example 99 becomes 100 and is shown
                // formatted.
                mVideoInfo.setLiked(true);
                mVideoInfo.setLikeCount(mVideoInfo.getLikeCount() + 1);
                mLikeNum.setText(CommonUtils.formatNumber(String.valueOf(mVideoInfo.getLikeCount())));
                presenter.like(videoId, onwerId);
                boolean shortVideoShow = PlaySessionFlags.isShortVideoNoticeShown();
                boolean longVideoShow = PlaySessionFlags.isLongVideoNoticeShown();
                // 关注提示未显示过时显示
                if (!shortVideoShow && !longVideoShow) {
                    PlaySessionFlags.markShortVideoNoticeShown();
                    followNoticeView.setVisibility(VISIBLE);
                    // The notice fades in over 300 ms. The posted runnable hides it 3000 ms after
                    // this call.
                    followNoticeView.animate().alpha(1).setDuration(300).start();
                    followNoticeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            followNoticeView.setVisibility(GONE);
                        }
                    }, 3000L);
                }
            }
        }
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        if (mVideoInfo == null) {
            return;
        }
        // Both branches call dislikeVideo, so a deleted video still sends the unlike. Only a video
        // that is not deleted is reported to ScreenStateMonitor.
        if (mVideoInfo.isDeleted()) {
            ToastUtil.showToastShort(getContext().getString(ResourceIds.StringResources.noah_video_deleted));
            this.likeButton.setLiked(false);
            dislikeVideo(mVideoInfo);
        } else {
            ScreenStateMonitor.getInstance().onUnliked();
            dislikeVideo(mVideoInfo);
        }
    }

    public void dislikeVideo(VideoInfo videoInfo) {
        // Unlike uses the owner's uuid, or getOwnerId when there is no owner. It also needs a
        // non-empty vid.
        String onwerId = videoInfo.getOwner() != null ? videoInfo.getOwner().getUuid() : videoInfo.getOwnerId();
        String videoId = videoInfo.getVid();
        if (!TextUtils.isEmpty(onwerId) && !TextUtils.isEmpty(videoId)) {
            mVideoInfo.setLiked(false);
            // The count drops by one, for example 100 becomes 99, before the unlike request is
            // sent.
            mVideoInfo.setLikeCount(mVideoInfo.getLikeCount() - 1);
            mLikeNum.setText(CommonUtils.formatNumber(String.valueOf(mVideoInfo.getLikeCount())));
            presenter.unlike(videoId, onwerId);
        }
    }

    public void triggerLike() {
        if (likeButton != null) {
            // Runs the button's own click handling, the same as a tap on it.
            likeButton.callOnClick();
        }
    }

    public void unfollowUploader() {
        // Only the local state and the animation are changed here; no request is sent. A bound
        // video must have a non-null owner.
        if (mVideoInfo != null) {
            ViewHelper.animateUnfollow(followIcon, alreadyFollowIcon);
            mVideoInfo.getOwner().setFollowed(false);
        }
    }

    /**
     * 点赞取消了
     */
    public void cancelLike() {
        // Changes the count by exactly one on each call without checking the current state. Call
        // it only when the like has actually changed.
        likeButton.setLiked(false);
        mVideoInfo.setLiked(false);
        mVideoInfo.setLikeCount(mVideoInfo.getLikeCount() - 1);
        mLikeNum.setText(CommonUtils.formatNumber(String.valueOf(mVideoInfo.getLikeCount())));
    }

    /**
     * 点赞成功
     */
    public void applyLike() {
        // The counterpart of cancelLike. It adds one on each call, so calling it twice counts the
        // like twice.
        likeButton.setLiked(true);
        mVideoInfo.setLiked(true);
        mVideoInfo.setLikeCount(mVideoInfo.getLikeCount() + 1);
        mLikeNum.setText(CommonUtils.formatNumber(String.valueOf(mVideoInfo.getLikeCount())));
    }

    private void hideFollowLayout() {
        if (followLayout != null) {
            followLayout.setVisibility(INVISIBLE);
        }
    }

    public void onVideoAction(String action, boolean isVerticalFullscreen) {
        // Forwards to the callback given in bind. Nothing happens before a bind has set one.
        if (callback != null) {
            callback.onVideoAction(action, isVerticalFullscreen);
        }
    }

    public void startShareAnimation() {
        if (!shareAnimating) {
            // The icon is swapped before the breathing animation starts. stopShareAnimation puts
            // back the default share icon.
            shareIcon.setImageResource(ResourceIds.MipmapResources.ic_noah_videoclips_wechat_share);
            animation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimResources.noah_scale_huxi);
            shareIcon.startAnimation(animation);
            shareAnimating = true;
        }
    }

    public void stopShareAnimation() {
        // The check is only that an animation was ever loaded, and it is kept afterwards. Later
        // calls therefore clear it again and restore the default icon.
        if (animation != null) {
            shareIcon.clearAnimation();
            shareAnimating = false;
            shareIcon.setImageResource(ResourceIds.MipmapResources.ic_noah_share);
        }
    }

    public void startLoading() {
        loadingView.startLoading();
    }

    public void stopLoading() {
        loadingView.stopLoading();
    }

    /** The item is the shown page again: its info layer comes back (reset hid it). */
    public void onItemShown() {
        showInfoLayout();
    }

    public void showInfoLayout() {
        if (infoLayout != null) {
            ViewHelper.fadeIn(infoLayout);
        }
    }

    private void hideInfoLayout() {
        if (infoLayout != null) {
            ViewHelper.fadeOut(infoLayout);
        }
    }

    @CallSuper
    public void reset() {
        // The video itself stays bound, so binding the same vid again after reset does not refresh
        // the views.
        loading = false;
        stopShareAnimation();
        stopLoading();
        // The info layer is hidden until onItemShown or showInfoLayout fades it back in.
        hideInfoLayout();
        hideFollowLayout();
        stopMusicRotation();
    }

    @CallSuper
    public void onInvisible() {
    }

    protected void fadeMusicIcon() {
        // INVISIBLE keeps the disc's space in the layout, whereas hideMusicIcon uses GONE and
        // frees it.
        if (musicIconLayout != null) {
            musicIconLayout.setVisibility(View.INVISIBLE);
        }
    }

    protected boolean isLoading() {
        return loading;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventListener = new BusSubscriber(this);
        // Registration is tied to the window, so follow events are received only while this view
        // is attached.
        EventBus.getInstance().register(eventListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the subscriber made in onAttachedToWindow, so a detached view stops
        // receiving events.
        EventBus.getInstance().unregister(eventListener);
    }

    @Override
    public void onEvent(Object event) {
        parseEvent(event);
    }

    @CallSuper
    protected void parseEvent(Object event) {
        if (event instanceof BusMessage) {

            BusMessage message = (BusMessage) event;
            int type = message.getMessageType();
            Object data = message.getData();

            switch (type) {
                // 关注状态变化
                case 1070: {
                    // The event is applied only when its data is an UpperInfo and the bound video
                    // has an owner, because the owner's follow flag is changed.
                    if (data instanceof UpperInfo && getVideoInfo() != null && getVideoInfo().getOwner() != null) {
                        UpperInfo upperInfo = (UpperInfo) data;
                        String owner = getVideoInfo().getOwnerId();
                        // The uuid in the event is compared with the video's getOwnerId, not with
                        // the owner's uuid.
                        if (TextUtils.equals(upperInfo.getUuid(), owner)) {
                            boolean followed = upperInfo.isFollowed();
                            getVideoInfo().getOwner().setFollowed(followed);
                            if (followed) {
                                ViewHelper.showFollowed(followIcon, alreadyFollowIcon);
                            } else {
                                ViewHelper.showUnfollowed(followIcon, alreadyFollowIcon);
                            }
                        }
                    }
                }
                break;
            }

        }
    }

    protected void hideMusicIcon() {
        // GONE removes the disc from the layout; the next bindMusic shows it again.
        if (musicIconLayout != null) {
            musicIconLayout.setVisibility(View.GONE);
        }
    }

    public void onStop() {

    }

    public void onPlayStart() {
        // Each playback start shows the follow tips again when showFollowTips allows them.
        showFollowTips();
    }

    private void showFollowTips() {
        // 判断浮层是否显示 - 显示则调用显示关注提示方法
        if (followIcon != null && followIcon.getVisibility() == VISIBLE && followLayout != null && followLayout.getVisibility() != VISIBLE) {
            ViewHelper.showFollowTips(followLayout, followAddIcon, followTipsView);
        }
    }

    /**
     * Passed to bind. onVideoAction sends the action and the vertical fullscreen flag to it.
     */
    public interface VideoInfoCallback {
        void onVideoAction(String action, boolean isVerticalFullscreen);
    }

}
