/*
 * Wires ReplyListViewHolder's fields to the views of a row and clears them again. The constructor
 * looks up each of the eight ids in the source view, casts it to the field's type and keeps the
 * holder. unbind later nulls the same eight fields. Each binding can be cleared once: a second
 * unbind throws because the target reference has already been dropped.
 */
package com.cyvenor.ui.videoclips.detailPlay.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CircleImageView;

public class ReplyListViewHolder_ViewBinding implements Unbinder {
    private ReplyListViewHolder target;

    @UiThread
    public ReplyListViewHolder_ViewBinding(ReplyListViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when the id is absent
        // from source or the view is not of the given class, so a mismatched layout surfaces at
        // bind time.
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.imgCommentPic, "field 'iv_user_head'", CircleImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tvCommentName, "field 'tv_user_name'", TextView.class);
        target.tv_comment_hot = Utils.findRequiredViewAsType(source, R.id.tvHotIcon, "field 'tv_comment_hot'", TextView.class);
        target.tv_comment_time = Utils.findRequiredViewAsType(source, R.id.tvCommentTime, "field 'tv_comment_time'", TextView.class);
        target.iv_comment_praise = Utils.findRequiredViewAsType(source, R.id.iv_comment_praise, "field 'iv_comment_praise'", ImageView.class);
        target.tv_comment_praise = Utils.findRequiredViewAsType(source, R.id.tv_comment_praise, "field 'tv_comment_praise'", TextView.class);
        target.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'tv_comment_content'", TextView.class);
        target.rl_like = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rl_like'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReplyListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields marks the binding as spent, which is what makes a
        // repeated unbind hit the check above.
        this.target = null;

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
