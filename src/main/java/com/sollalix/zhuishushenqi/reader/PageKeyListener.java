package com.sollalix.zhuishushenqi.reader;

import android.view.KeyEvent;
import android.view.View;

/** The back key goes back in the web page fragment's history while there is one. */
class PageKeyListener implements View.OnKeyListener {
	private final WebPageFragment fragment;

	PageKeyListener(WebPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && fragment.webView.canGoBack()) {
			fragment.webView.goBack();
			return true;
		}
		return false;
	}
}
