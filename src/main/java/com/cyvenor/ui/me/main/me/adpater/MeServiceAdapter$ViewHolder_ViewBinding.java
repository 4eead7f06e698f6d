/*
 * Fills a MeServiceAdapter.ViewHolder with the five views of one item_me_service row and nulls
 * them on unbind. ButterKnife.bind in the ViewHolder constructor leads here once for each row that
 * getView inflates.
 */
package com.cyvenor.ui.me.main.me.adpater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class MeServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeServiceAdapter.ViewHolder target;

  @UiThread
  public MeServiceAdapter$ViewHolder_ViewBinding(MeServiceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mFlagIcon = Utils.findRequiredViewAsType(source, R.id.flagIcon, "field 'mFlagIcon'", ImageView.class);
    // The icon and title ids come from com.facebook.R, so the row layout must use those ids for
    // these two views.
    target.mIcon = Utils.findRequiredViewAsType(source, com.facebook.R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, com.facebook.R.id.title, "field 'mTitle'", TextView.class);
    target.mFlFlagIcon = Utils.findRequiredViewAsType(source, R.id.flflagIcon, "field 'mFlFlagIcon'", FrameLayout.class);
    target.newTextView = Utils.findRequiredViewAsType(source, R.id.newText, "field 'newTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeServiceAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlagIcon = null;
    target.mIcon = null;
    target.mTitle = null;
    target.mFlFlagIcon = null;
    target.newTextView = null;
  }
}
