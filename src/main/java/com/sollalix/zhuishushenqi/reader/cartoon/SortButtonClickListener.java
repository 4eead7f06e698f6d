package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.common.lib.util.AppUtil;
import com.sollalix.zhuishushenqi.R;

/**
 * Turns the table of contents' order around (kept for the next time) and shows the chapter read in
 * the new order.
 */
class SortButtonClickListener implements View.OnClickListener {
	private final CartoonReaderTocDialog dialog;

	SortButtonClickListener(CartoonReaderTocDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.dataSource == null) {
			return;
		}
		dialog.sortDown = !dialog.sortDown;
		AppUtil.put(dialog.getActivity(), "IsTocSortDown", dialog.sortDown);
		dialog.sortButton.setImageResource(dialog.sortDown ? R.drawable.toc_sort_down : R.drawable.toc_sort_up);
		dialog.adapter.setItems(dialog.sortDown ? dialog.getSortedChapters() : dialog.getChapters());
		int n = dialog.dataSource.getChapterLinks().length;
		int row = dialog.sortDown ? n - 1 - dialog.selectedIndex : dialog.selectedIndex;
		dialog.tocList.setSelection(Math.max(row - 4, 0));
	}
}