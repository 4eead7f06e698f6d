/*
 * Builds the confirmation dialog for clearing search history. It wires a cancel button to
 * DialogDismissListener2 and a delete button to HistoryClearConfirmListener, and both receive the
 * same dialog instance so either one can dismiss it.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.view.CommonAlertDialog;

class HistoryClearClickListener implements View.OnClickListener {
	final SearchFragment fragment;

	HistoryClearClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// 创建对话框
		final CommonAlertDialog builder = new CommonAlertDialog(fragment
				.getActivity());
		builder.setContent(R.string.clear_history);
		// 左按钮
		builder.setLeftButton(R.string.cancel,
				new DialogDismissListener2(this, builder));
		// 右按钮
		builder.setRightButton(R.string.delete, new HistoryClearConfirmListener(this, builder));
	}
}
