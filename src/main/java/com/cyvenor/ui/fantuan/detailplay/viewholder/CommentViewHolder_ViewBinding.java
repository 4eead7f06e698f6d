/*
 * Fills and clears the twelve view fields of CommentViewHolder for Butter Knife. The constructor
 * finds each id within the row's view and casts it to the field's type, failing at once if a view
 * is missing or is of another class. unbind nulls all of them and may be called only once.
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

public class CommentViewHolder_ViewBinding implements Unbinder {
  private CommentViewHolder target;

  @UiThread
  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    // Lookups search only inside source, so the same ids can repeat in every row without one row
    // picking up another row's views.
    target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.imgCommentPic, "field 'iv_user_icon'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tvCommentName, "field 'tv_user_name'", TextView.class);
    target.tv_comment_icon = Utils.findRequiredViewAsType(source, R.id.tvHotIcon, "field 'tv_comment_icon'", TextView.class);
    target.tv_comment_time = Utils.findRequiredViewAsType(source, R.id.tvCommentTime, "field 'tv_comment_time'", TextView.class);
    target.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'tv_comment_content'", TextView.class);
    target.rl_reply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rl_reply'", RelativeLayout.class);
    // Field and id names differ here for tv_reply_content (tv_reply) and earlier for iv_user_icon
    // (imgCommentPic); the string names the field, so error messages match the Java side.
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply_content'", TextView.class);
    target.tv_more_reply = Utils.findRequiredViewAsType(source, R.id.tv_more_reply, "field 'tv_more_reply'", TextView.class);
    target.tv_comment_praise = Utils.findRequiredViewAsType(source, R.id.tv_comment_praise, "field 'tv_comment_praise'", TextView.class);
    target.iv_comment_praise = Utils.findRequiredViewAsType(source, R.id.iv_comment_praise, "field 'iv_comment_praise'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewHolder target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row views be released even while the holder object stays
    // reachable.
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
