package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box: tells its listener of the text the user types, and not of text the screen sets
 * (setTextByCode), so that only typing asks for suggestions.
 */
public class SearchEditText extends EditText {
	public interface OnUserInputListener {
		void onUserInput(String text);
	}

	private OnUserInputListener userInputListener;
	private boolean settingByCode;

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnUserInputListener(OnUserInputListener listener) {
		this.userInputListener = listener;
	}

	public void setTextByCode(String text) {
		settingByCode = true;
		setText(text);
		setSelection(length());
		settingByCode = false;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (!settingByCode && userInputListener != null) {
			userInputListener.onUserInput(text.toString());
		}
	}
}
