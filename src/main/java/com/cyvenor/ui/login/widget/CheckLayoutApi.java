package com.cyvenor.ui.login.widget;

import android.support.annotation.Nullable;

import com.cyvenor.ui.login.widget.listener.ContentTextWatcher;

/**
 * An input for a code sent by SMS, with the button that asks for it and its countdown.
 */
public interface CheckLayoutApi {

    /** Told when the ask-for-code button is pressed. */
    interface CheckClickedListener {
        void onCheckClicked(boolean pressed);
    }

    void setOnContentTextChangedListener(@Nullable ContentTextWatcher listener);

    void setContentText(@Nullable String text);

    String getContentText();

    void destroy();

    void setOnCheckClickedListener(CheckClickedListener listener);

    void resumeCountdown();

    boolean isCountingDown();

    void startDefaultCountdown();

    boolean isCheckButtonEnabled();

    void setCheckTextBtnEnabled(boolean enabled);

    void setCheckTextBtnEnabledOnly(boolean enabled);

    void setCheckTextBtnVisibility(int visibility);
}
