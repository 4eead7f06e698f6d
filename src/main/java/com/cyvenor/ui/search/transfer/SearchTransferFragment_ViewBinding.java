/*
 * Binds and releases the fragment's two views by hand. The constructor looks up the result list
 * and the empty view in the inflated layout and assigns them to the fragment's fields, and unbind
 * clears those fields.
 */
package com.cyvenor.ui.search.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class SearchTransferFragment_ViewBinding implements Unbinder {
  private SearchTransferFragment fragment;

  @UiThread
  public SearchTransferFragment_ViewBinding(SearchTransferFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mLvSearchResults = Utils.findRequiredViewAsType(source, R.id.lvSearchResults, "field 'mLvSearchResults'", MGRecyclerView.class);
    fragment.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'mLlEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTransferFragment fragment = this.fragment;
    // A second unbind throws, because the first call clears the fragment reference.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mLvSearchResults = null;
    fragment.mLlEmptyView = null;
  }
}
