package com.cyvenor.ui.login.compat.contract;

/**
 * The mail sign-in page.
 */
public interface MailLoginView extends ImgoLoginFragmentCallback {
}
