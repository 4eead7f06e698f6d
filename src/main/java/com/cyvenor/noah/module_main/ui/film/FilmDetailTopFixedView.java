/*
 * Shows a bar with a comment count, a like button and count, a follow button and a share button
 * for a detail page. Its state is filled in either from a FilmDetailModule, which stays attached
 * and receives later changes, or from a VideoInfo, which detaches any module; both paths go
 * through bindState. Like and follow clicks require login through PlayListManager, toggle the
 * stored flag, write it back to the attached module, repaint this view and the linked view, and
 * then notify the listener. Comment and share clicks only go to the listener, and setFixedTop
 * switches the comment area between two looks.
 */
package com.cyvenor.noah.module_main.ui.film;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.noah.resource.R;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.film.FilmDetailModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.toolslib.CommonUtils;

/**
 * @desc: 详情页头部点赞评论分享栏 根据滑动状态fixed不用的样式{@link FilmDetailTopFixedView#setFixedTop(boolean)}，联动两个ItemView<br/>
 */
public class FilmDetailTopFixedView extends FrameLayout implements View.OnClickListener {

    private LinearLayout commentCountLayout;
    private TextView commentCountText;
    private ImageView commentCountIcon;

    private ImageView likeIcon;
    private TextView likeCountText;

    private ImageView followIcon;

    private int commentCount;
    private boolean isLiked;
    private int likeCount;
    private boolean isFollowed;

    /**
     * This is the view set by setLinkFixedView. Like and follow clicks also repaint its icons and
     * text, and update its stored like flag, count and follow flag.
     */
    private FilmDetailTopFixedView linkedFixedView;

    private FilmDetailHeadListener listener;
    /**
     * When non-null, like and follow toggles write their new values back into it; setDetailModule
     * sets it and updateVideoInfo clears it.
     */
    private FilmDetailModule detailModule;

    public FilmDetailTopFixedView(@NonNull Context context) {
        this(context, null);
    }

    public FilmDetailTopFixedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilmDetailTopFixedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout under this view and returns this view
        // itself, so every lookup below searches this view's own children.
        View contentView = inflater.inflate(R.layout.layout_noah_film_detail_fixed, this, true);
        // 评论数量
        commentCountLayout = contentView.findViewById(R.id.ll_film_detail_comment_count);
        commentCountIcon = contentView.findViewById(R.id.iv_film_detail_comment_count);
        commentCountText = contentView.findViewById(R.id.tv_film_detail_comment_count);
        // 点赞数量
        View likeLayout = contentView.findViewById(R.id.ll_film_detail_like);
        likeIcon = contentView.findViewById(R.id.iv_film_detail_like);
        likeCountText = contentView.findViewById(R.id.tv_film_detail_like_count);
        // 关注
        this.followIcon = contentView.findViewById(R.id.iv_film_detail_follow);
        // 分享
        ImageView shareIcon = contentView.findViewById(R.id.iv_film_detail_share);

