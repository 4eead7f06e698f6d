/*
 * Binds one video's owner, comment, like and share controls inside a list item view and reacts to
 * taps on them. The constructor looks up the child views, registers itself as click and like
 * listener, and creates an InteractionApi that reports back through onLike and onUnlike. bindData
 * stores the VideoInfo and its owner UpperInfo, which the click handlers and network callbacks
 * later read and change. Most handlers do nothing until bindData has stored a VideoInfo. Follow
 * and like changes are shown before their requests finish, and the follow callbacks put the old
 * state back on error or failure. Root and comment taps are forwarded to an OnDetailClickListener
 * set by the owning code.
 */
package com.cyvenor.noah.module_main.adapter.mango;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.ToastUtil;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.api.FollowApi;
import com.cyvenor.noah.compc_play.interaction.InteractionApi;
import com.cyvenor.noah.compc_play.util.ShareUrlBuilder;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowResponse;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.toolslib.CommonUtils;

/**
 * One holder serves one item view and can be rebound to another video by calling bindData again.
 */
public class MangoUpperHolder implements View.OnClickListener, OnLikeListener, InteractionApi.Listener {
    private View rootView;
    private NoahDrawView upperAvatar;
    private TextView upperNameView;
    private TextView mTvFollow;
    private ImageView commentButton;
    private TextView mTvComment;
    private LikeButton likeButton;
    private TextView likeCountView;
    private ImageView mIvShare;

    /**
     * Set by bindData; updateLikeInfo writes the liked flag and count back into this object, so
     * later like toggles start from the latest local values.
     */
    private VideoInfo mVideoInfo;
    private InteractionApi interactionApi;
    private OnDetailClickListener detailListener;
    /**
     * The bound video's owner, or null when the video has none; the follow, avatar and name
     * handlers all check it before acting.
     */
    private UpperInfo upperInfo;

    /**
     * Views are looked up before InteractionApi is created, so every listener target exists once
     * construction ends.
     */
    MangoUpperHolder(View rootView) {
        initView(rootView);
        initData();
    }

    @WithTryCatchRuntime
    private void initView(View view) {
        this.rootView = view;
        upperAvatar = view.findViewById(R.id.iv_mango_video_upper);
        upperNameView = view.findViewById(R.id.tv_mango_video_upper);
        mTvFollow = view.findViewById(R.id.tv_mango_video_follow);
        commentButton = view.findViewById(R.id.iv_mango_video_comment);
        mTvComment = view.findViewById(R.id.tv_mango_video_comment);
        likeButton = view.findViewById(R.id.iv_mango_video_like);
        // The like button reports through liked and unLiked rather than onClick, so it is left out
        // of the click registrations below.
        likeButton.setOnLikeListener(this);
        likeCountView = view.findViewById(R.id.tv_mango_video_like);
        mIvShare = view.findViewById(R.id.iv_mango_video_share);

        // Child views get the same listener; onClick tells them apart by comparing view identity.
        view.setOnClickListener(this);
        upperAvatar.setOnClickListener(this);
        upperNameView.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
    }

    @WithTryCatchRuntime
    private void initData() {
        // A single InteractionApi per holder is reused across rebinds, with this holder as its
        // listener.
        interactionApi = new InteractionApi();
        interactionApi.setListener(this);
    }

    @WithTryCatchRuntime
    public void bindData(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
        // The comment count follows the same hide-when-not-positive rule as the like count.
        updateCountView(mTvComment, mVideoInfo.getCommentCount());
        // updateLikeInfo also writes these values into videoInfo, which here just stores the same
        // values again.
        updateLikeInfo(videoInfo.isLiked(), videoInfo.getLikeCount());
        updateUpperInfo(mVideoInfo.getOwner());
    }

    @WithTryCatchRuntime
    private void updateUpperInfo(UpperInfo upperInfo) {
        this.upperInfo = upperInfo;
        // With no owner, the avatar and follow listeners are removed so taps on them reach
        // nothing, and the name is cleared.
        if (upperInfo != null) {
            upperAvatar.setCircle(true).setNetImage(upperInfo.getAvatarString());
            // The listener is set again because an earlier bind with no owner may have removed it.
            upperAvatar.setOnClickListener(this);
            upperNameView.setText(upperInfo.getNickName());
            mTvFollow.setOnClickListener(this);
        } else {
            upperAvatar.setCircle(true).setNetImage(null);
            upperAvatar.setOnClickListener(null);
            upperNameView.setText("");
            mTvFollow.setOnClickListener(null);
        }
        // The follow state comes from PlayListManager, not from upperInfo's own flag, and the call
        // is made even when upperInfo is null.
        updateFollowButton(PlayListManager.getInstance().isFollowed(upperInfo));
    }

