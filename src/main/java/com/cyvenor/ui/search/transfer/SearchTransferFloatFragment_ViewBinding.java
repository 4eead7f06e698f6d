/*
 * Connects SearchTransferFloatFragment's four annotated view fields to views found in an inflated
 * layout, and later clears them. The constructor fills the fields, and unbind nulls them and drops
 * its target so it can only run once.
 */
package com.cyvenor.ui.search.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.live.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class SearchTransferFloatFragment_ViewBinding implements Unbinder {
  private SearchTransferFloatFragment target;

  @UiThread
  public SearchTransferFloatFragment_ViewBinding(SearchTransferFloatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must hold all four views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llCloseFragment = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.llCloseFragment, "field 'llCloseFragment'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, com.rallerel.player.R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.lvSearchResults = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.lvSearchResults, "field 'lvSearchResults'", MGRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTransferFloatFragment target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops references to the views once the fragment no longer needs them.
    target.tvTitle = null;
    target.llCloseFragment = null;
    target.rlTitle = null;
    target.lvSearchResults = null;
  }
}
