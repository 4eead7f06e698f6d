/*
 * Fills the fragment's seven view fields from an inflated view when constructed, and clears them
 * all again on unbind. Each lookup goes through Utils.findRequiredView or findRequiredViewAsType,
 * so a missing id or wrong view type fails here, during binding.
 */
package com.cyvenor.ui.videoclips.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;
import com.cyvenor.widget.NoScrollGridView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class YouLiaoSearchResultFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    private YouLiaoSearchResultFragment target;

    @UiThread
    public YouLiaoSearchResultFragment_ViewBinding(YouLiaoSearchResultFragment target, View source) {
        this.target = target;

        // The quoted field name identifies which binding failed when the id is missing from
        // source.
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.search_tab_container, "field 'mTabs'", ScrollIndicatorView.class);
        target.mLine = Utils.findRequiredView(source, com.cyvenor.live.R.id.line, "field 'mLine'");
        target.mList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mList'", MGRecyclerView.class);
        target.llEmptyView = Utils.findRequiredView(source, R.id.llEmptyView, "field 'llEmptyView'");
        target.tvGuessYouLike = Utils.findRequiredViewAsType(source, R.id.tvGuessYouLike, "field 'tvGuessYouLike'", TextView.class);
        target.gvGuessYouLike = Utils.findRequiredViewAsType(source, R.id.gvGuessYouLike, "field 'gvGuessYouLike'", NoScrollGridView.class);
        target.tvSearchResultName = Utils.findRequiredViewAsType(source, R.id.tvSearchResultName, "field 'tvSearchResultName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YouLiaoSearchResultFragment target = this.target;
        // A second unbind throws instead of clearing again, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabs = null;
        target.mLine = null;
        target.mList = null;
        target.llEmptyView = null;
        target.tvGuessYouLike = null;
        target.gvGuessYouLike = null;
        target.tvSearchResultName = null;
    }
}
