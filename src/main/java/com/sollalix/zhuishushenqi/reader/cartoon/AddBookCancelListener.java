package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.DialogInterface;

/**
 * Leaving the reader without adding the book to the shelf.
 */
class AddBookCancelListener implements DialogInterface.OnClickListener {
	private final CartoonReaderActivity activity;

	AddBookCancelListener(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}