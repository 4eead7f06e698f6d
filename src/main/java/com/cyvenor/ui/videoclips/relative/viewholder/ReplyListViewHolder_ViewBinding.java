package com.cyvenor.ui.videoclips.relative.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CircleImageView;

/**
 * Binds the eight fields of ReplyListViewHolder in declaration order; each lookup is required, so
 * a missing id fails with that field's name in the message.
 */
public class ReplyListViewHolder_ViewBinding<T extends ReplyListViewHolder> implements Unbinder {
    private T target;

    public ReplyListViewHolder_ViewBinding(T target, View source) {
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
        View view;
        // The id is named imgCommentPic in the layout but bound to iv_user_head, so a rename must
        // keep the id, the field and the message text in step.
        view = finder.findRequiredView(source, R.id.imgCommentPic, "field 'iv_user_head'");
        target.iv_user_head = finder.castView(view, R.id.imgCommentPic, "field 'iv_user_head'");
        view = finder.findRequiredView(source, R.id.tvCommentName, "field 'tv_user_name'");
        target.tv_user_name = finder.castView(view, R.id.tvCommentName, "field 'tv_user_name'");
        view = finder.findRequiredView(source, R.id.tvHotIcon, "field 'tv_comment_hot'");
        target.tv_comment_hot = finder.castView(view, R.id.tvHotIcon, "field 'tv_comment_hot'");
        view = finder.findRequiredView(source, R.id.tvCommentTime, "field 'tv_comment_time'");
        target.tv_comment_time = finder.castView(view, R.id.tvCommentTime, "field 'tv_comment_time'");
        view = finder.findRequiredView(source, R.id.iv_comment_praise, "field 'iv_comment_praise'");
        target.iv_comment_praise = finder.castView(view, R.id.iv_comment_praise, "field 'iv_comment_praise'");
        view = finder.findRequiredView(source, R.id.tv_comment_praise, "field 'tv_comment_praise'");
        target.tv_comment_praise = finder.castView(view, R.id.tv_comment_praise, "field 'tv_comment_praise'");
        view = finder.findRequiredView(source, R.id.tvCommentContent, "field 'tv_comment_content'");
        target.tv_comment_content = finder.castView(view, R.id.tvCommentContent, "field 'tv_comment_content'");
        // rl_like wraps the praise icon and count, giving a larger area to react to taps.
        view = finder.findRequiredView(source, R.id.rl_like, "field 'rl_like'");
        target.rl_like = finder.castView(view, R.id.rl_like, "field 'rl_like'");
    }
    /**
     * Nulls every field set in bind; the list must match bind one for one, or a view reference
     * outlives the unbind.
     */
    public void unbind(T target) {
        target.iv_user_head = null;
        target.tv_user_name = null;
        target.tv_comment_hot = null;
        target.tv_comment_time = null;
        target.iv_comment_praise = null;
        target.tv_comment_praise = null;
        target.tv_comment_content = null;
        target.rl_like = null;
    }
}