        // Only the comment text gets the comment click; the comment layout and its icon have no
        // listener here, while the like click covers its whole layout.
        commentCountText.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        followIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
    }

    public void hideFollowIcon() {
        // GONE also removes the icon's space; nothing in this class makes it visible again, and
        // the stored follow flag is left as it is.
        if (followIcon != null) followIcon.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id to one handler per control; clicks from any other view fall
        // through and do nothing.
        int viewId = v.getId();
        if (viewId == R.id.tv_film_detail_comment_count) {
            onCommentClick();
        } else if (viewId == R.id.ll_film_detail_like) {
            onClickLike();
        } else if (viewId == R.id.iv_film_detail_follow) {
            onClickFollow();
        } else if (viewId == R.id.iv_film_detail_share) {
            onClickShare();
        }
    }

    /**
     * 关联另一个样式的视图，同步点赞、关注状态
     */
    public void setLinkFixedView(FilmDetailTopFixedView linkedFixedView) {
        this.linkedFixedView = linkedFixedView;
    }

    public void setFilmDetailHeadListener(FilmDetailHeadListener listener) {
        this.listener = listener;
    }

    public void setDetailModule(FilmDetailModule detailModule) {
        // A null module is ignored, so the previous module and the values on screen stay in place.
        if (detailModule == null) {
            return;
        }
        this.detailModule = detailModule;
        bindState(detailModule.getCommentCount(), detailModule.isLiked(), detailModule.getLikeCount(), detailModule.isFollowed());
    }

    /**
     * 使用{@link VideoInfo}更新，不关联详情数据，点赞、关注状态不回写
     */
    public void updateVideoInfo(VideoInfo info) {
        if (info == null)
            return;
        // With the module dropped, later like and follow toggles only change this view's fields
        // and icons; follow is always bound as false from this source.
        detailModule = null;
        bindState(info.getCommentCount(), info.isLiked(), info.getLikeCount(), false);
    }

    /**
     * All four values are stored first because the click handlers later toggle from these fields,
     * not from the module.
     */
    private void bindState(int commentCount, boolean isLiked, int likeCount, boolean isFollowed) {
        this.commentCount = commentCount;
        this.isLiked = isLiked;
        this.likeCount = likeCount;
        this.isFollowed = isFollowed;

        // 评论
        if (this.commentCount > 0) {
            // For example, a count of 12 is formatted into the comment count string, while 0 or
            // below falls to the plain comment message.
            commentCountText.setText(CommonUtils.getString(R.string.noah_comment_count, this.commentCount));
        } else {
            commentCountText.setText(CommonUtils.getString(R.string.noah_comment_message));
        }
        // 点赞
        updateLikeView(this.isLiked, this.likeCount);
        // 关注
        updateFollowView(this.isFollowed);
    }

    /**
     * 切换评论栏fixed与非fixed的两种样式
     */
    public void setFixedTop(boolean isFixed) {
        // Only the comment area's background, text color and icon change; the like, follow and
        // share controls look the same in both modes.
        if (isFixed) {
            commentCountLayout.setBackgroundResource(R.drawable.shape_noah_trans_round_rect);
            commentCountText.setTextColor(CommonUtils.getColor(R.color.noah_color_text_minor));
            commentCountIcon.setImageResource(R.mipmap.ic_noah_film_detail_comment_fixed);
        } else {
            commentCountLayout.setBackgroundResource(R.drawable.shape_noah_pink_round_rect);
            commentCountText.setTextColor(CommonUtils.getColor(R.color.common_white));
            commentCountIcon.setImageResource(R.mipmap.ic_noah_film_detail_comment);
        }
    }


    /**
     * 点赞
     */
    private void onClickLike() {
        // When not logged in, the click only starts login and the like state stays as it was, so
        // the user must tap again afterwards.
        if (!PlayListManager.getInstance().isLogin()) {
            PlayListManager.getInstance().login();
            return;
        }
        // Worked example: not liked with count 10 becomes liked with count 11; unliking at count 0
        // computes -1, which setLikeCount clamps to 0.
        int likeCount = this.likeCount;
        boolean isLiked = !this.isLiked;
        if (isLiked) {
            likeCount++;
        } else {
            likeCount--;
        }
        setIsLike(isLiked);
        setLikeCount(likeCount);
        // Repaints from this.likeCount rather than the local value, so the clamped count is what
        // gets shown.
        updateLikeView(isLiked, this.likeCount);
        if (linkedFixedView != null) {
            // The linked view's fields are assigned directly, so its own detailModule, if any, is
            // not written here; both views end up showing the same flag and count.
            linkedFixedView.isLiked = isLiked;
            linkedFixedView.likeCount = this.likeCount;
            linkedFixedView.updateLikeView(isLiked, this.likeCount);
        }
        if (listener != null) {
            // The listener receives the new liked state after both views have been repainted.
            listener.onClickLike(isLiked);
        }
    }

    private void updateLikeView(boolean isLiked, int likeCount) {
        if (isLiked) {
            likeIcon.setImageResource(R.mipmap.ic_noah_detail_liked);
            likeCountText.setTextColor(getResources().getColor(R.color.commen_pink));
        } else {
            likeIcon.setImageResource(R.mipmap.ic_noah_detail_like);
            likeCountText.setTextColor(getResources().getColor(R.color.noah_color_text_minor));
        }
        likeCountText.setText(String.valueOf(likeCount));
    }

    private void setLikeCount(int likeCount) {
        // Negative counts become 0 before being stored and written back to the module.
        if (likeCount < 0) {
            likeCount = 0;
        }
        this.likeCount = likeCount;
        if (detailModule != null) {
            detailModule.setLikeCount(likeCount);
        }
    }

    private void setIsLike(boolean isLiked) {
        this.isLiked = isLiked;
        if (detailModule != null) {
            detailModule.setLiked(isLiked);
        }
    }

    private void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
        if (detailModule != null) {
            detailModule.setFollowed(isFollowed);
        }
    }

    private void onClickFollow() {
        // As with likes, a logged-out click only starts login and leaves the follow state
        // unchanged.
        if (!PlayListManager.getInstance().isLogin()) {
            PlayListManager.getInstance().login();
            return;
        }
        boolean isFollowed = !this.isFollowed;
        setIsFollowed(isFollowed);
        updateFollowView(isFollowed);
        if (linkedFixedView != null) {
            // The linked view's flag and icon are set directly, without touching its module.
            linkedFixedView.isFollowed = isFollowed;
            linkedFixedView.updateFollowView(isFollowed);
        }
        if (listener != null) {
            listener.onClickFollow(isFollowed);
        }
    }

    /**
     * Only swaps the icon; the stored follow flag is not changed, so the next follow click still
     * toggles from the value last bound or clicked.
     */
    public void updateFollowView(boolean isFollowed) {
        if (isFollowed) {
            followIcon.setImageResource(R.mipmap.ic_noah_film_detail_followed);
        } else {
            followIcon.setImageResource(R.mipmap.ic_noah_film_detail_follow);
        }
    }

    /**
     * Share and comment keep no local state; with no listener set, these clicks do nothing.
     */
    private void onClickShare() {
        if (listener != null) {
            listener.onClickShare();
        }
    }

    private void onCommentClick() {
        if (listener != null) {
            listener.onClickComment();
        }
    }

}
