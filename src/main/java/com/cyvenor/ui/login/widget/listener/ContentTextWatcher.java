package com.cyvenor.ui.login.widget.listener;

import android.support.annotation.Nullable;

/**
 * Told the text of a sign-in input (account, password, code) each time it changes.
 */
public interface ContentTextWatcher {
    void onContentTextChanged(@Nullable String text);
}
