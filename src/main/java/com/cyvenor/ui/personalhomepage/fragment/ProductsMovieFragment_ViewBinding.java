/*
 * ButterKnife binding: the constructor fills the fragment's five view fields from the inflated
 * layout, and unbind sets them back to null.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class ProductsMovieFragment_ViewBinding implements Unbinder {
  private ProductsMovieFragment target;

  @UiThread
  public ProductsMovieFragment_ViewBinding(ProductsMovieFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // the wrong type. So layout mismatches surface at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvIndex, "field 'mRecyclerView'", MGRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", RelativeLayout.class);
    target.mEmptyTxt = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.empty_txt, "field 'mEmptyTxt'", TextView.class);
    target.flFragment = Utils.findRequiredViewAsType(source, R.id.flFragment, "field 'flFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsMovieFragment target = this.target;
    // A second unbind throws because target is already null. After the first unbind, the
    // fragment's view fields read null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.llEmpty = null;
    target.mEmptyTxt = null;
    target.flFragment = null;
  }
}
