package com.cyvenor.ui.login.widget;

import com.cyvenor.ui.login.widget.listener.ContentTextWatcher;

/**
 * The sign-in inputs' text listener under the name some screens use for it.
 */
public interface ContentLayoutApi {

    interface OnContentTextChangedListener extends ContentTextWatcher {
    }
}
