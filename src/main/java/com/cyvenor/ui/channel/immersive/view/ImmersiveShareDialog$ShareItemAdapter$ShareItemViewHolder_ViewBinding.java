/*
 * Binds the two views of one share-grid item holder. The constructor looks up the icon ImageView
 * and the label TextView in the item layout by id and stores them on the holder, and unbind clears
 * them again. findRequiredViewAsType fails with the quoted field name when a view is missing or
 * has another type.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class ImmersiveShareDialog$ShareItemAdapter$ShareItemViewHolder_ViewBinding implements Unbinder {
  private ImmersiveShareDialog.ShareItemAdapter.ShareItemViewHolder target;

  @UiThread
  public ImmersiveShareDialog$ShareItemAdapter$ShareItemViewHolder_ViewBinding(ImmersiveShareDialog.ShareItemAdapter.ShareItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_share_icon = Utils.findRequiredViewAsType(source, R.id.iv_share_icon, "field 'iv_share_icon'", ImageView.class);
    target.tv_share_text = Utils.findRequiredViewAsType(source, R.id.tv_share_text, "field 'tv_share_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmersiveShareDialog.ShareItemAdapter.ShareItemViewHolder target = this.target;
    // unbind may run only once, because the target is nulled right after this check and a second
    // call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_share_icon = null;
    target.tv_share_text = null;
  }
}
