/*
 * Handles the channel list's scrolling in two ways: reaching the last item asks
 * ChannelListFragment for the next page, and scrolling past the filter header shows a floating bar
 * that summarizes the selections. The bar is hidden again when the header comes back into view.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

import com.rallerel.imgo.view.FilterIndicatorView;

class  FilterScrollListener implements AbsListView.OnScrollListener {

	final ChannelListFragment fragment;

	FilterScrollListener(ChannelListFragment channellist) {
		fragment = channellist;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires while the last row is visible; the page count advances only when no request is
		// running and the last page was not empty.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (!fragment.loading && fragment.canLoadMore) {
				fragment.pageCount++;
				fragment.loadData(null);
			}
		}

		// 标签栏目显示控制
		int scrollY = fragment.getScrollOffset(view);

		// A 10px band on each side of headerHeight keeps the bar from flickering: with
		// headerHeight 300 it shows above 310 and hides below 290.
		if (fragment.filterBarShown && scrollY < fragment.headerHeight - 10) {
			fragment.filterBar.setVisibility(View.GONE);

			// 隐藏动画
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -fragment.filterBar.getHeight());
			anim.setDuration(300);
			anim.setFillAfter(false);

			fragment.filterBar.startAnimation(anim);
			fragment.filterBarShown = false;
		} else if (!fragment.filterBarShown && scrollY > fragment.headerHeight + 10) {
			int cnt = fragment.filterViews.size();

			// 重新生成筛选内容
			fragment.selectedFilterContainer.removeAllViews();
			for (int index = 0; index < cnt; index++) {
				FilterIndicatorView filterView = fragment.filterViews.get(index);
				// Filter rows add a label only when their choice is not the first entry; the sort
				// row, always last, always adds one.
				if (index < cnt - 1) {
					// 前cnt-1个条件隐藏
					if (filterView.getCurrentItem() > 0) {
						fragment.selectedFilterContainer.addView(fragment.createFilterLabel(filterView.getCurrentTitle() + " + "));
					}
				} else {
					fragment.selectedFilterContainer.addView(fragment.createFilterLabel(filterView.getCurrentTitle()));
				}
			}

			// 显示动画
			fragment.filterBar.setVisibility(View.VISIBLE);
			TranslateAnimation anim = new TranslateAnimation(0, 0, -fragment.filterBar.getHeight(), 0);
			anim.setDuration(300);
			anim.setFillAfter(false);

			fragment.filterBar.startAnimation(anim);
			fragment.filterBarShown = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
