package com.sollalix.zhuishushenqi.ui;

import android.text.Layout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Once the intro is laid out: a cut intro shows the arrow, and a tap on the arrow shows the whole
 * intro (the arrow then goes).
 */
final class IntroExpandRunnable implements Runnable, View.OnClickListener {
	private final BookInfoActivity activity;
	private final TextView descText;
	private final FrameLayout descArrow;

	IntroExpandRunnable(BookInfoActivity activity, TextView descText, FrameLayout descArrow) {
		this.activity = activity;
		this.descText = descText;
		this.descArrow = descArrow;
	}

	@Override
	public void run() {
		Layout layout = descText.getLayout();
		boolean cut = layout != null && layout.getLineCount() > 0
				&& layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
		descArrow.setVisibility(cut ? View.VISIBLE : View.GONE);
		descArrow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		descText.setMaxLines(Integer.MAX_VALUE);
		descText.setEllipsize(null);
		descArrow.setVisibility(View.GONE);
	}
}
