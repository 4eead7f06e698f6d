package com.cyvenor.ui.videoclips.relative.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * Binder for CommentViewHolder; every view is required, so a row layout missing any of these ids
 * fails at bind time with the field name in the message.
 */
public class CommentViewHolder_ViewBinding<T extends CommentViewHolder> implements Unbinder {
    private T target;

    public CommentViewHolder_ViewBinding(T target, View source) {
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
        view = finder.findRequiredView(source, R.id.imgCommentPic, "field 'iv_user_icon'");
        target.iv_user_icon = finder.castView(view, R.id.imgCommentPic, "field 'iv_user_icon'");
        view = finder.findRequiredView(source, R.id.tvCommentName, "field 'tv_user_name'");
        target.tv_user_name = finder.castView(view, R.id.tvCommentName, "field 'tv_user_name'");
        view = finder.findRequiredView(source, R.id.tvHotIcon, "field 'tv_comment_icon'");
        target.tv_comment_icon = finder.castView(view, R.id.tvHotIcon, "field 'tv_comment_icon'");
        view = finder.findRequiredView(source, R.id.tvCommentTime, "field 'tv_comment_time'");
        target.tv_comment_time = finder.castView(view, R.id.tvCommentTime, "field 'tv_comment_time'");
        view = finder.findRequiredView(source, R.id.tvCommentContent, "field 'tv_comment_content'");
        target.tv_comment_content = finder.castView(view, R.id.tvCommentContent, "field 'tv_comment_content'");
        view = finder.findRequiredView(source, R.id.rl_reply, "field 'rl_reply'");
        target.rl_reply = finder.castView(view, R.id.rl_reply, "field 'rl_reply'");
        // Looked up through com.cyvenor.live.R, matching the field's binding annotation, unlike the
        // other ids.
        view = finder.findRequiredView(source, com.cyvenor.live.R.id.tv_reply, "field 'tv_reply_content'");
        target.tv_reply_content = finder.castView(view, com.cyvenor.live.R.id.tv_reply, "field 'tv_reply_content'");
        view = finder.findRequiredView(source, R.id.tv_more_reply, "field 'tv_more_reply'");
        target.tv_more_reply = finder.castView(view, R.id.tv_more_reply, "field 'tv_more_reply'");
        view = finder.findRequiredView(source, R.id.tv_comment_praise, "field 'tv_comment_praise'");
        target.tv_comment_praise = finder.castView(view, R.id.tv_comment_praise, "field 'tv_comment_praise'");
        view = finder.findRequiredView(source, R.id.iv_comment_praise, "field 'iv_comment_praise'");
        target.iv_comment_praise = finder.castView(view, R.id.iv_comment_praise, "field 'iv_comment_praise'");
        view = finder.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
        target.rlRoot = finder.castView(view, R.id.rlRoot, "field 'rlRoot'");
        view = finder.findRequiredView(source, R.id.rl_like, "field 'rlLike'");
        target.rlLike = finder.castView(view, R.id.rl_like, "field 'rlLike'");
    }

    public void unbind(T target) {
        target.iv_user_icon = null;
        target.tv_user_name = null;
        target.tv_comment_icon = null;
        target.tv_comment_time = null;
        target.tv_comment_content = null;
        target.rl_reply = null;
        target.tv_reply_content = null;
        target.tv_more_reply = null;
        target.tv_comment_praise = null;
        target.iv_comment_praise = null;
        target.rlRoot = null;
        target.rlLike = null;
    }
}
