package com.cyvenor.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;
import com.cyvenor.widget.MgScrollView;
import com.cyvenor.widget.NoScrollGridView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * ButterKnife binding of SearchResultFragment's views (fragment_search_result).
 */
public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.tvSearchResultName = Utils.findRequiredViewAsType(source, R.id.tvSearchResultName, "field 'tvSearchResultName'", TextView.class);
    target.lvSearchResults = Utils.findRequiredViewAsType(source, R.id.lvSearchResults, "field 'lvSearchResults'", MGRecyclerView.class);
    target.sivTypeFilter = Utils.findRequiredViewAsType(source, R.id.sivTypeFilter, "field 'sivTypeFilter'", ScrollIndicatorView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", MgScrollView.class);
    target.gvGuessYouLike = Utils.findRequiredViewAsType(source, R.id.gvGuessYouLike, "field 'gvGuessYouLike'", NoScrollGridView.class);
    target.tvGuessYouLike = Utils.findRequiredViewAsType(source, R.id.tvGuessYouLike, "field 'tvGuessYouLike'", TextView.class);
    target.llSubFilterLayout = Utils.findRequiredViewAsType(source, R.id.llSubFilterLayout, "field 'llSubFilterLayout'", LinearLayout.class);
    target.llToggleFilter = Utils.findRequiredViewAsType(source, R.id.llHomeButton, "field 'llToggleFilter'", LinearLayout.class);
    target.tvToggleFilter = Utils.findRequiredViewAsType(source, R.id.tvToggleFilter, "field 'tvToggleFilter'", TextView.class);
    target.ivToggleFilter = Utils.findRequiredViewAsType(source, R.id.ivToggleFilter, "field 'ivToggleFilter'", ImageView.class);
    target.rlTopFilter = Utils.findRequiredViewAsType(source, R.id.rlTopFilter, "field 'rlTopFilter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvSearchResultName = null;
    target.lvSearchResults = null;
    target.sivTypeFilter = null;
    target.llEmptyView = null;
    target.gvGuessYouLike = null;
    target.tvGuessYouLike = null;
    target.llSubFilterLayout = null;
    target.llToggleFilter = null;
    target.tvToggleFilter = null;
    target.ivToggleFilter = null;
    target.rlTopFilter = null;
  }
}
