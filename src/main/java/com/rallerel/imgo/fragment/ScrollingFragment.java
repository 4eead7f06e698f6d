/*
 * Base for list fragments whose scroll position and empty-view height are set from outside through
 * the ScrollingListener calls, while subclasses supply the list and empty view.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.listener.ScrollingListener;

public abstract class ScrollingFragment extends BaseFragment implements ScrollingListener {
    protected int mPagePosition = -1;
    protected int mHeaderTranslationHeight;
    protected int mPlaceHolderHeight;
    protected ScrollingListener mScrollingListener;

    protected View mFootPlaceHolderView;

    public void setScrollingListener(ScrollingListener scrollingListener) {
        mScrollingListener = scrollingListener;
    }

    @Override
    public String getUmengId() {
        return null;
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        if (getListView() != null) {
            // Nothing moves when scrollHeight is 0 and row 1 or later is already at the top, e.g.
            // first visible 3 keeps its place; otherwise row 1 is placed scrollHeight pixels from
            // the list's top.
            if (scrollHeight == 0 && getListView().getFirstVisiblePosition() >= 1) {
                return;
            }
            getListView().setSelectionFromTop(1, scrollHeight);
        }
    }

    @Override
    public void adjustEmptyView(int emptyViewHeight) {
        if (getEmptyViewRoot() != null) {
            // The cast needs the empty view to sit in a RelativeLayout; only its height is
            // changed.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getEmptyViewRoot()
                    .getLayoutParams();
            layoutParams.height = emptyViewHeight;
            getEmptyViewRoot().setLayoutParams(layoutParams);
        }
    }

    /**
     * Scroll callbacks do nothing here, leaving subclasses to override them.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                         int pagePosition) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState, int pagePosition) {
    }

    public abstract ListView getListView();

    public abstract RelativeLayout getEmptyViewRoot();

}
