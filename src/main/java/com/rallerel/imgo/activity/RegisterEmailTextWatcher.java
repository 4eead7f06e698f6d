/*
 * Rebuilds the email suggestion list after each edit of the username. With no "@", every known
 * suffix is appended to the text; with an "@", only suffixes containing the typed tail are
 * completed. The list is hidden when nothing was suggested.
 */
package com.rallerel.imgo.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class RegisterEmailTextWatcher implements TextWatcher {

	final RegisterActivity activity;
	int domainCount;

	RegisterEmailTextWatcher(RegisterActivity activity) {
		this.activity = activity;
		// The suffix count is read once at construction.
		this.domainCount = RegisterActivity.EMAIL_SUFFIXES.length;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String value = s.toString();
		activity.emailSuffixAdapter.items.clear();
		// Empty text, or text already ending in .com, clears the suggestions.
		if (value.length() > 0 && !value.endsWith(".com")) {
			for (int i = 0; i < domainCount; i++) {
				if (value.indexOf("@") == -1) {
					activity.emailSuffixAdapter.items.add(value + RegisterActivity.EMAIL_SUFFIXES[i]);
				} else {
					String tail = value.substring(value.indexOf("@"));
					if (!TextUtils.isEmpty(tail)) {
						if (RegisterActivity.EMAIL_SUFFIXES[i].contains(tail)) {
							activity.emailSuffixAdapter.items.add(value + RegisterActivity.EMAIL_SUFFIXES[i].substring(RegisterActivity.EMAIL_SUFFIXES[i].indexOf(tail) + tail.length()));
						}
					}
				}
			}
		}
		activity.emailSuffixAdapter.notifyDataSetChanged();
		// The list is made visible only when suggestions were added.
		activity.emailSuffixList.setVisibility(activity.emailSuffixAdapter.items.isEmpty() ? View.GONE : View.VISIBLE);
	}

}