    /**
     * Changes only text, colour and background; callers keep upperInfo's followed flag in step
     * themselves.
     */
    private void updateFollowButton(boolean followed) {
        if (followed) {
            mTvFollow.setText(CommonUtils.getString(R.string.noah_already_follow));
            mTvFollow.setTextColor(CommonUtils.getColor(R.color.noah_color_text_minor));
            mTvFollow.setBackgroundResource(R.drawable.shape_noah_meet_follow_bg);
        } else {
            mTvFollow.setText(CommonUtils.getString(R.string.noah_follow));
            mTvFollow.setTextColor(CommonUtils.getColor(R.color.noah_color_app_main));
            mTvFollow.setBackgroundResource(R.drawable.shape_noah_mango_follow_bg);
        }
    }

    @WithTryCatchRuntime
    void updateFollowStatus(String uid, boolean isFollowed) {
        // Applies only when the id matches the bound owner; TextUtils.equals also treats two null
        // ids as equal.
        if (null != upperInfo && TextUtils.equals(uid, upperInfo.getUuid())) {
            upperInfo.setFollowed(isFollowed);
            updateFollowButton(isFollowed);
        }
    }

    @WithTryCatchRuntime
    private void updateCountView(TextView textView, int count) {
        // Example: a count of 0 or a negative count hides the view, while 1234 is passed as "1234"
        // to formatNumber and the view is shown.
        if (count > 0) {
            textView.setText(CommonUtils.formatNumber(String.valueOf(count)));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    private void updateLikeInfo(boolean isLiked, int likeCount) {
        // Writing into the shared VideoInfo lets the next toggle compute its count from this
        // value.
        mVideoInfo.setLiked(isLiked);
        mVideoInfo.setLikeCount(likeCount);
        updateCountView(likeCountView, likeCount);
        updateLikeButton(isLiked);
    }

    private void updateLikeButton(boolean isLiked) {
        likeButton.setLiked(isLiked);
        // Only the count text colour depends on the state; the button's own look is set by
        // setLiked.
        if (isLiked) {
            likeCountView.setTextColor(CommonUtils.getColor(R.color.noah_color_app_main));
        } else {
            likeCountView.setTextColor(CommonUtils.getColor(R.color.noah_skin_color_text_minor));
        }
    }

    @Override
    public void onUnlike() {
        // Called through InteractionApi.Listener; takes one from the stored count and marks the
        // video unliked, for example 5 becomes 4.
        if (mVideoInfo != null) {
            updateLikeInfo(false, mVideoInfo.getLikeCount() - 1);
        }
    }

    @Override
    public void onLike() {
        // Adds one to the stored count and marks the video liked, for example 5 becomes 6.
        if (mVideoInfo != null) {
            updateLikeInfo(true, mVideoInfo.getLikeCount() + 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rootView) {
            onClickDetail();
        } else if (v == upperAvatar || v == upperNameView) {
            onClickUpper(v);
        } else if (v == mTvFollow) {
            // The follow view has no listener when upperInfo is null, and this check also covers a
            // late tap.
            if (upperInfo != null) {
                // The choice is made from the flag that markFollowed and markUnfollowed flip at
                // once, so a second tap sends the opposite request.
                if (upperInfo.isFollowed()) {
                    onClickUnfollow();
                } else {
                    onClickFollow();
                }
            }
        } else if (v == commentButton || v == mTvComment) {
            onClickComment();
        } else if (v == mIvShare) {
            onClickShare();
        }
    }

    private void onClickDetail() {
        if (mVideoInfo != null && detailListener != null) {
            detailListener.onClickDetail();
        }
    }

    @WithTryCatchRuntime
    private void onClickUpper(View v) {
        if (upperInfo != null) {
            String uid = upperInfo.getUuid();
            // The click is reported with the owner id before the user page is opened in the tapped
            // view's context.
            NoahReportManager.reportClick("2", "uid=" + uid);
            PlayListManager.getInstance().openUserPage(v.getContext(), uid);
        }
    }

    @WithTryCatchRuntime
    private void onClickFollow() {
        // Without a login, the user is only sent to log in and no follow request is sent; they
        // must tap again afterwards.
        if (!PlayListManager.getInstance().isLogin()) {
            PlayListManager.getInstance().login();
        } else if (mVideoInfo != null && upperInfo != null) {
            final String uid = upperInfo.getUuid();
            NoahReportManager.reportClick("3", "uid=" + uid);
            // Show the followed state right away; the callback reverts it if the request fails.
            markFollowed();
            // The callback casts the raw result to BaseNetWorkModule of FollowResponse. Success
            // shows a toast, and both onError and onFailure call markUnfollowed to undo the early
            // state.
            FollowApi.follow(mVideoInfo.getVid(), mVideoInfo.getRdata(), uid, new NetworkCallback() {
                @Override
                public void onError(Object baseNetWorkModule) {
                    onFollowFailed((BaseNetWorkModule<FollowResponse>) baseNetWorkModule);
                }

                @Override
                public void onSuccess(Object baseNetWorkModule) {
                    onFollowSuccess((BaseNetWorkModule<FollowResponse>) baseNetWorkModule);
                }

                @Override
                public void onFailure(Throwable t) {
                    markUnfollowed();
                }

                // These helpers belong to the anonymous callback and are called only from the
                // overrides above.
                public void onFollowSuccess(BaseNetWorkModule<FollowResponse> module) {
                    ToastUtil.showToastInCenter(R.string.noah_follow_success);
                }

                public void onFollowFailed(BaseNetWorkModule<FollowResponse> module) {
                    markUnfollowed();
                }
            });
        }
    }

    @WithTryCatchRuntime
    private void onClickUnfollow() {
        if (!PlayListManager.getInstance().isLogin()) {
            PlayListManager.getInstance().login();
        } else if (mVideoInfo != null && upperInfo != null) {
            final String uid = upperInfo.getUuid();
            NoahReportManager.reportClick("4", "uid=" + uid);
            // Show the unfollowed state right away; the callback reverts it if the request fails.
            markUnfollowed();
            // Mirrors the follow request: success shows a toast, while onError and onFailure call
            // markFollowed to restore the earlier state.
            FollowApi.unfollow(mVideoInfo.getVid(), mVideoInfo.getRdata(), uid, new NetworkCallback() {
                @Override
                public void onError(Object baseNetWorkModule) {
                    onUnfollowFailed((BaseNetWorkModule<FollowResponse>) baseNetWorkModule);
                }

                @Override
                public void onSuccess(Object baseNetWorkModule) {
                    onUnfollowSuccess((BaseNetWorkModule<FollowResponse>) baseNetWorkModule);
                }

                @Override
                public void onFailure(Throwable t) {
                    markFollowed();
                }

                public void onUnfollowSuccess(BaseNetWorkModule<FollowResponse> module) {
                    ToastUtil.showToastInCenter(R.string.noah_success_removefollow);
                }

                public void onUnfollowFailed(BaseNetWorkModule<FollowResponse> module) {
                    markFollowed();
                }
            });
        }
    }

    /**
     * Both markers act on whichever owner is bound when they run, and they do nothing when there
     * is none.
     */
    final void markFollowed() {
        if (upperInfo != null) {
            upperInfo.setFollowed(true);
            updateFollowButton(true);
        }
    }

    final void markUnfollowed() {
        if (upperInfo != null) {
            upperInfo.setFollowed(false);
            updateFollowButton(false);
        }
    }

    /**
     * Reports the tap with the video id and then opens the same detail as a root tap, if a
     * listener is set.
     */
    private void onClickComment() {
        if (mVideoInfo != null) {
            NoahReportManager.reportClick("5", "vid=" + mVideoInfo.getVid());
            if (detailListener != null) {
                detailListener.onClickDetail();
            }
        }
    }

    @WithTryCatchRuntime
    private void onClickLike() {
        if (!PlayListManager.getInstance().isLogin()) {
            PlayListManager.getInstance().login();
        } else if (mVideoInfo != null) {
            NoahReportManager.reportClick("6", "vid=" + mVideoInfo.getVid());
            final String vid = mVideoInfo.getVid();
            int likeCount;
            // The new state is the opposite of the stored flag. Example: liked with 10 likes gives
            // false and 9, calls unlikeVideo and updates the views without waiting for the
            // request.
            final boolean isLiked = !mVideoInfo.isLiked();
            if (isLiked) {
                likeCount = mVideoInfo.getLikeCount() + 1;
                interactionApi.likeVideo(vid, mVideoInfo.getOwnerId());
            } else {
                likeCount = mVideoInfo.getLikeCount() - 1;
                interactionApi.unlikeVideo(vid, mVideoInfo.getOwnerId());
            }
            updateLikeInfo(isLiked, likeCount);
        }
    }

    @WithTryCatchRuntime
    private void onClickShare() {
        NoahReportManager.reportClick("7", "vid=" + mVideoInfo.getVid());
        Context context = rootView.getContext();
        // Sharing needs an Activity; with any other context the click is reported but nothing is
        // shared.
        if (context instanceof Activity) {
            ShareUrlBuilder builder = new ShareUrlBuilder();
            builder.share((Activity) context, mVideoInfo);
        }
    }

    void setDetailListener(OnDetailClickListener listener) {
        detailListener = listener;
    }

    /**
     * Both LikeButton callbacks go to onClickLike, which toggles from mVideoInfo's stored flag
     * rather than from the button's argument.
     */
    @Override
    public void liked(LikeButton likeButton) {
        onClickLike();
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        onClickLike();
    }

    /**
     * Set through setDetailListener; it is called on root and comment taps while a video is bound.
     */
    interface OnDetailClickListener {
        void onClickDetail();
    }

}
