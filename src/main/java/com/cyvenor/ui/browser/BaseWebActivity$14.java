/*
 * Long-press listener for the custom web title bar. A long press on component 5 opens an editable
 * dialog prefilled with the web view's current URL, and BaseWebActivity$14$1 loads the edited text
 * on confirm.
 */
package com.cyvenor.ui.browser;

import android.text.TextUtils;
import android.view.View;

import com.cyvenor.ui.me.CustomizeWebTitleBar.OnComponentLongClickListener;

class BaseWebActivity$14 implements OnComponentLongClickListener {
    final BaseWebActivity activity;

    BaseWebActivity$14(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onComponentLongClick(View v, byte componentId) {
        boolean isConsume = false;
        // A finishing activity, or any other component id, gets no dialog and returns false.
        if (5 == componentId && !this.activity.isFinishing()) {
            UrlEditDialog urlEditDialog = new UrlEditDialog(this.activity);
            String pageUrl = this.activity.mWebView == null ? "" : this.activity.mWebView.getUrl();
            // A null web view or empty URL prefills the literal text "[NULL]", which stays in the
            // field unless edited.
            urlEditDialog.setContentText(TextUtils.isEmpty(pageUrl) ? "[NULL]" : pageUrl);
            urlEditDialog.setOnConfirmListener(new BaseWebActivity$14$1(this, urlEditDialog));
            urlEditDialog.show();
            isConsume = true;
        }
        return isConsume;
    }
}
