/*
 * Looks up three views in the inflated layout and stores them in the fragment's fields, then
 * clears those fields again on unbind.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class ProductsMoviePackWatchFragment_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind knows which fragment's fields to clear, and null once the bindings
   * are cleared.
   */
  private ProductsMoviePackWatchFragment target;

  @UiThread
  public ProductsMoviePackWatchFragment_ViewBinding(ProductsMoviePackWatchFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type. rlTitle resolves through
    // com.rallerel.player.R, while the other two ids come from com.rallerel.imgo.activity.R.
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'mRlTitle'", RelativeLayout.class);
    target.mRClose = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rlClose, "field 'mRClose'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.rvIndex, "field 'mRecyclerView'", MGRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsMoviePackWatchFragment target = this.target;
    // A second unbind throws, so each binding object can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.mRlTitle = null;
    target.mRClose = null;
    target.mRecyclerView = null;
  }
}
