/*
 * Binds and releases the views of one reply row on a ReplyListViewHolder with Butter Knife. The
 * constructor looks up each required child view by id in the row's root view and stores it on the
 * matching holder field. unbind later clears those same fields and the stored holder reference, so
 * it can run only once; a second call throws. Construction is marked for the UI thread.
 */
package com.cyvenor.ui.fantuan.detailplay.viewholder;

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
    /**
     * Holder whose fields are filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private ReplyListViewHolder target;

    @UiThread
    public ReplyListViewHolder_ViewBinding(ReplyListViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is absent
        // from source or the view has another type, so every id listed here must exist in the row
        // layout.
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.imgCommentPic, "field 'iv_user_head'", CircleImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tvCommentName, "field 'tv_user_name'", TextView.class);
        target.tv_comment_hot = Utils.findRequiredViewAsType(source, R.id.tvHotIcon, "field 'tv_comment_hot'", TextView.class);
        target.tv_comment_time = Utils.findRequiredViewAsType(source, R.id.tvCommentTime, "field 'tv_comment_time'", TextView.class);
        target.iv_comment_praise = Utils.findRequiredViewAsType(source, R.id.iv_comment_praise, "field 'iv_comment_praise'", ImageView.class);
        target.tv_comment_praise = Utils.findRequiredViewAsType(source, R.id.tv_comment_praise, "field 'tv_comment_praise'", TextView.class);
        target.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'tv_comment_content'", TextView.class);
        target.rl_like = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rl_like'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is kept in a local so its fields can still be cleared after the stored
        // reference is dropped.
        ReplyListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the row's views be released even while the holder
        // itself is still reachable.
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
