/*
 * Watches the comment list's scroll position to set the fragment's isAtBottom flag, request more
 * pages, and slide the fragment's header view up out of sight once the last row is visible.
 */
package com.rallerel.imgo.fragment;

import android.os.Build;
import android.widget.AbsListView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

class CommentScrollListener implements AbsListView.OnScrollListener {
	final CommentFragment fragment;
	boolean isAnimating;

	CommentScrollListener(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// True both when the first row is at index 0 and when the last row is visible. For
		// example, first row 10 with 5 visible out of 15 counts as reaching the end.
		if ((firstVisibleItem == 0) || (visibleItemCount + firstVisibleItem == totalItemCount))
			this.fragment.isAtBottom = true;
		else
			this.fragment.isAtBottom = false;

		// Paging from here also requires firstPage and loaded data; loadNextPage checks isLoading
		// again itself.
		if ((visibleItemCount + firstVisibleItem == totalItemCount)
				&& (!this.fragment.isLoading) && (this.fragment.firstPage)
				&& (this.fragment.commentData != null)) {
			this.fragment.loadNextPage();
		}
		if ((visibleItemCount + firstVisibleItem == totalItemCount)
				&& (this.fragment.headerView != null)) {
			// The header slides up by its full height only if it is not already there, no slide is
			// running, firstPage is false and scrolling is enabled. While isAnimating is set, no
			// second slide starts.
			if (ViewHelper.getTranslationY(this.fragment.headerView) != -this.fragment.headerView.getLayoutParams().height)
				if (!this.isAnimating) {
					if ((!this.fragment.firstPage) && (this.fragment.enableScroll)) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							this.isAnimating = true;
							com.nineoldandroids.view.ViewPropertyAnimator.animate(this.fragment.headerView).setDuration(300L).translationY(-this.fragment.headerView.getLayoutParams().height)
									.setListener(new HideFlagResetListener(this));
						}
					}
				}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {

	}

}
