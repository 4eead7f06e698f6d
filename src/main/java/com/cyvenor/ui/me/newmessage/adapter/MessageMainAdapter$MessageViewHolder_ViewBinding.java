/*
 * Binds ten required child views of one item view into the fields of a MessageViewHolder, and
 * clears them all on unbind. There is no single-argument constructor here, so the caller must pass
 * the item's root view as source. If any of the ten ids is missing under that root, construction
 * throws with the field named in the message. After unbind the holder's view fields are null, and
 * a second unbind throws.
 */
package com.cyvenor.ui.me.newmessage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CircleImageView;

public class MessageMainAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageMainAdapter.MessageViewHolder target;

  @UiThread
  public MessageMainAdapter$MessageViewHolder_ViewBinding(MessageMainAdapter.MessageViewHolder target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_me_msg_Avatar, "field 'mAvatar'", CircleImageView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.id_subject, "field 'mSubject'", TextView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.id_comment_content, "field 'mSummary'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
    target.mGoDetail = Utils.findRequiredViewAsType(source, R.id.id_item_back, "field 'mGoDetail'", ImageView.class);
    target.iv_disturbing = Utils.findRequiredViewAsType(source, R.id.iv_disturbing, "field 'iv_disturbing'", ImageView.class);
    target.tv_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", TextView.class);
    target.iv_fantuan_tag = Utils.findRequiredViewAsType(source, R.id.iv_fantuan_tag, "field 'iv_fantuan_tag'", ImageView.class);
    target.iv_reject_tag = Utils.findRequiredViewAsType(source, R.id.iv_reject_tag, "field 'iv_reject_tag'", ImageView.class);
    target.iv_icon_unread = Utils.findRequiredViewAsType(source, R.id.iv_icon_unread, "field 'iv_icon_unread'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMainAdapter.MessageViewHolder target = this.target;
    // A holder can be unbound only once; the second call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the holder's references to the item's child views.
    target.mAvatar = null;
    target.mSubject = null;
    target.mSummary = null;
    target.mTime = null;
    target.mGoDetail = null;
    target.iv_disturbing = null;
    target.tv_unread = null;
    target.iv_fantuan_tag = null;
    target.iv_reject_tag = null;
    target.iv_icon_unread = null;
  }
}
