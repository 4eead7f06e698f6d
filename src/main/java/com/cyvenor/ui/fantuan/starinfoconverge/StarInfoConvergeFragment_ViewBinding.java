/*
 * Fills the converge fragment's recycler list, list-type label, empty-state frame and text, and
 * swipe-refresh layout from an inflated view into that fragment's fields. The constructor looks
 * each view up once. unbind later nulls those fields and the stored target, so it can run only
 * once per binding.
 */
package com.cyvenor.ui.fantuan.starinfoconverge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class StarInfoConvergeFragment_ViewBinding implements Unbinder {
  private StarInfoConvergeFragment target;

  @UiThread
  public StarInfoConvergeFragment_ViewBinding(StarInfoConvergeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at construction if the id is absent from the source view or the
    // view is of another type, so the layout must contain all five views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vRecycler, "field 'mRecyclerView'", MGRecyclerView.class);
    target.mShowListType = Utils.findRequiredViewAsType(source, R.id.txt_showlist_type, "field 'mShowListType'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'mLlEmpty'", FrameLayout.class);
    // This id comes from com.cyvenor.live.R, not the activity R used for the others.
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.empty_txt, "field 'mEmptyTextView'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarInfoConvergeFragment target = this.target;
    // A second unbind finds the target already nulled and throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mShowListType = null;
    target.mLlEmpty = null;
    target.mEmptyTextView = null;
    target.mRefreshLayout = null;
  }
}
