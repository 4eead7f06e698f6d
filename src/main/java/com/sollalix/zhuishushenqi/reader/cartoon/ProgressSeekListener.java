package com.sollalix.zhuishushenqi.reader.cartoon;

import android.widget.SeekBar;

/**
 * Moving the table of contents' seek bar scrolls the list (the bar's top is the list's first row).
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final CartoonReaderTocDialog dialog;

	ProgressSeekListener(CartoonReaderTocDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && !dialog.scrollFlag && dialog.dataSource != null) {
			dialog.tocList.setSelection(Math.max(dialog.dataSource.getChapterLinks().length - 1 - progress, 0));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}