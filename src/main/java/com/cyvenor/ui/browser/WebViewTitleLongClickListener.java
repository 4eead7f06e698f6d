/*
 * Opens the URL edit dialog when the title component of a live fragment is long-pressed and
 * reports the press as consumed; other components return false.
 */
package com.cyvenor.ui.browser;

import android.text.TextUtils;
import android.view.View;

import com.cyvenor.ui.me.CustomizeWebTitleBar;

class WebViewTitleLongClickListener implements CustomizeWebTitleBar.OnComponentLongClickListener {
    final WebViewFragment fragment;

    WebViewTitleLongClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onComponentLongClick(View view, byte subCode) {
        // 5: title component
        if (5 == subCode && !fragment.isDestroyed()) {
            UrlEditDialog dialog = new UrlEditDialog(fragment.mActivity);
            String url = (fragment.mWebView == null) ? "" : fragment.mWebView.getUrl();
            // Shows the literal [NULL] when there is no URL, so the edit box never opens empty.
            dialog.setContentText(TextUtils.isEmpty(url) ? "[NULL]" : url);
            dialog.setOnConfirmListener(new UrlEditConfirmListener(this, dialog));
            dialog.show();
            return true;
        }
        return false;
    }
}
