package com.cyvenor.ui.videoclips.relative.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.videoclips.player.VideoClipsPlayerNewView;
import com.cyvenor.ui.videoclips.view.VideoClipsLoadingView;
import com.cyvenor.widget.CircleImageView;

/**
 * Binds every id of RelevantRecommendViewHolder by lookup and cast; each view is required, so a
 * layout missing any id fails at bind time.
 */
public class RelevantRecommendViewHolder_ViewBinding<T extends RelevantRecommendViewHolder> implements Unbinder {
    private T target;

    public RelevantRecommendViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        bind(Finder.VIEW, target, source);
    }

    @Override
    public void unbind() {
        if (target != null) {
            unbind(target);
            target = null;
        }
    }

    public void bind(final Finder finder, final T target, Object source) {
        // One local is reused for each lookup, since each view is needed only until it is cast
        // into its field.
        View view;
        // findRequiredView fails with the given field name when the id is absent; the name exists
        // only for that message.
        view = finder.findRequiredView(source, R.id.rl_videoview, "field 'rl_videoview'");
        // castView fails if the found view is not the type of the field, so a field type and its
        // layout view must change together.
        target.rl_videoview = finder.castView(view, R.id.rl_videoview, "field 'rl_videoview'");
        view = finder.findRequiredView(source, R.id.vc_img_preview, "field 'videoPreview'");
        target.videoPreview = finder.castView(view, R.id.vc_img_preview, "field 'videoPreview'");
        // The player container takes the same required lookup as plain views, so a layout without
        // a player cannot use this holder.
        view = finder.findRequiredView(source, R.id.vc_video_view, "field 'playerView'");
        target.playerView = finder.castView(view, R.id.vc_video_view, "field 'playerView'");
        view = finder.findRequiredView(source, R.id.vc_video_title, "field 'tvVideoTitle'");
        target.tvVideoTitle = finder.castView(view, R.id.vc_video_title, "field 'tvVideoTitle'");
        view = finder.findRequiredView(source, R.id.vc_iv_img_head, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.vc_iv_img_head, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.vc_iv_add_focus, "field 'btnAddFocus'");
        target.btnAddFocus = finder.castView(view, R.id.vc_iv_add_focus, "field 'btnAddFocus'");
        view = finder.findRequiredView(source, R.id.vc_tv_nickname, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.vc_tv_nickname, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.vc_iv_like_view, "field 'likeview'");
        target.likeview = finder.castView(view, R.id.vc_iv_like_view, "field 'likeview'");
        view = finder.findRequiredView(source, R.id.vc_tv_like_count, "field 'tvLikeCount'");
        target.tvLikeCount = finder.castView(view, R.id.vc_tv_like_count, "field 'tvLikeCount'");
        view = finder.findRequiredView(source, R.id.vc_iv_add_comment, "field 'ivAddComment'");
        target.ivAddComment = finder.castView(view, R.id.vc_iv_add_comment, "field 'ivAddComment'");
        view = finder.findRequiredView(source, R.id.vc_iv_share_to, "field 'ivShareTo'");
        target.ivShareTo = finder.castView(view, R.id.vc_iv_share_to, "field 'ivShareTo'");
        view = finder.findRequiredView(source, R.id.vc_tv_comment_count, "field 'tvCommentCount'");
        target.tvCommentCount = finder.castView(view, R.id.vc_tv_comment_count, "field 'tvCommentCount'");
        view = finder.findRequiredView(source, R.id.vc_tv_share_count, "field 'tvShareCount'");
        target.tvShareCount = finder.castView(view, R.id.vc_tv_share_count, "field 'tvShareCount'");
        view = finder.findRequiredView(source, R.id.vc_ll_share_zone, "field 'llShareZone'");
        target.llShareZone = finder.castView(view, R.id.vc_ll_share_zone, "field 'llShareZone'");
        view = finder.findRequiredView(source, R.id.ll_comment_zone, "field 'llCommentZone'");
        target.llCommentZone = finder.castView(view, R.id.ll_comment_zone, "field 'llCommentZone'");
        view = finder.findRequiredView(source, R.id.rl_like_zone, "field 'rlLikeZone'");
        target.rlLikeZone = finder.castView(view, R.id.rl_like_zone, "field 'rlLikeZone'");
        view = finder.findRequiredView(source, R.id.vc_et_comment_input, "field 'etCommentInput'");
        target.etCommentInput = finder.castView(view, R.id.vc_et_comment_input, "field 'etCommentInput'");
        view = finder.findRequiredView(source, R.id.vc_play_progress, "field 'playProgress'");
        target.playProgress = finder.castView(view, R.id.vc_play_progress, "field 'playProgress'");
        view = finder.findRequiredView(source, R.id.rl_diss, "field 'rl_diss'");
        target.rl_diss = finder.castView(view, R.id.rl_diss, "field 'rl_diss'");
        view = finder.findRequiredView(source, R.id.iv_diss, "field 'iv_diss'");
        target.iv_diss = finder.castView(view, R.id.iv_diss, "field 'iv_diss'");
        // The loading and error views are bound up front like the rest, so showing or hiding them
        // later needs no lookup.
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.rl_error, "field 'rl_error'");
        target.rl_error = finder.castView(view, R.id.rl_error, "field 'rl_error'");
        view = finder.findRequiredView(source, R.id.iv_error, "field 'iv_error'");
        target.iv_error = finder.castView(view, R.id.iv_error, "field 'iv_error'");
        view = finder.findRequiredView(source, R.id.tv_notice_follow, "field 'tvNoticeFollow'");
        target.tvNoticeFollow = finder.castView(view, R.id.tv_notice_follow, "field 'tvNoticeFollow'");
        view = finder.findRequiredView(source, R.id.ll_right_function_zone, "field 'llRightFunctionZone'");
        target.llRightFunctionZone = finder.castView(view, R.id.ll_right_function_zone, "field 'llRightFunctionZone'");
        view = finder.findRequiredView(source, R.id.vc_ll_nickname_and_title_pannel, "field 'llNickAndTitle'");
        target.llNickAndTitle = finder.castView(view, R.id.vc_ll_nickname_and_title_pannel, "field 'llNickAndTitle'");
        view = finder.findRequiredView(source, R.id.vc_tv_tip, "field 'tvTips'");
        target.tvTips = finder.castView(view, R.id.vc_tv_tip, "field 'tvTips'");
        view = finder.findRequiredView(source, R.id.ll_tv_activity, "field 'll_activity'");
        target.ll_activity = finder.castView(view, R.id.ll_tv_activity, "field 'll_activity'");
        view = finder.findRequiredView(source, R.id.tv_activity_tag, "field 'tv_activity_tag'");
        target.tv_activity_tag = finder.castView(view, R.id.tv_activity_tag, "field 'tv_activity_tag'");
    }
    /**
     * Clears every field bound in bind so the holder no longer refers to its views; each field
     * added to bind needs a matching null here.
     */
    public void unbind(T target) {
        // After unbind every field is null, so code touching the holder after unbind must check
        // for null first.
        target.rl_videoview = null;
        target.videoPreview = null;
        target.playerView = null;
        target.tvVideoTitle = null;
        target.imgHead = null;
        target.btnAddFocus = null;
        target.tvUsername = null;
        target.likeview = null;
        target.tvLikeCount = null;
        target.ivAddComment = null;
        target.ivShareTo = null;
        target.tvCommentCount = null;
        target.tvShareCount = null;
        target.llShareZone = null;
        target.llCommentZone = null;
        target.rlLikeZone = null;
        target.etCommentInput = null;
        target.playProgress = null;
        target.rl_diss = null;
        target.iv_diss = null;
        target.loadingView = null;
        target.rl_error = null;
        target.iv_error = null;
        target.tvNoticeFollow = null;
        target.llRightFunctionZone = null;
        target.llNickAndTitle = null;
        target.tvTips = null;
        target.ll_activity = null;
        target.tv_activity_tag = null;
    }
}
