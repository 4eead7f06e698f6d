package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.DialogInterface;

/**
 * A chapter chosen in the table of contents opens at its first page.
 */
class TocItemClickListener implements DialogInterface.OnClickListener {
	private final CartoonReaderActivity activity;

	TocItemClickListener(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
		activity.openChapterWithPager(which, 0);
	}
}