/*
 * Delete button of the clear-history dialog: it empties the stored history through SearchFragment,
 * hides the history section, then dismisses the dialog.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class HistoryClearConfirmListener implements View.OnClickListener {
	final HistoryClearClickListener outer;
	final CommonAlertDialog dialog;

	HistoryClearConfirmListener(HistoryClearClickListener outer, CommonAlertDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// 清空历史并隐藏历史区域
		outer.fragment.clearHistory();
		outer.fragment.historyLayout.setVisibility(View.GONE);
		dialog.dismiss();
	}
}
