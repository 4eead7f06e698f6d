/*
 * Computes the full height a TextView occupies: its laid-out text height plus top and bottom
 * compound padding.
 */
package com.rallerel.imgo.util;

import android.text.Layout;
import android.widget.TextView;

public class TypefaceUtil {
	
	public static int getCompleteTextViewHeight(TextView txtv){
		int textHeight = 0;
		Layout layout = txtv.getLayout();
		// Before layout this is null, so the result is only the padding.
		if (layout != null){
			textHeight = layout.getLineTop(txtv.getLineCount());//layout height between start line to end line
		}
		return textHeight + txtv.getCompoundPaddingTop() + txtv.getCompoundPaddingBottom();
	}
}
