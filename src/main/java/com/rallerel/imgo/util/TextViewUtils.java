/*
 * Returns a TextView's text height: the top of the line just past the last line plus compound
 * vertical padding, or the padding alone before layout.
 */
package com.rallerel.imgo.util;

import android.text.Layout;
import android.widget.TextView;

public class TextViewUtils {

	public static int getTextHeight(TextView t) {
		int totalPadding = t.getCompoundPaddingTop() + t.getCompoundPaddingBottom();

		Layout layout = t.getLayout();
		int lineHeight = 0;
		if (layout != null) {
			lineHeight = layout.getLineTop(t.getLineCount());
		}
		int desired = lineHeight + totalPadding;

		return desired;
	}

}
