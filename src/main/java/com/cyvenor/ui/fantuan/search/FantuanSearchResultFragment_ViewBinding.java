/*
 * Looks up the results list, empty view, result name label, and the tvGuessYouLike title and grid
 * in a FantuanSearchResultFragment's layout, and assigns them to the fragment's fields. unbind
 * nulls the same five fields and can be called only once.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.NoScrollGridView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanSearchResultFragment_ViewBinding implements Unbinder {
  private FantuanSearchResultFragment target;

  @UiThread
  public FantuanSearchResultFragment_ViewBinding(FantuanSearchResultFragment target,
      View source) {
    this.target = target;

    target.lvSearchResults = Utils.findRequiredViewAsType(source, R.id.lvSearchResults, "field 'lvSearchResults'", MGRecyclerView.class);
    // emptyView is fetched without a type check, so any kind of view may carry this id. Every
    // other field here must match its declared class, or the cast fails with a message naming that
    // field.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.tvSearchResultName = Utils.findRequiredViewAsType(source, R.id.tvSearchResultName, "field 'tvSearchResultName'", TextView.class);
    target.tvGuessYouLike = Utils.findRequiredViewAsType(source, R.id.tvGuessYouLike, "field 'tvGuessYouLike'", TextView.class);
    target.gvGuessYouLike = Utils.findRequiredViewAsType(source, R.id.gvGuessYouLike, "field 'gvGuessYouLike'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FantuanSearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means a repeated call throws at the check
    // above instead of running again.
    this.target = null;

    target.lvSearchResults = null;
    target.emptyView = null;
    target.tvSearchResultName = null;
    target.tvGuessYouLike = null;
    target.gvGuessYouLike = null;
  }
}
