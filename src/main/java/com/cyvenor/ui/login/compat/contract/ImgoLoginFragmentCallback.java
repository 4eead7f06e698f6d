package com.cyvenor.ui.login.compat.contract;

/**
 * What the sign-in screen tells its current page: loading, a code sent by SMS or voice call, a
 * cancelled sign-in. A page that asks for codes restarts its countdown on a sent code.
 */
public interface ImgoLoginFragmentCallback extends ImgoLoginFragmentListener {

    default void setFragmentLoading(boolean loading) {
    }

    default void onSmsCodeSent() {
    }

    default void onVoiceCodeSent() {
        onSmsCodeSent();
    }

    @Override
    default void onLoginCancelled() {
        setFragmentLoading(false);
    }
}
