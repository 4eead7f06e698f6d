/*
 * Connects the fragment's five view fields to the views with matching ids in the inflated layout,
 * and clears them again on unbind. The constructor looks up each id in source, and the lookup
 * fails when a required view is missing.
 */
package com.cyvenor.ui.videoclips.search.entrance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.flex.ShowMoreFlexLayout;

public class YouLiaoSearchEntanceFragment_ViewBinding implements Unbinder {
    private YouLiaoSearchEntanceFragment target;

    @UiThread
    public YouLiaoSearchEntanceFragment_ViewBinding(YouLiaoSearchEntanceFragment target, View source) {
        this.target = target;

        target.mHistoryContainer = Utils.findRequiredView(source, R.id.llSearchHistory, "field 'mHistoryContainer'");
        // findRequiredViewAsType also checks the view's class, so the layout must use an ImageView
        // or a ShowMoreFlexLayout for these ids.
        target.mClearHistory = Utils.findRequiredViewAsType(source, R.id.ivHistoryClear, "field 'mClearHistory'", ImageView.class);
        target.mHistoryFlexLayout = Utils.findRequiredViewAsType(source, R.id.searchHistoryFlowlayout, "field 'mHistoryFlexLayout'", ShowMoreFlexLayout.class);
        target.mHotWordsContainer = Utils.findRequiredView(source, R.id.llSearchHot, "field 'mHotWordsContainer'");
        target.mHotWordsFlexLayout = Utils.findRequiredViewAsType(source, R.id.searchHotFlowlayout, "field 'mHotWordsFlexLayout'", ShowMoreFlexLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        YouLiaoSearchEntanceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first, so a second unbind hits the null check above and throws.
        this.target = null;

        target.mHistoryContainer = null;
        target.mClearHistory = null;
        target.mHistoryFlexLayout = null;
        target.mHotWordsContainer = null;
        target.mHotWordsFlexLayout = null;
    }
}
