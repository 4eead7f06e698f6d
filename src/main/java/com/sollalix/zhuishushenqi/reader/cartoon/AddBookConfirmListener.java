package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.DialogInterface;

/**
 * Leaving the reader with "add to shelf": the book goes onto the shelf, then the reader closes.
 */
class AddBookConfirmListener implements DialogInterface.OnClickListener {
	private final CartoonReaderActivity activity;

	AddBookConfirmListener(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.addBookToShelf();
		activity.finish();
	}
}